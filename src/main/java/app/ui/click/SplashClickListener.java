/*
 * Forwards every click to SplashActivity.exitOnClickBridge, passing the activity given at
 * construction and the clicked view.
 */
package app.ui.click;

import android.view.View;

import com.renrofen.sinology.code.launch.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SplashActivity.exitOnClickBridge(this.activity, v);
    }
}

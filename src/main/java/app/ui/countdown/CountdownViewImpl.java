/*
 * Shows a seconds countdown in either a full-screen or a compact layout inside a parent group.
 * attachTo records the parent, the first non-zero updateCountdown inflates the layout into it, and
 * detach removes it again. The view fields double as the record of whether inflation has happened.
 */
package app.ui.countdown;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.sinology.R;

public class CountdownViewImpl implements CountdownView {

    public TextView timeView;
    public TextView fullScreenTimeView;
    public LinearLayout fullScreenContainer;
    public LinearLayout nonFullScreenContainer;
    public ViewGroup parentView;
    public RelativeLayout rootView;

    @Override
    public void updateCountdown(boolean isFullscreen, int seconds) {
        // Zero leaves the display as it was, so the last number shown stays on screen.
        if (seconds == 0)
            return;
        inflateIfNeeded();
        if (isFullscreen) {
            fullScreenContainer.setVisibility(View.VISIBLE);
            nonFullScreenContainer.setVisibility(View.GONE);
            // "%02d" pads single digits, so 7 shows as "07".
            fullScreenTimeView.setText(Html.fromHtml("<b><font color='#E99600'>" + String.format("%02d", seconds) + "</font></b>秒"));
        } else {
            fullScreenContainer.setVisibility(View.GONE);
            nonFullScreenContainer.setVisibility(View.VISIBLE);
            timeView.setText(Html.fromHtml("<b><font color='#E99600'>" + String.format("%02d", seconds) + "</font></b>秒"));
        }
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        // Moving to a different parent drops the view references, so the next update inflates a
        // fresh copy there; attaching to the same parent keeps them.
        if (parentView != viewGroup) {
            clearViews();
        }
        parentView = viewGroup;
    }

    @Override
    public void detach() {
        // Removal uses the stored root, so this needs a parent and an earlier inflation.
        parentView.removeView(rootView);
        clearViews();
    }

    public final void inflateIfNeeded() {
        if (parentView == null)
            return;
        // timeView stays null until inflation, which keeps the layout from being added twice.
        if (timeView == null) {
            // With attachToRoot set to true the inflater returns the parent itself, so the lookups
            // below search the whole parent.
            View timerView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.ai21_layout_countdown, parentView, true);
            rootView = timerView.findViewById(R.id.rl_ad_root_view);
            fullScreenContainer = timerView.findViewById(R.id.ll_full_screen);
            nonFullScreenContainer = timerView.findViewById(R.id.ll_non_full_screen);
            TextView tvTip1 = timerView.findViewById(R.id.tv1);
            TextView tvTip2 = timerView.findViewById(R.id.tv2);
            timeView = timerView.findViewById(R.id.timeView);
            fullScreenTimeView = timerView.findViewById(R.id.full_screen_time);
            tvTip1.setText(Html.fromHtml("键<b><font color='#E99600'>开通VIP</font></b>关闭广告"));
            tvTip2.setText(Html.fromHtml("<b><font color='#E99600'>VIP</font></b>可关闭广告"));
        }
    }

    public final void clearViews() {
        timeView = null;
        fullScreenTimeView = null;
        fullScreenContainer = null;
        nonFullScreenContainer = null;
        rootView = null;
    }

}

package app.ui.settings;

import android.view.View;

import com.renrofen.sinology.ui.user.pages.UserSettingsActivity;

/**
 * Shared stateless listener that passes clicks on to UserSettingsActivity.onExitClick().
 */
public final class SettingsClickListener implements View.OnClickListener {
  public static final SettingsClickListener INSTANCE = new SettingsClickListener();

  @Override
  public final void onClick(View view) {
    UserSettingsActivity.onExitClick(view);
  }
}

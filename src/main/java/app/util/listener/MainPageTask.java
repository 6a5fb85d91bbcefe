package app.util.listener;

import com.renrofen.sinology.ui.mainpage.MainPageActivity;

/**
 * Shared stateless task that only forwards to MainPageActivity.exitApp().
 */
public final class MainPageTask implements Runnable {
  public static final MainPageTask INSTANCE = new MainPageTask();

  @Override
  public final void run() {
    MainPageActivity.exitApp();
  }
}

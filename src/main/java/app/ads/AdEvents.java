/*
 * Static helpers, each taking an AdCallback together with an ad mode, jump details or a progress
 * value.
 */
package app.ads;

import java.util.List;

public final class AdEvents {

  public static void notifyAdStarted(AdCallback callback, int adMode) {
  }

  public static void notifyAdJump(AdCallback callback, int jumpType, List adNames, String adUrl, String coverUrl) {
  }

  public static void notifyAdProgress(AdCallback callback, long progress) {
  }
}

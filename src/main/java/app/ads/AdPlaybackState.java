/*
 * Static playback values shared across the process, plus two fair one-permit semaphores; AdPlayer
 * holds releaseLock so that one ad request waits until the previous player has been released.
 */
package app.ads;

import java.util.concurrent.Semaphore;

/**
 * Save playback states
 */

public class AdPlaybackState {
    public static float volume = 1.0f;
    public static String currentAdId;
    public static String adTag = "";
    public static String currentVideoId;

    public static float speed = 1.0f;

    public static Semaphore initLock = new Semaphore(1, true);

    public static Semaphore releaseLock = new Semaphore(1, true);
}

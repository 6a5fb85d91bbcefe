/*
 * Callback contract for being told that ad playback has finished.
 */
package player.ad;

public interface AdListener {
    void onAdComplete();
}

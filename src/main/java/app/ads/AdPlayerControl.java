package app.ads;

/**
 * Playback controls exposed to callers of the ad player.
 */
public interface AdPlayerControl {
    int getPosition();

    void pause();

    /**
     * Seeks to the given position.
     */
    void seekTo(long pos);

    void start();

    void stop();

    /**
     * Whether the player is playing.
     */
    boolean isPlaying();

    /**
     * Whether the player is ready.
     */
    boolean isReady();

    int getBufferedPercent();
}

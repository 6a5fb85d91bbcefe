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

    /**
     * Resumes the video.
     */
    void start4();

    /**
     * Pauses the video.
     */
    void stop2();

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

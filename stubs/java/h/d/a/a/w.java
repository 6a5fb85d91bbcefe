// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. Player and Player.EventListener.
package h.d.a.a;

public interface w {
    /** getCurrentPosition (ms; of the ad while one plays) */
    long a();

    /** isPlayingAd */
    boolean b();

    /** seekTo (ms) */
    void c(long positionMs);

    /** getPlaybackState: 1 idle, 2 buffering, 3 ready, 4 ended */
    int d();

    /** addListener */
    void h(b listener);

    /** getCurrentAdIndexInAdGroup, or -1 */
    int i();

    /** removeListener */
    void k(b listener);

    /** getCurrentAdGroupIndex, or -1 */
    int o();

    /** getRendererType (2 = video) */
    int t(int index);

    /** EventListener; every method has an empty default (the bodies of x). */
    interface b {
        /** onTimelineChanged */
        default void z(g0 timeline, Object manifest, int reason) {
        }

        /** onTracksChanged */
        default void H(h.d.a.a.p0.g0 trackGroups, h.d.a.a.r0.h_2 trackSelections) {
        }

        /** onLoadingChanged */
        default void k(boolean isLoading) {
        }

        /** onPlayerStateChanged */
        default void w(boolean playWhenReady, int playbackState) {
        }

        /** onPlayerError */
        default void m(g_2 error) {
        }

        /** onPositionDiscontinuity: 1 seek, 3 ad insertion */
        default void l(int reason) {
        }

        /** onPlaybackParametersChanged */
        default void j(v playbackParameters) {
        }

        /** onSeekProcessed */
        default void n() {
        }
    }
}

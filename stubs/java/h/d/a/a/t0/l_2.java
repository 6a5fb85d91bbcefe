// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. EventLogger: logs the player's events.
package h.d.a.a.t0;

import android.util.Log;

import h.d.a.a.g_2;
import h.d.a.a.w;
import h.d.a.a.r0.c;

public class l_2 implements w.b {
    private static final String TAG = "EventLogger";
    private final c trackSelector;

    public l_2(c trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void z(h.d.a.a.g0 timeline, Object manifest, int reason) {
        Log.d(TAG, "timelineChanged, durationUs=" + timeline.durationUs + ", reason=" + reason);
    }

    @Override
    public void H(h.d.a.a.p0.g0 trackGroups, h.d.a.a.r0.h_2 trackSelections) {
        // Only the renderer count is logged, where ExoPlayer's EventLogger lists each renderer's
        // groups, tracks and their support.
        Log.d(TAG, "tracksChanged, renderers=" + (trackSelector.g() == null ? 0 : trackSelector.g().c()));
    }

    @Override
    public void k(boolean isLoading) {
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void w(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void m(g_2 error) {
        Log.e(TAG, "playerFailed", error);
    }

    @Override
    public void l(int reason) {
        Log.d(TAG, "positionDiscontinuity [" + reason + "]");
    }

    @Override
    public void n() {
        Log.d(TAG, "seekProcessed");
    }
}

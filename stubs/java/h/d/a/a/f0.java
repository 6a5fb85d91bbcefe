// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. SimpleExoPlayer: it decodes nothing. prepare loads the
// source over HTTP on a background thread (its status; an HLS playlist gives the duration), then a playback
// clock on the player's looper moves the position while playWhenReady, plays the ad groups an ads source's
// loader schedules (each ad's duration loaded the same way) and reports states, positions, the end and
// errors to the listeners on that looper.
package h.d.a.a;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.Renderer;

import h.d.a.a.p0.i0.e;
import h.d.a.a.p0.y;
import h.d.a.a.t0.l_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f0 implements h_2 {
    private static final long TICK_MS = 100;

    private final Looper looper;
    private final Handler handler;
    private final Renderer[] renderers;
    private final h.d.a.a.r0.c trackSelector;
    private final d loadControl;
    private final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ExoPlayer:Loader");
        thread.setDaemon(true);
        return thread;
    });
    private final List<w.b> listeners = new CopyOnWriteArrayList<>();
    private final List<h.d.a.a.u0.p> videoListeners = new CopyOnWriteArrayList<>();
    private final Map<Uri, Long> adDurationsUs = new HashMap<>();
    private final Set<Uri> adsLoading = new HashSet<>();
    private final Runnable tick = this::tick;
    private final Runnable ready = this::ready;

    private e0 seekParameters = e0.f;
    private float volume = 1f;
    private Object surface;
    private boolean firstFrameRendered;

    private y source;
    private h.d.a.a.p0.i0.g_2 adsSource;
    private e adState;
    private g0 timeline;
    /** Bumped by prepare and release, so that answers for an earlier source are dropped. */
    private int generation;
    private boolean started;
    private boolean startBufferPending;
    private int state = 1;
    private boolean playWhenReady;
    private long contentPositionMs;
    /** Where the content last started; the next mid-roll is the first unplayed group after it. */
    private long contentStartMs;
    private int adGroup = -1;
    private int adIndex = -1;
    private long adPositionMs;
    private long clockMs;

    public f0(Context context, f_2 renderersFactory, h.d.a.a.r0.c trackSelector, d loadControl) {
        looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        renderers = renderersFactory.createRenderers(handler);
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
    }

    // Player

    @Override
    public Looper r() {
        return looper;
    }

    @Override
    public void h(w.b listener) {
        listeners.add(listener);
    }

    @Override
    public void k(w.b listener) {
        listeners.remove(listener);
    }

    /** addAnalyticsListener: the event logger hears what the listeners hear. */
    public void N(l_2 eventLogger) {
        // Analytics events share the Player listener list, so the event logger hears only player
        // events, not the load, decoder and renderer events an ExoPlayer AnalyticsListener gets.
        listeners.add(eventLogger);
    }

    @Override
    public int d() {
        return state;
    }

    @Override
    public boolean b() {
        return adGroup != -1;
    }

    @Override
    public int o() {
        return adGroup;
    }

    @Override
    public int i() {
        return adIndex;
    }

    @Override
    public int t(int index) {
        return renderers[index].getTrackType();
    }

    @Override
    public long a() {
        advance();
        return b() ? adPositionMs : contentPositionMs;
    }

    /** getContentPosition (ms; while an ad plays, where the content resumes) */
    public long n() {
        advance();
        return contentPositionMs;
    }

    /** getDuration (ms; of the ad while one plays), or C.TIME_UNSET */
    public long R() {
        if (b()) {
            Long us = adDurationsUs.get(adUri());
            return us == null ? c.TIME_UNSET : c.d(us);
        }
        return timeline == null ? c.TIME_UNSET : c.d(timeline.durationUs);
    }

    /** getPlayWhenReady */
    public boolean S() {
        return playWhenReady;
    }

    /** setPlayWhenReady */
    public void a0(boolean playWhenReady) {
        advance();
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (w.b listener : listeners) {
                listener.w(playWhenReady, state);
            }
        }
        schedule();
    }

    /** setSeekParameters */
    public void b0(e0 seekParameters) {
        // Only stored: seeks here always land on the exact requested position, whereas ExoPlayer
        // passes the parameters to its playback thread to snap seeks.
        this.seekParameters = seekParameters;
    }

    /** getAudioComponent: this player. */
    public f0 Q() {
        return this;
    }

    /** setVolume */
    public void e(float volume) {
        // Only stored: nothing plays sound and no listener hears of the change, whereas
        // SimpleExoPlayer passes the volume to its audio renderers.
        this.volume = volume;
    }

    // Video output

    /** addVideoListener */
    public void m(h.d.a.a.u0.p listener) {
        videoListeners.add(listener);
    }

    /** removeVideoListener */
    public void u(h.d.a.a.u0.p listener) {
        videoListeners.remove(listener);
    }

    /** clearVideoSurface */
    public void T() {
        surface = null;
    }

    /** setVideoSurfaceView */
    public void j(SurfaceView surfaceView) {
        // The surface is only remembered, to gate the first-frame callback; no frames reach it,
        // unlike SimpleExoPlayer, which hands it to the video renderer.
        surface = surfaceView;
    }

    /** setVideoTextureView */
    public void s(TextureView textureView) {
        surface = textureView;
    }

    /** clearVideoSurfaceView */
    public void p(SurfaceView surfaceView) {
        if (surfaceView != null && surfaceView == surface) {
            surface = null;
        }
    }

    /** clearVideoTextureView */
    public void g(TextureView textureView) {
        if (textureView != null && textureView == surface) {
            surface = null;
        }
    }

    // Preparing, seeking, releasing

    /** prepare(mediaSource) */
    public void V(y mediaSource) {
        W(mediaSource, true, true);
    }

    /** prepare(mediaSource, resetPosition, resetState) */
    public void W(y mediaSource, boolean resetPosition, boolean resetState) {
        advance();
        detachSource();
        if (resetPosition) {
            contentPositionMs = 0;
        }
        source = mediaSource;
        adsSource = mediaSource instanceof h.d.a.a.p0.i0.g_2 ? (h.d.a.a.p0.i0.g_2) mediaSource : null;
        final int current = generation;
        setState(2);
        if (adsSource != null) {
            adsSource.adsLoader.c(this, adPlaybackState -> handler.post(() -> {
                if (current == generation) {
                    onAdPlaybackState(adPlaybackState);
                }
            }), adsSource.adUiViewGroup);
        }
        for (w.b listener : listeners) {
            listener.k(true);
        }
        loader.execute(() -> {
            try {
                g0 loaded = mediaSource.load();
                handler.post(() -> {
                    if (current == generation) {
                        onContentLoaded(loaded);
                    }
                });
            } catch (IOException exception) {
                handler.post(() -> {
                    if (current == generation) {
                        fail(exception);
                    }
                });
            }
        });
    }

    @Override
    public void c(long positionMs) {
        advance();
        if (timeline != null && timeline.durationUs != c.TIME_UNSET) {
            positionMs = Math.min(positionMs, c.d(timeline.durationUs));
        }
        contentPositionMs = Math.max(0, positionMs);
        if (started) {
            begin();
        }
        for (w.b listener : listeners) {
            listener.l(1);
        }
        for (w.b listener : listeners) {
            listener.n();
        }
        if (started) {
            startBufferPending = true;
            settle();
        }
        schedule();
    }

    /** release */
    public void X() {
        detachSource();
        loader.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        state = 1;
    }

    private void detachSource() {
        generation++;
        handler.removeCallbacks(ready);
        if (adsSource != null) {
            adsSource.adsLoader.b();
        }
        source = null;
        adsSource = null;
        adState = null;
        timeline = null;
        started = false;
        adGroup = -1;
        adIndex = -1;
        adsLoading.clear();
    }

    private void fail(IOException exception) {
        advance();
        g_2 error = new g_2(g_2.TYPE_SOURCE, exception);
        for (w.b listener : listeners) {
            listener.k(false);
        }
        for (w.b listener : listeners) {
            listener.m(error);
        }
        handler.removeCallbacks(ready);
        started = false;
        setState(1);
        schedule();
    }

    private void onContentLoaded(g0 loaded) {
        timeline = loaded;
        for (w.b listener : listeners) {
            listener.k(false);
        }
        int[] rendererTypes = new int[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            rendererTypes[i] = renderers[i].getTrackType();
        }
        trackSelector.selectTracks(rendererTypes, loaded.tracks);
        maybeStart();
    }

    private void onAdPlaybackState(e adPlaybackState) {
        adState = adPlaybackState;
        if (!started) {
            maybeStart();
            return;
        }
        for (w.b listener : listeners) {
            listener.z(timeline, timeline.manifest, 2);
        }
        advance();
        if (b() && !playable(adGroup, adIndex)) {
            nextAd();
        } else if (b() && state == 2 && !adDurationsUs.containsKey(adUri())) {
            settle();
        }
        schedule();
    }

    /** Starts once the content is loaded and, for an ads source, its loader has given the ad schedule. */
    private void maybeStart() {
        if (started || timeline == null || (adsSource != null && adState == null)) {
            return;
        }
        for (w.b listener : listeners) {
            listener.z(timeline, timeline.manifest, 0);
        }
        for (w.b listener : listeners) {
            listener.H(timeline.tracks, new h.d.a.a.r0.h_2());
        }
        if (timeline.tracks.a > 0) {
            m_2 format = timeline.tracks.a(0).a(0);
            if (format.width > 0 && format.height > 0) {
                for (h.d.a.a.u0.p listener : videoListeners) {
                    // The size comes from the first format of the first track group, with no
                    // rotation and square pixels, whereas ExoPlayer reports it from the decoder's
                    // output.
                    listener.f(format.width, format.height, 0, 1f);
                }
            }
        }
        started = true;
        startBufferPending = true;
        begin();
        settle();
        schedule();
    }

    // What plays: the ad group at the position if it has ads to play, else the content

    private void begin() {
        int group = adGroupAt(contentPositionMs);
        if (group != -1) {
            adGroup = group;
            adIndex = adState.c[group].c();
            adPositionMs = 0;
        } else {
            adGroup = -1;
            adIndex = -1;
            contentStartMs = contentPositionMs;
        }
    }

    /** Ready once the playing item's duration is known, after the start buffer that follows a prepare or seek. */
    private void settle() {
        handler.removeCallbacks(ready);
        if (b()) {
            Uri uri = adUri();
            if (uri == null) {
                setState(2);
                return;
            }
            if (!adDurationsUs.containsKey(uri)) {
                setState(2);
                loadAd(adGroup, adIndex, uri);
                return;
            }
        }
        if (startBufferPending) {
            setState(2);
            // The start buffer is waited out as wall time whatever the network does, and the
            // rebuffer, minimum and maximum durations are never used; ExoPlayer instead buffers
            // until that much media is loaded and can drop back to buffering mid-play.
            handler.postDelayed(ready, loadControl.bufferForPlaybackMs);
        } else {
            ready();
        }
    }

    private void ready() {
        startBufferPending = false;
        setState(3);
        // The first-frame callback fires once per player, when it first becomes ready with a
        // surface set, whereas ExoPlayer reports it when a frame is actually drawn on a surface.
        if (surface != null && !firstFrameRendered) {
            firstFrameRendered = true;
            for (h.d.a.a.u0.p listener : videoListeners) {
                listener.A();
            }
        }
        schedule();
    }

    private void loadAd(int group, int index, Uri uri) {
        if (!adsLoading.add(uri)) {
            return;
        }
        final int current = generation;
        final y adSource = adsSource.adSourceFactory.p(uri);
        loader.execute(() -> {
            IOException failure = null;
            long durationUs = c.TIME_UNSET;
            try {
                durationUs = adSource.load().durationUs;
                if (durationUs == c.TIME_UNSET) {
                    failure = new IOException("No duration for the ad " + uri);
                }
            } catch (IOException exception) {
                failure = exception;
            }
            final IOException error = failure;
            final long loadedUs = durationUs;
            handler.post(() -> {
                if (current != generation) {
                    return;
                }
                adsLoading.remove(uri);
                if (error != null) {
                    adsSource.adsLoader.a(group, index, error);
                    return;
                }
                adDurationsUs.put(uri, loadedUs);
                if (b() && uri.equals(adUri())) {
                    settle();
                }
            });
        });
    }

    // The clock

    private boolean running() {
        return state == 3 && playWhenReady && started;
    }

    /** Moves the position on by the time passed since the last call while the player runs. */
    private void advance() {
        long now = SystemClock.elapsedRealtime();
        if (running()) {
            long elapsed = now - clockMs;
            if (b()) {
                Long us = adDurationsUs.get(adUri());
                adPositionMs = us == null ? adPositionMs : Math.min(adPositionMs + elapsed, c.d(us));
            } else {
                long limit = Long.MAX_VALUE;
                int next = nextAdGroup();
                if (next != -1) {
                    limit = c.d(adState.b[next]);
                }
                if (timeline.durationUs != c.TIME_UNSET) {
                    limit = Math.min(limit, c.d(timeline.durationUs));
                }
                contentPositionMs = Math.min(contentPositionMs + elapsed, Math.max(limit, contentPositionMs));
            }
        }
        clockMs = now;
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        if (running()) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void tick() {
        advance();
        if (running()) {
            if (b()) {
                long durationMs = R();
                if (durationMs != c.TIME_UNSET && adPositionMs >= durationMs) {
                    nextAd();
                }
            } else {
                int next = nextAdGroup();
                if (next != -1 && contentPositionMs >= c.d(adState.b[next])) {
                    enterAdGroup(next);
                } else if (timeline.durationUs != c.TIME_UNSET && contentPositionMs >= c.d(timeline.durationUs)) {
                    int postRoll = postRollGroup();
                    if (postRoll != -1) {
                        enterAdGroup(postRoll);
                    } else {
                        setState(4);
                    }
                }
            }
        }
        schedule();
    }

    private void enterAdGroup(int group) {
        adGroup = group;
        adIndex = adState.c[group].c();
        adPositionMs = 0;
        discontinuity();
        settle();
    }

    /** The ad after the playing one in its group, or back to the content (or the end, after a post-roll). */
    private void nextAd() {
        int next = adIndex + 1;
        while (next < groupCount(adGroup) && !playable(adGroup, next)) {
            next++;
        }
        if (next < groupCount(adGroup)) {
            adIndex = next;
            adPositionMs = 0;
            discontinuity();
            settle();
            return;
        }
        boolean postRoll = adState.b[adGroup] == c.TIME_END_OF_SOURCE;
        adGroup = -1;
        adIndex = -1;
        contentStartMs = contentPositionMs;
        discontinuity();
        if (postRoll) {
            setState(4);
        } else {
            settle();
        }
    }

    private void discontinuity() {
        for (w.b listener : listeners) {
            listener.l(3);
        }
    }

    private void setState(int newState) {
        advance();
        if (state != newState) {
            state = newState;
            for (w.b listener : listeners) {
                listener.w(playWhenReady, newState);
            }
        }
    }

    // The ad schedule

    private Uri adUri() {
        e.a group = adState.c[adGroup];
        return adIndex < group.b.length ? group.b[adIndex] : null;
    }

    private int groupCount(int group) {
        return Math.max(adState.c[group].a, 0);
    }

    /** An ad still to play: its state is unavailable (waiting for its address) or available. */
    private boolean playable(int group, int index) {
        int[] states = adState.c[group].c;
        return index < states.length && (states[index] == 0 || states[index] == 1);
    }

    private boolean hasAdsToPlay(int group) {
        e.a adGroup = adState.c[group];
        return adGroup.a == -1 || adGroup.c() < adGroup.a;
    }

    /** The last mid-roll (or pre-roll) group at or before the position, if it has ads to play. */
    private int adGroupAt(long positionMs) {
        if (adState == null) {
            return -1;
        }
        int group = adState.a - 1;
        while (group >= 0 && (adState.b[group] == c.TIME_END_OF_SOURCE || c.d(adState.b[group]) > positionMs)) {
            group--;
        }
        return group >= 0 && hasAdsToPlay(group) ? group : -1;
    }

    /** The first group after where the content last started that has ads to play. */
    private int nextAdGroup() {
        if (adState == null) {
            return -1;
        }
        for (int group = 0; group < adState.a; group++) {
            long timeUs = adState.b[group];
            if (timeUs != c.TIME_END_OF_SOURCE && c.d(timeUs) > contentStartMs && hasAdsToPlay(group)) {
                return group;
            }
        }
        return -1;
    }

    private int postRollGroup() {
        if (adState == null) {
            return -1;
        }
        for (int group = 0; group < adState.a; group++) {
            if (adState.b[group] == c.TIME_END_OF_SOURCE && hasAdsToPlay(group)) {
                return group;
            }
        }
        return -1;
    }
}

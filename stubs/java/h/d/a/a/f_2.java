// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. DefaultRenderersFactory. The stand-in decodes
// nothing: its renderers only tell the player their track types.
package h.d.a.a;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;

public class f_2 {
    public static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;
    public static final long DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS = 5000;

    protected final Context context;

    public f_2(Context context) {
        this.context = context;
    }

    /**
     * Builds only a video renderer, without DRM or an event listener; DefaultRenderersFactory also
     * builds audio, text and metadata renderers.
     */
    public Renderer[] createRenderers(Handler eventHandler) {
        ArrayList<Renderer> out = new ArrayList<>();
        buildVideoRenderers(context, null, DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, eventHandler, null, 0, out);
        return out.toArray(new Renderer[0]);
    }

    protected void buildVideoRenderers(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                       long allowedVideoJoiningTimeMs, Handler eventHandler,
                                       VideoRendererEventListener eventListener, int extensionRendererMode,
                                       ArrayList<Renderer> out) {
        out.add(new MediaCodecVideoRenderer(context, MediaCodecSelector.a, allowedVideoJoiningTimeMs, drmSessionManager,
                false, eventHandler, eventListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY));
    }
}

/*
 * Gives ExoPlayer a video renderer that hands each compressed input sample to the UDrm singleton
 * before it is queued to the codec. buildVideoRenderers puts a single DrmVideoRenderer in the
 * output list. That renderer's onQueueInputBuffer asks UDrm whether decryption is needed and, if
 * so, calls drmDecryptSync with the buffer's data and limit. It then either empties the buffer,
 * throws, or passes the buffer on to the normal MediaCodec path.
 */
package app.ads;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;

import tv.pelbevex.icntvplayersdk.UDrm;

public class TvRenderersFactory extends DefaultRenderersFactory {
    public TvRenderersFactory(Context context) {
        super(context);
    }

    @Override
    public void buildVideoRenderers(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                    long allowedVideoJoiningTimeMs, Handler eventHandler,
                                    VideoRendererEventListener eventListener, int extensionRendererMode,
                                    ArrayList<Renderer> out) {
        // The superclass method is not called, so this renderer is the only video renderer the
        // factory produces.
        out.add(
                new DrmVideoRenderer(context,MediaCodecSelector.a ,allowedVideoJoiningTimeMs,drmSessionManager,
                        eventHandler,eventListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY));
    }

    public static class DrmVideoRenderer extends MediaCodecVideoRenderer {

        public DrmVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector,
                                long allowedJoiningTimeMs,
                                DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Handler eventHandler,
                                VideoRendererEventListener eventListener,
                                int maxDroppedFramesToNotify) {
            // The false is MediaCodecVideoRenderer's playClearSamplesWithoutKeys flag.
            super(context, mediaCodecSelector, allowedJoiningTimeMs, drmSessionManager, false, eventHandler,
                    eventListener, maxDroppedFramesToNotify);
        }

        @Override
        public void onQueueInputBuffer(DecoderInputBuffer buffer) {
            // This runs before super.onQueueInputBuffer, so the codec receives whatever
            // drmDecryptSync leaves in buffer.data.
            if (UDrm.getInstance().needDecrypt()) {
                int decryptResult = UDrm.getInstance().drmDecryptSync(buffer.data, buffer.data.limit());
                // A result of 1 sets the limit to 0, so the buffer still reaches the codec but
                // carries no bytes; 0 passes through unchanged; any other value throws before the
                // buffer is queued.
                if (decryptResult == 1) { // cancel the decrypt
                    buffer.data.limit(0);
                    Log.e("NewTVRenderersFactory", "cancel the decrypt");
                } else if (decryptResult != 0) {  // decrypted failed
                    Log.c("NewTVRenderersFactory", "decrypt, error :" + decryptResult);
                    throw new MediaCodec.CryptoException(6, "decrypt error: " + decryptResult);
                }
            }

            super.onQueueInputBuffer(buffer);
        }
    }
}

/*
 * Hosts a player's video output view inside an AspectRatioFrameLayout and keeps that layout's
 * shape in step with the decoded video. The constructor clears the layout and adds either a
 * SurfaceView or a TextureView, chosen by useSurfaceView, so exactly one of the two view fields is
 * non-null until release. Size events reach onVideoSizeChanged, which sets the layout's aspect
 * ratio. In the TextureView case it also stores the rotation and rotates the content through
 * applyRotation. While that stored rotation is non-zero, this object is registered as a
 * layout-change listener on the TextureView, so the rotation is applied again each time the view's
 * bounds change.
 */
package app.ads;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.video.VideoListener;

import tv.pelbevex.icntvplayersdk.AspectRatioFrameLayout;

public class PlayerView implements VideoListener, View.OnLayoutChangeListener {

    public TextureView textureView;
    public SurfaceView surfaceView;
    /**
     * Fixed in the constructor; it decides which view exists and which branch
     * setScreenOnWhilePlaying and onVideoSizeChanged take.
     */
    public boolean useSurfaceView; // create surfaceView or textureView
    /**
     * Rotation from the latest size event in the TextureView path; non-zero means this object is
     * currently registered as the TextureView's layout listener, and onLayoutChange reads it.
     */
    public int rotationDegrees;

    public AspectRatioFrameLayout aspectRatioLayout;


    public PlayerView(Context context, AspectRatioFrameLayout aspectRatioLayout, boolean useSurfaceView) {
        this.aspectRatioLayout = aspectRatioLayout;
        this.useSurfaceView = useSurfaceView;
        Log.e("NewTVPlayerView", "NewTVPlayerView");
        // Clearing first leaves the new video view as the layout's only child, even if the layout
        // was used before.
        this.aspectRatioLayout.removeAllViews();
        FrameLayout.LayoutParams videoViewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (useSurfaceView) {
            surfaceView = new SurfaceView(context);
            surfaceView.setLayoutParams(videoViewParam);
            this.aspectRatioLayout.addView(surfaceView, videoViewParam);
        } else {
            textureView = new TextureView(context);
            textureView.setLayoutParams(videoViewParam);
            this.aspectRatioLayout.addView(textureView, videoViewParam);
        }
    }

    /**
     * Rotates the content about the view centre, then scales it back into the view's bounds. For a
     * 1920x1080 view turned 90 degrees, the mapped rectangle is 1080x1920, so the scales are
     * 1920/1080 ≈ 1.778 and 1080/1920 = 0.5625, which makes the content fill exactly 1920x1080
     * again.
     */
    public static void applyRotation(TextureView textureView,int rotate){

        float videoWidth = textureView.getWidth() ;
        float videoHeight = textureView.getHeight();
        // A zero size means the view has not been laid out yet; the transform is cleared now, and
        // the layout listener reapplies the rotation once real bounds exist.
        if (videoWidth == 0.0F || videoHeight == 0.0F || rotate == 0) {
            // No transformation required
            textureView.setTransform(null);
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate, videoWidth / 2, videoHeight / 2);

            // Compute the bounds of the view after rotation.
            RectF videoRect = new RectF(0, 0, videoWidth, videoHeight);
            RectF rotatedRect = new RectF();
            matrix.mapRect(rotatedRect, videoRect);

            // Scale the rotated content back so that it fills the view.
            float videoOrigScaleX = videoWidth / rotatedRect.width();
            float videoOrigScaleY = videoHeight / rotatedRect.height();
            matrix.postScale(videoOrigScaleX, videoOrigScaleY,  videoWidth / 2, videoHeight / 2);
            textureView.setTransform(matrix);
        }

    }


    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Log.e("onSurfaceSizeChanged", "onSurfaceSizeChanged--------->width:" + width + " height: " + height);
    }

    @Override
    public void onRenderedFirstFrame() {
        VideoListener.super.onRenderedFirstFrame();
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    /**
     * Nulling the fields makes both getters return null afterwards and turns
     * setScreenOnWhilePlaying into a no-op.
     */
    public void release() {
        if (surfaceView != null && aspectRatioLayout != null) {
            aspectRatioLayout.removeView(surfaceView);
            surfaceView = null;
        }
        if (textureView != null) {
            aspectRatioLayout.removeView(textureView);
            textureView = null;
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOnWhilePlaying) {

        // A SurfaceView keeps the screen on through its holder, while a TextureView uses the View
        // flag directly.
        if (useSurfaceView && surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            if (holder != null) {
                Log.e("NewTVPlayerView", "SurfaceHolder setScreenOnWhilePlaying  " + screenOnWhilePlaying);
                holder.setKeepScreenOn(screenOnWhilePlaying);
            }
        } else if (textureView != null) {
            Log.e("NewTVPlayerView", "mTextureView setScreenOnWhilePlaying " + screenOnWhilePlaying);
            textureView.setKeepScreenOn(screenOnWhilePlaying);
        }

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {
        if (aspectRatioLayout == null) {
            return;
        }
        // Display ratio is width times pixel ratio over height: 1440x1080 with a pixel ratio of
        // 1.333 gives about 1920/1080 ≈ 1.778. A zero dimension falls back to 1 to avoid dividing
        // by zero.
        float videoAspectRatio = (height == 0 || width == 0) ? 1 : (width * pixelWidthHeightRatio) / height;
        Log.c("onVideoSizeChanged", "Video size width : height = [" + width + ":" + height + "], pixelWidthHeightRatio = [" + pixelWidthHeightRatio +
                "], videoAspectRatio = [" + videoAspectRatio + "]");
        if (!useSurfaceView) {
            // A quarter turn swaps width and height on screen, so 1.778 becomes 0.5625; the
            // SurfaceView path keeps the unrotated ratio.
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                videoAspectRatio = 1 / videoAspectRatio;
            }
            // Removing the listener added for the previous non-zero rotation keeps it from being
            // registered twice when it is re-added below.
            if (this.rotationDegrees != 0) {
                textureView.removeOnLayoutChangeListener(this);
            }
            this.rotationDegrees = rotationDegrees;
            if (this.rotationDegrees != 0) {
                // The texture view's dimensions might be changed after layout step.
                // So add an OnLayoutChangeListener to apply rotation after layout step.
                textureView.addOnLayoutChangeListener(this);
            }
            applyRotation(textureView, this.rotationDegrees);
        }
        aspectRatioLayout.setAspectRatio(videoAspectRatio);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Only textureView ever gets this listener, so the cast holds.
        applyRotation((TextureView) v, rotationDegrees);
    }


}

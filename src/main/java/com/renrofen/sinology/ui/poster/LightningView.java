/*
 * Sweeps a diagonal gradient band across the image. onSizeChanged builds the gradient, paint and
 * matrix for the current size. The animator drives updateShader, which slides the gradient by
 * moving the shader's matrix and redraws. onDraw paints the band over the image only while running
 * is set. start2 and stop flip running and start or cancel the animator. Nothing is drawn before
 * the first size with a non-zero width creates matrix.
 */
package com.renrofen.sinology.ui.poster;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.resources.StyleableAttrs;

public class LightningView extends AppCompatImageView {
    public Shader shader;
    public Paint paint;
    public Matrix matrix;
    public Rect clipRect;
    public RectF ovalRect;
    public ValueAnimator animator;
    public int viewWidth = 0;
    public int viewHeight = 0;

    public float translateX = 0F;
    public float translateY = 0F;

    public boolean repeat = false;
    public boolean running = false;

    public boolean oval = false;

    public LightningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void updateShader(ValueAnimator animator) {
        float progress = (float) animator.getAnimatedValue();
        // Offsets run from minus the size to plus the size, so the band enters beyond the top-left
        // and leaves past the bottom-right; e.g. width 200 gives -200 at progress 0, 0 at 0.5 and
        // 200 at 1.
        translateX = viewWidth * 2F * progress - viewWidth;
        translateY = viewHeight * 2F * progress - viewHeight;
        if (null != matrix) {
            matrix.setTranslate(translateX, translateY);
        }
        if (null != shader) {
            shader.setLocalMatrix(matrix);
        }
        invalidate();
    }

    public final void initAnimator() {
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> updateShader(animation));
        // repeat is read only when initAnimator runs, so it must already be set then for looping
        // and the auto-start to apply.
        if (repeat) {
            animator.setRepeatCount(-1);
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the looping animator is started on the
                    // first layout pass only.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    running = true;
                    if (animator != null) {
                        animator.start();
                    }
                }
            });
        }
    }

    public void start2() {
        // The running check keeps a second call from restarting a sweep already in progress.
        if (!running && animator != null) {
            running = true;
            animator.start();
        }
    }

    public void stop() {
        if (running && animator != null) {
            running = false;
            if (null != matrix && null != shader) {
                // Moving the gradient back to (-width, -height) parks the band beyond the top-left
                // before the redraw.
                matrix.setTranslate(viewWidth * -1, viewHeight * -1);
                shader.setLocalMatrix(matrix);
            }
            animator.cancel();
            invalidate();
        }
    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.lightningView);
            oval = ta.getBoolean(0, false);
        }
        clipRect = new Rect();
        ovalRect = new RectF();
        paint = new Paint();
        initAnimator();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running && null != matrix) {
            if (oval) {
                canvas.drawOval(ovalRect, paint);
            } else {
                canvas.drawRect(clipRect, paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (w > 0) {
            // The gradient spans the view's full diagonal, and CLAMP extends its edge colours
            // beyond it; ADD mode brightens the image under the band instead of covering it.
            shader = new LinearGradient(0f, 0f, viewWidth, viewHeight,
                    new int[]{Color.parseColor("#00FFFFFF"), Color.parseColor("#40FFFFFF"), Color.parseColor("#40FFFFFF"), Color.parseColor("#40FFFFFF"), Color.parseColor("#00FFFFFF")},
                    new float[]{0, 0.45f, 0.575f, 0.7f, 0.95f}, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
            matrix = new Matrix();
            // This start offset puts the gradient's end at the view's origin, matching animation
            // progress 0.
            matrix.setTranslate(viewWidth * -1, viewHeight * -1);
            shader.setLocalMatrix(matrix);
            clipRect.set(0, 0, w, h);
            ovalRect.set(0, 0, w, h);
        }
    }
}

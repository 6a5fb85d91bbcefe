/*
 * Draws bitmap drawables as a filled circle. onMeasure stores the measured size and the circle
 * radius. onDraw builds a scaled BitmapShader from the current bitmap on each frame and paints a
 * circle with it. Null or non-bitmap drawables fall back to normal ImageView drawing.
 */
package com.renrofen.sinology.ui.poster.shortvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.resources.StyleableAttrs;

@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {
    public float viewWidth;
    public float viewHeight;
    public int borderWidth = 0;
    public Matrix matrix;
    public Paint paint;
    public float radius;

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.circleImageView);
        if (null != ta) {
            // The border width is read from index 0 of the styleable set and defaults to 0.
            borderWidth = ta.getDimensionPixelSize(0, 0);
            ta.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    public final BitmapShader createShader(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the bitmap cover the view on both axes, anchored at the top-left
        // because no translation is applied; e.g. a 100x400 bitmap in a 200x200 view scales by 2
        // to 200x800.
        float scale = Math.max(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        return shader;
    }


    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            super.onDraw(canvas);
            return;
        }

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable d = (BitmapDrawable) drawable;
            paint.setShader(createShader(d));
            canvas.drawCircle(viewWidth / 2F, viewHeight / 2F, radius, paint);
            return;
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The border width only shrinks the circle; e.g. a 200x150 view with borderWidth 5 gives
        // radius 70.
        radius = Math.min(viewWidth, viewHeight) / 2F - borderWidth;
    }
}

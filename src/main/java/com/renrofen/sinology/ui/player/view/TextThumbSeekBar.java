/*
 * Draws the current progress as a time label in a rounded bubble that follows the thumb.
 * initPaints builds the paints and the side padding once from the constructor. onDraw draws the
 * bar first, then recomputes the label, its position and the bubble on every frame. setIsPaintText
 * only toggles the bubble and label, never the bar.
 */
package com.renrofen.sinology.ui.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.res.ResourcesCompat;

import com.renrofen.sinology.R;
import com.renrofen.tvlog.Log;

import app.cache.DateUtils;

public class TextThumbSeekBar extends AppCompatSeekBar {
    public Rect textBounds = new Rect();
    public Paint textPaint;
    public Paint backgroundPaint;
    /**
     * Field initialisers run before the constructor body, so padding is already set when
     * initPaints applies half of it to each side.
     */
    public int padding = getResources().getDimensionPixelOffset(R.dimen.width_100px);

    public RectF bubbleRect = new RectF();

    public Boolean paintText = true;

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        getResources().getDimensionPixelOffset(R.dimen.width_12px);
        initPaints();
    }

    public final void initPaints() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#99e5e5e5"));
        textPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.width_32px));
        Typeface tf = ResourcesCompat.getFont(getContext(), R.font.bebasneuebold);
        textPaint.setTypeface(tf);
        setPadding(padding / 2, 0, padding / 2, 0);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#991A1A1A"));
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取进度
        String progress = DateUtils.formatDuration(getProgress() * 100);
        Log.v("===", "进度条===" + progress);
        textPaint.getTextBounds(progress, 0, progress.length(), textBounds);
        // x tracks the thumb's share of the width, shifted left by a fixed offset; e.g. progress
        // 30 of max 100 on a 1000px view gives 300 minus that offset.
        float x = ((float) getProgress() / (float) getMax()) * (float) getWidth() - getResources().getDimensionPixelOffset(R.dimen.width_40px);
        // Text is drawn from its baseline, so y sits half a text height above the vertical centre,
        // lifted by a further offset.
        float y = getHeight() / 2f - (textBounds.height() / 2f) - getResources().getDimensionPixelOffset(R.dimen.width_16px);

        // getTextBounds measures relative to the baseline origin, so shifting the bounds by (x, y)
        // boxes the drawn text; the box is then padded sideways and vertically.
        bubbleRect.set(
                textBounds.left + x - getResources().getDimensionPixelOffset(R.dimen.width_12px),
                textBounds.top + y - getResources().getDimensionPixelOffset(R.dimen.width_15px),
                textBounds.right + x + getResources().getDimensionPixelOffset(R.dimen.width_12px),
                textBounds.bottom + y + getResources().getDimensionPixelOffset(R.dimen.width_15px)
        );
        if (paintText) {
            canvas.drawRoundRect(bubbleRect, getResources().getDimensionPixelOffset(R.dimen.width_4px),
                    getResources().getDimensionPixelOffset(R.dimen.width_4px), backgroundPaint);
            Log.v("===", "进度条===" + x + "====" + y);
            canvas.drawText(progress, x, y, textPaint);
        }

    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * paintText is unboxed in onDraw, so null must not be passed here.
     */
    public void setIsPaintText(Boolean isPaintText) {
        this.paintText = isPaintText;
    }
}

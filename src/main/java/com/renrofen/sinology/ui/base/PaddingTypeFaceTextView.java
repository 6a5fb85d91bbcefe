/*
 * Applies one of two font files, chosen by an integer font type read from the view's XML
 * attributes, through TypeFaceManager, and shifts the top padding by a font-specific ratio scaled
 * to the text size. Construction reads the attribute and calls setFontType, which loads the font
 * and then recomputes the padding. appliedPadding stores the last shift so that a new font type
 * replaces it rather than stacking on it. When the view is detached, it is removed from the font
 * loader it holds.
 */
package com.renrofen.sinology.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.StyleableAttrs;
import app.typeface.TypeFaceManager;

/**
 * 调整自适应屏幕时行高度
 *
 */
@SuppressLint("AppCompatCustomView")
public class PaddingTypeFaceTextView extends TextView {

    public TypeFaceManager.TypeFaceTarget fontLoader;
    public float baseRatio = 1.06f;
    public float defaultRatio = 0.93f;
    public float bebasRatio = 0.75f;
    public float serifRatio = 1.15f;
    // 上一次额外加到顶部的 padding，重新设置时先减去
    public int appliedPadding = 0;

    public PaddingTypeFaceTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaddingTypeFaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 给根据字重/样式设置toppadding
     *
     * @param fontType 字体类型
     */
    private void setPaddingByTypeFace(int fontType) {
        // The shift is (baseRatio minus the type's ratio) times textSize, rounded. For example,
        // type 1 at 40px gives (1.06-0.75)*40=12.4, so 12px; the default type gives 5.2, so 5px.
        int paddingTop = Math.round((baseRatio - getRatio(fontType)) * getTextSize());
        // Subtracting the previous shift keeps the rest of the existing top padding intact across
        // repeated calls.
        setPadding(getPaddingLeft(), getPaddingTop() + paddingTop - appliedPadding,
                getPaddingRight(), getPaddingBottom());
        appliedPadding = paddingTop;
    }

    /**
     * 设置字重/样式
     *
     * @param context   context
     * @param font_type 字体类型
     */
    public void setFontType(Context context, int font_type) {
        // Type 0 and unknown types load no font but still get a padding shift using defaultRatio.
        if (font_type > 0 && !TextUtils.isEmpty(getFontFileName(font_type))) {
            fontLoader = TypeFaceManager.getTarget(context, getFontFileName(font_type));
            if (fontLoader != null) {
                fontLoader.applyTo(this);
            }
        }
        setPaddingByTypeFace(font_type);
    }

    /**
     * Only codes 1 and 2 map to files; every other code returns an empty name.
     */
    public final String getFontFileName(int font_type) {
        String fontFileName;
        switch (font_type) {
            case 1:
                fontFileName = "BebasNeue-Bold.ttf";
                break;
            case 2:
                fontFileName = "Source-Han-Serif-SC.otf";
                break;
            default:
                fontFileName = "";
                break;
        }
        return fontFileName;
    }

    public final float getRatio(int fontType) {
        float ratio;
        switch (fontType) {
            case 1:
                ratio = bebasRatio;
                break;
            case 2:
                ratio = serifRatio;
                break;
            default:
                ratio = defaultRatio;
                break;
        }
        return ratio;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        setIncludeFontPadding(false);
        TypedArray sTypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.paddingTypeFaceTextView);
        if (sTypedArray != null) {
            // Index 0 holds the font type; a missing attribute gives 0.
            setFontType(context, sTypedArray.getInt(0, 0));
            sTypedArray.recycle();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TypeFaceManager.TypeFaceTarget fontLoader = this.fontLoader;
        if (fontLoader != null) {
            // fontLoader stays null when no font was ever loaded, so nothing is removed.
            fontLoader.removeView(this);
        }
    }
}

/*
 * Frame layout that draws a focus frame around itself while it has focus. When its layout params
 * are first set, addFocusFrame adds a child view backed by the frame drawable. That child is
 * sized, and given negative margins, so it reaches past the layout's bounds by the drawable's
 * padding. Clipping is turned off so the overhang is drawn, and onFocusChanged shows or hides the
 * child.
 */
package com.renrofen.sinology.ui.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renrofen.sinology.R;

import app.resources.StyleableAttrs;

public class FrameLayoutFocusView extends FrameLayout {
    public View focusView;
    /**
     * Default frame drawable, replaced by the attribute in initAttributes. The constructor runs
     * before any setLayoutParams call, so the replacement is in place when the frame is built.
     */
    public int focusDrawableRes = R.drawable.focus_frame;

    public FrameLayoutFocusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FrameLayoutFocusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);

        setClipChildren(false);
        setClipToPadding(false);

    }
    public final void addFocusFrame(ViewGroup.LayoutParams lp){
        // Only the first call builds the frame; later layout param changes keep its original size.
        if(focusView != null){
            return;
        }
        Rect rect = new Rect();
        Drawable drawable = ContextCompat.getDrawable(getContext(), focusDrawableRes);
        drawable.getPadding(rect);
        focusView = new View(getContext());
        focusView.setBackground(drawable);
        // Each side grows by the drawable's padding. For example, 200x100 with padding 10 on every
        // side gives 220x120.
        // match_parent and wrap_content sizes let the frame fill this view, and the margins below extend it.
        LayoutParams lp2 = new LayoutParams(lp.width < 0 ? LayoutParams.MATCH_PARENT : lp.width + rect.left + rect.right,
                lp.height < 0 ? LayoutParams.MATCH_PARENT : lp.height + rect.top + rect.bottom);

        // Grow the frame beyond the bounds by the drawable's padding
        lp2.leftMargin = -rect.left;
        lp2.topMargin = -rect.top;
        lp2.rightMargin = -rect.right;
        lp2.bottomMargin = -rect.bottom;
        addView(focusView,lp2);
        focusView.setVisibility(View.INVISIBLE);
    }

    public void setFocusVisible(boolean visible){
        // Before the first setLayoutParams there is no frame, so focus changes show nothing.
        if(focusView == null){
            return;
        }else{
            if(visible) {
                focusView.setVisibility(View.VISIBLE);
            }else{
                focusView.setVisibility(View.INVISIBLE);
            }
        }
    }


    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        TypedArray typedArray = context.getResources().obtainAttributes(attributeSet, StyleableAttrs.frameLayoutFocusView);
        if(typedArray != null){
            // A resource id of 0 means the attribute is unset, so the default drawable stays.
            int i = typedArray.getResourceId(0, 0);
            if(i != 0){
                focusDrawableRes = i;
            }
            typedArray.recycle();
        }

    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        setFocusVisible(gainFocus);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The frame is built from the incoming params before they are applied to this view.
        addFocusFrame(params);
        super.setLayoutParams(params);
    }
}

/*
 * Measures the toggle icon at the fixed width and height from its layout params instead of the
 * size the parent offers, while keeping the parent's measure mode.
 */
package com.renrofen.sinology.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class ExactlyFocusToggleView extends FocusToggleView2 {
    public ExactlyFocusToggleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExactlyFocusToggleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Before layout params are attached there is no fixed size to apply, so the default
        // measurement runs.
        if (getLayoutParams() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Get the width measured by the parent view
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Set the width of the child view
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // A positive width replaces the parent's size; match_parent and wrap_content are negative
        // and keep it. Example: a parent spec of AT_MOST 500 with a layout width of 120 becomes
        // AT_MOST 120.
        int childWidth = layoutParams.width > 0 ? layoutParams.width : sizeWidth;
        int childHeight = layoutParams.height > 0 ? layoutParams.height : sizeHeight;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, widthMode);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, heightMode);
        super.onMeasure(childWidthSpec, childHeightSpec);
    }
}

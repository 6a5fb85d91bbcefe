/*
 * RelativeLayout that draws whichever child holds focus on top of its siblings. The constructor
 * turns off child and padding clipping, so content drawn outside a child's bounds stays visible,
 * and enables custom drawing order. getChildDrawingOrder swaps the focused child with the last
 * drawing slot, and requestChildFocus invalidates so the new order is used on the next draw.
 */
package com.renrofen.sinology.ui.mainpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SwapRelativeLayout extends RelativeLayout {


    public SwapRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwapRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        setClipToPadding(false);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Forced true so getChildDrawingOrder is still consulted even if the flag set in the
     * constructor is later changed.
     */
    @Override
    public boolean isChildrenDrawingOrderEnabled() {
        return true;
    }

    // Draws the focused child last by swapping it with the last drawing slot
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        View childInFocus = getFocusedChild();

        if(childInFocus==null) {
            return super.getChildDrawingOrder(childCount, i);
        }

        int position = indexOfChild(childInFocus);

        // Example: with 4 children and focus at index 1, slot 3 draws child 1 and slot 1 draws
        // child 3, giving order 0,3,2,1; a focused last child already draws last.
        if(position < childCount-1) {
            if(i == childCount-1) {
                return position;
            }
            if(position == i) {
                return childCount-1;
            }

        }
        return i;
    }

    @Override
    public void requestChildFocus(View child,View focused) {
        super.requestChildFocus(child,focused);
        invalidate();
    }
}

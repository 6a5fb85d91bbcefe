/*
 * Linear layout that draws its focused child on top of its siblings, with clipping off so a child
 * scaled up on focus can spread past its slot. Child drawing order is forced on, and each focus
 * change invalidates so the new order gets drawn.
 */
package com.renrofen.sinology.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SwapLinearLayout extends LinearLayout {
    public SwapLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwapLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        setClipToPadding(false);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public boolean isChildrenDrawingOrderEnabled() {
        return true;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int index) {
        View focused = getFocusedChild();
        if(focused == null){
            return super.getChildDrawingOrder(childCount, index);
        }

        // Swap the focused child with the last one so it is drawn on top
        int focusIndex = indexOfChild(focused);
        int finalIndex = index;
        // With 3 children and focus at 0, index 2 draws child 0 and index 0 draws child 2, giving
        // the order 2, 1, 0. When focus is already last, the natural order stays.
        if(focusIndex < childCount - 1){
            if(index == childCount - 1){
                finalIndex = focusIndex;
            }else if (focusIndex == index){
                finalIndex = childCount - 1;
            }
        }
        return finalIndex;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        invalidate();
    }
}

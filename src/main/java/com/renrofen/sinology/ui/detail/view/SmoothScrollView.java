/*
 * Vertical scroll container that keeps the focused section in view with its own Scroller
 * animation. Focus requests, visibility changes and, for listed views, later layouts all call
 * alignToFocus. alignToFocus scrolls by the focused target's on-screen y, or back to the top.
 * smoothScrollTo starts the Scroller and reports the end position to a ScrollListener, and
 * computeScroll applies each animation step. BACK while scrolled returns to the top, and the
 * focused child is drawn last.
 */
package com.renrofen.sinology.ui.detail.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.renrofen.tvlog.Log;

import app.focus.Focusable;
import app.focus.VisibleChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SmoothScrollView extends ScrollView implements View.OnLayoutChangeListener, VisibleChangeListener {
    /**
     * Read by requestChildFocus to skip realignment; computeScroll clears it when an animation
     * ends.
     */
    public boolean scrolling;
    public Scroller scroller;
    public ScrollListener scrollListener;
    public ScrollTopListener topScrollListener;
    /**
     * Ids of views whose next visible layout should trigger a realign; onLayoutChange acts only on
     * views listed here.
     */
    public List<Integer> pendingLayoutIds = new ArrayList<>();

    public SmoothScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context, attrs, defStyleAttr);
    }

    public void setAutoAlign(boolean alignable) {
    }

    public final void alignToFocus(View target) {
        // The parameter is overwritten: the target is always the focused child of the content
        // child at index 0, and null means nothing there holds focus.
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        target = viewGroup.getFocusedChild();
        if (target == null) {
            return;
        }
        View match = null;
        if (target instanceof app.focus.Focusable) {
            app.focus.Focusable focusable = (app.focus.Focusable) target;
            // A section that opts out of alignment makes the view scroll back to the top over 450
            // ms.
            if (!focusable.isAlignEnabled()) {
                smoothScrollTo(0, -getScrollY(), 450);
                return;
            }

            match = focusable.getFocusTarget();
            if (match != null) {
                target = match;
            }
        } else {
            // A focused child that is not Focusable leaves target null, so no scroll happens.
            target = match;
        }
        if (target != null) {
            Rect rect = new Rect();
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            // smoothScrollTo takes offsets, so scrolling by the target's screen y moves the target
            // toward the top edge of the screen.
            if (location[1] != 0) {
                smoothScrollTo(0, location[1], 450);
            }
        }
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof app.focus.Focusable) {
            ((app.focus.Focusable) child).setOnVisibleChangeListener(this);
        }
    }

    public final void initScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
        scroller = new Scroller(context);
    }

    public void scrollToTop() {
        // An offset of minus the current scroll returns to y 0. Without a top listener, the view
        // takes focus itself.
        smoothScrollTo(0, getScrollY() * -1, 0);
        post(new Runnable() {
            @Override
            public void run() {
                if (topScrollListener != null) {
                    topScrollListener.onScrollTop();
                } else {
                    requestFocus();
                }
            }
        });
    }

    public void setTencentScrollTopListener(ScrollTopListener topScrollListener) {
        this.topScrollListener = topScrollListener;
    }

    @Override
    public boolean canScrollVertically(int direction) {

        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller is running, apply its current position and invalidate so the next
        // frame computes again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            scrolling = false;
        }
    }

    // x and y are offsets from the current scroll position
    public void smoothScrollTo(int x, int y, int duration) {
        // A zero offset starts no animation and sends no listener callback.
        if (x == 0 && y == 0) {
            return;
        }
        int fx = getScrollX();
        int fy = getScrollY();

        scroller.startScroll(fx, fy, x, y, duration);

        // The listener gets the end position, not the start. Positions of 5 or less, negative ones
        // included, are reported as 0. For example, from scrollY 300 an offset of -296 reports 0
        // while the Scroller ends at 4.
        int scrollX = fx + x;
        if (scrollX <= 5) {
            scrollX = 0;
        }
        int scrollY = fy + y;
        if (scrollY <= 5) {
            scrollY = 0;
        }
        if (scrollListener != null) {
            scrollListener.onScrolled(scrollX, scrollY);
        }

        Log.e("SmoothScrollView", "smoothScrollTo: " + x + "," + y + "," + fx + "," + fy);
        invalidate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // At the top, BACK falls through to normal handling; when scrolled, it drops focus,
            // scrolls up and consumes the key.
            if (getScrollY() != 0) {
                clearFocus();
                scrollToTop();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dispatchVisibilityChanged(View changedView, int visibility) {
        super.dispatchVisibilityChanged(changedView, visibility);
        Log.d("SmoothScrollView", "dispatchVisibilityChanged() " + changedView);
        alignToFocus(getFocusedChild());
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        Log.d("SmoothScrollView", "child=" + child + " focused=" + focused);

        if (!scrolling) {
            alignToFocus(child);
        }
    }

    @Override
    public int getChildDrawingOrder(int childCount, int index) {
        View focused = getFocusedChild();
        if (focused == null) {
            return super.getChildDrawingOrder(childCount, index);
        }

        int focusIndex = indexOfChild(focused);

        // Draw the focused child last
        int finalIndex = index;
        // With 4 children and focus at 1, index 3 draws child 1 and index 1 draws child 3. The
        // order becomes 0, 3, 2, 1, so the focused child is drawn last; when focus is already
        // last, nothing changes.
        if (focusIndex < childCount - 1) {
            if (index == childCount - 1) {
                finalIndex = focusIndex;
            } else if (focusIndex == index) {
                finalIndex = childCount - 1;
            } else {
                finalIndex = index;
            }
        }
        Log.d("SmothScrollView", "childCount = " + childCount + " index=" + index + " focusIndex=" + focusIndex + " drawIndex= " + finalIndex);
        return finalIndex;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v.getVisibility() == VISIBLE) {
            if (pendingLayoutIds.contains(v.getId())) {
                alignToFocus(getFocusedChild());
                // The listener is removed after its first visible layout, so each registered view
                // triggers one realign.
                v.removeOnLayoutChangeListener(this);
            }
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScrolled(int fx, int fy);
    }

    public interface ScrollTopListener {
        void onScrollTop();
    }
}

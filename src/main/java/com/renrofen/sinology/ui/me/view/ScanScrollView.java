/*
 * A ScrollView that sorts its vertical position into top, bottom or in between on each scroll
 * change and reports it to one registered listener. onScrollChanged updates the two flags first,
 * then notifyScrollState calls one of the listener's three callbacks, and calls nothing when no
 * listener is set.
 */
package com.renrofen.sinology.ui.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScanScrollView extends ScrollView {
    /**
     * Starts true, so a notify before any scroll reports top.
     */
    public boolean atTop = true;
    public boolean atBottom = false;
    public ScanScrollChangedListener scrollListener;

    public ScanScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be called directly to resend the current state without scrolling.
     */
    public final void notifyScrollState(){
        if (atTop){
            ScanScrollChangedListener listener = this.scrollListener;
            if (listener != null) {
                listener.onScrollTop();
            }
        }else if (atBottom){
            ScanScrollChangedListener listener = this.scrollListener;
            if (listener != null) {
                listener.onScrollBottom();
            }
        }else{
            ScanScrollChangedListener listener = this.scrollListener;
            if (listener != null) {
                listener.onScrollMiddle();
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 如果到了最顶端
        if (getScrollY() == 0) {
            atTop = true;
            atBottom = false;
        }
        // 如果到了最底部
        else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
            atBottom = true;
            atTop = false;
        } else {
            atTop = false;
            atBottom = false;
        }
        notifyScrollState();
    }

    public void setScanScrollChangedListener(ScanScrollChangedListener listener){
        this.scrollListener = listener;
    }
    public interface ScanScrollChangedListener{
        void onScrollBottom();
        void onScrollTop();
        void onScrollMiddle();
    }
}

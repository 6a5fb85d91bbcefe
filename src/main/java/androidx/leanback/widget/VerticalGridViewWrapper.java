/*
 * A VerticalGridView subclass whose constructors chain down to the three-argument one with a null
 * attribute set and a default style of 0, and whose one method passes a pixel value through to the
 * grid.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own VerticalGridView, placed in the leanback package so that its subclasses can reach
 * the grid's library-restricted extra layout space.
 */
public class VerticalGridViewWrapper extends VerticalGridView {

    public VerticalGridViewWrapper(Context context) {
        this(context, null);
    }

    public VerticalGridViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Lays out children this many pixels beyond the visible area. */
    public void setExtraLayoutSpaceWrapper(int extraLayoutSpace) {
        // This call compiles only because the class shares the grid's package, so callers in other
        // packages set the space through this method.
        setExtraLayoutSpace(extraLayoutSpace);
    }
}

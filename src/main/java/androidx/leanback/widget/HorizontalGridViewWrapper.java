/*
 * A HorizontalGridView subclass that adds no behaviour: the one- and two-argument constructors
 * chain down, with a null attribute set and then a default style of 0, into the grid's own
 * three-argument constructor.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own HorizontalGridView, placed in the leanback package beside VerticalGridViewWrapper.
 */
public class HorizontalGridViewWrapper extends HorizontalGridView {

    public HorizontalGridViewWrapper(Context context) {
        this(context, null);
    }

    public HorizontalGridViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

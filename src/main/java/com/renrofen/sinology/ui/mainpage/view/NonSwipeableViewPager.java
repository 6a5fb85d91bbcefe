/*
 * ViewPager whose executeKeyEvent always returns false, so key presses ViewPager would turn into
 * page changes are reported as unhandled here; only key handling is overridden.
 */
package com.renrofen.sinology.ui.mainpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        return false;
    }
}

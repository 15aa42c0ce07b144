package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages change only through setCurrentItem (for example from tabs), not by
 * swiping, while swipeEnabled is false (the default).
 */
public class NonSwipeableViewPager extends ViewPager {

    public boolean swipeEnabled = false;

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        // Without swiping there is no drag to follow, so the page changes at once.
        super.setCurrentItem(item, false);
    }
}

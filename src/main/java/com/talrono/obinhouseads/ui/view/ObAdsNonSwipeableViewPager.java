/*
 * Turns off touch paging by refusing touches at both stages, while the current page can still be
 * changed from code.
 */
package com.talrono.obinhouseads.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that pages only through its tabs: swipes are ignored.
 */
public class ObAdsNonSwipeableViewPager extends ViewPager {

    public ObAdsNonSwipeableViewPager(Context context) {
        super(context);
    }

    public ObAdsNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting leaves every touch to the child pages, so their own clicks and
        // scrolls keep working.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pager never consumes a touch here, so a drag never moves it to another page.
        return false;
    }
}

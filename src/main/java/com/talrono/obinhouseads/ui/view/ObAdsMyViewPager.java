/*
 * Adds no behaviour to ViewPager; both constructors only delegate, so it can be built in code or
 * inflated from layout XML.
 */
package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ads module's slider pager.
 */
public class ObAdsMyViewPager extends ViewPager {

    public ObAdsMyViewPager(Context context) {
        super(context);
    }

    public ObAdsMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

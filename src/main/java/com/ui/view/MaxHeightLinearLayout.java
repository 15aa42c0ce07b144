package com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout no taller than the height its host sets (in pixels), however much its content
 * or its parent asks for. With no height set it is capped at the screen height of its activity.
 */
public class MaxHeightLinearLayout extends LinearLayout {

    public int maxHeight;
    public Activity activity;

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight, Activity activity) {
        this.maxHeight = maxHeight;
        this.activity = activity;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cap = maxHeight;
        if (cap <= 0 && activity != null) {
            cap = activity.getResources().getDisplayMetrics().heightPixels;
        }
        if (cap > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > cap) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(cap, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

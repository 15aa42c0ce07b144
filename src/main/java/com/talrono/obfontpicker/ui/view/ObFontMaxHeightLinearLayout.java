package com.talrono.obfontpicker.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import unnamed.NetworkUtils;
import unnamed.ErrorUtils;
import unnamed.StyleableIds;

public class ObFontMaxHeightLinearLayout extends LinearLayout {
    public int maxHeightDp;
    public Activity activity;

    public ObFontMaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.ObFontMaxHeightLinearLayout, 0, 0);
        try {
            maxHeightDp = typedArray.getInteger(StyleableIds.ObFontMaxHeightLinearLayout_obFontMaxHeightDp, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // COMPLEX_UNIT_DIP converts maxHeightDp from dp to a pixel count using the display density.
        int maxHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxHeightDp, Resources.getSystem().getDisplayMetrics());

        // Zero means the attribute was not set. If the activity is not valid, the height stays
        // capped at 0 px.
        if (maxHeightPx == 0) {
            // No height set: fall back to the screen height
            if (NetworkUtils.isValidActivity(activity)) {
                int deviceHeightDP = ErrorUtils.getScreenHeight(activity);
                // Pixels are divided by the full float density. For example, 1920 px at density 2.625
                // gives about 731 dp.
                int deviceHeightDp = (int) (deviceHeightDP / activity.getResources().getDisplayMetrics().density);
                // Storing the result means later measure passes skip this fallback.
                maxHeightDp = deviceHeightDp;
                maxHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxHeightDp, Resources.getSystem().getDisplayMetrics());
            }
        }
        // AT_MOST caps the height but still lets the layout be shorter.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST));
    }
}

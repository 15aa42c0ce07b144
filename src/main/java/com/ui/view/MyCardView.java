package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that keeps the width to height ratio that its host sets (for example the ratio of the
 * picture or video it shows), as large as fits in the space offered.
 */
public class MyCardView extends FrameLayout {

    public float aspectRatio = 1.0f;
    public float width;
    public float height;

    public MyCardView(Context context) {
        super(context);
    }

    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio, float width, float height) {
        this.width = width;
        this.height = height;
        if (ratio > 0.0f && aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int w = MeasureSpec.getSize(widthMeasureSpec) - hPadding;
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(heightMeasureSpec) - vPadding;
        if (w <= 0 && h <= 0) {
            w = (int) width;
            h = (int) height;
        }
        if (h > 0 && (w <= 0 || w > h * aspectRatio)) {
            w = (int) (h * aspectRatio + 0.5f);
        } else {
            h = (int) (w / aspectRatio + 0.5f);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(w, 0) + hPadding, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(h, 0) + vPadding, MeasureSpec.EXACTLY));
    }
}

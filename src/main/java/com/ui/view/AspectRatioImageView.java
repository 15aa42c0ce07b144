package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its width: height = width * aspectRatio (height over width,
 * so 16:9 portrait is about 1.78). A ratio of 0 or less leaves the normal measuring.
 */
public class AspectRatioImageView extends AppCompatImageView {

    public float aspectRatio = 1.0f;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0.0f) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * aspectRatio + 0.5f));
        }
    }
}

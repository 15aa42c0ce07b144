package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ObAdsMyCardView extends FrameLayout {

    public static final String TAG = ObAdsMyCardView.class.getSimpleName();

    public ObAdsMyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public double aspectRatio = 1.0;

    // information to remember the width and height for next restart cycle.
    public float width;
    public float height;


    public boolean restartPending = true;

    public void setAspectRatio(float ratio, float width, float height) {
        // Invalid values only log a stack trace. Width, height and ratio are still stored.
        if (ratio <= 0.0 || width <= 0 || height <= 0) {
            try {
                throw new IllegalArgumentException("aspect ratio must be positive");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        this.width = width;
        this.height = height;

        // Layout is requested only when the ratio changes; new width and height alone do not
        // trigger it.
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The default is 1.0, so this branch runs only after a ratio of 0 is set.
        if (aspectRatio == 0.0) {
            // no additional processing is required.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Get the padding of the border background.
            int hPadding = getPaddingLeft() + getPaddingRight();
            int vPadding = getPaddingTop() + getPaddingBottom();

            // Get the width and height from the measure specs.
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);


            // Both sizes are zero when neither spec gives a bound, for example when both are
            // UNSPECIFIED.
            if (widthSize == 0 && heightSize == 0) {
                // We have trouble to calculate a suitable size if both width and height
                // are unknown.  Use the recorded values if they are still available.
                widthSize = (int) width;
                heightSize = (int) height;
                widthSize = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.AT_MOST);
                heightSize = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.AT_MOST);
                widthSize = View.MeasureSpec.getSize(widthSize);
                heightSize = View.MeasureSpec.getSize(heightSize);

                // Avoid restarting the view repeatedly.
                if (restartPending && restartListener != null) {
                    restartPending = false;
                    restartListener.onRestart();
                }
            }

            // Get the max size that can be used for the border area.
            int size = widthSize - hPadding;

            int height = heightSize - vPadding;

            // Example with ratio 1.5: width 300 and height 150 give 300 > 225, so size = 225.
            // Width 200 instead gives height = (int)(133.3 + 0.5) = 133.
            if (height > 0) {
                // If both height and width are defined.
                if (size > height * aspectRatio) {
                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    size = (int) (height * aspectRatio + 0.5);
                } else {
                    height = (int) (size / aspectRatio + 0.5);
                }
            } else {
                // If height is unknown.
                height = (int) (size / aspectRatio + 0.5);
            }

            // Padding is added back so the exact spec covers the whole view, border included.
            height += vPadding;

            super.onMeasure(MeasureSpec.makeMeasureSpec(size + hPadding, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setRestartActivity(RestartListener listener) {
        restartListener = listener;
    }

    // Require to request restart of the view if both width and height are unknown.
    public RestartListener restartListener;


    /**
     * Called when measuring finds no width or height and stored values are used instead.
     */
    public interface RestartListener {

        void onRestart();
    }
}

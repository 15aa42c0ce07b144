package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that keeps the width to height ratio that its host sets, fitting inside the space
 * offered. When the parent offers no size at all, it uses the width and height last set and
 * tells the host once through its CardActionListener.
 */
public class MyCardViewNew extends FrameLayout {

    public double aspectRatio = 1.0;
    public float width;
    public float height;
    public boolean restartPending = true;
    public CardActionListener cardActionListener;

    public MyCardViewNew(Context context) {
        super(context);
    }

    public MyCardViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio, float width, float height) {
        if (ratio <= 0.0f || width <= 0 || height <= 0) {
            new IllegalArgumentException("aspect ratio must be positive").printStackTrace();
        }
        this.width = width;
        this.height = height;
        // NaN (0 / 0) or a non-positive ratio would give no size; such a ratio is not kept.
        if (ratio > 0.0f && aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public void setRestartActivity(CardActionListener listener) {
        this.cardActionListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSize = 0;
        }
        if (widthSize == 0 && heightSize == 0) {
            widthSize = (int) width;
            heightSize = (int) height;
            if (restartPending && cardActionListener != null) {
                restartPending = false;
                cardActionListener.onEditorReady();
            }
        }
        int w = widthSize - hPadding;
        int h = heightSize - vPadding;
        if (h > 0 && (w <= 0 || w > h * aspectRatio)) {
            w = (int) (h * aspectRatio + 0.5);
        } else {
            h = (int) (w / aspectRatio + 0.5);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(w, 0) + hPadding, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(h, 0) + vPadding, MeasureSpec.EXACTLY));
    }

    /**
     * The host of the card: told when the card had to size itself from the width and height
     * last set, because its parent offered no size.
     */
    public interface CardActionListener {
        default void onEditorReady() {
        }
    }
}

/*
 * Stand-in for Android-VerticalSeekBar (com.h6ah4i.android.widget.verticalseekbar), which is not
 * served: com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar, a SeekBar turned a quarter
 * turn so that its minimum is at the bottom: it measures and draws sideways and maps touches
 * along its height.
 */
package com.h6ah4i.android.widget.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        // Reads no attributes of its own, so the minimum is always at the bottom, while the
        // library's seekBarRotation attribute can also put it at the top.
        super(context, attrs);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            // Touches never reach SeekBar's own handling, so a listener's onStartTrackingTouch and
            // onStopTrackingTouch are not called on a drag here, as they are by SeekBar and the
            // library.
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                int progress = height <= 0 ? 0 : Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / height)));
                setProgressFromUser(progress);
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Sets the progress as a move of the user's, so the listener hears fromUser true. */
    public void setProgressFromUser(int progress) {
        userChange = true;
        try {
            setProgress(progress);
        } finally {
            userChange = false;
        }
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public boolean userChange = false;

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener l) {
        super.setOnSeekBarChangeListener(l == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                l.onProgressChanged(seekBar, progress, fromUser || userChange);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                l.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                l.onStopTrackingTouch(seekBar);
            }
        });
    }
}

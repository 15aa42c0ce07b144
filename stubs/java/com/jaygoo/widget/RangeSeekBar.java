/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget:rangeseekbar), which is not served:
 * com.jaygoo.widget.RangeSeekBar in its single-thumb form, a track from 0 to 100 with one thumb
 * that the user drags or that setProgress moves. Only the members the app calls.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    public float minProgress = 0f, maxProgress = 100f;
    public float value = 0f;
    public OnRangeChangedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // Reads no XML attributes, so mode, range, colours and thumb size stay fixed, while the
        // library takes them from attributes such as rsb_min and rsb_max.
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        setValue(progress, false);
    }

    public void setValue(float progress, boolean fromUser) {
        value = Math.max(minProgress, Math.min(maxProgress, progress));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, value, fromUser);
        }
    }

    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState state = new SeekBarState();
        state.value = value;
        state.indicatorText = String.valueOf((int) value);
        state.isMin = value == minProgress;
        state.isMax = value == maxProgress;
        // Returns one object twice, so both entries change together, while the library builds a
        // separate state for each thumb.
        return new SeekBarState[]{state, state};
    }

    public float xOf(float v) {
        return thumbRadius + (v - minProgress) / (maxProgress - minProgress) * (getWidth() - 2 * thumbRadius);
    }

    public float valueAt(float x) {
        float usable = getWidth() - 2 * thumbRadius;
        if (usable <= 0) {
            return minProgress;
        }
        return minProgress + Math.max(0f, Math.min(1f, (x - thumbRadius) / usable)) * (maxProgress - minProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(thumbRadius, cy, xOf(value), cy, paint);
        canvas.drawCircle(xOf(value), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                setValue(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setValue(valueAt(event.getX()), true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}

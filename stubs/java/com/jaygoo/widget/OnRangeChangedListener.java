/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget:rangeseekbar), which is not served:
 * com.jaygoo.widget.OnRangeChangedListener, told of the bar's value changes and touches.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    default void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    default void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }
}

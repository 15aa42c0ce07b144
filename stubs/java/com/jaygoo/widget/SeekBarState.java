/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget:rangeseekbar), which is not served:
 * com.jaygoo.widget.SeekBarState, the value of one thumb.
 */
package com.jaygoo.widget;

public class SeekBarState {
    public String indicatorText;
    public float value;
    public boolean isMin;
    public boolean isMax;

    @Override
    public String toString() {
        return "indicatorText: " + indicatorText + " ,isMin: " + isMin + " ,isMax: " + isMax;
    }
}

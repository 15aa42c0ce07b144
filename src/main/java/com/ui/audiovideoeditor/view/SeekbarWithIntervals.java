package com.ui.audiovideoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

/**
 * A seek bar that snaps to a list of labelled steps (the speed tool's "2.0x", "1.5x", ...). The
 * labels sit in a row under the bar, one per step; progress is the index of the chosen step.
 */
public class SeekbarWithIntervals extends LinearLayout {
    public SeekBar seekBar;
    public LinearLayout labels;

    public SeekbarWithIntervals(Context context) {
        this(context, null);
    }

    public SeekbarWithIntervals(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seekBar = new SeekBar(context);
        labels = new LinearLayout(context);
        labels.setOrientation(HORIZONTAL);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * One step per label; the bar's maximum becomes the last index.
     */
    public void setIntervals(List<String> intervals) {
        labels.removeAllViews();
        for (int i = 0; i < intervals.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(intervals.get(i));
            label.setGravity(i == 0 ? Gravity.START : (i == intervals.size() - 1 ? Gravity.END : Gravity.CENTER_HORIZONTAL));
            labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        seekBar.setMax(Math.max(0, intervals.size() - 1));
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }
}

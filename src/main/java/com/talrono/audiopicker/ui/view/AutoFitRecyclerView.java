/*
 * Column width is read from the layout attributes once in init, and every later measure pass
 * divides the measured width by it to reset the span count of the grid manager created there.
 */
package com.talrono.audiopicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid RecyclerView whose column count follows its width: as many columns of android:columnWidth
 * as fit, at least one. Without a column width it keeps two columns.
 */
public class AutoFitRecyclerView extends RecyclerView {
    public GridLayoutManager manager;
    public int columnWidth = -1;

    public AutoFitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // An unset attribute yields the -1 default, which keeps columnWidth non-positive so
            // onMeasure never changes the span count.
            android.content.res.TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        manager = new GridLayoutManager(context, 2);
        setLayoutManager(manager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // Integer division floors the count: a 1000 px width with 300 px columns gives 3
            // spans, and a width narrower than one column still gives 1.
            manager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
        }
    }
}

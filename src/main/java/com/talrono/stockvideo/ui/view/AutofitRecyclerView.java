package com.talrono.stockvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppConfig;

/**
 * Grid of the stock video list. With android:columnWidth set it fits as many columns as the
 * width allows; without it, it keeps the module's span count (AppConfig.spanCount).
 */
public class AutofitRecyclerView extends RecyclerView {
    public GridLayoutManager gridLayoutManager;
    public int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        this(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            android.content.res.TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        gridLayoutManager = new GridLayoutManager(context, Math.max(1, AppConfig.getInstance().spanCount));
        setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            gridLayoutManager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
        }
    }
}

/*
 * Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which is not served: a
 * small dot indicator with the members the app calls, in the package the library uses.
 */
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

/** One dot a page of the attached ViewPager; the dot of the current page is highlighted. */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public AnimationType animationType = AnimationType.NONE;
    public int count;
    public int selection;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float radius;
    public final float padding;
    public int selectedColor = Color.parseColor("#FFFFFF");
    public int unselectedColor = Color.parseColor("#66FFFFFF");
    public final DataSetObserver countObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        // Reads no XML attributes, so size, spacing and colours stay fixed, and setViewPager must
        // be called, because the library's piv_viewPager attribute is not looked up here.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        padding = 6 * density;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().unregisterDataSetObserver(countObserver);
            }
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            if (pager.getAdapter() != null) {
                pager.getAdapter().registerDataSetObserver(countObserver);
            }
            selection = pager.getCurrentItem();
        }
        updateCount();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type != null ? type : AnimationType.NONE;
        invalidate();
    }

    public void updateCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        count = adapter != null ? adapter.getCount() : 0;
        if (selection >= count) {
            selection = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float scale = animationType == AnimationType.SCALE ? 1.5f : 1f;
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * padding + radius * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2 * scale) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * padding;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == selection;
            paint.setColor(selected ? selectedColor : unselectedColor);
            float r = selected && animationType == AnimationType.SCALE ? radius * 1.5f : radius;
            canvas.drawCircle(x, y, r, paint);
            x += radius * 2 + padding;
        }
    }

    /**
     * Scroll offsets are ignored, so the highlight only jumps when a page is selected, while the
     * library can make it follow the swipe when interactive animation is on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selection = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

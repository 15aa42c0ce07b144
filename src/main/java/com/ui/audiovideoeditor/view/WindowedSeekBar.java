/*
 * Draws a two-handle range selector: a gradient bar runs from the left handle's icon to the right
 * handle's icon. A touch drags either handle, or shifts the whole window when it lands between
 * them. Positions are pixels measured against a width set by setViewWidth rather than the measured
 * width, so setViewWidth must run before layoutThumbs, any touch or any setter. Each touch event
 * and each setter re-clamps the handles against the edges and minRange. It then converts them to
 * percents of the track between the icons and reports them to the RangeChangeListener if one is
 * set.
 */
package com.ui.audiovideoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.socialmediavideoadsmaker.R;

public class WindowedSeekBar extends AppCompatImageView {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_LEFT = 1;
    private static final int DRAG_RIGHT = 2;
    /**
     * Movement since the last applied window shift, used to decide whether the gesture is
     * horizontal.
     */
    public float deltaX;
    public float deltaY;
    public Bitmap leftIcon;
    /**
     * Updated only when a window shift is applied, so moves that are not applied add up until one
     * is.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Chosen on ACTION_DOWN and reset to DRAG_NONE only on ACTION_UP; ACTION_CANCEL leaves it
     * unchanged.
     */
    public int dragMode;
    /**
     * Percents of the track, recomputed only in updatePercents, which runs only when a listener is
     * set.
     */
    public int leftPercent;
    /**
     * Inner edge of the left icon, which is drawn from leftThumbX minus its width, so the lowest
     * allowed value is that width; rightThumbX is the right icon's left edge.
     */
    public int leftThumbX;
    public Paint paint;
    public RangeChangeListener rangeListener;
    public Bitmap rightIcon;
    public int rightPercent;
    public int rightThumbX;
    /**
     * Gap between finger and handle at ACTION_DOWN, kept during the drag so the handle does not
     * jump to the finger.
     */
    public int touchOffset;
    // 0 = down, 1 = move, 2 = up/cancel, 3 = not touched yet
    public int touchState;
    public int trackWidth;
    /**
     * Smallest pixel gap kept between the handles.
     */
    public int minRange;
    public int viewWidth;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface RangeChangeListener {
        void onRangeChanged(int leftPercent, int leftX, int rightPercent, int rightX, int width, int state);

        void onTouchEnd(int state);
    }


    public WindowedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        getClass().getSimpleName();
        // Setters report this not-touched state to the listener until the first touch.
        touchState = 3;
        minRange = 0;
        leftIcon = BitmapFactory.decodeResource(getResources(), R.drawable.iconleft);
        rightIcon = BitmapFactory.decodeResource(getResources(), R.drawable.iconright);
        viewWidth =0;

    }

    /**
     * Converts handle pixels to percents using integer division. With 40 px icons and viewWidth
     * 1000 the track is 920 px: leftThumbX 40 gives 0, and rightThumbX 500 gives (460 × 100) / 920
     * = 50. A zero-width track makes the division throw ArithmeticException.
     */
    public final void updatePercents() {
        leftPercent = ((leftThumbX - leftIcon.getWidth()) * 100) / (getWidth1() - (leftIcon.getWidth() + rightIcon.getWidth()));
        rightPercent = ((rightThumbX - leftIcon.getWidth()) * 100) / (getWidth1() - (leftIcon.getWidth() + rightIcon.getWidth()));
    }

    /**
     * Grows the layout height to fit the icons and forces the width to viewWidth. It then puts the
     * left handle at its leftmost allowed spot and the right handle at mid-width.
     */
    public void layoutThumbs() {
        if (leftIcon.getHeight() > getHeight()) {
            getLayoutParams().height = leftIcon.getHeight();
        }
        getLayoutParams().width = getWidth1();
        leftThumbX = leftIcon.getWidth();
        rightThumbX = getWidth1() / 2;
        invalidate();
    }

    public int getWidth1() {
        return viewWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(90, 0, 0,leftIcon.getHeight(), Color.parseColor("#F8A549"), Color.parseColor("#fbc993"), Shader.TileMode.MIRROR));

        paint.setAntiAlias(true);
        // The bar spans from the left icon's left edge to the right icon's right edge.
        canvas.drawRect(new Rect(leftThumbX-leftIcon.getWidth(), 0, rightThumbX + rightIcon.getWidth(), leftIcon.getHeight()), paint);

        canvas.drawBitmap(leftIcon, leftThumbX - leftIcon.getWidth(), 0.0f, this.paint);
        canvas.drawBitmap(rightIcon, (float) (rightThumbX), 0.0f, this.paint);

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            // The left hit area is the left icon itself. The right one runs from rightThumbX for
            // the left icon's width. A touch on neither keeps the previous dragMode.
            if (x < leftThumbX - leftIcon.getWidth() || x > leftThumbX) {
                if (x >= rightThumbX && x <= rightThumbX + leftIcon.getWidth()) {
                    dragMode = DRAG_RIGHT;
                    touchOffset = rightThumbX - x;
                }
            } else {
                dragMode = DRAG_LEFT;
                touchOffset = x - leftThumbX;
            }
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            touchState = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragMode == DRAG_LEFT) {
                leftThumbX = ((int) event.getX()) - touchOffset;
                if (((float)leftThumbX) < (float) leftIcon.getWidth()) {
                    leftThumbX = leftIcon.getWidth();
                }
            } else if (dragMode == DRAG_RIGHT) {
                rightThumbX = touchOffset + ((int) event.getX());
            } else if (((int) event.getX()) > leftThumbX && ((int) event.getX()) < rightThumbX) {
                // dragging between the thumbs moves the whole window
                int x1 = (int) event.getX();
                int y = (int) event.getY();
                // A window shift needs the touch strictly between the handles and more horizontal
                // than vertical movement.
                deltaX = ((float) x1) - lastTouchX;
                deltaY = ((float) y) - lastTouchY;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (deltaX > 0.0f) {
                        // The window shifts right only while rightPercent is below 100. Both
                        // handles move by the same delta, and the right-handle clamps then keep it
                        // inside the view.
                        if (rightPercent < 100) {
                            leftThumbX = (int) (((float) leftThumbX) + deltaX);
                            rightThumbX = (int) (((float) rightThumbX) + deltaX);
                            lastTouchX = (float) x1;
                            lastTouchY = (float) y;
                            if (rightThumbX > getWidth1() - rightIcon.getWidth()) {
                                rightThumbX = getWidth1() - rightIcon.getWidth();
                            }
                            if (rightThumbX <= (leftIcon.getWidth() + 1) + minRange) {
                                rightThumbX = (leftIcon.getWidth() + 1) + minRange;
                            }
                            if (rightThumbX <= leftThumbX + minRange) {
                                leftThumbX = (rightThumbX - 1) - minRange;
                            }
                        }
                    } else if (leftPercent > 0) {
                        // A leftward shift stops once leftPercent reaches 0 and uses the
                        // left-handle clamps.
                        leftThumbX = (int) (((float) leftThumbX) + deltaX);
                        rightThumbX = (int) (((float) rightThumbX) + deltaX);
                        lastTouchX = (float) x1;
                        lastTouchY = (float) y;
                        if (leftThumbX < leftIcon.getWidth()) {
                            leftThumbX = leftIcon.getWidth();
                        }
                        if (leftThumbX >= getWidth1() - (rightIcon.getWidth() + minRange)) {
                            leftThumbX = getWidth1() - (rightIcon.getWidth() + minRange);
                        }
                        if (leftThumbX > rightThumbX - minRange) {
                            rightThumbX = (leftThumbX + 1) + minRange;
                        }
                    }
                }
            }
            touchState = 1;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            dragMode = DRAG_NONE;
            touchState = 2;
            if (rangeListener != null) {
                rangeListener.onTouchEnd(2);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchState = 2;
            if (rangeListener != null) {
                rangeListener.onTouchEnd(2);
            }
        }
        // The right handle is capped at the view's right edge minus its icon, and kept minRange
        // plus one pixel past the left icon. The left handle is then pushed back to keep the gap.
        // With width 1000, 40 px icons and minRange 0, a rightThumbX of 990 becomes 960. A
        // rightThumbX of 300 against a leftThumbX of 300 moves the left handle to 299.
        if (dragMode == DRAG_RIGHT) {
            if (rightThumbX > getWidth1() - rightIcon.getWidth()) {
                rightThumbX = getWidth1() - rightIcon.getWidth();
            }
            if (rightThumbX <= (leftIcon.getWidth() + 1) + minRange) {
                rightThumbX = (leftIcon.getWidth() + 1) + minRange;
            }
            if (rightThumbX <= leftThumbX + minRange) {
                leftThumbX = (rightThumbX - 1) - minRange;
            }
        } else if (dragMode == DRAG_LEFT) {
            // The left handle is held at or above its icon width and below viewWidth minus the
            // right icon and minRange. The right handle is pushed ahead to keep the gap.
            if (leftThumbX < leftIcon.getWidth()) {
                leftThumbX = leftIcon.getWidth();
            }
            if (leftThumbX >= getWidth1() - (rightIcon.getWidth() + minRange)) {
                leftThumbX = getWidth1() - (rightIcon.getWidth() + minRange);
            }
            if (leftThumbX > rightThumbX - minRange) {
                rightThumbX = (leftThumbX + 1) + minRange;
            }
        }
        invalidate();
        // Reported on every event, including right after onTouchEnd on up or cancel.
        if (rangeListener != null) {
            updatePercents();
            rangeListener.onRangeChanged(leftPercent,(leftThumbX), rightPercent, (rightThumbX), getWidth1(), touchState);
        }
        return true;
    }

    /**
     * Any percent below 100 is raised by one before scaling, and the left icon width is not added.
     * A 920 px track at 20 gives 920 × 21 / 100 = 193.
     */
    public void setLeftThumb(double percent) {
        if (percent < 100.0d) {
            percent += 1.0d;
        }
        trackWidth = getWidth1() - (leftIcon.getWidth() + rightIcon.getWidth());
        leftThumbX = (int) (((double) trackWidth) * percent / 100.0d);
        if (((float)leftThumbX) < (float) leftIcon.getWidth()) {
            leftThumbX = leftIcon.getWidth();
        }
        if (leftThumbX >= getWidth1() - (rightIcon.getWidth() + minRange)) {
            leftThumbX = getWidth1() - (rightIcon.getWidth() + minRange);
        }
        if (leftThumbX > (float) (rightThumbX - minRange)) {
            rightThumbX = (leftThumbX + 1) + minRange;
        }
        invalidate();
        if (rangeListener != null) {
            updatePercents();
            rangeListener.onRangeChanged(leftPercent, (leftThumbX), rightPercent, (rightThumbX), getWidth1(), touchState);
        }
    }

    /**
     * Mirrors setLeftThumb but adds the left icon width after scaling. A 920 px track at 50 gives
     * 469, then 509.
     */
    public void setRightThumb(double percent) {
        if (percent < 100.0d) {
            percent += 1.0d;
        }
        trackWidth = getWidth1() - (leftIcon.getWidth() + rightIcon.getWidth());
        rightThumbX = (int) (((double) trackWidth) * percent / 100.0d);
        rightThumbX = rightThumbX + leftIcon.getWidth();
        if (rightThumbX > getWidth1() - rightIcon.getWidth()) {
            rightThumbX = getWidth1() - rightIcon.getWidth();
        }
        if (rightThumbX <= (leftIcon.getWidth() + 1) + minRange) {
            rightThumbX = (leftIcon.getWidth() + 1) + minRange;
        }
        if (rightThumbX <= leftThumbX + minRange) {
            leftThumbX = (rightThumbX - 1) - minRange;
        }
        invalidate();
        if (rangeListener != null) {
            updatePercents();
            rangeListener.onRangeChanged(leftPercent, (leftThumbX), rightPercent, (rightThumbX), getWidth1(), touchState);
        }
    }

    /**
     * Converts a percent of the track to pixels, so 10 on a 920 px track gives 92. It then
     * re-applies both handles' clamps so the current positions keep the new gap.
     */
    public void setMinRange(double percent) {
        trackWidth = getWidth1() - (leftIcon.getWidth() + rightIcon.getWidth());
        minRange = (int) (((double) trackWidth) * percent / 100.0d);
        if (rightThumbX > getWidth1() - rightIcon.getWidth()) {
            rightThumbX = getWidth1() - rightIcon.getWidth();
        }
        if (rightThumbX <= (leftIcon.getWidth() + 1) + minRange) {
            rightThumbX = (leftIcon.getWidth() + 1) + minRange;
        }
        if (rightThumbX <= leftThumbX + minRange) {
            leftThumbX = (rightThumbX - 1) - minRange;
        }
        if (leftThumbX < leftIcon.getWidth()) {
            leftThumbX = leftIcon.getWidth();
        }
        if (leftThumbX >= getWidth1() - (rightIcon.getWidth() + minRange)) {
            leftThumbX = getWidth1() - (rightIcon.getWidth() + minRange);
        }
        if (leftThumbX > rightThumbX - minRange) {
            rightThumbX = (leftThumbX + 1) + minRange;
        }
        invalidate();
        if (rangeListener != null) {
            updatePercents();
            rangeListener.onRangeChanged(leftPercent, (leftThumbX), rightPercent, (rightThumbX), getWidth1(), touchState);
        }
    }

    public void setSeekBarChangeListener(RangeChangeListener listener) {
        rangeListener = listener;
    }

    public void setViewWidth(int width) {
        this.viewWidth = width;
    }
}

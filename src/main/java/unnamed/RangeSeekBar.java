/*
 * Each thumb is held as a fraction from 0 to 1 of the span. valueOf and normalizedOf convert
 * fractions to and from ms, and screenOf and normalizedAt convert them to and from x pixels, with
 * half a thumb kept free at each end. A touch picks the nearer thumb on down, then moveThumb
 * places it on move and on release, clamped by minGap and maxGap. Each change is reported through
 * Listener. setAbsoluteRange resets the selection, and setMaxShootTime narrows it at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The video trimmer's range bar, laid over the frame strip: two thumbs choose a start and an end
 * between the absolute minimum and maximum (ms), never closer together than the minimum length.
 * Positions are kept as fractions of the width.
 */
public class RangeSeekBar extends View {

    /**
     * Which thumb a touch holds. In pressedThumb, null means no thumb is held.
     */
    public enum Thumb {MIN, MAX}

    /**
     * Called on down and on release. Cancel is also reported as ACTION_UP. Moves are reported only
     * when notifyWhileDragging is set. isMin is true only while the MIN thumb is held.
     */
    public interface Listener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    /**
     * The span in ms that fractions map onto. If both ends are equal, every value maps to fraction
     * 0.
     */
    public long absoluteMinValue, absoluteMaxValue;
    /**
     * The setters and moveThumb keep the min fraction at or below the max fraction.
     */
    public double normalizedMinValue = 0d, normalizedMaxValue = 1d;
    /**
     * The shortest selection in ms, turned into a fraction by minGap. 0 allows both thumbs to
     * meet.
     */
    public long minShootTime = 0;
    /** Longest selection in ms; 0 for no limit. */
    public long maxShootTime = 0;
    /**
     * When false, only press and release reach the listener.
     */
    public boolean notifyWhileDragging = false;
    public Listener listener;
    public Thumb pressedThumb;
    /** The range when the thumb was pressed: a drag is measured on it, though the range changes under the finger. */
    public long dragMinValue, dragMaxValue;
    /**
     * One Paint serves every draw. onDraw sets its style and colour again before each shape.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12dp wide. Half of this is inset at each end, so thumb centres at fractions 0 and 1 stay
     * inside the view.
     */
    public final float thumbWidth;
    public final int barHeight;

    public RangeSeekBar(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = 12 * density;
        barHeight = (int) (50 * density);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no limit from the parent the width is 300 px. The height is 50dp, cut down to any
        // size given, so AT_MOST 40 px gives 40.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 300 : MeasureSpec.getSize(widthMeasureSpec);
        int height = barHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    /** The new range is the selection: the thumbs stand at its ends. */
    public void setAbsoluteRange(long min, long max) {
        absoluteMinValue = min;
        absoluteMaxValue = max;
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    /** Limits the selection to maxShootTime ms, pulling the end thumb in if it is further away. */
    public void setMaxShootTime(long maxShootTime) {
        this.maxShootTime = maxShootTime;
        // Only the end thumb moves. With a span of 60000 ms and a limit of 15000 ms the gap is
        // 0.25, so a selection of 0.1–0.9 becomes 0.1–0.35.
        double gap = maxGap();
        if (normalizedMaxValue - normalizedMinValue > gap) {
            normalizedMaxValue = normalizedMinValue + gap;
        }
        invalidate();
    }

    /** Fraction of the width that the longest selection takes. */
    public double maxGap() {
        long span = absoluteMaxValue - absoluteMinValue;
        // A limit longer than the span gives 1, meaning no limit: 15000 ms over 10000 ms is min(1,
        // 1.5) = 1. A span of zero or less also gives 1.
        return (maxShootTime <= 0 || span <= 0) ? 1d : Math.min(1d, maxShootTime / (double) span);
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(Listener listener) {
        this.listener = listener;
    }

    public long getSelectedMinValue() {
        return valueOf(normalizedMinValue);
    }

    public long getSelectedMaxValue() {
        return valueOf(normalizedMaxValue);
    }

    /**
     * This clamps only against the other thumb, not against the gaps. A value past the end thumb
     * puts both thumbs on the same point.
     */
    public void setSelectedMinValue(long value) {
        normalizedMinValue = Math.max(0d, Math.min(normalizedOf(value), normalizedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMaxValue = Math.min(1d, Math.max(normalizedOf(value), normalizedMinValue));
        invalidate();
    }

    public long valueOf(double normalized) {
        // With a span of 1000–11000 ms, fraction 0.25 gives 1000 + 2500 = 3500 ms.
        return Math.round(absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    public double normalizedOf(long value) {
        // Guards against dividing by a zero span.
        if (absoluteMaxValue == absoluteMinValue) {
            return 0d;
        }
        return (value - absoluteMinValue) / (double) (absoluteMaxValue - absoluteMinValue);
    }

    public float screenOf(double normalized) {
        // With a width of 300 and a thumb width of 36 (density 3), fraction 0 sits at x 18 and
        // fraction 1 at x 282.
        return (float) (thumbWidth / 2 + normalized * (getWidth() - thumbWidth));
    }

    public double normalizedAt(float x) {
        // This is the inverse of screenOf, clamped to 0..1. With the numbers above, x 150 gives
        // (150 − 18) / 264 = 0.5. A view no wider than a thumb gives 0.
        float usable = getWidth() - thumbWidth;
        if (usable <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - thumbWidth / 2) / usable));
    }

    /** Fraction of the width that the minimum length takes. */
    public double minGap() {
        long span = absoluteMaxValue - absoluteMinValue;
        // A minimum of 3000 ms over a span of 60000 ms gives 0.05.
        return span <= 0 ? 0d : Math.min(1d, minShootTime / (double) span);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in order: the parts outside the selection are dimmed with translucent black, then
        // a white frame inset 2 px is drawn, then solid white thumbs centred on both ends.
        float left = screenOf(normalizedMinValue);
        float right = screenOf(normalizedMaxValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, 2, right, getHeight() - 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left - thumbWidth / 2, 0, left + thumbWidth / 2, getHeight(), paint);
        canvas.drawRect(right - thumbWidth / 2, 0, right + thumbWidth / 2, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press more than two thumb widths from both thumbs (72 px when the thumb is 36)
                // is refused, so it can go elsewhere. A tie goes to MIN.
                float toMin = Math.abs(x - screenOf(normalizedMinValue));
                float toMax = Math.abs(x - screenOf(normalizedMaxValue));
                if (Math.min(toMin, toMax) > thumbWidth * 2) {
                    pressedThumb = null;
                    return false;
                }
                pressedThumb = toMin <= toMax ? Thumb.MIN : Thumb.MAX;
                dragMinValue = absoluteMinValue;
                dragMaxValue = absoluteMaxValue;
                setPressed(true);
                // This keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyListener(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == null) {
                    return false;
                }
                moveThumb(x);
                invalidate();
                if (notifyWhileDragging) {
                    notifyListener(MotionEvent.ACTION_MOVE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like release: the thumb goes to the last x and ACTION_UP is
            // reported. pressedThumb is cleared only after notifying, so the listener still sees
            // which thumb was held.
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == null) {
                    return false;
                }
                moveThumb(x);
                setPressed(false);
                invalidate();
                notifyListener(MotionEvent.ACTION_UP);
                pressedThumb = null;
                return true;
        }
        return false;
    }

    public void moveThumb(float x) {
        // The x position maps to a fraction of the span saved at press time, converts to ms, then
        // converts back to a fraction of the current span, clamped to 0..1. If the span has not
        // changed, this gives the same fraction up to ms rounding.
        double value = Math.max(0d, Math.min(1d, normalizedOf(Math.round(dragMinValue + normalizedAt(x) * (dragMaxValue - dragMinValue)))));
        double gap = minGap();
        if (pressedThumb == Thumb.MIN) {
            // The MIN thumb stays at least minGap below the end thumb, then is pulled up so the
            // selection is no longer than maxGap. With max 0.8, minGap 0.05 and maxGap 0.25, a
            // value of 0.9 gives 0.75 and a value of 0.2 gives 0.55.
            normalizedMinValue = Math.max(0d, Math.min(value, normalizedMaxValue - gap));
            normalizedMinValue = Math.max(normalizedMinValue, normalizedMaxValue - maxGap());
        } else if (pressedThumb == Thumb.MAX) {
            // This mirrors the MIN case: the end thumb stays at least minGap above the start thumb
            // and at most maxGap beyond it.
            normalizedMaxValue = Math.min(1d, Math.max(value, normalizedMinValue + gap));
            normalizedMaxValue = Math.min(normalizedMaxValue, normalizedMinValue + maxGap());
        }
    }

    public void notifyListener(int action) {
        if (listener != null) {
            // isMin is false both for MAX and when no thumb is held.
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action, pressedThumb == Thumb.MIN, pressedThumb);
        }
    }
}

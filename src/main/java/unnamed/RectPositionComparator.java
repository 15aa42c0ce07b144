/*
 * Orders items by their screen bounds, fetched from the rect provider: top edge first, then left,
 * then bottom, then right. The reverse flag flips only the left and right comparisons, so vertical
 * order never changes. The provider is cast to AccessibilityTouchHelper.RectAdapter, so any other
 * RectProvider throws ClassCastException.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public class RectPositionComparator<T> implements Comparator<T> {
    public final boolean reverse;
    public final RectProvider<T> rectProvider;
    /**
     * Scratch rects refilled on every compare to avoid allocation; this shared state makes one
     * instance unfit for concurrent sorts.
     */
    public final Rect firstRect = new Rect();
    public final Rect secondRect = new Rect();

    public RectPositionComparator(boolean reverse, RectProvider<T> rectProvider) {
        this.reverse = reverse;
        this.rectProvider = rectProvider;
    }

    @Override
    public int compare(T t, T t2) {
        Rect rect = this.firstRect;
        Rect rect2 = this.secondRect;
        ((AccessibilityTouchHelper.RectAdapter) this.rectProvider).getBounds(t, rect);
        ((AccessibilityTouchHelper.RectAdapter) this.rectProvider).getBounds(t2, rect2);
        int top = rect.top;
        int otherTop = rect2.top;
        if (top < otherTop) {
            return -1;
        }
        if (top > otherTop) {
            return 1;
        }
        int left = rect.left;
        int otherLeft = rect2.left;
        if (left < otherLeft) {
            // Example with equal tops: left 10 against 40 gives -1, or 1 when reverse is set.
            return this.reverse ? 1 : -1;
        } else if (left > otherLeft) {
            return !this.reverse ? 1 : -1;
        } else {
            int bottom = rect.bottom;
            int otherBottom = rect2.bottom;
            if (bottom < otherBottom) {
                return -1;
            }
            if (bottom > otherBottom) {
                return 1;
            }
            int right = rect.right;
            int otherRight = rect2.right;
            if (right < otherRight) {
                return this.reverse ? 1 : -1;
            } else if (right > otherRight) {
                return !this.reverse ? 1 : -1;
            } else {
                return 0;
            }
        }
    }
}

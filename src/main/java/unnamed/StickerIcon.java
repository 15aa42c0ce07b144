package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * A handle drawn at one corner of the selected sticker (0 left-top, 1 right-top, 2 left-bottom,
 * 3 right-bottom). Touches that start on it go to its event instead of dragging the sticker.
 */
public class StickerIcon {
    public static final float RADIUS = 30f;

    /** What a touch on an icon does to the current sticker of the view. */
    public interface IconEvent {
        void onActionDown(StickerView view, MotionEvent event);

        void onActionMove(StickerView view, MotionEvent event);

        void onActionUp(StickerView view, MotionEvent event);
    }

    public Drawable drawable;
    public int position;
    public IconEvent listener;
    public float x;
    public float y;
    public float radius = RADIUS;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setListener(IconEvent listener) {
        this.listener = listener;
    }

    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    public boolean isHit(float touchX, float touchY) {
        float dx = touchX - x;
        float dy = touchY - y;
        return dx * dx + dy * dy <= radius * radius * 1.44f;
    }
}

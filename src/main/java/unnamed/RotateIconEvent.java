package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/** The rotate handle: dragging it turns the current sticker about its centre after the finger. */
public class RotateIconEvent implements StickerIcon.IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.rotateCurrentStickerTo(event.getX(), event.getY());
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.notifyRotated();
    }
}

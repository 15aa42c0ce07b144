package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/** The resize handle: dragging it scales the current sticker about its centre. */
public class ScaleIconEvent implements StickerIcon.IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.scaleCurrentStickerTo(event.getX(), event.getY());
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.notifyScaled();
    }
}

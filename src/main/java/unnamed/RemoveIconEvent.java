package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/** The delete handle: lifting the finger on it removes the current sticker. */
public class RemoveIconEvent implements StickerIcon.IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}

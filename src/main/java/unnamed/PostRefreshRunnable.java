package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Posted after Save once the permissions are granted, the add-image button hidden and the video
 * paused: draws the card (the layer over the video) at twice the design size and hands it to
 * PrepareVideoTask, which writes it as the overlay and starts the video export.
 */
public class PostRefreshRunnable implements Runnable {
    public final VideoEditorFragment fragment;

    public PostRefreshRunnable(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoEditorFragment f = fragment;
        if (!AppUtils.isContextAlive(f.activity) || !f.isAdded() || f.cardView == null || f.canvasView == null) {
            return;
        }
        try {
            int width = f.cardView.getWidth();
            int height = f.cardView.getHeight();
            if (width <= 0 || height <= 0) {
                return;
            }
            Bitmap overlay = Bitmap.createBitmap((int) f.canvasView.getWidth() * 2,
                    (int) f.canvasView.getHeight() * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            canvas.scale(f.canvasView.getWidth() * 2 / width, f.canvasView.getHeight() * 2 / height);
            // The selection frames and handles are not part of the card.
            f.stickerView.setSelectionHidden(true);
            f.imageStickerView.setSelectionHidden(true);
            f.textStickerView.setSelectionHidden(true);
            f.cardView.draw(canvas);
            f.bitmapFrame = overlay;
            f.exportTask = f.new PrepareVideoTask(null);
            f.exportTask.execute(overlay);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}

package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.socialmediavideoadsmaker.R;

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
        // The selection frames as they were, put back if drawing fails.
        boolean stickerHidden = f.stickerView != null && f.stickerView.selectionHidden;
        boolean imageHidden = f.imageStickerView != null && f.imageStickerView.selectionHidden;
        boolean textHidden = f.textStickerView != null && f.textStickerView.selectionHidden;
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
            f.bitmapFrame = null;
            if (f.stickerView != null) f.stickerView.setSelectionHidden(stickerHidden);
            if (f.imageStickerView != null) f.imageStickerView.setSelectionHidden(imageHidden);
            if (f.textStickerView != null) f.textStickerView.setSelectionHidden(textHidden);
            f.showError(f.getString(R.string.err_process_video));
        }
    }
}

/*
 * Glide request listener that turns a loaded image into a sticker on the photo picker screen. On
 * success it wraps the drawable in an EmojiSticker, using the two offsets, and adds it to the
 * activity's sticker view with the crop point, size and scale captured at construction. Both
 * callbacks return false, so Glide still goes on to apply its own success or failure handling to
 * the target.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class PhotoPickerImageListener implements RequestListener {
    public final PhotoPickerActivity activity;
    public final float offsetX;
    public final float offsetY;
    public final float cropX;
    public final float cropY;
    public final float width;
    public final float height;
    public final double scale;

    public PhotoPickerImageListener(PhotoPickerActivity activity, float offsetX, float offsetY, float cropX, float cropY, float width, float height, double scale) {
        this.activity = activity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.cropX = cropX;
        this.cropY = cropY;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }


    @Override
    public boolean onLoadFailed(GlideException imageModel, Object o, Target target, boolean b) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object o, Object o2, Target target, DataSource DataSource, boolean b) {
        // The listener is raw, so the resource comes in as Object and is cast to Drawable.
        Drawable drawable = (Drawable) o;
        // Any failure while building or adding the sticker is printed and swallowed, so the Glide
        // callback itself never throws.
        try {
            EmojiSticker sticker = new EmojiSticker(drawable, offsetX, offsetY);
            PhotoPickerActivity obMainActivity = this.activity;
            // The activity's stickerSettings are read when the image arrives, not when the request
            // was made.
            obMainActivity.stickerView.addSticker(sticker, 0, cropX, cropY, width, height, obMainActivity.stickerSettings, scale, false);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return false;
    }
}

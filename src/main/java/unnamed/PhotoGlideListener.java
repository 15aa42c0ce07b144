/*
 * Carries the size, bounds and scale for one sticker while Glide loads its image. Once the
 * drawable is ready, it wraps it in an EmojiSticker of the stored width and height. It then adds
 * the sticker to the activity's sticker view at the stored edges, using the activity's current
 * stickerRotation and the stored scale.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class PhotoGlideListener implements RequestListener {

    public final PhotoPickerActivity activity;
    public final double scale;
    public final float height;
    public final float width;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public PhotoGlideListener(PhotoPickerActivity activity, float width, float height, float left, float top, float right, float bottom, double scale) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scale = scale;

    }

    @Override
    public boolean onResourceReady(Object result, Object model, Target target2, DataSource dataSource, boolean isFirstResource) {


        Drawable resource = (Drawable) result;

        // Any error while building or adding the sticker is printed and swallowed, so it never
        // reaches Glide.
        try {
            EmojiSticker emojisite = new EmojiSticker(resource, this.width, this.height);
            PhotoPickerActivity photoPickerActivity = this.activity;
            photoPickerActivity.stickerView.addSticker(emojisite, 0, this.left, this.top, this.right, this.bottom, photoPickerActivity.stickerRotation, this.scale, false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }
        // Returning false from both callbacks lets Glide go on to deliver the result or the error
        // to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException imageRequestModel, Object model, Target target2, boolean isFirstResource) {
        return false;
    }
}

/*
 * A Glide bitmap request listener for EditActivity's downloaded assets. It reports a decoded
 * bitmap to the activity as a load result of true. Failures are passed on to the request's target.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.activity.EditActivity;

/**
 * Counts one of EditActivity's downloaded assets as decoded once its bitmap is ready; a failure
 * is left to the target (ImageLoadFailedListener).
 */
public class ImageLoadedListener implements RequestListener<Bitmap> {

    public final EditActivity activity;

    public ImageLoadedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide call the target's onLoadFailed, where failures are counted.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // The activity is told only while it is still alive.
        if (EditActivity.isActivityAlive(activity)) {
            EditActivity.onStickerImageLoaded(activity, true);
        }
        return false;
    }
}

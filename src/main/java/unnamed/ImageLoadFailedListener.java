/*
 * A Glide target for EditActivity's asset decoding. It reports a failed decode to the activity as
 * a load result of false, and does nothing on success.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ui.activity.EditActivity;

/**
 * Target of EditActivity's asset decoding: a local asset that can't be decoded counts as failed.
 */
public class ImageLoadFailedListener extends CustomTarget<Bitmap> {

    public final EditActivity activity;

    public ImageLoadFailedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The liveness check keeps the callback from reaching an activity that is finishing or
        // gone.
        if (EditActivity.isActivityAlive(activity)) {
            EditActivity.onStickerImageLoaded(activity, false);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}

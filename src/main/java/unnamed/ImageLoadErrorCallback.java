package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ui.mergevideo.activity.VideoMergeActivity;

/**
 * Target of the merge screen's pattern download; the bitmap itself is taken by ImageLoadCallback2.
 * A failed download ends the spinner and says so.
 */
public class ImageLoadErrorCallback extends CustomTarget<Bitmap> {
    public final VideoMergeActivity activity;

    public ImageLoadErrorCallback(VideoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (AppUtils.isContextAlive(activity)) {
            activity.dismissLoading();
            activity.showMessage("Please try again.");
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}

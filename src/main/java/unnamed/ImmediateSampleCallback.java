package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target of CategorySync's preload of a sample image. Loading is all it is for: the image ends up
 * in Glide's caches, and the drawable itself is not kept.
 */
public class ImmediateSampleCallback extends CustomTarget<Drawable> {
    public final CategorySync categorySync;

    public ImmediateSampleCallback(CategorySync categorySync) {
        this.categorySync = categorySync;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}

package unnamed;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target of a list's preview prefetch: the loaded picture is not shown anywhere, it only warms
 * Glide's caches for the card that shows it later.
 */
public class ImageLoadErrorListener extends CustomTarget<Drawable> {

    public final Fragment owner;

    public ImageLoadErrorListener(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that is not a view: subclasses get the loaded drawable in
 * onResourceReady(Object, ImageTransition).
 */
public abstract class ImageTarget extends CustomTarget<Drawable> {

    public abstract void onResourceReady(Object resource, ImageTransition transition);

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        onResourceReady((Object) resource, new ImageTransition(transition));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

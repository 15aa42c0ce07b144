package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target for bitmaps that is not a view: subclasses get the loaded bitmap in
 * onBitmapReady(Object, ImageTransition).
 */
public abstract class BitmapTarget extends CustomTarget<Bitmap> {

    public abstract void onBitmapReady(Object resource, ImageTransition transition);

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onBitmapReady(resource, new ImageTransition(transition));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

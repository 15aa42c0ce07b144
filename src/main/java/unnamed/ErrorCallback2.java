package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target of a schedule row's account picture. ImageLoadListener already puts the picture on the
 * holder; this target only keeps the request alive and clears nothing the holder still shows.
 */
public class ErrorCallback2 extends CustomTarget<Drawable> {

    public final ProfileAdapter adapter;
    public final ProfileAdapter.ProfileViewHolder holder;

    public ErrorCallback2(ProfileAdapter adapter, ProfileAdapter.ProfileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

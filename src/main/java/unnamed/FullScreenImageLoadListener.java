package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.FullScreenActivity;

/**
 * FullScreenActivity's image: when it can't be loaded, the placeholder shows in its place.
 */
public class FullScreenImageLoadListener implements RequestListener<Drawable> {

    public final FullScreenActivity activity;

    public FullScreenImageLoadListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (AppUtils.isContextAlive(activity) && activity.gifImage != null) {
            activity.gifImage.setImageResource(R.drawable.app_img_loader);
            return true;
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}

/*
 * Glide request listener for a profile cell. When loading ends either way it hides the cell's
 * errorProgressBar, and on success it also sets the drawable on profileImage itself. Both
 * callbacks return false, so Glide's default target handling still runs afterwards. The adapter
 * argument is not kept.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {

    public final ProfileAdapter.ProfileViewHolder viewHolder;

    public ImageLoadListener(ProfileAdapter profileAdapter, ProfileAdapter.ProfileViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        viewHolder.errorProgressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast requires the request to load Drawables; any other resource type throws
        // ClassCastException.
        Drawable drawable = (Drawable) resource;
        viewHolder.profileImage.setImageDrawable(drawable);
        viewHolder.errorProgressBar.setVisibility(View.GONE);
        return false;
    }

}

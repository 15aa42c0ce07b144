/*
 * Glide listener tied to one account row's view holder. On success it puts the drawable into that
 * row's picture, and on either outcome it hides the row's spinner.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Profile picture of a post-to-account row: shown in the row; the spinner ends either way.
 */
public class ProfileImageListener implements RequestListener<Drawable> {
    public final PostToAccountAdapter.AccountViewHolder holder;

    public ProfileImageListener(PostToAccountAdapter adapter, PostToAccountAdapter.AccountViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure the picture is left as it was and only the spinner goes.
        holder.errorProgress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The drawable is set here directly, and returning false still lets Glide's target set it
        // as well.
        holder.profileImage.setImageDrawable(resource);
        holder.errorProgress.setVisibility(View.GONE);
        return false;
    }
}

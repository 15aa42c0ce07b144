/*
 * Glide listener for a stored-account card's profile picture. On success it puts the drawable into
 * the card's thumbnail itself, and on both success and failure it hides the card's spinner. Both
 * callbacks return false, so Glide still carries on with its usual handling of the request.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Profile picture of a stored-account card: shown as the card's thumbnail; the spinner ends
 * either way.
 */
public class AccountImageSuccessListener implements RequestListener<Drawable> {
    public final SocialAccountAdapter2.SocialAccountViewHolder holder;

    public AccountImageSuccessListener(SocialAccountAdapter2 adapter, SocialAccountAdapter2.SocialAccountViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.errorProgressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on to its normal failure handling, such as an error
        // drawable set on the request.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The thumbnail is set by hand here, and Glide still hands the drawable to the request's
        // own target, because false is returned.
        holder.bgThumbnail.setImageDrawable(resource);
        holder.errorProgressBar.setVisibility(View.GONE);
        return false;
    }
}

/*
 * A Glide request listener for a NewAppAdapter ad card. It hides that card's progress bar when the
 * icon request ends, whether it succeeded or failed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides an ad card's progress bar once its icon has loaded or failed.
 */
public class ImageLoadCallback implements RequestListener<Drawable> {
    public final NewAppAdapter.ViewHolder holder;

    public ImageLoadCallback(NewAppAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide carry on as usual: on success it puts the drawable into the
        // view, on failure it shows any error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}

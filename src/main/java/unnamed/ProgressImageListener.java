/*
 * Glide listener whose two callbacks do the same thing: hide the given progress bar, whether the
 * image loaded or failed. The image itself is left to Glide's target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.activity.EditActivity;

/**
 * Hides the purchase dialog's image progress once the template image loaded or failed.
 */
public class ProgressImageListener implements RequestListener<Drawable> {

    public final EditActivity activity;
    public final ProgressBar progressBar;

    public ProgressImageListener(EditActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A null bar is allowed, and then the callback changes nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Returning false keeps Glide's own handling, so the target still shows the image or the
        // error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }
}

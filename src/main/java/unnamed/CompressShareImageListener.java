/*
 * Glide request listener that adds no behaviour of its own: both callbacks return false, so
 * Glide's default target handling runs, and the activity given to the constructor is not kept.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.compressvideo.activity.CompressShareActivity;

public class CompressShareImageListener implements RequestListener {

    public CompressShareImageListener(CompressShareActivity activity) {
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves error display to the request's own error or placeholder settings.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

}

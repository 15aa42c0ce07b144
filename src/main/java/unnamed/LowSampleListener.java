package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listens to CategorySync's preload of a sample image. Both callbacks return false, so Glide still
 * hands the result to the target.
 */
public class LowSampleListener implements RequestListener {
    public final CategorySync categorySync;

    public LowSampleListener(CategorySync categorySync) {
        this.categorySync = categorySync;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // A failed preload only costs the cache entry; the list loads the image again when shown.
        String message = "preload failed: " + model;
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}

/*
 * Glide request listener that reports the end of an image load to its ImageViewer, whether the
 * load succeeded or failed. Both callbacks return false, so Glide still does its own default
 * handling of the target afterwards.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageRequestListener implements RequestListener {
    public final ImageViewer owner;

    public ImageRequestListener(ImageViewer viewer) {
        this.owner = viewer;
    }

    @Override
    public boolean onLoadFailed(GlideException model, Object loadModel, Target target, boolean isFirstResource) {
        // Only the failure path clears the loading flag before it notifies the viewer.
        this.owner.setLoading(false);
        ImageViewer.onImageLoaded(this.owner);
        return false;
    }

    @Override
    public boolean onResourceReady(Object result, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) result;
        ImageViewer.onImageLoaded(this.owner);
        return false;
    }

}

/*
 * A Glide request listener whose two callbacks both return false, so Glide goes on to deliver the
 * drawable or the failure to the target as usual. The CategorySync argument is not kept.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DrawableRequestListener implements RequestListener {
    public DrawableRequestListener(CategorySync sync) {

    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target  target2, DataSource  dataSource2, boolean isFirstResource) {
        // The cast throws ClassCastException if the request loads anything other than a Drawable.
        Drawable drawable = (Drawable) resource;
   
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException model, Object target, Target t1, boolean isFirstResource) {
        return false;
    }
}

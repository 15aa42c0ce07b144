package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableRequestListener implements ResourceRequestListener {
    /**
     * The sync argument is not kept.
     */
    public DrawableRequestListener(CategorySync sync) {

    }

    /**
     * Both callbacks return false and change nothing.
     */
    @Override
    public boolean onResourceReady(Object resource, Object model, Target2  target2, DataSource2  dataSource2, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
   
        return false;
    }

    @Override
    public boolean onLoadFailed(ImageModel model, Object target, Target2 t1, boolean isFirstResource) {
        return false;
    }
}

package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.compressvideo.activity.CompressShareActivity;

/**
 * Neither callback changes any view, and both return false.
 */
public class CompressShareImageListener implements j60 {

    public CompressShareImageListener(CompressShareActivity activity) {
    }

    @Override
    public boolean a(f00 e, Object model, x60 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
        // resource must be a Drawable or this cast throws.
        Drawable drawable = (Drawable) resource;
        return false;
    }

}

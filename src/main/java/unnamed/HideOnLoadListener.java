/*
 * Hides a category row's progress bar once Glide finishes loading its image, whether the load
 * succeeded or failed. Both callbacks return false, so Glide still performs its default handling:
 * it delivers the resource, or the error placeholder, to the target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class HideOnLoadListener implements RequestListener {
        public final CategoryAdapter2.CategoryViewHolder targetHolder;

        public HideOnLoadListener(CategoryAdapter2 adapter2, CategoryAdapter2.CategoryViewHolder targetHolder) {
            this.targetHolder = targetHolder;
        }

        @Override
        public boolean onLoadFailed(GlideException model, Object target, Target targetInfo, boolean isFirstResource) {
            targetHolder.progressBar.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resourceObject, Object model, Target targetInfo, DataSource dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) resourceObject;
            targetHolder.progressBar.setVisibility(View.GONE);
            return false;
        }
    }

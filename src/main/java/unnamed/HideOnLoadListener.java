package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the holder's progress bar once loading ends, on success or failure.
 */
public class HideOnLoadListener implements ResourceRequestListener {
        public final CategoryAdapter2.CategoryViewHolder targetHolder;

        public HideOnLoadListener(CategoryAdapter2 adapter2, CategoryAdapter2.CategoryViewHolder targetHolder) {
            this.targetHolder = targetHolder;
        }

        @Override
        public boolean onLoadFailed(ImageModel model, Object target, Target2 targetInfo, boolean isFirstResource) {
            targetHolder.progressBar.setVisibility(View.GONE);
            // Both callbacks return false. The listener only changes the progress bar and does
            // nothing with the result or error.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resourceObject, Object model, Target2 targetInfo, DataSource2 dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) resourceObject;
            targetHolder.progressBar.setVisibility(View.GONE);
            return false;
        }
    }

/*
 * Glide request listener for one category cell. Whether the load fails or succeeds, it hides the
 * cell's progress bar. Then, while the adapter's activity is still valid, it either shows the
 * image over a transparent background or hides the image view and paints the category background
 * colour. Both callbacks return false, so Glide still applies its default handling to the target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class CategoryImageListener implements RequestListener {
        public final CategoryAdapter categoryAdapter;
        public final CategoryAdapter.CategoryViewHolder viewHolder;

        public CategoryImageListener(CategoryAdapter categoryAdapter, CategoryAdapter.CategoryViewHolder viewHolder) {
            this.categoryAdapter = categoryAdapter;
            this.viewHolder = viewHolder;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            viewHolder.progressBar.setVisibility(View.GONE);
            // The progress bar is hidden first in every case, but the colour lookup and the
            // visibility change are skipped once the activity is no longer valid, since getColor
            // needs the activity as context.
            if (FileUtils3.isActivityValid(categoryAdapter.activity)) {
                viewHolder.layoutCategory.setBackgroundColor(ContextCompat.getColor(categoryAdapter.activity, AudioPickerColors.obaudiopicker_category_bg_color));
                viewHolder.imageView.setVisibility(View.GONE);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) resource;
            viewHolder.progressBar.setVisibility(View.GONE);
            // On success the transparent background lets the loaded image show through in place of
            // the placeholder colour set on failure.
            if (FileUtils3.isActivityValid(categoryAdapter.activity)) {
                viewHolder.layoutCategory.setBackgroundColor(ContextCompat.getColor(categoryAdapter.activity, AudioPickerColors.obaudiopicker_color_trans));
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            return false;
        }
    }

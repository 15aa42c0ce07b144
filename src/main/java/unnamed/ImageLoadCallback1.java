package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Profile picture of a CardSelectAdapter row: shows it in the row and ends the row's spinner;
 * a failed load only ends the spinner.
 */
public class ImageLoadCallback1 implements RequestListener<Drawable> {
    public final CardSelectAdapter.CardViewHolder viewHolder;

    public ImageLoadCallback1(CardSelectAdapter adapter, CardSelectAdapter.CardViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        viewHolder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        viewHolder.profileImage.setImageDrawable(resource);
        viewHolder.progressBar.setVisibility(View.GONE);
        return false;
    }
}

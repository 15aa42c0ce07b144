package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image load of an in-house ad card: the card's progress bar is hidden once the image has loaded
 * or failed. Returning false lets Glide set the image (or its error drawable) itself.
 */
public class AdImageLoadListener implements RequestListener<Drawable> {

    public final InHouseAdAdapter owner;
    public final InHouseAdAdapter.InHouseAdViewHolder holder;

    public AdImageLoadListener(InHouseAdAdapter owner, InHouseAdAdapter.InHouseAdViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        return false;
    }
}

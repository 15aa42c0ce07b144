/*
 * Glide listener for one StickerAdapter row. Both callbacks hide the same progress bar, so the
 * spinner goes away whether the load succeeds or fails.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a pattern thumbnail's progress bar once its image has loaded or failed.
 */
public class StickerThumbCallback implements RequestListener<Drawable> {
    public final StickerAdapter adapter;
    public final StickerAdapter.StickerViewHolder holder;

    public StickerThumbCallback(StickerAdapter stickerAdapter, StickerAdapter.StickerViewHolder stickerViewHolder) {
        adapter = stickerAdapter;
        holder = stickerViewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false tells Glide the event was not handled here, so Glide still applies the
        // error drawable to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false also lets Glide put the loaded drawable into the target as usual.
        return false;
    }
}

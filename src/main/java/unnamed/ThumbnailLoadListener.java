/*
 * Ends a list row's loading spinner once Glide finishes that row's thumbnail request, on success
 * and on failure alike. Both callbacks call hideProgress and return false, so Glide still hands
 * the image or its failure to the target itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.socialmediavideoadsmaker.R;

/**
 * Thumbnail of a list row (picked media in MediaPreviewAdapter, converted videos in
 * ConvertedVideoAdapter): Glide puts it into the row's view; the row's spinner (R.id.progressBar)
 * ends either way.
 */
public class ThumbnailLoadListener implements RequestListener<Drawable> {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ThumbnailLoadListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Looks the spinner up in the holder's current item view on each call, so a row layout without
     * R.id.progressBar is skipped instead of failing.
     */
    public final void hideProgress() {
        View progressBar = holder.itemView.findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        hideProgress();
        // Returning false lets Glide carry on with its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        hideProgress();
        return false;
    }
}

/*
 * RecyclerView adapter that shows sticker thumbnails for a list of PatternImage items. Binding
 * loads each item's compressed image url through the image loader with a progress bar shown,
 * passing a StickerThumbCallback that holds this adapter and the holder; it also sets a pro badge
 * and attaches an ItemClickHandler2 for taps. Recycling a holder asks the loader to clear its
 * thumbnail.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    public ControlsListener clickListener;
    public ImageLoader2 imageLoader;
    /**
     * When true, no item shows the pro badge.
     */
    public boolean isPro;
    public ItemClickListener4 previewListener;
    public ArrayList<PatternImage> stickers = new ArrayList<>();

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView proLabel;
        public ImageView thumb;

        public StickerViewHolder(View view) {
            super(view);
            this.thumb = (ImageView) view.findViewById(R.id.stickerThumb);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.proLabel = (ImageView) view.findViewById(R.id.proLabel);
        }
    }

    public StickerAdapter(Context context, ImageLoader2 imageLoader2, ArrayList<PatternImage> stickerList) {
        this.imageLoader = imageLoader2;
        this.stickers.clear();
        // The adapter keeps the caller's list itself rather than a copy, so later changes to that
        // list appear here once the adapter is notified; the clear above only empties the default
        // list created with the field.
        this.stickers = stickerList;
        this.stickers.size();
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder stickerViewHolder, int i) {
        String imageUrl;
        PatternImage patternImage = this.stickers.get(i);
        // A null or empty compressed url skips loading and hides the progress bar.
        if (patternImage.getCompressedImg() != null && patternImage.getCompressedImg().length() > 0) {
            imageUrl = patternImage.getCompressedImg();
        } else {
            imageUrl = null;
        }
        if (imageUrl != null) {
            stickerViewHolder.progressBar.setVisibility(View.VISIBLE);
            ((ImageLoader) this.imageLoader).loadImage(stickerViewHolder.thumb, imageUrl, new StickerThumbCallback(this, stickerViewHolder), false);
        } else {
            stickerViewHolder.progressBar.setVisibility(View.GONE);
        }
        // getIsFree must be non-null, and only the value 1 counts as free; for example isFree 0
        // with isPro false shows the badge.
        if (!this.isPro && patternImage.getIsFree().intValue() != 1) {
            stickerViewHolder.proLabel.setVisibility(View.VISIBLE);
        } else {
            stickerViewHolder.proLabel.setVisibility(View.GONE);
        }
        stickerViewHolder.itemView.setOnClickListener(new ItemClickHandler2(this, stickerViewHolder));
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pattern_card_sticker, (ViewGroup) null));
    }

    @Override
    public void onViewRecycled(StickerViewHolder stickerViewHolder) {
        super.onViewRecycled(stickerViewHolder);
        ((ImageLoader) this.imageLoader).clearImage(stickerViewHolder.thumb);
    }
}

/*
 * RecyclerView adapter that shows a thumbnail for each media path, with a remove control and a
 * play control on every row. onBindViewHolder shows the play icon for .mp4 paths, asks the
 * ImageLoader for a thumbnail of the resolved path, and wires click listeners that receive the
 * adapter and the holder. onViewRecycled clears the loader's work on the thumbnail view so that a
 * reused row does not show an old image.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class MediaPreviewAdapter extends RecyclerView.Adapter {
    public ItemClickListener3 listener;
    /**
     * The constructor replaces this empty list with the caller's list without copying it, so
     * changes the caller makes show up in getItemCount.
     */
    public ArrayList<String> paths = new ArrayList<>();

    public ImageLoader imageLoader;

    public MediaPreviewAdapter(Context context, ImageLoader imageLoader, ArrayList<String> arrayList) {
        this.paths = arrayList;
        this.imageLoader = imageLoader;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.paths.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        String path = this.paths.get(i);
        // The suffix check is case-sensitive, so "clip.MP4" keeps the icon hidden. Both branches
        // set visibility because holders are reused across rows.
        if (path.endsWith(".mp4"))
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.playIcon.setVisibility(View.GONE);
        this.imageLoader.loadThumbnail(viewHolder.stickerThumb, FileUtils3.resolvePath(path), new ThumbnailLoadListener(this, viewHolder), false);

        // Listeners are replaced on every bind, so a reused holder never keeps the handlers of an
        // earlier row.
        viewHolder.removeButton.setOnClickListener(new RemoveMediaClickListener(this, viewHolder));

        viewHolder.playIcon.setOnClickListener(new PlayMediaClickListener(this, viewHolder));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView removeButton;
        public ImageView stickerThumb;
        public ProgressBar progressBar;
        public LinearLayout playIcon;
        public ViewHolder(View view) {
            super(view);
            this.removeButton = (ImageView) view.findViewById(R.id.btnRemoveImage);
            this.stickerThumb = (ImageView) view.findViewById(R.id.stickerThumb);
            // itemView is the same view that was handed to super, so this lookup searches the same
            // tree as the others.
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            this.playIcon = (LinearLayout) view.findViewById(R.id.play);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(Helpers.inflateLayout(viewGroup, R.layout.card_new_post_create, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        super.onViewRecycled(viewHolder);
        // Clearing before reuse stops a pending thumbnail load from landing in a row that now
        // shows another path.
        this.imageLoader.clear(viewHolder.stickerThumb);
    }
}

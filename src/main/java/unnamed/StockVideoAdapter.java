/*
 * Requests the next page at most once per fetch: the scroll listener sets the shared
 * showingProgress flag and calls the callback, and nothing in this class clears that flag again.
 * The constructor hooks paging and full-width loading rows only when the RecyclerView uses a
 * GridLayoutManager, so the layout manager must be set before the adapter is built. Click and
 * long-click listeners are set on every bind and resolve the item at tap time, so items can change
 * between bind and tap.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Grid of stock videos: a card with the clip's preview and length for each video, and a full-width
 * loading row for null entries and entries whose user id is -11. Scrolling near the end asks the
 * callback for nextPage while hasNextPage is set and no page is being fetched (showingProgress).
 */
public class StockVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance shares it; it is set here when a page is asked for, and it
     * stays set until other code clears it.
     */
    public static boolean showingProgress = false;
    /**
     * Static and shared like showingProgress; this class only reads it, so paging starts only
     * after other code sets it.
     */
    public static boolean hasNextPage = false;

    public Activity activity;
    public ImageLoader imageLoader;
    public ArrayList<StockVideo> items;
    /**
     * Sent as the page argument of onLoadMore and never advanced here.
     */
    public Integer nextPage = 1;
    public ItemClickListener4 clickListener;
    public ItemClickListener4 longClickListener;
    public LoadMoreListener2 callback;

    public StockVideoAdapter(Activity activity, ImageLoader imageLoader, RecyclerView recyclerView, ArrayList<StockVideo> items) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
        // With a null RecyclerView or another layout manager there is no scroll paging, and a
        // loading row takes a single cell.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A loading row fills the whole row, so with a span count of 3 it returns 3,
                    // while a video card returns 1.
                    return getItemViewType(position) == 1 ? layoutManager.getSpanCount() : 1;
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    int total = layoutManager.getItemCount();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    // Fires when the last visible position is within 4 of the end: with 20 items,
                    // lastVisible 16 gives 20 <= 20 and triggers, but lastVisible 15 gives 20 <=
                    // 19 and does not; total > 0 keeps an empty list from asking.
                    if (!showingProgress && hasNextPage && total > 0 && total <= lastVisible + 4) {
                        // Set before the call so that further scroll events during the fetch do
                        // not ask again; it is set even when callback is null.
                        showingProgress = true;
                        if (callback != null) {
                            callback.onLoadMore(nextPage, hasNextPage);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        StockVideo video = items.get(position);
        // The id is a boxed Integer, so it is checked for null before the comparison unboxes it.
        return video == null || (video.getUserId() != null && video.getUserId() == -11) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new LoadingHolder(inflater.inflate(LayoutRes.ob_stock_vid_card_loading, parent, false));
        }
        return new VideoHolder(inflater.inflate(LayoutRes.ob_stock_vid_card_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (!(holder instanceof VideoHolder)) {
            return;
        }
        final VideoHolder videoHolder = (VideoHolder) holder;
        final StockVideo video = items.get(position);
        // Without a tiny rendition no image is requested, and the preview view keeps whatever it
        // last showed.
        if (video.getVideos() != null && video.getVideos().getTiny() != null) {
            imageLoader.loadImage(videoHolder.previewImage, video.getVideos().getTiny().getUrl(), null);
        }
        int seconds = video.getDuration() == null ? 0 : video.getDuration();
        // Minutes and zero-padded seconds: 125 seconds gives "2:05", and a missing duration shows
        // "0:00"; Locale.US keeps the digits ASCII.
        videoHolder.durationText.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than bind time so that a moved item reports its current
                // index; NO_POSITION means the holder is no longer in the list.
                int position = videoHolder.getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(position, (Object) items.get(position));
                }
            }
        });
        videoHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = videoHolder.getAdapterPosition();
                if (longClickListener != null && position != RecyclerView.NO_POSITION) {
                    longClickListener.onItemClick(position, (Object) items.get(position));
                    // Returning true consumes the long press so it does not also count as a click;
                    // with no listener, false lets normal handling go on.
                    return true;
                }
                return false;
            }
        });
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public TextView durationText;

        public VideoHolder(View view) {
            super(view);
            previewImage = view.findViewById(IdRes.imgStockVideo);
            durationText = view.findViewById(IdRes.txtDuration);
        }
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
        }
    }
}

/*
 * Shows a paged list of MusicList2 entries in a RecyclerView, with three row kinds chosen by
 * getItemViewType. A null entry becomes a loading spinner, an entry whose image id is -11 becomes
 * a refresh row, and any other entry becomes a music row with title, tag and download button. A
 * scroll listener added in the constructor tells scrollListener whether the visible range reaches
 * 20 items. Near the end of the list it asks loadMoreListener for a page. isLoading starts true,
 * so no page is requested until something sets it false, and the scroll listener sets it true
 * again after each request.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final ArrayList<MusicList2> musicList;
    public final String category;
    public LoadMoreListener3 scrollListener;
    public LoadMoreListener2 loadMoreListener;
    public AccountActionListener clickListener;
    /**
     * Passed unchanged to onLoadMore as the page to fetch.
     */
    public int page = 1;
    /**
     * Together with lastVisiblePosition, this is refreshed on every scroll event and used for the
     * load-more threshold.
     */
    public int lastItemCount;
    public int lastVisiblePosition;
    /**
     * forceRefresh is only forwarded to onLoadMore; isLoading gates requests so a page is not
     * asked for again while one is pending.
     */
    public Boolean isLoading = true, forceRefresh = false;

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View view) {
            super(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.btnLoadMore);
        }

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loadMore);
        }

    }

    /**
     * Row for a real track. The whole row and the download button each get their own click
     * listener when bound.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final TextView albumText;
        public final ImageView downloadButton;

        public MusicViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.downloadTitle);
            albumText = itemView.findViewById(R.id.downloadAlbum);
            downloadButton = itemView.findViewById(R.id.btnDownloadMusic);
        }
    }

    public MusicListAdapter(Activity activity, RecyclerView mRecyclerView, ArrayList<MusicList2> musicList, String category) {
        this.activity = activity;
        this.musicList = musicList;
        this.category = category;
        musicList.size();
        // Paging on scroll is wired only when a RecyclerView is passed and its layout manager is
        // already set. That manager must be a LinearLayoutManager or a subclass, or the cast
        // fails.
        if (mRecyclerView != null) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int visibleItemCount = layoutManager.getChildCount();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // Roughly the position just past the last visible row. Example: first
                        // visible 15 with 6 children gives 21, which is at least 20, so
                        // onScrolledPastTop(true) is reported. With no rows the first position is
                        // -1.
                        int total = visibleItemCount + firstVisibleItem;
                        if (total >= 20) {
                            if (scrollListener != null) {
                                scrollListener.onScrolledPastTop(true);
                            }
                        } else {
                            if (scrollListener != null) {
                                scrollListener.onScrolledPastTop(false);
                            }
                        }

                        lastItemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                        // Loads when the last visible row is within 10 of the end. Example: with
                        // 50 items, last visible 40 gives 50 <= 50 and triggers a load; last
                        // visible 39 gives 50 <= 49 and does not.
                        if (!isLoading && lastItemCount <= (lastVisiblePosition + 10)) {
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore(page, forceRefresh);
                            }
                            // Set even when no loadMoreListener exists, so later scroll events do
                            // not request the same page again.
                            isLoading = true;
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The null check comes first, so the later getter calls are never made on a null entry.
        if (musicList.get(position) == null) {
            return 1;
        } else if (musicList.get(position) != null && musicList.get(position).getImgId() != null && musicList.get(position).getImgId() == -11) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MusicViewHolder) {
            final MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
            final MusicList2 musicObject = musicList.get(position);

            String titleString = musicObject.getTitle();
            // A null or empty title becomes an empty string. The text is always overwritten, so a
            // recycled row never shows the previous title.
            musicViewHolder.titleText.setText(titleString != null && titleString.length() > 0 ? titleString : "");

            String tag = musicObject.getTag();
            musicViewHolder.albumText.setText(tag != null && tag.length() > 0 ? tag : "");

            boolean downloaded = musicObject.isDownloaded();
            // Downloaded tracks show the add icon; the others show the download icon.
            if (downloaded) {
                musicViewHolder.downloadButton.setImageResource(R.drawable.ic_add_music);
            } else {
                musicViewHolder.downloadButton.setImageResource(R.drawable.obaudiopicker_ic_download);
            }

            String audioFile = musicObject.getAudioFile();
            musicViewHolder.itemView.setOnClickListener(new MusicItemClickListener(this, musicObject, musicViewHolder));
            musicViewHolder.downloadButton.setOnClickListener(new ItemClickListener5(this, musicViewHolder, musicObject));

        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).itemView.setOnClickListener(new LoadMoreClickListener(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0, 1 and 2 match the values returned by getItemViewType. Progress rows have
        // no bind step.
        if (viewType == 0) {
            View view = Helpers.inflateLayout(parent, R.layout.item_recycler_category_music_list, parent, false);
            return new MusicViewHolder(view);
        } else if (viewType == 1) {
            View view = Helpers.inflateLayout(parent, R.layout.view_loading_item, parent, false);
            return new ProgressViewHolder(view);
        } else if (viewType == 2) {
            View view = Helpers.inflateLayout(parent, R.layout.view_refresh_item, parent, false);
            return new LoadMoreViewHolder(view);
        } else {
            return null;
        }
    }
}

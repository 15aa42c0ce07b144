/*
 * RecyclerView adapter for a paged music list with three row kinds: audio rows, a loading row for
 * null entries, and a refresh row for items whose image id is -11. A scroll listener installed by
 * the constructor asks loadMoreListener for the next page near the end of the list. The isLoading
 * flag stops repeated page requests. Audio rows send play and action clicks to itemClickListener.
 * The refresh row posts a page task to the category handler. Each listener field is cast to a
 * concrete handler class when used, so it must be of that class.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

public class RecordingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list itself, so changes the caller makes to
     * that list are what the adapter shows.
     */
    public ArrayList<MusicList> items = new ArrayList<>();
    public Activity activity;
    /**
     * Both are refreshed from the layout manager on every scroll event.
     */
    public int lastVisiblePosition, totalItemCount;
    /**
     * isLoading starts true, so no page is requested until some code sets it to false.
     */
    public Boolean isLoading = true, hasMoreFlag = false;
    /**
     * The current page is passed to onLoadMore and to the refresh row's page task.
     */
    public Integer pageNumber = 1;
    /**
     * Cast to AudioItemClickHandler when used, so any other implementation fails with a
     * ClassCastException.
     */
    public ItemClickListener itemClickListener;
    /**
     * Cast to LoadMoreHandler when used.
     */
    public LoadMoreListener loadMoreListener;
    /**
     * Cast to CategoryClickHandler when used.
     */
    public CategoryClickListener categoryClickListener;
    public String keyword;

    public RecordingAdapter(Activity activity, RecyclerView recyclerView, ArrayList<MusicList> items, String word) {
        this.activity = activity;
        this.items = items;
        this.keyword = word;

        int size = items.size();


        // Paging is only wired when a RecyclerView is given and its layout manager is a
        // LinearLayoutManager or a subclass; any other manager makes the cast throw.
        if (recyclerView != null) {
            final LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int visibleItemCount = layoutManager.getChildCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        if ((visibleItemCount + firstVisibleItemPosition) >= 20) {
                            if (categoryClickListener != null) {
                                CategoryClickHandler categoryHandler = (CategoryClickHandler) categoryClickListener;
                            }
                        } else {
                            if (categoryClickListener != null) {
                                CategoryClickHandler categoryHandler = (CategoryClickHandler) categoryClickListener;
                            }
                        }

                        // The item count includes placeholder rows, since it comes from the layout
                        // manager.
                        totalItemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                        // Request the next page once the last visible item is within ten of the end.
                        if (!isLoading && totalItemCount <= (lastVisiblePosition + 20 / 2)) {
                            // With 30 items and the last visible position at 20, 30 <= 20 + 10
                            // holds and one request goes out; at position 19 it does not.
                            if (loadMoreListener != null) {
                                ((LoadMoreHandler) loadMoreListener).onLoadMore(pageNumber, hasMoreFlag);
                            }
                            // Set right after the request so later scroll events do not ask again
                            // until isLoading is cleared.
                            isLoading = true;
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder.
        if ((items.get(position)) == null) {
            return 1;
        }

        if (items.get(position) != null) {
            // getImgId returns an object, so it is checked for null before the -11 comparison to
            // avoid an unboxing NullPointerException.
            if (items.get(position).getImgId() != null) {

                if ((items).get(position).getImgId() == -11) {
                    return 2;
                }
            }
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof AudioViewHolder) {
            final AudioViewHolder downloadViewHolder = ((AudioViewHolder) viewHolder);
            final MusicList item = (MusicList) items.get(position);


            // Null or empty values become empty strings, so a recycled row never keeps the
            // previous item's text.
            downloadViewHolder.titleView.setText(item.getTitle() != null && item.getTitle().length() > 0 ? item.getTitle() : "");
            downloadViewHolder.albumView.setText(item.getTag() != null && item.getTag().length() > 0 ?
                    item.getTag() : "");

            downloadViewHolder.durationView.setText(item.getDuration() != null && item.getDuration().length() > 0 ?
                    FileUtils3.formatDurationString(item.getDuration()) : "");

            // A tag of "-" (in any case) hides both the album text and the separator dot; any
            // other tag shows them again.
            if (item.getTag() != null && item.getTag().length() > 0 && item.getTag().equalsIgnoreCase("-")) {
                downloadViewHolder.albumView.setVisibility(View.GONE);
                downloadViewHolder.dotView.setVisibility(View.GONE);
            } else {
                downloadViewHolder.albumView.setVisibility(View.VISIBLE);
                downloadViewHolder.dotView.setVisibility(View.VISIBLE);
            }

            // Downloaded items show the use button; others show the download button with its icon
            // reset.
            if (item.isDownloaded()) {
                downloadViewHolder.useButton.setVisibility(View.VISIBLE);
                downloadViewHolder.downloadButton.setVisibility(View.GONE);
            } else {
                downloadViewHolder.downloadButton.setImageResource(DrawableIds.obaudiopicker_ic_download);
                downloadViewHolder.useButton.setVisibility(View.GONE);
                downloadViewHolder.downloadButton.setVisibility(View.VISIBLE);
            }

            item.getAudioFile();
            // Row clicks take one of three paths. A downloaded item with a file and title plays
            // from the local download folder. Otherwise, when connected, it plays from the item's
            // own path. When offline it may show a snackbar.
            downloadViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isDownloaded() && (item.getAudioFile() != null) && (item.getTitle() != null)) {
                        if (itemClickListener != null) {

                            String path = item.getAudioFile();
                            String name = item.getTitle();
                            String key = keyword;

                            // Takes the text after the last '/'; for "a/b/song.mp3" that is
                            // "song.mp3", and a path with no '/' is kept whole.
                            String hash = path.substring(path.lastIndexOf('/') + 1);

                            // With a non-empty custom folder, title "My Song", keyword "pop beats"
                            // and file "song.mp3" give "My_Song_pop_beats_song.mp3".
                            if (AdLauncher.getInstance().getCustomFolder() != null) {
                                if (!AdLauncher.getInstance().getCustomFolder().isEmpty()) {
                                    name = name.replace(" ", "_");
                                    key = key.replace(" ", "_");

                                    String path2 = name + "_" + key + "_" + hash;
                                    hash = path2;
                                }
                            }

                            // The final path is the download folder, a separator and the file name
                            // built above.
                            path = AdLauncher.getInstance().downloadFolder.concat(File.separator).concat(hash);

                            ((AudioItemClickHandler) itemClickListener).onItemPlay(downloadViewHolder.getAdapterPosition(),
                                    path, item.getTitle(),
                                    item.isDownloaded(),
                                    item.getDuration(),
                                    item.getCreditNote(),
                                    item);
                        }
                    } else if (DownloadManager.isConnected()) {
                        // Not downloaded but connected: the item's audio path is passed on
                        // unchanged.
                        if (itemClickListener != null) {
                            ((AudioItemClickHandler) itemClickListener).onItemPlay(downloadViewHolder.getAdapterPosition(),
                                    item.getAudioFile(),
                                    item.getTitle(),
                                    item.isDownloaded(),
                                    item.getDuration(),
                                    item.getCreditNote(),
                                    item);
                        }
                    } else {

                        // Offline: a snackbar is shown only when FileUtils3 also reports no
                        // network, anchored to the download button and using the picker's snackbar
                        // colors.
                        if (downloadViewHolder.downloadButton != null) {

                            if (!FileUtils3.isNetworkAvailable(activity)) {
                                Snackbar snackbar = Snackbar.make(downloadViewHolder.downloadButton, StringIds.obaudiopicker_err_no_internet, Snackbar.LENGTH_LONG);

                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(ContextCompat.getColor(activity, ColorIds.obaudiopicker_snackbar_bg_color));

                                TextView textView = (TextView) sbView.findViewById(ViewIds.snackbar_text);
                                textView.setTextColor(ContextCompat.getColor(activity, ColorIds.obaudiopicker_snackbar_text_color));

                                snackbar.show();
                            }
                        }

                    }

                }
            });


            // The download and use buttons both call onItemAction with the same item.
            // getAdapterPosition is read at click time, so it gives the row's current position
            // rather than the one at bind time.
            downloadViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (itemClickListener != null) {
                        ((AudioItemClickHandler) itemClickListener).onItemAction(downloadViewHolder.getAdapterPosition(), item);
                    }
                }


            });

            downloadViewHolder.useButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (itemClickListener != null) {
                        ((AudioItemClickHandler) itemClickListener).onItemAction(downloadViewHolder.getAdapterPosition(), item);
                    }
                }

            });


        } else if (viewHolder instanceof RefreshViewHolder) {
            RefreshViewHolder refreshViewHolder = (RefreshViewHolder) viewHolder;


            // Reads pageNumber at click time and posts a CategoryPageRunnable to the category
            // recycler view, so it runs on that view's message queue after the click returns.
            refreshViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (categoryClickListener != null) {
                        int page = pageNumber;
                        CategoryClickHandler categoryHandler = (CategoryClickHandler) categoryClickListener;
                        categoryHandler.fragment.recyclerCategoryView.post(new CategoryPageRunnable(categoryHandler, page));
                    }
                }
            });

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the holder that matches getItemViewType; any other type code gets null.
        if (viewType == 0) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    LayoutIds.obaudiopicker_item_recycler_category_music_list, parent, false);


            return new AudioViewHolder(view);
        } else if (viewType == 1) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    LayoutIds.obaudiopicker_view_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == 2) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    LayoutIds.obaudiopicker_view_refresh_item, parent, false);
            return new RefreshViewHolder(view);
        }
        return null;
    }

    /**
     * Looks up the audio row's title, album, duration, dot, download and use views once, so
     * binding does not search the view tree again.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, albumView, durationView, dotView, useButton;
        public ImageView downloadButton;

        public AudioViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.downloadTitle);
            albumView = itemView.findViewById(ViewIds.downloadAlbum);
            durationView = itemView.findViewById(ViewIds.downloadDuration);
            dotView = itemView.findViewById(ViewIds.textviewDot);
            downloadButton = itemView.findViewById(ViewIds.btnDownloadMusic);
            useButton = itemView.findViewById(ViewIds.btnUseMusic);
            LinearLayout linearLayout = itemView.findViewById(ViewIds.linearLayMain);
        }

    }


    /**
     * Holder for the loading row shown in place of a null entry.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(ViewIds.loadMore);
        }
    }

    /**
     * Holder for the refresh row; onBindViewHolder attaches its click listener to the whole row.
     */
    public class RefreshViewHolder extends RecyclerView.ViewHolder {

        public RefreshViewHolder(View itemView) {
            super(itemView);
            ImageView imageButton = itemView.findViewById(ViewIds.btnLoadMore);
        }
    }
}

/*
 * Shows tag rows in a RecyclerView. A null entry is a loading row, and an entry with id -11 is a
 * refresh row. The constructor adds a scroll listener with two jobs. It tells scrollListener
 * whether the user is ten or more rows into the list. It also asks the search fragment for the
 * next page when the last visible row comes near the end. The loading flag gates that request. It
 * is set again on each request, and nothing in this class clears it, so the owner must set it to
 * false before another page can be asked for.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemClickListener4 itemClickListener;
    public ArrayList<TagModel> items = new ArrayList<>();
    public LoadMoreListener3 scrollListener;
    /**
     * Starts as TRUE, so no page request can fire until the owner clears it.
     */
    public Boolean loading = Boolean.TRUE;
    public int lastVisibleIndex, totalCount;
    public SuggestionClickListener loadMoreListener;
    public Boolean loadMoreEnabled = Boolean.FALSE;
    /**
     * Passed unchanged to both the page request and the refresh callback. This class never changes
     * it.
     */
    public Integer loadMoreTag = 1;

    public TagListAdapter(Context context, RecyclerView recyclerView, ArrayList<TagModel> list) {
        // The caller's list is kept, not copied. Later changes to it show up here once the adapter
        // is notified.
        this.items = list;
        list.size();

        if (recyclerView != null) {
            // The listener is added only when a RecyclerView with a linear layout manager is
            // given. That manager is captured now, so a manager set later is not seen.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int visibleItemCount = layoutManager.getChildCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // Example: 6 rows visible starting at position 4 gives 10, so true is
                        // sent. Starting at 3 gives 9, so false is sent. This is reported on every
                        // scroll event.
                        if (visibleItemCount + firstVisibleItemPosition >= 10) {
                            LoadMoreListener3 loadMoreListener = TagListAdapter.this.scrollListener;
                            if (loadMoreListener != null) {
                                loadMoreListener.onScrolledPastTop(true);
                            }
                        } else {
                            LoadMoreListener3 loadMoreListener2 = TagListAdapter.this.scrollListener;
                            if (loadMoreListener2 != null) {
                                loadMoreListener2.onScrolledPastTop(false);
                            }
                        }

                        TagListAdapter.this.totalCount = layoutManager.getItemCount();
                        TagListAdapter.this.lastVisibleIndex = layoutManager.findLastVisibleItemPosition();

                        // A page is requested once five or fewer rows remain past the last visible
                        // one. Example: 20 items with the last visible at 15 gives 20 <= 20, so a
                        // request fires.
                        if (!loading && totalCount <= (lastVisibleIndex + 5)) {
                            SuggestionClickListener suggestionClickListener = loadMoreListener;

                            // This refers to the outer loadMoreListener field, not the local of
                            // the same name above. It must be a TagSearchFragment, or the cast
                            // throws.
                            if (suggestionClickListener != null) {
                                ((TagSearchFragment) suggestionClickListener).onLoadMoreTag(loadMoreTag,
                                    loadMoreEnabled);
                            }
                            // Setting the flag here stops further scroll events from firing
                            // duplicate requests while the page loads.
                            loading = Boolean.TRUE;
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
        // A null entry gives type 1, loading. An entry with id -11 gives type 2, refresh. Every
        // other entry gives type 0, tag. onCreateViewHolder uses these same three numbers.
        return items.get(position) == null ? 1
            : items.get(position) != null && items.get(position).getId() != null
                && items.get(position).getId() == -11 ? 2 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TagViewHolder) {
            TagViewHolder tagViewHolder = (TagViewHolder) viewHolder;
            final TagModel tag = this.items.get(position);
            if (tag != null && tag.getTagName() != null) {
                tagViewHolder.tagName.setText(tag.getTagName());
            }
            ((TagViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read at click time, so rows moved after binding report where
                    // they are now.
                    if (TagListAdapter.this.itemClickListener != null) {
                        TagListAdapter.this.itemClickListener
                            .onItemClick(tagViewHolder.getAdapterPosition(), tag.getTagName());
                    }
                }
            });
        } else if (viewHolder instanceof RefreshViewHolder) {
            RefreshViewHolder refreshViewHolder2 = (RefreshViewHolder) viewHolder;
            refreshViewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Helpers.newBuilder("onClick: - ").append(TagListAdapter.this.loadMoreTag).toString();
                    // Tapping the refresh row asks the scroll listener to reload with the current
                    // loadMoreTag.
                    LoadMoreListener3 loadMoreListener = TagListAdapter.this.scrollListener;
                    if (loadMoreListener != null) {
                        loadMoreListener.onRefresh(TagListAdapter.this.loadMoreTag);
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = Helpers.inflateLayout(parent, R.layout.card_search_popular_tags_list, parent, false);
            return new TagViewHolder(view);
        } else if (viewType == 1) {
            View view = Helpers.inflateLayout(parent, R.layout.view_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == 2) {
            View view = Helpers.inflateLayout(parent, R.layout.view_refresh_item, parent, false);
            return new RefreshViewHolder(view);
        } else {
            // Unreachable in practice, because getItemViewType only produces 0, 1 and 2.
            return null;
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagName;

        public TagViewHolder(View view) {
            super(view);
            this.tagName = (TextView) view.findViewById(R.id.textCatelogNameTag);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View loadingView) {
            super(loadingView);
            ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.loadMore);
        }
    }

    public class RefreshViewHolder extends RecyclerView.ViewHolder {
        public RefreshViewHolder(View loadingView) {
            super(loadingView);
            ImageView refresh = (ImageView) loadingView.findViewById(R.id.btnLoadMore);
        }
    }
}

/*
 * Shows search tags in a RecyclerView with three row kinds, chosen by each element. A null entry
 * is a loading spinner row, a tag with id -11 is a reload row, and any other tag shows its name
 * and can be clicked. The constructor attaches a scroll listener that tells refreshListener
 * whether the view has scrolled past the first ten rows. When the view is within five rows of the
 * end, the listener asks loadMoreListener for nextPage and then sets isLoading so the request is
 * not repeated. Tag and load-more calls go through casts to SearchTagFragment.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "r91";
    public LoadMoreListener refreshListener;
    public TagClickListener tagClickListener;
    public OnLoadMoreListener loadMoreListener;
    public ArrayList<SearchTag> tags = new ArrayList<>();

    public int totalItemCount;
    public int lastVisiblePosition;


    /**
     * isLoading starts true, so the scroll listener requests no page until it is set to false.
     */
    public Boolean isLoading= Boolean.TRUE,
            isLastPage = Boolean.FALSE;

    /**
     * Page number passed to onLoadMore and onReload; it starts at 1.
     */
    public Integer nextPage = 1;

    public TagAdapter(ArrayList<SearchTag> items, Context context, RecyclerView recyclerView) {
        this.tags = items;
        // The scroll listener is added only when the RecyclerView passed in already has a layout
        // manager, and that manager must be a LinearLayoutManager or the cast throws.
        if (recyclerView != null) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (linearLayoutManager != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                        super.onScrolled(recyclerView, i, i2);
                        int childCount = linearLayoutManager.getChildCount(),
                                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                        // Example: with the first visible position at 6 and 5 children on screen,
                        // 11 >= 10 reports true; with the first visible at 2 and 5 children, 7
                        // reports false.
                        if (firstVisibleItem + childCount >= 10) {
                            if (TagAdapter.this.refreshListener != null) {
                                TagAdapter.this.refreshListener.setScrolledPastLimit(true);
                            }
                        } else {
                            if (TagAdapter.this.refreshListener != null) {
                                TagAdapter.this.refreshListener.setScrolledPastLimit(false);
                            }
                        }
                        TagAdapter.this.totalItemCount = linearLayoutManager.getItemCount();
                        TagAdapter.this.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                        // Example: with 20 items and the last visible position at 15, 20 <= 20
                        // triggers a load; with the last visible at 14, 20 <= 19 does not.
                        if (!TagAdapter.this.isLoading && TagAdapter.this.totalItemCount <= TagAdapter.this.lastVisiblePosition + 5) {
                            if (TagAdapter.this.loadMoreListener != null) {
                                ((SearchTagFragment) TagAdapter.this.loadMoreListener).onLoadMore(TagAdapter.this.nextPage, TagAdapter.this.isLastPage);
                            }
                            // Set even when no listener is attached, so requests stop until
                            // isLoading becomes false again.
                            TagAdapter.this.isLoading = true;
                        }


                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.tags.size();
    }


    @Override
    public int getItemViewType(int i) {
        // A null entry maps to type 1, the loading spinner row.
        if (this.tags.get(i) == null) {
            return 1;
        }
        // A tag whose id is -11 maps to type 2, the reload row; every other tag maps to type 0.
        return (this.tags.get(i) == null || this.tags.get(i).getId() != -11) ? 0 : 2;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TagViewHolder) {
            final TagViewHolder itemHolder = (TagViewHolder) viewHolder;
            final String str = this.tags.get(i).getTagName();
            if (!str.isEmpty()) {
                itemHolder.tagName.setText(str);
            } else {
                itemHolder.tagName.setText("");
            }
            itemHolder.tagItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time; -1 means the holder no longer maps to an
                    // item. Empty tag names are ignored.
                    if (TagAdapter.this.tagClickListener != null && itemHolder.getAdapterPosition() != -1 && !str.isEmpty()) {
                        ((SearchTagFragment) TagAdapter.this.tagClickListener).onTagItemClick(itemHolder.getAdapterPosition(), str);
                    }

                }


            });

        } else if (viewHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) viewHolder;
            // The whole reload row is clickable and asks refreshListener to reload nextPage.
            loadMoreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TagAdapter.this.refreshListener != null) {
                        TagAdapter.this.refreshListener.onReload(TagAdapter.this.nextPage);
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new TagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_font_card_search_tag, viewGroup, false));
        } else if (i == 1) {
            return new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_font_view_loading_item, viewGroup, false));
        } else if (i != 2) {
            // getItemViewType returns only 0, 1 or 2, so this branch is not reached for this
            // adapter's own rows.
            return null;
        } else {
            return new LoadMoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_font_view_refresh_item, viewGroup, false));
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
            ProgressBar pbLoadMore = view.findViewById(ViewIds2.ob_font_loadMore);
        }
    }


    public class TagViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout tagItemLayout;
        public TextView tagName;

        public TagViewHolder(View view) {
            super(view);
            this.tagName =  view.findViewById(ViewIds2.tagName);
            this.tagItemLayout =  view.findViewById(ViewIds2.tagItemLay);

        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public ImageView loadMoreButton;

        public LoadMoreViewHolder(View view) {
            super(view);
            loadMoreButton =  view.findViewById(ViewIds2.btnLoadMore);

            // The button is hidden when the holder is created, so the row shows without it while
            // its item view still takes clicks.
            if (loadMoreButton != null) {
                loadMoreButton.setVisibility(View.GONE);
            }
        }
    }

}

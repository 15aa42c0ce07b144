/*
 * Shows recent search keywords as a single row type and reports taps and long presses to a
 * listener. A tap passes the row's current position and its keyword to onTagItemClick, and a long
 * press passes the keyword to onDeleteRecentKeyword. The adapter uses the caller's list directly,
 * so changes to it appear after a notify call. A scroll listener on the RecyclerView sets hasMore
 * back to true when the user nears the end of the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must also implement TagItemHandler, because the click handlers cast it. While it is null,
     * taps and long presses do nothing.
     */
    public TagItemListener listener;
    /**
     * Replaced by the constructor's list, so the adapter and the caller share one list object.
     */
    public ArrayList<String> keywords = new ArrayList<>();

    /**
     * Paging flags. Only hasMore is changed in this class, by the scroll listener, and only from
     * false to true; isLoading and pageIndex are not read here.
     */
    public Boolean hasMore = true;
    public Boolean isLoading = false;
    public Integer pageIndex = 1;
    /**
     * Latest item count and last visible position, updated on each scroll.
     */
    public int totalItemCount, lastVisiblePosition;


    public SearchHistoryAdapter(ArrayList<String> keywords, Context context, RecyclerView recyclerView) {

        this.keywords = keywords;

        if (recyclerView != null) {
            // The cast requires a LinearLayoutManager. If no layout manager is set before this
            // constructor runs, no scroll listener is added.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                        if (!hasMore) {
                            // For example, with 20 items and last visible position 15, 20 <= 20
                            // holds and hasMore turns true; at position 14, 20 <= 19 fails and
                            // hasMore stays false.
                            if (totalItemCount <= (lastVisiblePosition + 5))
                                hasMore = true;
                        }

                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row type, which onCreateViewHolder maps to TagViewHolder.
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        if (baseHolder instanceof TagViewHolder) {
            final TagViewHolder holder = (TagViewHolder) baseHolder;
            // Each bind captures the keyword, so the listeners report the text shown when the row
            // was bound.
            final String keyword = keywords.get(position);
            // An empty keyword clears the text, so a recycled view does not keep the text it last showed.
            if (!keyword.isEmpty()) {
                holder.tagName.setText(keyword);
            } else {
                holder.tagName.setText("");
            }
            holder.tagItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when the click happens, so it reflects moves since
                        // binding. NO_POSITION means the row is being removed or the data changed,
                        // so the event is dropped.
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            if (!keyword.isEmpty())
                                ((TagItemHandler) listener).onTagItemClick(holder.getAdapterPosition(), keyword);
                        }
                    }
                }
            });
            holder.tagItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            if (!keyword.isEmpty())
                                ((TagItemHandler) listener).onDeleteRecentKeyword(keyword);
                        }
                    }
                    // Returning true consumes the long press, so releasing does not also fire
                    // the tag click.
                    return true;
                }
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        // Only type 0 creates a holder; any other type returns null.
        RecyclerView.ViewHolder baseViewHolder = null;
        switch (type) {
            case 0:
                View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_font_card_search_history, viewGroup, false);
                baseViewHolder = new TagViewHolder(view1);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public int getItemCount() {
        // One row per keyword, duplicates included.
        return keywords.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagName;
        public LinearLayout tagItemLayout;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagName = itemView.findViewById(ViewIds2.tagName);
            tagItemLayout = itemView.findViewById(ViewIds2.tagItemLay);
        }
    }

}

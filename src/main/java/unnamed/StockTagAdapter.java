/*
 * Turns each string in tags into a chip whose text is that tag. The list is held by reference, so
 * the owner must notify the adapter after changing it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Row of tag chips of the stock video screens. A tap hands the tag to tagClickListener as
 * onItemClick(position, tag).
 */
public class StockTagAdapter extends RecyclerView.Adapter<StockTagAdapter.TagHolder> {
    public Context context;
    public ArrayList<String> tags;
    public int mode;
    /**
     * May stay null, in which case taps on chips do nothing.
     */
    public ItemClickListener4 tagClickListener;

    /**
     * tags must not be null, because getItemCount calls size on it.
     */
    public StockTagAdapter(Context context, ArrayList<String> tags, int mode) {
        this.context = context;
        this.tags = tags;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.ob_stock_vid_card_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        holder.tagText.setText(tags.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the chip was bound, so a
                // chip that shifted after later changes reports its current index. NO_POSITION,
                // given while a layout change is pending, is skipped.
                int position = holder.getAdapterPosition();
                if (tagClickListener != null && position != RecyclerView.NO_POSITION) {
                    tagClickListener.onItemClick(position, tags.get(position));
                }
            }
        });
    }

    public static class TagHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public TagHolder(View view) {
            super(view);
            tagText = view.findViewById(IdRes.txtTag);
        }
    }
}

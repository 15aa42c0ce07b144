/*
 * RecyclerView adapter for a reorderable list of music tracks to merge. Each row shows a track's
 * title and duration, with a delete button and a drag handle whose listeners are built per bind
 * from the holder and position. Drag and swipe callbacks from ItemMoveListener change items in
 * place and notify the view: onItemDismiss removes one entry, and onItemMove shifts one entry to a
 * new index.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.Collections;

public class MusicMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener{
    /**
     * Held by reference from the constructor, so moves and removals here also change the caller's
     * list.
     */
    public ArrayList<MusicTrack2> items;
    public ToolbarHost touchHelper;
    /**
     * When set, it must be an ItemListHolder, because onItemMove casts it.
     */
    public MergeListener listener;

    @Override
    public void onItemClear() {
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Helpers.inflateLayout(parent,R.layout.add_music_merge,parent,false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int pos) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        MusicTrack2 track2 = items.get(pos);
        holder.title.setText(track2.getTitle());
        holder.duration.setText(track2.getDuration());
        holder.delete.setOnClickListener(new DeleteAudioClickListener(this, holder,pos));

        // The handle gets a touch listener rather than a click listener, which is why the
        // ClickableViewAccessibility lint warning is suppressed.
        holder.change_music_pos.setOnTouchListener(new DragHandleTouchListener(this, holder));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder  {
        public TextView title,duration;
        public ImageView change_music_pos, delete;
        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_merge_Title);
            duration = (TextView) itemView.findViewById(R.id.txt_merge_duration);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            change_music_pos = (ImageView)itemView.findViewById(R.id.change_music_pos);
        }
    }

    /**
     * The context is not kept, and items must be non-null because getItemCount reads its size.
     */
    public MusicMergeAdapter(Context context, ArrayList<MusicTrack2> items) {
        this.items = items;
    }

    @Override
    public void onItemDismiss(int pos) {
        // pos must be in range. The item is removed before notifying, so the count already matches
        // when the view updates.
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public void onItemMove(int in, int to) {
        // An empty list has nothing to move, so no notify is sent.
        if(items.size() == 0 )
            return;
        try {
            // Adjacent swaps shift every entry between the two indexes by one place and keep their
            // order: moving 0 to 2 in [A,B,C] swaps 0 with 1, then 1 with 2, giving [B,C,A].
            if(in < to) {
                for (int i = in; i < to; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = in; i > to; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
        } catch (Throwable e) {
            // Any exception from the swaps, such as an out-of-range index, is printed, and the
            // notify below still runs.
            e.printStackTrace();
        }

        // One notifyItemMoved with the original indexes matches the net effect of all the swaps.
        notifyItemMoved(in, to);

        if(null != listener) {
            ItemListHolder itemListHolder = (ItemListHolder) listener;
            itemListHolder.itemList.size();
            itemListHolder.itemList.size();
        }
    }

    public interface MergeListener {
    }
}

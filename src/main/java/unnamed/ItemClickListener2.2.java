package unnamed;

import android.view.View;

public class ItemClickListener2 implements View.OnClickListener {
    public final ItemHolder holder;
    public final SongItem item;

    public ItemClickListener2(ItemHolder itemHolder, SongItem songItem) {
        this.holder = itemHolder;
        this.item = songItem;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when no listener is set. Item data, title and duration are read at
        // click time.
        if (this.holder.listener != null) {
            this.holder.listener.onItemClick(view, this.item.getData(), this.item.getTitle(), this.item.getDuration());
        }
    }
}

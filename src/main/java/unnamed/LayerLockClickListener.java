package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The lock button of a layer row: a locked sticker can't be moved, scaled or rotated in the
 * editor. The row shows the new icon at once.
 */
public class LayerLockClickListener implements View.OnClickListener {
    public final LayerListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Sticker sticker;

    public LayerLockClickListener(LayerListAdapter adapter, RecyclerView.ViewHolder holder, Sticker sticker) {
        this.adapter = adapter;
        this.holder = holder;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View v) {
        sticker.locked = !sticker.locked;
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
        if (adapter.moveListener instanceof StickerClickListener) {
            VideoEditorFragment fragment = ((StickerClickListener) adapter.moveListener).fragment;
            if (fragment.stickerView != null) {
                fragment.stickerView.invalidate();
            }
        }
    }
}

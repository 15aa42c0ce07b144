/*
 * Toggles a sticker's visible flag and redraws its layer row. When the editor fragment can be
 * reached through the adapter's move listener, it also redraws the sticker view so the canvas
 * matches the list.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The eye button of a layer row: hides or shows the sticker in the editor.
 */
public class LayerVisibilityClickListener implements View.OnClickListener {
    public final LayerListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Sticker sticker;

    public LayerVisibilityClickListener(LayerListAdapter adapter, RecyclerView.ViewHolder holder, Sticker sticker) {
        this.adapter = adapter;
        this.holder = holder;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View v) {
        sticker.visible = !sticker.visible;
        // The position is NO_POSITION while the row is being removed or laid out; the row refresh
        // is skipped then, but the flag has already changed.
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

package unnamed;

import android.view.View;

/**
 * A tap on a colour swatch of ColorPickerAdapter: the old swatch loses its frame, the tapped one
 * gets it, and the adapter's listener hears the colour and its position.
 */
public class ColorClickListener implements View.OnClickListener {
    public final ColorPickerAdapter adapter;
    public final ColorPickerAdapter.ColorViewHolder holder;

    public ColorClickListener(ColorPickerAdapter adapter, ColorPickerAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.selectedView = view;
        if (previous != -1) {
            adapter.notifyItemChanged(previous);
        }
        holder.frameCard.setCardBackgroundColor(adapter.selectedColor);
        if (adapter.listener != null) {
            adapter.listener.onColorSelected(holder.color, position);
        }
    }
}

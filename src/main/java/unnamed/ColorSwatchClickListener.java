/*
 * Handles a tap on a color swatch in ColorListAdapter's RecyclerView. It unmarks the previously
 * selected row and parses the tapped item's color string. It pushes that color into the
 * ColorPickerDialog through the adapter's ColorSelectionHandler, then marks the tapped holder and
 * records its position.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

public class ColorSwatchClickListener implements View.OnClickListener {
    public final ColorListAdapter picker;
    public final ColorListAdapter.ColorHolder holder;

    public ColorSwatchClickListener(ColorListAdapter adapter, ColorListAdapter.ColorHolder viewHolder) {
        picker = adapter;
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        int itemPosition = picker.recyclerView.getChildLayoutPosition(view);
        // This lookup runs before selectedPosition changes. It returns null when that row is not
        // laid out, and then only the new row gets marked.
        ColorListAdapter.ColorHolder selectedHolder = (ColorListAdapter.ColorHolder) picker.recyclerView.findViewHolderForAdapterPosition(picker.selectedPosition);
        if (selectedHolder != null) {
            selectedHolder.checkView.setVisibility(View.GONE);
            selectedHolder.borderView.setBackgroundResource(ColorPickerDrawables.ob_color_picker_selectborder_transperant);
        }
        ColorListAdapter adapter = picker;
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so each entry
        // of colors must be a valid color string.
        int color = Color.parseColor(adapter.colors.get(itemPosition));
        ColorSelectionHandler handler = (ColorSelectionHandler) adapter.listener;
        if (ColorPickerUtils.isActive(handler.dialog.activity)) {
            handler.dialog.selectedColorHex = ColorPickerUtils.toHexColor(Integer.toHexString(color));
            ColorPickerDialog dialog = handler.dialog;
            dialog.selectedColorPosition = itemPosition;
            dialog.applyColor(color, true);
        }
        picker.selectedPosition = itemPosition;
        holder.borderView.setBackgroundResource(ColorPickerDrawables.ob_color_picker_select_border);
        holder.checkView.setVisibility(View.VISIBLE);
    }
}

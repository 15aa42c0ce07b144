/*
 * Long-pressing a layer row hands its holder to LayerThumbTouchListener.startDrag, so a press and
 * a touch on the drag handle start a drag the same way.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A long press on a layer row also starts dragging it.
 */
public class LayerLongClickListener implements View.OnLongClickListener {
    public final LayerListAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public LayerLongClickListener(LayerListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The press counts as handled only when a drag really starts; false leaves it unconsumed.
        return LayerThumbTouchListener.startDrag(adapter, holder);
    }
}

/*
 * Starts dragging a layer row. onTouch and LayerLongClickListener both go through startDrag, which
 * reaches the editor fragment through the adapter's move listener and calls startDrag on that
 * fragment's ItemTouchHelper.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touching a row's drag handle starts dragging that row with the editor's ItemTouchHelper (long
 * press drag is off in ItemMoveCallback).
 */
public class LayerThumbTouchListener implements View.OnTouchListener {
    public final LayerListAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public LayerThumbTouchListener(LayerListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Returns true only when the move listener is a StickerClickListener and the fragment's
     * projectStore helper is set; otherwise nothing happens and false is returned.
     */
    public static boolean startDrag(LayerListAdapter adapter, RecyclerView.ViewHolder holder) {
        if (adapter.moveListener instanceof StickerClickListener) {
            ItemTouchHelper helper = ((StickerClickListener) adapter.moveListener).fragment.projectStore;
            if (helper != null) {
                helper.startDrag(holder);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first touch starts the drag; every later event returns false, so the handle's
        // own touch handling goes on.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return startDrag(adapter, holder);
        }
        return false;
    }
}

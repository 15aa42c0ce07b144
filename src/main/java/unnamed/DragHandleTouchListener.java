package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener attached to the drag handle inside each
 * {@link MusicMergeAdapter.ItemViewHolder}. On {@link MotionEvent#ACTION_DOWN}
 * it starts a drag of the holder through the owner's item touch helper;
 * no event is consumed.
 */
public class DragHandleTouchListener implements View.OnTouchListener {

    public final MusicMergeAdapter adapter;

    /** The ViewHolder whose drag handle this listener is attached to. */
    public final MusicMergeAdapter.ItemViewHolder holder;

    /**
     * Constructs a new listener for the given drag-handle ViewHolder.
     *
     * @param adapter the adapter instance (needed to reach the listener/item-touch-helper)
     * @param holder  the ViewHolder whose drag handle this is
     */
    public DragHandleTouchListener(MusicMergeAdapter adapter, MusicMergeAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Called when a touch event occurs on the attached drag-handle view.
     * On ACTION_DOWN, starts a drag operation.
     *
     * @param view        the drag-handle view
     * @param motionEvent the MotionEvent describing the touch
     * @return always {@code false} (event is not consumed)
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            MusicMergeAdapter.MergeListener musicMergeActivity = this.adapter.listener;
            MusicMergeAdapter.ItemViewHolder itemViewHolder = this.holder;
            ((ItemListHolder) musicMergeActivity).owner.mItemTouchHelper.startDrag(itemViewHolder);
        }
        // Returning false lets the view still handle the touch normally.
        return false;
    }
}

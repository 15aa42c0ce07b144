package unnamed;

/**
 * The drag steps of the layer list, as ItemMoveCallback reports them: a move per step, a removal
 * on swipe and the end of the drag when the row is released.
 */
public interface LayerDragListener extends ItemMoveListener {
    void onLayerMoved(int fromPosition, int toPosition);

    void onLayerRemoved(int position);

    void onDragFinished();

    @Override
    default void onItemMove(int fromPosition, int toPosition) {
        onLayerMoved(fromPosition, toPosition);
    }

    @Override
    default void onItemDismiss(int position) {
        onLayerRemoved(position);
    }

    @Override
    default void onItemClear() {
        onDragFinished();
    }
}

package unnamed;

/**
 * Receives the drag and swipe steps of an ItemMoveCallback.
 */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onItemClear();
}

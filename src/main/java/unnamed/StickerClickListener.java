package unnamed;

/**
 * The layer list's move listener: gives the adapter the editor whose stickers it reorders.
 */
public class StickerClickListener implements LayerListAdapter.LayerMoveListener {
    public final VideoEditorFragment fragment;

    public StickerClickListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }
}

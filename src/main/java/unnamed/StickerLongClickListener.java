package unnamed;

/**
 * The layer list's remove listener: gives the adapter the editor whose layers it shows.
 */
public class StickerLongClickListener implements LayerListAdapter.LayerRemovedListener {
    public final VideoEditorFragment fragment;

    public StickerLongClickListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }
}

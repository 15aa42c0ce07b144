package unnamed;

/**
 * Told by VideoListAdapter when a clip of the merge list is tapped, or when its file is gone.
 */
public interface ClipChangeListener {
    void onClipSelected(String path, int position);

    void showErrorDialog(int position);
}

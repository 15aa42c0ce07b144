package unnamed;

/**
 * The screen that owns a MusicMergeAdapter: removes a track when its delete is confirmed.
 */
public interface ToolbarHost {
    void cancelItem(int position);
}

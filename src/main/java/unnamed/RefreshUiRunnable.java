package unnamed;

/**
 * Posted on the main thread when a background save or history job has finished: the undo and redo
 * buttons are enabled again from the stack sizes.
 */
public class RefreshUiRunnable extends HistoryUiRunnable {

    public RefreshUiRunnable(VideoEditorFragment fragment) {
        super(fragment);
    }
}

package unnamed;

/**
 * Posted on the main thread once an edit has been pushed onto the undo stack: the undo and redo
 * buttons follow the new stack sizes.
 */
public class HistoryUiRunnable implements Runnable {
    public final VideoEditorFragment fragment;

    public HistoryUiRunnable(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateUndoRedoButtons();
    }
}

package unnamed;

/**
 * Posted on the main thread when a history job starts: undo and redo are disabled while the
 * stacks are being changed, until RefreshUiRunnable or HistoryUiRunnable sets them again.
 */
public class UpdateUiRunnable implements Runnable {
    public final VideoEditorFragment fragment;

    public UpdateUiRunnable(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.btnUndo != null) {
            fragment.btnUndo.setEnabled(false);
        }
        if (fragment.btnRedo != null) {
            fragment.btnRedo.setEnabled(false);
        }
    }
}

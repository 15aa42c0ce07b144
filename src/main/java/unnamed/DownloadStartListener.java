package unnamed;

/**
 * Start of the editor's background video download: the progress dialog is already up, so nothing
 * more is shown here.
 */
public class DownloadStartListener implements Task2 {
    public final VideoEditorFragment fragment;

    public DownloadStartListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}

package unnamed;

/**
 * Pause of the editor's background video download: the download resumes by itself, so nothing
 * is done.
 */
public class DownloadErrorListener implements FragmentPauser {
    public final VideoEditorFragment fragment;

    public DownloadErrorListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPause() {
    }
}

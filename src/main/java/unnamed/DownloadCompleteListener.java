package unnamed;

/**
 * Cancel of the editor's background video download: the dialog of the export is closed.
 */
public class DownloadCompleteListener implements CancelListener {
    public final VideoEditorFragment fragment;

    public DownloadCompleteListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}

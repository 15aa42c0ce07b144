package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * End of the editor's background video download. When the file is complete, the export goes on
 * from the local copy exactly as when it was already cached; when it failed, the progress dialog
 * closes and the error is shown.
 */
public class DownloadResultListener implements ActionCallback {
    public final VideoEditorFragment fragment;
    public final String folderPath;
    public final String fileName;
    public final String overlayPath;

    public DownloadResultListener(VideoEditorFragment fragment, String folderPath, String fileName, String overlayPath) {
        this.fragment = fragment;
        this.folderPath = folderPath;
        this.fileName = fileName;
        this.overlayPath = overlayPath;
    }

    @Override
    public void onDismiss() {
        fragment.concatSourcePath = FileUtils3.ensureFileScheme(folderPath + "/" + fileName);
        fragment.lastText = overlayPath;
        fragment.currentActionId = fragment.maxLayers;
        fragment.finishVideoSetup(overlayPath);
    }

    @Override
    public void onSelected(HttpResult result) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (AppUtils.isContextAlive(fragment.getActivity()) && fragment.isAdded()) {
            fragment.showSnackbar(fragment.getString(R.string.err_process_video));
        }
    }
}

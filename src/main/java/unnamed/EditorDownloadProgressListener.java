package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * Progress of the editor's background video download, shown as a percentage in the message of
 * the export's progress dialog. A total of 0 (size unknown) leaves the message as it is.
 */
public class EditorDownloadProgressListener implements OnProgressListener {
    public final VideoEditorFragment fragment;

    public EditorDownloadProgressListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(Progress progress) {
        if (progress == null || progress.totalBytes <= 0) {
            return;
        }
        int percent = (int) (progress.currentBytes * 100 / progress.totalBytes);
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()
                && AppUtils.isContextAlive(fragment.getActivity())) {
            fragment.progressDialog.setMessage(fragment.getString(R.string.save_image_msg) + " " + percent + "%");
        }
    }
}

/*
 * Ends the merge run. Success sets progress to 100, closes the export dialog and opens the share
 * screen with the private output and its public copy. A cancel deletes the partial file, and any
 * other code shows an error. isSaveProcessStart is cleared on cancel and failure, but not on
 * success.
 */
package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.net.Uri;

import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;

/**
 * End of the merge (FFmpeg concat): on success a copy goes to the public media folder and the
 * share screen opens; on cancel the partial output goes; otherwise the error is shown.
 */
public class ConcatResultCallback implements ExecuteCallback {
    public final VideoMergeFragment fragment;
    public final String outputPath;

    public ConcatResultCallback(VideoMergeFragment fragment, String outputPath) {
        this.fragment = fragment;
        this.outputPath = outputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        // In mobile-ffmpeg, 0 is RETURN_CODE_SUCCESS and 255 is RETURN_CODE_CANCEL.
        if (returnCode == 0) {
            fragment.tempProgress = 0;
            fragment.updateExportProgress(100);
            fragment.endTime = System.currentTimeMillis();
            fragment.dismissExportDialog();
            String savedPath = FileUtils3.copyToPublicMedia(fragment.baseActivity, outputPath);
            if (savedPath != null && savedPath.startsWith("content://")) {
                savedPath = FileUtils3.getPathFromUri(fragment.baseActivity, Uri.parse(savedPath));
            }
            fragment.gotoShareScreen(outputPath, savedPath != null && !savedPath.isEmpty() ? savedPath : outputPath);
        } else if (returnCode == 255) {
            fragment.tempProgress = 0;
            fragment.isSaveProcessStart = false;
            FileUtils3.deleteFile(outputPath);
        } else {
            fragment.dismissExportDialog();
            fragment.isSaveProcessStart = false;
            // The fragment may have lost its view by the time FFmpeg ends, and without a view no
            // snackbar is shown.
            if (fragment.getView() != null) {
                Snackbar.make(fragment.getView(), R.string.err_process_video, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}

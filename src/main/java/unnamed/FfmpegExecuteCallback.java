package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;

/**
 * End of the scaling pass of the editor's video export. On success the export goes on by merging
 * the card image with the scaled video; a cancel (255) only resets the progress; any other code
 * closes the export dialog and says the video could not be processed.
 */
public class FfmpegExecuteCallback implements ExecuteCallback {
    public final VideoEditorFragment fragment;
    public final String imagePath;
    public final String scaledPath;

    public FfmpegExecuteCallback(VideoEditorFragment fragment, String imagePath, String scaledPath) {
        this.fragment = fragment;
        this.imagePath = imagePath;
        this.scaledPath = scaledPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            fragment.exportProgress = 0;
            VideoEditorFragment.mergeVideoWithImage(fragment, imagePath, scaledPath);
        } else if (returnCode == 255) {
            fragment.exportProgress = 0;
            fragment.exportCancelled = false;
        } else {
            fragment.exportProgress = 0;
            fragment.exportCancelled = false;
            VideoEditorFragment.dismissExportDialog(fragment);
            if (fragment.cardView != null) {
                Snackbar.make(fragment.cardView, R.string.err_process_video, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Called by mobile-ffmpeg with the merge command's return code. It branches on success, cancel and
 * failure, and updates MergeAudioFragment's save flag, progress, dialog and output paths to match.
 */
package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.net.Uri;

import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;

/**
 * End of the audio merge: 0 copies the output to the public music folder and opens the share
 * screen, 255 (cancel) deletes the output, anything else shows an error.
 */
public class MixCompletionCallback implements ExecuteCallback {
    public final MergeAudioFragment fragment;
    public final String outputPath;

    public MixCompletionCallback(MergeAudioFragment fragment, String outputPath) {
        this.fragment = fragment;
        this.outputPath = outputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            fragment.isSaveProcessStart = false;
            fragment.tempProgress = 0;
            // Progress is pushed to 100, and the counter is reset, before the dialog is dismissed.
            fragment.updateProgress(100);
            fragment.dismissDialog();
            fragment.endTime = System.currentTimeMillis();
            // copyToPublicMedia may return a content URI, which is turned back into a file path
            // before it is stored. When the result is null or empty, outPathMixAudioMp3 keeps its
            // earlier value, and the share screen still gets the app's own outputPath.
            String publicPath = FileUtils3.copyToPublicMedia(fragment.baseActivity, outputPath);
            if (publicPath != null && !publicPath.isEmpty()) {
                if (publicPath.startsWith("content://")) {
                    publicPath = FileUtils3.getPathFromUri(fragment.baseActivity, Uri.parse(publicPath));
                }
                fragment.outPathMixAudioMp3 = publicPath;
            }
            fragment.openShareScreen(outputPath, fragment.outPathMixAudioMp3);
        } else if (returnCode == 255) {
            fragment.tempProgress = 0;
            fragment.isSaveProcessStart = false;
            // The output file of a cancelled run is deleted, and clearing isSaveProcessStart lets
            // a new merge start.
            FileUtils3.deleteFile(outputPath);
        } else {
            fragment.dismissDialog();
            fragment.isSaveProcessStart = false;
            Snackbar.make(fragment.btnMerge, R.string.err_audio_not_found, Snackbar.LENGTH_LONG).show();
        }
    }
}

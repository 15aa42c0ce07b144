/*
 * Handles the end of an FFmpeg run started by AudioSplitFragment and updates that fragment's
 * export state. Return code 0 reports 50 percent and starts the second split with the same file
 * paths, output path, timestamp and title. Return code 255, mobile-ffmpeg's cancel code, only
 * resets the temporary progress. Any other code closes the export dialog and shows a not-found
 * Snackbar.
 */
package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;

public class SaveProgressListener implements ExecuteCallback {
    public final AudioSplitFragment owner;
    public final String[] filePaths;
    public final String outputPath;
    public final long timeStamp;
    public final String title;

    public SaveProgressListener(AudioSplitFragment owner, String[] filePaths, String outputPath, long timeStamp, String title) {
        this.owner = owner;
        this.filePaths = filePaths;
        this.outputPath = outputPath;
        this.timeStamp = timeStamp;
        this.title = title;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            owner.isSaveProcessStart = false;
            owner.tempProgress = 0;
            AudioSplitFragment.updateExportProgress(owner, 50);
            AudioSplitFragment.startSecondSplit(owner, filePaths, outputPath, timeStamp, title);

            try {
                owner.isSaveProcessStart = false;
            } catch (Throwable th22) {
                th22.printStackTrace();
                owner.isSaveProcessStart = false;
            }
            long duration1 = (owner.endTime - owner.startTime) / 1000;
        } else if (returnCode != 255) {
            AudioSplitFragment.dismissExportDialog(owner);
            Snackbar.make(owner.btnSplit, R.string.err_audio_not_found, Snackbar.LENGTH_LONG).show();
            owner.isSaveProcessStart = false;
        } else {
            // A cancelled run leaves isSaveProcessStart and the export dialog as they are.
            owner.tempProgress = 0;
        }
    }
}

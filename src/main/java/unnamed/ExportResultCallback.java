package unnamed;

import com.arthenica.mobileffmpeg.Config;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;

/**
 * End of the video tools' last FFmpeg pass (GIF with palette, compress): on success the output
 * opens in the share screen; on cancel the partial file goes; otherwise the error is shown.
 */
public class ExportResultCallback implements ProgressListener2 {
    public final VideoToolsFragment owner;
    public final String outputPath;

    public ExportResultCallback(VideoToolsFragment owner, String outputPath) {
        this.owner = owner;
        this.outputPath = outputPath;
    }

    @Override
    public void onProgress(long executionId, int returnCode) {
        owner.isShowDialog = false;
        owner.isSaveProcessStart = false;
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            owner.endTime = System.currentTimeMillis();
            owner.dismissExportDialog();
            VideoToolsFragment.openShareScreen(owner, outputPath, outputPath);
        } else if (returnCode == Config.RETURN_CODE_CANCEL) {
            owner.tempProgress = 0;
            owner.playVideo();
            FileUtils3.deleteFile(outputPath);
        } else {
            owner.dismissExportDialog();
            owner.playVideo();
            Snackbar.make(owner.videoView, R.string.err_process_video, Snackbar.LENGTH_LONG).show();
        }
    }
}

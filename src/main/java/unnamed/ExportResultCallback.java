package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.Config;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;

/**
 * End of the video tools' last FFmpeg pass (GIF with palette, compress): on success the output
 * is copied to the tools' public folder and opens in the share screen; on cancel the partial file
 * goes; otherwise the error is shown.
 */
public class ExportResultCallback implements ExecuteCallback {
    public final VideoToolsFragment owner;
    public final String outputPath;

    public ExportResultCallback(VideoToolsFragment owner, String outputPath) {
        this.owner = owner;
        this.outputPath = outputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        owner.isShowDialog = false;
        owner.isSaveProcessStart = false;
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            owner.endTime = System.currentTimeMillis();
            owner.dismissExportDialog();
            // The output is copied to the tools' public folder, and both paths go to the share screen.
            String publicPath = FileUtils3.copyToPublicMedia(owner.baseActivity, outputPath);
            if (publicPath != null && publicPath.startsWith("content://")) {
                publicPath = FileUtils3.getPathFromUri(owner.baseActivity, android.net.Uri.parse(publicPath));
            }
            VideoToolsFragment.openShareScreen(owner, outputPath, publicPath == null || publicPath.isEmpty() ? outputPath : publicPath);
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

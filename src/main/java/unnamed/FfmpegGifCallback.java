package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.Config;
import com.google.android.material.snackbar.Snackbar;

/**
 * End of the GIF palette pass: on success the second pass renders the GIF with the palette; on
 * cancel the partial output goes; otherwise the error is shown.
 */
public class FfmpegGifCallback implements ExecuteCallback {
    public final CompressVideoFragment fragment;
    public final String inputPath;

    public FfmpegGifCallback(CompressVideoFragment fragment, String inputPath) {
        this.fragment = fragment;
        this.inputPath = inputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            CompressVideoFragment.createGifFromPalette(fragment, inputPath, fragment.outPath);
        } else if (returnCode == Config.RETURN_CODE_CANCEL) {
            fragment.tempProgress = 0;
            fragment.isSaveProcessStart = false;
            FileUtils3.deleteFile(fragment.outPath);
        } else {
            fragment.dismissExportDialog();
            fragment.isSaveProcessStart = false;
            Snackbar.make(fragment.videoPlayerView, com.socialmediavideoadsmaker.R.string.err_process_video, Snackbar.LENGTH_LONG).show();
        }
    }
}

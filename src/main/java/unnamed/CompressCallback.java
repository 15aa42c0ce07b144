package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.net.Uri;

import com.arthenica.mobileffmpeg.Config;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Locale;

/**
 * End of the last FFmpeg pass (compress, GIF render): on success a copy goes to the public media
 * folder and the share screen opens with the source and output sizes; on cancel the partial output
 * goes; otherwise the error is shown.
 */
public class CompressCallback implements ExecuteCallback {
    public final CompressVideoFragment fragment;
    public final String outputPath;

    public CompressCallback(CompressVideoFragment fragment, String outputPath) {
        this.fragment = fragment;
        this.outputPath = outputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            fragment.isSaveProcessStart = false;
            fragment.tempProgress = 0;
            fragment.endTime = System.currentTimeMillis();
            CompressVideoFragment.updateExportProgress(fragment, 100);
            fragment.dismissExportDialog();
            String savedPath = FileUtils3.copyToPublicMedia(fragment.baseActivity, outputPath);
            if (savedPath != null && savedPath.startsWith("content://")) {
                savedPath = FileUtils3.getPathFromUri(fragment.baseActivity, Uri.parse(savedPath));
            }
            if (savedPath == null || savedPath.isEmpty()) {
                savedPath = outputPath;
            }
            // Each size is a number with two decimals ("25.46") and a text with its unit
            // ("25.46 MB"); getFileSize leaves the unit in newSize.
            String originalNumber = "";
            String originalText = "";
            String compressedNumber = "";
            String compressedText = "";
            File source = new File(fragment.VIDEO_PATH);
            if (source.isFile()) {
                originalNumber = String.format(Locale.US, "%.2f", fragment.getFileSize(source));
                originalText = originalNumber + " " + fragment.newSize;
            }
            File output = new File(outputPath);
            if (output.isFile()) {
                compressedNumber = String.format(Locale.US, "%.2f", fragment.getFileSize(output));
                compressedText = compressedNumber + " " + fragment.newSize;
            }
            CompressVideoFragment.openShareScreen(fragment, outputPath, savedPath, originalText, compressedText, compressedNumber, originalNumber);
        } else if (returnCode == Config.RETURN_CODE_CANCEL) {
            fragment.tempProgress = 0;
            fragment.isSaveProcessStart = false;
            FileUtils3.deleteFile(outputPath);
        } else {
            fragment.dismissExportDialog();
            fragment.isSaveProcessStart = false;
            Snackbar.make(fragment.videoPlayerView, com.socialmediavideoadsmaker.R.string.err_process_video, Snackbar.LENGTH_LONG).show();
        }
    }
}

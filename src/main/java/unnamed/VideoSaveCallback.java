/*
 * Handles the end of an asynchronous FFmpeg run and branches on its return code. A code of 0 hands
 * the output on to the fragment's GIF palette step, 255 undoes a cancelled save, and any other
 * code reports an error. Every branch clears the fragment's isShowDialog and isSaveProcessStart
 * flags.
 */
package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;

import java.util.concurrent.atomic.AtomicLong;

public class VideoSaveCallback implements ExecuteCallback {
    public final VideoToolsFragment owner;
    public final String outputPath;

    public VideoSaveCallback(VideoToolsFragment videoToolsFragment, String outputPath) {
        owner = videoToolsFragment;
        this.outputPath = outputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        VideoToolsFragment.logTag();
        if (returnCode == 0) {
            VideoToolsFragment.logTag();
            owner.isShowDialog = false;
            owner.isSaveProcessStart = false;
            // endTime is stored before the GIF step, and the elapsed time is divided by 1000 to
            // give whole seconds.
            owner.endTime = System.currentTimeMillis();
            VideoToolsFragment.createGifWithPalette(owner, outputPath, owner.outPath);
            long j2 = owner.endTime - owner.startTime;
            VideoToolsFragment.logTag();
            j2 /= 1000;
        } else if (returnCode == 255) {
            VideoToolsFragment.logTag();
            owner.tempProgress = 0;
            AtomicLong counter = FFmpeg.executionIdCounter;
            Config.nativeFFmpegCancel(0L);
            owner.playVideo();
            owner.isSaveProcessStart = false;
            owner.isShowDialog = false;
            FileUtils3.deleteFile(owner.outPath);
        } else {
            owner.dismissExportDialog();
            owner.playVideo();
            owner.isShowDialog = false;
            owner.isSaveProcessStart = false;
            // A duration of 0 is Snackbar's long length.
            Snackbar.make(owner.videoView, (int) R.string.err_process_video, 0).show();
        }
    }
}

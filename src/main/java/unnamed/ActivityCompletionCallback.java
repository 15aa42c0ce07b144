package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

/**
 * End of a trim: 0 hands the new clip back to the trimmer's caller; a cancel (255) removes the
 * partial file; any other code tells the user that the trim failed.
 */
public class ActivityCompletionCallback implements ExecuteCallback {
    public final VideoTrimmerActivity activity;
    public final String outputPath;

    public ActivityCompletionCallback(VideoTrimmerActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            activity.finishWithPath(outputPath, true);
        } else {
            FileUtils3.deleteFile(outputPath);
            activity.onTrimFailed(returnCode != 255);
        }
    }
}

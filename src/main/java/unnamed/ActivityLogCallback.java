package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

/**
 * Shows the trim's progress on the trimmer screen from the time= of FFmpeg's log lines, measured
 * against the length of the selection.
 */
public class ActivityLogCallback implements LogCallback {
    public final VideoTrimmerActivity activity;

    public ActivityLogCallback(VideoTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void apply(LogMessage message) {
        final int percent = TrimProgress.percentOf(message.text, TrimConstants.trimDurationMs);
        if (percent < 0) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateProgress(percent);
            }
        });
    }
}

/*
 * FFmpeg log callback that turns each log message into export progress. Each message posts work to
 * the main thread, where the fragment's fields are read and written. That work marks the save as
 * started, computes progress from the message text and the start timestamp, and updates the
 * fragment only when progress has not gone down.
 */
package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

public class ProgressUpdateListener implements LogCallback {
    public final MixAudioFragment owner;
    public final long timestamp;

    public ProgressUpdateListener(MixAudioFragment owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public void apply(LogMessage message) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                owner.isSaveProcessStart = true;
                int progress = MixAudioFragment.calculateProgress(owner, message.text, timestamp);
                int lastProgress = owner.tempProgress;
                // Progress never moves backward: with tempProgress at 40, a computed 35 is ignored
                // and 55 is stored.
                if (progress >= owner.tempProgress) {
                    owner.tempProgress = progress;
                    // Only the shown value is capped: a computed 100 displays as 98, while
                    // tempProgress keeps 100.
                    int displayProgress = progress > 98 ? 98 : progress;
                    MixAudioFragment.updateExportProgress(owner, displayProgress);
                }
            }
        });
    }
}

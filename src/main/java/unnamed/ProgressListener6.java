package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

/**
 * Log callback of the audio converter: turns each FFmpeg line's time= into a percentage of the
 * song's length and shows it, on the main thread.
 */
public class ProgressListener6 implements LogCallback {
    public final AudioConverterFragment owner;
    public final long durationInSec;

    public ProgressListener6(AudioConverterFragment owner, long durationInSec) {
        this.owner = owner;
        this.durationInSec = durationInSec;
    }

    @Override
    public void apply(final LogMessage message) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                owner.isSaveProcessStart = true;
                int progress = AudioConverterFragment.calculateProgress(owner, message.text, durationInSec);
                // Progress only moves forward; 100 is shown only by the completion callback.
                if (progress >= owner.tempProgress) {
                    owner.tempProgress = progress;
                    AudioConverterFragment.updateExportProgress(owner, progress > 99 ? 99 : progress);
                }
            }
        });
    }
}

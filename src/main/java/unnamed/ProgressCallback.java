/*
 * FFmpeg log callback that turns each log line into export progress for an AudioSplitFragment.
 */
package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

public class ProgressCallback implements LogCallback {
    public final AudioSplitFragment owner;
    public final long offset;

    public ProgressCallback(AudioSplitFragment owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    public void apply(LogMessage result) {
        MainThread.post(() -> {
            ProgressCallback.this.owner.isSaveProcessStart = true;
            int currentTime = AudioSplitFragment.calculateProgress(ProgressCallback.this.owner, result.text, ProgressCallback.this.offset);
            // Halving maps this stage onto the lower half of the bar: a computed 84 gives 42, and
            // a computed 130 gives 65, which is shown as 50.
            int progress = currentTime / 2;
            int previousProgress = ProgressCallback.this.owner.tempProgress;

            // Progress never moves backwards, because smaller values are dropped. tempProgress
            // keeps the uncapped value, for example 65 while 50 is shown.
            if (progress >= ProgressCallback.this.owner.tempProgress)
            {
                ProgressCallback.this.owner.tempProgress = progress;
                AudioSplitFragment audioSplitFragment = ProgressCallback.this.owner;
                if (progress > 50)
                {
                    progress = 50;
                }

                AudioSplitFragment.updateExportProgress(audioSplitFragment, progress);
            }
        });
    }
}

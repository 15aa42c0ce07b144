/*
 * Turns each FFmpeg log message into save progress for a MergeAudioFragment, posting the work
 * through MainThread so the fragment's fields and progress view are updated from that posted task.
 */
package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

public class DownloadProgressListener2 implements LogCallback {
    public final MergeAudioFragment owner;
    public final long startValue;


    public DownloadProgressListener2(final MergeAudioFragment owner, final long startValue) {
        this.owner = owner;
        this.startValue = startValue;
    }

    @Override
    public void apply(final LogMessage message) {
        MainThread.post(new Runnable() {
              @Override
              public void run() {
                  owner.isSaveProcessStart = true;
                  // Progress only moves forward: a value below tempProgress is dropped, and the
                  // shown value is capped at 98, so a parsed 99 is stored as 99 but displayed as
                  // 98.
                  final int progress = owner.calculateProgress(message.text, startValue);
                  final int currentProgress = owner.tempProgress;
                  if ((progress >= owner.tempProgress)) {
                      owner.tempProgress = progress;
                      owner.updateProgress((progress > 98) ? 98 : progress);
                  }
              }
          }
        );
    }
}

/*
 * Turns each FFmpeg log message into a progress percentage against the video duration and reports
 * it from a task runner, so shown progress only moves forward.
 */
package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

public class ProgressListener implements LogCallback {
    public final VideoEditor owner;

    public ProgressListener(VideoEditor owner) {
        this.owner = owner;
    }

    @Override
    public void apply(final LogMessage message) {
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                int progress = VideoEditor.calculateProgress(message.text, owner.videoDurationInMillis);
                VideoEditor.access$200();
                long videoDurationInSeconds = owner.videoDurationInMillis / 1000L;
                // Values below the last reported one are dropped, and reports are capped at 98, so
                // 100 is shown as 98.
                if (progress >= owner.tempProgress) {
                    owner.tempProgress = progress;
                    VideoEditor._access$1300(owner, progress > 98 ? 98 : progress);
                }
            }
        });
    }
}

/*
 * Turns each FFmpeg log message into an export progress percentage for VideoToolsFragment. The
 * percentage is computed from the message text and the video length, and the update is posted
 * through MainThread.
 */
package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

public class VideoProgressListener implements LogCallback {
    public final VideoToolsFragment owner;

    public VideoProgressListener(VideoToolsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void apply(final LogMessage logMessage) {

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                owner.isShowDialog = true;
                int progress = VideoToolsFragment.calculateProgress(logMessage.text, owner.videoDurationInMillis);
                long durationSeconds = owner.videoDurationInMillis / 1000L;
                // tempProgress keeps the highest value seen, so a lower reading does not move the
                // bar back.
                if (progress >= owner.tempProgress) {
                    owner.tempProgress = (int) progress;


                    // The shown value is capped at 98, so a reading of 100 displays as 98;
                    // tempProgress keeps the uncapped value.
                    progress = progress > 98 ? 98 : progress;

                    VideoToolsFragment.updateExportProgress(owner, progress);

                }
            }
        });
    }
}

package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Shows the progress of the trimmer's frame extraction from the time= of FFmpeg's log lines.
 */
public class FrameLogCallback implements LogCallback {
    public final VideoTrimmerView trimmerView;

    public FrameLogCallback(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void apply(LogMessage message) {
        final int percent = TrimProgress.percentOf(message.text, trimmerView.videoDurationMs);
        if (percent < 0) {
            return;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (trimmerView.progressBar != null) {
                    trimmerView.progressBar.setProgress(percent);
                }
                if (trimmerView.progressText != null) {
                    trimmerView.progressText.setText(percent + "%");
                }
            }
        });
    }
}

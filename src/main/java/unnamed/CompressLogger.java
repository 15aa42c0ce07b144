package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

/**
 * FFmpeg log lines of a compress or GIF render run: the time= in each line becomes the export
 * progress, which only moves forward and stops at 99 until the run reports success.
 */
public class CompressLogger implements LogCallback {
    public final CompressVideoFragment fragment;

    public CompressLogger(CompressVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void apply(final LogMessage logMessage) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                int progress = CompressVideoFragment.calculateProgress(logMessage.text, fragment.videoDurationInMillis);
                if (progress >= fragment.tempProgress) {
                    fragment.tempProgress = progress;
                    CompressVideoFragment.updateExportProgress(fragment, progress > 99 ? 99 : progress);
                }
            }
        });
    }
}

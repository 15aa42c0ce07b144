package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

/**
 * Log lines of the GIF palette pass, which prints no time=: the export bar stays indeterminate.
 */
public class FfmpegGifLogger implements LogCallback {
    public final CompressVideoFragment fragment;

    public FfmpegGifLogger(CompressVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void apply(LogMessage logMessage) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CompressVideoFragment.updateExportProgress(fragment, 0);
            }
        });
    }
}

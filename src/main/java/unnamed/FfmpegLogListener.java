package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

/**
 * Log of the scaling pass of the editor's video export: each ffmpeg line with a "time=" moves
 * the export progress forward (never back), shown capped at 99 until the pass ends.
 */
public class FfmpegLogListener implements LogCallback {
    public final VideoEditorFragment fragment;

    public FfmpegLogListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void apply(final LogMessage message) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                int progress = VideoEditorFragment.parseFfmpegProgress(fragment, message.text);
                if (progress >= fragment.exportProgress) {
                    fragment.exportProgress = progress;
                    VideoEditorFragment.updateExportProgress(fragment, Math.min(progress, 99));
                }
            }
        });
    }
}

/*
 * Receives FFmpeg log messages during a merge save. On the main thread, it turns each message into
 * a progress value through the fragment and pushes it to the export display.
 */
package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import java.io.File;

public class SaveProgressListener2 implements LogCallback {
    public final VideoMergeFragment videoSaver;

    public SaveProgressListener2(VideoMergeFragment videoMergeFragment) {
        this.videoSaver = videoMergeFragment;
    }

    @Override
    public void apply(final LogMessage result) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Every log message marks the save as started before any progress is computed.
                SaveProgressListener2.this.videoSaver.isSaveProcessStart = true;
                int computeProgress = SaveProgressListener2.this.videoSaver.calculateProgress(result.text);
                String separator = File.separator;
                long durationSeconds = SaveProgressListener2.this.videoSaver.videoDurationInMillis / 1000L;
                // Only moves the shown progress forward, capped below 100 until saving finishes.
                if (computeProgress >= SaveProgressListener2.this.videoSaver.tempProgress) {
                    SaveProgressListener2.this.videoSaver.tempProgress = computeProgress;
                    SaveProgressListener2.this.videoSaver.updateExportProgress(computeProgress > 99 ? 99 : computeProgress);
                }
            }
        });
    }
}

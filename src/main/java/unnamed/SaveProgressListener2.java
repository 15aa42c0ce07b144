package unnamed;

import java.io.File;

public class SaveProgressListener2 implements DownloadListener {
    public final VideoMergeFragment videoSaver;

    public SaveProgressListener2(VideoMergeFragment videoMergeFragment) {
        this.videoSaver = videoMergeFragment;
    }

    @Override
    public void onResult(DownloadResult result) {
        // Fragment fields and views are touched only from the main thread, whichever thread
        // reports progress.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Any progress report marks the save as started.
                SaveProgressListener2.this.videoSaver.isSaveProcessStart = true;
                int computeProgress = VideoMergeFragment.computeProgress(SaveProgressListener2.this.videoSaver, result.progress);
                String separator = File.separator;
                long durationSeconds = SaveProgressListener2.this.videoSaver.videoDurationInMillis / 1000L;
                // Only moves the shown progress forward, capped below 100 until saving finishes.
                if (computeProgress >= SaveProgressListener2.this.videoSaver.tempProgress) {
                    SaveProgressListener2.this.videoSaver.tempProgress = computeProgress;
                    VideoMergeFragment.updateProgress(SaveProgressListener2.this.videoSaver, computeProgress > 99 ? 99 : computeProgress);
                }
            }
        });
    }
}

/*
 * Runnable that calls scheduleProgressUpdate on the given VideoTrimmerView each time it runs, so
 * that call can be posted to a handler or a view's message queue.
 */
package unnamed;

import com.ui.videotrim.widget.VideoTrimmerView;

public final class VideoTrimmerRunnable implements Runnable {
    public final VideoTrimmerView trimmerView;

    public VideoTrimmerRunnable(VideoTrimmerView videoTrimmerView) {
        this.trimmerView = videoTrimmerView;
    }

    @Override
    public final void run() {
        this.trimmerView.scheduleProgressUpdate();
    }
}

/*
 * Receives the outcome of a video transcode for TrimVideoActivity and moves the follow-up work to
 * the UI thread. On error it shows the process-video error dialog if the activity is still alive,
 * and it hides the progress display; progress updates are ignored. On completion it copies the
 * output to public media and passes both the output path and the copy's path to onVideoReady.
 */
package unnamed;

import android.net.Uri;

import com.socialmediavideoadsmaker.R;
import com.ui.audiovideoeditor.activity.TrimVideoActivity;

public class TrimCallback implements VideoTranscoder.Listener {

    public final String videoPath;
    public final TrimVideoActivity activity;

    public TrimCallback(TrimVideoActivity activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public void onError(Exception e) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!AppUtils.isContextAlive(activity))
                    return;

                String message = activity.getString(R.string.err_process_video);
                activity.getString(R.string.error);
                activity.showErrorDialog(message);
            }
        });

        // This runs on the calling thread right after the post, so the progress display can close
        // before the dialog appears.
        ProgressHelper.hide();
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onCompleted() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (videoPath == null || videoPath.isEmpty()) {
                    return;
                }

                String destinationPath = FileUtils3.copyToPublicMedia(
                        activity,
                        videoPath);

                // If the copy gave nothing, the output's own path is passed as both arguments,
                // e.g. ("/x/out.mp4", "/x/out.mp4").
                if (destinationPath == null || destinationPath.isEmpty()) {
                    TrimVideoActivity.onVideoReady(activity, videoPath, videoPath);
                } else {
                    // A content URI is turned back into a file path. If that yields nothing,
                    // onVideoReady is not called at all.
                    if (destinationPath.startsWith("content://")) {
                        destinationPath = FileUtils3.getPathFromUri(activity, Uri.parse(destinationPath));
                    }
                    if (destinationPath == null || destinationPath.isEmpty()) {
                        return;
                    }
                    TrimVideoActivity.onVideoReady(activity, videoPath, destinationPath);
                }
            }
        });
    }

}

/*
 * Receives progress, completion and failure from a VideoComposer trim job for TrimVideoActivity.
 * Completion runs on the UI thread. It clears the processing flag, starts frame extraction on the
 * IO scheduler, and delivers the frames on the main scheduler to a VideoFrameSaver. It then either
 * hands the trimmed uri back to the filter screen or copies it to public media and reports the
 * saved path. A failure whose message matches the add-track error string offers to re-encode the
 * file given as inputPath. Any other failure shows a generic error if the activity is alive.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.audiovideoeditor.activity.TrimVideoActivity;

import java.io.File;
import java.util.concurrent.Executors;

public class VideoTrimListener implements VideoComposer.Listener {

    public final TrimVideoActivity activity;
    /**
     * Holds the third constructor argument, which is used as the source when the retry re-encode
     * runs.
     */
    public final String inputPath;
    public final String mediaUri;

    public VideoTrimListener(TrimVideoActivity trimVideoActivity, String uri, String outputPath) {
        mediaUri = uri;
        activity = trimVideoActivity;
        inputPath = outputPath;
    }

    @Override
    public void onCompleted() {
        String str = TrimVideoActivity.TAG;
        String str2 = TrimVideoActivity.TAG;
        // Composer callbacks can arrive off the main thread, so everything touching the activity
        // is posted to its UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                VideoTrimListener.this.activity.isProcessing = false;
                String uri = VideoTrimListener.this.mediaUri;
                String outputDirectory = PermissionCodes.getCacheDirectory(activity, "small_video");
                FrameExtractSubscriber frameExtractor = new FrameExtractSubscriber(activity, uri, outputDirectory);
                CallableSingle callableSingle = new CallableSingle<>(frameExtractor);
                RxScheduler ioScheduler = IoSchedulers.io;
                // Both schedulers are checked for null, so a missing scheduler fails with a named
                // NullPointerException instead of failing inside the Rx chain.
                if (ioScheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                RxSingle single = new SubscribeOnSingle<>(callableSingle, ioScheduler);
                RxScheduler mainScheduler = MainSchedulers.main;
                if (mainScheduler == null) {
                    throw new NullPointerException("scheduler == null");
                }
                // Extraction runs on the IO scheduler and its result is observed on the main
                // scheduler. It starts before the branch below, so it runs whether the activity
                // finishes or not.
                single.observeOn(mainScheduler).subscribe(new VideoFrameSaver(activity));
                // When opened from the filter screen, the trimmed uri goes back under
                // "filter_screen" and the activity finishes without copying to public media.
                if (VideoTrimListener.this.activity.isFromFilterScreen) {
                    String str = TrimVideoActivity.TAG;
                    String str2 = TrimVideoActivity.TAG;
                    Intent videoFilterIntent = new Intent();
                    videoFilterIntent.putExtra("filter_screen", VideoTrimListener.this.mediaUri);
                    VideoTrimListener.this.activity.setResult(Activity.RESULT_OK, videoFilterIntent);
                    VideoTrimListener.this.activity.finish();
                    return;
                }
                String str = TrimVideoActivity.TAG;
                String str2 = TrimVideoActivity.TAG;
                String locationPath = FileUtils3.copyToPublicMedia(activity, VideoTrimListener.this.mediaUri);
                if (locationPath != null && !locationPath.isEmpty()) {
                    if (locationPath.startsWith("content://")) {
                        locationPath = FileUtils3.getPathFromUri(VideoTrimListener.this.activity, Uri.parse(locationPath));
                    }
                } else {
                    locationPath = "";
                }
                TrimVideoActivity.onVideoSaved(VideoTrimListener.this.activity, VideoTrimListener.this.mediaUri, locationPath);
            }
        });
    }

    @Override
    public void onProgress(double completionPercentage) {
        // Set on the calling thread so the activity sees it at once. The runnable posted after it
        // does nothing.
        activity.isProcessing = true;
        String str = TrimVideoActivity.TAG;
        String str2 = TrimVideoActivity.TAG;
        activity.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    @Override
    public void onFailed(final Exception exception) {
        if (exception instanceof IllegalStateException) {
            if (exception.getLocalizedMessage() != null) {
                String localizedMessage = exception.getLocalizedMessage();
                // The message is compared with the add-track error text ignoring case. Only that
                // exact failure leads to the retry dialog.
                if (localizedMessage.equalsIgnoreCase(activity.getString(R.string.err_filter_video_add_track))) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(VideoTrimListener.this.activity.getString(R.string.error), VideoTrimListener.this.activity.getString(R.string.err_filter_video), VideoTrimListener.this.activity.getString(R.string.yes), VideoTrimListener.this.activity.getString(R.string.no));
                            confirmDialogFragment.setCancelable(false);
                            confirmDialogFragment.listener = new DialogButtonListener() {
                                @Override
                                public void onDialogClick(DialogInterface dialog, int button, Object data) {
                                    // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and
                                    // BUTTON_POSITIVE. Negative only dismisses, positive starts
                                    // the re-encode, and any other value does nothing.
                                    if (button != -2) {
                                        if (button == -1) {
                                            dialog.dismiss();
                                            TrimVideoActivity trimVideoActivity = VideoTrimListener.this.activity;
                                            String sourcePath = VideoTrimListener.this.inputPath;
                                            String str = TrimVideoActivity.TAG;
                                            ProgressDialogHelper.show(trimVideoActivity, trimVideoActivity.getString(R.string.processing), false);
                                            // The output file is a new generated name with the
                                            // image prefix and an .mp4 extension, in the app's
                                            // video directory.
                                            String outputPath = MediaSession.getVideoDirectory(trimVideoActivity) + File.separator
                                                    + FileUtils3.generateFileName(BusinessCardApplication.imagePrefix) + ".mp4";
                                            // The re-encode keeps the aspect ratio inside the
                                            // frame, applies the default filter, mutes audio and
                                            // disables flips. FilterVideoListener receives its
                                            // outcome.
                                            VideoComposer composer = new VideoComposer(sourcePath, outputPath);
                                            composer.fillMode = FillMode.PRESERVE_ASPECT_FIT;
                                            composer.filter = FilterFactory.createDefault();
                                            composer.mute = true;
                                            composer.flipVertical = false;
                                            composer.flipHorizontal = false;
                                            composer.listener = new FilterVideoListener(trimVideoActivity, outputPath);
                                            // A single-thread executor is created only if the
                                            // composer has none. The composer is stored on the
                                            // activity so it can be reached while it runs.
                                            if (composer.executorService == null) {
                                                composer.executorService = Executors.newSingleThreadExecutor();
                                            }
                                            composer.executorService.execute(new ComposeRunnable(composer));
                                            trimVideoActivity.videoComposer = composer;
                                        }
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            };
                            Dialog dialog = confirmDialogFragment.createDialog(VideoTrimListener.this.activity);
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    });
                } else {
                    // A non-matching IllegalStateException message gets the same generic error as
                    // the other failure branches.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (AppUtils.isContextAlive(VideoTrimListener.this.activity)) {
                                TrimVideoActivity trimVideoActivity = VideoTrimListener.this.activity;
                                String string = activity.getString(R.string.err_process_video);
                                VideoTrimListener.this.activity.getString(R.string.error);
                                String str = TrimVideoActivity.TAG;
                                trimVideoActivity.showErrorMessage(string);
                            }
                        }
                    });
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (AppUtils.isContextAlive(VideoTrimListener.this.activity)) {
                            TrimVideoActivity trimVideoActivity = VideoTrimListener.this.activity;
                            String string = activity.getString(R.string.err_process_video);
                            VideoTrimListener.this.activity.getString(R.string.error);
                            String str = TrimVideoActivity.TAG;
                            trimVideoActivity.showErrorMessage(string);
                        }
                    }
                });
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (AppUtils.isContextAlive(VideoTrimListener.this.activity)) {
                        TrimVideoActivity trimVideoActivity = VideoTrimListener.this.activity;
                        String string = trimVideoActivity.getString(R.string.err_process_video);
                        VideoTrimListener.this.activity.getString(R.string.error);
                        String str = TrimVideoActivity.TAG;
                        trimVideoActivity.showErrorMessage(string);
                    }
                }
            });
        }
        // This runs on the calling thread right away, before the posted runnables above. So the
        // progress dialog closes before any error or retry dialog appears.
        ProgressDialogHelper.hide();
    }
}

/*
 * Previews one video or GIF passed in the fragment arguments, lets the user attach a trimmed music
 * track, and exports a time-reversed copy of the video with FFmpeg. The preview video plays on the
 * shared VideoPlayerManager player, while music plays on a separate SimpleExoPlayer; whenever
 * music starts, the video player is muted so only the track is heard. Music is picked by launching
 * AdLauncher, whose result reaches onActivityResult, which stores the track path and calls
 * prepareVideo to set up both players. Saving calls reverseVideo, which builds FFmpeg arguments
 * for runFfmpegCommand; that method drives a modal progress dialog from FFmpeg log lines and, on
 * success, returns the output path to the host activity and finishes it. A Handler-posted Runnable
 * refreshes the time labels and seek bar once a second between onResume and onPause.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.view.MyCardView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import pl.droidsonroids.gif.GifImageView;

public class VideoReverseFragment extends BaseFragment4 implements View.OnClickListener, VideoPlayerManager.PlaybackListener, Player.EventListener, AdEventListener {

    /**
     * Result codes that onActivityResult compares for request RQ_CODE_PICK_AUDIO: RESULT_CODE_NONE
     * drops the music, RESULT_CODE_TRIMMER_AUDIO installs the returned file, and
     * RESULT_CODE_CLOSE_TRIMMER clears the stored session token.
     */
    public static final int RESULT_CODE_NONE = 33333;
    public static final int RESULT_CODE_TRIMMER_AUDIO = 44444;
    public static final int RESULT_CODE_CLOSE_TRIMMER = 66666;
    Button btnApplyTool;
    /**
     * Request code given to AdLauncher.launch in openAppListDialog; onActivityResult reacts only
     * to results that carry this code.
     */
    private final int RQ_CODE_PICK_AUDIO = 111;
    private MediaSession slideShowUtility;
    private Gson gson;
    private CardView layMusicView;
    private ImageView btnRemove, btnList;
    private ImageView ivPlayPause;
    private ImageView btnBack;
    private TextView tvEndTime;
    private TextView tvTime;
    private TextView btnSave;
    private LinearLayout layMainContent;
    private FrameLayout layoutFHostFragment;
    private FrameLayout frameLayout;
    private MyCardView layoutFHostFront;
    /**
     * Path of the track the music ExoPlayer plays; when empty, prepareVideo stops that player and
     * playMusicTrack does nothing.
     */
    private String musicFilePath = "";
    private String musicFileTitle = "";
    private float musicDurationInSec = 6;
    private String audio_list = "";
    /**
     * Position, window index and play-when-ready flag saved by releaseExoPlayer;
     * prepareExoPlayerFromUrl seeks to them, so a rebuilt player resumes where the released one
     * stopped.
     */
    private long musicPlayBackState = 0;
    private int musicCurrentWindow = 0;
    private boolean musicPlayWhenReady = false;
    private TextView emptyView;
    private SimpleExoPlayer exoPlayer;
    private PlayerView videoView;
    private SeekBar sbPlayTime;
    private FileStorage storage;
    private SurfaceView surface;
    /**
     * Source path from the "img_path" argument; onViewCreated treats it as a GIF or a video
     * depending on its extension.
     */
    private String VIDEO_PATH = null;
    private boolean isReverse;
    /**
     * Video length in whole seconds, set by SetSeekBar; it is the seek bar maximum and the value
     * shown in the end-time label.
     */
    private float totalDurationInSec;
    /**
     * Highest export percentage shown so far; the log callback ignores smaller values, so the bar
     * never moves backwards.
     */
    private int tempProgress = 0;
    public long startTime = 0, endTime = 0;
    /**
     * Becomes true on the first FFmpeg log line and false when the run ends; while true, the
     * first-frame listener does not start music and onResume does not restart playback.
     */
    private boolean isSaveProcessStart = false;
    /**
     * Video length in milliseconds, first from the arguments, then from the file in onViewCreated
     * and reverseVideo; calculateProgress divides by it, so a value of 0 keeps export progress at
     * 0.
     */
    private long videoDurationInMillis = 0;
    private boolean isFromShare = false;
    private String EXT = "";
    private ProgressBar progressBar;
    private String outPathVideoToMp3 = "";
    private GifImageView imageViewTest;
    private ImageLoader2 imageLoader;
    /**
     * Title, path and duration of the chosen trimmed audio; updateAudioUI shows them,
     * clearAudioSelection resets them, and prepareExoPlayerFromUrl compares audioDuration with
     * videoDurationInMillis.
     */
    private String audioPath = "";
    private String audioTitle = "";
    private float audioDuration = 0;
    private TextView textSize;
    private TextView textTime, textTimeSelection;
    private TextView valueMusicDuration, valueMusicTitle;
    private TextView valueSelected;
    private RadioButton withaudio_reverse, withoutaudio_reverse;
    /**
     * Picks which reverse-mode radio button starts checked when the view is built; clicking either
     * radio button sets it to true.
     */
    private boolean check_selected_mix_duration = false;
    /**
     * Decoded video size in pixels, filled in by the onVideoSizeChanged listener that prepareVideo
     * adds.
     */
    public int vHeight;
    public int vWidth;
    /**
     * Playback position in whole seconds, written by the ticker runnable.
     */
    public int mCurrentPosition = 0;
    /**
     * Reverse mode: 0 = video only, 1 = video and audio
     */
    private int audioMode = 1;
    private MediaFormat2 videoFormat = null;
    private CardView card_view_main_container;
    private float video_Width = 0, video_Height = 0;
    private String AppName = "Video Invitation Cards";
    private long lastVideoPlayBackState = 0;
    private int currentWindow = 0;
    private boolean playWhenReady = true;
    /**
     * Player errors counted by onPlayerError; set back to 0 once the error message has been shown.
     */
    private int count = 0;
    /**
     * Makes the first onResume skip restarting playback, because onViewCreated has already started
     * it through prepareVideo.
     */
    private boolean isFirstTimeOpened = true;
    private ArrayList<AppDetails> appList;
    /**
     * Export progress dialog built by showExportProgressDialog; onResume checks whether it is
     * showing, and dismissExportDialog closes it.
     */
    private AlertDialog dialog;
    private ProgressBar exportProgressBar;
    private TextView exportProgressText;
    private OnLayerChangeListener videoptInterface;
    /**
     * Created in onCreate on the calling thread's looper and used only to post the ticker
     * runnable.
     */
    private Handler mHandler;
    public String filters = "fps=15,scale=320:-1:flags=lanczos";

    // Updates the play time labels and the seek bar from the video player
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Converts the shared player's position from milliseconds to whole seconds and pushes
            // it to the labels and seek bar; with no player it only reschedules itself. Example:
            // 83,400 ms gives 83, shown as 01:23.
            if (VideoPlayerManager.getInstance().player != null) {
                // Math.toIntExact exists only from API 24, so older devices fall back to a plain
                // cast.
                if (Build.VERSION.SDK_INT >= 24) {
                    VideoReverseFragment.this.mCurrentPosition = Math.toIntExact(VideoPlayerManager.getInstance().player.getCurrentPosition() / 1000L);
                } else {
                    VideoReverseFragment.this.mCurrentPosition = (int) (VideoPlayerManager.getInstance().player.getCurrentPosition() / 1000L);
                }
                VideoReverseFragment.this.updatePlayTime(VideoReverseFragment.this.mCurrentPosition);
                VideoReverseFragment.this.sbPlayTime.setProgress(VideoReverseFragment.this.mCurrentPosition);
            }
            // Reposts itself once a second, as often as the shown whole seconds change.
            VideoReverseFragment.this.mHandler.postDelayed(VideoReverseFragment.this.runnable, 1000L);
        }
    };

    public VideoReverseFragment() {
        this.appList = new ArrayList<>();
        this.currentWindow = 0;
    }

    /**
     * Formats both labels as zero-padded minutes and seconds, so 75 seconds becomes 01:15. Minutes
     * never roll over into hours, so 3,725 seconds shows as 62:05.
     */
    private void updatePlayTime(int seconds) {
        tvTime.setText(String.format("%02d:%02d", Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)));
        tvEndTime.setText(String.format("%02d:%02d", Integer.valueOf((int) totalDurationInSec / 60),
                Integer.valueOf((int) totalDurationInSec % 60)));
    }

    /**
     * Builds FFmpeg arguments that take video from the first input and audio from a second input
     * read by the concat demuxer, writing to str3. Because -f concat and -safe 0 come before the
     * second -i, they apply only to that list input, and -safe 0 lifts the demuxer's limits on the
     * paths inside the list. -shortest ends the output when the shorter stream ends.
     */
    public static String[] appendOverlayImage_AudioOnVideo(String str, String path, String str3) {

        ArrayList arrayList = new ArrayList();
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-hide_banner");
        arrayList.add("-f");
        arrayList.add("concat");
        arrayList.add("-safe");
        arrayList.add("0");
        arrayList.add("-i");
        arrayList.add(path);
        arrayList.add("-map");
        arrayList.add("0:v");
        arrayList.add("-map");
        arrayList.add("1:a");
        arrayList.add("-strict");
        arrayList.add("experimental");
        arrayList.add("-preset");
        arrayList.add("veryfast");
        arrayList.add("-shortest");
        arrayList.add(str3);
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Turns an FFmpeg log line into a percentage of j milliseconds by reading the hh:mm:ss.xx
     * value after "time=". Example: "time=00:01:05.50" with j = 131000 gives (0 + 60 + 5.5) / 131
     * × 100 = 50. The result is 0 for a null or empty line, a line without a time, j of 0, or
     * fields that fail to parse, and it is not capped here.
     */
    public static int calculateProgress(String str, long j) {
        Pattern compile = null;
        int progress = 0;
        if (!(str == null || str.isEmpty())) {
            try {
                compile = Pattern.compile("(?<=time=)[\\d:.]*");

            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
            Scanner scanner = new Scanner(str);
            if (compile != null) {
                try {
                    // A horizon of 0 lets the scanner search the whole string, so the first time=
                    // match anywhere in the line is used.
                    String findWithinHorizon = scanner.findWithinHorizon(compile, 0);
                    if (findWithinHorizon != null && !findWithinHorizon.isEmpty()) {
                        String[] split = findWithinHorizon.split(":");
                        // Skipping j == 0 avoids dividing by zero. A time with fewer than three
                        // colon-separated parts throws an index error, which the outer Throwable
                        // handler catches, so the result stays 0.
                        if (j != 0) {
                            try {
                                progress = (int) (((((float) ((Integer.parseInt(split[0]) * 3600) + (Integer.parseInt(split[1]) * 60))) + Float.parseFloat(split[2])) / (((float) j) / 1000.0f)) * 100.0f);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        }
        return progress;
    }

    /**
     * Loads url into the music ExoPlayer and seeks to the saved window and position.
     */
    public final void prepareExoPlayerFromUrl(String url) {
        Helpers.newBuilder("[prepareExoPlayerFromURL] ")
                .append(FileUtils3.pathToFile(url)).toString();
        FileUtils3.ensureFileScheme(url);
        // When the video is shorter than the audio, the item is clipped to the video length so the
        // music stops with the video. For example, 8,000 ms of video against 20,000 ms of audio
        // plays only 0 to 8,000 ms of the track.
        if (videoDurationInMillis < audioDuration) {
            //Configure & Prepare ExoPlayer with Media Item URI, Media MIMEType & Duration
            MediaItem mediaItem = (new MediaItem.Builder())
                    .setUri(Uri.parse(url))
                    .setMimeType("video/mp4")
                    .setClipStartPositionMs(0)
                    .setClipEndPositionMs(videoDurationInMillis)
                    .build();

            // Set the media item to be played.
            exoPlayer.clearMediaItems();
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.setPlayWhenReady(musicPlayWhenReady);
            exoPlayer.seekTo(musicCurrentWindow, musicPlayBackState);
            videoView.setPlayer(exoPlayer);
            exoPlayer.prepare();
            // Only this branch clears older items and attaches the player to videoView. Turning
            // play-when-ready off after prepare overrides the saved flag, so the track waits for
            // playMusicTrack.
            exoPlayer.setPlayWhenReady(false);
        } else {
            //Configure & Prepare ExoPlayer with Media Item URI & Media MIMEType
            MediaItem mediaItem = (new MediaItem.Builder())
                    .setUri(Uri.parse(url))
                    .setMimeType("video/mp4")
                    .build();

            // Set the media item to be played.
            exoPlayer.setMediaItem(mediaItem);
            // This branch keeps the saved play-when-ready flag, so a player that was released
            // while playing starts again once prepared.
            exoPlayer.setPlayWhenReady(musicPlayWhenReady);
            exoPlayer.seekTo(musicCurrentWindow, musicPlayBackState);
            exoPlayer.prepare();
        }
    }

    /**
     * Saves the play state into the music fields before releasing the player, so the next
     * prepareExoPlayerFromUrl resumes at the same spot. Setting the field to null lets
     * prepareVideo and onCreateView build a new player.
     */
    public final void releaseExoPlayer() {
        SimpleExoPlayer simpleExoPlayer = exoPlayer;
        if (simpleExoPlayer != null) {
            musicPlayWhenReady = simpleExoPlayer.getPlayWhenReady();
            musicPlayBackState = exoPlayer.getCurrentPosition();
            musicCurrentWindow = exoPlayer.getCurrentWindowIndex();
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Forgets the chosen audio and swaps the music card for the empty prompt; musicFilePath and
     * the players are left for onActivityResult to handle.
     */
    public final void clearAudioSelection() {
        audioTitle = "";
        audioDuration = 0;
        audioPath = "";
        layMusicView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the music and then the video preview for path. Music is prepared only while the
     * fragment is attached and musicFilePath names an existing file. Its duration is read in
     * microseconds and stored in milliseconds, so 12,000,000 µs becomes 12,000. The video part
     * shows the spinner, fills the size and duration labels, starts the shared player and adds
     * listeners for the first frame and the video size.
     */
    public final void prepareVideo(String path) {
        if (musicFilePath == null || musicFilePath.isEmpty()) {
            stopExoPlayer();
        } else {
            String url = musicFilePath;
            if (AppUtils.isContextAlive(baseActivity) && isAdded() && url != null && !url.isEmpty()
                    && FileUtils3.fileExists(url)) {
                MediaSource2 dataSource = new MediaSource2(url);
                MediaTrackLoader mediaMetadataRetriever = new MediaTrackLoader(new MediaContext(baseActivity));
                try {
                    mediaMetadataRetriever.setDataSource(dataSource);
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // Exceptions from setDataSource are only printed, so this line runs either way,
                // and a zero result leads to the fallback below.
                audioDuration = (long) (mediaMetadataRetriever.getDurationUs() / 1000f);
                // This player is built from the application context, while onCreateView uses the
                // activity.
                if (exoPlayer == null && AppUtils.isContextAlive(baseActivity.getApplicationContext())) {
                    exoPlayer = new SimpleExoPlayer.Builder(baseActivity.getApplicationContext()).build();
                }
                if (audioDuration != 0) {
                    /**
                     * Prepare ExoPlayer with Audio Playback
                     */
                    prepareExoPlayerFromUrl(url);
                } else {
                    // Second attempt at the duration; if this also gives 0, a Crashlytics report
                    // is recorded and the music player is not prepared.
                    audioDuration = FileUtils3.getDurationFromUri(baseActivity, Uri.parse(FileUtils3.ensureFileScheme(url)));
                    if (audioDuration == 0) {
                        String buildErrorReport = AppUtils.buildErrorReport(
                                "ReverseVideoFragment",
                                "getAudioDuration()",
                                "MediaMetadataRetriever  & M4M returns 0 duration of given Audio Duration !!",
                                Helpers.concatTwo("AudioPath :- ", url),
                                21101,
                                getString(R.string.app_name),
                                Helpers.newBuilder("MediaMetadataRetriever & M4M both are failed to Audio Duration !! ||  audioDurationInMillis = ")
                                        .append(audioDuration).toString());
                        if (FirebaseCrashlytics.getInstance() != null) {
                            Helpers.recordMessage(buildErrorReport, FirebaseCrashlytics.getInstance());
                        }
                    } else {
                        /**
                         * Prepare ExoPlayer with Audio Playback
                         */
                        prepareExoPlayerFromUrl(url);
                    }
                }
            }
        }
        // The video is prepared whether or not the music setup above ran.
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            File videoFile = FileUtils3.pathToFile(path);
            // Size is shown in kilobytes up to 1000 KB and in megabytes above that. Example:
            // 3,145,728 bytes is 3072 KB and shows as 3.00 with the megabyte label, while 512,000
            // bytes is 500 KB and shows as 500.00 with the kilobyte label.
            float length = videoFile.length() / 1024.0f;
            if (length > 1000.0f) {
                float bytesToMb = (float) length / 1024f;
                this.textSize.setText(String.format("%1$.2f %2$s", Float.valueOf(bytesToMb), baseActivity.getString(R.string.megabyte)));
            } else {
                this.textSize.setText(String.format("%1$.2f %2$s", Float.valueOf(length), baseActivity.getString(R.string.kilobyte)));
            }
            this.textTime.setText(FileUtils3.formatDuration(FileUtils3.getDurationFromUri(baseActivity, Uri.fromFile(FileUtils3.pathToFile(path)))));
            VideoPlayerManager.getInstance().startPlayback(this.videoView, false, 0, path, this, 2, true);

            // When the first frame renders, the spinner hides, and music starts with the video
            // unless an export is running.
            VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {
                @Override
                public void onRenderedFirstFrame() {
                    progressBar.setVisibility(View.GONE);
                    if (!isSaveProcessStart) {
                        ivPlayPause.setImageResource(R.drawable.ic_seek_pause);
                        playMusicTrack();
                    }
                }

                @Override
                public void onVideoSizeChanged(int i, int i2, int i3, float f) {
                    VideoListener.super.onVideoSizeChanged(i, i2, i3, f);
                }

                @Override
                public void onSurfaceSizeChanged(int i, int i2) {
                    VideoListener.super.onSurfaceSizeChanged(i, i2);
                }
            });
            // Records the decoded size in vWidth and vHeight and shows it as, for example, "1920 X
            // 1080".
            VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {
                @Override
                public void onRenderedFirstFrame() {
                    VideoListener.super.onRenderedFirstFrame();
                }

                @Override
                public void onSurfaceSizeChanged(int i, int i2) {
                    VideoListener.super.onSurfaceSizeChanged(i, i2);
                }

                @Override
                public void onVideoSizeChanged(int width, int height, int i5, float f) {
                    vWidth = width;
                    vHeight = height;
                    textTimeSelection.setText(width + " X " + height);
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds the non-cancelable export dialog, whose progress bar and percent text
     * runFfmpegCommand updates. It keeps references to the bar, the text and the ad container so
     * that the log callback, onResume and dismissExportDialog can reach them. If the activity is
     * gone or the fragment is detached, nothing is shown and those references keep their old
     * values.
     */
    public final void showExportProgressDialog() {
        if (AppUtils.isContextAlive(this.baseActivity) && isAdded()) {
            try {
                LayoutInflater inflater = baseActivity.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.editvideo_dialog_exit, null);
                this.exportProgressBar = dialogView.findViewById(R.id.progressBar);
                this.exportProgressText = dialogView.findViewById(R.id.txtProgress);
                this.card_view_main_container = dialogView.findViewById(R.id.card_view_main_container);
                AlertDialog.Builder builder;
                // The Material light alert theme is requested only from Lollipop on, where it
                // exists; older versions use the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(this.baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(this.baseActivity);
                }
                // A native ad fills the dialog only for users without the ad-free purchase.
                if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                    AdManager2.getInstance().showNativeAd(baseActivity, (FrameLayout) dialogView.findViewById(R.id.adView_F), card_view_main_container, 2, false, false);
                }
                // Non-cancelable, so the dialog stays up until the FFmpeg callback or onDestroy
                // dismisses it.
                builder.setCancelable(false);
                builder.setView(dialogView);
                this.dialog = builder.show();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public final void stopExoPlayer() {
        SimpleExoPlayer simpleExoPlayer = this.exoPlayer;
        if (simpleExoPlayer != null) {
            // stop(true) also resets the player, dropping its media item and position, so it must
            // be prepared again before it can play.
            simpleExoPlayer.stop(true);
        }
    }

    /**
     * Runs command asynchronously and keeps outPath so the completion callback can return it or
     * delete it.
     */
    public final void runFfmpegCommand(String[] command, String outPath) {
        this.outPathVideoToMp3 = outPath;
        // An empty command does nothing. Otherwise both players are paused, FFmpeg statistics and
        // tempProgress are reset, and the dialog is shown before the run starts.
        if (command.length != 0) {
            try {
                hideProgressBar();
                /// Pause Video Playback
                pausePlayback();

                Config.resetStatistics();
                this.tempProgress = 0;
                showExportProgressDialog();
                this.startTime = System.currentTimeMillis();
                // The log callback is global to FFmpeg and is cleared in onDestroy. Each line is
                // turned into a percentage on the main thread against videoDurationInMillis.
                Config.enableLogCallback(new LogCallback() {
                    @Override
                    public void apply(LogMessage logMessage) {
                        VideoReverseFragment.this.isSaveProcessStart = true;
                        MainThread.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                int progress = VideoReverseFragment.calculateProgress(logMessage.text, VideoReverseFragment.this.videoDurationInMillis);
                                long j = VideoReverseFragment.this.videoDurationInMillis / 1000;
                                // Only values at least as large as the last one are shown. They
                                // are capped at 99, so 100 appears only when the run succeeds.
                                if (progress >= VideoReverseFragment.this.tempProgress) {
                                    VideoReverseFragment.this.tempProgress = progress;
                                    if (progress > 99) {
                                        progress = 99;
                                    }
                                    VideoReverseFragment videoReverseFragment = VideoReverseFragment.this;
                                    if (!(videoReverseFragment.exportProgressBar == null || videoReverseFragment.exportProgressText == null)) {
                                        // A percentage of 0, as before the first time= line,
                                        // switches the bar to indeterminate mode.
                                        if (progress == 0) {
                                            videoReverseFragment.exportProgressBar.setIndeterminate(true);
                                        } else {
                                            videoReverseFragment.exportProgressBar.setIndeterminate(false);
                                        }
                                        videoReverseFragment.exportProgressBar.setProgress(progress);
                                        Helpers.setTextIntString(progress, "%", videoReverseFragment.exportProgressText);
                                    }
                                }
                            }
                        });
                    }
                });
                FFmpeg.executeAsync(command, new ExecuteCallback() {
                    @Override
                    public void apply(long j, int i) {
                        // A return code of 0 means success: the bar is set to 100, the dialog
                        // closes, and the activity finishes with RESULT_OK and the output path in
                        // the "reverse_screen" extra.
                        if (i == 0) {
                            VideoReverseFragment.this.isSaveProcessStart = false;
                            VideoReverseFragment.this.tempProgress = 0;
                            int i2 = 100;
                            VideoReverseFragment videoReverseFragment = VideoReverseFragment.this;
                            if (!(videoReverseFragment.exportProgressBar == null || videoReverseFragment.exportProgressText == null)) {
                                if (i2 == 0) {
                                    videoReverseFragment.exportProgressBar.setIndeterminate(true);
                                } else {
                                    videoReverseFragment.exportProgressBar.setIndeterminate(false);
                                }
                                videoReverseFragment.exportProgressBar.setProgress(i2);
                                Helpers.setTextIntString(i2, "%", videoReverseFragment.exportProgressText);
                            }
                            VideoReverseFragment.this.endTime = System.currentTimeMillis();
                            VideoReverseFragment.this.dismissExportDialog();
                            Intent intent = new Intent();
                            intent.putExtra("reverse_screen", VideoReverseFragment.this.outPathVideoToMp3);
                            VideoReverseFragment.this.baseActivity.setResult(-1, intent);
                            VideoReverseFragment.this.baseActivity.finish();
                            VideoReverseFragment videoReverseFragment2 = VideoReverseFragment.this;
                            long j2 = videoReverseFragment2.endTime - videoReverseFragment2.startTime;
                            long j3 = j2 / 1000;
                            return;
                        }
                        // Code 255 resets the progress state and deletes the output file. Any
                        // other nonzero code closes the dialog and shows an error snackbar on
                        // videoView.
                        if (i != 255) {
                            Config.getLastCommandOutput();
                            VideoReverseFragment.this.dismissExportDialog();
                            VideoReverseFragment.this.isSaveProcessStart = false;
                            Snackbar.make(VideoReverseFragment.this.videoView, (int) R.string.err_process_video, 0).show();
                        } else {
                            VideoReverseFragment.this.tempProgress = 0;
                            VideoReverseFragment.this.isSaveProcessStart = false;
                            FileUtils3.deleteFile(VideoReverseFragment.this.outPathVideoToMp3);
                        }
                    }
                });
            } catch (Throwable th) {
                // Errors while setting up the run are printed, and the progress bar is hidden.
                th.printStackTrace();
                hideProgressBar();
            }
        }
    }

    /**
     * Unmutes the shared video player when it exists, or rebuilds the preview through prepareVideo
     * when it does not; the music player is stopped in both cases. onActivityResult clears
     * musicFilePath before calling this, so that prepareVideo call sets up no music.
     */
    public final void restoreVolumeAndStop() {
        if (VideoPlayerManager.getInstance().player != null) {
            VideoPlayerManager.getInstance().player.setVolume(1.0f);
        } else {
            prepareVideo(VIDEO_PATH);
        }
        //ExoPlayer
        stopExoPlayer();
    }

    /**
     * Converts j milliseconds to whole seconds for the seek bar maximum, with the remainder
     * dropped, so 12,900 ms gives 12. The progress is set to the maximum minus that same value,
     * which is 0, putting the thumb at the start.
     */
    public void SetSeekBar(long j) {
        this.totalDurationInSec = (float) (j / 1000);
        int i = (int) this.totalDurationInSec;
        this.sbPlayTime.setMax(i);
        this.sbPlayTime.setProgress(this.sbPlayTime.getMax() - i);
    }

    /**
     * Reads one frame from the file at str and returns its bitmap width and height. A missing
     * file, an I/O error or a runtime error, including a null frame, returns (0, 0) after the
     * retriever is released and the stream closed. Any other throwable is rethrown after the same
     * cleanup.
     */
    public Pair<Float, Float> getVideoWidthHeight(String str) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        FileInputStream fileInputStream = null;
        float f = 0.0f;
        float f2 = 0.0f;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            fileInputStream = new FileInputStream(str);
            mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
            Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime();
            float width = (float) frameAtTime.getWidth();
            float height = (float) frameAtTime.getHeight();
            mediaMetadataRetriever.release();
            // A failure to close the stream is only printed; the measured size is still returned.
            try {
                fileInputStream.close();
                return new Pair<>(width, height);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new Pair<>(width, height);
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return new Pair<>(f, f2);
        } catch (IOException e4) {
            e4.printStackTrace();
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            return new Pair<>(f, f2);
        } catch (RuntimeException e6) {
            e6.printStackTrace();
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            return new Pair<>(f, f2);
        } catch (Throwable th) {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
            }
            throw th;
        }
    }

    public void initVideo() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String str2 = "";
        // Only results for RQ_CODE_PICK_AUDIO are handled; every other request code is ignored.
        if (requestCode == RQ_CODE_PICK_AUDIO) {
            // musicFilePath is cleared before restoreVolumeAndStop, so any prepareVideo call it
            // makes sets up no music.
            if (resultCode == RESULT_CODE_NONE) {
                clearAudioSelection();
                this.musicFilePath = "";
                stopExoPlayer();
                if (exoPlayer != null) {
                    /// Restore Video Background Volume & Stop ExoPlayer
                    restoreVolumeAndStop();
                }
            } else if (resultCode == RESULT_CODE_TRIMMER_AUDIO) {
                // Results without TRIM_FILE_PATH are ignored. A missing TRIM_FILE_DURATION leaves
                // the duration at 0, which makes the code below read it from the file.
                if (data != null && data.hasExtra("TRIM_FILE_PATH")) {
                    String path = data.getStringExtra("TRIM_FILE_PATH");
                    int duration = 0;
                    if (data.hasExtra("TRIM_FILE_DURATION")) {
                        duration = data.getIntExtra("TRIM_FILE_DURATION", 0);
                    }
                    audioTitle = FileUtils3.getFileName(path);
                    audioDuration = duration;

                    audioPath = path;
                    /// Extract duration from Audio Path
                    float mediaDuration = audioDuration;
                    // The metadata string read with key 9 is parsed and divided by 1000, so
                    // "125400" becomes 125.4. A null or empty string leaves audioDuration at 0,
                    // while a non-numeric string throws NumberFormatException out of this method.
                    if (mediaDuration == 0 && audioPath != null && audioPath.length() > 0) {
                        String audio = audioPath;
                        try {
                            if (AppUtils.isContextAlive(baseActivity)) {
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                try {
                                    mediaMetadataRetriever.setDataSource(baseActivity, Uri.parse(audio));
                                    str2 = mediaMetadataRetriever.extractMetadata(9);
                                } finally {
                                    mediaMetadataRetriever.release();
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (str2 != null && !str2.isEmpty()) {
                            audioDuration = Float.parseFloat(str2) / 1000.0f;
                        }
                    }

                    // Update Music UI
                    updateAudioUI();
                    // With a music player already present, the video is muted and restarted from
                    // 0, and the music is set to play and then paused right away; prepareVideo
                    // below then loads the new track.
                    if (exoPlayer != null) {
                        /// Adjust Background Video volume
                        exoPlayer.setVolume(1f);
                        exoPlayer.setPlayWhenReady(true);
                        if (VideoPlayerManager.getInstance().player != null) {
                            VideoPlayerManager.getInstance().player.setVolume(0);
                        }
                        if (VideoPlayerManager.getInstance().player != null) {
                            VideoPlayerManager.getInstance().player.seekTo(0);
                            VideoPlayerManager.getInstance().player.play();
                        }

                        /// Pause ExoPlayer
                        pauseExoPlayer();
                    }

                    // Set Music Path to ExoPlayer Path for Playback
                    this.musicFilePath = FileUtils3.ensureFileScheme(path);
                    /// Prepare video playback
                    prepareVideo(VIDEO_PATH);
                }
            } else if (resultCode == RESULT_CODE_CLOSE_TRIMMER) {
                PrefsManager prefsManager = PrefsManager.getInstance();
                prefsManager.editor.putString("session_token", "");
                prefsManager.editor.commit();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        // Handles clicks for the views registered in onViewCreated.
        switch (view.getId()) {

            case R.id.btnBack:
                baseActivity.finish();
                break;

            case R.id.btnSave:
                // Both modes pass audioMode to reverseVideo; any other value does nothing here,
                // and reverseVideo builds commands only for 0 and 1.
                if (audioMode == 0) {
                    reverseVideo(VIDEO_PATH, audioMode);
                } else if (audioMode == 1) {
                    reverseVideo(VIDEO_PATH, audioMode);
                }
                break;

            case R.id.btnRemove:
                // Removing music asks for confirmation first. RemoveAudioDialogListener receives
                // the choice, and the dialog is shown only when createDialog returns one.
                ConfirmDialogFragment newInstance = ConfirmDialogFragment.newInstance("Delete", "Are you sure?", "Yes", "No");
                newInstance.listener = new RemoveAudioDialogListener(this);
                Dialog myDialog = newInstance.createDialog(baseActivity);
                if (myDialog != null) {
                    myDialog.show();
                }
                break;

            // The list button and the empty prompt both open the audio picker, and
            // fetchAppListAndOpen gets a session token first when none is stored.
            case R.id.btnList:
                fetchAppListAndOpen();
                break;

            case R.id.ivPlayPause:
                // When the video is not playing or no player exists, the video resumes if it can
                // and music starts through playMusicTrack; otherwise both are paused.
                if (VideoPlayerManager.getInstance().player == null || !VideoPlayerManager.getInstance().player.isPlaying()) {
                    if (VideoPlayerManager.getInstance().player != null) {
                        BasePlayer player = VideoPlayerManager.getInstance().player;
                        if (player != null) {
                            player.play();
                        }
                        ivPlayPause.setImageResource(R.drawable.ic_seek_pause);
                    }

                    playMusicTrack();
                } else {
                    pausePlayback();
                }

                break;

            case R.id.emptyView:
                fetchAppListAndOpen();

                break;
        }
    }

    private int selectedOpt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the screen arguments and creates helpers before any view exists. The SurfaceView
        // built here becomes the music ExoPlayer's video surface in onCreateView.
        surface = new SurfaceView(baseActivity);
        MediaSession.init(baseActivity);
        this.slideShowUtility = MediaSession.getInstance();

        this.appList.addAll(AdManager.getInstance().getAppList());
        this.storage = new FileStorage(this.baseActivity);
        this.mHandler = new Handler();
        getGson();

        this.audio_list = MediaSession.getAudioTextFile(this.baseActivity).getAbsolutePath();
        this.imageLoader = new ImageLoader(this.baseActivity);
        // With no arguments, VIDEO_PATH stays null, and onViewCreated then shows the loader image
        // instead of any media.
        Bundle arg = getArguments();
        if (arg != null) {
            this.selectedOpt = arg.getInt("video_opt");
            this.VIDEO_PATH = arg.getString("img_path");
            this.isReverse = arg.getBoolean("reverse_screen");
            this.video_Width = arg.getFloat("image_ratio_width", 0.0f);
            this.video_Height = arg.getFloat("image_ratio_height", 0.0f);
            String str = this.VIDEO_PATH;
            // The extension is read only for a non-empty path.
            if (!(str == null || str.isEmpty())) {
                this.EXT = FileUtils3.getFileExtension(this.VIDEO_PATH);
            }
            this.isFromShare = arg.getBoolean("is_from_share");
            this.videoDurationInMillis = arg.getLong("video_duration");
        }
        hideToolbar();
        baseActivity.invalidateOptionsMenu();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the layout, binds views, wires the reverse-mode radio buttons, and creates and
        // sets up the music ExoPlayer before returning the view.
        View inflate = layoutInflater.inflate(R.layout.fragment_reversevideo, viewGroup, false);
        this.textTime = inflate.findViewById(R.id.textTime);
        this.textTimeSelection = inflate.findViewById(R.id.textTimeSelection);
        this.textSize = inflate.findViewById(R.id.textSize);

        this.layMainContent = inflate.findViewById(R.id.layMainContent);
        this.btnApplyTool = inflate.findViewById(R.id.btnApplyTool);
        this.ivPlayPause = inflate.findViewById(R.id.ivPlayPause);
        this.layoutFHostFragment = inflate.findViewById(R.id.layoutFHostFragment);
        this.frameLayout = inflate.findViewById(R.id.bannerAdView);
        this.emptyView = inflate.findViewById(R.id.emptyView);
        this.layMusicView = inflate.findViewById(R.id.layMusicView);
        this.btnRemove = inflate.findViewById(R.id.btnRemove);
        this.btnList = inflate.findViewById(R.id.btnList);
        this.valueMusicDuration = inflate.findViewById(R.id.valueMusicDuration);
        this.valueMusicTitle = inflate.findViewById(R.id.valueMusicTitle);


        // Top Bar icon Button
        this.btnBack = inflate.findViewById(R.id.btnBack);
        this.btnSave = inflate.findViewById(R.id.btnSave);
        this.tvEndTime = inflate.findViewById(R.id.tvEndTime);
        this.tvTime = inflate.findViewById(R.id.tvTime);
        this.sbPlayTime = inflate.findViewById(R.id.sbPlayTime);
        this.layoutFHostFront = inflate.findViewById(R.id.layoutFHostFront);

        // Disable user seeking
        this.sbPlayTime.setClickable(false);
        this.sbPlayTime.setFocusableInTouchMode(false);

        // Returning true consumes every touch, so the seek bar only shows the progress the ticker
        // runnable sets.
        this.sbPlayTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        this.sbPlayTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.progressBar = inflate.findViewById(R.id.progressBar);
        final ViewGroup contentView = (ViewGroup) baseActivity.findViewById(android.R.id.content);
        // The SurfaceView is added to the activity's content container only when that container is
        // empty; otherwise it is removed from it.
        if (contentView.getChildCount() == 0) {
            contentView.addView(surface);
        } else {
            contentView.removeView(surface);
        }

        LinearLayout without_audio_linear = inflate.findViewById(R.id.without_audio);
        LinearLayout with_audio_linear = inflate.findViewById(R.id.with_audio);
        withaudio_reverse = inflate.findViewById(R.id.withaudio_reverse);
        withoutaudio_reverse = inflate.findViewById(R.id.withoutaudio_reverse);

        // With check_selected_mix_duration false, the with-audio button starts checked, matching
        // audioMode's initial value of 1.
        if (check_selected_mix_duration) {
            withoutaudio_reverse.setChecked(true);
            withoutaudio_reverse.setSelected(true);
        } else {
            withaudio_reverse.setChecked(true);
            withaudio_reverse.setSelected(true);
        }

        // Each radio click sets audioMode and also unchecks the other button by hand.
        withaudio_reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                audioMode = 1;

                withaudio_reverse.setChecked(true);
                withaudio_reverse.setSelected(true);
                withoutaudio_reverse.setChecked(false);
                withoutaudio_reverse.setSelected(false);

                check_selected_mix_duration = true;
            }
        });

        withoutaudio_reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioMode = 0;
                withoutaudio_reverse.setChecked(true);
                withoutaudio_reverse.setSelected(true);
                withaudio_reverse.setChecked(false);
                withaudio_reverse.setSelected(false);
                check_selected_mix_duration = true;
            }
        });


        this.layoutFHostFront = inflate.findViewById(R.id.layoutFHostFront);
        this.imageViewTest = inflate.findViewById(R.id.imageViewTest);

        // Create ExoPlayer Instance and assign to Audio Player
        if (exoPlayer == null && AppUtils.isContextAlive(baseActivity)) {
            exoPlayer = new SimpleExoPlayer.Builder(baseActivity).build();
        }

        //Attach Player Event Listeners
        exoPlayer.addListener(VideoReverseFragment.this);

        // setVideoSurfaceView
        exoPlayer.setVideoSurfaceView(surface);

        //Configure & Prepare ExoPlayer with Media Item URI, Media MIMEType & Duration
        //Make ExoPlayer loop continuously for Infinite Playback
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        // On a rebuilt view, a track that was already chosen is loaded again at once, after the
        // listener, surface and loop mode are set.
        if (audioPath != null && !audioPath.isEmpty()) {
            prepareExoPlayerFromUrl(audioPath);
        }


        this.videoView = inflate.findViewById(R.id.videoView);
        initVideo();
        // The aspect ratio is set only when both argument dimensions are nonzero, which also
        // avoids dividing by a zero height.
        if (!(this.layoutFHostFront == null || this.video_Width == 0.0f) && this.video_Height != 0.0f) {
            this.layoutFHostFront.setAspectRatio((float) (this.video_Width / this.video_Height), this.video_Width, this.video_Height);
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the music player, detaches the global FFmpeg log callback so it no longer
        // updates this fragment, and closes the export dialog.
        releaseExoPlayer();
        Config.enableLogCallback(null);
        dismissExportDialog();
        hideProgressBar();
        if (this.gson != null) {
            this.gson = null;
        }
    }

    public void onExperimentalOffloadSchedulingEnabledChanged(boolean z) {
        // ExoPlayer 2.14 no longer reports offload scheduling to Player.EventListener.
    }

    @Override
    public void onIsLoadingChanged(boolean z) {
        Player.EventListener.super.onIsLoadingChanged(z);
    }

    @Override
    public void onIsPlayingChanged(boolean z) {
        Player.EventListener.super.onIsPlayingChanged(z);
    }

    @Override
    public void onLoadingChanged(boolean z) {
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticker and releases the shared video player. The music player is only paused,
        // so it keeps its media for onResume. Errors here are printed, not thrown.
        this.mHandler.removeCallbacks(this.runnable);
        try {
            VideoPlayerManager.getInstance().release();
            pauseExoPlayer();
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                hideAdView();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean z, int i) {
        Player.EventListener.super.onPlayWhenReadyChanged(z, i);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlaybackStateChanged(int i) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(i);
    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        // Restarts playback of VIDEO_PATH after each error until the count passes 10. Starting
        // from 0, the first 11 errors each restart playback; the 12th shows a snackbar, records a
        // Crashlytics report and resets the count, so retries begin again.
        if (this.count > 10) {
            try {
                if (this.videoView != null) {
                    Snackbar.make(this.videoView, "We encountered a problem while processing the video. Please try again.", 0).show();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            Helpers.recordMessage(PlayerErrorReport.buildErrorReport("VideoToolsFragment", exoPlaybackException, -10, this.VIDEO_PATH), FirebaseCrashlytics.getInstance());
            this.count = 0;
            return;
        }
        VideoPlayerManager.getInstance().startPlayback(this.videoView, false, 0, this.VIDEO_PATH, this, 2, true);
        this.count++;
    }

    @Override
    public void onPlayerStateChanged(boolean z, int i) {
    }

    @Override
    public void onPositionDiscontinuity(int i) {
    }

    @Override
    public void onRepeatModeChanged(int i) {
    }

    @Override
    public void onResume() {
        super.onResume();
        hideToolbar();
        // Removing pending posts first leaves a single once-a-second chain, including the one that
        // onViewCreated started.
        this.mHandler.removeCallbacks(this.runnable);
        this.mHandler.post(this.runnable);
        // Playback restarts only when no export is running and this is not the first resume; the
        // first resume just clears isFirstTimeOpened.
        if (!this.isSaveProcessStart) {
            if (!this.isFirstTimeOpened) {
                AlertDialog alertDialog = this.dialog;
                // With a dialog showing, playback restarts with the last argument false.
                // Otherwise it restarts with the last argument true.
                if (alertDialog != null && alertDialog.isShowing()) {
                    if (alertDialog.isShowing()) {
                        VideoPlayerManager.getInstance().startPlayback(this.videoView, false, 0, this.VIDEO_PATH, this, 2, false);
                    }
                } else {
                    VideoPlayerManager.getInstance().startPlayback(this.videoView, false, 0, this.VIDEO_PATH, this, 2, true);
                    playMusicTrack();
                }
            }
            this.isFirstTimeOpened = false;
        }
        // Ad-free users get the banner and the dialog's ad container hidden on every resume.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            hideAdView();
            CardView cardView = this.card_view_main_container;
            if (cardView != null) {
                cardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {
        Player.EventListener.super.onTimelineChanged(timeline, i);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object obj, int i) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Calling run directly updates the labels at once and schedules the next tick.
        Runnable runnable2 = this.runnable;
        if (runnable2 != null) {
            runnable2.run();
        }

        try {
            if (this.VIDEO_PATH != null) {
                String extension = FileUtils3.getFileExtension(VIDEO_PATH);
                // Only the exact lower-case extension "gif" picks the image path, where ordinal is
                // 0; any other extension gives -1 and plays the path as video.
                boolean isGIF = extension.equals("gif");
                int ordinal = isGIF ? 0 : -1;
                if (ordinal != 0) {
                    this.progressBar.setVisibility(View.GONE);
                    this.imageViewTest.setVisibility(View.GONE);
                    this.videoView.setVisibility(View.VISIBLE);
                    prepareVideo(FileUtils3.ensureFileScheme(this.VIDEO_PATH));
                } else {
                    this.videoView.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.GONE);
                    ((ImageLoader) this.imageLoader).loadImage(this.imageViewTest, FileUtils3.ensureFileScheme(VIDEO_PATH), new RequestListener() {
                        // Both Glide callbacks hide the spinner and return false, so Glide goes on
                        // with its own handling; on success the drawable is also set here and the
                        // image view is made visible.
                        @Override
                        public boolean onLoadFailed(GlideException loadException, Object obj, Target target, boolean z) {
                            VideoReverseFragment.this.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
                            Drawable drawable = (Drawable) obj;
                            VideoReverseFragment.this.progressBar.setVisibility(View.GONE);
                            VideoReverseFragment.this.imageViewTest.setVisibility(View.VISIBLE);
                            VideoReverseFragment.this.imageViewTest.setImageDrawable(drawable);
                            return false;
                        }
                    });
                }
            } else {
                this.progressBar.setVisibility(View.GONE);
                this.imageViewTest.setImageResource(R.drawable.app_img_loader);
            }
        } catch (Throwable th) {
            this.progressBar.setVisibility(View.GONE);
            th.printStackTrace();
        }

        String str = this.VIDEO_PATH;
        if (AppUtils.isContextAlive(this.baseActivity) && isAdded()) {
            if (str != null && !str.isEmpty() && FileUtils3.fileExists(str)) {
                MediaSource2 dataSource = new MediaSource2(str);
                MediaTrackLoader mediaMetadataRetriever = new MediaTrackLoader(new MediaContext(this.baseActivity));
                try {
                    mediaMetadataRetriever.setDataSource(dataSource);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
                // The duration is read in microseconds and stored in milliseconds: 12,500,000 µs
                // becomes 12,500, and SetSeekBar then sets a maximum of 12. A result of 0 falls
                // back to getDurationFromUri; if that also gives 0, a Crashlytics report is
                // recorded and the seek bar keeps its size.
                this.videoDurationInMillis = (long) (mediaMetadataRetriever.getDurationUs() / 1000f);
                long j = this.videoDurationInMillis;
                if (j != 0) {
                    SetSeekBar(j);
                } else {
                    this.videoDurationInMillis = FileUtils3.getDurationFromUri(this.baseActivity, Uri.parse(FileUtils3.ensureFileScheme(str)));
                    if (this.videoDurationInMillis == 0) {
                        String buildErrorReport = AppUtils.buildErrorReport("ReverseVideoFragment", "getVideoDuration()", "MediaMetadataRetriever  & M4M returns 0 duration of given video path !! ", Helpers.concatTwo("VideoPath :- ", str), 21101, getString(R.string.app_name), Helpers.newBuilder("MediaMetadataRetriever & M4M both are failed to getVideoDuration!! ||  videoDurationInMillis = ").append(this.videoDurationInMillis).toString());
                        if (FirebaseCrashlytics.getInstance() != null) {
                            Helpers.recordMessage(buildErrorReport, FirebaseCrashlytics.getInstance());
                        }
                    } else {
                        SetSeekBar(this.videoDurationInMillis);
                    }
                }
            }
        }


        // onClick in this fragment handles all of these clicks.
        this.ivPlayPause.setOnClickListener(this);

        this.btnApplyTool.setOnClickListener(this);
        this.emptyView.setOnClickListener(this);
        this.btnList.setOnClickListener(this);
        this.btnRemove.setOnClickListener(this);
        this.btnSave.setOnClickListener(this);
        this.btnBack.setOnClickListener(this);

        // Banner ads load only for users without the ad-free purchase; for others the ad container
        // is hidden.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().loadBannerAd(frameLayout, baseActivity, true, AdManager2.AdPosition.BOTH, null);
            }
        } else {
            hideAdView();
        }

    }

    @Override
    public void openInHouseAdsLibraryCallback() {
        // Called through AdLauncher's inHouseAdsListener, which openAppListDialog sets to this
        // fragment; ads open only while the activity is alive and the fragment is attached.
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            AdManager.getInstance().openInHouseAds(baseActivity);
        }
    }

    public void pauseVideo() {
        // Below API 24, the music player is released instead of paused, after its state is saved,
        // and resumeVideo rebuilds it. From API 24 on, this does nothing.
        if (Util.SDK_INT < 24) {
            ivPlayPause.setImageResource(R.drawable.ic_seek_play);

            /// Release ExoPlayer
            this.releaseExoPlayer();
        }
    }

    public final void pausePlayback() {
        // Pauses the shared video player when it exists and shows the play icon, then pauses the
        // music in every case.
        if (VideoPlayerManager.getInstance().player != null) {
            VideoPlayerManager.getInstance().pause();
            ivPlayPause.setImageResource(R.drawable.ic_seek_play);
        }

        /// Pause ExoPlayer
        pauseExoPlayer();
    }

    public void resumeVideo() {
        // Below API 24, rebuilds the preview and the music player, then pauses the music; the
        // first-frame listener can start it again once the video renders.
        if (Util.SDK_INT < 24) {
            /// Prepare again for video playback
            prepareVideo(VIDEO_PATH);

            /// Pause ExoPlayer
            pauseExoPlayer();
        }
    }

    public final void dismissExportDialog() {
        // Errors from dismiss are recorded rather than thrown, so callers such as onDestroy and
        // the FFmpeg callback carry on.
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                this.dialog.dismiss();
            } catch (Throwable e) {
                AppUtils.recordException2(e);
            }
        }
    }

    public void setInterFace(OnLayerChangeListener onLayerChangeListener) {
        this.videoptInterface = onLayerChangeListener;
    }

    public void startVideo() {
        // From API 24 on, prepares the preview and the music and then pauses the music; below 24
        // it does nothing.
        if (Util.SDK_INT >= 24) {
            prepareVideo(VIDEO_PATH);

            /// Pause ExoPlayer
            pauseExoPlayer();
        }
    }

    /**
     * Builds and runs an FFmpeg command that writes a reversed copy of str to a new, uniquely
     * named .mp4 in the app's reverse folder, creating that folder first. Mode 0 reverses the
     * picture and drops audio with -an; mode 1 also reverses the audio with areverse.
     */
    public final void reverseVideo(String str, int i) {
        /// Read the video duration from the file
        if (str != null && new File(str).exists()) {
            // The file's own duration replaces videoDurationInMillis, so export progress is
            // measured against it; a non-numeric duration string keeps the previous value.
            try {
                videoDurationInMillis = Long.parseLong(FileUtils3.getMediaDuration(new File(str)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        /// Create Reverse Video File Path
        String str4 = "reverse_video";
        String generateUniqueFileName = FileUtils3.generateUniqueFileName(str4);
        String s = storage.getRootPath() + File.separator + BusinessCardApplication.bgVideoReverseFolder;

        storage.createDirectory(s);
        String s4 = s + (File.separator) + generateUniqueFileName + ".mp4";

        try {
            // The guards check the VIDEO_PATH field, while the command uses the str parameter;
            // onClick passes VIDEO_PATH as str.
            if (VIDEO_PATH == null) {
                return;
            }

            if (VIDEO_PATH.length() <= 0) {
                return;
            }

            // FFmpeg's reverse and areverse filters hold the whole clip in memory before writing,
            // so memory use grows with the video's length.
            if (i == 0) {
                String[] reverseMute = new String[]{"-i", str, "-vf", "reverse", "-an", s4};
                Arrays.toString(reverseMute);
                runFfmpegCommand(reverseMute, s4);

            } else if (i == 1) {
                String[] reverseAudio = {"-i", str, "-vf", "reverse", "-af", "areverse", s4};
                Arrays.toString(reverseAudio);
                runFfmpegCommand(reverseAudio, s4);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return this.gson;
    }

    /**
     * Shows the music card with the title and an mm:ss duration when audioPath is set, or the
     * empty prompt when it is not.
     */
    public void updateAudioUI() {
        if (audioPath == null || audioPath.length() <= 0) {
            layMusicView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            valueMusicTitle.setText(audioTitle);
            float audioDuration = this.audioDuration;
            DecimalFormat df = new DecimalFormat("00");
            // audioDuration is read as seconds here, and the seconds part is truncated: 125.4
            // gives 02:05.
            String totalDuration = df.format((int) (audioDuration / 60.0f)) + ":" + df.format((int) (audioDuration % 60.0f));
            valueMusicDuration.setText(totalDuration);
            // Show Layout for audio UI
            layMusicView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void hideAdView() {
        FrameLayout frameLayout2 = this.frameLayout;
        if (frameLayout2 != null) {
            frameLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the music only when a track is set and the player exists, and mutes the shared video
     * player so only the music is heard.
     */
    public final void playMusicTrack() {
        if (!musicFilePath.isEmpty()) {
            // Play ExoPlayer
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
                if (VideoPlayerManager.getInstance().player != null) {
                    VideoPlayerManager.getInstance().player.setVolume(0.0f);
                }
            }
        }
    }

    /**
     * Only clears play-when-ready, so the player keeps its item and position for resuming.
     */
    public final void pauseExoPlayer() {
        if (exoPlayer != null) {
            exoPlayer.isLoading();
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Opens the audio picker at once when a session token is stored. Otherwise it shows a progress
     * bar and queues a request to ApiConfig.guestLoginSecondaryMethod with an empty JSON body,
     * parsed as SessionResponse2 and handled by the two listeners built with this fragment.
     */
    public final void fetchAppListAndOpen() {
        String sessionToken = PrefsManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() <= 0) {
            showProgressBarWithoutHide();

            String url = ApiConfig.guestLoginSecondaryMethod;
            GsonRequest<SessionResponse2> gsonRequest = new GsonRequest<SessionResponse2>(1, url, "{}", SessionResponse2.class, null,
                    new SessionTokenResponseListener(this),
                    new SessionTokenErrorListener(this));
            // The request is never cached and, under DefaultRetryPolicy, uses readTimeout as its
            // timeout with one retry and a backoff multiplier of 1.
            gsonRequest.setShouldCache(false);
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.readTimeout.intValue(), 1, 1.0f));
            VolleyQueue.getInstance(baseActivity).getRequestQueue().add(gsonRequest);
        } else {
            openAppListDialog(sessionToken);
        }
    }

    /**
     * Hides the progress bar, sets up the shared AdLauncher and launches it with
     * RQ_CODE_PICK_AUDIO, so the pick returns to onActivityResult. The session token str is passed
     * on to the launcher.
     */
    public final void openAppListDialog(String str) {
        hideDefaultProgressBar();
        String str2 = "";
        ArrayList<AppDetails> listPrepared = new ArrayList<AppDetails>();
        listPrepared = AdManager.getInstance().getAppList();
        if (listPrepared.size() > 0) {
            // Shuffling reorders the list in place, so the first entry is a random app; it is
            // serialized with getGson as the ad JSON. An empty list sends an empty string.
            Collections.shuffle(listPrepared);
            str2 = getGson().toJson(listPrepared.get(0));
        }
        /***
         * Play List Dialog Details
         */
        AdLauncher adLauncherObj = AdLauncher.getInstance();
        adLauncherObj.title = "";
        adLauncherObj.adJson = str2;
        adLauncherObj.showOnlineMusic = true;
        adLauncherObj.showLocalMusic = true;
        adLauncherObj.showRecordedAudio = true;
        adLauncherObj.showDownloadedMusic = true;
        adLauncherObj.enableTrimmer = true;
        adLauncherObj.enableSearch = true;
        adLauncherObj.sessionToken = str;
        adLauncherObj.isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        adLauncherObj.showCategories = true;
        adLauncherObj.showAds = true;
        adLauncherObj.inHouseAdsListener = this;
        AdLauncher.getInstance().launch(null, this, RQ_CODE_PICK_AUDIO);
    }

}

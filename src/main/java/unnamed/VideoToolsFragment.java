/*
 * Runs one video tool picked by the "video_opt" argument: GIF, compress, speed change, MP3
 * extraction, reverse or music replacement. The input plays in videoView through
 * VideoPlayerManager's player, while a separate SimpleExoPlayer plays any picked music on a hidden
 * surface. Pressing the apply button calls performAction, which either starts an FFmpeg command
 * directly or shows an option dialog whose listener takes over the choice. Each export sets
 * isSaveProcessStart and opens a modal progress dialog fed by FFmpeg log lines through
 * calculateProgress; exports started through runFfmpegCommand then copy the output to public media
 * and hand both paths to AudioVideoShareImgActivity. The duration measured in onViewCreated drives
 * progress percentages, the music loop count and the music clip length.
 */
package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogMessage;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.audiovideoeditor.view.SeekbarWithIntervals;
import com.ui.view.MyCardView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

public class VideoToolsFragment extends BaseFragment2 implements View.OnClickListener,
        VideoPlayerManager.PlaybackListener, Player.EventListener, AdEventListener {

    /**
     * Result codes matched in onActivityResult under RQ_CODE_PICK_AUDIO: NONE clears the chosen
     * music, CLOSE_TRIMMER blanks the stored "session_token" preference, and TRIMMER_AUDIO carries
     * a trimmed audio file in the intent extras.
     */
    public static final int RESULT_CODE_NONE = 33333;
    public static final int RESULT_CODE_CLOSE_TRIMMER = 66666;
    public static final int RESULT_CODE_TRIMMER_AUDIO = 44444;

    /**
     * Pixel size of the previewed video, written by the video-size listener in loadVideo; vHeight
     * decides which compress resolutions are offered and whether compressVideo adds a scale
     * filter.
     */
    public int vHeight;
    public int vWidth;
    /**
     * Request code handed to AdLauncher.launch by launchAdForMusic, and the one onActivityResult
     * checks for returned music.
     */
    private final int RQ_CODE_PICK_AUDIO = 111;
    PlayerView videoView;
    Button btnApplyTool;
    /**
     * Music player, separate from VideoPlayerManager's preview player, looping over a hidden
     * SurfaceView; it is null after releasePlayer until prepareVideo or onCreateView builds a new
     * one.
     */
    private SimpleExoPlayer exoPlayer;
    private FileStorage storage;
    private ImageView ivPlayPause;
    private TextView textTime;
    private TextView textTimeSelection;
    private TextView textSize;
    private LinearLayout layMainContent;
    private FrameLayout frameLayout;
    private GifImageView imageViewTest;
    private MyCardView layoutFHostFront;
    private ImageLoader2 imageLoader;
    private FrameLayout layoutFHostFragment;
    private ProgressBar progressBar;
    private TextView emptyView;
    /**
     * musicFilePath is the file-scheme path of the selected music, the one loadVideo prepares and
     * the concat list repeats; an empty value means no music, which keeps the preview unmuted in
     * startMutedPlayback.
     */
    private String musicFilePath = "", musicFileTitle = "";
    private float musicDurationInSec = 6;
    /**
     * Absolute path of the FFmpeg concat list written by the change-music tool, fixed once in
     * onCreate.
     */
    private String audio_list = "";
    /**
     * Position, window and play-when-ready state of the music player, recorded by releasePlayer
     * just before it frees the player.
     */
    private long musicPlayBackState = 0;
    private int musicCurrentWindow = 0;
    private boolean musicPlayWhenReady = false;
    private CardView layMusicView;
    private CardView card_view_main_container;
    private Gson gson;
    private ImageView btnRemove;
    private ImageView btnList;
    private TextView valueMusicDuration;
    private TextView valueMusicTitle;
    private SeekbarWithIntervals SeekbarWithIntervals;
    private TextView valueSelected;
    private AlertDialog dialog;
    private TextView exportProgressText;
    private ProgressBar exportProgressBar;
    /**
     * Path of the input media from the "img_path" argument; every tool reads from it, and a null
     * value makes onViewCreated show a placeholder image instead of a preview.
     */
    String VIDEO_PATH = null;
    /**
     * Highest progress percentage shown so far for the running export, so a lower log value never
     * moves the bar backwards; reset to 0 when an export starts or ends.
     */
    int tempProgress = 0;
    public long startTime = 0, endTime = 0;
    /**
     * True while an FFmpeg export runs; performAction starts nothing and onResume skips restarting
     * playback while it is set.
     */
    boolean isSaveProcessStart = false;
    /**
     * Input length in milliseconds, first from the "video_duration" argument and then replaced by
     * the probed value in onViewCreated; zero makes calculateProgress report 0 throughout.
     */
    long videoDurationInMillis = 0;
    /**
     * Tool code from the "video_opt" argument: 1 GIF, 2 compress, 5 speed, 6 MP3, 7 reverse, 8
     * change music, 10 trim; performAction acts on 1, 2, 5, 6, 7 and 8.
     */
    private int selectedOpt;
    private MediaSession slideShowUtility;
    /**
     * When set, openShareScreen returns the result intent to the calling activity instead of
     * starting the share screen.
     */
    private boolean isFromShare = false;
    private String EXT = "";
    /**
     * audioPath, audioTitle and audioDuration describe the music returned by the trimmer and drive
     * updateAudioUI and the change-music checks; loadVideo later resets audioDuration from the
     * probed track length.
     */
    private String audioPath = "";
    private String audioTitle = "";
    private float audioDuration = 0f;
    private ArrayList<AppDetails> appList = new ArrayList<>();
    private MediaFormat2 videoFormat = null;
    /**
     * Display width and height for the preview aspect ratio, taken from the arguments or, when
     * both are zero, from a decoded frame in onCreateView.
     */
    private float video_Width = 0.0f;
    private float video_Height = 0.0f;
    /**
     * Output file of the current export, generated fresh by each tool under MediaSession's video
     * directory with a unique name.
     */
    public String outPath = "";
    private String fileName = "";
    private boolean isReverse;
    private long lastVideoPlayBackState = 0;
    private int currentWindow = 0;
    private boolean playWhenReady = true;
    /**
     * Output path kept by runFfmpegCommand for its completion callback; on success it is replaced
     * by the public-media copy's path.
     */
    private String outPathVideoToMp3 = "";
    /**
     * Consecutive playback errors already retried by onPlayerError; reset to 0 when an error is
     * finally reported.
     */
    private int count = 0;
    /**
     * Lets onResume skip restarting playback on the first resume, because onViewCreated has just
     * started it through loadVideo.
     */
    private boolean isFirstTimeOpened = true;
    /**
     * Surface given to the music player as its video output, created in onCreate and attached to
     * the activity root in onCreateView.
     */
    private SurfaceView surface;
    /**
     * isShowDialog marks an export or option dialog as up, making onResume restart the preview
     * without playing it; isShow stays true between runFfmpegCommand starting and its callback, so
     * Cancel can re-show the progress bar.
     */
    boolean isShowDialog = false;
    private boolean isShow = false;

    public VideoToolsFragment() {
    }

    /**
     * Reverses the given video; option 1 reverses its audio as well.
     */
    public static void reverseVideo(VideoToolsFragment fragment, String inputPath, int option) {
        // The duration is read from the input so calculateProgress has a denominator; a missing
        // file keeps the previous value.
        if (new File(inputPath).exists()) {
            fragment.videoDurationInMillis = Long.parseLong(FileUtils3.getDurationString(new File(inputPath)));
        }
        // Name and path are assigned before the VIDEO_PATH check, so outPath changes even when the
        // method returns without running FFmpeg.
        fragment.fileName = FileUtils3.generateUniqueFileName("reverse_video");
        fragment.outPath = MediaSession.getVideoDir(fragment.baseActivity) + File.separator + fragment.fileName + ".mp4";
        try {
            String videoPath = fragment.VIDEO_PATH;
            if (videoPath == null || videoPath.length() <= 0) {
                return;
            }
            // Option 0 reverses frames only; option 1 adds areverse so the audio plays backwards
            // too; any other value runs nothing. Both go through runFfmpegCommand, which owns the
            // dialog, progress and share-screen handoff.
            if (option == 0) {
                String[] command = {"-i", inputPath, "-vf", "reverse", fragment.outPath};
                Arrays.toString(command);
                fragment.runFfmpegCommand(command, fragment.outPath);
            } else if (option == 1) {
                String[] command = {"-i", inputPath, "-vf", "reverse", "-af", "areverse", fragment.outPath};
                Arrays.toString(command);
                fragment.runFfmpegCommand(command, fragment.outPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until showExportDialog has bound both views. Progress 0 turns the bar
     * indeterminate because no time= value has been parsed yet; any other value shows determinate
     * progress plus the percentage text.
     */
    public static void updateExportProgress(VideoToolsFragment fragment, int progress) {
        ProgressBar exportProgressBar = fragment.exportProgressBar;
        if (exportProgressBar != null && fragment.exportProgressText != null) {
            if (progress == 0) {
                exportProgressBar.setIndeterminate(true);
            } else {
                exportProgressBar.setIndeterminate(false);
            }
            fragment.exportProgressBar.setProgress(progress);
            Helpers.setTextIntString(progress, "%", fragment.exportProgressText);
        }
    }

    /**
     * Both exits clear the export flags. On success the activity finishes whether the intent goes
     * back as a result or starts the share screen; on any failure the screen stays open and a
     * Snackbar asks the user to retry.
     */
    public static void openShareScreen(VideoToolsFragment fragment, String imgPath, String externalPath) {
        try {
            Intent intent = new Intent(fragment.baseActivity, AudioVideoShareImgActivity.class);
            // img_path is the app-internal output and img_path_external the public-media copy;
            // video_type carries the tool code and is_from_video is fixed at 0 here.
            intent.putExtra("img_path", imgPath);
            intent.putExtra("img_path_external", externalPath);
            intent.putExtra("orientation", fragment.getResources().getConfiguration().orientation);
            intent.putExtra("video_duration", fragment.videoDurationInMillis);
            intent.putExtra("video_type", fragment.selectedOpt);
            intent.putExtra("is_from_video", 0);
            fragment.isSaveProcessStart = false;
            fragment.isShowDialog = false;
            if (fragment.isFromShare) {
                fragment.baseActivity.setResult(Activity.RESULT_OK, intent);
            } else {
                fragment.startActivity(intent);
            }
            fragment.baseActivity.finish();
        } catch (Throwable e) {
            e.printStackTrace();
            fragment.isSaveProcessStart = false;
            fragment.isShowDialog = false;
            Snackbar.make(fragment.videoView, "Please try again.", Snackbar.LENGTH_LONG).show();
        }
    }

    public static BaseFragmentActivity baseActivityOf(VideoToolsFragment fragment) {
        return (BaseFragmentActivity) fragment.baseActivity;
    }

    /**
     * Second GIF pass: renders the video with the previously generated palette.
     */
    public static void createGifWithPalette(VideoToolsFragment fragment, String inputPath, String outputPath) {
        // The first input is the video and the second the palette that performAction's palettegen
        // pass wrote to the same MediaSession path; the shared filters string keeps frame rate and
        // size identical between passes, and -y overwrites an existing GIF.
        String command = "-i " + inputPath + " -i " + MediaSession.getPaletteFilePath(fragment.baseActivity)
                + " -lavfi " + fragment.filters
                + ",paletteuse=dither=bayer:bayer_scale=5:diff_mode=rectangle -y " + outputPath;
        // The command runs as one string; the split count only guards against an empty command.
        if (command.split(" ").length != 0) {
            try {
                fragment.isSaveProcessStart = true;
                fragment.isShowDialog = true;
                // The first pass's dialog is dismissed before showExportDialog stores a new one in
                // the dialog field, so it is not left open behind the new one.
                fragment.hideProgressBar();
                fragment.dismissExportDialog();
                fragment.pausePlayback();
                // Statistics and tempProgress are reset so this run's progress starts from zero.
                Config.resetStatistics();
                fragment.tempProgress = 0;
                fragment.showExportDialog();
                fragment.startTime = System.currentTimeMillis();
                Config.enableLogCallback(new VideoProgressListener(fragment));
                FFmpeg.executeAsync(command, new ExportResultCallback(fragment, outputPath));
            } catch (Throwable ex) {
                ex.printStackTrace();
                fragment.hideProgressBar();
            }
        }
    }

    /**
     * Compresses the video; the height is scaled to the chosen resolution unless it already matches.
     */
    public static void compressVideo(VideoToolsFragment fragment, String inputPath, String resolution) {
        // Fixed flags set a 15 frame rate, 750k video bitrate, 48000 audio bitrate, stereo 22050
        // Hz audio and the ultrafast preset. A scale filter with width -2 is added only when the
        // label without its "p" differs from vHeight: for a 720-high video "720p" skips it and
        // "480p" adds it.
        fragment.fileName = FileUtils3.generateUniqueFileName("compress_video");
        fragment.outPath = MediaSession.getVideoDir(fragment.baseActivity) + File.separator + fragment.fileName + ".mp4";
        // The whole string is split on spaces to form the argument array.
        String[] command = ("-i " + inputPath
                + " -hide_banner -framerate 15 -b:v 750k -b:a 48000 -ac 2 -ar 22050 -preset ultrafast"
                + (!resolution.replace("p", "").equals(String.valueOf(fragment.vHeight))
                ? Helpers.concatTwo(" -vf scale=-2:", resolution) : "")
                + " " + fragment.outPath).split(" ");
        String outputPath = fragment.outPath;
        if (command.length != 0) {
            try {
                // Same start sequence as runFfmpegCommand, but ExportResultCallback receives the
                // result instead of runFfmpegCommand's inline callback.
                fragment.isSaveProcessStart = true;
                fragment.isShowDialog = true;
                fragment.hideProgressBar();
                fragment.pausePlayback();
                Config.resetStatistics();
                fragment.tempProgress = 0;
                fragment.showExportDialog();
                fragment.startTime = System.currentTimeMillis();
                Config.enableLogCallback(new VideoProgressListener(fragment));
                FFmpeg.executeAsync(command, new ExportResultCallback(fragment, outputPath));
            } catch (Throwable ex) {
                ex.printStackTrace();
                fragment.hideProgressBar();
            }
        }
    }

    public static String logTag() {
        return "VideoToolsFragment";
    }

    /**
     * Builds the FFmpeg command that keeps the video stream and replaces the audio
     * with the audio files listed in the concat list file.
     */
    public static String[] appendOverlayImage_AudioOnVideo(String image1, String audio_list, String outPath) {
        // "-f concat -safe 0" reads the second input as a list whose entries may be absolute
        // paths; the two -map options take video from the source and audio only from the list, and
        // -shortest ends the output with the shorter stream, so a looped list longer than the
        // video is cut at the video's end.
        String[] strings;
        strings = new String[]{
                "-i",
                image1,
                "-hide_banner",
                "-f",
                "concat",
                "-safe",
                "0",
                "-i",
                audio_list,
                "-map",
                "0:v",
                "-map",
                "1:a",
                "-strict",
                "experimental",
                "-preset",
                "veryfast",
                "-shortest",
                outPath,
        };

        return strings;

    }

    /**
     * Utility method
     * Calculates the FFmpeg encoding progress in percent from a statistics message.
     *
     * @param message        message from the statistics callback.
     * @param videoTimeInSec total video duration in milliseconds.
     * @return progress in percent
     */
    public static int calculateProgress(String message, long videoTimeInSec) {
        // Returns 0 for a null or empty message, a message without a time= field, a zero duration
        // or any parse failure, so 0 means no measurable progress.
        int retVal = 0;
        float time;
        if (message == null || message.isEmpty()) {
            return retVal;
        }

        // The lookbehind captures the timestamp after "time=", e.g. "time=00:01:30.50" yields
        // "00:01:30.50".
        Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
        Scanner scanner = new Scanner(message);
        try {
            String progress = scanner.findWithinHorizon(pattern, 0);
            if (progress == null || progress.isEmpty()) {
                return retVal;
            }
            String[] arr2 = progress.split(":");
            if (videoTimeInSec != 0) {
                try {
                    // Hours, minutes and fractional seconds are summed and divided by the duration
                    // converted to seconds: 00:01:30.50 against 180000 ms gives 90.5 / 180 * 100 =
                    // 50.27, truncated to 50. Fewer than three fields throw an index error caught
                    // outside, leaving 0; results above 100 are possible, and runFfmpegCommand
                    // clamps them to 99.
                    time = Integer.parseInt(arr2[0]) * 3600 + Integer.parseInt(arr2[1]) * 60 + Float.parseFloat(arr2[2]);
                    retVal = (int) ((time / (videoTimeInSec / 1000f)) * 100);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Utility method
     * Builds an FFmpeg command that appends the reversed video to the original one.
     */
    public static String[] reversVideoWithAudio(String outPath, String inputPath) {
        // The first argument is read and the second written. The graph reverses the input into
        // label r through a fifo buffer and concatenates the original [0:v] followed by r as one
        // video stream, so a 5-second clip becomes 10 seconds playing forward then backward.
        String[] strings = new String[]{"-i", outPath, "-hide_banner", "-filter_complex", "reverse,fifo[r];[0:v][r] concat=n=2:v=1", inputPath};
        return strings;
    }

    /**
     * Acts only when music is selected: the music player starts and the preview is muted so the
     * two tracks do not play over each other.
     */
    public final void startMutedPlayback() {
        if (!musicFilePath.isEmpty() && exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            if (VideoPlayerManager.getInstance().player != null) {
                VideoPlayerManager.getInstance().player.setVolume(0f);
            }
        }
    }

    /**
     * Needs both the play button and the preview player; starts the preview, shows the pause icon,
     * then lets startMutedPlayback start any music alongside it.
     */
    public final void playVideo() {
        if (ivPlayPause != null && VideoPlayerManager.getInstance().player != null) {
            VideoPlayerManager.getInstance().player.play();
            ivPlayPause.setImageResource(R.drawable.exo_controls_pause);
            startMutedPlayback();
        }
    }

    /**
     * prepareVideo method takes video Url
     * and load in on Exoplayer
     *
     * @param videoUrl
     */
    public final void prepareVideo(String videoUrl) {
        // Initialize the Media Player.
        if (exoPlayer == null && AppUtils.isContextAlive(baseActivity.getApplicationContext())) {
            // Created only if none exists; registering this fragment routes the music player's
            // errors to onPlayerError.
            exoPlayer = new SimpleExoPlayer.Builder(baseActivity.getApplicationContext()).build();
            exoPlayer.addListener(this);
        }

        // Both branches clip the item from 0 to videoDurationInMillis, so with the repeat mode set
        // in onCreateView the music loops in video-length segments; spaces become %20 because the
        // string is parsed as a URI.
        if (videoDurationInMillis < audioDuration) {
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(videoUrl.replace(" ", "%20"))
                    .setMimeType(MimeTypes.VIDEO_MP4)
                    .setClipStartPositionMs(0)
                    .setClipEndPositionMs(videoDurationInMillis)
                    .build();
            exoPlayer.clearMediaItems();
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
        } else {
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(videoUrl.replace(" ", "%20"))
                    .setMimeType(MimeTypes.VIDEO_MP4)
                    .setClipStartPositionMs(0)
                    .setClipEndPositionMs(videoDurationInMillis)
                    .build();
            exoPlayer.clearMediaItems();
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
        }
    }

    public final void releasePlayer() {
        if (exoPlayer != null) {
            // State is saved before release, then the field is nulled so later calls either skip
            // on null or build a new player.
            musicPlayWhenReady = exoPlayer.getPlayWhenReady();
            musicPlayBackState = exoPlayer.getCurrentPosition();
            musicCurrentWindow = exoPlayer.getCurrentWindowIndex();
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Switches the music card back to the empty prompt; the emptied musicFilePath also stops
     * startMutedPlayback from muting the preview.
     */
    public final void clearAudioSelection() {
        this.audioTitle = "";
        this.audioDuration = 0;
        this.audioPath = "";
        layMusicView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        musicFilePath = "";
    }

    /*
     * Load Video for playback
     * */
    public final void loadVideo(String audioPathNew, boolean isPlay) {
        // The first half works on the music in musicFilePath: with none chosen the music player is
        // stopped, otherwise its length is probed and prepareVideo loads it. The second half shows
        // the size, length and resolution of audioPathNew and starts it in the preview player.
        if (musicFilePath == null || musicFilePath.isEmpty()) {
            stopPlayer();
        } else {
            String videoFilePath = musicFilePath;
            if (AppUtils.isContextAlive(baseActivity) && isAdded() && videoFilePath != null && !videoFilePath.isEmpty()) {
                if (FileUtils3.fileExists(videoFilePath)) {
                    MediaSource2 dataSource = new MediaSource2(videoFilePath);
                    MediaContext builder = new MediaContext(baseActivity);
                    MediaTrackLoader mediaMetadataRetriever = new MediaTrackLoader(builder);
                    try {
                        mediaMetadataRetriever.setDataSource(dataSource);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // The track loader reports microseconds, so dividing by 1000 gives
                    // milliseconds; zero falls back to the URI-based duration, and a second zero
                    // sends a Crashlytics report and leaves the music unprepared.
                    audioDuration = (long) (mediaMetadataRetriever.getDurationUs() / 1000F);
                    if (audioDuration != 0) {
                        prepareVideo(videoFilePath);
                    } else {
                        audioDuration = FileUtils3.getDurationFromUri(baseActivity, Uri.parse(FileUtils3.ensureFileScheme(videoFilePath)));
                        if (audioDuration != 0) {
                            prepareVideo(videoFilePath);
                        } else {
                            String msg = "MediaMetadataRetriever  & M4M returns 0 duration of given Audio Duration !!";
                            String msg2 = Helpers.concatTwo("AudioPath :- ", videoFilePath);
                            String msg3 = Helpers.newBuilder("MediaMetadataRetriever & M4M both are failed to Audio Duration !!")
                                    .append(" || ").append(" audioDurationInMillis = ").append(audioDuration).toString();

                            String errorMessage = AppUtils.buildErrorReport("VideoToolsFragment", "getAudioDuration()", msg, msg2,
                                    21101, getString(com.karumi.dexter.R.string.app_name), msg3);
                            if (FirebaseCrashlytics.getInstance() != null) {
                                Helpers.recordMessage(errorMessage, FirebaseCrashlytics.getInstance());
                            }
                        }
                    }
                }
            }
        }
        // The spinner stays visible until the preview renders its first frame.
        progressBar.setVisibility(View.VISIBLE);
        try {
            // Size in KB; above 1000 KB it is shown in MB, e.g. 2048000 bytes is 2000 KB and
            // prints as 1.95 MB, while 512000 bytes prints as 500.00 KB.
            float size = FileUtils3.pathToFile(audioPathNew).length() / 1024f;
            if (size > 1000) {
                textSize.setText(String.format("%1$.2f %2$s", size / 1024, baseActivity.getString(R.string.megabyte)));
            } else {
                textSize.setText(String.format("%1$.2f %2$s", size, baseActivity.getString(R.string.kilobyte)));
            }

            long time = FileUtils3.getDurationFromUri(baseActivity, Uri.fromFile(FileUtils3.pathToFile(audioPathNew)));
            textTime.setText(FileUtils3.formatDuration(time));
            // startPlayback rebuilds the shared preview player with this fragment as listener; its
            // player can still be null afterwards, so listeners are attached only after the check.
            VideoPlayerManager.getInstance().startPlayback(videoView, false, 0, audioPathNew, this, 2, true);
            if (VideoPlayerManager.getInstance().player != null) {
                VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {

                    @Override
                    public void onSurfaceSizeChanged(int width, int height) {

                    }

                    // The first rendered frame ends loading: music starts only when isPlay is
                    // true, and the icon shows pause because the preview is running.
                    @Override
                    public void onRenderedFirstFrame() {
                        if (isPlay) {
                            VideoToolsFragment.this.startMutedPlayback();
                        }
                        VideoToolsFragment.this.ivPlayPause.setImageResource(R.drawable.exo_controls_pause);
                        progressBar.setVisibility(View.GONE);
                    }
                });

                VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {

                    @Override
                    public void onSurfaceSizeChanged(int width, int height) {

                    }

                    // Each size report updates vWidth and vHeight, which performAction and
                    // compressVideo read to choose resolutions, and shows them as "W X H".
                    @Override
                    public void onVideoSizeChanged(int vWidth, int vHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                        VideoToolsFragment.this.vWidth = vWidth;
                        VideoToolsFragment.this.vHeight = vHeight;
                        textTimeSelection.setText(vWidth + " X " + vHeight);
                    }


                });

            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Builds a fresh non-cancelable dialog on every call and stores it in dialog, replacing the
     * old reference, and rebinds the progress views so updateExportProgress writes to the visible
     * dialog. Does nothing once the activity is gone; any failure is only logged.
     */
    public final void showExportDialog() {
        if (!AppUtils.isContextAlive(baseActivity)) {
            return;
        }
        try {
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.editvideo_dialog_exit, null);
            exportProgressBar = view.findViewById(R.id.progressBar);
            exportProgressText = view.findViewById(R.id.txtProgress);
            FrameLayout frameLayout = view.findViewById(R.id.adView_F);
            card_view_main_container = view.findViewById(R.id.card_view_main_container);
            exportProgressBar.setIndeterminate(true);
            AlertDialog.Builder alertDialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialog = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                alertDialog = new AlertDialog.Builder(baseActivity);
            }
            // The banner ad is placed inside the dialog card only for users without the ad-free
            // purchase.
            if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                AdManager2.getInstance().showBannerWithCard(baseActivity, frameLayout, card_view_main_container, 2,
                        false, false);

            }
            alertDialog.setCancelable(false);
            alertDialog.setView(view);
            // Cancel is the only way to close the dialog by hand because it is not cancelable; it
            // asks FFmpeg to cancel, clears the running flag and re-shows the progress bar for
            // runs started by runFfmpegCommand.
            alertDialog.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    Config.nativeFFmpegCancel(0);
                    isSaveProcessStart = false;
                    if (isShow) {
                        showProgressBarWithoutHide();
                    }

                }
            });
            dialog = alertDialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * stop(true) also resets the player and clears its media, so prepareVideo must load it again
     * before music can play.
     */
    public final void stopPlayer() {
        if (exoPlayer != null) {
            exoPlayer.stop(true);
        }
    }

    /**
     * Shared runner for the MP3, speed, reverse and music tools. It keeps outPath for the
     * callback, returns on an empty array, pauses both players, resets statistics and
     * tempProgress, opens the export dialog, then installs a log callback and starts FFmpeg
     * asynchronously.
     */
    public final void runFfmpegCommand(String[] command, String outPath) {
        this.outPathVideoToMp3 = outPath;
        if (command.length == 0) {
            return;
        }
        try {
            isSaveProcessStart = true;
            hideProgressBar();
            isShow = true;
            isShowDialog = true;
            pausePlayback();
            Config.resetStatistics();
            tempProgress = 0;
            showExportDialog();
            startTime = System.currentTimeMillis();

            // Each log line is posted to the main thread before views are touched; a value is
            // shown only if it is not below tempProgress and is clamped to 99, so 100 appears only
            // on success.
            Config.enableLogCallback(new LogCallback() {
                @Override
                public void apply(final LogMessage logMessage) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            int progress = calculateProgress(logMessage.text, videoDurationInMillis);
                            isShowDialog = true;
                            if (progress >= tempProgress) {
                                tempProgress = progress;
                                updateExportProgress(VideoToolsFragment.this, progress > 99 ? 99 : progress);
                            }
                        }
                    });
                }
            });

            FFmpeg.executeAsync(command, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    if (returnCode == 0) {
                        VideoToolsFragment.this.isSaveProcessStart = false;
                        isShow = false;
                        tempProgress = 0;
                        updateExportProgress(VideoToolsFragment.this, 100);
                        dismissExportDialog();
                        String tempPath = FileUtils3.copyToPublicMedia(baseActivity, outPathVideoToMp3);
                        if (!(tempPath == null || tempPath.isEmpty())) {
                            if (tempPath.startsWith("content://")) {
                                tempPath = FileUtils3.getPathFromUri(baseActivity, Uri.parse(tempPath));
                            }
                            outPathVideoToMp3 = tempPath;
                        }
                        // The internal path and the public copy both go to the share screen, which
                        // also finishes this activity.
                        openShareScreen(VideoToolsFragment.this, outPath, outPathVideoToMp3);

                        long duration = (endTime - startTime) / 1000;


                    } else if (returnCode == 255) {
                        // Cancelled by the user
                        tempProgress = 0;
                        Config.nativeFFmpegCancel(0);
                        VideoToolsFragment.this.isSaveProcessStart = false;
                        isShow = false;
                        isShowDialog = false;
                        // The unfinished output file is deleted; the Cancel button has already
                        // dismissed the dialog.
                        FileUtils3.deleteFile(outPathVideoToMp3);
                        hideProgressBar();
                    } else {
                        // Any other return code is a failure: flags clear, the dialog closes and a
                        // Snackbar over the preview reports the error.
                        VideoToolsFragment.this.isSaveProcessStart = false;
                        isShow = false;
                        isShowDialog = false;
                        dismissExportDialog();
                        Snackbar.make(videoView, R.string.err_process_video, Snackbar.LENGTH_LONG).show();
                        hideProgressBar();
                    }
                }
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
            hideProgressBar();
        }
    }

    /**
     * Restores full preview volume, or reloads the preview when no player exists, then stops the
     * music player, as onActivityResult does when no music comes back.
     */
    public final void unmuteVideo() {
        if (VideoPlayerManager.getInstance().player != null) {
            VideoPlayerManager.getInstance().player.setVolume(1f);
        } else {
            loadVideo(VIDEO_PATH, false);
        }
        stopPlayer();
    }

    /**
     * Decodes a frame through a file descriptor and returns its bitmap size as (width, height); a
     * missing file, unreadable media or a null frame (its NullPointerException caught as
     * RuntimeException) returns (0, 0). The retriever and stream are released in finally.
     */
    public Pair<Float, Float> getVideoWidthHeight(String audioPathNew) {
        FileInputStream inputStream = null;
        MediaMetadataRetriever retriever = null;
        float width = 0, height = 0;
        try {
            retriever = new MediaMetadataRetriever();
            inputStream = new FileInputStream(audioPathNew);
            retriever.setDataSource(inputStream.getFD());
            Bitmap bmp = retriever.getFrameAtTime();
            width = bmp.getWidth();
            height = bmp.getHeight();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new Pair(width, height);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path, durations, txt;
        int duration = 0;
        switch (requestCode) {
            case RQ_CODE_PICK_AUDIO:
                switch (resultCode) {
                    case RESULT_CODE_NONE:
                        // No music came back: clear the selection, stop the music player and give
                        // the preview its sound back.
                        clearAudioSelection();
                        musicFilePath = "";
                        stopPlayer();
                        if (exoPlayer != null) {
                            unmuteVideo();
                        }
                        break;
                    case RESULT_CODE_CLOSE_TRIMMER:
                        // The stored session token is blanked and committed immediately.
                        PrefsManager prefsManager = PrefsManager.getInstance();
                        prefsManager.editor.putString("session_token", "");
                        prefsManager.editor.commit();
                        break;
                    case RESULT_CODE_TRIMMER_AUDIO:
                        // Path, duration and title come from the trimmer; a missing or empty title
                        // falls back to the file name taken from the path.
                        if (data != null) {
                            if (data.hasExtra("TRIM_FILE_PATH")) {
                                path = data.getStringExtra("TRIM_FILE_PATH");
                                if (data.hasExtra("TRIM_FILE_DURATION")) {
                                    duration = data.getIntExtra("TRIM_FILE_DURATION", 0);
                                }
                                if (data.hasExtra("TRIM_FILE_TITLE")) {
                                    txt = data.getStringExtra("TRIM_FILE_TITLE");
                                } else {
                                    txt = "";
                                }
                                if ((txt == null || txt.isEmpty()) && path != null) {
                                    txt = FileUtils3.getFileName(path);
                                }
                                audioTitle = txt;
                                durations = "";
                                audioDuration = duration;
                                audioPath = path;
                                // Without a duration extra, the metadata duration in milliseconds
                                // is read and divided by 1000, e.g. "125000" becomes 125, which
                                // updateAudioUI shows as 02:05; a failed probe leaves 0.
                                if (audioDuration == 0 && audioPath != null && audioPath.length() > 0) {
                                    try {
                                        if (AppUtils.isContextAlive(baseActivity)) {
                                            MediaMetadataRetriever retrieverSOng = new MediaMetadataRetriever();
                                            try {
                                                retrieverSOng.setDataSource(baseActivity, Uri.parse(audioPath));
                                                durations = retrieverSOng.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                            } finally {
                                                retrieverSOng.release();
                                            }
                                        }
                                    } catch (IllegalArgumentException e2) {
                                        e2.printStackTrace();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                    if (durations != null && !durations.isEmpty()) {
                                        audioDuration = Float.parseFloat(durations) / 1000F;
                                    }
                                }
                                updateAudioUI();
                                // If the music player exists it is set to full volume and started
                                // while the preview is muted, rewound to 0 and played, then the
                                // music player is paused again until loadVideo prepares the new
                                // track.
                                if (exoPlayer != null) {
                                    exoPlayer.setVolume(1F);
                                    exoPlayer.setPlayWhenReady(true);
                                    if (VideoPlayerManager.getInstance().player != null) {
                                        VideoPlayerManager.getInstance().player.setVolume(0f);
                                    }
                                    if (VideoPlayerManager.getInstance().player != null) {
                                        VideoPlayerManager.getInstance().player.seekTo(0L);
                                        VideoPlayerManager.getInstance().player.play();
                                    }
                                    pauseExoPlayer();
                                }
                                // The path gets a file scheme so prepareVideo can use it as a URI;
                                // loadVideo with isPlay true restarts the preview and starts the
                                // new music on the first frame.
                                musicFilePath = FileUtils3.ensureFileScheme(path);
                                loadVideo(VIDEO_PATH, true);
                                break;
                            }
                        }
                        break;
                }
                break;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {
        // Play/pause toggles on the preview player's isPlaying state; the music card, empty prompt
        // and list button all open the picker; removal first asks for confirmation, with
        // DeleteConfirmListener4 given this fragment.
        switch (v.getId()) {

            case R.id.ivPlayPause:

                if (VideoPlayerManager.getInstance().player != null && VideoPlayerManager.getInstance().player.isPlaying()) {
                    pausePlayback();
                } else {
                    playVideo();
                }
                break;
            case R.id.layMusicView:
            case R.id.emptyView:
            case R.id.btnList:
                openMusicPicker();
                break;
            case R.id.btnRemove:
                ConfirmDialogFragment frag = ConfirmDialogFragment.newInstance("Delete", "Are you sure?", "Yes", "No");
                frag.listener = new DeleteConfirmListener4(VideoToolsFragment.this);
                Dialog dialog = frag.createDialog(baseActivity);
                if (dialog != null) {
                    dialog.show();
                }
                break;

            case R.id.btnApplyTool:
                performAction();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initializes the MediaSession singleton before using it, prepares the hidden surface,
        // storage and Gson, and reads the tool code, input path, ratio, share flag and duration
        // from the arguments; the extension is kept to label GIF compression.
        super.onCreate(savedInstanceState);
        surface = new SurfaceView(baseActivity);
        MediaSession.init(baseActivity);
        slideShowUtility = MediaSession.getInstance();
        appList.addAll(AdManager.getInstance().getAppList());
        storage = new FileStorage(baseActivity);
        getGson();
        audio_list = MediaSession.getAudioTextFile(baseActivity).getAbsolutePath();
        imageLoader = new ImageLoader(baseActivity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedOpt = bundle.getInt("video_opt");
            VIDEO_PATH = bundle.getString("img_path");
            isReverse = bundle.getBoolean("reverse_screen");
            video_Width = bundle.getFloat("image_ratio_width", 0.0f);
            video_Height = bundle.getFloat("image_ratio_height", 0.0f);
            if (VIDEO_PATH != null && !VIDEO_PATH.isEmpty()) {
                EXT = FileUtils3.getFileExtension(VIDEO_PATH);
            }
            // Only the toolbar title depends on the tool code here; the button labels are set in
            // onCreateView.
            switch (selectedOpt) {
                case 1:
                    setToolbarTitle(R.string.action_video_to_gif);
                    break;
                case 2:
                    setToolbarTitle(R.string.action_video_compress);
                    break;
                case 5:
                    setToolbarTitle(R.string.action_speed);
                    break;
                case 6:
                    setToolbarTitle(R.string.action_video_to_mp3);
                    break;
                case 7:
                    setToolbarTitle(R.string.action_reverse);
                    break;
                case 10:
                    setToolbarTitle(R.string.action_video_trim);
                    break;
                case 8:
                    setToolbarTitle(R.string.action_change_music);
                    break;

                default: {
                    // Nothing
                    break;
                }
            }
            isFromShare = bundle.getBoolean("is_from_share");
            videoDurationInMillis = bundle.getLong("video_duration");
        }
        baseActivity.invalidateOptionsMenu();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_tool, container, false);
        textTime = view.findViewById(R.id.textTime);
        textTimeSelection = view.findViewById(R.id.textTimeSelection);
        textSize = view.findViewById(R.id.textSize);
        layMainContent = view.findViewById(R.id.layMainContent);
        btnApplyTool = view.findViewById(R.id.btnApplyTool);
        ivPlayPause = view.findViewById(R.id.ivPlayPause);
        layoutFHostFragment = view.findViewById(R.id.layoutFHostFragment);
        frameLayout = view.findViewById(R.id.bannerAdView);
        emptyView = view.findViewById(R.id.emptyView);
        layMusicView = view.findViewById(R.id.layMusicView);
        btnRemove = view.findViewById(R.id.btnRemove);
        btnList = view.findViewById(R.id.btnList);
        valueMusicDuration = view.findViewById(R.id.valueMusicDuration);
        valueMusicTitle = view.findViewById(R.id.valueMusicTitle);
        SeekbarWithIntervals = view.findViewById(R.id.seekbarWithIntervals);
        valueSelected = view.findViewById(R.id.valueSelected);
        // The hidden music surface is attached to the activity's content root only when that root
        // has no children; otherwise it is removed from it.
        ViewGroup view11 = baseActivity.findViewById(android.R.id.content);
        if (view11.getChildCount() == 0) {
            view11.addView(surface);
        } else {
            view11.removeView(surface);
        }
        // Speed intervals go on the seekbar, whose progress index the speed tool reads in
        // performAction.
        PlaybackSpeedList list = new PlaybackSpeedList(this);
        getSeekbar().setIntervals(list);

        progressBar = view.findViewById(R.id.progressBar);
        layoutFHostFront = view.findViewById(R.id.layoutFHostFront);
        imageViewTest = view.findViewById(R.id.imageViewTest);
        videoView = view.findViewById(R.id.videoView);
        // The music player is created here if prepareVideo has not already built it, then wired to
        // this listener, the hidden surface and endless repeat.
        if (exoPlayer == null && AppUtils.isContextAlive(baseActivity)) {
            exoPlayer = new SimpleExoPlayer.Builder(baseActivity).build();
        }

        exoPlayer.addListener(this);
        exoPlayer.setVideoSurfaceView(surface);
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);

        prepareVideo(audioPath);

        if (layoutFHostFront != null && video_Width != 0 && video_Height != 0) {
            layoutFHostFront.setAspectRatio(video_Width / video_Height, video_Width, video_Height);
        }

        // Button labels per tool; only the speed tool shows the interval seekbar, and only the
        // music tool starts with the empty music prompt visible.
        switch (selectedOpt) {
            case 1:
                btnApplyTool.setText(R.string.action_video_to_gif);
                break;
            case 2:
                if (EXT.equals("gif")) {
                    btnApplyTool.setText("Compress GIF");
                } else {
                    btnApplyTool.setText("Compress Video");
                }
                break;
            case 5:
                SeekbarWithIntervals.setVisibility(View.VISIBLE);
                valueSelected.setVisibility(View.VISIBLE);
                btnApplyTool.setText("Speed Video Apply & Save");
                break;
            case 6:
                btnApplyTool.setText(R.string.action_video_to_mp3);
                break;
            case 7:
                btnApplyTool.setText(R.string.action_reverse);
                break;
            case 10:
                btnApplyTool.setText(R.string.action_video_trim);
                break;
            case 8:
                emptyView.setVisibility(View.VISIBLE);
                btnApplyTool.setText(R.string.action_change_music);
                break;
            default: {
                // Nothing
                break;
            }
        }
        // A decoded frame supplies the aspect ratio only when the arguments gave zero for both
        // width and height; otherwise the arguments are kept.
        Pair<Float, Float> widthHeightOfVideo = getVideoWidthHeight(VIDEO_PATH);
        if (widthHeightOfVideo.first != 0 && widthHeightOfVideo.second != 0) {
            String text = "startTrimActivity_2: Left is > " + " " + widthHeightOfVideo.first;
            text = "startTrimActivity_2: Right is > " + widthHeightOfVideo.second;
            if (video_Width == 0 && video_Height == 0) {
                video_Width = widthHeightOfVideo.first;
                video_Height = widthHeightOfVideo.second;
            }
        }
        if (layoutFHostFront != null && video_Width != 0 && video_Height != 0) {
            layoutFHostFront.setAspectRatio(video_Width / video_Height, video_Width, video_Height);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the music player and closes any open export dialog and spinner.
        releasePlayer();
        dismissExportDialog();
        hideProgressBar();
        if (gson != null) {
            gson = null;
        }
    }

    /**
     * Player events other than errors are not acted on.
     */
    public void onExperimentalOffloadSchedulingEnabledChanged(boolean b) {

    }

    @Override
    public void onIsLoadingChanged(boolean b) {

    }

    @Override
    public void onIsPlayingChanged(boolean b) {

    }

    @Override
    public void onLoadingChanged(boolean b) {

    }

    @Override
    public void onMediaItemTransition(@Nullable com.google.android.exoplayer2.MediaItem mediaItem, int i) {

    }

    @Override
    public void onPause() {
        // Pauses both players and releases the shared preview player, which onResume rebuilds
        // through startPlayback.
        super.onPause();
        pausePlayback();
        try {
            VideoPlayerManager.getInstance().release();
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                hideAdBanner();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean b, int i) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackStateChanged(int i) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {

    }

    /**
     * Errors restart the preview from the start and increment count; the twelfth consecutive error
     * (count already 11) instead shows a Snackbar, sends a report and resets count, so later
     * errors are retried again.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // After more than 10 retries the error is shown and reported
        if (count > 10) {
            try {
                if (videoView != null) {
                    Snackbar.make(videoView, "We encountered a problem while processing the video. Please try again.", Snackbar.LENGTH_LONG).show();
                }
            } catch (Throwable err) {
                err.printStackTrace();
            }
            String error = PlayerErrorReport.buildErrorReport("VideoToolsFragment", e, -10, VIDEO_PATH);
            Helpers.recordMessage(error, FirebaseCrashlytics.getInstance());
            count = 0;
        } else {
            VideoPlayerManager.getInstance().startPlayback(videoView, false, 0, VIDEO_PATH, this, 2, true);
            count++;
        }

    }

    @Override
    public void onPlayerStateChanged(boolean b, int i) {

    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onResume() {
        // Playback restarts only when no export runs and this is not the first resume; with
        // isShowDialog set the preview is rebuilt but not played, otherwise it is rebuilt and
        // played, music included. Ad-free users lose both the page banner and the dialog card.
        super.onResume();
        try {
            if (!isSaveProcessStart) {

                if (!isFirstTimeOpened) {
                    if (isShowDialog) {
                        VideoPlayerManager.getInstance().startPlayback(videoView, false, 0, VIDEO_PATH, this, 2, false);
                    } else {
                        VideoPlayerManager.getInstance().startPlayback(videoView, false, 0, VIDEO_PATH, this, 2, true);
                        playVideo();
                    }
                }
                progressBar.setVisibility(View.GONE);
                isFirstTimeOpened = false;
            }
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                hideAdBanner();
                if (card_view_main_container != null) {
                    card_view_main_container.setVisibility(View.GONE);

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object o, int i) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (VIDEO_PATH != null) {
                String fileExt = FileUtils3.getFileExtension(VIDEO_PATH);
                // GIF inputs are shown as an animated drawable through Glide instead of the video
                // view; any other extension goes to loadVideo, which also shows size, length and
                // resolution.
                switch (fileExt) {
                    case "gif":
                        videoView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        ((ImageLoader) imageLoader).load(imageViewTest, FileUtils3.ensureFileScheme(VIDEO_PATH), new RequestListener() {
                            // Returning false lets Glide continue its default handling after the
                            // spinner is hidden.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target targetView, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model,
                                                           Target targetView,
                                                           DataSource dataSource,
                                                           boolean isFirstResource) {
                                Drawable allFrameAnimator = (Drawable) resource;
                                progressBar.setVisibility(View.GONE);
                                imageViewTest.setVisibility(View.VISIBLE);
                                imageViewTest.setImageDrawable(allFrameAnimator);
                                return false;
                            }
                        });
                        break;
                    default:
                        progressBar.setVisibility(View.GONE);
                        imageViewTest.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        loadVideo(FileUtils3.ensureFileScheme(VIDEO_PATH), false);
                        break;
                }
            } else {
                progressBar.setVisibility(View.GONE);
                imageViewTest.setImageResource(R.drawable.app_img_loader);
            }
        } catch (Throwable t) {
            progressBar.setVisibility(View.GONE);
            t.printStackTrace();
        }

        // The probed duration replaces the argument value: microseconds from the track loader
        // divided by 1000, with the URI fallback when that gives 0; if both give 0 a report is
        // sent and progress percentages stay at 0.
        String videoFilePath = VIDEO_PATH;
        if (AppUtils.isContextAlive(baseActivity) && isAdded() && videoFilePath != null && !videoFilePath.isEmpty()) {
            if (FileUtils3.fileExists(videoFilePath)) {
                MediaSource2 dataSource = new MediaSource2(videoFilePath);
                MediaContext builder = new MediaContext(baseActivity);
                MediaTrackLoader mediaMetadataRetriever = new MediaTrackLoader(builder);
                try {
                    mediaMetadataRetriever.setDataSource(dataSource);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                videoDurationInMillis = (long) (mediaMetadataRetriever.getDurationUs() / 1000F);
                if (videoDurationInMillis == 0) {
                    videoDurationInMillis = FileUtils3.getDurationFromUri(baseActivity, Uri.parse(FileUtils3.ensureFileScheme(videoFilePath)));
                    if (videoDurationInMillis == 0) {
                        String msg = "MediaMetadataRetriever  & M4M returns 0 duration of given video path !! ";
                        String msg2 = Helpers.concatTwo("VideoPath :- ", videoFilePath);

                        String msg3 = Helpers.newBuilder("MediaMetadataRetriever & M4M both are failed to getVideoDuration!!")
                                .append(" ||  ").append("videoDurationInMillis = ").append(videoDurationInMillis).toString();

                        String errorMessage = AppUtils.buildErrorReport("VideoToolsFragment", "getVideoDuration()", msg, msg2,
                                21101, getString(com.karumi.dexter.R.string.app_name), msg3);
                        if (FirebaseCrashlytics.getInstance() != null) {
                            Helpers.recordMessage(errorMessage, FirebaseCrashlytics.getInstance());
                        }
                    }
                }
            }
        }
        // Click handling is wired once the views exist; onClick dispatches on the view id.
        ivPlayPause.setOnClickListener(this);
        btnApplyTool.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        layMusicView.setOnClickListener(this);
        btnList.setOnClickListener(this);
        btnRemove.setOnClickListener(this);

        // A banner ad loads at the top for users without the ad-free purchase; for purchasers the
        // container is hidden.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().loadBannerAd(frameLayout, baseActivity, true, AdManager2.AdPosition.TOP, null);
            }
        } else {
            hideAdBanner();
        }

    }

    @Override
    public void openInHouseAdsLibraryCallback() {
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            AdManager.getInstance().openInHouseAds(baseActivity);
        }
    }

    public void pauseVideo() {
        // pauseVideo and resumeVideo act only below API 24, startVideo and stopVideo only from API
        // 24; each pair releases the music player on the way out and reloads it on the way back,
        // with pauseExoPlayer keeping the reloaded music paused.
        if (Util.SDK_INT < 24) {
            ivPlayPause.setImageResource(R.drawable.exo_controls_play);
            releasePlayer();
        }
    }

    public void performAction() {
        // Branches check this captured flag so a tap during an export starts nothing; the compress
        // branch reads the field directly.
        boolean isProcessStart = isSaveProcessStart;
        String inputPath;
        String vlo;
        switch (selectedOpt) {
            case 1:
                // Video to GIF: first pass generates the palette
                if (!isProcessStart) {
                    inputPath = VIDEO_PATH;
                    // First GIF pass: palettegen with stats_mode=diff builds a palette from the
                    // frames produced by filters and writes it over the shared palette file with
                    // -y; VideoSaveCallback receives the input path along with the result.
                    String input = "-v warning -i " + inputPath;
                    fileName = FileUtils3.generateUniqueFileName("gif");
                    outPath = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + ".gif";

                    System.currentTimeMillis();
                    String command = input + " -vf " + filters + ",palettegen=stats_mode=diff -y " + MediaSession.getPaletteFilePath(baseActivity);
                    String[] commands = command.split(" ");
                    if (commands.length == 0) {
                        return;
                    }
                    try {
                        isSaveProcessStart = true;
                        isShowDialog = true;
                        hideProgressBar();
                        pausePlayback();
                        Config.resetStatistics();
                        showExportDialog();
                        startTime = System.currentTimeMillis();
                        // This pass uses ShowDialogListener as its log callback and does not reset
                        // tempProgress.
                        Config.enableLogCallback(new ShowDialogListener(this));
                        FFmpeg.executeAsync(command, new VideoSaveCallback(this, inputPath));
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                        hideProgressBar();
                    }
                }
                break;
            case 6:
                // Video to MP3
                if (!isProcessStart && AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    // Files without an audio track get an error dialog instead of an FFmpeg run,
                    // since there is no audio to extract.
                    if (!hasAudioTrack(VIDEO_PATH)) {
                        String msg = getString(R.string.err_process_video_to_mp3);
                        String title = getString(R.string.error);
                        if (AppUtils.isContextAlive(baseActivity) && isAdded() && msg != null && !msg.isEmpty()
                                && title != null && !title.isEmpty()) {
                            AppUtils.showAlertDialog(baseActivity, msg, title);
                        }
                        return;
                    }
                    inputPath = VIDEO_PATH;
                    String input = "-i " + inputPath;
                    fileName = FileUtils3.generateUniqueFileName("video_to_mp3");
                    outPath = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + ".mp3";
                    if (inputPath != null) {
                        vlo = input + " -vn -acodec mp3 " + outPath;
                        // -vn drops the video and -acodec mp3 encodes the audio into the .mp3
                        // output.
                        runFfmpegCommand(new String[]{"-i", inputPath, "-vn", "-acodec", "mp3", outPath}, outPath);
                    }
                }
                break;
            case 7:
                // Reverse
                if (!isProcessStart) {
                    // Playback pauses and a two-option dialog is shown; VideoDialogClickListener
                    // receives the choice, and isShowDialog keeps onResume from replaying behind
                    // it.
                    pausePlayback();
                    try {
                        ArrayList<String> arr = new ArrayList<>();
                        arr.add("Reverse Video");
                        arr.add("Reverse Audio with Video");
                        OptionsDialogFragment fragment = OptionsDialogFragment.newInstance(arr, "Select option", false);
                        fragment.listener = new VideoDialogClickListener(VideoToolsFragment.this);
                        isShowDialog = true;
                        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                            Dialog dialog = fragment.createDialog(baseActivity);
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 8:
                // Change music
                if (!isProcessStart) {
                    // Nothing runs until music is chosen: all of title, duration and path empty,
                    // or path and duration both empty, only shows a Snackbar.
                    if (audioTitle.length() == 0 && this.audioDuration == 0 && this.audioPath.length() == 0) {
                        Snackbar.make(emptyView, "Please select music !", Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    inputPath = VIDEO_PATH;
                    String audioPath = this.audioPath;
                    float audioDuration = this.audioDuration;
                    if (audioPath.length() == 0 && audioDuration == 0) {
                        Snackbar.make(textSize, "Please select music !", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    fileName = FileUtils3.generateUniqueFileName("change_music_video");
                    outPath = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + ".mp4";
                    try {
                        // The list file is deleted and recreated so each run starts empty even
                        // though the writer appends.
                        File file = MediaSession.getAudioTextFile(baseActivity);
                        file.exists();
                        file.getAbsolutePath();
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        BufferedWriter bfdr = new BufferedWriter(new FileWriter(file, true));
                        // Repeat the audio entry until it covers the video duration
                        for (int i = 0; this.audioDuration > 0 ? videoDurationInMillis > (this.audioDuration * i) : i == 0; i++) {
                            // Each entry names musicFilePath in the concat syntax file '<path>'.
                            String listWrite = String.format("file '%s'", musicFilePath);
                            try {
                                bfdr.append(listWrite);
                                bfdr.newLine();
                            } catch (Throwable bf) {
                                bf.printStackTrace();
                            }
                        }
                        bfdr.close();
                    } catch (Throwable bf) {
                        bf.printStackTrace();
                    }
                    String[] commands = appendOverlayImage_AudioOnVideo(inputPath, audio_list, outPath);
                    Arrays.toString(commands);
                    runFfmpegCommand(commands, outPath);
                }
                break;
            case 5:
                // Speed
                if (!isProcessStart) {
                    // The seekbar index picks the setpts multiplier and a matching atempo: 0 gives
                    // 0.5*PTS with atempo 2 (twice as fast), 1 gives 1/1.5 with 1.5, 2 keeps 1.0,
                    // and 3 gives 2*PTS with atempo 0.5 (half speed), keeping audio in step with
                    // video.
                    int percentage = getSeekbar().getProgress();
                    inputPath = VIDEO_PATH;
                    boolean hasAudio = hasAudioTrack(inputPath);
                    double tempo = 0, pts = 0;
                    int selectedPos = getSeekbar().getProgress();
                    if (selectedPos == 0) {
                        pts = 0.5;
                        tempo = 2;
                    } else if (selectedPos == 1) {
                        pts = 1 / 1.5;
                        tempo = 1.5;
                    } else if (selectedPos == 2) {
                        pts = 1;
                        tempo = 1.0;
                    } else if (selectedPos == 3) {
                        pts = 2;
                        tempo = 0.5;
                    }
                    fileName = FileUtils3.generateUniqueFileName("speed_video");
                    outPath = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + ".mp4";
                    vlo = null;
                    // With audio both filters are mapped through filter_complex; without audio
                    // only the video filter runs, since [0:a] would name no stream.
                    if (hasAudio) {
                        vlo = "-i " + inputPath
                                + " -filter_complex [0:v]setpts=" + pts + "*PTS[v];[0:a]atempo=" + tempo + "[a] -map [v] -map [a] " + outPath;
                    } else {
                        vlo = "-i " + inputPath + " -filter:v setpts=" + pts + "*PTS " + outPath;
                    }
                    String cmd = vlo;
                    String[] command = hasAudio
                            ? new String[]{"-i", inputPath, "-filter_complex",
                            "[0:v]setpts=" + pts + "*PTS[v];[0:a]atempo=" + tempo + "[a]", "-map", "[v]", "-map", "[a]", outPath}
                            : new String[]{"-i", inputPath, "-filter:v", "setpts=" + pts + "*PTS", outPath};
                    runFfmpegCommand(command, outPath);
                }
                break;
            case 2:
                // Compress
                if (!isSaveProcessStart) {
                    pausePlayback();
                    // Offered resolutions depend on vHeight: 1080 gives 360p, 480p and 720p; 400
                    // gives only 360p, so 240p is inserted first to leave at least two choices.
                    // CompressModeListener receives the pick.
                    ArrayList<String> items = new ArrayList<>();
                    items.add("360p");
                    if (vHeight > 480) {
                        items.add("480p");
                    }
                    if (vHeight > 720) {
                        items.add("720p");
                    }
                    if (vHeight > 1080) {
                        items.add("1080p");
                    }
                    if (items.size() < 2) {
                        items.add(0, "240p");
                    }
                    OptionsDialogFragment fragment = OptionsDialogFragment.newInstance(items, "Select a compress mode", false);
                    fragment.listener = new CompressModeListener(VideoToolsFragment.this);
                    Dialog dialog = fragment.createDialog(baseActivity);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                break;
        }
    }

    public final void pausePlayback() {
        // Pauses the preview and shows the play icon, then pauses the music player as well.
        if (VideoPlayerManager.getInstance().player != null) {
            VideoPlayerManager.getInstance().pause();
            ivPlayPause.setImageResource(R.drawable.exo_controls_play);
        }
        pauseExoPlayer();
    }

    public void resumeVideo() {
        if (Util.SDK_INT < 24) {
            loadVideo(VIDEO_PATH, true);
            pauseExoPlayer();
        }
    }

    public final void dismissExportDialog() {
        // A dismiss failure is recorded instead of propagating to the caller.
        if (!(dialog == null || !dialog.isShowing())) {
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                AppUtils.recordException2(t);
            }
        }
    }

    public void startVideo() {
        if (Util.SDK_INT >= 24) {
            loadVideo(VIDEO_PATH, true);
            pauseExoPlayer();
        }
    }

    public void stopVideo() {
        if (Util.SDK_INT >= 24) {
            ivPlayPause.setImageResource(R.drawable.exo_controls_play);
            releasePlayer();
        }
    }

    public final Gson getGson() {
        // Built once on first use; only @Expose fields are serialized, and NaN or infinite floats
        // are written instead of rejected.
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gson = gsonBuilder
                    .excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();

        }
        return gson;
    }

    public final SeekbarWithIntervals getSeekbar() {
        // Falls back to finding the seekbar in the activity while the fragment's own field is
        // still null.
        if (SeekbarWithIntervals == null) {
            SeekbarWithIntervals = baseActivity.findViewById(R.id.seekbarWithIntervals);
        }

        return SeekbarWithIntervals;
    }

    public void updateAudioUI() {
        // Seconds are shown as mm:ss, e.g. 125 gives 02:05 and 59.9 gives 00:59; without a path
        // the empty prompt is shown instead of the music card.
        if (audioPath != null && audioPath.length() > 0) {
            valueMusicTitle.setText(audioTitle);
            float durationInSeconds = audioDuration;
            DecimalFormat format = new DecimalFormat("00");
            valueMusicDuration.setText(format.format((int) (durationInSeconds / 60)) + ":" + format.format((int) (durationInSeconds % 60)));
            layMusicView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            layMusicView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    public final void hideAdBanner() {
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    public final void launchAdForMusic(String musicSessionToken) {
        // Shuffles the app list and serializes its first entry with getGson into musicJson; an
        // empty list leaves it empty. Every ad flag is enabled, the session token is passed on,
        // and launch gets this fragment with RQ_CODE_PICK_AUDIO, the code onActivityResult
        // handles.
        hideDefaultProgressBar();
        ArrayList<AppDetails> appDetails = AdManager.getInstance().getAppList();
        String musicJson = "";
        if (appDetails.size() > 0) {
            Collections.shuffle(appDetails);
            musicJson = getGson().toJson(appDetails.get(0));
        }
        AdLauncher launcher = AdLauncher.getInstance();
        launcher.subtitle = "";
        launcher.musicJson = musicJson;
        launcher.showInterstitial = true;
        launcher.showBanner = true;
        launcher.showNative = true;
        launcher.showRewardedAd = true;
        launcher.showAppOpenAd = true;
        launcher.showBannerRectangle = true;
        launcher.sessionToken = musicSessionToken;
        launcher.isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        launcher.cancelable = true;
        launcher.dismissible = true;
        launcher.inHouseAdsListener = this;
        AdLauncher.getInstance().launch(null, VideoToolsFragment.this, RQ_CODE_PICK_AUDIO);
    }

    public final boolean hasAudioTrack(String filePath) {
        // True only when METADATA_KEY_HAS_AUDIO reads "yes"; any probe failure gives false, and
        // the retriever is released in finally.
        boolean result = false;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            if (hasAudio != null && hasAudio.equals("yes")) {
                result = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (retriever != null) {
                try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return result;
    }

    public final void openMusicPicker() {

        // With a stored session token the picker launches at once; otherwise a spinner shows and a
        // guest-login POST with an empty JSON body is queued uncached, with the configured read
        // timeout and Volley's default retries, and MusicResponseListener or MusicErrorListener
        // takes over.
        String musicTag = PrefsManager.getInstance().getSessionToken();
        if (musicTag != null && musicTag.length() > 0) {
            launchAdForMusic(musicTag);
        } else {
            showProgressBarWithoutHide();
            String jsonBody = "{}";
            GsonRequest<SessionResponse2> request = new GsonRequest<>(Request.Method.POST, ApiConfig.guestLoginSecondaryMethod,
                    jsonBody, SessionResponse2.class, null, new MusicResponseListener(this), new MusicErrorListener(this));
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.readTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueue.getInstance(baseActivity).getRequestQueue().add(request);
        }


    }

    public final void pauseExoPlayer() {
        // Only clears play-when-ready, so the music stays prepared at its current position.
        if (exoPlayer != null) {
            exoPlayer.isLoading();
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Shared by both GIF passes: 15 fps, 320 pixels wide, height -1 to keep the aspect ratio, and
     * Lanczos scaling, so the palette is built from the same frames that are rendered.
     */
    public String filters = "fps=15,scale=320:-1:flags=lanczos";

}

/*
 * Hosts a video preview and runs one of several ffmpeg edits on it, chosen by the integer
 * "video_opt" argument: video to gif, compression, speed change, audio extraction, reverse and
 * music replacement. onCreate reads the arguments, onCreateView binds the views and a separate
 * music ExoPlayer, and onViewCreated starts the shared VideoPlayerManager preview and measures the
 * clip's duration, frame size and bitrate. The apply button calls performAction, which builds an
 * ffmpeg argument array and passes it to runFfmpegCommand or to one of the static helpers. These
 * helpers share isSaveProcessStart, outPath, tempProgress and the export dialog, and a log
 * callback turns ffmpeg's "time=" output into a percentage. While music is previewed, the video
 * player is muted and the music player plays.
 */
package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.LogCallback;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.R;
import com.ui.audiovideoeditor.view.SeekbarWithIntervals;
import com.ui.compressvideo.activity.CompressShareActivity;
import com.ui.view.MaxHeightLinearLayout;
import com.ui.view.MyCardView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

/**
 * The fragment is the click handler for its own buttons, the playback callback for
 * VideoPlayerManager, the event listener of the music ExoPlayer, and the in-house ads callback for
 * AdLauncher.
 */
public class CompressVideoFragment extends BaseFragment4 implements View.OnClickListener, VideoPlayerManager.PlaybackListener, Player.EventListener, AdEventListener {

    /**
     * onActivityResult compares these three result codes, but only for request code
     * RQ_CODE_PICK_AUDIO. That code is also the request code launchShareOrAd passes to
     * AdLauncher.open.
     */
    public static final int RESULT_CODE_CLOSE_TRIMMER = 66666;
    public static final int RESULT_CODE_NONE = 33333;
    public static final int RESULT_CODE_TRIMMER_AUDIO = 44444;
    private static final DecimalFormat REAL_DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * getGson creates this lazily, and onDestroy sets it back to null, so any access must go
     * through getGson().
     */
    private Gson gson;
    /**
     * Comes from the "video_opt" argument. onCreate sets toolbar titles for 1, 2, 5, 6, 7, 8 and
     * 10. performAction handles 1, 2, 5, 6, 7 and 8; any other value does nothing when apply is
     * pressed.
     */
    private int selectedOpt;
    private int selectionCurrent;
    private RelativeLayout layMainContent;
    RelativeLayout btnApplyTool;
    private FrameLayout layoutFHostFragment;
    private TextView emptyView;
    private ImageView btnList, btnRemove;

    private ProgressBar progressBar;
    private TextView textTime;
    private TextView textTimeSelection;
    private TextView textSize;
    private CardView layNativeView;
    private CardView layMusicView;
    private TextView valueMusicDuration;
    private TextView valueMusicTitle;

    PlayerView videoPlayerView;
    /**
     * The field has the same name as its type. In performAction, its progress (0 to 3) selects the
     * speed factor, and the view is looked up again in the activity if the field is null.
     */
    private SeekbarWithIntervals SeekbarWithIntervals = null;
    private TextView valueSelected;
    private GifImageView imageViewTest;
    private TextView VideoDimention, VideoSize;
    private SurfaceView surface;
    public int bit;
    private AlertDialog dialog;
    /**
     * Filled in onCreate from AdManager. launchShareOrAd reads AdManager's list again instead of
     * this copy.
     */
    private ArrayList<AppDetails> appList = new ArrayList<>();
    private FileStorage storage;
    private MediaSession slideShowUtility;
    private ImageLoader2 imageLoader;
    private CardView card_view_main_container;
    private MediaFormat2 videoFormat = null;
    private boolean check_selected_mix_duration = false;
    /**
     * Retry counter for onPlayerError. It goes up on each automatic restart and is reset to zero
     * once an error report is sent.
     */
    int count = 0;
    private boolean isReverse;
    private TextView exportProgressText;
    private ProgressBar exportProgressBar;
    private ImageView dialogClose;
    private ImageView ivPlayPause;
    private FrameLayout frameLayout;
    /**
     * Set by the onVideoSizeChanged listener that prepareVideo adds. The compression dialog does
     * not read these; it uses videoWidth/videoHeight.
     */
    public int vHeight;
    public int vWidth;
    /**
     * Filled once in onViewCreated from a decoded frame, and only while both are still zero. The
     * compression dialog derives all of its preset resolutions and the resolution spinner from
     * these.
     */
    float videoWidth;
    float videoHeight;
    private MaxHeightLinearLayout clickView;
    /**
     * onDestroy saves the music player's play flag, position and window here just before it
     * releases the player.
     */
    private long musicPlayBackState = 0;
    private int musicCurrentWindow = 0;
    private boolean musicPlayWhenReady = false;
    /**
     * Path of the source video from the "img_path" argument. Every ffmpeg command reads from this
     * path, and onResume and onPlayerError also use it to restart the preview.
     */
    String VIDEO_PATH = null;
    int currentProgress = 0;
    /**
     * Highest progress shown for the current export. The log callback moves the bar only when a
     * new value is at least this large, so an out-of-order log line cannot move the bar backwards.
     * Each export resets it to zero.
     */
    int tempProgress = 0;
    /**
     * The export progress dialog. showExportDialog creates a new one on every call, and
     * dismissExportDialog closes whichever one is current.
     */
    private Dialog compress_dialog;
    /**
     * Unit suffix ("MB", "KB" or "B") that getFileSize writes as a side effect. The compression
     * dialog appends it to the estimated size.
     */
    String newSize = null;
    /**
     * Written by getVideoBitrateFfmpeg when it can parse "bitrate: N" from ffprobe output. If
     * parsing fails, it keeps its earlier value.
     */
    int bitrate = 0;
    int frameRate = 24;
    /**
     * compressVideo passes this as "-ab <n>k" only when a nonzero video bitrate is requested.
     */
    int audioBitRate = 128;

    /**
     * Set to the current time each time an export starts.
     */
    public long startTime = 0L;
    public long endTime = 0L;
    /**
     * True from the moment an ffmpeg job is started until it completes, is cancelled or fails to
     * start. performAction and onResume check it, so a second job or a preview restart cannot
     * begin during an export.
     */
    boolean isSaveProcessStart = false;
    private SimpleExoPlayer exoPlayer;
    /**
     * Matches the request code that launchShareOrAd passes to AdLauncher.open, so the picked or
     * trimmed track returns through onActivityResult.
     */
    private final int RQ_CODE_PICK_AUDIO = 111;
    /**
     * When non-empty, prepareVideo measures this track and prepares the music player, and
     * startMusicPlayback will play it. Case 8 of performAction writes this path into the concat
     * list.
     */
    String musicFilePath = "", musicFileTitle = "";
    /**
     * First taken from the "video_duration" argument, then replaced in onViewCreated by a measured
     * value. calculateProgress divides by it, and prepareExoPlayer uses it as the clip end for the
     * music.
     */
    long videoDurationInMillis = 0;
    private float musicDurationInSec = 6.0f;
    /**
     * Absolute path of the text file that case 8 rewrites as an ffmpeg concat list of the music
     * file.
     */
    private String audio_list = "";
    private boolean isFromShare = false;
    private String EXT = "";
    /**
     * audioPath, audioTitle and audioDuration together describe the picked track. Case 8 refuses
     * to export when they are all empty or zero, and clearAudioSelection resets all three.
     */
    private String audioPath = "";
    private String audioTitle = "";
    private float audioDuration = 0, video_Width, video_Height;
    float height, width;
    int compressionLevel;
    int percentage;
    String final_small;
    String final_large;
    String final_medium;
    float total_calculate;
    int medium_file_high_percentage = 85, medium_file_good_percentage = 65, small_file_high_percentage = 80, small_file_good_percentage = 55, Long_file_high_percentage = 90, Long_file_good_percentage = 75;
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    /**
     * Width/Height hold the source size rounded down to even numbers for the dialog listeners.
     * scaleToHeight writes New_Width/New_Height.
     */
    int Height, min_value, max_value, Width, New_Width, New_Height;
    int eighty_percentage = 80, sixty_percentage = 60, seventy_percentage = 70, fifty_percentage = 50, fourty_percentage = 40;
    /**
     * Scratch values the compression dialog reuses for each of its three preset sizes.
     */
    int change_width, change_height;
    int Bitrate;
    public String outPath = "";
    private String fileName = "";
    String Size;
    int Select;
    /**
     * Lets onResume skip restarting the preview on the first resume, because onViewCreated has
     * already started it.
     */
    private boolean isFirstTimeOpened = true;
    private io.reactivex.disposables.CompositeDisposable mDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Output path of the job runFfmpegCommand is running. On success it is replaced with the path
     * of the public-media copy. On cancellation the file at this path is deleted.
     */
    public String outPathVideoToMp3 = "";
    /**
     * Shared filter prefix for both gif passes: 15 fps, 320 px wide, height chosen to keep the
     * aspect ratio, lanczos scaling. The palette pass and the paletteuse pass must use the same
     * string so the palette matches the frames it is applied to.
     */
    public String filters = "fps=15,scale=320:-1:flags=lanczos";

    /**
     * Starts the video preview and, if a music track is selected, gets the music player ready.
     * When playMusicAutomatically is true, the music starts as soon as the first video frame is
     * rendered.
     */
    public final void prepareVideo(final String videoPath, final boolean playMusicAutomatically) {

        // The music branch runs only when a track path is set. Otherwise any music that is playing
        // is stopped, so the video's own audio is the only sound.
        if (musicFilePath != null && !musicFilePath.isEmpty()) {
            final String audioPath = musicFilePath;
            if (AppUtils.isContextAlive(baseActivity) && isAdded() && audioPath != null && !audioPath.isEmpty() && FileUtils3.fileExists(audioPath)) {
                MediaSource2 dataSource = new MediaSource2(audioPath);
                MediaTrackLoader mediaTrackLoader = new MediaTrackLoader(new MediaContext(baseActivity));
                try {
                    mediaTrackLoader.setDataSource(dataSource);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // getDurationUs is in microseconds, so dividing by 1000 gives milliseconds. For
                // example, 12,500,000 µs becomes 12500. The long cast drops any fraction before
                // the value is stored in the float.
                audioDuration = (long) (mediaTrackLoader.getDurationUs() / 1000.0f);
                if (audioDuration != 0.0f) {
                    prepareExoPlayer(audioPath);
                } else {
                    // Second attempt at a duration when the track loader reports zero. The music
                    // player is prepared only when one of the two attempts returns a nonzero
                    // value.
                    audioDuration = FileUtils3.getDurationFromUri(baseActivity, Uri.parse(FileUtils3.ensureFileScheme(audioPath)));
                    if (audioDuration != 0.0f) {
                        prepareExoPlayer(audioPath);
                    } else {
                        // When both measurements return zero, the failure is reported and the
                        // music player is left unprepared, so startMusicPlayback will play
                        // nothing.
                        String errorDetails0 = AppUtils.buildErrorReport("VideoToolsFragment", "getAudioDuration()",
                                "MediaMetadataRetriever  & M4M returns 0 duration of given Audio Duration !!", "AudioPath :- " + audioPath, 21101, getString(R.string.app_name), "MediaMetadataRetriever & M4M both are failed to Audio Duration !! ||  audioDurationInMillis = " + audioDuration);
                        if (FirebaseCrashlytics.getInstance() != null) {
                            Helpers.recordMessage(errorDetails0, FirebaseCrashlytics.getInstance());
                        }
                    }
                }
            }
        } else {
            stopPreviewPlayer();
        }

        // The spinner stays visible until onRenderedFirstFrame hides it, or until a later step
        // fails.
        progressBar.setVisibility(View.VISIBLE);

        try {
            // The length is converted to KB first. Anything above 1000 KB is shown in MB. For
            // example, 2,621,440 bytes is 2560 KB and is shown as "2.50" MB. Locale.US keeps the
            // decimal separator as a dot.
            float size = (FileUtils3.pathToFile(videoPath).length() / (float) 1024);//KB
            if (size > 1000) {
                Size = String.format(Locale.US, "%1$.2f %2$s", size / ((float) 1024), baseActivity.getString(com.socialmediavideoadsmaker.R.string.megabyte));
                VideoSize.setText("Size: " + FileUtils3.toLatinDigits(Size));
            } else {
                Size = String.format(Locale.US, "%1$.2f %2$s", size, baseActivity.getString(com.socialmediavideoadsmaker.R.string.kilobyte));
                VideoSize.setText("Size: " + FileUtils3.toLatinDigits(Size));
            }
            VideoPlayerManager.getInstance().startPlayback(videoPlayerView, false, 0, videoPath, this, 2, true);

            // The listeners are attached only if the shared player exists. Each call to
            // prepareVideo adds two more listeners to that player, so the first-frame work can run
            // once per earlier call.
            if (VideoPlayerManager.getInstance().player != null) {

                VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {
                    @Override
                    public void onRenderedFirstFrame() {
                        // On the first frame: hide the spinner, start the music if asked, and
                        // switch the button to its pause icon to match playback.
                        progressBar.setVisibility(View.GONE);
                        if (playMusicAutomatically) {
                            startMusicPlayback();
                        }
                        ivPlayPause.setImageResource(com.socialmediavideoadsmaker.R.drawable.exo_controls_pause);
                    }
                });
                VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {
                    @Override
                    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                        // Stores the decoded frame size reported by the player, separate from the
                        // sizes measured in onViewCreated.
                        vWidth = width;
                        vHeight = height;
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the music player on first use with the application context, then loads audioPath as
     * a single clipped media item and prepares it. Playback starts only when startMusicPlayback
     * sets playWhenReady.
     */
    public final void prepareExoPlayer(String audioPath) {
        if (exoPlayer == null && AppUtils.isContextAlive(baseActivity.getApplicationContext())) {
            exoPlayer = new SimpleExoPlayer.Builder(baseActivity.getApplicationContext()).build();
            exoPlayer.addListener(this);
        }
        // Either branch clips the music to the range 0 to videoDurationInMillis. For example, a 90
        // s track under a 30 s video is cut to 30,000 ms, so the preview music never runs past the
        // video.
        if (videoDurationInMillis < audioDuration) {
            MediaItem mediaItem =
                    new MediaItem.Builder()
                            .setUri(audioPath.replace(" ", "%20"))
                            .setMimeType("video/mp4")
                            .setClipStartPositionMs(0)
                            .setClipEndPositionMs(videoDurationInMillis)
                            .build();
            // Clearing before setting keeps only one item in the playlist. Together with
            // REPEAT_MODE_ALL set in onCreateView, this loops the clipped track.
            exoPlayer.clearMediaItems();
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();

        } else {
            MediaItem mediaItem =
                    new MediaItem.Builder()
                            .setUri(audioPath.replace(" ", "%20"))
                            .setMimeType("video/mp4")
                            .setClipStartPositionMs(0)
                            .setClipEndPositionMs(videoDurationInMillis)
                            .build();
            exoPlayer.clearMediaItems();
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
        }
    }

    /**
     * Forgets the picked track and shows the empty placeholder again. musicFilePath is not touched
     * here; the RESULT_CODE_NONE path in onActivityResult clears it separately.
     */
    public final void clearAudioSelection() {
        audioTitle = "";
        audioDuration = 0;
        audioPath = "";
        layMusicView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the music only when a track is set and the music player exists, and mutes the video
     * player at the same time so that only one audio source is heard.
     */
    public final void startMusicPlayback() {
        if (!musicFilePath.isEmpty()) {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
                if (VideoPlayerManager.getInstance().player != null) {
                    VideoPlayerManager.getInstance().player.setVolume(0f);
                }
            }
        }
    }

    /**
     * Pauses both the shared video player and the music player, and shows the play icon so the
     * next tap on ivPlayPause resumes playback.
     */
    public final void pausePlayback() {
        VideoPlayerManager.getInstance().pause();
        ivPlayPause.setImageResource(com.socialmediavideoadsmaker.R.drawable.exo_controls_play);
        if (exoPlayer != null) {
            exoPlayer.isLoading();
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * stop(true) also resets the player, dropping its media item. prepareExoPlayer must run again
     * before the music can be played.
     */
    public final void stopPreviewPlayer() {
        if (exoPlayer != null) {
            exoPlayer.stop(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This SurfaceView is created before any view exists. onCreateView attaches it to the
        // activity's content root, and the music player renders to it.
        surface = new SurfaceView(baseActivity);
        MediaSession.init(baseActivity);
        slideShowUtility = MediaSession.getInstance();
        // appList, storage, the gson instance and the concat list path are all set up here, before
        // onCreateView. performAction depends on audio_list being set.
        appList.addAll(AdManager.getInstance().getAppList());
        storage = new FileStorage(baseActivity);
        getGson();
        audio_list = MediaSession.getAudioTextFile(baseActivity).getAbsolutePath();
        imageLoader = new ImageLoader(baseActivity);
        Bundle arguments = getArguments();
        // All tool settings come from the arguments. If there are no arguments, selectedOpt stays
        // 0 and VIDEO_PATH stays null.
        if (arguments != null) {
            selectedOpt = arguments.getInt("video_opt");
            VIDEO_PATH = arguments.getString("img_path");
            isReverse = arguments.getBoolean("reverse_screen");
            video_Height = arguments.getFloat("video_height", 0.0f);
            video_Width = arguments.getFloat("video_width", 0.0f);
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long availableMb = (Build.VERSION.SDK_INT >= 18 ? statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong() : 0L) / 1048576L;
            if (VIDEO_PATH != null && !VIDEO_PATH.isEmpty()) {
                EXT = FileUtils3.getExtension(VIDEO_PATH);
            }
            // Only sets the toolbar title. The work for each option is chosen later, in
            // performAction.
            switch (selectedOpt) {
                case 1:
                    setToolbarTitle(com.socialmediavideoadsmaker.R.string.action_video_to_gif);
                    break;
                case 2:
                    setToolbarTitle(com.socialmediavideoadsmaker.R.string.action_video_compress);
                    break;
                case 5:
                    setToolbarTitle(com.socialmediavideoadsmaker.R.string.action_speed);
                    break;
                case 6:
                    setToolbarTitle(com.socialmediavideoadsmaker.R.string.action_video_to_mp3);
                    break;
                case 7:
                    setToolbarTitle(com.socialmediavideoadsmaker.R.string.action_reverse);
                    break;
                case 8:
                    setToolbarTitle(com.socialmediavideoadsmaker.R.string.action_change_music);
                    break;
                case 10:
                    setToolbarTitle(com.socialmediavideoadsmaker.R.string.action_video_trim);
                    break;
                default:
                    break;
            }
            isFromShare = arguments.getBoolean("is_from_share");
            // This duration is provisional: onViewCreated replaces it with a value measured from
            // the file.
            videoDurationInMillis = arguments.getLong("video_duration");
        }
        baseActivity.invalidateOptionsMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.socialmediavideoadsmaker.R.layout.compress_video, container, false);

        textTime = view.findViewById(com.socialmediavideoadsmaker.R.id.textTime);
        textTimeSelection = view.findViewById(com.socialmediavideoadsmaker.R.id.textTimeSelection);
        textSize = view.findViewById(com.socialmediavideoadsmaker.R.id.textSize);
        layMainContent = view.findViewById(com.socialmediavideoadsmaker.R.id.layMainContent);
        btnApplyTool = view.findViewById(com.socialmediavideoadsmaker.R.id.btnApplyTool);
        ivPlayPause = view.findViewById(com.socialmediavideoadsmaker.R.id.ivPlayPause);
        layoutFHostFragment = view.findViewById(com.socialmediavideoadsmaker.R.id.layoutFHostFragment);
        frameLayout = view.findViewById(com.socialmediavideoadsmaker.R.id.bannerAdView);
        emptyView = view.findViewById(com.socialmediavideoadsmaker.R.id.emptyView);
        layMusicView = view.findViewById(com.socialmediavideoadsmaker.R.id.layMusicView);
        btnRemove = view.findViewById(com.socialmediavideoadsmaker.R.id.btnRemove);
        btnList = view.findViewById(com.socialmediavideoadsmaker.R.id.btnList);
        valueMusicDuration = view.findViewById(com.socialmediavideoadsmaker.R.id.valueMusicDuration);
        valueMusicTitle = view.findViewById(com.socialmediavideoadsmaker.R.id.valueMusicTitle);
        SeekbarWithIntervals = view.findViewById(com.socialmediavideoadsmaker.R.id.seekbarWithIntervals);
        valueSelected = view.findViewById(com.socialmediavideoadsmaker.R.id.valueSelected);
        VideoDimention = view.findViewById(com.socialmediavideoadsmaker.R.id.VideoDimention);
        VideoSize = view.findViewById(com.socialmediavideoadsmaker.R.id.VideoSize);
        clickView = view.findViewById(com.socialmediavideoadsmaker.R.id.clickView);
        ViewGroup avcRoot2 = baseActivity.findViewById(android.R.id.content);

        // Adds the shared surface to the activity's content root only when that root has no
        // children. In every other case it removes the surface.
        if (avcRoot2.getChildCount() == 0) {
            avcRoot2.addView(surface);
        } else {
            avcRoot2.removeView(surface);
        }
        progressBar = view.findViewById(com.socialmediavideoadsmaker.R.id.progressBar);
        MyCardView frontCard = view.findViewById(com.socialmediavideoadsmaker.R.id.layoutFHostFront);
        imageViewTest = view.findViewById(com.socialmediavideoadsmaker.R.id.imageViewTest);

        // The music player is created here if it does not already exist, bound to the surface, set
        // to repeat its single clipped item, and prepared with whatever audioPath holds at this
        // point.
        if (exoPlayer == null && AppUtils.isContextAlive(baseActivity)) {
            exoPlayer = new SimpleExoPlayer.Builder(baseActivity).build();
        }

        exoPlayer.addListener(this);
        exoPlayer.setVideoSurfaceView(surface);

        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);

        prepareExoPlayer(audioPath);

        videoPlayerView = view.findViewById(com.socialmediavideoadsmaker.R.id.videoPlayerView);

        // The front card is given the source aspect ratio from the arguments only when both
        // dimensions are known. For example, 1920 by 1080 gives 1.777….
        if (frontCard != null && video_Width != 0.0f && video_Height != 0.0f) {
            frontCard.setAspectRatio(video_Width / video_Height, video_Width, video_Height);
        }

        // Limits the click area to the device display height.
        clickView.setMaxHeight(ErrorUtils.getDisplayHeight(baseActivity), baseActivity);

        frontCard.setAspectRatio(video_Width / video_Height, video_Width, video_Height);

        return view;
    }

    /**
     * Measures the video by decoding one frame and reading the bitmap's size, which is the decoded
     * frame size. Any failure gives (0, 0), and onViewCreated treats zero as "unknown". The
     * finally block releases the retriever and closes the stream on both the success and the
     * failure path.
     */
    public Pair<Float, Float> getVideoWidthHeight(String videoPath) {
        MediaMetadataRetriever retriever = null;
        FileInputStream inputStream = null;
        float width = 0.0f, height = 0.0f;
        try {
            retriever = new MediaMetadataRetriever();
            inputStream = new FileInputStream(videoPath);
            retriever.setDataSource(inputStream.getFD());
            Bitmap frameAtTime = retriever.getFrameAtTime();
            width = frameAtTime.getWidth();
            height = frameAtTime.getHeight();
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
        return new Pair<>(width, height);
    }

    /**
     * Same decode-one-frame approach as getVideoWidthHeight, but returns only the height. The
     * height is read before the finally block releases the retriever. On failure it returns 0.
     */
    public float getVideoHeight(File file) throws IOException {
        MediaMetadataRetriever retriever = null;
        FileInputStream inputStream = null;
        try {
            retriever = new MediaMetadataRetriever();
            inputStream = new FileInputStream(file.getAbsolutePath());
            retriever.setDataSource(inputStream.getFD());
            return retriever.getFrameAtTime().getHeight();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                retriever.release();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0.0f;
    }

    /**
     * Width counterpart of getVideoHeight. It also returns 0 when the file cannot be opened or no
     * frame can be decoded.
     */
    public float getVideoWidth(File file) throws IOException {
        MediaMetadataRetriever retriever = null;
        FileInputStream inputStream = null;
        try {
            retriever = new MediaMetadataRetriever();
            inputStream = new FileInputStream(file.getAbsolutePath());
            retriever.setDataSource(inputStream.getFD());
            return retriever.getFrameAtTime().getWidth();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                retriever.release();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0.0f;
    }

    /**
     * Runs the tool chosen by selectedOpt. Every case except compression first checks
     * isSaveProcessStart, so pressing apply during an export does nothing. Compression only opens
     * the settings dialog; its listeners start the export later.
     */
    public void performAction() {

        switch (selectedOpt) {
            case 7: {
                // Reverse video: let the user choose between video only and video with audio
                if (!isSaveProcessStart) {
                    try {
                        // The order of these labels sets the item positions reported to
                        // ReverseOptionListener, which then calls reverseVideo.
                        ArrayList<String> listItem = new ArrayList<String>();
                        listItem.add("Reverse Video");
                        listItem.add("Reverse Audio with Video");
                        OptionsDialogFragment fragment = OptionsDialogFragment.newInstance(listItem, "Select option", false);
                        fragment.listener = new ReverseOptionListener(this);

                        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                            Dialog dialog = fragment.createDialog(baseActivity);
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 6: {
                // Video to mp3
                if (!isSaveProcessStart) {
                    String inputFile = VIDEO_PATH;
                    fileName = FileUtils3.generateUniqueFileName("video_to_mp3");
                    outPath = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + ".mp3";
                    if (inputFile != null) {
                        // -vn drops the video stream, and -acodec mp3 encodes the audio to MP3.
                        // The file is written to the video directory with a .mp3 extension.
                        String[] testModeCommand = {"-i", inputFile, "-vn", "-acodec", "mp3", outPath};
                        runFfmpegCommand(testModeCommand, outPath);
                    }
                }
                break;
            }
            case 1: {
                // Video to gif: first pass generates the palette
                if (!isSaveProcessStart) {

                    String inputFile = VIDEO_PATH;
                    fileName = FileUtils3.generateUniqueFileName("gif");
                    outPath = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + ".gif";
                    System.currentTimeMillis();
                    // First gif pass. It writes only a palette image to the palette path, with
                    // stats_mode=diff and -y to overwrite an earlier palette. createGifFromPalette
                    // runs the second pass, which reads this file.
                    String[] testModeCommand = {"-v", "warning", "-i", inputFile, "-vf", filters + ",palettegen=stats_mode=diff", "-y",
                            String.valueOf(MediaSession.getPaletteFilePath(baseActivity))};

                    if (testModeCommand.length != 0) {
                        try {
                            hideProgressBar();
                            pausePlayback();

                            Config.resetStatistics();
                            showExportDialog();
                            startTime = System.currentTimeMillis();

                            Config.enableLogCallback(new FfmpegGifLogger(this));

                            // The flag is set before the asynchronous start so that repeated taps
                            // are ignored. The catch block clears it again if starting the job
                            // throws.
                            isSaveProcessStart = true;
                            FFmpeg.executeAsync(testModeCommand, new FfmpegGifCallback(this, inputFile));
                        } catch (Throwable th) {
                            th.printStackTrace();
                            isSaveProcessStart = false;
                            hideProgressBar();
                        }
                    }
                }
                break;
            }
            case 2: {
                // Compress video: show the resolution / quality dialog
                pausePlayback();

                View dialogView = LayoutInflater.from(getLifecycleActivity()).inflate(com.socialmediavideoadsmaker.R.layout.custom_resolution, null);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(baseActivity);

                dialogBuilder.setView(dialogView);
                AlertDialog dialog = dialogBuilder.create();
                LinearLayout demo1 = (LinearLayout) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.demo1);
                TextView percentage = (TextView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.percentage);
                TextView resolution = (TextView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.resolution);
                TextView estimatedSize = (TextView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.estimatedSize);
                TextView estimatedPercentage = (TextView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.estimatedPercentage);
                RelativeLayout btncompress = (RelativeLayout) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.btncompress);
                ImageView btnClose = (ImageView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.btnClose);
                ImageView dialogClose = (ImageView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.dialogClose);
                SeekBar seekBar = (SeekBar) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.compress_Seekbar);

                TextView txt_small_good_quality = (TextView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.txt_small_good_quality);
                TextView txt_medium_good_quality = (TextView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.txt_medium_good_quality);
                TextView txt_large_good_quality = (TextView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.txt_large_good_quality);
                TextView txt_small_high_quality = (TextView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.txt_small_high_quality);
                TextView txt_medium_high_quality = (TextView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.txt_medium_high_quality);
                TextView txt_large_high_quality = (TextView) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.txt_large_high_quality);


                RadioButton custom_resolution_radio = (RadioButton) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.custom_resolution_radio);
                RadioButton custom_radio = (RadioButton) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.custom_radio);
                RadioButton small_good_quality_radio = (RadioButton) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.small_good_quality_radio);
                RadioButton medium_good_quality_radio = (RadioButton) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.medium_good_quality_radio);
                RadioButton large_good_quality_radio = (RadioButton) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.large_good_quality_radio);
                RadioButton small_high_quality_radio = (RadioButton) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.small_high_quality_radio);
                RadioButton medium_high_quality_radio = (RadioButton) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.medium_high_quality_radio);
                RadioButton large_high_quality_radio = (RadioButton) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.large_high_quality_radio);


                LinearLayout main_custom_resolution = (LinearLayout) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.main_custom_resolution);
                LinearLayout video_resolution = (LinearLayout) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.video_resolution);


                LinearLayout small_good_quality = (LinearLayout) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.small_good_quality);
                LinearLayout medium_good_quality = (LinearLayout) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.medium_good_quality);
                LinearLayout large_good_quality = (LinearLayout) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.large_good_quality);
                LinearLayout small_high_quality = (LinearLayout) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.small_high_quality);
                LinearLayout medium_high_quality = (LinearLayout) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.medium_high_quality);
                LinearLayout large_main_high_quality = (LinearLayout) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.large_main_high_quality);

                // Three preset sizes: a third, a half and the full size of the source. Each is
                // floored and then rounded down to an even number, because common encoders need
                // even dimensions for 4:2:0 video. For example, 854x480 gives 284x160, 426x240 and
                // 854x480.
                width = (float) Math.floor(videoWidth / 3);
                height = (float) Math.floor(videoHeight / 3);
                change_width = (int) width;
                change_height = (int) height;
                if (change_width % 2 != 0) {
                    change_width = change_width - 1;
                }
                if (change_height % 2 != 0) {
                    change_height = change_height - 1;
                }
                final_small = change_width + "x" + change_height;

                width = (float) Math.floor(videoWidth / 2);
                height = (float) Math.floor(videoHeight / 2);
                change_width = (int) width;
                change_height = (int) height;
                if (change_width % 2 != 0) {
                    change_width = change_width - 1;
                }
                if (change_height % 2 != 0) {
                    change_height = change_height - 1;
                }
                final_medium = change_width + "x" + change_height;

                width = (float) Math.floor(videoWidth);
                height = (float) Math.floor(videoHeight);
                change_width = (int) width;
                change_height = (int) height;
                if (change_width % 2 != 0) {
                    change_width = change_width - 1;
                }
                if (change_height % 2 != 0) {
                    change_height = change_height - 1;
                }
                final_large = change_width + "x" + change_height;


                txt_small_good_quality.setText("Resolution (" + final_small + ")");
                txt_medium_good_quality.setText("Resolution (" + final_medium + ")");
                txt_large_good_quality.setText("Resolution (" + final_large + ")");
                txt_small_high_quality.setText("Resolution (" + final_small + ")");
                txt_medium_high_quality.setText("Resolution (" + final_medium + ")");
                txt_large_high_quality.setText("Resolution (" + final_large + ")");
                // The dialog opens with the slider at its maximum of 90, labelled 100% and 0%
                // compression, and with the custom option checked.
                compressionLevel = 8;
                seekBar.setMax(90);
                seekBar.setProgress(90);
                resolution.setText("(" + (int) videoWidth + "x" + (int) videoHeight + ")");
                percentage.setText("" + 100 + "%");
                custom_radio.setChecked(true);
                custom_radio.setSelected(true);

                getFileSize(new File(VIDEO_PATH));
                new File(VIDEO_PATH).length();

                // getFileSize returns the size in the unit it writes to newSize. For example,
                // 26,700,000 bytes gives 25.46 with "MB". It throws IllegalArgumentException if
                // VIDEO_PATH is not a regular file, and that exception is not caught here.
                float data = getFileSize(new File(VIDEO_PATH));

                float apm_match = Float.parseFloat(String.format(Locale.US, "%.2f", data));
                // The slider starts at no compression, so the estimated output size starts at the
                // current size. Example: 25.46 gives 25.46.
                total_calculate = apm_match;
                // The full source size rounded down to even numbers, stored for the option
                // listeners. For example, 1281 by 721 becomes 1280 by 720.
                Width = (int) videoWidth;
                if (Width % 2 != 0) {
                    Width = Width - 1;
                }
                Height = (int) videoHeight;
                if (Height % 2 != 0) {
                    Height = Height - 1;
                }
                // The number and unit are joined with no space, for example "25.46MB".
                estimatedSize.setText(total_calculate + newSize);
                estimatedSize.setTypeface(estimatedSize.getTypeface(), Typeface.BOLD);


                estimatedPercentage.setText("(" + 0 + "% " + "Compression" + ")");

                // The slider listener gets the rounded original size so it can scale the estimated
                // size and compression percentage as the slider moves.
                seekBar.setOnSeekBarChangeListener(new CompressSeekBarListener(this, custom_radio, small_good_quality_radio,
                        medium_good_quality_radio, large_good_quality_radio, small_high_quality_radio, medium_high_quality_radio,
                        large_high_quality_radio, custom_resolution_radio, demo1, percentage, seekBar, resolution, apm_match,
                        estimatedSize, estimatedPercentage));

                // Each option row and its radio button get a listener constructed with the row's
                // own radio first, followed by the other radios and demo1.
                main_custom_resolution.setOnClickListener(new CustomCompressionLayoutClickListener(this, custom_radio,
                        small_good_quality_radio, medium_good_quality_radio, large_good_quality_radio, small_high_quality_radio,
                        medium_high_quality_radio, large_high_quality_radio, custom_resolution_radio, demo1));
                custom_radio.setOnClickListener(new CustomCompressionLayoutClickListener(this, custom_radio,
                        small_good_quality_radio, medium_good_quality_radio, large_good_quality_radio, small_high_quality_radio,
                        medium_high_quality_radio, large_high_quality_radio, custom_resolution_radio, demo1));

                small_good_quality.setOnClickListener(new ScaleOptionClickListener(this, small_good_quality_radio,
                        medium_good_quality_radio, large_good_quality_radio, small_high_quality_radio, medium_high_quality_radio,
                        large_high_quality_radio, custom_resolution_radio, custom_radio, demo1));
                small_good_quality_radio.setOnClickListener(new ResolutionClickListener(this, small_good_quality_radio,
                        medium_good_quality_radio, large_good_quality_radio, small_high_quality_radio, medium_high_quality_radio,
                        large_high_quality_radio, custom_resolution_radio, custom_radio, demo1));

                medium_good_quality.setOnClickListener(new MediumGoodQualityLayoutClickListener(this, medium_good_quality_radio,
                        small_good_quality_radio, large_good_quality_radio, small_high_quality_radio, medium_high_quality_radio,
                        large_high_quality_radio, custom_radio, custom_resolution_radio, demo1));
                medium_good_quality_radio.setOnClickListener(new MediumGoodQualityLayoutClickListener(this, medium_good_quality_radio,
                        small_good_quality_radio, large_good_quality_radio, small_high_quality_radio, medium_high_quality_radio,
                        large_high_quality_radio, custom_radio, custom_resolution_radio, demo1));

                large_good_quality.setOnClickListener(new ResolutionClickListener2(this, large_good_quality_radio,
                        small_good_quality_radio, medium_good_quality_radio, small_high_quality_radio, medium_high_quality_radio,
                        large_high_quality_radio, custom_radio, custom_resolution_radio, demo1));
                large_good_quality_radio.setOnClickListener(new ResolutionClickListener3(this, large_good_quality_radio,
                        small_good_quality_radio, medium_good_quality_radio, small_high_quality_radio, medium_high_quality_radio,
                        large_high_quality_radio, custom_radio, custom_resolution_radio, demo1));

                small_high_quality.setOnClickListener(new ResolutionClickListener4(this, small_high_quality_radio,
                        medium_high_quality_radio, large_high_quality_radio, small_good_quality_radio, large_good_quality_radio,
                        medium_good_quality_radio, custom_radio, custom_resolution_radio, demo1));
                small_high_quality_radio.setOnClickListener(new ResolutionOptionClickListener(this, small_high_quality_radio,
                        medium_high_quality_radio, large_high_quality_radio, small_good_quality_radio, large_good_quality_radio,
                        medium_good_quality_radio, custom_radio, custom_resolution_radio, demo1));

                medium_high_quality.setOnClickListener(new MediumHighQualityLayoutClickListener(this, medium_high_quality_radio,
                        small_high_quality_radio, large_high_quality_radio, small_good_quality_radio, large_good_quality_radio,
                        medium_good_quality_radio, custom_radio, custom_resolution_radio, demo1));
                medium_high_quality_radio.setOnClickListener(new MediumHighQualityLayoutClickListener(this, medium_high_quality_radio,
                        small_high_quality_radio, large_high_quality_radio, small_good_quality_radio, large_good_quality_radio,
                        medium_good_quality_radio, custom_radio, custom_resolution_radio, demo1));

                large_main_high_quality.setOnClickListener(new ResolutionClickListener5(this, large_high_quality_radio,
                        small_high_quality_radio, medium_high_quality_radio, small_good_quality_radio, large_good_quality_radio,
                        medium_good_quality_radio, custom_radio, custom_resolution_radio, demo1));
                large_high_quality_radio.setOnClickListener(new ResolutionOptionListener(this, large_high_quality_radio,
                        small_high_quality_radio, medium_high_quality_radio, small_good_quality_radio, large_good_quality_radio,
                        medium_good_quality_radio, custom_radio, custom_resolution_radio, demo1));


                Spinner spinner = (Spinner) dialogView.findViewById(com.socialmediavideoadsmaker.R.id.spinner2);
                List<String> list = new ArrayList<String>();
                // Offers only the standard heights that do not exceed the source height. For
                // example, a 720-pixel-tall source gets 240, 360, 480 and 720. A source shorter
                // than 240 gets an empty list.
                if (videoHeight >= 240) {
                    list.add("240");
                }

                if (videoHeight >= 360) {
                    list.add("360");
                }

                if (videoHeight >= 480) {
                    list.add("480");
                }

                if (videoHeight >= 720) {
                    list.add("720");
                }
                if (videoHeight >= 1080) {
                    list.add("1080");
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getLifecycleActivity(), com.socialmediavideoadsmaker.R.layout.spinner_text, list);
                dataAdapter.setDropDownViewResource(com.socialmediavideoadsmaker.R.layout.simple_spinner_dropdown);
                spinner.setAdapter(dataAdapter);

                spinner.setOnTouchListener(new ResolutionSpinnerTouchListener(this, custom_resolution_radio,
                        small_good_quality_radio, medium_good_quality_radio, large_good_quality_radio, small_high_quality_radio,
                        medium_high_quality_radio, large_high_quality_radio, custom_radio, demo1));

                spinner.setOnItemSelectedListener(new ResolutionSpinnerItemSelectedListener(this));

                video_resolution.setOnClickListener(new CustomResolutionLayoutClickListener(this, custom_resolution_radio,
                        small_good_quality_radio, medium_good_quality_radio, large_good_quality_radio, small_high_quality_radio,
                        medium_high_quality_radio, large_high_quality_radio, custom_radio, demo1));
                custom_resolution_radio.setOnClickListener(new CustomResolutionLayoutClickListener(this, custom_resolution_radio,
                        small_good_quality_radio, medium_good_quality_radio, large_good_quality_radio, small_high_quality_radio,
                        medium_high_quality_radio, large_high_quality_radio, custom_radio, demo1));

                dialogClose.setOnClickListener(new CompressDialogCloseListener(this, dialog));

                btncompress.setOnClickListener(new CompressButtonClickListener(this, dialog));

                dialog.show();


                // Outside taps are ignored, so the dialog closes only through its close button or
                // the compress button.
                dialog.setCanceledOnTouchOutside(false);
                break;
            }
            case 5: {
                // Change playback speed
                if (!isSaveProcessStart) {
                    if (SeekbarWithIntervals == null) {
                        SeekbarWithIntervals = baseActivity.findViewById(com.socialmediavideoadsmaker.R.id.seekbarWithIntervals);
                    }
                    SeekbarWithIntervals.getProgress();

                    int calcs = 0;
                    String videoPath = VIDEO_PATH;
                    // Checks whether the source has an audio stream. A filter graph that reads
                    // [0:a] cannot run on a file without one, so video-only sources use the
                    // simpler -filter:v command below.
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(videoPath);

                        String hasAudio = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                        if (hasAudio != null && hasAudio.equals("yes")) {
                            calcs = 1;
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();

                    } catch (Throwable th) {
                        th.printStackTrace();
                    } finally {
                        try { mediaMetadataRetriever.release(); } catch (IOException e) { e.printStackTrace(); }
                    }
                    if (SeekbarWithIntervals == null) {
                        SeekbarWithIntervals = baseActivity.findViewById(com.socialmediavideoadsmaker.R.id.seekbarWithIntervals);
                    }
                    int getSpeed = SeekbarWithIntervals.getProgress();

                    double pts = 1.0;
                    double atempo = 1.0;
                    // Maps the speed slider to a timestamp factor and an audio tempo. 0 gives
                    // setpts 0.5 and atempo 2.0, twice as fast. 1 gives about 0.667 and 1.5. 2
                    // leaves both at 1.0. 3 gives 2.0 and 0.5, half speed. Any other value gives
                    // 0.0 for both.
                    if (getSpeed == 0) {
                        pts = 0.5;
                        atempo = 2.0;
                    } else if (getSpeed == 1) {
                        pts = 1 / 1.5;
                        atempo = 1.5;
                    } else if (getSpeed != 2) {
                        if (getSpeed == 3) {
                            pts = 2.0;
                            atempo = 0.5;
                        } else {
                            pts = 0.0;
                            atempo = 0.0;
                        }
                    }

                    fileName = FileUtils3.generateUniqueFileName("speed_video");
                    outPath = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + ".mp4";

                    String[] ffoldtime;
                    if (calcs != 0) {
                        // Speeds up the video and audio in one filter graph and maps the labelled
                        // outputs [v] and [a]. For example, step 1 gives
                        // "setpts=0.6666666666666666*PTS" with "atempo=1.5".
                        ffoldtime = new String[]{"-i", videoPath, "-filter_complex", "[0:v]setpts=" + String.valueOf(pts) + "*PTS[v];[0:a]atempo=" + String.valueOf(atempo) + "[a]", "-map", "[v]", "-map", "[a]", outPath};
                    } else {
                        ffoldtime = new String[]{"-i", videoPath, "-filter:v", "setpts=" + String.valueOf(pts) + "*PTS", outPath};
                    }
                    runFfmpegCommand(ffoldtime, outPath);
                }
                break;
            }
            case 8: {
                // Replace the video's audio with the selected music
                if (!isSaveProcessStart) {
                    // Two checks before export: all three music fields empty, or no path with a
                    // zero duration. Either one stops the export with a snackbar.
                    if (audioTitle.length() == 0 && audioDuration == 0 && audioPath.length() == 0) {
                        Snackbar.make(emptyView, "Please select music !", Snackbar.LENGTH_SHORT).show();
                        return;
                    }

                    String inputVideoFile = VIDEO_PATH;
                    String inputAudioFile = audioPath;
                    float finalEndTime = audioDuration;

                    if (inputAudioFile.length() == 0 && finalEndTime == 0.0f) {
                        Snackbar.make(VideoSize, "Please select music !", Snackbar.LENGTH_LONG).show();
                        return;
                    }

                    fileName = FileUtils3.generateUniqueFileName("change_music_video");
                    outPath = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + ".mp4";

                    try {
                        // The list file is deleted and created again, so the append-mode writer
                        // starts from an empty file each time.
                        File filesTemp = MediaSession.getAudioTextFile(baseActivity);
                        filesTemp.exists();
                        filesTemp.getAbsolutePath();
                        if (filesTemp.exists()) {
                            filesTemp.delete();
                        }
                        if (!filesTemp.exists()) {
                            filesTemp.createNewFile();
                        }
                        BufferedWriter writerTemp = new BufferedWriter(new FileWriter(filesTemp, true));
                        // Repeat the music in the concat list until it covers the whole video
                        for (int k = 0; audioDuration > 0 ? videoDurationInMillis > (audioDuration * k) : k == 0; k++) {
                            // Uses the concat list's quoting, where each single quote becomes
                            // '\''. For example, it's.mp3 is written as file 'it'\''s.mp3'.
                            String mAudioTrimmingCmd = String.format("file '%s'", musicFilePath.replace("'", "'\\''"));
                            try {
                                writerTemp.append(mAudioTrimmingCmd);
                                writerTemp.newLine();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        writerTemp.close();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }

                    String[] cmd = appendOverlayImage_AudioOnVideo(inputVideoFile, audio_list, outPath);

                    Arrays.toString(cmd);

                    runFfmpegCommand(cmd, outPath);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shared driver for the simple exports. It remembers the output path, resets the statistics
     * and progress, opens the export dialog, installs a progress logger and starts ffmpeg
     * asynchronously. An empty command does nothing.
     */
    public final void runFfmpegCommand(String[] cmd, String outputPathVideo) {
        this.outPathVideoToMp3 = outputPathVideo;
        if (cmd.length != 0) {
            try {
                hideProgressBar();
                pausePlayback();
                Config.resetStatistics();
                tempProgress = 0;
                showExportDialog();
                startTime = System.currentTimeMillis();

                Config.enableLogCallback(new LogCallback() {
                    @Override
                    public void apply(LogMessage logMessage) {

                        // ffmpeg calls the log callback off the UI thread, so the progress
                        // calculation and view updates are posted to the main thread.
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {

                                int currentProgress = calculateProgress(logMessage.text, videoDurationInMillis);

                                if (currentProgress >= tempProgress) {
                                    tempProgress = currentProgress;
                                    // Progress is capped at 99 while the job runs. Only the
                                    // success branch shows 100, so the bar cannot reach 100 before
                                    // the file is finished.
                                    updateExportProgress(CompressVideoFragment.this, currentProgress > 99 ? 99 : currentProgress);
                                }
                            }
                        });
                    }
                });

                isSaveProcessStart = true;
                FFmpeg.executeAsync(cmd, new ExecuteCallback() {
                    @Override
                    public void apply(long id, int returnCode) {

                        if (returnCode == 0) {
                            isSaveProcessStart = false;
                            tempProgress = 0;
                            updateExportProgress(CompressVideoFragment.this, 100);

                            dismissExportDialog();
                            // On success the output is copied to public media. If the copy returns
                            // a content URI, it is resolved to a file path before replacing
                            // outPathVideoToMp3.
                            String publicPath = FileUtils3.copyToPublicMedia(baseActivity, outPathVideoToMp3);
                            if (publicPath != null && !publicPath.isEmpty()) {
                                if (publicPath.startsWith("content://")) {
                                    publicPath = FileUtils3.getPathFromUri(baseActivity, Uri.parse(publicPath));
                                }
                                outPathVideoToMp3 = publicPath;
                            }
                            long terminationTime = endTime - startTime;
                            long time = terminationTime / 1000;
                        } else if (returnCode == 255) {
                            // Cancelled by the user
                            tempProgress = 0;
                            isSaveProcessStart = false;
                            // Removes the partial file left by the cancelled job. The export
                            // dialog was already closed by its close button.
                            FileUtils3.deleteFile(outPathVideoToMp3);
                        } else {
                            Config.getLastCommandOutput();
                            dismissExportDialog();
                            isSaveProcessStart = false;
                            Snackbar.make(videoPlayerView, com.socialmediavideoadsmaker.R.string.err_process_video, Snackbar.LENGTH_LONG).show();
                        }
                    }

                });

            } catch (Throwable e) {
                e.printStackTrace();
                isSaveProcessStart = false;
                hideProgressBar();
            }
        }
    }

    /**
     * Gives a size in the largest unit the length strictly exceeds, and writes the unit to
     * newSize. Exactly 1,048,576 bytes is not greater than one MB, so it is reported as 1024.0 KB.
     * Non-files throw instead.
     */
    public float getFileSize(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        final float length = file.length();
        String unit;
        float result;

        if (length > (1024 * 1024)) {
            result = (length / (1024 * 1024));
            unit = "MB";
        } else if (length > 1024.) {
            result = (length / 1024);
            unit = "KB";
        } else {
            result = length;
            unit = "B";
        }
        newSize = unit;
        return result;
    }

    /**
     * Runs ffprobe on the file. If it exits with 0, it finds the "bitrate: N" part of the printed
     * summary, which ffprobe gives in kb/s. It returns the field, which may still hold an earlier
     * value if parsing failed, and returns 0 when ffprobe fails.
     */
    public long getVideoBitrateFfmpeg(String videoPath) {
        if (Config.nativeFFprobeExecute(new String[]{"-i", FileUtils3.ensureFileScheme(videoPath), "-hide_banner"}) == 0) {
            String output = Config.getLastCommandOutput();
            // The first match captures text such as "bitrate: 1843", and a second scan takes just
            // the digits, "1843".
            Pattern pattern = Pattern.compile("(bitrate:\\s)(\\d+)");
            Scanner scanner = new Scanner(output);
            try {
                String match = scanner.findWithinHorizon(pattern, 0);
                Pattern numberPattern = Pattern.compile("(\\d+)");
                bitrate = Integer.parseInt(new Scanner(match).findWithinHorizon(numberPattern, 0));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return bitrate;
        }
        return 0L;
    }

    /**
     * Opens the music picker flow. A stored session token goes straight to launchShareOrAd.
     * Without one, a guest-login POST runs first, with a spinner, and its response listener
     * continues the flow. The request is queued only while the fragment is attached.
     */
    public final void loadAdConfig() {
        String sessionToken = PrefsManager.getInstance().getSessionToken();
        if (sessionToken != null && sessionToken.length() > 0) {
            launchShareOrAd(sessionToken);
        } else {
            showProgressBarWithoutHide();
            GsonRequest<SessionResponse2> request = new GsonRequest<>(
                    Request.Method.POST,
                    ApiConfig.guestLoginSecondaryMethod,
                    "{}",
                    SessionResponse2.class,
                    null,
                    new SessionResponseListener(this),
                    new SessionErrorListener(this)
            );
            if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                request.setShouldCache(false);
                request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.readTimeout.intValue(),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleyQueue.getInstance(baseActivity).getRequestQueue().add(request);
            }
        }
    }

    /**
     * Fills the AdLauncher singleton with the picker features and the session, then opens it with
     * request code 111 so that the chosen track returns to onActivityResult.
     */
    public final void launchShareOrAd(String sessionToken) {
        hideProgressBar();
        ArrayList<AppDetails> appList = AdManager.getInstance().getAppList();

        String appListStr;
        if (appList.size() > 0) {
            // After shuffling, element 0 is a random entry. Only its @Expose fields are
            // serialized. An empty list sends an empty string.
            Collections.shuffle(appList);
            appListStr = getGson().toJson(appList.get(0));
        } else {
            appListStr = "";
        }

        AdLauncher launcher = AdLauncher.getInstance();
        launcher.title = "";
        launcher.appDetailsJson = appListStr;
        launcher.enableLocalMusic = true;
        launcher.enableOnlineMusic = true;
        launcher.enableRecording = true;
        launcher.enableTrimming = true;
        launcher.enableSearch = true;
        launcher.enableDownload = true;
        launcher.sessionToken = sessionToken;
        launcher.isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        launcher.enableSort = true;
        launcher.enableCategory = true;
        launcher.inHouseAdsListener = this;
        AdLauncher.getInstance().open(null, this, 111);
    }

    public final Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    // Only fields annotated with @Expose are serialized / deserialized.
                    .excludeFieldsWithoutExposeAnnotation()
                    //By default, Gson will fail to serialize NaN and Infinity float and double values.
                    // Applying serializeSpecialFloatingPointValues() will allow Gson to serialize them as String values.
                    .serializeSpecialFloatingPointValues()
                    .create();
        }
        return gson;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the preview first. The duration chain that follows can fall back on the shared
        // player that this call creates.
        prepareVideo(FileUtils3.ensureFileScheme(VIDEO_PATH), false);

        String videoPath = VIDEO_PATH;
        // Measures the video duration in milliseconds. It tries the track loader first, then the
        // URI, then the shared player, and reports the failure if all three return 0. The measured
        // value replaces the one from the arguments.
        if (AppUtils.isContextAlive(baseActivity) && isAdded() && videoPath != null && !videoPath.isEmpty() && FileUtils3.fileExists(videoPath)) {
            MediaSource2 dataSource = new MediaSource2(videoPath);
            MediaTrackLoader mediaTrackLoader = new MediaTrackLoader(new MediaContext(baseActivity));
            try {
                mediaTrackLoader.setDataSource(dataSource);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            videoDurationInMillis = (long) (mediaTrackLoader.getDurationUs() / 1000.0f);
            if (videoDurationInMillis == 0) {
                videoDurationInMillis = FileUtils3.getDurationFromUri(baseActivity, Uri.parse(FileUtils3.ensureFileScheme(videoPath)));
                if (videoDurationInMillis == 0) {
                    if (VideoPlayerManager.getInstance().player != null) {
                        videoDurationInMillis = VideoPlayerManager.getInstance().player.getDuration();
                    }
                    if (videoDurationInMillis == 0) {
                        String errorDetails0 = AppUtils.buildErrorReport("VideoToolsFragment", "getVideoDuration()",
                                "MediaMetadataRetriever  & M4M returns 0 duration of given video path !! ", "VideoPath :- " + videoPath, 21101, getString(R.string.app_name), "MediaMetadataRetriever & M4M both are failed to getVideoDuration!! ||  videoDurationInMillis = " + videoDurationInMillis);
                        if (FirebaseCrashlytics.getInstance() != null) {
                            Helpers.recordMessage(errorDetails0, FirebaseCrashlytics.getInstance());
                        }
                    }
                }
            }
        }
        // Applies the decoded frame size only when both sides are nonzero and no size has been set
        // yet, so a later call cannot overwrite it.
        Pair<Float, Float> dimensions = getVideoWidthHeight(VIDEO_PATH);
        if (dimensions.first != 0.0f && dimensions.second != 0.0f) {
            String msg = "onViewCreated: Left is >  " + dimensions.first;
            msg = "onViewCreated: Right is > " + dimensions.second;
            if (videoWidth == 0.0f && videoHeight == 0.0f) {
                videoWidth = dimensions.first;
                videoHeight = dimensions.second;
            }
        }
        // Called for its side effect on the bitrate field; the returned value is not used here.
        getVideoBitrateFfmpeg(VIDEO_PATH);

        String videoWidth = "";
        String videoHeight = "";

        // The "0.##" pattern drops trailing zeros, so 1280.0 is shown as "1280" and 720.5 as
        // "720.5". The dot separator keeps the label the same in every locale, for example
        // "Resolution: 1280X720".
        DecimalFormat FORMAT = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        FORMAT.setDecimalFormatSymbols(otherSymbols);
        videoWidth = FORMAT.format(this.videoWidth);
        DecimalFormat FORMAT1 = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        DecimalFormatSymbols otherSymbols2 = new DecimalFormatSymbols();
        otherSymbols2.setDecimalSeparator('.');
        FORMAT.setDecimalFormatSymbols(otherSymbols2);
        videoHeight = FORMAT1.format(this.videoHeight);
        String resolution = FileUtils3.toLatinDigits(videoWidth) + "X" + FileUtils3.toLatinDigits(videoHeight);
        VideoDimention.setText("Resolution: " + resolution);


        ivPlayPause.setOnClickListener(this);
        btnApplyTool.setOnClickListener(this);

        // The banner is shown only to users who have not bought ad removal. Those who have get the
        // slot hidden.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().showBanner(frameLayout, baseActivity, true, AdManager2.AdPosition.TOP, null);
            }
        } else {
            hideBannerAd();
        }
    }

    /**
     * Static helper called from the reverse option dialog. Option 0 reverses the video only;
     * option 1 also reverses the audio with areverse. Any other option sets a new output path and
     * runs nothing. ffmpeg's reverse filters hold the whole clip in memory, so long inputs need a
     * lot of RAM.
     */
    public static void reverseVideo(CompressVideoFragment fragment, String videoPath, int option) {
        if (new File(videoPath).exists()) {
            // Re-reads the duration from the file before the export, so that progress percentages
            // use the duration of the exact file being reversed.
            fragment.videoDurationInMillis = Long.parseLong(FileUtils3.getMediaDuration(new File(videoPath)));
        }
        fragment.fileName = FileUtils3.generateUniqueFileName("reverse_video");
        fragment.outPath = MediaSession.getVideoDir(fragment.baseActivity) + File.separator + fragment.fileName + ".mp4";
        try {
            if (fragment.VIDEO_PATH == null || fragment.VIDEO_PATH.length() <= 0) {
                return;
            }
            if (option == 0) {
                String[] cmd = {"-i", videoPath, "-vf", "reverse", fragment.outPath};
                String log = "===" + cmd;
                fragment.runFfmpegCommand(cmd, fragment.outPath);
            } else if (option == 1) {
                String[] cmd = {"-i", videoPath, "-vf", "reverse", "-af", "areverse", fragment.outPath};
                String log = "===" + cmd;
                fragment.runFfmpegCommand(cmd, fragment.outPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until showExportDialog has bound the progress views. A value of 0 switches the
     * bar to indeterminate, and any other value shows that percentage.
     */
    public static void updateExportProgress(CompressVideoFragment fragment, int progress) {
        ProgressBar mProgressBar = fragment.exportProgressBar;
        if (mProgressBar != null && fragment.exportProgressText != null) {
            if (progress == 0) {
                mProgressBar.setIndeterminate(true);
            } else {
                mProgressBar.setIndeterminate(false);
            }
            fragment.exportProgressBar.setProgress(progress);
            Helpers.setTextIntString(progress, "%", fragment.exportProgressText);
        }
    }

    // Second gif pass: renders the gif using the generated palette
    public static void createGifFromPalette(CompressVideoFragment fragment, String inputPath, String outputPath) {
        // Second gif pass. It takes the video and the palette from the first pass as two inputs
        // and applies the same filter prefix. Bayer dithering at scale 5 is used, and
        // diff_mode=rectangle limits re-dithering to the changed area. The dialog from the palette
        // pass is replaced with a new one, and isSaveProcessStart keeps the value set by the first
        // pass.
        String[] command = {"-i", inputPath, "-i", String.valueOf(MediaSession.getPaletteFilePath(fragment.baseActivity)), "-lavfi",
                fragment.filters + ",paletteuse=dither=bayer:bayer_scale=5:diff_mode=rectangle", "-y", outputPath};
        if (command.length != 0) {
            try {
                fragment.hideProgressBar();
                fragment.dismissExportDialog();
                fragment.pausePlayback();
                Config.resetStatistics();
                fragment.tempProgress = 0;
                fragment.showExportDialog();
                fragment.startTime = System.currentTimeMillis();
                Config.enableLogCallback(new CompressLogger(fragment));
                FFmpeg.executeAsync(command, new CompressCallback(fragment, outputPath));
            } catch (Throwable e) {
                e.printStackTrace();
                fragment.hideProgressBar();
            }
        }
    }

    /**
     * Compares the needed size in MB with free space in MB (bytes divided by 1,048,576). If the
     * need is larger, it shows a message and returns false. For example, needing 500 with 400 MB
     * free shows "Need about 500M space!".
     */
    public static boolean hasEnoughStorage(Context context, float requiredMb) {
        if (requiredMb > FileUtils3.getFreeSpace() / 1048576f) {
            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("",
                    "Internal storage is running out. Need about " + (int) requiredMb + "M space!", "Ok");
            confirmDialogFragment.listener = DialogDismissListener4.DEFAULT_LISTENER;
            Dialog dialog = confirmDialogFragment.createDialog(context);
            if (dialog != null) {
                dialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * Scales to a target height while keeping the aspect ratio, then rounds the width up to an
     * even number. For example, 1920x1080 at 480 gives 853.33, which rounds to 853 and becomes
     * 854. 1080x1920 at 480 gives 270. A square source uses the target for both sides.
     */
    public static void scaleToHeight(CompressVideoFragment fragment, float videoWidth, float videoHeight, int targetHeight) {
        if (videoWidth > videoHeight) {
            int round = Math.round(videoWidth / videoHeight * targetHeight);
            fragment.New_Width = round;
            fragment.New_Height = targetHeight;
            if (round % 2 != 0) {
                fragment.New_Width = round + 1;
            }
        } else if (videoHeight > videoWidth) {
            int round = Math.round(videoWidth / videoHeight * targetHeight);
            fragment.New_Width = round;
            fragment.New_Height = targetHeight;
            if (round % 2 != 0) {
                fragment.New_Width = round + 1;
            }
        } else {
            fragment.New_Height = targetHeight;
            fragment.New_Width = targetHeight;
        }
    }

    /**
     * Builds and starts the compression job. A nonzero videoBitrate adds "-b:v <n>k" and the audio
     * bitrate. Both forms re-encode the audio to mono MP3 at 16 kHz, set the frame rate and use
     * the ultrafast preset. CompressCallback receives the output path.
     */
    public static void compressVideo(CompressVideoFragment fragment, String videoPath, int width, int height, int videoBitrate, int frameRate) {
        fragment.fileName = FileUtils3.generateUniqueFileName("compress_video");
        fragment.outPath = MediaSession.getVideoDir(fragment.baseActivity) + File.separator + fragment.fileName + ".mp4";
        String[] cmd = videoBitrate != 0
                ? new String[]{"-i", videoPath, "-s", width + "X" + height, "-b:v", videoBitrate + "k", "-acodec", "mp3", "-strict", "-2",
                "-ac", "1", "-ar", "16000", "-r", String.valueOf(frameRate), "-ab", fragment.audioBitRate + "k", "-preset", "ultrafast",
                fragment.outPath}
                : new String[]{"-i", videoPath, "-s", width + "X" + height, "-acodec", "mp3", "-strict", "-2", "-ac", "1", "-ar", "16000",
                "-r", String.valueOf(frameRate), "-preset", "ultrafast", fragment.outPath};
        String outputPath = fragment.outPath;
        if (cmd.length != 0) {
            try {
                fragment.hideProgressBar();
                fragment.pausePlayback();
                Config.resetStatistics();
                fragment.tempProgress = 0;
                fragment.showExportDialog();
                fragment.startTime = System.currentTimeMillis();
                Config.enableLogCallback(new CompressLogger(fragment));
                // Set just before the job starts, so the guards in performAction and onResume see
                // a running export.
                fragment.isSaveProcessStart = true;
                FFmpeg.executeAsync(cmd, new CompressCallback(fragment, outputPath));
            } catch (Throwable e) {
                e.printStackTrace();
                fragment.isSaveProcessStart = false;
                fragment.hideProgressBar();
            }
        }
    }

    /**
     * Hands the result to the share screen and closes this activity. When the fragment was opened
     * from a share, the intent is returned as the activity result instead of being started. The
     * export flag is cleared either way.
     */
    public static void openShareScreen(CompressVideoFragment fragment, String imgPath, String compressExternalVideo, String originalSize,
                                       String comSize, String isCompressVideoSize, String compressVideoSize) {
        try {
            Intent intent = new Intent(fragment.baseActivity, CompressShareActivity.class);
            intent.putExtra("img_path", imgPath);
            intent.putExtra("is_compress_external_video", compressExternalVideo);
            intent.putExtra("compress_video_size", compressVideoSize);
            intent.putExtra("is_origional_size", originalSize);
            intent.putExtra("is_com_size", comSize);
            intent.putExtra("is_compress_video_size", isCompressVideoSize);
            intent.putExtra("orientation", fragment.getResources().getConfiguration().orientation);
            intent.putExtra("video_duration", fragment.videoDurationInMillis);
            intent.putExtra("video_type", fragment.selectedOpt);
            intent.putExtra("is_from_video", 0);
            fragment.isSaveProcessStart = false;
            if (fragment.isFromShare) {
                fragment.baseActivity.setResult(Activity.RESULT_OK, intent);
            } else {
                fragment.startActivity(intent);
            }
            fragment.baseActivity.finish();
        } catch (Throwable e) {
            e.printStackTrace();
            fragment.isSaveProcessStart = false;
            Snackbar.make(fragment.videoPlayerView, "Please try again.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Video from input 0 plus audio from the concat list in input 1. -safe 0 allows absolute paths
     * in the list, and -shortest ends the output with the video, which cuts off the last repeat of
     * the music.
     */
    public static String[] appendOverlayImage_AudioOnVideo(String videoPath, String audioListPath, String outputPath) {
        return new String[]{"-i", videoPath, "-hide_banner", "-f", "concat", "-safe", "0", "-i", audioListPath, "-map", "0:v", "-map",
                "1:a", "-strict", "experimental", "-preset", "veryfast", "-shortest", outputPath};
    }

    /**
     * Reads the "time=" value from an ffmpeg log line and returns the progress in percent.
     *
     * @param progressTime ffmpeg log text
     * @param allTime      total duration in milliseconds
     */
    public static int calculateProgress(String progressTime, long allTime) {
        if (progressTime != null && !progressTime.isEmpty()) {
            // The lookbehind returns just the value after "time=". For example, "time=00:01:05.50"
            // gives "00:01:05.50". A line without a timestamp, or one where a minus sign follows
            // "time=", gives an empty match and a result of 0.
            Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
            Scanner scanner = new Scanner(progressTime);
            try {
                String match = scanner.findWithinHorizon(pattern, 0);
                if (match != null && !match.isEmpty()) {
                    String[] arr2 = match.split(":");
                    if (allTime != 0L) {
                        try {
                            int hours = Integer.parseInt(arr2[0]) * 3600;
                            float minutesAndHours = Integer.parseInt(arr2[1]) * 60 + hours;
                            float seconds = Float.parseFloat(arr2[2]);
                            // Worked example: 0 h + 1 min gives 60 s, plus 5.5 s is 65.5 s. With
                            // allTime 130000, the total is 130 s, so 65.5 / 130 × 100 = 50.38,
                            // which truncates to 50. The result can exceed 100, which is why the
                            // caller caps it.
                            return (int) ((minutesAndHours + seconds) / (allTime / 1000.0f) * 100.0f);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    return 0;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                return 0;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Free bytes on the volume holding path: block size times available blocks. API levels below
     * 18 use the int-based StatFs getters.
     */
    public static long freeMemory(String path) {
        StatFs statFs = new StatFs(path);
        if (Build.VERSION.SDK_INT < 18) {
            int availableBlocks = statFs.getAvailableBlocks();
            return statFs.getBlockSize() * availableBlocks;
        }
        long availableBlocksLong = statFs.getAvailableBlocksLong();
        return statFs.getBlockSizeLong() * availableBlocksLong;
    }

    /**
     * Human-readable size. For example, 1536 bytes in binary units gives exponent 1, prefix "Ki"
     * and "1.5 KiB". 1500 in SI units gives "1.5 kB". Values below one unit are printed in bytes.
     */
    public static String humanize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Joins the input video with a reversed copy labelled [r], so it plays forwards and then
     * backwards. With v=1 and no a option, concat outputs a video stream only.
     */
    public static String[] reversVideoWithAudio(String videoPath, String outputPath) {
        return new String[]{"-i", videoPath, "-hide_banner", "-filter_complex", "reverse,fifo[r];[0:v][r] concat=n=2:v=1", outputPath};
    }

    /**
     * Total bytes on the volume: block size times block count, using the int getters below API 18.
     */
    public static long totalMemory(String path) {
        StatFs statFs = new StatFs(path);
        if (Build.VERSION.SDK_INT < 18) {
            int blockCount = statFs.getBlockCount();
            return statFs.getBlockSize() * blockCount;
        }
        long blockCountLong = statFs.getBlockCountLong();
        return statFs.getBlockSizeLong() * blockCountLong;
    }

    public static long usedMemory(String path) {
        // Used bytes are total bytes minus free bytes, from two separate StatFs reads.
        return totalMemory(path) - freeMemory(path);
    }

    @Override
    public void openInHouseAdsLibraryCallback() {
        // Opens the in-house ads only while the fragment is attached to a live activity.
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            AdManager.getInstance().openInHouseAds(baseActivity);
        }
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause releases the shared player, so later resumes must restart the preview. The first
        // resume is skipped because onViewCreated has already started playback, and no restart
        // happens while an export runs.
        if (!isSaveProcessStart) {
            if (!isFirstTimeOpened) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        VideoPlayerManager.getInstance().startPlayback(videoPlayerView, false, 0, VIDEO_PATH, this, 2, false);
                    }
                } else {
                    VideoPlayerManager.getInstance().startPlayback(videoPlayerView, false, 0, VIDEO_PATH, this, 2, true);
                }
            }
            isFirstTimeOpened = false;
        }

        try {
            // Hides the banner again in case ad removal was bought while the fragment was in the
            // background.
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                hideBannerAd();
                if (card_view_main_container != null) {
                    card_view_main_container.setVisibility(View.GONE);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Releases the shared video player on every pause. This is why onResume restarts
            // playback.
            VideoPlayerManager.getInstance().release();
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                hideBannerAd();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    /**
     * frameLayout is reassigned by showExportDialog to the banner slot inside the export dialog.
     * After an export has started, this hides that slot, not the one in the fragment's layout.
     */
    public final void hideBannerAd() {
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the music player's state, then stops and releases the player and clears the
        // reference. A new fragment view creates a new player in onCreateView.
        if (exoPlayer != null) {
            musicPlayWhenReady = exoPlayer.getPlayWhenReady();
            musicPlayBackState = exoPlayer.getCurrentPosition();
            musicCurrentWindow = exoPlayer.getCurrentWindowIndex();
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
        dismissExportDialog();
        hideProgressBar();

        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Restarts the video preview on each error until count passes 10. With count starting at
        // 0, there are 11 restarts, the twelfth error shows a message and sends a report, and the
        // counter starts over.
        if (count > 10) {
            String errorDetails = "";
            try {
                if (videoPlayerView != null) {
                    Snackbar.make(videoPlayerView, "We encountered a problem while processing the video. Please try again.", Snackbar.LENGTH_LONG).show();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            errorDetails = PlayerErrorReport.buildErrorReport("CompressVideoFragment", error, -10, VIDEO_PATH);
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Helpers.recordMessage(errorDetails, crashlytics);
            count = 0;
        } else {
            VideoPlayerManager.getInstance().startPlayback(videoPlayerView, false, 0, VIDEO_PATH, this, 2, true);
            count++;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case com.socialmediavideoadsmaker.R.id.ivPlayPause:
                // The play/pause button toggles: if video is playing it pauses both players.
                // Otherwise it resumes the video, shows the pause icon and starts the music if a
                // track is set.
                if (VideoPlayerManager.getInstance().player != null && VideoPlayerManager.getInstance().player.isPlaying()) {
                    pausePlayback();
                    break;
                }
                if (ivPlayPause != null && VideoPlayerManager.getInstance().player != null) {
                    VideoPlayerManager.getInstance().player.play();
                    ivPlayPause.setImageResource(com.socialmediavideoadsmaker.R.drawable.exo_controls_pause);
                    startMusicPlayback();
                }
                break;
            case com.socialmediavideoadsmaker.R.id.btnList:
                loadAdConfig();
                break;
            case com.socialmediavideoadsmaker.R.id.emptyView:
                loadAdConfig();
                break;
            case com.socialmediavideoadsmaker.R.id.btnApplyTool:
                performAction();
                break;
            case com.socialmediavideoadsmaker.R.id.btnRemove:
                // Asks for confirmation before removing the music. RemoveMusicListener handles the
                // answer.
                ConfirmDialogFragment confirmDialogFragment2 = ConfirmDialogFragment.newInstance("Delete", "Are you sure?",
                        "Yes", "No");
                confirmDialogFragment2.listener = new RemoveMusicListener(this);
                Dialog dialog = confirmDialogFragment2.createDialog(baseActivity);
                if (dialog != null) {
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns to video-only preview: it unmutes the shared player if it exists, otherwise rebuilds
     * the preview, and it always stops the music player.
     */
    public final void restartPreview() {
        if (VideoPlayerManager.getInstance().player != null) {
            VideoPlayerManager.getInstance().player.setVolume(1f);
        } else {
            prepareVideo(VIDEO_PATH, false);
        }
        stopPreviewPlayer();
    }


    /**
     * Shows the picked track's title and its duration as mm:ss, reading audioDuration as seconds.
     * For example, 125.7 gives 2 minutes and 5 seconds, "02:05". Without a path the empty
     * placeholder is shown.
     */
    public void updateAudioUI() {
        if (audioPath != null && audioPath.length() > 0) {
            valueMusicTitle.setText(audioTitle);
            float s = audioDuration;
            final DecimalFormat decimalFormat = new DecimalFormat("00", DecimalFormatSymbols.getInstance(Locale.US));
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(otherSymbols);
            valueMusicDuration.setText(decimalFormat.format((int) (s / 60)) + ":" + decimalFormat.format((int) (s % 60)));
            layMusicView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            layMusicView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQ_CODE_PICK_AUDIO) {
            String key = "";
            switch (resultCode) {
                case RESULT_CODE_NONE:
                    clearAudioSelection();
                    musicFilePath = "";
                    stopPreviewPlayer();
                    if (exoPlayer != null) {
                        restartPreview();
                    }
                    break;
                case RESULT_CODE_TRIMMER_AUDIO:
                    if (data != null && data.hasExtra("TRIM_FILE_PATH")) {
                        // The trimmer's duration extra is in seconds. If it is missing or 0, the
                        // file's metadata duration (milliseconds) is divided by 1000. For example,
                        // "185000" becomes 185.0.
                        String audioPath2 = data.getStringExtra("TRIM_FILE_PATH");
                        int audioDurationInSec = 0;
                        if (data.hasExtra("TRIM_FILE_DURATION")) {
                            audioDurationInSec = data.getIntExtra("TRIM_FILE_DURATION", 0);
                        }
                        audioTitle = FileUtils3.getFileName(audioPath2);
                        audioDuration = audioDurationInSec;
                        audioPath = audioPath2;
                        if (audioDuration == 0 && audioPath2 != null && audioPath2.length() > 0) {
                            try {
                                if (AppUtils.isContextAlive(baseActivity)) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    try {
                                        retriever.setDataSource(baseActivity, Uri.parse(audioPath));
                                        key = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    } finally {
                                        retriever.release();
                                    }
                                }
                            } catch (IllegalArgumentException ex) {
                                ex.printStackTrace();
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            if (key != null && !key.isEmpty()) {
                                audioDuration = Float.parseFloat(key) / 1000;
                            }
                        }
                        updateAudioUI();
                        // This sequence mutes the video, rewinds it and plays it, and ends with
                        // the music player's playWhenReady set to false. The music is then started
                        // by onRenderedFirstFrame, because prepareVideo below is called with true.
                        if (exoPlayer != null) {
                            exoPlayer.setVolume(1f);
                            exoPlayer.setPlayWhenReady(true);
                            if (VideoPlayerManager.getInstance().player != null) {
                                VideoPlayerManager.getInstance().player.setVolume(0f);
                            }
                            if (VideoPlayerManager.getInstance().player != null) {
                                VideoPlayerManager.getInstance().player.seekTo(0);
                                VideoPlayerManager.getInstance().player.play();
                            }
                            if (exoPlayer != null) {
                                exoPlayer.isLoading();
                                exoPlayer.setPlayWhenReady(false);
                            }
                        }
                        // Must be set before prepareVideo, because prepareVideo decides from
                        // musicFilePath whether to measure and prepare a music track.
                        musicFilePath = FileUtils3.ensureFileScheme(audioPath2);
                        prepareVideo(VIDEO_PATH, true);
                    }
                    break;
                case RESULT_CODE_CLOSE_TRIMMER:
                    PrefsManager prefsManager = PrefsManager.getInstance();
                    // Clearing the stored token makes the next loadAdConfig perform the guest
                    // login again.
                    prefsManager.editor.putString("session_token", "");
                    prefsManager.editor.commit();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * Creates a new full-screen, non-cancelable progress dialog for each export and binds the
     * progress views that updateExportProgress and the log callbacks write to. The close button is
     * the only way to stop an export from this dialog.
     */
    public final void showExportDialog() {
        if (AppUtils.isContextAlive(baseActivity)) {
            try {

                compress_dialog = new Dialog(baseActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                compress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                compress_dialog.setCancelable(false);
                compress_dialog.setContentView(com.socialmediavideoadsmaker.R.layout.compress_dilog_exporting);
                exportProgressBar = compress_dialog.findViewById(com.socialmediavideoadsmaker.R.id.progressBar);
                exportProgressText = compress_dialog.findViewById(com.socialmediavideoadsmaker.R.id.txtProgress);
                dialogClose = compress_dialog.findViewById(com.socialmediavideoadsmaker.R.id.dialogClose);
                frameLayout = compress_dialog.findViewById(com.socialmediavideoadsmaker.R.id.bannerAdView);

                exportProgressBar.setIndeterminate(true);
                if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                    if (frameLayout != null)
                        AdManager2.getInstance().showBanner(frameLayout, baseActivity, true, AdManager2.AdPosition.TOP, null);
                } else {
                    hideBannerAd();
                }

                dialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Closing clears the export flag, dismisses the dialog and asks ffmpeg to
                        // cancel. runFfmpegCommand's branch for return code 255 then deletes the
                        // partial output.
                        isSaveProcessStart = false;
                        compress_dialog.dismiss();
                        Config.nativeFFmpegCancel(0L);

                    }
                });
                compress_dialog.show();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public final void dismissExportDialog() {
        // Dismisses only a dialog that is showing, so repeated calls, or calls before any export,
        // do nothing. Failures are recorded instead of thrown.
        if (compress_dialog != null && compress_dialog.isShowing()) {
            try {
                compress_dialog.dismiss();
            } catch (Throwable th) {
                AppUtils.recordException2(th);
            }
        }
    }

    /**
     * Fixed tag string for this fragment.
     */
    public static String logTag() {
        return "CompressVideoFragment";
    }
}

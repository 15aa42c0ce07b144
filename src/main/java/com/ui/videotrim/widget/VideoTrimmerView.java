/*
 * Provides a video trimming screen: it plays a video, shows a scrollable strip of thumbnails with
 * a two-thumb range bar, previews the chosen range and exports it with FFmpeg. setVideoSource must
 * run first, because it creates uiHandler, reads the duration, builds the range bar, sets the
 * pixel/millisecond scales and outputDir, and starts thumbnail extraction behind a blocking
 * progress dialog. The range bar and strip scroll listeners both turn a bar value plus
 * scrollOffsetMs into the absolute selectedStartMs/selectedEndMs, then pause playback and commit
 * trimStartMs. togglePlayback drives preview through three parts at once: a one-second countdown
 * timer, a ValueAnimator that moves positionIcon, and progressUpdater, which stops playback at
 * selectedEndMs. trimVideo casts the listener set by setOnTrimVideoListener to
 * VideoTrimmerActivity and hands it the FFmpeg output path.
 */
package com.ui.videotrim.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityCompletionCallback;
import unnamed.ActivityLogCallback;
import unnamed.AdManager2;
import unnamed.AppUtils;
import unnamed.CallbackRegistry;
import unnamed.TrimCancelClickListener;
import unnamed.BackClickListener;
import unnamed.FfmpegCompletionCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import unnamed.FileStorage;
import unnamed.FileUtils3;
import unnamed.Helpers;
import unnamed.FrameLogCallback;
import unnamed.MediaContext;
import unnamed.MediaSession;
import unnamed.MediaSource2;
import unnamed.MediaTrackLoader;
import unnamed.PlayClickListener;
import unnamed.PlayerErrorReport;
import unnamed.PrefsManager;
import unnamed.TrimProgressAnimListener;
import unnamed.RangeSeekBar;
import unnamed.TrimSaveClickListener;
import unnamed.SeekBarChangeListener;
import unnamed.SeekBarTouchListener;
import unnamed.SpacingItemDecoration;
import unnamed.BackgroundTasks;
import unnamed.ThumbnailAdapter;
import unnamed.TrimConstants;
import unnamed.TrimVideoListener;
import unnamed.VideoPlayerManager;
import unnamed.VideoTrimmerRunnable;
import unnamed.ApiConfig;
import unnamed.ErrorUtils;

public class VideoTrimmerView extends FrameLayout implements VideoPlayerManager.PlaybackListener, TimeBar.OnScrubListener {

    /**
     * Tag used when recording exceptions and building player error reports.
     */
    public static final String TAG = VideoTrimmerView.class.getSimpleName();
    public Context context;
    public AlertDialog progressDialog;
    public Activity activity;

    /**
     * Used as the strip width in pixels for one 60 s window: framesWidth is set from it, and so is
     * pixelsPerMs.
     */
    public int maxTrimMs = TrimConstants.VIDEO_FRAMES_WIDTH;
    public int durationMs = 0;
    /**
     * Set by the host when state is restored; setVideoSource clears it.
     */
    public boolean restoreState = false;
    /**
     * Committed trim start in ms, written by the range and scroll listeners; trimVideo uses it for
     * -ss, and resetToStart copies it back into selectedStartMs.
     */
    public long trimStartMs;
    /**
     * Absolute ms where the playhead animation starts in togglePlayback.
     */
    public long previewStartMs = 0;
    public RangeSeekBar rangeSeekBar;
    public ProgressCountDownTimer countDownTimer;
    public Uri videoUri;
    /**
     * Absolute positions in the video, each equal to a range bar value plus scrollOffsetMs; the
     * countdown timer also advances selectedStartMs as a running playhead.
     */
    public long selectedStartMs, selectedEndMs;
    public ImageView backButton;
    public TextView saveButton;
    /**
     * Milliseconds of video scrolled past the left edge of the thumbnail strip.
     */
    public long scrollOffsetMs = 0;
    /**
     * Number of thumbnails, 10 per minute of video (10 for clips up to 60 s).
     */
    public int thumbCount;
    /**
     * pixelsPerThumb holds milliseconds per strip pixel (durationMs / framesWidth) and turns
     * scroll pixels into ms; pixelsPerMs holds pixels per ms of the visible window and places the
     * playhead.
     */
    public float pixelsPerMs, pixelsPerThumb;
    public RecyclerView frameRecyclerView;
    public ThumbnailAdapter frameAdapter;
    /**
     * Created on the constructing thread; runs progressUpdater.
     */
    public Handler playbackHandler = new Handler();
    public String[] commandArgs;
    public String outputDir = "";
    public LinearLayout seekBarContainer;
    /**
     * Polls the player by re-posting itself with no delay, so it runs on every pass of the message
     * loop until the position reaches selectedEndMs; it then stops the animation and resets to the
     * trim start. When the player is null it just stops re-posting.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (VideoPlayerManager.getInstance().player != null) {
                // The assignment also stores the polled position in currentPositionMs.
                if ((currentPositionMs = VideoPlayerManager.getInstance().player.getCurrentPosition()) >= selectedEndMs) {
                    previewStartMs = trimStartMs;
                    stopProgressAnimation();
                    resetToStart();
                } else {
                    Handler handler = playbackHandler;
                    if (handler != null) {
                        handler.post(VideoTrimmerView.this.progressUpdater);
                    }
                }
            }
        }
    };

    /**
     * Playhead marker that the animator moves across the strip during preview.
     */
    public ImageView positionIcon;
    public long videoDurationMs = 0;
    /**
     * When true, the next play restores selectedStartMs from trimStartMs before seeking; pausing
     * sets it back to true.
     */
    public boolean initialSeekPending = true;

    public long currentPositionMs;
    /**
     * lastDurationMs keeps the full video length; trimVideo compares the selection length against
     * it to detect an untrimmed selection.
     */
    public int lastDurationMs = 0, totalDurationMs;
    public FrameLayout bannerAdContainer;
    /**
     * Ensures frame extraction runs once per view, even if setVideoSource is called again.
     */
    public boolean needsFrameExtraction = true;
    public ValueAnimator progressAnimator;
    public boolean isReady = true;
    public TrimVideoListener trimListener;
    public SeekBar playTimeSeekBar;
    public PlayerView playerView;
    public boolean progressDialogShowing = false;

    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView playButton;
    /**
     * Counts player restarts in onPlayerError; reset after the error is reported.
     */
    public int errorRetryCount = 0;
    /**
     * Created in setVideoSource, so scheduleProgressUpdate must not run before that call.
     */
    public Handler uiHandler;
    /**
     * Pixel scroll offset from the last handled onScrolled call; an unchanged value makes the
     * listener return early.
     */
    public int lastScrollOffset;
    /**
     * The one delayed progress runnable currently posted on uiHandler, if any.
     */
    public Runnable pendingUpdate;

    /**
     * The context must be an Activity, because it is cast here and later used for dialogs, ads and
     * file locations. Inflating the layout wires every control; the thumbnail adapter starts empty
     * and is filled after extraction.
     */
    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        this.activity = (Activity) context;
        new Handler();

        LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true);

        backButton = (ImageView) findViewById(R.id.btnBack);
        RelativeLayout previewLayout = (RelativeLayout) findViewById(R.id.layout_surface_view);

        playerView = (PlayerView) findViewById(R.id.playerView);
        playButton = findViewById(R.id.ivPlay);

        seekBarContainer = (LinearLayout) findViewById(R.id.seekBarLayout);
        positionIcon = findViewById(R.id.positionIcon);

        frameRecyclerView = (RecyclerView) findViewById(R.id.video_frames_recyclerView);
        // Horizontal strip; scrollListener turns its pixel scroll into scrollOffsetMs.
        frameRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        frameAdapter = new ThumbnailAdapter(this.context);

        frameRecyclerView.setAdapter(frameAdapter);

        frameRecyclerView.addOnScrollListener(scrollListener);

        playTimeSeekBar = (SeekBar) findViewById(R.id.sbPlayTime);
        RelativeLayout viewHolder = (RelativeLayout) findViewById(R.id.layPreviewProg);
        bannerAdContainer = findViewById(R.id.bannerAdView);
        // The play-time bar takes no clicks or focus; touches and changes go to listeners that
        // receive this view.
        playTimeSeekBar.setClickable(false);
        playTimeSeekBar.setFocusableInTouchMode(false);
        playTimeSeekBar.setOnTouchListener(new SeekBarTouchListener(this));
        playTimeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        backButton = (ImageView) findViewById(R.id.btnBack);
        saveButton = (TextView) findViewById(R.id.btnSave);
        backButton.setOnClickListener(new BackClickListener(this));
        saveButton.setOnClickListener(new TrimSaveClickListener(this));

        findViewById(R.id.cancelBtn).setOnClickListener(new TrimCancelClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        // A banner loads only for users who have not bought ad-free and only when the layout has a
        // banner container.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdContainer != null) {
                AdManager2.getInstance().loadBanner(bannerAdContainer, this.activity, true, AdManager2.AdPosition.BOTH, null);
            }
        }
    }

    /**
     * The first range callback only records the selection; later ones also pause playback and
     * commit the start.
     */
    public boolean isFirstRangeChange = true;
    public final RangeSeekBar.Listener rangeSeekListener = new RangeSeekBar.Listener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar,
                                                long minVal,
                                                long maxVal,
                                                int action,
                                                boolean isMin,
                                                RangeSeekBar.Thumb pressedThumb) {
            // Bar values are relative to the visible window, so the scroll offset is added, e.g.
            // offset 30000 and min thumb at 5000 give selectedStartMs 35000.
            selectedStartMs = minVal + scrollOffsetMs;
            previewStartMs = selectedStartMs;
            selectedEndMs = maxVal + scrollOffsetMs;
            // Releasing a thumb seeks to the range start; dragging previews the frame under
            // whichever thumb is pressed; pressing does nothing.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    seekTo((int) selectedStartMs);
                    break;
                case MotionEvent.ACTION_MOVE:
                    seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? selectedStartMs : selectedEndMs));
                    break;
            }
            // Any user change stops preview: the player pauses, the countdown stops, the playhead
            // hides, and the new start becomes trimStartMs.
            if (!isFirstRangeChange) {
                VideoPlayerManager.getInstance().setPlayWhenReady(false);
                cancelCountdown();
                playTimeSeekBar.setProgress((int) selectedStartMs);
                playButton.setImageResource(R.drawable.ic_seek_play);
                setPlayPauseIcon(VideoTrimmerView.this, false);
                positionIcon.setVisibility(GONE);
                trimStartMs = selectedStartMs;
                rangeSeekBar.setAbsoluteRange(trimStartMs, selectedEndMs);
            }
            isFirstRangeChange = false;
        }
    };

    private boolean getRestoreState() {
        return restoreState;
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    /**
     * The first scroll callback only records offsets; later ones also pause and re-seek.
     */
    public boolean isFirstScroll = true;
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            super.onScrollStateChanged(recyclerView, i);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int i2) {
            super.onScrolled(recyclerView, i, i2);
            // Horizontal scroll distance of the frame strip in pixels
            LinearLayoutManager layoutManager = (LinearLayoutManager) frameRecyclerView.getLayoutManager();
            int scroll;
            if (layoutManager != null) {
                scroll = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItem = layoutManager.findViewByPosition(scroll);
                if (firstVisibleItem != null) {
                    // For example, items 75 px wide with item 3 first visible at left -20 give
                    // 75*3 - (-20) = 245 px.
                    scroll = firstVisibleItem.getWidth() * scroll - firstVisibleItem.getLeft();
                }
            } else {
                scroll = 0;
            }
            if (Math.abs(lastScrollOffset - scroll) == 0) {
                return;
            }
            // A scroll equal to minus the padding means the strip rests at its very start, so the
            // offset is zero. Otherwise the padding is added back before converting pixels to ms:
            // a 2000 px strip over 120000 ms gives pixelsPerThumb 60, so 500 px gives
            // scrollOffsetMs 30000.
            if (scroll == -TrimConstants.RECYCLER_PADDING) {
                scrollOffsetMs = 0;
                selectedStartMs = rangeSeekBar.getSelectedMinValue();
                previewStartMs = selectedStartMs;
                selectedEndMs = rangeSeekBar.getSelectedMaxValue();
            } else {
                scrollOffsetMs = (long) (pixelsPerThumb * (TrimConstants.RECYCLER_PADDING + scroll));
                selectedStartMs = rangeSeekBar.getSelectedMinValue() + scrollOffsetMs;
                selectedEndMs = rangeSeekBar.getSelectedMaxValue() + scrollOffsetMs;
                previewStartMs = selectedStartMs;
            }
            // After the first callback, scrolling pauses preview, commits the new start, seeks
            // there and redraws the range bar with the absolute range.
            if (!isFirstScroll) {
                VideoPlayerManager.getInstance().setPlayWhenReady(false);
                cancelCountdown();
                playTimeSeekBar.setProgress((int) selectedStartMs);
                VideoPlayerManager.getInstance().isPlaying();
                playButton.setImageResource(R.drawable.ic_seek_play);
                setPlayPauseIcon(VideoTrimmerView.this, false);
                positionIcon.setVisibility(GONE);
                trimStartMs = selectedStartMs;
                seekTo(trimStartMs);
                rangeSeekBar.setAbsoluteRange(selectedStartMs, selectedEndMs);
                rangeSeekBar.invalidate();
            }
            lastScrollOffset = scroll;
            isFirstScroll = false;
        }
    };

    /**
     * Static entry point used by listeners to update the play/pause icon of a given view.
     */
    public static void setPlayPauseIcon(VideoTrimmerView view, boolean isPlaying) {

        view.setPlayPauseViewIcon(isPlaying);
    }


    /**
     * Loads the video and builds all duration-dependent state; repeated calls reuse the range bar
     * and skip frame extraction.
     */
    public void setVideoSource(Uri videoSourceUri, boolean saveOutputVideoPathToGallery) {
        this.videoUri = videoSourceUri;
        uiHandler = new Handler();

        String videoSourceUrl = String.valueOf(videoSourceUri);
        // Loads the video into the shared player, with this view receiving playback callbacks.
        VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, videoSourceUrl, this, 2, false);

        /* Set Video duration */
        String path = String.valueOf(videoSourceUri);
        // Duration is read only for an existing file path while the activity is alive; otherwise
        // videoDurationMs keeps its earlier value, 0 at first.
        if (AppUtils.isContextAlive(activity) && !path.isEmpty() && FileUtils3.fileExists(path)) {
            final MediaSource2 dataSource = new MediaSource2(path);
            MediaTrackLoader mediaMetadataRetriever = new MediaTrackLoader(new MediaContext(activity));

            try {
                mediaMetadataRetriever.setDataSource(dataSource);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // The track loader reports microseconds, e.g. 12345678 us becomes 12345 ms.
            videoDurationMs = (long) (mediaMetadataRetriever.getDurationUs() / 1000.0f);

            // Falls back to a second duration lookup from the file URI when metadata gives 0.
            if (videoDurationMs == 0) {
                videoDurationMs = FileUtils3.getDurationFromUri(activity, Uri.parse(FileUtils3.ensureFileScheme(path)));

                // When both lookups give 0, a non-fatal report is recorded and setup continues
                // with a zero duration.
                if (videoDurationMs == 0) {
                    String builtErrorReport = AppUtils.buildErrorReport(
                            "VideoTrimmerView",
                            "getVideoDuration()",
                            "MediaMetadataRetriever  & M4M returns 0 duration of given video path !! ",
                            Helpers.concatTwo("VideoPath :- ", path), 21101, ErrorUtils.getString(com.karumi.dexter.R.string.app_name),
                            Helpers.newBuilder("MediaMetadataRetriever & M4M both are failed to getVideoDuration!! ||  videoDurationInMillis = ").append(videoDurationMs).toString()
                    );

                    if (FirebaseCrashlytics.getInstance() != null) {
                        Helpers.recordMessage(builtErrorReport, FirebaseCrashlytics.getInstance());
                    }
                }
            }
        }

        durationMs = (int) videoDurationMs;
        lastDurationMs = durationMs;
        totalDurationMs = durationMs;

        // The play-time bar spans the whole video in ms.
        playTimeSeekBar.setMax(durationMs);
        playTimeSeekBar.setProgress((int) selectedStartMs);

        /* Functionality when Screen rotated */
        if (!getRestoreState()) {
            // Both branches seek to the current selection start; the restore branch also clears
            // the flag so a later call counts as fresh.
            seekTo((int) selectedStartMs);

        } else {
            setRestoreState(false);
            seekTo((int) selectedStartMs);
        }
        try{
            // The range bar is built only once, so a repeated call keeps the user's selection.
            if (rangeSeekBar == null) {
                selectedStartMs = 0;
                int framesWidth;
                // Clips up to 60 s are fully selected with 10 thumbnails filling the strip. Longer
                // clips select the first 60000 ms and get 10 thumbnails per minute; e.g. 150000 ms
                // gives round(25.0) = 25 thumbnails and a strip 2.5 window widths long.
                if ((long) durationMs <= 60000) {
                    selectedEndMs = durationMs;
                    thumbCount = 10;
                    framesWidth = maxTrimMs;
                } else {
                    selectedEndMs = 60000;
                    float offset = (durationMs * 1f / 60_000) * 10;

                    thumbCount = Math.round(offset);
                    int intervals = maxTrimMs / 10;
                    framesWidth = thumbCount * intervals;

                    TimeUnit.MILLISECONDS.toSeconds(durationMs);
                }

            /* Add Decoration for frame/thumbnails of RecyclerView */
                frameRecyclerView.addItemDecoration(new SpacingItemDecoration(
                        TrimConstants.RECYCLER_PADDING, thumbCount));

            /* Creating RangeSeekBar with thumbnails */
                rangeSeekBar = new RangeSeekBar(context, selectedStartMs, selectedEndMs);
                rangeSeekBar.setSelectedMinValue(selectedStartMs);
                rangeSeekBar.setSelectedMaxValue(selectedEndMs);
                rangeSeekBar.setAbsoluteRange(selectedStartMs, selectedEndMs);
                rangeSeekBar.setMinShootTime(5000L); // Min at 5sec
                // Needed so drag movements reach rangeSeekListener as ACTION_MOVE.
                rangeSeekBar.setNotifyWhileDragging(true);
                rangeSeekBar.setOnRangeSeekBarChangeListener(rangeSeekListener);

                seekBarContainer.addView(rangeSeekBar);

                // For a 30000 ms clip, pixelsPerMs is maxTrimMs / 30000, so the full clip fills
                // the window.
                pixelsPerThumb = (durationMs * 1f / framesWidth) * 1f;
                pixelsPerMs = (maxTrimMs * 1f) / (selectedEndMs - selectedStartMs);
            }
        }catch (IllegalArgumentException e){
        }catch (Exception e){
            e.printStackTrace();
        }
        // Old bitmaps are cleared first so thumbnails from an earlier video never mix with new
        // ones.
        if (needsFrameExtraction) {
            needsFrameExtraction = false;
            frameAdapter.bitmaps.clear(); // clear old frames
            extractFrames(context, videoUri);
        }

        // Output goes to the public video folder when saving to the gallery, otherwise to the
        // app's trim folder; trimVideo appends the file name.
        if (saveOutputVideoPathToGallery)
            outputDir = MediaSession.getVideoDir(activity) + File.separator;
        else

            outputDir = FileUtils3.getOrCreateFilesDir(BusinessCardApplication.bgVideoTrimFolder, activity) + File.separator;
    }

    /**
     * Stops every preview part, then either runs an FFmpeg trim or, when the selection ends at or
     * before 5000 ms or spans the full duration, returns the original path unchanged. A 40000 ms
     * video selected 0..40000 returns the original; 10000..40000 is trimmed.
     */
    public static void trimVideo(VideoTrimmerView walkthroughOrPreview) {
        VideoPlayerManager.getInstance().setPlayWhenReady(false);
        VideoPlayerManager.getInstance().isPlaying();
        if (VideoPlayerManager.getInstance().player != null && VideoPlayerManager.getInstance().player.isPlaying()) {
            walkthroughOrPreview.cancelPendingUpdate();
        }
        walkthroughOrPreview.cancelCountdown();
        walkthroughOrPreview.playTimeSeekBar.setProgress((int) walkthroughOrPreview.selectedStartMs);
        walkthroughOrPreview.playButton.setImageResource(R.drawable.ic_seek_play);
        walkthroughOrPreview.stopProgressAnimation();

        walkthroughOrPreview.setPlayPauseViewIcon(false);
        long duration = walkthroughOrPreview.selectedEndMs;
        int secondsTrimmed = (int) (walkthroughOrPreview.selectedEndMs - walkthroughOrPreview.selectedStartMs);
        String originalPath = walkthroughOrPreview.videoUri.getPath();

        if (duration > 0 && duration > 5000 && secondsTrimmed != walkthroughOrPreview.lastDurationMs) {
            TrimVideoListener listener = walkthroughOrPreview.trimListener;

            // Start and length are whole seconds by integer division, and the length is measured
            // from trimStartMs, not from selectedStartMs, which the countdown advances. For
            // example trimStartMs 12750 and selectedEndMs 42300 give -ss 12 and -t 29.
            String startSecond = String.valueOf(walkthroughOrPreview.trimStartMs / 1000);

            String startTime = startSecond;
            long endTime = (walkthroughOrPreview.selectedEndMs - walkthroughOrPreview.trimStartMs) / 1000;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String format = sdf.format(new Date());
            String videoName = FileUtils3.generateUniqueFileName("trim_video");

            String videoNa = Helpers.concatTwo(videoName, ".mp4");
            String outVideoPath = Helpers.concatTwo(walkthroughOrPreview.outputDir, videoNa);

            long millisecond = endTime * 1000;
            // Publishes the whole-second length in ms (29000 in the example) as a shared static.
            TrimConstants.trimDurationMs = millisecond;
            // -ss placed before -i seeks the input; the clip is re-encoded at CRF 25 with the
            // ultrafast preset, and -y overwrites any existing file.
            String[] command  = new String[]{"-ss", Helpers.concatLong("", Long.parseLong(startTime)), "-t", Helpers.concatLong("", endTime), "-accurate_seek", "-i", originalPath, "-crf", "25", "-vsync", "2", "-y", "-preset", "ultrafast", outVideoPath};
            Arrays.toString(command);


            try {
                // The listener must be a VideoTrimmerActivity; the output path is stored on it
                // before the async run. Exceptions here are only printed, so no completion
                // callback follows.
                VideoTrimmerActivity activity = (VideoTrimmerActivity) listener;
                activity.setOutputPath(outVideoPath);

                // FFmpeg statistics and the log callback are global; release clears the callback
                // again.
                Config.resetStatistics();
                Config.enableLogCallback(new ActivityLogCallback(activity));
                FFmpeg.executeAsync(command, new ActivityCompletionCallback(activity, outVideoPath));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            TrimVideoListener listener = walkthroughOrPreview.trimListener;
            String originalPath1 = walkthroughOrPreview.videoUri.getPath();
            VideoTrimmerActivity activity = (VideoTrimmerActivity) listener;
            activity.finishWithPath(originalPath1, false);

        }

    }

    /**
     * Dismisses only a dialog that is showing; a failing dismiss is recorded, not thrown.
     */
    public static void dismissProgressDialog(VideoTrimmerView videoTrimmerView) {

        if (videoTrimmerView.progressDialog != null && videoTrimmerView.progressDialog.isShowing()) {
            try {
                videoTrimmerView.progressDialog.dismiss();
                videoTrimmerView.progressDialogShowing = false;
            } catch (Throwable r) {
                AppUtils.recordException2(r);
            }
        }
    }

    /**
     * Tears down what this view scheduled: pending tasks and registry callbacks, the countdown,
     * the progress poller and the global FFmpeg log callback.
     */
    public void release() {
        // Cancel queued background tasks
        Executor executor = BackgroundTasks.executor;
        synchronized (BackgroundTasks.class) {
            int index = BackgroundTasks.tasks.size();
            while (--index >= 0) {
                List<BackgroundTasks.Task> tasks = BackgroundTasks.tasks;
                BackgroundTasks.Task task = tasks.get(index);
                if ("".equals(null)) {
                    Future<?> future = task.future;
                    if (future != null) {
                        future.cancel(true);
                        throw null;
                    }
                    if (task.started) {
                        continue;
                    }
                    tasks.remove(index);
                }
            }
        }
        // Removes the registry token under its key and, when one existed, drops every callback and
        // message posted with that token on the registry handler.
        Map<String, CallbackRegistry.Token> tokens = CallbackRegistry.tokens;
        CallbackRegistry.Token token;
        synchronized (tokens) {
            token = tokens.remove("");
        }
        if (token != null) {
            CallbackRegistry.handler.removeCallbacksAndMessages(token);
        }
        cancelCountdown();
        playbackHandler.removeCallbacks(progressUpdater);
        Config.enableLogCallback(null);
    }

    public void setCurrentPosition(long pos) {
        this.currentPositionMs = pos;
    }

    /**
     * Returns preview to the committed start: selectedStartMs gets trimStartMs back after
     * countdown ticks, the player seeks to the range bar minimum plus the scroll offset and
     * pauses, and the timer and playhead stop. Does nothing before the range bar exists.
     */
    public void resetToStart() {
        if (rangeSeekBar == null || playButton == null || positionIcon == null)
            return;
        selectedStartMs = trimStartMs;
        seekTo((int) (rangeSeekBar.getSelectedMinValue() + scrollOffsetMs));
        VideoPlayerManager.getInstance().setPlayWhenReady(false);
        if (VideoPlayerManager.getInstance().player != null && VideoPlayerManager.getInstance().player.isPlaying()) {
            cancelPendingUpdate();
        }

        cancelCountdown();
        playButton.setImageResource(R.drawable.ic_seek_play);
        setPlayPauseViewIcon(false);

        positionIcon.setVisibility(GONE);

    }

    /**
     * Ticks once per second for the selection length, e.g. 15000 ms for 10000..25000;
     * selectedStartMs serves as a running playhead.
     */
    public class ProgressCountDownTimer extends CountDownTimer {

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The bar shows the value before the 1000 ms step, so it trails the advanced value by
            // one tick.
            playTimeSeekBar.setProgress((int) (selectedStartMs));
            selectedStartMs += 1000;
        }

        @Override
        public void onFinish() {
            // At the end the start is rebuilt from the range bar, undoing the per-tick advances.
            if (rangeSeekBar != null) {
                selectedStartMs = rangeSeekBar.getSelectedMinValue() + scrollOffsetMs;
            }
            playTimeSeekBar.setProgress((int) (selectedStartMs));
            resetToStart();

        }
    }

    public final void stopProgressAnimation() {
        positionIcon.clearAnimation();
        // The poller is removed only when the animator is still running, since both run together.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            playbackHandler.removeCallbacks(progressUpdater);
            progressAnimator.cancel();
        }
    }

    /**
     * Nulling the timer lets togglePlayback create a fresh one; failures are recorded with the
     * tag.
     */
    public final void cancelCountdown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Throwable r) {
            AppUtils.recordException2(new Throwable(TAG + r));
        }
    }


    /**
     * Pauses when the player is set to play; otherwise, once the range bar exists, starts preview
     * of the selection from selectedStartMs.
     */
    public final void togglePlayback() {
        if (VideoPlayerManager.getInstance().player != null) {
            if (VideoPlayerManager.getInstance().player.getPlayWhenReady() && rangeSeekBar != null && playButton != null && playTimeSeekBar != null && positionIcon != null) {
                VideoPlayerManager.getInstance().setPlayWhenReady(false);
                if (VideoPlayerManager.getInstance().player.isPlaying()) {
                    cancelPendingUpdate();
                }

                playTimeSeekBar.setProgress((int) (rangeSeekBar.getSelectedMinValue()));
                cancelCountdown();
                // Makes the next play restore the committed start first.
                initialSeekPending = true;
                playButton.setImageResource(R.drawable.ic_seek_play);

                positionIcon.setVisibility(GONE);
                stopProgressAnimation();
            } else if (rangeSeekBar != null) {
                if (initialSeekPending) {
                    initialSeekPending = false;
                    selectedStartMs = trimStartMs;
                    if (VideoPlayerManager.getInstance().player != null)
                        VideoPlayerManager.getInstance().player.seekTo((int) (rangeSeekBar.getSelectedMinValue()));
                }
                // The countdown runs for the remaining selection length from the current start.
                long timerDuration = selectedEndMs - selectedStartMs;
                countDownTimer = new ProgressCountDownTimer(timerDuration, 1000);
                countDownTimer.start();

                if (VideoPlayerManager.getInstance().player != null)
                    VideoPlayerManager.getInstance().player.seekTo(selectedStartMs);

                VideoPlayerManager.getInstance().setPlayWhenReady(true);
                if (VideoPlayerManager.getInstance().player != null && VideoPlayerManager.getInstance().player.isPlaying()) {
                    cancelPendingUpdate();
                }
                if (playButton != null)
                    playButton.setImageResource(R.drawable.ic_seek_pause);


                // Stop previous animation
                stopProgressAnimation();
                try {
                    if (selectedEndMs > 0) {
                        if (positionIcon.getVisibility() == GONE) {
                            positionIcon.setVisibility(VISIBLE);
                        }
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) positionIcon.getLayoutParams();
                        // Positions are strip pixels: padding plus ms past the scroll offset times
                        // pixelsPerMs. With offset 30000, preview start 35000, end 50000 and
                        // pixelsPerMs 0.05, the icon moves from padding+250 to padding+1000.
                        float horizontalEndPosition = TrimConstants.RECYCLER_PADDING + ((selectedEndMs - scrollOffsetMs) * pixelsPerMs);
                        float horizontalStartPosition = TrimConstants.RECYCLER_PADDING + ((previewStartMs - scrollOffsetMs) * pixelsPerMs);
                        int iStartPosition = (int) horizontalStartPosition;
                        int iEndPosition = (int) horizontalEndPosition;


                        ValueAnimator animator = ValueAnimator.ofInt((iStartPosition), iEndPosition);
                        progressAnimator = animator;
                        // The offset cancels out, so the animation lasts selectedEndMs -
                        // previewStartMs ms, 15000 in the example, matching real-time playback.
                        animator.setDuration(((selectedEndMs - scrollOffsetMs) - (previewStartMs - scrollOffsetMs)));
                        animator.setInterpolator(new LinearInterpolator());
                        animator.addUpdateListener(new TrimProgressAnimListener(this, lp));
                        animator.start();
                    }

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts polling so playback stops at selectedEndMs.
                playbackHandler.post(progressUpdater);
            }
            if (VideoPlayerManager.getInstance().player != null) {
                setPlayPauseViewIcon(VideoPlayerManager.getInstance().player.isPlaying());

            }
        }
    }

    /**
     * Records the player position, then schedules one VideoTrimmerRunnable unless the player is
     * idle or ended; any earlier one is removed first.
     */
    public final void scheduleProgressUpdate() {
        if (VideoPlayerManager.getInstance().player != null) {
            long playerPosMs = VideoPlayerManager.getInstance().player.getCurrentPosition();

            long playerDurationMs = C.TIME_UNSET;
            if (VideoPlayerManager.getInstance().player.getDuration() != C.TIME_UNSET) {
                playerDurationMs = VideoPlayerManager.getInstance().player.getDuration();
            }

            setCurrentPosition(playerPosMs);
        }
        if (VideoPlayerManager.getInstance().player != null) {
            long currentPositionMs = VideoPlayerManager.getInstance().player.getCurrentPosition();
            int PLAYBACK_POSITION_REFRESH_INTERVAL_MS = 1000;
            int playbackState = VideoPlayerManager.getInstance().player.getPlaybackState();

            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                long delayMs;
                // While playing, the delay lands on the next whole second: position 2350 gives 650
                // ms, while 2900 gives 100, under 200, so it becomes 1100. Paused or buffering
                // uses 1000 ms.
                if (VideoPlayerManager.getInstance().player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                    delayMs = PLAYBACK_POSITION_REFRESH_INTERVAL_MS - (currentPositionMs % PLAYBACK_POSITION_REFRESH_INTERVAL_MS);
                    if (delayMs < (PLAYBACK_POSITION_REFRESH_INTERVAL_MS / 5)) {
                        delayMs += PLAYBACK_POSITION_REFRESH_INTERVAL_MS;
                    }
                } else {
                    delayMs = PLAYBACK_POSITION_REFRESH_INTERVAL_MS;
                }
                cancelPendingUpdate();
                pendingUpdate = new VideoTrimmerRunnable(this);
                uiHandler.postDelayed(pendingUpdate, delayMs);
            }
        }
    }

    /**
     * Removes the posted runnable but keeps the reference; removing it twice is harmless.
     */
    public final void cancelPendingUpdate() {
        if (pendingUpdate != null) {
            uiHandler.removeCallbacks(pendingUpdate);
        }
    }

    /**
     * Extracts 75x50 BMP thumbnails into a cache folder that is deleted and recreated each run, so
     * frames from earlier runs never remain.
     */
    public final void extractFrames(Context context, Uri uri) {
        String videoPath = uri.getPath();
        Context mContext = activity;
        if (mContext != null) {

            FileStorage storage = new FileStorage(mContext);
            String ffmpegFrameDirectory = mContext.getCacheDir().getAbsolutePath() + File.separator + ApiConfig.tempImagesFolder;

            if (storage.exists(ffmpegFrameDirectory))
                storage.deleteDirectory(ffmpegFrameDirectory);
            storage.createDirectory(ffmpegFrameDirectory);

            String outputPattern = ffmpegFrameDirectory + File.separator + "output%d.bmp";

            int width = 75;
            int height = 50;

            // Duration becomes minutes, and totalFrames becomes seconds. From one minute up,
            // requiredFrames is seconds/(minutes*10) = 6, so fps 1/6 gives 10 frames per minute,
            // matching thumbCount. Below one minute, a 30 s clip gives requiredFrames 3 and fps
            // 0.333, about 10 frames.
            float videoDuration = (videoDurationMs / 60000.0f);
            float totalFrames = (videoDuration * 60.0f);
            float requiredFrames;

            if (videoDuration >= 1.0f) {
                requiredFrames = totalFrames / (videoDuration * 10.0f);
            } else {
                requiredFrames = totalFrames / 10.0f;
            }

            final String command = Helpers.newBuilder("-y -i ").append(FileUtils3.ensureFileScheme(videoPath)).append(" -s ").append(width).append("x").append(height).append(" -vsync 0 -vf fps=").append(1.0f / requiredFrames).append(" -preset ultrafast -pix_fmt yuv420p ").append(outputPattern).toString();
            // Each path is passed as its own argument, so spaces inside it are kept.
            commandArgs = new String[]{"-y", "-i", FileUtils3.ensureFileScheme(videoPath), "-s", width + "x" + height, "-vsync", "0", "-vf", "fps=" + (1.0f / requiredFrames), "-preset", "ultrafast", "-pix_fmt", "yuv420p", outputPattern};
            Helpers.buildThreeStringBuilder("getVideoFram_command: ", command, "------").append(commandArgs).toString();
            Config.resetStatistics();
            // A non-cancelable progress dialog is shown only while the activity is alive; its bar
            // and text are kept in fields, and dismissProgressDialog closes it.
            if (AppUtils.isContextAlive(activity)) {
                try {
                    LayoutInflater inflater = ((Activity) activity).getLayoutInflater();
                    @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.editvideo_dialog_exit, null);
                    progressBar = dialogLayout.findViewById(R.id.progressBar);
                    progressText = dialogLayout.findViewById(R.id.txtProgress);
                    TextView titleText = dialogLayout.findViewById(R.id.txtTitle);
                    titleText.setText(R.string.please_wait);
                    AlertDialog.Builder builder;
                    // API 21 and later use the Material light alert theme.
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(activity);
                    }
                    progressDialogShowing = true;
                    builder.setCancelable(false);
                    builder.setView(dialogLayout);
                    progressDialog = builder.show();

                } catch (Throwable r) {
                    r.printStackTrace();
                }
            }
            // Log output and completion both go to callbacks holding this view; the completion
            // callback also gets the frame folder.
            Config.enableLogCallback(new FrameLogCallback(this));

            FFmpeg.executeAsync(commandArgs, new FfmpegCompletionCallback(this, ffmpegFrameDirectory));
        }

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {

    }

    /**
     * Each error restarts playback of the same URI; with the check at more than 10, that allows 11
     * restarts before the next error shows a message, records a report and resets the count so the
     * cycle can repeat.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (errorRetryCount > 10) {
            try {
                if (backButton != null)
                    Snackbar.make(backButton, "We encountered a problem while processing the video. Please try again.", Snackbar.LENGTH_LONG).show();
            } catch (Throwable r) {
                r.printStackTrace();
            }
            final String notExoPlaybackExceptionErrorReport = PlayerErrorReport.buildErrorReport(TAG, error, -10, String.valueOf(videoUri));

            Helpers.recordMessage(notExoPlaybackExceptionErrorReport, FirebaseCrashlytics.getInstance());
            errorRetryCount = 0;
        } else {
            VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, String.valueOf(videoUri), this, 0, false);
            errorRetryCount++;
        }

    }


    @Override
    public void onScrubStart(TimeBar timeBar, long position) {

    }

    /**
     * Scrubbing seeks the player and reschedules the position refresh.
     */
    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        seekTo(position);
        scheduleProgressUpdate();
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        seekTo(position);
        scheduleProgressUpdate();
    }

    /**
     * Does nothing while the shared player is absent.
     */
    public final void seekTo(long positionMs) {
        if (VideoPlayerManager.getInstance().player != null)
            VideoPlayerManager.getInstance().player.seekTo(positionMs);
    }

    private void setPlayPauseViewIcon(boolean isPlaying) {


    }

    /**
     * trimVideo casts this listener to VideoTrimmerActivity, so it must be that activity before a
     * trim.
     */
    public void setOnTrimVideoListener(TrimVideoListener onTrimVideoListener) {
        trimListener = onTrimVideoListener;
    }

}

package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.arthenica.mobileffmpeg.Config;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ui.activity.ShareImgActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

public class EditorFragment extends BaseFragment2 implements
        View.OnClickListener,
        MediaPicker.BaseListener,
        TextEditListener,
        MyCardViewNew.CardActionListener,
        RewardedAdManager.RewardedAdListener,
        OnLayerChangeListener, VideoFrameMetadataListener, AdEventListener {

    public static float textScale;
    public ImageView previewImage;
    public StickerView imageStickerView;
    public PrepareVideoTask saveVideoTask;
    public StickerView textStickerView;
    public SaveImageTask saveImageTask;
    public StickerView stickerView;
    public StickerAdapter stickerAdapter;
    public MyCardViewNew cardViewNew;
    public int selectedPosition;
    public FrameLayout frameLayout;
    public DragHelper dragHelper;
    public RecyclerView layerList;
    public AlertDialog progressDialog;
    public LinearLayout bottomLayout;
    public ProgressBar dialogProgressBar;
    public LinearLayout bottomToolbarContainer;
    public Gson gson;
    public LinearLayoutCompat bottomBar;
    public String cropImagePath;
    public SeekBar seekBar;
    public LinearLayoutCompat bottomToolbar;
    public PlayerView playerView;
    public TextView currentTimeText;
    public LinearLayoutCompat btnAddText;
    public ProgressBar bufferingBar;
    public TextView durationText;
    public LinearLayoutCompat btnCamera;
    public SimpleExoPlayer exoPlayer;
    public ImageView playButton;
    public LinearLayoutCompat btnAddVideo;
    public RelativeLayout audioPanel;
    public LinearLayoutCompat btnTimeline;
    public String audioName;
    public LinearLayoutCompat btnGraphics;
    public AppStorage storage;
    public LinearLayoutCompat btnEffects;
    public int trimStart;
    public LinearLayoutCompat btnMusic;
    public String outputPath;
    public int audioDuration;
    public LinearLayoutCompat btnMyArt;
    public int trimEnd;
    public LinearLayoutCompat btnSticker;
    public int videoDuration;
    public LinearLayoutCompat btnBackground;
    public SessionManager sessionManager;
    public LinearLayoutCompat bottomLayout2;
    public String sourcePath;
    public PurchaseManager purchaseManager;
    public float outputHeight;
    public ImageChooser imageChooser;
    public float outputWidth;
    public DesignRepository designRepository;
    public PhotoCapturer photoCapturer;
    public Activity activity;
    public VideoChooser videoChooser;
    public AlertDialog exportDialog;
    public VideoCapturer videoCapturer;
    public ProgressBar exportProgressBar;
    public int viewWidth;
    public TextView percentageText;
    public int viewHeight;
    public CardView cardView;
    public ImageView btnBack;
    public FrameManager frameManager;
    public int frameRate;
    public ImageView btnSave;
    public FontManager fontManager;
    public NotificationManager notificationManager;
    public int selectedFrameIndex;
    public ImageView btnUndo;
    public ProgressNotificationBuilder notificationBuilder;
    public ImageView btnRedo;
    public boolean isSeeking;
    public ImageView btnLayers;
    public Handler seekHandler;
    public ImageView btnDelete;
    public Runnable seekRunnable;
    public ImageView btnCopy;
    public ImageView btnFlip;
    public ImageView btnLock;
    public ImageView btnClose;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView btnPrevious;
    public ImageView btnNext;
    public ImageView btnShowSample;
    public DesignData canvasView = new DesignData();
    public int editMode = 1;
    public int toolMode = 1;
    public boolean isLocked = false;
    public boolean autoPlay = true;
    public boolean audioAllowed = true;
    public int editMode2 = 1;
    public boolean isImageBackground = false;
    public int defaultBackgroundColor = DisplayUtils.initialPage;
    public String backgroundPath = "";
    public String audioPath2 = "";
    public int reEditId = -1;
    public boolean backgroundChanged = false;
    public boolean hasChanges2 = false;
    public Sticker selectedSticker = null;
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int addTextArtMode = 3;
    public int selectedType = -1;

    // Undo/redo history for edits
    public ArrayList<DesignData> layerHist = new ArrayList<>();
    public ArrayList<DesignData> redoHist = new ArrayList<>();
    public int historyIndex = 0;
    public DesignData savedDesign = new DesignData();
    public BackgroundData animationState = new BackgroundData();
    public boolean suppressSave = false;
    public int selectedLayerIndex = -1;
    public int stickerMode = 1;
    public List<Sticker> stickerPickerList = new ArrayList<>();
    public boolean isSaved = false;
    public AudioInfo audioInfo = new AudioInfo();
    public ArrayList<AudioInfo> audioInfoList = new ArrayList<>();
    public boolean isFirstLayoutDone = true;
    public String globalAudioUrl = "";
    public String audioListPath = "";
    public String videoListPath = "";
    public long exportStartTime = 0L;
    public long exportEndTime = 0L;
    public boolean isCustomSize = false;
    public boolean onlyMuteVideo = false;
    public long totalDurationMs = 0L;
    public long trimmedDurationMs = 0L;
    public int exportProgress = 0;
    public String assetBasePath = "file:///android_asset/";
    public boolean isEditMode = false;

    // Export states
    public int stateScaling = 1;
    public int stateMerged = 2;
    public int stateFailed = 3;
    public int retryCount = 0;
    public String lastCommand = "";
    public int exportState = 0;
    public String exportedPath = "";
    public boolean canOpenShare = true;
    public boolean isCancelled = false;
    public int notificationId = 777;
    public ArrayList<AppDetails> selectedMediaList = new ArrayList<>();
    public Bitmap renderedBitmap = null;
    public Bitmap cropBitmap = null;
    public Bitmap bitmapForDimen2 = null;
    public Bitmap bitmapForDimen = null;
    public Bitmap originalRendered = null;
    public Bitmap editedBitmap2 = null;
    public Bitmap editedBitmap = null;
    public Bitmap renderedBitmap2 = null;
    public Bitmap editedBitmap3 = null;
    public Bitmap renderedBitmap3 = null;
    public Bitmap overlayBitmap = null;
    public Bitmap backgroundBitmap = null;
    public boolean isSaving = false;
    public boolean isExportCancelled = false;
    public boolean isSeekPending;
    public boolean isCropping;
    public float touchX;
    public float touchY;
    public String tempAudioPath;
    public String tempVideoPath;
    public VideoInfo videoInfo;
    public boolean showControls;
    public boolean isMuted;
    public int frameCounter;
    public int frameCount;
    public int rotationDegrees;
    public boolean isFirstLoad;
    public boolean isShareOpening;
    public String selectedFontPath;
    public ImagePickListener imagePickListener;
    public PanelCallback panelCallback;
    public String scaledVideoPath;

    public EditorFragment() {
        new Handler();
        isSeekPending = false;
        // Starts true, unlike the other flags set here.
        isCropping = true;
        touchX = 0.0F;
        touchY = 0.0F;
        tempAudioPath = "";
        tempVideoPath = "";
        videoInfo = null;
        showControls = true;
        isMuted = false;
        frameCounter = 0;
        frameCount = 0;
        rotationDegrees = 0;
        isFirstLoad = true;
        isShareOpening = false;
        selectedFontPath = "";
        imagePickListener = new ImagePickListener() {
            @Override
            public void setItems(List<PickedMedia> list) {
                try {
                    list.size();
                    // An empty list shows an error and stops. Only the first picked item is used
                    // after that.
                    if (list.size() == 0) {
                        showMessage(getString(com.socialmediavideoadsmaker.R.string.err_failed_to_pick_img));
                        return;
                    }

                    final PickedMedia pickedMedia = list.get(0);
                    // The fragment must still be attached and its activity alive before work is
                    // posted to the UI thread.
                    if (!AppUtils.isContextAlive(activity) || !isAdded())
                        return;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pickedMedia != null) {
                                // Sources are tried in order: path, then uri, then sourcePath. The
                                // first one that is non-null and non-empty wins.
                                if (pickedMedia.path != null && !pickedMedia.path.isEmpty()) {
                                    onImagePicked(pickedMedia.path);
                                } else if (pickedMedia.uri != null && !pickedMedia.uri.isEmpty()) {
                                    onImagePicked(pickedMedia.uri);
                                } else if (pickedMedia.sourcePath != null && !pickedMedia.sourcePath.isEmpty()) {
                                    onImagePicked(pickedMedia.sourcePath);
                                } else {
                                    showMessage("Please select valid file.");
                                }
                            } else {
                                showMessage("Failed to choose image");
                            }
                        }
                    });
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        };
        panelCallback = new PanelCallback() {
            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onVideosChosen(final List<ParcelableItem> list) {
                // The progress bar is hidden first, so it goes away on every outcome, including an
                // empty list or an exception.
                hideDefaultProgressBar();
                try {
                    list.size();
                    if (list.size() == 0) {
                        Snackbar.make(titleText, com.socialmediavideoadsmaker.R.string.err_failed_to_pick_video, 0).show();
                        return;
                    }

                    // Only the first chosen video is used.
                    final ParcelableItem media = list.get(0);
                    // The fragment must still be attached and its activity alive before work is
                    // posted to the UI thread.
                    if (!AppUtils.isContextAlive(activity) || !isAdded())
                        return;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PickedFile pickedFile = media;
                            if (pickedFile != null) {
                                handleVideoPath(pickedFile.filePath);
                            } else {
                                Snackbar.make(titleText, "Failed to choose video", 0).show();
                            }
                        }
                    });
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        };
        scaledVideoPath = "";
    }

    public static int incrementCounter(EditorFragment fragment) {
        // Post-increment: returns the counter's value before it is increased.
        return fragment.frameCounter++;
    }

    public static void showPlayerSnackbar(EditorFragment fragment, String message) {
        try {
            PlayerView view = fragment.playerView;
            if (view != null) {
                Snackbar.make(view, message, 0).show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Scales the video to the given size with FFmpeg before it is merged with the image
    public static void scaleVideo(EditorFragment fragment, String videoPath, String imagePath, int width, int height) {
        String fileName = MediaFileUtils.generateUniqueFileName("temp_video");
        // A unique file name in the temp video directory keeps earlier scaled files from being
        // reused. "-y" still overwrites if the name exists.
        fragment.scaledVideoPath = Helpers.appendAndBuild(
                new StringBuilder().append(AppStorage.getTempVideoDir(fragment.activity)), File.separator, fileName, ".mp4");
        String command = Helpers.newBuilder("-y -i ").append(MediaFileUtils.escapePath(videoPath)).append(" -s ")
                .append(width).append("x").append(height).append(" -preset veryfast ")
                .append(fragment.scaledVideoPath).toString();
        // The path is captured in a local for the callback, so a later scaleVideo call that
        // reassigns scaledVideoPath does not change which file this run's callback receives.
        String scaledPath = fragment.scaledVideoPath;
        // The state is set before the dialog is shown and refreshed, so the dialog reflects the
        // scaling stage. Progress is reset to 0 for the new run.
        fragment.exportState = fragment.stateScaling;
        fragment.exportProgress = 0;
        fragment.showExportDialog();
        Config.d();
        fragment.refreshExportDialog();
        fragment.startExportNotification();
        // The start time is taken just before the run starts, after the dialog and notification
        // are set up.
        fragment.exportStartTime = System.currentTimeMillis();
        Config.a = new FfmpegLogListener(fragment);
        FfmpegExecutor.executeAsync(command, new FfmpegExecuteCallback(fragment, imagePath, scaledPath));
    }

    public static void mergeVideoWithImage(EditorFragment fragment, String imagePath, String videoPath) {
        MediaFileUtils.escapePath(videoPath);
        fragment.globalAudioUrl.isEmpty();
        String audioUrl = fragment.globalAudioUrl;
        // prepareAudio runs before prepareOutput whenever a global audio URL is set. Without one,
        // only prepareOutput runs.
        if (audioUrl != null && !audioUrl.isEmpty()) {
            fragment.prepareAudio();
            fragment.prepareOutput(MediaFileUtils.escapePath(videoPath));
        } else {
            fragment.prepareOutput(MediaFileUtils.escapePath(videoPath));
        }
        DesignData design = fragment.canvasView;
        // Nothing is built or run when the canvas is missing or either dimension is zero.
        if (design != null && design.getWidth() != 0.0F && fragment.canvasView.getHeight() != 0.0F) {
            String[] command = new String[0];
            float width = fragment.canvasView.getWidth();
            float height = fragment.canvasView.getHeight();
            // Width and height are read before adjustOutputSize, so the canvas keeps its own size
            // while the output size may change. Without a custom size, the output size simply
            // copies the canvas size.
            if (fragment.isCustomSize) {
                fragment.adjustOutputSize(width, height);
                fragment.canvasView.setWidth(width);
                fragment.canvasView.setHeight(height);
            } else {
                fragment.outputHeight = fragment.canvasView.getHeight();
                float newWidth = fragment.outputWidth = fragment.canvasView.getWidth();
                fragment.canvasView.setWidth(newWidth);
                fragment.canvasView.setHeight(fragment.outputHeight);
            }
            if (MediaFileUtils.getFileExtension(fragment.outputPath) != null
                    && !MediaFileUtils.getFileExtension(fragment.outputPath).isEmpty()) {
                // The GIF branch never uses the audio list, whatever audioAllowed or
                // globalAudioUrl hold.
                if (MediaFileUtils.getFileExtension(fragment.outputPath).equalsIgnoreCase("gif")) {
                    if (new File(fragment.videoListPath).exists()) {
                        command = FfmpegCommands.buildOverlayCommand(MediaFileUtils.escapePath(videoPath), imagePath,
                                fragment.videoListPath, fragment.videoDuration, (int) fragment.outputWidth,
                                (int) fragment.outputHeight, "2M", fragment.outputPath);
                    }
                } else if (MediaFileUtils.getFileExtension(fragment.outputPath).equalsIgnoreCase("mp4")) {
                    // With audio disabled, the offset variant runs with an offset of 0 even when a
                    // global audio URL is set.
                    if (fragment.audioAllowed) {
                        if (fragment.globalAudioUrl.isEmpty()) {
                            if (new File(fragment.videoListPath).exists()) {
                                command = FfmpegCommands.buildOverlayCommand(MediaFileUtils.escapePath(videoPath), imagePath,
                                        fragment.videoListPath, fragment.videoDuration, (int) fragment.outputWidth,
                                        (int) fragment.outputHeight, "2M", fragment.outputPath);
                                Arrays.toString(command);
                            }
                        } else {
                            Helpers.newBuilder("mergeVideoNImage: Audio duration is: ")
                                    .append(fragment.canvasView.getAudioDuration()).toString();
                            if (new File(fragment.videoListPath).exists()) {
                                if (new File(fragment.audioListPath).exists()) {
                                    MediaFileUtils.escapePath(videoPath);
                                    String videoList = fragment.videoListPath;
                                    String audioList = fragment.audioListPath;
                                    long audioEnd = fragment.audioDuration;
                                    float duration = fragment.videoDuration;
                                    int outWidth = (int) fragment.outputWidth;
                                    int outHeight = (int) fragment.outputHeight;
                                    String output = fragment.outputPath;
                                    // Input 0 is the concat video list, input 1 is the image read
                                    // at 60 fps, and input 2 is the concat audio list. "-safe 0"
                                    // lets the list files name absolute paths. The audio filter
                                    // sets volume to 0 once t, in seconds, exceeds audioDuration.
                                    // The filter graph scales both the video and the image down to
                                    // even sizes, so a width of 1081 becomes trunc(1081/2)*2 =
                                    // 1080. It then centres the image over the video. "-t" cuts
                                    // the output at videoDuration, written as a float such as
                                    // "15.0".
                                    command = new String[]{"-f", "concat", "-hide_banner", "-safe", "0", "-i", videoList,
                                            "-framerate", "60", "-i", imagePath, "-f", "concat", "-safe", "0", "-i", audioList,
                                            "-af", "volume=enable='gt(t," + audioEnd + ")':volume=0", "-map", "0:v", "-map",
                                            "2:a", "-strict", "experimental", "-filter_complex",
                                            Helpers.newBuilderOf("[0:v]scale=trunc(", outWidth, "/2)*2:trunc(", outHeight,
                                            "/2)*2[bg];[1:v]scale=trunc(").append(outWidth).append("/2)*2:trunc(").append(outHeight)
                                            .append("/2)*2[ovrl];[bg][ovrl]overlay=x=(main_w-overlay_w)/2:y=(main_h-overlay_h)/2")
                                            .toString(), "-s", outWidth + "X" + outHeight, "-crf", "18", "-preset", "veryfast", "-t",
                                            String.valueOf(duration), output};
                                } else {
                                    command = FfmpegCommands.buildOverlayWithOffsetCommand(MediaFileUtils.escapePath(videoPath),
                                            imagePath, fragment.videoListPath, 0, fragment.videoDuration,
                                            (int) fragment.outputWidth, (int) fragment.outputHeight, fragment.outputPath);
                                }
                            }
                        }
                    } else if (new File(fragment.videoListPath).exists()) {
                        command = FfmpegCommands.buildOverlayWithOffsetCommand(MediaFileUtils.escapePath(videoPath),
                                imagePath, fragment.videoListPath, 0, fragment.videoDuration,
                                (int) fragment.outputWidth, (int) fragment.outputHeight, fragment.outputPath);
                    }
                }
            }
            // If no branch above matched, command is still the empty array it started as. That
            // happens when the extension is neither gif nor mp4, has none, or a needed list file
            // is missing. The empty array is passed on as it is.
            Arrays.toString(command);
            // Only exactly 90 degrees takes the rotated path. Every other angle, including 270,
            // uses runCommand.
            if (fragment.rotationDegrees == 90) {
                fragment.runRotatedCommand(command, imagePath);
            } else {
                fragment.runCommand(command, imagePath);
            }
        }
    }

    /**
     * Follows the same branches as mergeVideoWithImage. It uses the low-quality command builders
     * with "20M" instead of "2M", and "-crf 25" instead of 18.
     */
    public static void mergeVideoWithImageLowQuality(EditorFragment fragment, String imagePath, String videoPath) {
        MediaFileUtils.escapePath(videoPath);
        String audioUrl = fragment.globalAudioUrl;
        if (audioUrl != null && !audioUrl.isEmpty()) {
            fragment.prepareAudio();
            fragment.prepareOutput(MediaFileUtils.escapePath(videoPath));
        } else {
            fragment.prepareOutput(MediaFileUtils.escapePath(videoPath));
        }
        DesignData design = fragment.canvasView;
        if (design != null && design.getWidth() != 0.0F && fragment.canvasView.getHeight() != 0.0F) {
            String[] command = new String[0];
            float width = fragment.canvasView.getWidth();
            float height = fragment.canvasView.getHeight();
            if (fragment.isCustomSize) {
                fragment.adjustOutputSize(width, height);
                fragment.canvasView.setWidth(width);
                fragment.canvasView.setHeight(height);
            } else {
                fragment.outputHeight = fragment.canvasView.getHeight();
                float newWidth = fragment.outputWidth = fragment.canvasView.getWidth();
                fragment.canvasView.setWidth(newWidth);
                fragment.canvasView.setHeight(fragment.outputHeight);
            }
            if (MediaFileUtils.getFileExtension(fragment.outputPath) != null
                    && !MediaFileUtils.getFileExtension(fragment.outputPath).isEmpty()) {
                videoPath.equalsIgnoreCase("mp4");
                if (MediaFileUtils.getFileExtension(fragment.outputPath).equalsIgnoreCase("gif")) {
                    if (new File(fragment.videoListPath).exists()) {
                        command = FfmpegCommands.buildOverlayCommandLowQuality(MediaFileUtils.escapePath(videoPath), imagePath,
                                fragment.videoListPath, fragment.videoDuration, (int) fragment.outputWidth,
                                (int) fragment.outputHeight, "20M", fragment.outputPath);
                    }
                } else if (MediaFileUtils.getFileExtension(fragment.outputPath).equalsIgnoreCase("mp4")) {
                    if (fragment.audioAllowed) {
                        if (fragment.globalAudioUrl.isEmpty()) {
                            if (new File(fragment.videoListPath).exists()) {
                                command = FfmpegCommands.buildOverlayCommandLowQuality(MediaFileUtils.escapePath(videoPath),
                                        imagePath, fragment.videoListPath, fragment.videoDuration,
                                        (int) fragment.outputWidth, (int) fragment.outputHeight, "20M", fragment.outputPath);
                                Arrays.toString(command);
                            }
                        } else {
                            Helpers.newBuilder("mergeVideoNImage: Audio duration is: ")
                                    .append(fragment.canvasView.getAudioDuration()).toString();
                            if (new File(fragment.videoListPath).exists()) {
                                if (new File(fragment.audioListPath).exists()) {
                                    MediaFileUtils.escapePath(videoPath);
                                    String videoList = fragment.videoListPath;
                                    String audioList = fragment.audioListPath;
                                    long audioEnd = fragment.audioDuration;
                                    float duration = fragment.videoDuration;
                                    int outWidth = (int) fragment.outputWidth;
                                    int outHeight = (int) fragment.outputHeight;
                                    String output = fragment.outputPath;
                                    // Same arguments as the high-quality merge, except "-crf 25"
                                    // where that one uses 18. A higher CRF trades quality for a
                                    // smaller file.
                                    command = new String[]{"-f", "concat", "-hide_banner", "-safe", "0", "-i", videoList,
                                            "-framerate", "60", "-i", imagePath, "-f", "concat", "-safe", "0", "-i", audioList,
                                            "-af", "volume=enable='gt(t," + audioEnd + ")':volume=0", "-map", "0:v", "-map",
                                            "2:a", "-strict", "experimental", "-filter_complex",
                                            Helpers.newBuilderOf("[0:v]scale=trunc(", outWidth, "/2)*2:trunc(", outHeight,
                                            "/2)*2[bg];[1:v]scale=trunc(").append(outWidth).append("/2)*2:trunc(").append(outHeight)
                                            .append("/2)*2[ovrl];[bg][ovrl]overlay=x=(main_w-overlay_w)/2:y=(main_h-overlay_h)/2")
                                            .toString(), "-s", outWidth + "X" + outHeight, "-crf", "25", "-preset", "veryfast", "-t",
                                            String.valueOf(duration), output};
                                } else {
                                    command = FfmpegCommands.buildOverlayWithOffsetCommandLowQuality(
                                            MediaFileUtils.escapePath(videoPath), imagePath, fragment.videoListPath, 0,
                                            fragment.videoDuration, (int) fragment.outputWidth, (int) fragment.outputHeight,
                                            fragment.outputPath);
                                }
                            }
                        }
                    } else if (new File(fragment.videoListPath).exists()) {
                        command = FfmpegCommands.buildOverlayWithOffsetCommandLowQuality(MediaFileUtils.escapePath(videoPath),
                                imagePath, fragment.videoListPath, 0, fragment.videoDuration,
                                (int) fragment.outputWidth, (int) fragment.outputHeight, fragment.outputPath);
                    }
                }
            }
            Arrays.toString(command);
            if (fragment.rotationDegrees == 90) {
                fragment.runRotatedCommand(command, imagePath);
            } else {
                fragment.runCommand(command, imagePath);
            }
        }
    }

    // Reads the "time=" value from an FFmpeg log line and returns it as a percentage of the total duration
    public static int parseFfmpegProgress(EditorFragment fragment, String output) {
        // The lookbehind captures only the digits, colons and dots right after "time=". If
        // something else follows, such as a minus sign, the match is empty and the method returns
        // 0.
        Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
        Scanner scanner = new Scanner(output);
        try {
            String time = scanner.findWithinHorizon(pattern, 0);
            if (time != null && !time.isEmpty()) {
                String[] parts = time.split(":");
                // A total of zero would divide by zero, so progress stays 0 until totalDurationMs
                // is known.
                if (fragment.totalDurationMs != 0L) {
                    int hours = Integer.parseInt(parts[0]) * 3600;
                    // Converts hh:mm:ss.ff to milliseconds, then to a percentage of the total. For
                    // example, "00:01:30.50" with a total of 180000 ms gives (60 + 0 + 30.5) *
                    // 1000 / 180000 * 100 = 50.27, which truncates to 50. The result is not
                    // clamped, so a time past the total gives more than 100. A value with fewer
                    // than three parts throws, and the catch turns that into 0.
                    return (int) ((Integer.parseInt(parts[1]) * 60 + hours + Float.parseFloat(parts[2])) * 1000.0F
                            / fragment.totalDurationMs * 100.0F);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return 0;
    }

    public static void updateExportProgress(EditorFragment fragment, int progress) {
        ProgressBar progressBar = fragment.exportProgressBar;
        // The dialog and the notification are updated only when both the progress bar and the
        // percentage text exist. Otherwise the notification is not updated either.
        if (progressBar != null && fragment.percentageText != null) {
            progressBar.setProgress(progress);
            fragment.percentageText.setText(progress + "%");
            fragment.refreshExportDialog();
            ProgressNotificationBuilder builder = fragment.notificationBuilder;
            if (builder != null && fragment.notificationManager != null) {
                builder.setContentText(progress + "%");
                // Fixed maximum of 100 with a determinate bar, matching the percentage scale.
                fragment.notificationBuilder.setProgress(100, progress, false);
                // Every update reuses notificationId, so each notify replaces the previous
                // progress notification instead of stacking a new one.
                fragment.notificationManager.notify(fragment.notificationId, fragment.notificationBuilder.build());
            }
        }
    }

    public static void dismissExportDialog(EditorFragment fragment) {
        try {
            AlertDialog dialog = fragment.exportDialog;
            if (dialog != null && dialog.isShowing()) {
                fragment.exportDialog.dismiss();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static Activity getHostActivity(EditorFragment fragment) {
        return fragment.activity;
    }

    public static StickerView getImageStickerView(EditorFragment fragment) {
        return fragment.imageStickerView;
    }

    public static void openShareScreen(EditorFragment fragment, String path) {
        // Runs only once the export has reached the merged state. Setting exportState to 0 before
        // startActivity stops a second call for the same export from opening the share screen
        // again.
        if (fragment.canOpenShare && fragment.exportState == fragment.stateMerged) {
            try {
                if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()
                        && AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()
                        && fragment.canvasView != null) {
                    Intent intent = new Intent(fragment.activity, ShareImgActivity.class);
                    intent.putExtra("img_path", path);
                    intent.putExtra("orientation", fragment.getResources().getConfiguration().orientation);
                    intent.putExtra("image_ratio_width", fragment.canvasView.getWidth());
                    intent.putExtra("image_ratio_height", fragment.canvasView.getHeight());
                    fragment.isEditMode = false;
                    fragment.exportState = 0;
                    fragment.startActivity(intent);
                }
            } catch (Throwable th) {
                fragment.isEditMode = false;
                fragment.isShareOpening = false;
                fragment.exportState = fragment.stateFailed;
                fragment.restoreEditorUi();
                Snackbar.make(fragment.titleText, "Please try again.", 0).show();
                th.printStackTrace();
            }
        }
    }

    public static BackgroundData getAnimationState(EditorFragment fragment) {
        return fragment.animationState;
    }

    public static void checkCropImageName(EditorFragment fragment, String path) {
        path.contains("U_Crop_Image_");
    }

    public static DesignData getSavedDesign(EditorFragment fragment) {
        return fragment.savedDesign;
    }

    public static AudioInfo getAudioInfo(EditorFragment fragment) {
        return fragment.audioInfo;
    }

    public static StickerView getStickerView(EditorFragment fragment) {
        return fragment.stickerView;
    }

    public static void refreshUiAsync(EditorFragment fragment) {
        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
            fragment.activity.runOnUiThread(new RefreshUiRunnable(fragment));
        }
    }

    public static void updateUiAsync(EditorFragment fragment) {
        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
            fragment.activity.runOnUiThread(new UpdateUiRunnable(fragment));
        }
    }

    public static ArrayList getRedoHist(EditorFragment fragment) {
        return fragment.redoHist;
    }

    public static DesignData copyDesign(EditorFragment fragment, DesignData design) {
        return fragment.createCopy(design);
    }

    public static void applyDesignAt(EditorFragment fragment, int index, DesignData design) {
        fragment.applyDesign(index, design);
    }

    public static void addStickerFromJson(EditorFragment fragment, TextJson textJson, ImageJson imageJson,
                                          StickerJson stickerJson, boolean select) {
        fragment.addSticker(textJson, stickerJson, select);
    }

    public static ArrayList getLayerHist(EditorFragment fragment) {
        return fragment.layerHist;
    }

    @Override
    public void onCurrentStickerChanged() {
        StickerView view = textStickerView;
        if (view != null) {
            Sticker currentSticker = view.getCurrentSticker();
            if (currentSticker != null) {
                // Text options appear only for text stickers. Selecting another kind leaves the
                // options as they were. No selection hides them with empty text.
                if (currentSticker instanceof TextSticker) {
                    showTextOptions(currentSticker.getText(), true);
                }
            } else {
                showTextOptions("", false);
            }
        }
    }
}

/*
 * Edits and merges several picked videos into one MP4 with FFmpeg. The user previews one clip at a
 * time in a shared player, picks a canvas ratio and a background: a flat colour, a gradient, a
 * tiled pattern or a cropped image. startMerge derives the output size from qualityIndex and the
 * chosen ratio. In snapshot mode it first saves the drawn background as a JPEG through
 * SaveBitmapTask; then buildMergeCommand gives silent clips an audio track and builds a scale,
 * pad, concat and overlay graph for executeFfmpeg. On success saveTask, on its own thread, copies
 * the result into shared media storage and opens the share screen. Much state is shared through
 * fields and the static EditorDefaults, which onValues reads to re-sync the preview.
 */
package com.ui.mergevideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.view.MyCardViewNew;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import unnamed.AdManager2;
import unnamed.AnimationEndListener;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import androidx.fragment.app.FragmentTransaction;
import unnamed.BackgroundTextureFragment;
import unnamed.BaseActivity;
import unnamed.CancelDialogListener;
import unnamed.ClipChangeListener;
import unnamed.ColorBackgroundFragment;
import unnamed.ColorPickerDialog;
import unnamed.ConfirmDialogFragment;
import androidx.core.content.ContextCompat;
import unnamed.CustomRatio;
import unnamed.CustomRatioResponse;
import unnamed.DialogButtonListener;
import unnamed.EditorDefaults;
import unnamed.ErrorUtils;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import unnamed.FetchStringTask;
import unnamed.FileLoadTask;
import unnamed.FileStorage;
import unnamed.FileUtils3;
import unnamed.FloatPairListener;
import androidx.fragment.app.FragmentManager;
import unnamed.GradientBuilder;
import unnamed.GradientColor2;
import unnamed.GradientFragment;
import unnamed.GradientPickListener;
import unnamed.GradientPickerDialog;
import unnamed.Helpers;
import unnamed.ImageLoadCallback2;
import unnamed.ImageLoadErrorCallback;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.ImageOptionsFragment;
import unnamed.ImagePickListener;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.bumptech.glide.Priority;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import unnamed.MediaItem3;
import unnamed.MediaScanCallback;
import unnamed.MediaSession;
import unnamed.MergeCanvasRatioFragment;
import unnamed.MergeDialogCallback;
import unnamed.MergeDialogClickListener;
import unnamed.DialogDismissListener4;
import unnamed.OptionsDialogFragment2;
import unnamed.PanelCallback;
import unnamed.ParcelableItem;
import unnamed.PermissionCodes;
import unnamed.PickedFile;
import unnamed.PickedMedia;
import unnamed.PickerBase;
import unnamed.PrefsManager;
import unnamed.PremiumFeatureDialog;
import unnamed.RecyclerItemAnimator;
import unnamed.SettingsDialogListener;
import unnamed.TextEditListener;
import unnamed.VideoListAdapter;
import unnamed.VideoPicker;
import unnamed.VideoPlayerManager;

/**
 * The activity is the listener for every background panel, the clip list, the pickers and the
 * player. Many text-styling callbacks are empty here. Background edits arrive through other
 * callbacks: alignCenter(int) opens the colour picker, setShadowColor opens the gradient picker,
 * applyTextStyle applies a gradient, setFontAndWeight a tiled pattern, setAlpha a flat colour,
 * onValues a ratio, and onImageSourceSelected starts an image pick.
 */
public class VideoMergeActivity extends BaseActivity implements View.OnClickListener, PanelCallback,
        VideoPlayerManager.PlaybackListener, Player.EventListener, MyCardViewNew.CardActionListener,
        FloatPairListener, TextEditListener {
    /**
     * Image source for the next pick. 111 takes the gallery route through FileLoadTask, 222 the
     * camera route through FetchStringTask, and requestMediaPermissions checks it. It is static,
     * so the value outlives this activity instance and the last choice made is what the permission
     * callback sees.
     */
    public static int pickSource = 111;
    public ImageView playPauseButton;
    public RelativeLayout containerLayout;
    /**
     * Created by showLoading on its first call and reused by every later spinner; dismissLoading
     * only dismisses it, so one dialog instance serves the whole activity.
     */
    public ProgressDialog loadingDialog;
    public LinearLayout emptyView;
    public MyCardViewNew hostCard;
    /**
     * Gallery picker, kept so that onActivityResult can pass it the result under request code
     * 3111; the handler rebuilds it with imageCallback if it is null by then.
     */
    public FileLoadTask imagePicker;
    public FrameLayout fragmentHost;
    /**
     * Camera picker, kept for request code 4222. If it is gone when the result arrives,
     * onActivityResult rebuilds it and gives it imageUri as its outputPath.
     */
    public FetchStringTask cameraPicker;
    public TextView sizeText;
    public TextView dimensionText;
    public TextView durationText;
    public LinearLayout videoInfoLayout;
    public Gson gson;
    public PremiumFeatureDialog premiumDialog;
    /**
     * Read from the launching bundle under "video_opt" and only passed on to the share screen as
     * "video_type".
     */
    public int videoType;
    public ImageView backgroundImage;
    public FrameLayout bannerAdView;
    /**
     * Runs saveTask after a successful merge. Because a Thread can start only once, executeFfmpeg
     * swaps in a fresh Thread when this one is no longer NEW, and onDestroy interrupts it so that
     * the copy loop stops.
     */
    public Thread saveThread;
    public Runnable saveTask;
    public PlayerView playerView;
    /**
     * The merge progress dialog built by showCancelDialog; the FFmpeg completion callback
     * dismisses it on success or failure, and so does onDestroy.
     */
    public AlertDialog cancelDialog;
    public ImageView backButton;
    /**
     * Bound by showCancelDialog to the bar inside the progress dialog, and rebound each time that
     * dialog opens; updateProgress writes here. loadingBar below is a different bar from the main
     * layout.
     */
    public ProgressBar progressBar;
    public TextView progressText;
    public CardView progressCard;
    public RelativeLayout mainLayout;
    public LinearLayout closeContainer;
    public TextView saveButton;
    public LinearLayout dividerView;
    public VideoListAdapter adapter;
    public LinearLayoutCompat ratioButton, colorButton, gradientButton, patternButton, imageButton;
    public RecyclerView recyclerView;
    /**
     * Loop counter shared by hasEnoughSpace and buildMergeCommand. Each loop resets it to 0 before
     * starting, so only one of these loops may run at a time.
     */
    public int index;
    /**
     * Public location of the merged copy, set by saveTask: a file path, or the path resolved from
     * a content URI. It is passed to the share screen as "img_path_external".
     */
    public String savedPath;
    public ImageView ratioIcon, colorIcon, gradientIcon, patternIcon, imageIcon;
    public TextView ratioLabel, colorLabel, gradientLabel, patternLabel, imageLabel;
    /**
     * String form of the last built FFmpeg command. The command actually run is the argument array
     * from buildCommandArgs; this string is only checked for non-emptiness to learn that at least
     * one input was appended.
     */
    public String ffmpegCommand;
    public ProgressBar loadingBar;
    public ImageLoader2 imageLoader;
    public ImageView addButton;
    public VideoPicker videoPicker;
    public FileStorage fileHelper;
    /**
     * Highest progress reported so far during a run. The log callback ignores smaller values, so
     * the bar never moves backwards. Each start, success or cancel resets it to 0.
     */
    public int progressPercent = 0;
    /**
     * True while FFmpeg runs. The Save button does nothing while it is set; success, failure,
     * cancel and shareVideo clear it.
     */
    public boolean isProcessing = false;
    /**
     * Sum of clip durations in milliseconds. The progress formula divides by it, it is sent to the
     * share screen, and onCreate seeds it from the bundle's "time" until startMerge recomputes it.
     */
    public long totalDurationMs = 0L;
    public ArrayList<MediaItem3> videoList = new ArrayList<>();
    /**
     * These four strings accumulate FFmpeg input, filter and map fragments by concatenation.
     * startMerge and SaveBitmapTask clear the first three before each build; ffmpegImageFilter is
     * overwritten, not appended.
     */
    public String ffmpegInputs = "";
    public String ffmpegFilter = "";
    public String ffmpegImageFilter = "";
    public String ffmpegMap = "";
    public String imagePath = null;
    public long totalDuration = 0L;
    /**
     * Position in videoList of the clip shown in the player. Clip taps, drags and removals update
     * it, mirroring the adapter's static selectedPosition.
     */
    public int selectedIndex = 0;
    /**
     * Index into customRatios chosen in the ratio panel. Slot 0 means the canvas follows
     * canvasWidth and canvasHeight, the first clip's frame; other slots use the ratio entry's own
     * width and height.
     */
    public int selectedSlot = 0;
    /**
     * Ratio sent by the ratio panel through onValues. 0 by 0 means no chosen ratio, so onValues
     * falls back to the first video's frame size and startMerge falls back to canvasWidth and
     * canvasHeight.
     */
    public float previewWidth = 0.0F, previewHeight = 0.0F;
    /**
     * Last ratio applied by onValues. The -1 start value never equals a real or zero width, so the
     * first call after a reset always takes one of the applying branches instead of the unchanged
     * branch.
     */
    public float lastWidth = -1.0F, lastHeight = -1.0F;
    /**
     * Picks the output long side in startMerge: 0 gives 1080, 1 gives 720, 2 gives 640 and 3 gives
     * 480. The default 3 means 480 until something else sets the field.
     */
    public int qualityIndex = 3;
    /**
     * Size of the first clip's frame, set by onValues when no ratio is chosen.
     * renderTiledBackground fills in 540 and a matching height if they are still 0, and startMerge
     * uses them when previewWidth or previewHeight is 0.
     */
    public float canvasWidth = 0.0F, canvasHeight = 0.0F;
    /**
     * Flat-mode pad colour. buildMergeCommand drops its alpha and writes it as 0xRRGGBB into the
     * pad filter.
     */
    public int backgroundColor = Color.BLACK;
    /**
     * Selects one of the three filter graphs in buildMergeCommand. modeFlat pads with
     * backgroundColor; modeSnapshot overlays the clips on a JPEG drawn from backgroundImage;
     * modeCustomImage overlays them on the cropped image at imageUri.
     */
    public int currentMode;
    public int modeFlat;
    public int modeSnapshot;
    public int modeCustomImage;
    /**
     * Which snapshot background onValues must redraw when the canvas size changes: 0 for the
     * gradient in EditorDefaults.defaultPalette, 1 for the pattern in EditorDefaults.defaultText,
     * and -1 for nothing.
     */
    public int backgroundSource;
    /**
     * Set once the user picks a non-zero ratio. While it is true, switching, moving or dropping
     * clips keeps previewWidth, previewHeight and selectedSlot instead of going back to the first
     * video's ratio.
     */
    public boolean restoreState;
    /**
     * Silent audio file copied from assets in onCreate; it ends up as the last file that
     * assets/audio lists. buildMergeCommand muxes it into clips that have no audio track.
     */
    public String audioPath;
    /**
     * Path now loaded in the player. It is compared with the selected clip's path, ignoring case,
     * so that a clip is reloaded and the spinner shown only when the selection really changed.
     */
    public String currentVideoPath;
    /**
     * Working folder for the silent-audio intermediates; onCreate deletes it and FileStorage
     * creates it again on demand.
     */
    public String tempDir;
    /**
     * Output size worked out by startMerge. SaveBitmapTask reads it back after the snapshot is
     * saved, because it runs after startMerge returns.
     */
    public int outputWidth;
    public int outputHeight;
    /**
     * Last problem found in a pick: 0 none, 1 unsupported extension, 2 duration out of range.
     * onVideosChosen sets it, onVideosLoaded reports it, and showAlertDialog clears it.
     */
    public int pickError;
    public String videoFolderPath;
    /**
     * Tells the Dexter callback what to do after the grant: 1 opens the quality dialog for saving;
     * 4 starts an image pick from pickSource.
     */
    public int pickMode;
    /**
     * Panel now shown in the fragment host: 1 ratio, 2 colour, 3 gradient, 4 pattern, 5 image. -1
     * means none, so the first switchPanel call always builds a fragment.
     */
    public int currentScreen;
    public Shader shader;
    /**
     * Canvas-sized bitmap filled with the tiled pattern and set on backgroundImage;
     * renderTiledBackground allocates a new one on each call.
     */
    public Bitmap canvasBitmap;
    /**
     * Decoded pattern image that renderTiledBackground scales into one tile; it is set from assets
     * directly or by ImageLoadCallback2 for remote or file paths.
     */
    public Bitmap sourceBitmap;
    /**
     * Holds in turn the camera output path, then the image passed to UCrop, and after a good crop
     * the result URI string. The custom-image merge takes its background input from it.
     */
    public String imageUri;
    /**
     * Output file of the running merge; the cancel button deletes it.
     */
    public String outputPath;
    /**
     * Stays true only until the first onResume, which skips restarting the player because onCreate
     * has just set it up.
     */
    public boolean firstResume;
    /**
     * Ratio presets parsed from assets/custom_ratio_video_merge.json in onCreate.
     * renderTiledBackground and applyTextStyle read the entry at selectedSlot for slots other than
     * 0.
     */
    public ArrayList<CustomRatio> customRatios;
    /**
     * Source file for saveTask, copied from pendingOutputPath just before the save thread starts.
     */
    public String pendingCopyPath;
    public String pendingOutputPath;
    /**
     * These four fields drive the copy queue. pendingVideos holds the items; currentVideoIndex is
     * the item being copied; totalVideos is the queue length; addedVideos counts successful
     * copies.
     */
    public int totalVideos;
    public int addedVideos;
    public int currentVideoIndex;
    public List<MediaItem3> pendingVideos;
    /**
     * Receives images from FileLoadTask or FetchStringTask and uses only the first. The item's
     * path is preferred over altPath, and cropping starts on the UI thread because the picker may
     * call from another thread.
     */
    public ImagePickListener imageCallback;

    public VideoMergeActivity() {
        new ArrayList<>();
        // A new activity starts in flat mode with a black pad, backgroundSource -1 and no image,
        // so a merge without background edits just letterboxes in black.
        currentMode = 1;
        modeFlat = 1;
        modeSnapshot = 2;
        modeCustomImage = 3;
        backgroundSource = -1;
        restoreState = false;
        audioPath = "";
        currentVideoPath = "";
        tempDir = "";
        outputWidth = 0;
        outputHeight = 0;
        pickError = 0;
        videoFolderPath = "";
        pickMode = 1;
        currentScreen = -1;
        shader = null;
        canvasBitmap = null;
        sourceBitmap = null;
        imageUri = "";
        outputPath = "";
        firstResume = true;
        customRatios = new ArrayList<>();
        pendingCopyPath = "";
        pendingOutputPath = "";
        totalVideos = 0;
        addedVideos = 0;
        currentVideoIndex = 0;
        pendingVideos = null;
        imageCallback = new ImagePickListener() {
            @Override
            public void setItems(List<PickedMedia> list) {
                try {
                    list.size();
                    // An empty result means the picker returned nothing, so the user is told at
                    // once and no crop starts.
                    if (list.size() == 0) {
                        VideoMergeActivity activity = VideoMergeActivity.this;
                        showSnackbar(activity, activity.getString(R.string.err_failed_to_pick_img));
                        return;
                    }
                    final PickedMedia image = list.get(0);
                    // The picker may answer after the activity is gone; nothing is posted to the
                    // UI then.
                    if (AppUtils.isContextAlive(VideoMergeActivity.this)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PickedFile picked = image;
                                if (picked != null) {
                                    String path = picked.path;
                                    if (path != null && !path.isEmpty()) {
                                        startImageCrop(image.path);
                                    } else {
                                        String altPath = image.altPath;
                                        if (altPath != null && !altPath.isEmpty()) {
                                            startImageCrop(image.altPath);
                                        } else {
                                            // The gallery route showed the spinner before the
                                            // pick, so each dead end here closes it before
                                            // reporting.
                                            dismissLoading();
                                            showSnackbar(VideoMergeActivity.this, "Please select valid file.");
                                        }
                                    }
                                } else {
                                    showSnackbar(VideoMergeActivity.this, "Failed to choose image");
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
            }
        };
    }

    /**
     * Puts the preview back into its empty state after the last clip is removed: shows the empty
     * view, hides and pauses the player and refreshes the list. The chosen ratio is cleared only
     * if restoreState is false. The info labels are always cleared, even when the first guard
     * fails.
     */
    public static void resetPreview(VideoMergeActivity activity) {
        if (activity.recyclerView != null && activity.adapter != null && activity.playerView != null) {
            LinearLayout layout = activity.emptyView;
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
                activity.playerView.setVisibility(View.GONE);
                VideoPlayerManager.getInstance().pause();
                activity.adapter.notifyDataSetChanged();
                // A chosen ratio survives emptying the list; only the follow-the-first-video state
                // is reset.
                if (!activity.restoreState) {
                    activity.previewWidth = 0.0F;
                    activity.previewHeight = 0.0F;
                    activity.lastWidth = -1.0F;
                    activity.lastHeight = -1.0F;
                    activity.selectedSlot = 0;
                }
            }
        }
        activity.videoInfoLayout.setVisibility(View.GONE);
        activity.sizeText.setText("");
        activity.dimensionText.setText("");
        activity.durationText.setText("");
        ProgressDialog dialog = activity.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.dismissLoading();
        }
    }

    /**
     * Registers the merged file with MediaScannerConnection so gallery apps index it, then opens
     * AudioVideoShareImgActivity. It receives the private merge output as "img_path" and the
     * public copy as "img_path_external". Any failure clears isProcessing and shows a retry
     * snackbar; saveTask calls this from its worker thread.
     */
    public static void shareVideo(VideoMergeActivity activity, String filePath, String savedPath) {
        try {
            if (AppUtils.isContextAlive(activity) && filePath != null && !filePath.isEmpty()
                    && FileUtils3.fileExists(filePath)) {
                MediaScannerConnection.scanFile(activity, new String[]{filePath}, null, new MediaScanCallback());
            }
            Intent intent = new Intent(activity, AudioVideoShareImgActivity.class);
            intent.putExtra("img_path", filePath);
            intent.putExtra("img_path_external", savedPath);
            intent.putExtra("orientation", activity.getResources().getConfiguration().orientation);
            intent.putExtra("video_duration", activity.totalDurationMs);
            intent.putExtra("video_type", activity.videoType);
            intent.putExtra("is_from_video", 0);
            // Cleared before the share screen opens, so the Save button works again on return.
            activity.isProcessing = false;
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            activity.isProcessing = false;
            LinearLayoutCompat button = activity.ratioButton;
            if (button != null) {
                Snackbar.make(button, "Please try again.", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Switches the dialog's bar from indeterminate, as showCancelDialog left it, to a fixed value.
     * It then passes the number and "%" to Helpers for the label. Nothing happens before
     * showCancelDialog has bound the views.
     */
    public static void updateProgress(VideoMergeActivity activity, int progress) {
        ProgressBar bar = activity.progressBar;
        if (bar != null && activity.progressText != null) {
            bar.setIndeterminate(false);
            activity.progressBar.setProgress(progress);
            Helpers.setTextIntString(progress, "%", activity.progressText);
        }
    }

    /**
     * All snackbars anchor on ratioButton, so messages are dropped once onDestroy has nulled it.
     */
    public static void showSnackbar(VideoMergeActivity activity, String message) {
        LinearLayoutCompat button = activity.ratioButton;
        if (button != null) {
            Snackbar.make(button, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void refreshText() {
    }

    /**
     * Pauses the shared player and shows the play icon; the icon is the only UI sign of playback
     * state.
     */
    public final void stopPlayback() {
        VideoPlayerManager.getInstance().pause();
        playPauseButton.setImageResource(R.drawable.ic_transition_play_black);
    }

    public void onStartEditing() {
    }

    /**
     * The player is null after onPause releases it until onResume restarts it; the icon still
     * changes in that case.
     */
    public final void startPlayback() {
        BasePlayer player = VideoPlayerManager.getInstance().player;
        if (player != null) {
            player.play();
        }
        playPauseButton.setImageResource(R.drawable.ic_transition_pause_black);
    }

    /**
     * Lossless PNG at quality 100 and free-form cropping, with colours from the app theme;
     * startImageCrop also caps the result at 1024 by 1024.
     */
    public final UCrop configureCrop(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.color_app_font_secondary));
        return uCrop.withOptions(options);
    }

    /**
     * Builds the permission list and runs Dexter; on a full grant the callback acts on pickMode
     * and pickSource. READ_EXTERNAL_STORAGE is always asked for. CAMERA is asked for only for a
     * camera image pick, and WRITE_EXTERNAL_STORAGE only below API 29, where scoped storage does
     * not apply.
     */
    public final void requestMediaPermissions() {
        if (AppUtils.isContextAlive(this)) {
            ArrayList<String> permissionList = Helpers.singletonList("android.permission.READ_EXTERNAL_STORAGE");
            if (pickMode != 1 && pickSource == 222) {
                permissionList.add("android.permission.CAMERA");
            }
            if (Build.VERSION.SDK_INT < 29) {
                permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            Dexter.withContext(this)
                    .withPermissions(permissionList)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continuing with no custom rationale lets the system dialog appear
                            // right away.
                            token.continuePermissionRequest();
                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Everything below the grant check depends on pickMode. 4 starts an
                            // image pick from pickSource, 1 starts the save flow, and any other
                            // value does nothing.
                            if (report.areAllPermissionsGranted()) {
                                VideoMergeActivity activity = VideoMergeActivity.this;
                                int mPickMode = activity.pickMode;
                                if (mPickMode != 1) {
                                    if (mPickMode == 4) {
                                        int source = pickSource;
                                        if (source != 111) {
                                            if (source == 222 && AppUtils.isContextAlive(activity)) {
                                                // Devices without a camera feature get a message
                                                // instead of a picker.
                                                if (!activity.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                                                    LinearLayoutCompat button = activity.ratioButton;
                                                    if (button != null) {
                                                        Snackbar.make(button, "Your device doesn't support camera", Snackbar.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    FetchStringTask picker = new FetchStringTask(activity);
                                                    activity.cameraPicker = picker;
                                                    picker.callback = activity.imageCallback;
                                                    picker.allowMetadata = true;
                                                    picker.allowThumbnails = true;
                                                    // The returned string becomes imageUri. Result code
                                                    // 4222 uses it as the output path and crops it
                                                    // directly when the camera returns an error code.
                                                    activity.imageUri = picker.fetchString();
                                                }
                                            }
                                        } else {
                                            // The spinner stays until the crop starts, the pick
                                            // fails, or result code 3111 comes back without data.
                                            activity.showLoading();
                                            if (AppUtils.isContextAlive(activity)) {
                                                FileLoadTask picker = new FileLoadTask(activity);
                                                activity.imagePicker = picker;
                                                picker.callback = activity.imageCallback;
                                                picker.allowMetadata = true;
                                                picker.allowThumbnails = true;
                                                picker.execute();
                                            }
                                        }
                                    }
                                } else {
                                    // The save flow is blocked for users without the ad-free
                                    // purchase when the stored gradient palette is marked not free
                                    // (isFree other than 1). With no stored palette nothing is
                                    // blocked.
                                    boolean isPremiumFeature = false;
                                    if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                                        GradientColor2 gradient = EditorDefaults.defaultPalette;
                                        if (gradient != null) {
                                            isPremiumFeature = gradient.getIsFree().intValue() != 1;
                                        }
                                    }
                                    if (isPremiumFeature) {
                                        PremiumFeatureDialog premium = activity.premiumDialog;
                                        if (premium != null) {
                                            Dialog dialog = premium.dialog;
                                            if (!(dialog != null && dialog.isShowing()) && AppUtils.isContextAlive(activity)) {
                                                activity.premiumDialog.showPremiumDialog(activity.getString(R.string.purchase_text_custom_gradients), "");
                                            }
                                        }
                                    } else {
                                        ArrayList<MediaItem3> videos = activity.videoList;
                                        // Sizes are listed from largest to smallest, the same
                                        // order as qualityIndex 0 to 3 in startMerge. The two
                                        // largest carry a PRO label for users without the ad-free
                                        // purchase.
                                        ArrayList stockOptions = new ArrayList<>();
                                        if (PrefsManager.getInstance().isPurchasedAdFree()) {
                                            stockOptions.add("1080P");
                                            stockOptions.add("720P");
                                        } else {
                                            stockOptions.add(AppUtils.buildProSpannable("1080P   PRO  ", activity));
                                            stockOptions.add(AppUtils.buildProSpannable("720P   PRO  ", activity));
                                        }
                                        stockOptions.add("640P");
                                        stockOptions.add("480P");
                                        OptionsDialogFragment2 dialogFragment = new OptionsDialogFragment2();
                                        Bundle args = new Bundle();
                                        args.putSerializable("stockOptions", stockOptions);
                                        args.putSerializable("title", "Quality");
                                        args.putSerializable("cancelable", Boolean.FALSE);
                                        args.putSerializable("isDefaultDialog", Boolean.TRUE);
                                        args.putSerializable("checkedItem", -1);
                                        dialogFragment.setArguments(args);
                                        // MergeDialogClickListener gets the activity and the clip
                                        // list; the chosen quality is handled there.
                                        dialogFragment.listener = new MergeDialogClickListener(activity, videos);
                                        Dialog dialog = dialogFragment.buildDialog(activity);
                                        if (dialog != null) {
                                            dialog.show();
                                        }
                                    }
                                }
                            }
                            // Checked apart from the grant branch. If any permission is
                            // permanently denied, a dialog offers the app settings through
                            // SettingsDialogListener.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                VideoMergeActivity activity = VideoMergeActivity.this;
                                if (AppUtils.isContextAlive(activity)) {
                                    ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(
                                            "Need Permissions !",
                                            "This app needs permission to use this feature. You can grant them in app settings.",
                                            "GOTO SETTINGS", "Cancel", "");
                                    confirmDialogFragment.listener = new SettingsDialogListener(activity);
                                    if (AppUtils.isContextAlive(activity)) {
                                        Dialog dialog = confirmDialogFragment.createDialog(activity);
                                        if (dialog != null) {
                                            dialog.show();
                                        }
                                    }
                                }
                            }
                        }
                    })
                    .withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }

    /**
     * Shows or hides the close bar and divider above the panel host. true means a detail view in
     * the pattern panel is open. false also clears EditorDefaults.enabled, which the Pattern tab
     * and close button check. INVISIBLE keeps their layout space, so the panel does not jump.
     */
    @Override
    public void setTextBold(boolean v) {
        if (v) {
            LinearLayout container = this.closeContainer;
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
            LinearLayout divider = this.dividerView;
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            EditorDefaults.enabled = false;
            LinearLayout container = this.closeContainer;
            if (container != null) {
                container.setVisibility(View.INVISIBLE);
            }
            LinearLayout divider = this.dividerView;
            if (divider != null) {
                divider.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the shared background state to plain black: no palette, no pattern path and pattern
     * size 3 (a 260-pixel tile in renderTiledBackground). It runs before a cropped image is shown
     * and in onDestroy, because EditorDefaults is static and would leak into the next session.
     */
    public final void resetBackground() {
        EditorDefaults.defaultColor = Color.BLACK;
        EditorDefaults.defaultPalette = null;
        EditorDefaults.defaultText = "";
        backgroundColor = Color.BLACK;
        EditorDefaults.defaultStrokeWidth = 3;
        EditorDefaults.defaultText = "";
    }

    public void onTextChanged(String s) {
    }

    /**
     * Draws the pattern in sourceBitmap as a repeating tile over a bitmap of the canvas size and
     * shows it. factor picks the square tile side: 1 gives 87, 2 gives 170, 3 gives 260, 4 gives
     * 350, 5 gives 430 pixels. With any other factor the Paint has no shader and fills with its
     * default colour. It also switches to snapshot mode with backgroundSource 1, so startMerge
     * captures the view and onValues can redraw it.
     */
    public final void renderTiledBackground(int factor) {
        currentMode = modeSnapshot;
        backgroundSource = 1;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (sourceBitmap != null && sourceBitmap.getHeight() > 0 && sourceBitmap.getWidth() > 0) {
            Bitmap tile = null;
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                switch (factor) {
                    case 1:
                        tile = ErrorUtils.scaleBitmap(sourceBitmap, 87.0F, 87.0F);
                        if (tile != null) {
                            paint.setShader(shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        }
                        break;
                    case 2:
                        tile = ErrorUtils.scaleBitmap(sourceBitmap, 170.0F, 170.0F);
                        if (tile != null) {
                            paint.setShader(shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        }
                        break;
                    case 3:
                        tile = ErrorUtils.scaleBitmap(sourceBitmap, 260.0F, 260.0F);
                        if (tile != null) {
                            paint.setShader(shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        }
                        break;
                    case 4:
                        tile = ErrorUtils.scaleBitmap(sourceBitmap, 350.0F, 350.0F);
                        if (tile != null) {
                            paint.setShader(shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        }
                        break;
                    case 5:
                        tile = ErrorUtils.scaleBitmap(sourceBitmap, 430.0F, 430.0F);
                        if (tile != null) {
                            paint.setShader(shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        }
                        break;
                }
            }

            // The canvas is drawn only when selectedSlot is a valid index into customRatios;
            // before the JSON is loaded no pattern bitmap is made.
            if (customRatios != null && selectedSlot < customRatios.size()) {
                if (selectedSlot == 0) {
                    // Slot 0 follows the first clip. If its size is unknown, the canvas becomes
                    // 540 wide and takes the preview ratio for its height: a 16:9 preview gives
                    // 540 by ceil(9/16 × 540) = 304. These values are also stored in canvasWidth
                    // and canvasHeight.
                    if (canvasWidth == 0 || canvasHeight == 0) {
                        canvasWidth = 540;
                        canvasHeight = (float) Math.ceil((previewHeight / previewWidth) * canvasWidth);
                    }
                    if (canvasWidth > 0 && canvasHeight > 0) {
                        canvasBitmap = Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, Bitmap.Config.ARGB_8888);
                    }
                } else {
                    // A preset with a real width and height is drawn at that size. A preset with
                    // missing or zero size falls back to 540 wide at the preview ratio, and
                    // nothing is drawn when that height is not positive.
                    int mWidth = 540;
                    if (customRatios.get(selectedSlot) != null
                            && customRatios.get(selectedSlot).getWidth() != null
                            && customRatios.get(selectedSlot).getWidth() > 0
                            && customRatios.get(selectedSlot).getHeight() != null
                            && customRatios.get(selectedSlot).getHeight() > 0) {
                        canvasBitmap = Bitmap.createBitmap(customRatios.get(selectedSlot).getWidth(), customRatios.get(selectedSlot).getHeight(), Bitmap.Config.ARGB_8888);
                    } else {
                        float mHeight = (float) Math.ceil((previewHeight / previewWidth) * mWidth);
                        if (mHeight > 0) {
                            canvasBitmap = Bitmap.createBitmap(mWidth, (int) mHeight, Bitmap.Config.ARGB_8888);
                        }
                    }
                }
                if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
                    Canvas canvas = new Canvas(canvasBitmap);
                    // drawPaint covers the whole bitmap, so the repeating shader tiles from the
                    // top-left corner.
                    canvas.drawPaint(paint);
                }
                backgroundImage.setImageBitmap(canvasBitmap);
            }
        }
    }

    @Override
    public void moveDown() {
    }

    /**
     * Shows the Ratio tab as selected and the other four as unselected. The close bar is hidden
     * first, since the ratio panel has no detail view.
     */
    public final void selectRatioTab() {
        setTextBold(false);
        if (AppUtils.isContextAlive(this)) {
            ratioIcon.setImageResource(R.drawable.ic_video_merge_tab_ratio_selected);
            Helpers.setTextColorRes(this, R.color.color_black, ratioLabel);
            colorIcon.setImageResource(R.drawable.ic_video_merge_tab_color);
            Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, colorLabel);
            gradientIcon.setImageResource(R.drawable.ic_video_merge_tab_gradient);
            Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, gradientLabel);
            patternIcon.setImageResource(R.drawable.ic_video_merge_tab_pattern);
            Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, patternLabel);
            imageIcon.setImageResource(R.drawable.ic_video_merge_tab_image);
            Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, imageLabel);
        }
    }

    /**
     * Shows panel 1 to 5 in the fragment host, unless currentScreen says it is already shown.
     * Tapping the active tab again keeps the existing fragment and its scroll state. Every panel
     * gets this activity as its callback, so edits come back through the listener methods.
     */
    public void switchPanel(int panel) {
        switch (panel) {
            case 1: // ratio
                if (currentScreen != 1) {
                    currentScreen = 1;
                    showFragment(new MergeCanvasRatioFragment());
                }
                break;
            case 2: // color
                if (currentScreen != 2) {
                    currentScreen = 2;
                    ColorBackgroundFragment background = new ColorBackgroundFragment();
                    background.textEditListener = this;
                    showFragment(background);
                }
                break;
            case 3: // gradient
                if (currentScreen != 3) {
                    currentScreen = 3;
                    GradientFragment gradient = new GradientFragment();
                    gradient.listener = this;
                    showFragment(gradient);
                }
                break;
            case 4: // pattern
                if (currentScreen != 4) {
                    currentScreen = 4;
                    BackgroundTextureFragment texture = new BackgroundTextureFragment();
                    texture.textureListener = this;
                    showFragment(texture);
                }
                break;
            case 5: // image
                if (currentScreen != 5) {
                    currentScreen = 5;
                    ImageOptionsFragment imageFragment = new ImageOptionsFragment();
                    imageFragment.callback = this;
                    showFragment(imageFragment);
                }
                break;
        }
    }

    /**
     * Loads path into the shared player and fills the info row. The duration comes from videoList
     * at selectedIndex, not from path; position is used only for the error dialog. The spinner a
     * caller showed is closed on the first rendered frame or on a player error. A missing file
     * goes to showErrorDialog, which removes the clip at position.
     */
    public final void loadVideo(String path, boolean autoPlay, int position) {
        if (FileUtils3.fileExists(path)) {
            int pos = selectedIndex;
            currentVideoPath = path;
            long duration = videoList.get(pos).getDuration();
            if (AppUtils.isContextAlive(this)) {
                videoInfoLayout.setVisibility(View.VISIBLE);
                float size = FileUtils3.pathToFile(path).length() / 1024.0F;
                // Sizes above 1000 KB are shown in MB. A 2,500,000-byte file is 2441.41 KB, so
                // "2.38" MB is shown.
                if (size > 1000.0F) {
                    sizeText.setText(String.format(Locale.getDefault(), "%1$.2f %2$s", Float.valueOf(size / 1024.0F),
                            getString(R.string.megabyte)));
                } else {
                    sizeText.setText(String.format(Locale.getDefault(), "%1$.2f %2$s", Float.valueOf(size),
                            getString(R.string.kilobyte)));
                }
                // Width and height each open the file and decode a frame; a failed decode shows 0.
                String sw = (int) getVideoWidth(new File(path)) + "X" + (int) getVideoHeight(new File(path));
                dimensionText.setText(sw);
                // Only minutes and seconds are shown: 125,000 ms gives "02:05".
                long seconds = duration / 1000L % 60L;
                long minutes = duration / 60000L % 60L;
                long hours = duration / 3600000L % 24L;
                String time = String.format(Locale.getDefault(), "%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds));
                durationText.setText(time);
            }
            VideoPlayerManager.getInstance().play(path, null, 2, true);
            VideoPlayerManager.getInstance().player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    error.getLocalizedMessage();
                    dismissLoading();
                }
            });
            VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {
                @Override
                public void onRenderedFirstFrame() {
                    dismissLoading();
                }
            });
            loadingBar.setVisibility(View.GONE);
            // Every caller shown passes false, so a loaded clip waits paused for the play button.
            if (autoPlay) {
                startPlayback();
            } else {
                stopPlayback();
            }
        } else {
            dismissLoading();
            showErrorDialog(getString(R.string.error_video_file_not_found), position);
        }
    }

    public void onSelectionCleared() {
    }

    /**
     * Shows the message only when both strings are non-empty. It clears pickError so that the same
     * pick problem is not reported again.
     */
    public final void showAlertDialog(String message, String title) {
        if (AppUtils.isContextAlive(this) && message != null && !message.isEmpty() && title != null && !title.isEmpty()) {
            pickError = 0;
            AppUtils.showAlertDialog(this, message, title);
        }
    }

    /**
     * Opens the colour picker when the colour panel asks (col 1), pausing playback and starting
     * from EditorDefaults.defaultColor. The picker cannot be dismissed by tapping outside;
     * CancelDialogListener handles its result. With no clips, only a message is shown.
     */
    @Override
    public void alignCenter(int col) {
        ArrayList<MediaItem3> videos = videoList;
        if (videos != null && videos.size() > 0) {
            if (col == 1) {
                stopPlayback();
                try {
                    if (AppUtils.isContextAlive(this)) {
                        ColorPickerDialog colorPickerDialog = ColorPickerDialog.newInstance(this, ColorPickerDialog.DEFAULT_MODE);
                        if (colorPickerDialog != null) {
                            colorPickerDialog.colorListener = new CancelDialogListener(this, 0);
                            colorPickerDialog.setCancelable(false);
                            colorPickerDialog.selectedColor = EditorDefaults.defaultColor;
                            colorPickerDialog.show();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            LinearLayoutCompat button = this.ratioButton;
            if (button != null) {
                Snackbar.make(button, "Please select video file.", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports a missing or unreadable clip. Pressing OK removes the clip at index, fixed when the
     * dialog was built. If clips remain, the default ratio is restored unless restoreState is set,
     * and onValues reloads the now-selected clip; the spinner shows if that clip differs from the
     * one playing.
     */
    public final void showErrorDialog(String message, final int index) {
        ConfirmDialogFragment errorDialog = ConfirmDialogFragment.newInstance("Error", message, "Ok");
        errorDialog.listener = new DialogButtonListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int which, Object data) {
                removeVideo(index);
                ArrayList<MediaItem3> videos = videoList;
                if (videos != null && videos.size() == 0) {
                    resetPreview(VideoMergeActivity.this);
                } else if (videoList != null) {
                    if (!restoreState) {
                        previewWidth = 0.0F;
                        previewHeight = 0.0F;
                        lastWidth = -1.0F;
                        lastHeight = -1.0F;
                        selectedSlot = 0;
                    }
                    String current = currentVideoPath;
                    if (current != null && !current.isEmpty()) {
                        if (!currentVideoPath.equalsIgnoreCase(videoList.get(selectedIndex).getPath())) {
                            showLoading();
                        }
                    }
                    onValues(previewWidth, previewHeight, selectedSlot);
                }
            }
        };
        Dialog dialog = errorDialog.createDialog(this);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void moveUp() {
    }

    /**
     * Shows the non-cancellable progress dialog for a running merge and rebinds progressBar,
     * progressText and progressCard to its views. The bar stays indeterminate until the first log
     * line gives a time. Its Cancel button clears isProcessing, resumes the preview, asks the
     * native layer to cancel the run and deletes the partial output at outputPath. A native ad
     * sits in the dialog for users without the ad-free purchase.
     */
    public final void showCancelDialog() {
        if (AppUtils.isContextAlive(this)) {
            try {
                View layout = getLayoutInflater().inflate(R.layout.dialog_exit, null);
                progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
                progressText = (TextView) layout.findViewById(R.id.txtProgress);
                progressCard = (CardView) layout.findViewById(R.id.card_view_main_container);
                progressBar.setIndeterminate(true);
                AlertDialog.Builder builder;
                // From API 21 the dialog uses the Material light alert theme; earlier versions use
                // the default theme.
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(this);
                }
                if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                    AdManager2.getInstance().showNativeAd(this, (FrameLayout) layout.findViewById(R.id.adView_F),
                            progressCard, 2, false, true);
                }
                builder.setCancelable(false);
                builder.setView(layout);
                builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isProcessing = false;
                        if (VideoPlayerManager.getInstance().player != null
                                && !VideoPlayerManager.getInstance().player.isPlaying()) {
                            startPlayback();
                        }
                        AtomicLong counter = FFmpeg.executionIdCounter;
                        Config.nativeFFmpegCancel(0L);
                        FileUtils3.deleteFile(outputPath);
                    }
                });
                // The returned dialog is kept so that FFmpeg completion and onDestroy can dismiss
                // it.
                cancelDialog = builder.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void duplicateText() {
    }

    /**
     * Creates the spinner on first use and reshows it later. It cannot be cancelled, so every path
     * that shows it must reach dismissLoading, as loadVideo does on the first frame.
     */
    public void showLoading() {
        ProgressDialog dialog = loadingDialog;
        if (dialog == null) {
            loadingDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            loadingDialog.setMessage(getString(R.string.please_wait));
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else if (!dialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void flipVertical() {
    }

    public final void showMessage(String msg) {
        LinearLayoutCompat button = this.ratioButton;
        if (button != null) {
            Snackbar.make(button, msg, Snackbar.LENGTH_LONG).show();
        }
    }

    public void onFloatChanged(float v) {
    }

    /**
     * Copies the queued item at currentVideoIndex into outputDir under a unique "temp_video" name
     * with the same extension. The item's path is repointed to the copy, and the outcome goes to
     * onVideoProcessed, which advances the queue. onVideosChosen queues only items whose path
     * passed AppUtils.containsSeparator. Past the end of the queue, it reports a failure with no
     * item so that the chain can finish.
     */
    public final void prepareVideoCopy(String outputDir, ArrayList<MediaItem3> copiedVideos) {
        List<MediaItem3> pending = pendingVideos;
        if (pending != null && currentVideoIndex < pending.size()) {
            MediaItem3 item = pendingVideos.get(currentVideoIndex);
            if (item != null && item.getPath() != null && item.getPath().length() > 0) {
                String path = item.getPath();
                if (AppUtils.containsSeparator(path)) {
                    String uniqueFileName = FileUtils3.generateUniqueFileName("temp_video");
                    String outputFilePath = outputDir + File.separator + uniqueFileName + "." + FileUtils3.getFileExtension(path);
                    boolean success = FileUtils3.copyUriToUri(this, FileUtils3.ensureFileScheme(path),
                            FileUtils3.ensureFileScheme(outputFilePath));
                    item.setPath(outputFilePath);
                    onVideoProcessed(success, item, copiedVideos, outputDir);
                }
            }
        } else {
            onVideoProcessed(false, null, copiedVideos, outputDir);
        }
    }

    /**
     * Counts a success and adds the item to copiedVideos, which already holds the clips that
     * needed no copy. When the last index is done, the spinner closes and the whole list goes to
     * onVideosLoaded; otherwise the next copy starts. With 3 queued items, indices 0, 1 and 2 are
     * copied one after another, each call nesting inside the last.
     */
    public final void onVideoProcessed(boolean success, MediaItem3 mediaItem, ArrayList<MediaItem3> copiedVideos, String outputDir) {
        if (success) {
            addedVideos++;
            if (mediaItem != null && copiedVideos != null) {
                copiedVideos.add(mediaItem);
            }
        }
        int current = currentVideoIndex;
        if (current >= totalVideos - 1) {
            dismissLoading();
            onVideosLoaded(copiedVideos);
            int total = totalVideos;
            int added = addedVideos;
        } else {
            current++;
            currentVideoIndex = current;
            prepareVideoCopy(outputDir, copiedVideos);
        }
    }

    public void flipHorizontal() {
    }

    /**
     * Sends an image to UCrop after checking it. Only jpg, jpeg and png extensions pass. A file
     * over 20,971,520 bytes (20 × 1024 × 1024) is rejected and deleted. Web URLs go through
     * AppUtils.ensureHttpPrefix and local paths get a file scheme. The crop goes into the UCrop
     * folder under a timestamped PNG name, with the result capped at 1024 by 1024. The result
     * comes back in onActivityResult under UCrop.REQUEST_CROP.
     */
    public final void startImageCrop(String path) {
        String extension = FileUtils3.getFileExtension(path);
        if (!extension.equals("jpg") && !extension.equals("png") && !extension.equals("jpeg")) {
            dismissLoading();
            LinearLayoutCompat button = this.ratioButton;
            if (button != null) {
                Snackbar.make(button, "Please select valid file", Snackbar.LENGTH_LONG).show();
            }
        } else if (path != null && !path.isEmpty()) {
            // The oversized file is deleted from disk as well as rejected, so a camera capture
            // does not stay behind.
            if (new File(path).length() > 20971520L) {
                dismissLoading();
                showMessage(getString(R.string.err_img_too_large));
                FileUtils3.deleteFile(path);
                return;
            }
            // Stored before cropping, so that a later crop or merge refers to this image.
            imageUri = path;
            dismissLoading();
            Uri uri = null;
            try {
                String source = imageUri;
                if (source != null && !source.isEmpty()) {
                    if (!imageUri.startsWith("https://") && !imageUri.startsWith("http://")) {
                        uri = Uri.parse(FileUtils3.ensureFileScheme(imageUri));
                    } else {
                        uri = Uri.parse(AppUtils.ensureHttpPrefix(imageUri));
                    }
                }
                Uri destinationUri = Uri.fromFile(new File(FileUtils3.getOrCreateFilesDir(BusinessCardApplication.imageUCropFolder, this),
                        "U_Crop_Image_" + System.currentTimeMillis() + ".png"));
                if (uri != null && destinationUri != null) {
                    configureCrop(UCrop.of(uri, destinationUri).withMaxResultSize(1024, 1024)).start(this);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            dismissLoading();
            if (AppUtils.isContextAlive(this)) {
                Toast.makeText(this, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setTextVisibleFlag(boolean v) {
    }

    /**
     * Applies a tiled pattern from the pattern panel. path is an asset-relative path or a file or
     * web URL, and weight is the tile size factor for renderTiledBackground. Both are stored in
     * EditorDefaults, and the palette is cleared, so that onValues can redraw the pattern at a new
     * canvas size. The pattern panel is refreshed afterwards, even when no clip is loaded.
     */
    @Override
    public void setFontAndWeight(String path, int weight) {
        ArrayList<MediaItem3> videos = videoList;
        if (videos != null && videos.size() > 0) {
            if (path != null && !path.isEmpty()) {
                EditorDefaults.defaultText = path;
                EditorDefaults.defaultStrokeWidth = weight;
                // -2 is the same value applyTextStyle stores when a non-flat background replaces
                // the flat colour.
                EditorDefaults.defaultColor = -2;
                InputStream ims = null;
                Bitmap bitmap = null;
                EditorDefaults.defaultPalette = null;
                backgroundColor = Color.BLACK;
                String drawablePath = EditorDefaults.defaultText;
                int patternIndex = EditorDefaults.defaultStrokeWidth;
                EditorDefaults.defaultText = drawablePath;
                EditorDefaults.defaultStrokeWidth = patternIndex;
                if (drawablePath != null && drawablePath.length() != 0) {
                    // Cleared first so that a failed asset decode leaves no stale pattern;
                    // renderTiledBackground skips drawing when it is null.
                    sourceBitmap = null;
                    if (!drawablePath.isEmpty() && backgroundImage != null) {
                        // Paths without a file or http scheme are assets, decoded here at once and
                        // tiled. The others are loaded by ImageLoader at IMMEDIATE priority, and
                        // ImageLoadCallback2 gets the pattern index to tile with once the bitmap
                        // arrives.
                        if (!drawablePath.startsWith("file://") && !drawablePath.startsWith("http://")
                                && !drawablePath.startsWith("https://")) {
                            if (AppUtils.isContextAlive(this)) {
                                try {
                                    ims = getResources().getAssets().open(drawablePath);
                                    bitmap = BitmapFactory.decodeStream(ims);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (ims != null) {
                                        try {
                                            ims.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            sourceBitmap = bitmap;
                            renderTiledBackground(patternIndex);
                        } else {
                            ((ImageLoader) imageLoader).loadBitmap(null, drawablePath,
                                    new ImageLoadCallback2(this, drawablePath, patternIndex),
                                    new ImageLoadErrorCallback(this),
                                    Priority.IMMEDIATE);
                        }
                    }
                }
            }
        } else {
            dismissLoading();
            LinearLayoutCompat button = this.ratioButton;
            if (button != null) {
                Snackbar.make(button, "Please select video file.", Snackbar.LENGTH_LONG).show();
            }
        }
        if (AppUtils.isContextAlive(this)) {
            FragmentManager mFM = getSupportFragmentManager();
            if (mFM != null) {
                BackgroundTextureFragment textureFragment = (BackgroundTextureFragment) mFM.findFragmentByTag(BackgroundTextureFragment.class.getName());
                if (textureFragment != null) {
                    textureFragment.refreshState();
                }
            }
        }
    }

    public void setOpacityValue(float alpha) {
    }

    @Override
    public void onTouchEnd() {
    }

    /**
     * Applies a gradient from the gradient panel and stores it as the default palette, so onValues
     * can redraw it after a ratio change. Type 0 is linear and type 2 is sweep, both using the
     * stored angle. Type 1 is radial, with the radius as a percentage of the shorter canvas side,
     * and needs selectedSlot to be valid in customRatios. The gradient panel is refreshed at the
     * end.
     */
    @Override
    public void applyTextStyle(GradientColor2 data) {
        ArrayList<MediaItem3> videos = videoList;
        if (videos != null && videos.size() > 0) {
            if (data != null && backgroundImage != null) {
                currentMode = modeSnapshot;
                backgroundSource = 0;
                EditorDefaults.defaultPalette = data;
                EditorDefaults.defaultColor = -2;
                EditorDefaults.defaultText = "";
                backgroundColor = Color.BLACK;
                EditorDefaults.defaultStrokeWidth = 3;
                EditorDefaults.defaultText = "";
                if (data.getColorList() != null) {
                    if (data.getGradientType().intValue() == 0) { // linear
                        GradientBuilder g = GradientBuilder.linear();
                        g.setAngle(data.getAngle());
                        g.setColors(AppUtils.hexStringsToIntArray(data.getColorList()));
                        g.applyTo(backgroundImage);
                    } else {
                        ArrayList<CustomRatio> ratios;
                        if (data.getGradientType().intValue() == 1 && (ratios = customRatios) != null && selectedSlot < ratios.size()) { // radial
                            // A radial gradient with no positive radius is given 100, which spans
                            // the whole shorter side.
                            if (data.getGradientRadius() <= 0.0F) {
                                data.setGradientRadius(100.0F);
                            }
                            int width1, height1;
                            if (selectedSlot == 0) {
                                width1 = (int) canvasWidth;
                                height1 = (int) canvasHeight;
                            } else {
                                width1 = customRatios.get(selectedSlot).getWidth();
                                height1 = customRatios.get(selectedSlot).getHeight();
                            }
                            if (data.getGradientRadius().floatValue() != 0.0F) {
                                // With a 1080 × 1920 preset and radius 50, the shorter side is
                                // 1080 and the radius is 50 × 1080 / 100 = 540 pixels.
                                float side = width1 > height1 ? height1 : width1;
                                GradientBuilder g = GradientBuilder.radial(data.getGradientRadius() * side / 100.0F);
                                g.setColors(AppUtils.hexStringsToIntArray(data.getColorList()));
                                g.applyTo(backgroundImage);
                            }
                        } else if (data.getGradientType().intValue() == 2) { // sweep
                            GradientBuilder g = GradientBuilder.sweep();
                            g.setAngle(data.getAngle());
                            g.setColors(AppUtils.hexStringsToIntArray(data.getColorList()));
                            g.applyTo(backgroundImage);
                        }
                    }
                    // Clears any pattern or cropped image bitmap from the view so the gradient is
                    // what shows.
                    backgroundImage.setImageBitmap(null);
                }
            }
        } else {
            dismissLoading();
            LinearLayoutCompat button = this.ratioButton;
            if (button != null) {
                Snackbar.make(button, "Please select video file.", Snackbar.LENGTH_LONG).show();
            }
        }
        if (AppUtils.isContextAlive(this)) {
            FragmentManager mFM = getSupportFragmentManager();
            if (mFM != null) {
                GradientFragment gradientFragment = (GradientFragment) mFM.findFragmentByTag(GradientFragment.class.getName());
                if (gradientFragment != null) {
                    gradientFragment.refreshGradients();
                }
            }
        }
    }

    /**
     * Starts a merge of videos. It adds their durations for the progress bar and picks the output
     * size from qualityIndex and the chosen ratio, falling back to the first clip's frame size.
     * Snapshot mode draws backgroundImage at that size and saves it through SaveBitmapTask, which
     * then builds the command. The other modes check free space and build the command at once into
     * MediaSession.getVideoDir.
     */
    public void startMerge(ArrayList<MediaItem3> videos) {
        totalDuration = 0L;
        for (MediaItem3 media : videos) {
            long previous = totalDuration;
            totalDurationMs = totalDuration = media.getDuration() + previous;
        }

        // Treated as unset unless both values are non-zero, so a half-set ratio falls back to the
        // clip's own size.
        float width = previewWidth;
        float height = previewHeight;
        if (previewWidth == 0 || previewHeight == 0) {
            width = 0;
            height = 0;
        }
        int mQuality = qualityIndex;
        int outputWidth = 0, outputHeight = 0;

        switch (mQuality) {
            case 0:
                if (width != 0 && height != 0) {
                    // With a chosen 9:16 ratio at 1080, computeScaledSize gives width ceil(9/16 ×
                    // 1080) = 608 and height 1080.
                    outputWidth = computeScaledSize(1080, width, height).first;
                    outputHeight = computeScaledSize(1080, width, height).second;
                } else {
                    if (canvasWidth != 0 && canvasHeight != 0) {
                        // With no chosen ratio the longer side of the first clip gets the target.
                        // A 1920 × 1080 clip at 720 becomes 720 × ceil(1080/1920 × 720) = 720 ×
                        // 405, which buildMergeCommand evens to 720 × 404.
                        if (canvasWidth > canvasHeight) {
                            outputWidth = 1080;
                            outputHeight = (int) Math.ceil((canvasHeight / canvasWidth) * outputWidth);
                        } else {
                            outputHeight = 1080;
                            outputWidth = (int) Math.ceil((canvasWidth / canvasHeight) * outputHeight);
                        }
                    }
                }
                break;
            case 1:
                if (width != 0 && height != 0) {
                    outputWidth = computeScaledSize(720, width, height).first;
                    outputHeight = computeScaledSize(720, width, height).second;
                } else {
                    if (canvasWidth != 0 && canvasHeight != 0) {
                        if (canvasWidth > canvasHeight) {
                            outputWidth = 720;
                            outputHeight = (int) Math.ceil((canvasHeight / canvasWidth) * outputWidth);
                        } else {
                            outputHeight = 720;
                            outputWidth = (int) Math.ceil((canvasWidth / canvasHeight) * outputHeight);
                        }
                    }
                }
                break;
            case 2:
                if (width != 0 && height != 0) {
                    outputWidth = computeScaledSize(640, width, height).first;
                    outputHeight = computeScaledSize(640, width, height).second;
                } else {
                    if (canvasWidth != 0 && canvasHeight != 0) {
                        if (canvasWidth > canvasHeight) {
                            outputWidth = 640;
                            outputHeight = (int) Math.ceil((canvasHeight / canvasWidth) * outputWidth);
                        } else {
                            outputHeight = 640;
                            outputWidth = (int) Math.ceil((canvasWidth / canvasHeight) * outputHeight);
                        }
                    }
                }
                break;
            case 3:
                if (width != 0 && height != 0) {
                    outputWidth = computeScaledSize(480, width, height).first;
                    outputHeight = computeScaledSize(480, width, height).second;
                } else {
                    if (canvasWidth != 0 && canvasHeight != 0) {
                        if (canvasWidth > canvasHeight) {
                            outputWidth = 480;
                            outputHeight = (int) Math.ceil((canvasHeight / canvasWidth) * outputWidth);
                        } else {
                            outputHeight = 480;
                            outputWidth = (int) Math.ceil((canvasWidth / canvasHeight) * outputHeight);
                        }
                    }
                }
                break;
        }
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        if (currentMode == modeSnapshot) {
            try {
                // The drawing cache only shows that the view can be drawn. The pixels come from
                // drawing the view again onto a new bitmap of the output size.
                backgroundImage.setDrawingCacheEnabled(true);
                backgroundImage.buildDrawingCache(true);
                if (backgroundImage.getDrawingCache() != null && !backgroundImage.getDrawingCache().isRecycled()) {
                    View itemView = backgroundImage;
                    Canvas canvas = new Canvas();
                    Bitmap viewInBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(viewInBitmap);
                    itemView.getWidth();
                    itemView.getHeight();
                    // Scales the view's on-screen size to the output size. A view 540 × 960 drawn
                    // into 608 × 1080 is scaled by about 1.126 on each axis, so the gradient or
                    // pattern keeps its layout at the higher resolution.
                    canvas.scale((float) outputWidth / itemView.getWidth(), (float) outputHeight / itemView.getHeight());
                    itemView.draw(canvas);
                    new SaveBitmapTask().execute(new Bitmap[]{viewInBitmap});
                    try {
                        viewInBitmap.getWidth();
                        viewInBitmap.getHeight();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    backgroundImage.destroyDrawingCache();
                } else {
                    // Without a drawable view the merge is dropped and preview playback resumes.
                    isProcessing = false;
                    startPlayback();
                }
            } catch (Throwable e) {
                isProcessing = false;
                startPlayback();
                e.printStackTrace();
            }
        } else {
            ffmpegInputs = "";
            ffmpegFilter = "";
            ffmpegMap = "";
            String file = MediaSession.getVideoDir(this) + File.separator + FileUtils3.generateUniqueFileName("merge_video") + ".mp4";
            if (hasEnoughSpace()) {
                buildMergeCommand(videos, outputWidth, outputHeight, file);
            } else if (AppUtils.isContextAlive(this)) {
                ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("",
                        getString(R.string.err_no_space_merge_video), getString(R.string.label_ok));
                dialogFragment.listener = DialogDismissListener4.DEFAULT_LISTENER;
                Dialog dialog = dialogFragment.createDialog(this);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    public void bringToFront() {
    }

    /**
     * Asks before leaving the editor, from Back or the back button; only the positive button
     * finishes the activity, and unsaved edits are lost.
     */
    public final void confirmExit(Activity context) {
        try {
            if (AppUtils.isContextAlive(context)) {
                ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(getString(R.string.dialog_confirm),
                        getString(R.string.stop_editing_dialog), getString(R.string.yes), getString(R.string.no));
                confirmDialogFragment.listener = new DialogButtonListener() {
                    @Override
                    public void onDialogClick(DialogInterface dialogInterface, int i, Object data) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            finish();
                        }
                    }
                };
                Dialog dialog = confirmDialogFragment.createDialog(context);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gradient picker seeded with the stored palette's colours. The stored type maps to
     * the picker's numbering: 0 to 1, 1 to 2, 2 to 3. With no stored palette the picker starts at
     * type 1. Playback pauses first and the dialog cannot be dismissed by tapping outside;
     * GradientPickListener handles the result.
     */
    @Override
    public void setShadowColor(int type) {
        ArrayList<MediaItem3> videos = videoList;
        if (videos != null && videos.size() > 0) {
            stopPlayback();
            GradientPickerDialog pickerDialog = GradientPickerDialog.create(this, GradientPickerDialog.defaultTheme);
            pickerDialog.listener = new GradientPickListener(this);
            pickerDialog.setCancelable(false);
            GradientColor2 gradient = EditorDefaults.defaultPalette;
            if (gradient != null) {
                pickerDialog.setColors(AppUtils.hexStringsToIntArray(gradient.getColorList()).clone(), true);
                int gradientType = EditorDefaults.defaultPalette.getGradientType();
                if (gradientType != 0) {
                    if (gradientType != 1) {
                        if (gradientType == 2) {
                            pickerDialog.gradientType = 3;
                            pickerDialog.refreshGradientType();
                        }
                    } else {
                        pickerDialog.gradientType = 2;
                        pickerDialog.refreshGradientType();
                    }
                } else {
                    pickerDialog.gradientType = 1;
                    pickerDialog.refreshGradientType();
                }
            } else {
                pickerDialog.gradientType = 1;
                pickerDialog.refreshGradientType();
            }
            pickerDialog.show();
        } else {
            LinearLayoutCompat button = this.ratioButton;
            if (button != null) {
                Snackbar.make(button, "Please select video file.", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void setOpacity(float v) {
    }

    @Override
    public void toggleUnderline() {
    }

    public void toggleStrike() {
    }

    @Override
    public void alignLeft() {
    }

    @Override
    public void alignRight() {
    }

    @Override
    public void alignCenter() {
    }

    @Override
    public void setFontData(int weight, String id, Typeface tf) {
    }

    @Override
    public void setSkew(float v) {
    }

    @Override
    public void setTextItalic(boolean v) {
    }

    @Override
    public void onEditorReady() {
    }

    public void onGradientChanged() {
    }

    /**
     * Re-syncs the preview with a canvas ratio, and many methods call it with the current fields
     * just to reload the selected clip. Repeating the last ratio only reloads the clip if the
     * selection changed. A non-zero ratio is applied to hostCard and remembered through
     * restoreState. A 0 by 0 ratio sizes the canvas from the first clip's frame. When that file is
     * missing, the clip at index 0 is reported.
     */
    @Override
    public void onValues(float width, float height, int slot) {
        ArrayList<MediaItem3> videos = videoList;
        if (videos != null && videos.size() > 0) {
            EditorDefaults.currentValue = slot;
            selectedSlot = slot;
            // slot is stored before the comparison, so a new preset with the same size still
            // becomes the selected slot.
            if (width == lastWidth && height == lastHeight) {
                int size = videoList.size();
                int pos = selectedIndex;
                if (size > pos && !currentVideoPath.equalsIgnoreCase(videoList.get(pos).getPath())) {
                    loadVideo(videoList.get(selectedIndex).getPath(), false, selectedIndex);
                }
            } else if (width != 0.0F && height != 0.0F) {
                restoreState = true;
                hostCard.setRestartActivity(this);
                previewWidth = width;
                previewHeight = height;
                lastWidth = width;
                lastHeight = height;
                hostCard.setAspectRatio(width / height, width, height);
                int size = videoList.size();
                int pos = selectedIndex;
                if (size > pos && !currentVideoPath.equalsIgnoreCase(videoList.get(pos).getPath())) {
                    loadVideo(videoList.get(selectedIndex).getPath(), false, selectedIndex);
                }
            } else if (FileUtils3.fileExists(videoList.get(0).getPath())) {
                restoreState = false;
                previewWidth = width;
                previewHeight = height;
                lastWidth = width;
                lastHeight = height;
                // Both sizes come from a decoded frame. A failed decode gives 0 and a NaN aspect
                // ratio for hostCard.
                canvasWidth = getVideoWidth(new File(videoList.get(0).getPath()));
                float videoHeight = canvasHeight = getVideoHeight(new File(videoList.get(0).getPath()));
                float aspectRatio = canvasWidth / videoHeight;
                hostCard.setRestartActivity(this);
                hostCard.setAspectRatio(aspectRatio, canvasWidth, canvasHeight);
                int size = videoList.size();
                int pos = selectedIndex;
                if (size > pos && !currentVideoPath.equalsIgnoreCase(videoList.get(pos).getPath())) {
                    loadVideo(videoList.get(selectedIndex).getPath(), false, selectedIndex);
                }
            } else {
                dismissLoading();
                if (AppUtils.isContextAlive(this)) {
                    showErrorDialog(getString(R.string.error_video_file_not_found), 0);
                }
            }
            if (AppUtils.isContextAlive(this)) {
                FragmentManager mFM = getSupportFragmentManager();
                if (mFM != null) {
                    MergeCanvasRatioFragment ratioFragment = (MergeCanvasRatioFragment) mFM.findFragmentByTag(MergeCanvasRatioFragment.class.getName());
                    if (ratioFragment != null) {
                        ratioFragment.refreshSelection();
                    }
                }
            }
            // A gradient or pattern was drawn for the old canvas size, so it is drawn again for
            // the new one. Flat colour and custom image need nothing, since a view colour and an
            // image URI follow the view.
            if (currentMode == modeSnapshot) {
                int source = backgroundSource;
                if (source != 0) {
                    if (source == 1) {
                        String pattern = EditorDefaults.defaultText;
                        if (pattern != null && !pattern.isEmpty()) {
                            setFontAndWeight(EditorDefaults.defaultText, EditorDefaults.defaultStrokeWidth);
                        }
                    }
                } else {
                    GradientColor2 gradient = EditorDefaults.defaultPalette;
                    if (gradient != null) {
                        applyTextStyle(gradient);
                    }
                }
            }
        } else {
            dismissLoading();
            LinearLayoutCompat button = this.ratioButton;
            if (button != null) {
                Snackbar.make(button, "Please select video file.", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public void onPatternChanged() {
    }

    @Override
    public void resetTextStyle() {
    }

    public void onBackgroundModeChanged() {
    }

    public void onImageChanged() {
    }

    @Override
    public void setOutlineColor(int col) {
    }

    /**
     * Starts a background image pick from the image panel: 111 for the gallery, 222 for the
     * camera. pickMode becomes 4 so that the Dexter callback starts a picker. The camera
     * permission is checked first, but both outcomes set pickSource 222 and go through
     * requestMediaPermissions.
     */
    @Override
    public void onImageSourceSelected(int source) {
        ArrayList<MediaItem3> videos = videoList;
        if (videos != null && videos.size() > 0) {
            pickMode = 4;
            if (source != 111) {
                if (source == 222) {
                    String[] permissions = {"android.permission.CAMERA"};
                    int requestCode = PermissionCodes.requestCode;
                    boolean granted = true;
                    for (int i = 0; i < 1; i++) {
                        if (checkCallingOrSelfPermission(permissions[i]) != 0) {
                            granted = false;
                        }
                    }
                    if (granted) {
                        pickSource = 222;
                        requestMediaPermissions();
                    } else {
                        pickSource = 222;
                        requestMediaPermissions();
                    }
                }
            } else {
                pickSource = 111;
                requestMediaPermissions();
            }
        } else {
            LinearLayoutCompat button = this.ratioButton;
            if (button != null) {
                Snackbar.make(button, "Please select video file.", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public void onFontChanged() {
    }

    public void setTextVisibleState(int i) {
    }

    /**
     * Resets the copy queue, fills it from videoItems and starts the chain at index 0.
     * copiedVideos is the list that grows as copies finish. An empty videoItems resets the
     * counters and copies nothing.
     */
    public final void enqueueVideos(ArrayList<MediaItem3> videoItems, String outputDir, ArrayList<MediaItem3> copiedVideos) {
        if (pendingVideos == null) {
            pendingVideos = new ArrayList<>();
        }
        pendingVideos.clear();
        totalVideos = 0;
        addedVideos = 0;
        currentVideoIndex = 0;
        videoItems.size();
        pendingVideos.addAll(videoItems);
        if ((totalVideos = pendingVideos.size()) > 0) {
            prepareVideoCopy(outputDir, copiedVideos);
        }
    }

    /**
     * Shows a panel in the fragment host. At most one earlier panel is popped from the back stack,
     * then the new one replaces it under its class name as tag, the tag the refresh code uses in
     * findFragmentByTag. commitAllowingStateLoss lets this run after the state is saved. When the
     * container is not visible it slides up, and AnimationEndListener gets the end event.
     */
    public final void showFragment(Fragment fragment) {
        try {
            if (AppUtils.isContextAlive(this)) {
                try {
                    FragmentManager mFM = getSupportFragmentManager();
                    if (mFM != null && mFM.getBackStackEntryCount() > 0) {
                        mFM.popBackStack();
                    } else {
                        mFM.getBackStackEntryCount();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                FragmentManager mFM1 = getSupportFragmentManager();
                if (mFM1 != null) {
                    FragmentTransaction transaction = mFM1.beginTransaction();
                    transaction.setCustomAnimations(R.anim.bottom_to_top_enter_anim, R.anim.bottom_to_top_exit_anim);
                    transaction.addToBackStack(fragment.getClass().getName());
                    transaction.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());
                    transaction.commitAllowingStateLoss();
                    try {
                        RelativeLayout layout = containerLayout;
                        if ((layout == null || layout.getVisibility() != View.VISIBLE) && AppUtils.isContextAlive(this)) {
                            Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top_enter_anim);
                            slideUp.setAnimationListener(new AnimationEndListener(this));
                            RelativeLayout container = containerLayout;
                            if (container != null) {
                                container.startAnimation(slideUp);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onPanelReset() {
    }

    /**
     * Applies a flat colour and clears any gradient or pattern. The colour is also stored in
     * backgroundColor, from which the flat-mode pad colour is built.
     */
    @Override
    public void setAlpha(int color) {
        ArrayList<MediaItem3> videos = videoList;
        if (videos != null && videos.size() > 0) {
            EditorDefaults.defaultColor = color;
            EditorDefaults.defaultPalette = null;
            EditorDefaults.defaultText = "";
            EditorDefaults.defaultStrokeWidth = 3;
            EditorDefaults.defaultText = "";
            backgroundImage.setImageBitmap(null);
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.setBackgroundColor(color);
            backgroundColor = color;
            currentMode = modeFlat;
            backgroundSource = -1;
        } else {
            LinearLayoutCompat button = this.ratioButton;
            if (button != null) {
                Snackbar.make(button, "Please select video file.", Snackbar.LENGTH_LONG).show();
            }
        }
        // The colour panel takes its update first. If it is absent, the gradient and pattern
        // panels are refreshed instead, since the flat colour replaced their background.
        if (AppUtils.isContextAlive(this)) {
            FragmentManager mFM = getSupportFragmentManager();
            if (mFM != null) {
                ColorBackgroundFragment colorFragment = (ColorBackgroundFragment) mFM.findFragmentByTag(ColorBackgroundFragment.class.getName());
                if (colorFragment != null) {
                    colorFragment.applySelectedColor();
                } else {
                    if (AppUtils.isContextAlive(this)) {
                        GradientFragment gradientFragment = (GradientFragment) mFM.findFragmentByTag(GradientFragment.class.getName());
                        if (gradientFragment != null) {
                            gradientFragment.refreshGradients();
                        }
                    }
                    if (AppUtils.isContextAlive(this)) {
                        BackgroundTextureFragment textureFragment = (BackgroundTextureFragment) mFM.findFragmentByTag(BackgroundTextureFragment.class.getName());
                        if (textureFragment != null) {
                            textureFragment.refreshState();
                        }
                    }
                }
            }
        }
    }

    public void onDialogDismissed() {
    }

    public void changeBackground() {
    }

    /**
     * Sends each result to its flow. A good crop sets the custom-image background, and a crop
     * error shows a message. 123 runs requestMediaPermissions again. 3111 and 4222 pass the
     * gallery and camera results to their pickers, rebuilt with imageCallback if needed. 5333
     * passes chosen videos to VideoPicker, whose callback is onVideosChosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    try {
                        if (resultUri.toString().length() > 0) {
                            imageUri = resultUri.toString();
                            if (backgroundImage != null) {
                                dismissLoading();
                                // Custom-image mode uses imageUri as its FFmpeg input.
                                // resetBackground clears the stored gradient and pattern so
                                // onValues does not redraw them over the image.
                                currentMode = modeCustomImage;
                                backgroundSource = -1;
                                resetBackground();
                                backgroundImage.setImageURI(Uri.parse(imageUri));
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                try {
                    Throwable cropError = UCrop.getError(data);
                    if (cropError != null && cropError.getMessage() != null) {
                        showMessage(getString(R.string.err_no_unable_to_connect));
                        cropError.getMessage();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 123) {
            requestMediaPermissions();
        } else if (requestCode == 3111) {
            if (resultCode == RESULT_OK && data != null) {
                if (imagePicker == null && AppUtils.isContextAlive(this)) {
                    (imagePicker = new FileLoadTask(this)).callback = imageCallback;
                }
                PickerBase picker = imagePicker;
                if (picker != null) {
                    picker.submit(data);
                }
            } else {
                dismissLoading();
            }
        } else if (requestCode == 4222) {
            try {
                if (resultCode == RESULT_OK && data != null) {
                    if (cameraPicker == null && AppUtils.isContextAlive(this)) {
                        FetchStringTask picker = new FetchStringTask(this);
                        cameraPicker = picker;
                        picker.callback = imageCallback;
                        picker.outputPath = imageUri;
                    }
                    PickerBase picker = cameraPicker;
                    if (picker != null) {
                        picker.submit(data);
                    }
                } else if (resultCode != RESULT_CANCELED) {
                    String path = imageUri;
                    if (path != null && path.length() > 0) {
                        startImageCrop(imageUri);
                    } else {
                        showMessage(getString(R.string.err_failed_to_pick_img));
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (requestCode == 5333) {
            // Cancelling the video picker closes the spinner; other non-OK codes keep it.
            if (resultCode != RESULT_OK) {
                if (resultCode == RESULT_CANCELED) {
                    dismissLoading();
                }
            } else if (data != null) {
                showLoading();
                if (videoPicker == null && AppUtils.isContextAlive(this)) {
                    (videoPicker = new VideoPicker(this)).callback = this;
                }
                videoPicker.submit(data);
            } else {
                dismissLoading();
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit(this);
    }

    /**
     * Each tab button marks itself as selected, marks the others unselected and calls switchPanel.
     * The Pattern tab does nothing while a pattern detail view is open (EditorDefaults.enabled).
     * The close button takes the pattern panel from its detail view back to its list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                confirmExit(this);
                break;
            case R.id.btnCloseContainer:
                if (EditorDefaults.enabled && AppUtils.isContextAlive(this)) {
                    FragmentManager mFM = getSupportFragmentManager();
                    if (mFM != null) {
                        BackgroundTextureFragment textureFragment = (BackgroundTextureFragment) mFM.findFragmentByTag(BackgroundTextureFragment.class.getName());
                        if (textureFragment != null) {
                            EditorDefaults.enabled = false;
                            ViewGroup listContainer = textureFragment.textureList;
                            if (listContainer != null) {
                                listContainer.setVisibility(View.VISIBLE);
                            }
                            LinearLayout detailContainer = textureFragment.optionLayout;
                            if (detailContainer != null) {
                                detailContainer.setVisibility(View.GONE);
                                TextEditListener callback = textureFragment.textureListener;
                                if (callback != null) {
                                    callback.setTextBold(false);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.btnColor:
                setTextBold(false);
                if (AppUtils.isContextAlive(this)) {
                    ratioIcon.setImageResource(R.drawable.ic_video_merge_tab_ratio);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, ratioLabel);
                    colorIcon.setImageResource(R.drawable.ic_video_merge_tab_color_selected);
                    Helpers.setTextColorRes(this, R.color.color_black, colorLabel);
                    gradientIcon.setImageResource(R.drawable.ic_video_merge_tab_gradient);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, gradientLabel);
                    patternIcon.setImageResource(R.drawable.ic_video_merge_tab_pattern);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, patternLabel);
                    imageIcon.setImageResource(R.drawable.ic_video_merge_tab_image);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, imageLabel);
                }
                switchPanel(2);
                break;
            case R.id.btnGradient:
                setTextBold(false);
                if (AppUtils.isContextAlive(this)) {
                    ratioIcon.setImageResource(R.drawable.ic_video_merge_tab_ratio);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, ratioLabel);
                    colorIcon.setImageResource(R.drawable.ic_video_merge_tab_color);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, colorLabel);
                    gradientIcon.setImageResource(R.drawable.ic_video_merge_tab_gradient_selected);
                    Helpers.setTextColorRes(this, R.color.color_black, gradientLabel);
                    patternIcon.setImageResource(R.drawable.ic_video_merge_tab_pattern);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, patternLabel);
                    imageIcon.setImageResource(R.drawable.ic_video_merge_tab_image);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, imageLabel);
                }
                switchPanel(3);
                break;
            case R.id.btnImage:
                setTextBold(false);
                if (AppUtils.isContextAlive(this)) {
                    ratioIcon.setImageResource(R.drawable.ic_video_merge_tab_ratio);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, ratioLabel);
                    colorIcon.setImageResource(R.drawable.ic_video_merge_tab_color);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, colorLabel);
                    gradientIcon.setImageResource(R.drawable.ic_video_merge_tab_gradient);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, gradientLabel);
                    patternIcon.setImageResource(R.drawable.ic_video_merge_tab_pattern);
                    Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, patternLabel);
                    imageIcon.setImageResource(R.drawable.ic_video_merge_tab_image_selected);
                    Helpers.setTextColorRes(this, R.color.color_black, imageLabel);
                }
                switchPanel(5);
                break;
            case R.id.btnPattern:
                if (!EditorDefaults.enabled) {
                    if (AppUtils.isContextAlive(this)) {
                        ratioIcon.setImageResource(R.drawable.ic_video_merge_tab_ratio);
                        Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, ratioLabel);
                        colorIcon.setImageResource(R.drawable.ic_video_merge_tab_color);
                        Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, colorLabel);
                        gradientIcon.setImageResource(R.drawable.ic_video_merge_tab_gradient);
                        Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, gradientLabel);
                        patternIcon.setImageResource(R.drawable.ic_video_merge_tab_pattern_selected);
                        Helpers.setTextColorRes(this, R.color.color_black, patternLabel);
                        imageIcon.setImageResource(R.drawable.ic_video_merge_tab_image);
                        Helpers.setTextColorRes(this, R.color.color_merge_panel_unselected, imageLabel);
                    }
                    switchPanel(4);
                }
                break;
            case R.id.btnRatio:
                selectRatioTab();
                switchPanel(1);
                break;
            // Save needs 2 or 3 clips, or more than 3 with the ad-free purchase; without it the
            // premium dialog opens. With pickMode 1 the permission check leads to the quality
            // dialog. Fewer than 2 clips shows the minimum-selection message, and nothing happens
            // while isProcessing is set.
            case R.id.btnSave:
                if (VideoPlayerManager.getInstance().player.isPlaying()) {
                    stopPlayback();
                }
                if (!isProcessing) {
                    ArrayList<MediaItem3> videos = videoList;
                    if (videos != null && videos.size() >= 2 && adapter != null && videoList.size() <= 3) {
                        pickMode = 1;
                        requestMediaPermissions();
                        break;
                    }
                    ArrayList<MediaItem3> allVideos = videoList;
                    if (allVideos != null && adapter != null && allVideos.size() > 3) {
                        if (PrefsManager.getInstance().isPurchasedAdFree()) {
                            pickMode = 1;
                            requestMediaPermissions();
                            return;
                        }
                        PremiumFeatureDialog premium = premiumDialog;
                        if (premium != null) {
                            Dialog dialog = premium.dialog;
                            if (!(dialog != null && dialog.isShowing()) && AppUtils.isContextAlive(this)) {
                                premiumDialog.showPremiumDialog(getString(R.string.purchase_text_merge_videos), "");
                            }
                        }
                        break;
                    }
                    showMessage(getString(R.string.err_video_min_selection));
                }
                break;
            // Multiple selection with metadata and previews; the spinner stays until
            // onVideosChosen and onVideosLoaded finish or the picker is cancelled.
            case R.id.btnadd:
                stopPlayback();
                if (AppUtils.isContextAlive(this)) {
                    showLoading();
                    VideoPicker picker = new VideoPicker(this);
                    videoPicker = picker;
                    picker.callback = this;
                    picker.allowPreview = true;
                    picker.allowMetadata = true;
                    picker.allowMultiple = true;
                    picker.pickVideo();
                }
                break;
            case R.id.ivPlay_Pause:
                if (VideoPlayerManager.getInstance().player != null && VideoPlayerManager.getInstance().player.isPlaying()) {
                    stopPlayback();
                    break;
                }
                startPlayback();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the editor. It binds the views and attaches the shared player to this activity's
     * PlayerView, then reads the clip list and flags from the "bundle" extra. It clears the temp
     * folder, makes sure the video output folder exists and copies the silent audio assets. Then
     * come the clip list with its selection, drag and swipe handling, the ratio panel, the ratio
     * presets and the save runnable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_merge);

        playerView = findViewById(R.id.player_view);
        fragmentHost = findViewById(R.id.layoutFHostFragment);
        backgroundImage = findViewById(R.id.bgImageView);
        mainLayout = findViewById(R.id.relativeLayoutMain);
        closeContainer = findViewById(R.id.btnCloseContainer);
        dividerView = findViewById(R.id.dividerView);
        containerLayout = findViewById(R.id.relativeLayoutContainer);
        durationText = findViewById(R.id.textVideoTime);
        dimensionText = findViewById(R.id.textVideoDimention);
        sizeText = findViewById(R.id.textVideoSize);
        videoInfoLayout = findViewById(R.id.layVideoInfo);
        emptyView = findViewById(R.id.emptyView1);
        playPauseButton = findViewById(R.id.ivPlay_Pause);
        hostCard = findViewById(R.id.layoutFHostFront);
        loadingBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        RelativeLayout linearView = findViewById(R.id.linearview);
        addButton = findViewById(R.id.btnadd);
        saveButton = findViewById(R.id.btnSave);
        backButton = findViewById(R.id.btnBack);
        ratioButton = findViewById(R.id.btnRatio);
        colorButton = findViewById(R.id.btnColor);
        gradientButton = findViewById(R.id.btnGradient);
        patternButton = findViewById(R.id.btnPattern);
        imageButton = findViewById(R.id.btnImage);
        ratioIcon = findViewById(R.id.imgRatio);
        colorIcon = findViewById(R.id.imgColor);
        gradientIcon = findViewById(R.id.imgGradient);
        patternIcon = findViewById(R.id.imgPattern);
        imageIcon = findViewById(R.id.imgImage);
        ratioLabel = findViewById(R.id.txtRatio);
        colorLabel = findViewById(R.id.txtColor);
        gradientLabel = findViewById(R.id.txtGradient);
        patternLabel = findViewById(R.id.txtPattern);
        imageLabel = findViewById(R.id.txtImage);
        bannerAdView = findViewById(R.id.bannerAdView);
        imageLoader = new ImageLoader(this);
        premiumDialog = new PremiumFeatureDialog(this);

        VideoPlayerManager playerManager = VideoPlayerManager.getInstance();
        PlayerView view = playerView;
        // The shared VideoPlayerManager is released before this activity's PlayerView is set on
        // it, so the player starts fresh.
        playerManager.release();
        playerManager.playerView = view;
        playerManager.initPlayer(false, 0);
        playerManager.attachSurface();

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            totalDuration = bundle.getLong("time");
            imagePath = bundle.getString("image_path");
            // Without the bundle, videoList keeps the empty list from its initializer.
            videoList = (ArrayList<MediaItem3>) bundle.getSerializable("video_path");
            bundle.getBoolean("reverse_screen");
            videoType = bundle.getInt("video_opt");
            videoList.size();
            // The picker launching this screen may flag a clip with an invalid duration; the alert
            // shows at once.
            if (bundle.getBoolean("video_duration")) {
                showAlertDialog(getString(R.string.error_pick_video_duration_not_valid), getString(R.string.alert));
            }
            setTitle("Merge Video");
        }
        invalidateOptionsMenu();
        ratioButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        gradientButton.setOnClickListener(this);
        patternButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeContainer.setOnClickListener(this);
        String separator = File.separator;
        tempDir = MediaSession.getBaseDirPath(this) + separator + "tempVideo";
        // Silent-audio intermediates from earlier sessions are removed at start; buildMergeCommand
        // makes the folder again when it needs it.
        if (tempDir != null && !tempDir.isEmpty() && tempStorage().exists(tempDir)) {
            tempStorage().deleteDirectory(tempDir);
        }
        tempStorage().clear();

        videoFolderPath = MediaSession.getVideoFolderPath(this);
        File outputFolder = new File(videoFolderPath);
        if (!outputFolder.exists()) {
            outputFolder.getName();
            outputFolder.mkdirs();
        }
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdView != null) {
                AdManager2.getInstance().showBanner(bannerAdView, this, true, AdManager2.AdPosition.BOTH, null);
            }
        } else {
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
        }
        // Copy the bundled silent audio tracks so videos without sound can be given an audio stream.
        String audioDir = MediaSession.getBaseDirPath(this) + separator + "mute_audio";
        String[] arrFiles = new String[0];
        try {
            arrFiles = getAssets().list("audio");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (arrFiles != null) {
            // Each asset is copied only if missing, with a 1 KB buffer. audioPath ends up as the
            // last listed file, copied now or found on disk.
            for (String fileName : arrFiles) {
                String name = String.valueOf(new File(fileName));
                String f = audioDir + File.separator + name;
                if (!new File(f).exists()) {
                    String dirPath;
                    if (AppUtils.isContextAlive(this)) {
                        File folder = new File(audioDir);
                        if (!folder.exists()) {
                            folder.getName();
                            folder.mkdirs();
                        }
                        dirPath = folder.getAbsolutePath();
                    } else {
                        dirPath = "";
                    }
                    File out = new File(dirPath + File.separator + name);
                    InputStream in = null;
                    try {
                        in = getAssets().open("audio" + File.separator + name);
                        OutputStream outputStream = new FileOutputStream(out.getAbsoluteFile());
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, read);
                        }
                        in.close();
                        outputStream.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    audioPath = out.getAbsolutePath();
                } else {
                    audioPath = f;
                }
            }
        }

        adapter = new VideoListAdapter(this, videoList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new RecyclerItemAnimator());
        recyclerView.setAdapter(adapter);
        // The first refresh runs with 0 by 0. It takes the first clip's frame size as canvas and
        // loads the clip at selectedIndex 0. The ratio presets load only below, which is fine
        // because flat mode needs none of them yet.
        onValues(previewWidth, previewHeight, 0);

        adapter.listener = new ClipChangeListener() {
            @Override
            public void showErrorDialog(int position) {
                VideoMergeActivity.this.showErrorDialog(getString(R.string.error_video_file_not_found), position);
            }

            @Override
            public void onClipSelected(String path, int position) {
                if (path != null && !path.isEmpty()) {
                    String current = currentVideoPath;
                    if (current != null && !current.isEmpty()) {
                        if (FileUtils3.fileExists(path)) {
                            if (!path.equalsIgnoreCase(currentVideoPath)) {
                                showLoading();
                                playerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                int pos = selectedIndex;
                                if (videoList != null && videoList.size() > 0) {
                                    if (position < videoList.size()) {
                                        if (FileUtils3.fileExists(videoList.get(position).getPath())) {
                                            selectedIndex = position;
                                            if (!restoreState) {
                                                previewWidth = 0;
                                                previewHeight = 0;
                                                lastWidth = -1;
                                                lastHeight = -1;
                                                selectedSlot = 0;
                                            }
                                            onValues(previewWidth, previewHeight, selectedSlot);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            showErrorDialog(position);
                                        }
                                    }
                                } else {
                                    dismissLoading();
                                }
                            }
                        } else {
                            showErrorDialog(position);
                        }
                    }
                }
            }
        };
        // 12 = LEFT | RIGHT: clips can be dragged sideways to reorder or swiped to remove
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(12, 12) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int sourcePos = source.getAdapterPosition();
                int targetPos = target.getAdapterPosition();
                if (videoList != null && videoList.size() > 0) {
                    MediaItem3 selected = videoList.get(sourcePos);
                    videoList.remove(sourcePos);
                    videoList.add(targetPos, selected);
                    adapter.notifyItemMoved(sourcePos, targetPos);
                    adapter.notifyDataSetChanged();
                    selectedIndex = targetPos;
                    VideoListAdapter.selectedPosition = targetPos;
                    if (!restoreState) {
                        previewWidth = 0;
                        previewHeight = 0;
                        lastWidth = -1;
                        lastHeight = -1;
                        selectedSlot = 0;
                    }
                    if (currentVideoPath != null && !currentVideoPath.isEmpty()
                            && !currentVideoPath.equalsIgnoreCase(videoList.get(selectedIndex).getPath())) {
                        showLoading();
                    }
                    onValues(previewWidth, previewHeight, selectedSlot);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Swiping left or right drops the clip; removeVideo also adjusts the selection.
                int source = viewHolder.getAdapterPosition();
                removeVideo(source);
            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        totalDurationMs = totalDuration;
        selectRatioTab();
        switchPanel(1);

        ArrayList<CustomRatio> ratios;
        if (AppUtils.isContextAlive(this)) {
            // Gson is created on first use and kept. The presets replace customRatios; slot 0 of
            // the list is treated as the first clip's own ratio elsewhere.
            String customRatioData = ErrorUtils.readAssetFile(this, "custom_ratio_video_merge.json");
            Gson parser = gson;
            if (parser == null) {
                parser = new Gson();
                gson = parser;
            }
            CustomRatioResponse customRatioResponse = parser.fromJson(customRatioData, CustomRatioResponse.class);
            if (customRatioResponse.getCustomRatio() != null) {
                customRatioResponse.getCustomRatio().size();
            }
            ratios = customRatioResponse.getCustomRatio();
        } else {
            ratios = new ArrayList<>();
        }
        customRatios = ratios;
        // Copies the merged video into shared storage and opens the share screen.
        saveTask = new Runnable() {
            @Override
            public void run() {
                // Starts only when a merge has set pendingCopyPath and the activity is alive. It
                // runs on saveThread, so UI calls are posted back with runOnUiThread.
                String pending = pendingCopyPath;
                if (pending != null && !pending.isEmpty() && AppUtils.isContextAlive(VideoMergeActivity.this)) {
                    File file = new File(pendingCopyPath);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                        }
                    });
                    try {
                        InputStream in = getContentResolver().openInputStream(Uri.fromFile(file));
                        String fileName = FileUtils3.getFileName(pendingCopyPath);
                        String mimeType = "";
                        String dirType;
                        // The MIME type and public folder follow the extension found in the path:
                        // .mp4 goes to Movies, .gif to Pictures, common audio extensions to Music
                        // with "audio/" plus the extension. Anything else gets no folder.
                        if (pendingCopyPath.contains(".mp4")) {
                            mimeType = "video/mp4";
                            dirType = Environment.DIRECTORY_MOVIES;
                        } else if (pendingCopyPath.contains(".gif")) {
                            mimeType = "image/gif";
                            dirType = Environment.DIRECTORY_PICTURES;
                        } else if (!pendingCopyPath.contains(".mp3")
                                && !pendingCopyPath.contains(".wav")
                                && !pendingCopyPath.contains(".aac")
                                && !pendingCopyPath.contains(".m4a")
                                && !pendingCopyPath.contains(".flac")
                                && !pendingCopyPath.contains(".ogg")
                                && !pendingCopyPath.contains(".amr")) {
                            dirType = "";
                        } else {
                            mimeType = "audio/" + FileUtils3.getFileExtension(pendingCopyPath);
                            dirType = Environment.DIRECTORY_MUSIC;
                        }
                        String dirPath;
                        // From API 29 the target is given relative to the app's media folder only;
                        // older versions put the standard public folder in front. Either way the
                        // result may be a content URI or a folder path.
                        if (Build.VERSION.SDK_INT >= 29) {
                            dirPath = FileUtils3.getOrCreateMediaOutputPath(VideoMergeActivity.this, BusinessCardApplication.socialMediaToolsFolder, fileName, mimeType);
                        } else {
                            dirPath = FileUtils3.getOrCreateMediaOutputPath(VideoMergeActivity.this, dirType + File.separator + BusinessCardApplication.socialMediaToolsFolder, fileName, mimeType);
                        }
                        String fileSeparator = File.separator;
                        String outputFile = dirPath + fileSeparator + fileName;
                        String sourcePath = pendingCopyPath;
                        OutputStream out;
                        // A content URI is written through the ContentResolver. A folder path gets
                        // the file name added, and dirPath becomes that file's full path, so
                        // savedPath points at the file itself.
                        if (dirPath.startsWith("content://")) {
                            out = getContentResolver().openOutputStream(Uri.parse(dirPath));
                        } else {
                            File target = new File(dirPath + fileSeparator + fileName);
                            out = new FileOutputStream(target);
                            dirPath = target.getAbsolutePath();
                        }
                        long totalBytes = file.length();
                        byte[] buffer = new byte[4096];
                        boolean copyFailed = false;
                        try {
                            FileInputStream input = (FileInputStream) in;
                            FileOutputStream output = (FileOutputStream) out;
                            int copiedBytes = 0;
                            // The copy stops at end of file or when onDestroy interrupts this
                            // thread. Any exception while copying or closing marks the save as
                            // failed, and the user sees the processing error.
                            while (!Thread.currentThread().isInterrupted()) {
                                int read = input.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                                copiedBytes += read;
                                long progress = copiedBytes * 100 / totalBytes;
                            }
                        } catch (Throwable ignored) {
                            copyFailed = true;
                        } finally {
                            try {
                                if (in != null) {
                                    in.close();
                                }
                                if (out != null) {
                                    out.close();
                                }
                            } catch (Throwable ignored) {
                                copyFailed = true;
                            }
                        }
                        if (copyFailed) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    showSnackbar(VideoMergeActivity.this, getString(R.string.err_process_video));
                                }
                            });
                            return;
                        }
                        // A content URI is turned into a file path for the share screen; a file
                        // path is used as it is.
                        if (dirPath != null && !dirPath.isEmpty()) {
                            if (dirPath.startsWith("content://")) {
                                savedPath = FileUtils3.getPathFromUri(VideoMergeActivity.this, Uri.parse(dirPath));
                            } else {
                                savedPath = dirPath;
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        });
                        shareVideo(VideoMergeActivity.this, pendingOutputPath, savedPath);
                        // The snapshot background JPEG is only needed while FFmpeg runs, so it is
                        // deleted once the share screen is opened.
                        String tempImage = FileUtils3.ensureFileScheme(MediaSession.getTempBackgroundFile(getApplicationContext()).getAbsolutePath());
                        if (FileUtils3.fileExists(tempImage)) {
                            FileUtils3.deleteFile(tempImage);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        saveThread = new Thread(saveTask);
    }

    /**
     * Static state outlives the activity, so the adapter selection, the ratio value and the
     * EditorDefaults background are reset here for the next session. Dialogs close, the PlayerView
     * is detached from the shared player, view references are dropped and the clip list is
     * emptied. A running save thread is interrupted so that its copy loop ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoListAdapter.selectedPosition = 0;
        pickError = 0;
        EditorDefaults.currentValue = 0;
        resetBackground();
        AlertDialog dialog = this.cancelDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        dismissLoading();
        try {
            PlayerView view = playerView;
            if (view != null) {
                view.setPlayer(null);
                playerView = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (playerView != null) {
            playerView = null;
        }
        if (fragmentHost != null) {
            fragmentHost = null;
        }
        if (hostCard != null) {
            hostCard = null;
        }
        ArrayList<MediaItem3> videos = videoList;
        if (videos != null) {
            // The list came from the launching bundle; emptying it here also clears it for the
            // adapter.
            videos.clear();
            videoList = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (cancelDialog != null) {
            cancelDialog = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (progressText != null) {
            progressText = null;
        }
        if (saveButton != null) {
            saveButton = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (backButton != null) {
            backButton = null;
        }
        if (mainLayout != null) {
            mainLayout = null;
        }
        if (closeContainer != null) {
            closeContainer = null;
        }
        if (dividerView != null) {
            dividerView = null;
        }
        if (ratioButton != null) {
            ratioButton = null;
        }
        if (colorButton != null) {
            colorButton = null;
        }
        if (gradientButton != null) {
            gradientButton = null;
        }
        if (patternButton != null) {
            patternButton = null;
        }
        if (imageButton != null) {
            imageButton = null;
        }
        if (ratioIcon != null) {
            ratioIcon = null;
        }
        if (colorIcon != null) {
            colorIcon = null;
        }
        if (gradientIcon != null) {
            gradientIcon = null;
        }
        if (patternIcon != null) {
            patternIcon = null;
        }
        if (imageIcon != null) {
            imageIcon = null;
        }
        if (ratioLabel != null) {
            ratioLabel = null;
        }
        if (colorLabel != null) {
            colorLabel = null;
        }
        if (gradientLabel != null) {
            gradientLabel = null;
        }
        if (patternLabel != null) {
            patternLabel = null;
        }
        if (imageLabel != null) {
            imageLabel = null;
        }
        if (containerLayout != null) {
            containerLayout = null;
        }
        if (imagePicker != null) {
            imagePicker = null;
        }
        if (cameraPicker != null) {
            cameraPicker = null;
        }
        if (sizeText != null) {
            sizeText = null;
        }
        if (dimensionText != null) {
            dimensionText = null;
        }
        if (durationText != null) {
            durationText = null;
        }
        if (videoInfoLayout != null) {
            videoInfoLayout = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (premiumDialog != null) {
            premiumDialog = null;
        }
        Thread thread = saveThread;
        if (thread != null && thread.isAlive()) {
            saveThread.interrupt();
        }
    }

    @Override
    public void onError(String error) {
    }

    /**
     * The shared player is released on every pause; onResume starts it again with
     * currentVideoPath, paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissLoading();
        playPauseButton.setImageResource(R.drawable.ic_transition_play_black);
        VideoPlayerManager.getInstance().release();
    }

    /**
     * At the end of a clip the icon goes back to play, and the player pauses through stopPlayback.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            stopPlayback();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                error.getSourceException().getMessage();
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                error.getRendererException().getMessage();
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                error.getUnexpectedException().getMessage();
                break;
        }
    }

    /**
     * Restarts the preview except on the first resume. Users with the ad-free purchase get the
     * banner and the progress dialog's ad card hidden, and the premium dialog is told the purchase
     * state changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, currentVideoPath, this, 2, false);
        }
        firstResume = false;
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            FrameLayout layout = bannerAdView;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            FrameLayout card = progressCard;
            if (card != null) {
                card.setVisibility(View.GONE);
            }
        }
        if (premiumDialog != null && PrefsManager.getInstance().isPurchasedAdFree()) {
            premiumDialog.refreshPurchaseState();
        }
    }

    /**
     * Filters the picked videos. Only mp4, mkv and 3gp pass, compared without case and with or
     * without a dot; a clip must also last from 1 second to 1,800,000 ms (30 minutes). A 65-minute
     * clip is skipped with pickError 2. Clips whose path passes AppUtils.containsSeparator are
     * copied into videoFolderPath first; the others go straight to the list. Both groups reach
     * onVideosLoaded together after the copies finish.
     */
    @Override
    public void onVideosChosen(List<ParcelableItem> list) {
        pickError = 0;
        ArrayList<MediaItem3> copyItems = new ArrayList<>();
        ArrayList<MediaItem3> mVideoItems = new ArrayList<>();
        try {
            if (list.size() != 0) {
                for (ParcelableItem item : list) {
                    if (item != null) {
                        String itemPath = item.path;
                        if (itemPath != null && itemPath.length() > 0) {
                            String sourcePath = item.path;
                            String type = item.extension;
                            if (type == null) {
                                type = FileUtils3.getFileExtension(sourcePath);
                            }
                            if (!type.equalsIgnoreCase("mp4") && !type.equalsIgnoreCase(".mp4")
                                    && !type.equalsIgnoreCase("MKV") && !type.equalsIgnoreCase(".MKV")
                                    && !type.equalsIgnoreCase("3GP") && !type.equalsIgnoreCase(".3GP")) {
                                pickError = 1; // unsupported format
                                continue;
                            }
                            long duration = item.duration;
                            if (duration >= 1000L && duration <= 1800000L) {
                                if (AppUtils.containsSeparator(sourcePath)) {
                                    copyItems.add(new MediaItem3(item.subtitle, sourcePath, Long.valueOf(item.duration), false));
                                    continue;
                                }
                                mVideoItems.add(new MediaItem3(item.subtitle, sourcePath, Long.valueOf(item.duration), false));
                                continue;
                            }
                            pickError = 2; // duration out of range
                        }
                    }
                }
                // With nothing to copy, the filtered clips go straight in. Otherwise the copy
                // chain receives the direct clips so they join the copies at the end.
                if (copyItems.size() > 0) {
                    showLoading();
                    enqueueVideos(copyItems, videoFolderPath, mVideoItems);
                } else {
                    onVideosLoaded(mVideoItems);
                }
            } else {
                dismissLoading();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTextUppercase(boolean v) {
    }

    /**
     * Removes a clip and keeps the adapter's static selection on the same clip. If the selection
     * is not 0 and the removed index is at or before it, the selection moves back by one. Selected
     * 2: removing 0 gives 1, removing 3 keeps 2. Selected 0: removing 0 keeps 0, which is now the
     * next clip.
     */
    public void removeVideo(int videoIndex) {
        int selected = VideoListAdapter.selectedPosition;
        if (selected != 0 && videoIndex <= selected) {
            selected--;
            VideoListAdapter.selectedPosition = selected;
        }
        selectedIndex = VideoListAdapter.selectedPosition;
        ArrayList<MediaItem3> videos = videoList;
        if (videos != null && videos.size() > 0 && videoIndex < videoList.size()) {
            videoList.remove(videoIndex);
            adapter.notifyItemRemoved(videoIndex);
            adapter.notifyDataSetChanged();
        }
    }

    public void openTextEditor() {
    }

    /**
     * FileStorage is created on first use and reused for the temp folder work.
     */
    public final FileStorage tempStorage() {
        FileStorage storage = this.fileHelper;
        if (storage == null) {
            storage = new FileStorage(this);
            this.fileHelper = storage;
        }
        return storage;
    }

    /**
     * Returns width and height with the longer side equal to size and the shorter side scaled with
     * ceil; a square ratio gives size on both sides. 1920 × 1080 at 720 returns (720, 405); 9 × 16
     * at 1080 returns (608, 1080).
     */
    public final Pair<Integer, Integer> computeScaledSize(int size, float width, float height) {
        int other;
        if (height > width) {
            int scaled = (int) Math.ceil(width / height * size);
            other = size;
            size = scaled;
        } else {
            other = width > height ? (int) Math.ceil(height / width * size) : size;
        }
        return new Pair<>(size, other);
    }

    public void closeTextEditor() {
    }

    /**
     * Decodes a frame with MediaMetadataRetriever and returns its bitmap height. A missing file, a
     * failed decode or a null frame returns 0, and the retriever and stream are released in every
     * case.
     */
    public float getVideoHeight(File file) {
        MediaMetadataRetriever mmr = null;
        FileInputStream inputStream = null;
        float height = 0;
        try {
            mmr = new MediaMetadataRetriever();
            inputStream = new FileInputStream(file.getAbsolutePath());
            mmr.setDataSource(inputStream.getFD());
            height = mmr.getFrameAtTime().getHeight();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (mmr != null) {
                try { mmr.release(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return height;
    }

    /**
     * Same as getVideoHeight, returning the frame's width, or 0 on any failure.
     */
    public float getVideoWidth(File file) {
        MediaMetadataRetriever mmr = null;
        FileInputStream inputStream = null;
        float width = 0;
        try {
            mmr = new MediaMetadataRetriever();
            inputStream = new FileInputStream(file.getAbsolutePath());
            mmr.setDataSource(inputStream.getFD());
            width = mmr.getFrameAtTime().getWidth();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (mmr != null) {
                try { mmr.release(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return width;
    }

    @Override
    public void setOutlineWidth(int width) {
    }

    /**
     * May be called when no spinner was ever created; many paths call it just in case.
     */
    public void dismissLoading() {
        ProgressDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onValuesChange(float value, int type) {
    }

    /**
     * Adds the sizes in MB of all clips that exist. Below ApiConfig.thumbnailSize it returns true
     * without looking at storage. From there on the free space on external storage must be at
     * least four times the total: 600 MB of clips need 2400 MB free.
     */
    public boolean hasEnoughSpace() {
        index = 0;
        float totalSize = 0.0F;
        while (index < videoList.size()) {
            if (FileUtils3.fileExists(videoList.get(index).getPath())) {
                totalSize = FileUtils3.pathToFile(videoList.get(index).getPath()).length() / 1048576.0F + totalSize;
            }
            index++;
        }
        if (totalSize >= ApiConfig.thumbnailSize) {
            String storageDir = FileUtils3.externalStorageDir;
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // the merge needs roughly four times the input size in free space
            return !(totalSize * 4.0F > (float) statFs.getAvailableBlocks() * statFs.getBlockSize() / 1048576.0F);
        }
        return true;
    }

    /**
     * Reads METADATA_KEY_HAS_AUDIO and returns true only for "yes". Any failure counts as no
     * audio, which sends the clip through the silent-audio step in buildMergeCommand.
     */
    public final boolean hasAudioTrack(String path) {
        boolean hasAudio = false;
        MediaMetadataRetriever metaRetriever = null;
        try {
            metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(path);
            String value = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            if (value != null && value.equals("yes")) {
                hasAudio = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (metaRetriever != null) {
                try { metaRetriever.release(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return hasAudio;
    }

    /**
     * Builds and starts the merge command. First it counts existing clips without audio. If there
     * are any, it muxes the silent track into the first of them with FFmpeg, points that clip at
     * the result and calls itself again, so n silent clips take n extra FFmpeg runs. Once every
     * clip has audio, it builds the filter graph for currentMode and hands it to executeFfmpeg.
     */
    public final void buildMergeCommand(ArrayList<MediaItem3> videos, int width, int height, String outputFile) {
        index = 0;
        int mergeCount = 0;
        while (index < videos.size()) {
            if (FileUtils3.fileExists(videos.get(index).getPath())) {
                if (!hasAudioTrack(videos.get(index).getPath())) {
                    mergeCount++;
                }
            } else if (AppUtils.isContextAlive(this)) {
                showErrorDialog(getString(R.string.error_video_file_not_found), index);
            }
            index++;
        }
        // ffmpeg needs even dimensions
        if (width % 2 != 0) {
            // Odd sizes drop by one: 405 becomes 404.
            width--;
        }
        if (height % 2 != 0) {
            height--;
        }

        if (mergeCount > 0) {
            // concat needs an audio stream in every input, so silent audio is muxed into videos without one
            for (int i = 0; i < videos.size(); i++) {
                if (FileUtils3.fileExists(videos.get(i).getPath())) {
                    if (!hasAudioTrack(videos.get(i).getPath())) {
                        if (!tempStorage().exists(tempDir)) {
                            tempStorage().createDirectory(tempDir);
                        }
                        String tempOutput = tempDir + File.separator + FileUtils3.generateUniqueFileName("merge_video") + ".mp4";
                        if (audioPath != null && !audioPath.isEmpty() && FileUtils3.fileExists(audioPath)) {
                            // Maps every stream of the clip plus the audio of the silent file. The
                            // video is copied unchanged, so this step rewraps the clip without
                            // re-encoding its picture.
                            String[] command = {"-y", "-i", videos.get(i).getPath(), "-i", audioPath, "-map", "0", "-map",
                                    "1:a", "-c:v", "copy", "-preset", "ultrafast", tempOutput};
                            AtomicLong counter = FFmpeg.executionIdCounter;
                            final MediaItem3 clip = videos.get(i);
                            final int mergeWidth = width;
                            final int mergeHeight = height;
                            showLoading();
                            FFmpeg.executeAsync(command, new ExecuteCallback() {
                                @Override
                                public void apply(long executionId, int rc) {
                                    dismissLoading();
                                    if (rc == 0) {
                                        // The clip now points at its copy with audio, so the next
                                        // pass counts one silent clip fewer.
                                        clip.setPath(tempOutput);
                                        buildMergeCommand(videos, mergeWidth, mergeHeight, outputFile);
                                    } else {
                                        Config.printLastCommandOutput(4);
                                        showMessage(getString(R.string.err_process_video));
                                    }
                                }
                            });
                            return;
                        }
                    }
                } else if (AppUtils.isContextAlive(this)) {
                    showErrorDialog(getString(R.string.error_video_file_not_found), i);
                }
            }
        } else {
            int mode = currentMode;
            if (mode == modeFlat) {
                // The pad filter takes a 0xRRGGBB colour with alpha dropped: 0xFF336699 becomes
                // "0x336699", and black becomes "0x000000".
                String colorHex = String.format("#%06x", Integer.valueOf(0xFFFFFF & backgroundColor));
                if (colorHex.startsWith("#")) {
                    colorHex = "0x" + colorHex.substring(1);
                }
                ArrayList<String> inputArgs = new ArrayList<>();
                index = 0;
                while (index < videos.size()) {
                    if (FileUtils3.fileExists(videos.get(index).getPath())) {
                        String temp = " -i " + videos.get(index).getPath();
                        ffmpegInputs = ffmpegInputs + temp;
                        inputArgs.add("-i");
                        inputArgs.add(videos.get(index).getPath());
                        // Each clip is scaled to fit inside the output keeping its shape, centred
                        // on a pad in the flat colour, and given a square sample ratio so concat
                        // accepts them together. A 1920 × 1080 clip in a 608 × 1080 output becomes
                        // about 608 × 342, with about 369 rows of pad above and below.
                        temp = "[" + index + ":v]scale=trunc(" + width + "/2)*2:trunc(" + height + "/2)*2:force_original_aspect_ratio=decrease,pad=trunc(" + width + "/2)*2:trunc(" + height + "/2)*2:(ow-iw)/2:(oh-ih)/2:" + colorHex + ",setsar=1[v" + index + "];";
                        ffmpegFilter = ffmpegFilter + temp;
                        // Each clip's video label is paired with its first audio stream, in list
                        // order, which is the input order concat expects.
                        temp = "[v" + index + "][" + index + ":a:0]";
                        ffmpegMap = ffmpegMap + temp;
                        int countVideo = videos.size();
                        ffmpegCommand = "-y" + ffmpegInputs + " -filter_complex " + ffmpegFilter + ffmpegMap + "concat=n=" + countVideo + ":v=1:a=1[outv][outa] -map [outv] -map [outa] -vsync 2 -s " + width + "x" + height + " -crf 25 -preset ultrafast " + outputFile;
                        ffmpegInputs.replace(ffmpegInputs, "");
                    } else if (AppUtils.isContextAlive(this)) {
                        showErrorDialog(getString(R.string.error_video_file_not_found), index);
                    }
                    index++;
                }
                String command = ffmpegCommand;
                if (command != null && !command.isEmpty() && ffmpegCommand.length() > 0) {
                    // At least two clips are needed, as on the Save button, before the argument
                    // array runs.
                    if (videos.size() >= 2) {
                        String[] ffmpegCmd = buildCommandArgs(inputArgs,
                                ffmpegFilter + ffmpegMap + "concat=n=" + videos.size() + ":v=1:a=1[outv][outa]",
                                "[outv]", width, height, outputFile);
                        outputPath = outputFile;
                        executeFfmpeg(ffmpegCmd, outputFile);
                    } else {
                        showMessage(getString(R.string.err_video_min_selection));
                    }
                }
            } else if (mode == modeSnapshot) {
                // The background JPEG from SaveBitmapTask is the last input. Its index equals the
                // clip count, which is the index that ffmpegImageFilter refers to as
                // [countVideo:v].
                String backgroundFile = FileUtils3.ensureFileScheme(MediaSession.getTempBackgroundFile(this).getAbsolutePath());
                String inputs = backgroundFile != null && backgroundFile.length() > 0 && FileUtils3.pathToFile(backgroundFile).exists()
                        ? " -i " + backgroundFile + "" : "";
                ArrayList<String> inputArgs = new ArrayList<>();
                index = 0;
                while (index < videos.size()) {
                    String temp = " -i " + videos.get(index).getPath();
                    ffmpegInputs = ffmpegInputs + temp;
                    inputArgs.add("-i");
                    inputArgs.add(videos.get(index).getPath());
                    // Clips are padded with fully transparent pixels after conversion to yuva420p,
                    // so the overlay shows the background wherever a clip does not cover the
                    // frame.
                    temp = "[" + index + ":v]scale=trunc(" + width + "/2)*2:trunc(" + height + "/2)*2:force_original_aspect_ratio=decrease,format=yuva420p,pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2:" + "#00000000" + ",setsar=1[v" + index + "];";
                    ffmpegFilter = ffmpegFilter + temp;
                    temp = "[v" + index + "][" + index + ":a:0]";
                    ffmpegMap = ffmpegMap + temp;
                    int countVideo = videos.size();
                    ffmpegImageFilter = "[" + countVideo + ":v]scale=trunc(" + width + "/2)*2:trunc(" + height + "/2)*2[img];";
                    // [img] is the scaled background and the joined clips go on top of it at 0:0,
                    // so [outv1] is the video output.
                    ffmpegCommand = "-y" + ffmpegInputs + inputs + " -filter_complex " + ffmpegFilter + ffmpegImageFilter + ffmpegMap + "concat=n=" + countVideo + ":v=1:a=1[outv][outa];[img][outv]overlay=0:0[outv1] -map [outv1] -map [outa] -vsync 2 -s " + width + "x" + height + " -crf 25 -preset ultrafast " + outputFile;
                    ffmpegInputs.replace(ffmpegInputs, "");
                    index++;
                }
                if (!inputs.isEmpty()) {
                    inputArgs.add("-i");
                    inputArgs.add(backgroundFile);
                }
                String command = ffmpegCommand;
                if (command != null && !command.isEmpty() && ffmpegCommand.length() > 0) {
                    if (videos.size() >= 2) {
                        String[] ffmpegCmd = buildCommandArgs(inputArgs,
                                ffmpegFilter + ffmpegImageFilter + ffmpegMap + "concat=n=" + videos.size() + ":v=1:a=1[outv][outa];[img][outv]overlay=0:0[outv1]",
                                "[outv1]", width, height, outputFile);
                        outputPath = outputFile;
                        executeFfmpeg(ffmpegCmd, outputFile);
                    } else {
                        showMessage(getString(R.string.err_video_min_selection));
                    }
                }
            } else if (mode == modeCustomImage) {
                // Same graph as snapshot mode, but the background input is the cropped image at
                // imageUri instead of the saved snapshot.
                String image = imageUri;
                String inputs = image != null && image.length() > 0 && FileUtils3.pathToFile(image).exists()
                        ? " -i " + image + "" : "";
                ArrayList<String> inputArgs = new ArrayList<>();
                index = 0;
                while (index < videos.size()) {
                    String temp = " -i " + videos.get(index).getPath();
                    ffmpegInputs = ffmpegInputs + temp;
                    inputArgs.add("-i");
                    inputArgs.add(videos.get(index).getPath());
                    temp = "[" + index + ":v]scale=trunc(" + width + "/2)*2:trunc(" + height + "/2)*2:force_original_aspect_ratio=decrease,format=yuva420p,pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2:" + "#00000000" + ",setsar=1[v" + index + "];";
                    ffmpegFilter = ffmpegFilter + temp;
                    temp = "[v" + index + "][" + index + ":a:0]";
                    ffmpegMap = ffmpegMap + temp;
                    int countVideo = videos.size();
                    ffmpegImageFilter = "[" + countVideo + ":v]scale=trunc(" + width + "/2)*2:trunc(" + height + "/2)*2[img];";
                    ffmpegCommand = "-y" + ffmpegInputs + inputs + " -filter_complex " + ffmpegFilter + ffmpegImageFilter + ffmpegMap + "concat=n=" + countVideo + ":v=1:a=1[outv][outa];[img][outv]overlay=0:0[outv1] -map [outv1] -map [outa] -vsync 2 -s " + width + "x" + height + " -crf 25 -preset ultrafast " + outputFile;
                    ffmpegInputs.replace(ffmpegInputs, "");
                    index++;
                }
                if (!inputs.isEmpty()) {
                    inputArgs.add("-i");
                    inputArgs.add(image);
                }
                String command = ffmpegCommand;
                if (command != null && !command.isEmpty() && ffmpegCommand.length() > 0) {
                    if (videos.size() >= 2) {
                        String[] ffmpegCmd = buildCommandArgs(inputArgs,
                                ffmpegFilter + ffmpegImageFilter + ffmpegMap + "concat=n=" + videos.size() + ":v=1:a=1[outv][outa];[img][outv]overlay=0:0[outv1]",
                                "[outv1]", width, height, outputFile);
                        outputPath = outputFile;
                        executeFfmpeg(ffmpegCmd, outputFile);
                    } else {
                        showMessage(getString(R.string.err_video_min_selection));
                    }
                }
            }
        }
    }

    /**
     * Builds the FFmpeg argument array: inputs, the filter graph, the video map and [outa],
     * variable frame sync 2, the output size, CRF 25, the ultrafast preset and the output file.
     * Every path is its own array element, so spaces in paths need no quoting.
     */
    private String[] buildCommandArgs(List<String> inputArgs, String filter, String videoMap, int width, int height, String outputFile) {
        ArrayList<String> args = new ArrayList<>();
        args.add("-y");
        args.addAll(inputArgs);
        args.add("-filter_complex");
        args.add(filter);
        args.add("-map");
        args.add(videoMap);
        args.add("-map");
        args.add("[outa]");
        args.add("-vsync");
        args.add("2");
        args.add("-s");
        args.add(width + "x" + height);
        args.add("-crf");
        args.add("25");
        args.add("-preset");
        args.add("ultrafast");
        args.add(outputFile);
        return args.toArray(new String[0]);
    }

    /**
     * Runs a merge command and tracks it. The statistics are reset and a log callback turns each
     * "time=" value into a percentage of totalDurationMs. isProcessing is set and the progress
     * dialog shown. On success the output goes to saveTask on a new or fresh thread; a failure
     * other than 255 shows an error.
     */
    public final void executeFfmpeg(String[] ffmpegCmd, String output) {
        progressPercent = 0;
        pendingOutputPath = output;
        if (ffmpegCmd.length != 0) {
            try {
                Config.resetStatistics();
                Config.enableLogCallback(new LogCallback() {
                    @Override
                    public void apply(final LogMessage logMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String text = logMessage.text;
                                // progress is read from the "time=" field of the ffmpeg log
                                Pattern p = Pattern.compile("(?<=time=)[\\d:.]*");
                                Scanner s = new Scanner(text);
                                int progress;
                                try {
                                    String line = s.findWithinHorizon(p, 0);
                                    if (line != null) {
                                        String[] time = line.split(":");
                                        if (totalDurationMs != 0L) {
                                            // time=00:01:30.50 is 90.5 seconds; with 181,000 ms in
                                            // total this is 90.5 / 181 × 100 = 50%. An empty
                                            // duration or a line that cannot be parsed gives 0,
                                            // which the high-water check ignores.
                                            int hours = Integer.parseInt(time[0]) * 3600;
                                            progress = (int) ((Integer.parseInt(time[1]) * 60 + hours + Float.parseFloat(time[2]))
                                                    / (totalDurationMs / 1000L) * 100.0F);
                                        } else {
                                            progress = (int) 0.0F;
                                        }
                                    } else {
                                        progress = (int) 0.0F;
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    progress = (int) 0.0F;
                                }
                                if (progress >= progressPercent) {
                                    progressPercent = progress;
                                    // Live progress stops at 99, so 100 appears only when the
                                    // completion callback reports success.
                                    updateProgress(VideoMergeActivity.this, progress > 99 ? 99 : progress);
                                }
                            }
                        });
                    }
                });
                isProcessing = true;
                showCancelDialog();
                FFmpeg.executeAsync(ffmpegCmd, new ExecuteCallback() {
                    @Override
                    public void apply(long executionId, int rc) {
                        if (rc == 0) {
                            updateProgress(VideoMergeActivity.this, 100);
                            isProcessing = false;
                            progressPercent = 0;
                            AlertDialog dialog = cancelDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The save copies the file this run wrote, recorded in
                            // pendingOutputPath when the run started.
                            pendingCopyPath = pendingOutputPath;
                            Thread thread = saveThread;
                            if (thread != null) {
                                // a thread can only be started once
                                if (thread.getState() != Thread.State.NEW) {
                                    thread = new Thread(saveTask);
                                    saveThread = thread;
                                }
                                thread.start();
                            }
                        } else {
                            if (rc != 255) {
                                AlertDialog dialog = cancelDialog;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                isProcessing = false;
                                progressPercent = 0;
                                Config.printLastCommandOutput(4);
                                String exception = getString(R.string.err_process_video);
                                LinearLayoutCompat button = ratioButton;
                                if (button != null) {
                                    Snackbar.make(button, exception, Snackbar.LENGTH_LONG).show();
                                }
                                return;
                            }
                            // 255: execution was cancelled
                            isProcessing = false;
                            AtomicLong counter = FFmpeg.executionIdCounter;
                            Config.nativeFFmpegCancel(0L);
                            progressPercent = 0;
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
                dismissLoading();
            }
        }
    }

    @Override
    public void setLineSpacing(float v) {
    }

    /**
     * Adds newly loaded clips and refreshes the preview. A pending pick error is reported first: 1
     * as a snackbar, 2 as an alert. The clips are added anyway and onValues reloads the selection.
     * The spinner shows only when the selected clip differs from the one loaded, and loadVideo
     * closes it on the first frame. If the list is still empty, the duration message is shown.
     */
    public final void onVideosLoaded(ArrayList<MediaItem3> newVideos) {
        int error = pickError;
        if (error != 1) {
            if (error == 2) {
                dismissLoading();
                if (AppUtils.isContextAlive(this)) {
                    showAlertDialog(getString(R.string.error_pick_video_duration_not_valid), getString(R.string.alert));
                }
            }
        } else {
            dismissLoading();
            showMessage(getString(R.string.err_select_video_merge));
        }
        ArrayList<MediaItem3> videos = videoList;
        if (videos != null) {
            videos.addAll(newVideos);
        }
        RecyclerView.Adapter listAdapter = adapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        ArrayList<MediaItem3> allVideos = videoList;
        if (allVideos != null && allVideos.size() > 0) {
            emptyView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            String current = currentVideoPath;
            if (current != null && !current.isEmpty() && videoList.get(selectedIndex) != null
                    && videoList.get(selectedIndex).getPath() != null && videoList.get(selectedIndex).getPath().length() > 0) {
                if (!currentVideoPath.equalsIgnoreCase(videoList.get(selectedIndex).getPath())) {
                    showLoading();
                } else {
                    dismissLoading();
                }
            }
            onValues(previewWidth, previewHeight, selectedSlot);
        } else {
            dismissLoading();
            showMessage(getString(R.string.error_pick_video_duration_not_valid));
        }
    }

    /**
     * Saves the background bitmap drawn by startMerge as a JPEG and then builds the merge command.
     * Doing the compression in the background keeps the UI thread free.
     */
    public class SaveBitmapTask extends AsyncTask {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public Object doInBackground(Object[] params) {
            // The bitmap is written at JPEG quality 100 to MediaSession.getTempBackgroundFile,
            // replacing any earlier file. buildMergeCommand reads that same location, and saveTask
            // deletes it after the share screen opens. The path is returned, or null on failure.
            Bitmap[] bitmaps = (Bitmap[]) params;
            VideoMergeActivity activity = VideoMergeActivity.this;
            Bitmap bitmap = bitmaps[0];
            File file = MediaSession.getTempBackgroundFile(activity);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            String jpegPath = null;
            if (activity != null) {
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    bitmap.compress(format, 100, stream);
                    stream.flush();
                    stream.close();
                    jpegPath = file.getAbsolutePath();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return jpegPath;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            // After the activity is destroyed no merge starts; otherwise the accumulators are
            // cleared, because buildMergeCommand appends to them. The output this time goes under
            // MediaSession.getBaseDirPath, and the free-space check and dialog match startMerge.
            if (!isDestroyed()) {
                dismissLoading();
                if (AppUtils.isContextAlive(VideoMergeActivity.this)) {
                    ffmpegInputs = "";
                    ffmpegFilter = "";
                    ffmpegMap = "";
                    String file = MediaSession.getBaseDirPath(VideoMergeActivity.this) + File.separator + FileUtils3.generateUniqueFileName("merge_video") + ".mp4";
                    if (hasEnoughSpace()) {
                        buildMergeCommand(videoList, outputWidth, outputHeight, file);
                    } else if (AppUtils.isContextAlive(VideoMergeActivity.this)) {
                        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("",
                                getString(R.string.err_no_space_merge_video), getString(R.string.label_ok));
                        dialogFragment.listener = MergeDialogCallback.instance;
                        Dialog dialog = dialogFragment.createDialog(VideoMergeActivity.this);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }
    }
}

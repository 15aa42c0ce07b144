package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.arthenica.mobileffmpeg.Config;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.audiovideoeditor.activity.TrimVideoActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.videcrop.VideoCropActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class VideoEditorFragment extends BaseFragment2 implements View.OnClickListener, MediaPicker.OnColorSelectListener, ControlsListener, MyCardViewNew.CardActionListener, RewardedAdManager.RewardedAdListener, OnLayerChangeListener, VideoFrameMetadataListener, AdEventListener {
    public static float stickerScale;
    public StickerView textStickerView;
    public SaveImageTask saveImageTask;
    public StickerView stickerView;
    public MyCardViewNew cardView;
    public int currentPosition;
    public String concatItemPath;
    public SeekBar bottomLayout2;
    public int alignmentMode;
    public LinearLayoutCompat toolbarLayout;
    public String outputPath;
    public int cropMode;
    public int audioDuration;
    public LinearLayoutCompat contentLayout;
    public int templateDuration;
    public CountDownTimerCompat countDownTimer;
    public String cardImagePath;
    public MediaExporter exporter;
    public Activity activity;
    public AlertDialog alertDialog2;
    public int lastCropWidth;
    public int frameCounter;
    public CardView cardView2;
    public int layerCount;
    public boolean isPlaying;
    public TextView titleText2;
    public TextView infoText;
    public ImageView previewImage2;
    public int editMode = 1;
    public boolean autoPlay = true;
    public int defaultBackgroundColor = ApiConfig.initialPage;
    public String concatSourcePath = "";
    public boolean backgroundChanged = false;
    public int selectedType = -1;
    public ArrayList<DesignData> undoStack = new ArrayList<>();
    public ArrayList<DesignData> redoStack = new ArrayList<>();
    public int stickerIndex = 0;
    public DesignData clipboardItem = new DesignData();
    public BackgroundData animationState = new BackgroundData();
    public boolean backPressPending = false;
    public LayerPosition currentLayer = new LayerPosition();
    public ArrayList<LayerPosition> exportStates = new ArrayList<>();
    public String audioUrl = "";
    public String audioExportPath = "";
    public String concatListPath = "";
    public long startTime = 0L;
    public long endTime = 0L;
    public long clipStartMs = 0L;
    public int exportProgress = 0;
    public boolean hasChanges = false;
    public int currentMode = 1;
    public String lastText = "";
    public int defaultMode = 0;
    public int requestCode = 777;
    public Bitmap backgroundBitmap3 = null;
    public Bitmap backgroundBitmap2 = null;
    public Bitmap changedImageStickerBitmap = null;
    public Bitmap overlayBitmap = null;
    public Bitmap changedStickerBitmap = null;
    public Bitmap blurBitmap = null;
    public Bitmap backgroundBitmap4 = null;
    public boolean isPaused = false;
    public boolean isDone;
    public float aspectRatio;
    public float aspectRatio2;
    public String ratioName;
    public boolean watermarkRemoved;
    public int currentFrame;
    public int clipCount;
    public boolean exportCancelled;
    public PlayerHelper playerHelper;


    public final void initCountDownTimer() {
        this.bottomLayout2.setMax(this.templateDuration);
        int maxValue = this.bottomLayout2.getMax();
        // A one-element array lets the anonymous timer change the counter, because captured locals
        // must be effectively final.
        int[] elapsed = {0};
        // Ticks once per second for templateDuration seconds, so elapsed[0] counts seconds on the
        // same scale as the seek bar max set above.
        this.countDownTimer = new CountDownTimerCompat(this.templateDuration * 1000, 1000L) {
            @Override
            public void onFinish() {
                bottomLayout2.setProgress(elapsed[0]);
                reloadImage(concatSourcePath, true, true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long secondsLeft = millisUntilFinished / 1000;
                int i = elapsed[0] + 1;
                elapsed[0] = i;
                int current = i;
                bottomLayout2.setProgress(elapsed[0]);
                // Within the crop window playback follows autoPlay, after it the video is muted
                if (cropMode != 0.0) {
                    // elapsed is incremented before this check, so the first tick sees 1. With
                    // cropMode 5, ticks 1–4 follow autoPlay and tick 5 onward is muted.
                    if (elapsed[0] < cropMode) {
                        if (autoPlay) resumePlayback();
                        else {
                            muteVideo();
                            muteAudioPlayer();
                        }

                    } else {
                        muteVideo();
                    }
                }
                // The UI update is posted only while the activity is alive, since the timer can
                // keep ticking after it is gone.
                if (AppUtils.isContextAlive(activity)) {
                    activity.runOnUiThread(new ExportUiRunnable(VideoEditorFragment.this));
                }
            }
        };
    }

    public final void cancelCountDownTimer() {
        try {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                // Clearing the field makes repeated calls do nothing. Anything thrown by cancel is
                // only recorded.
                this.countDownTimer = null;
            }
        } catch (Throwable e) {
            AppUtils.recordException2(new Throwable("NEWEditorFragment" + e));
        }
    }

    public void openVideoTools() {
        if (AppUtils.isContextAlive(activity) && this.isAdded()) {
            String path = String.valueOf(new File(this.concatSourcePath.replace("file://", "")));
            Intent intent = new Intent(this.activity, VideoTrimmerActivity.class);
            intent.putExtra("selected_video", path);
            intent.putExtra("bg_video", false);
            intent.putExtra("video_tools", true);
            startActivityForResult(intent, 777);
        }

    }

    public final void onImagePicked(String str) {
        String fileExtension = FileUtils3.getFileExtension(str);
        // The extension match is case-sensitive, so "JPG" or "PNG" falls into the invalid-file
        // branch.
        if (fileExtension.equals("jpg") || fileExtension.equals("png") || fileExtension.equals("jpeg")) {

            if (str != null) {
                // Images over 20 MiB (20 × 1024 × 1024 bytes) are rejected before any sticker or
                // background is created.
                if (new File(str).length() > 20971520) {
                    hideDefaultProgressBar();
                    showErrorMessage(getString(R.string.err_img_too_large));
                    FileUtils3.deleteFile(this.cardImagePath);
                    return;
                }
                // The path and backgroundChanged are set before the mode check. A mode other than
                // 1 or 2 records them without adding anything.
                this.cardImagePath = str;
                backgroundChanged = true;
                int mode = this.editMode;
                if (mode == 1) {
                    FileUtils3.ensureFileScheme(str);
                    addNewSticker(FileUtils3.ensureFileScheme(this.cardImagePath), stickerView, false);
                    return;
                } else if (mode == 2) {

                    applyMediaByMode(FileUtils3.ensureFileScheme(str), false);
                    return;
                }
                return;
            }
            hideDefaultProgressBar();
            if (AppUtils.isContextAlive(activity)) {
                Toast.makeText(this.activity, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
            }
        } else {
            hideDefaultProgressBar();
            showErrorMessage("Please select valid file");
            FileUtils3.deleteFile(this.cardImagePath);
        }

    }

    public void openTrimActivity() {
        String path = String.valueOf(new File(this.concatSourcePath.replace("file://", "")));
        Intent intent = new Intent(this.activity, TrimVideoActivity.class);
        intent.putExtra("videoPath", path);
        intent.putExtra("editor", isDone);
        startActivityForResult(intent, 7);
    }

    public void openVideoEditor() {

        File file = FileUtils3.pathToFile(this.concatSourcePath);
        if (file.exists()) {
            // Uses integer division: a 60 999 ms clip counts as 60 seconds and goes to the editor
            // screen, and only clips of 61 seconds or more go to the trimmer. If the file does not
            // exist, nothing opens.
            if (FileUtils3.getDurationIfExists(this.activity, file) / 1000 > 60) {
                Intent intent = new Intent(this.activity, VideoTrimmerActivity.class);
                intent.putExtra("selected_video", this.concatSourcePath);
                intent.putExtra("bg_video", false);
                intent.putExtra("video_tools", false);
                startActivityForResult(intent, 777);
            } else {
                Intent intent = new Intent(this.activity, BaseFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("video_opt", 1);
                bundle.putString("img_path", this.concatSourcePath);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 23);
                intent.putExtra("bundle", bundle);
                bundle.putFloat("image_ratio_width", this.aspectRatio);
                bundle.putFloat("image_ratio_height", this.aspectRatio2);
                intent.putExtra("reverse_screen", true);
                startActivityForResult(intent, 210);
            }
        }
    }

    public void openBackgroundEditor() {
        if (AppUtils.isContextAlive(this.activity) && this.isAdded()) {
            // The portrait background screen opens only while defaultBackgroundColor still equals
            // ApiConfig.initialPage, and any other value opens the landscape screen. Both return
            // with request code 3112.
            if (this.defaultBackgroundColor == ApiConfig.initialPage) {
                Intent intent = new Intent(this.activity, BackgroundActivityPortrait.class);
                Bundle bundle = new Bundle();
                bundle.putFloat("image_ratio_width", this.aspectRatio);
                bundle.putFloat("image_ratio_height", this.aspectRatio2);
                bundle.putInt("orientation", this.defaultBackgroundColor);
                bundle.putBoolean("bg_video", true);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 3112);
            } else {
                Intent intent = new Intent(this.activity, BackgroundActivityLandscape.class);
                Bundle bundle = new Bundle();
                bundle.putInt("orientation", this.defaultBackgroundColor);
                bundle.putFloat("image_ratio_width", this.aspectRatio);
                bundle.putFloat("image_ratio_height", this.aspectRatio2);
                bundle.putBoolean("bg_video", true);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 3112);
            }
        }

    }

    public void cropVideo() {
        String str = FileUtils3.pathToFile(this.concatSourcePath).getAbsolutePath();
        MediaMetadataRetriever mediaMetadataRetriever = null;
        FileInputStream inputStream = null;
        int intValue = 0;
        int intValue2 = 0;

        // Read the first frame to find the video resolution
        try {

            mediaMetadataRetriever = new MediaMetadataRetriever();
            FileInputStream fileInputStream = new FileInputStream(str);
            inputStream = fileInputStream;
            mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
            // getFrameAtTime can return null. The resulting NullPointerException falls into the
            // RuntimeException branch and leaves both sizes at 0.
            Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime();
            intValue = frameAtTime.getWidth();
            intValue2 = frameAtTime.getHeight();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The retriever and the stream are released on every path, including a failed read.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Pair<Integer, Integer> pair = new Pair<>(intValue, intValue2);
        if (!(pair.first.intValue() == 0 || pair.second.intValue() == 0)) {
            StringBuilder message = Helpers.newBuilder("OnClickCrop: Left is >  ");
            message.append(pair.first);
            message.toString();
            String str2 = "OnClickCrop: Right is > " + pair.second;
            this.lastCropWidth = pair.first.intValue();
            int intValue3 = pair.second.intValue();
            this.frameCounter = intValue3;

        }
        // If the frame could not be read, both sizes stay 0 and these fields keep their values
        // from an earlier call. They start at 0, so a failed first read always ends in this alert.
        // Either side under 100 pixels blocks cropping.
        if (this.lastCropWidth < 100 || this.frameCounter < 100) {
            pauseVideo();
            if (AppUtils.isContextAlive(this.baseActivity) && this.isAdded()) {
                ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(" Alert", "You can't crop the video due to video resolution is down.", "OK", "");
                fragment.listener = new CropDialogListener(this);
                Dialog buildDialog = fragment.createDialog(this.baseActivity);
                if (buildDialog != null) {
                    buildDialog.show();
                    return;
                }
                return;
            }
            return;
        }
        startActivityForResult(VideoCropActivity.newIntent(this.activity, this.concatSourcePath, this.ratioName, this.aspectRatio2, this.aspectRatio), 200);
        return;

    }

    @Override
    public void setTextScale(float textScale, int n) {
        OpacityState.textScale = textScale;
        this.backgroundChanged = true;
        if (this.textStickerView != null) {
            Sticker currentSticker = this.textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) currentSticker;
                textSticker.setTextScale(textScale, -16777216);
                textSticker.refresh();
                this.textStickerView.postInvalidate();
            }
        }
    }

    @Override
    public void setSkew(float v) {
        OpacityState.skew = v;
        this.backgroundChanged = true;
        if (this.textStickerView != null) {
            Sticker currentSticker = this.textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) currentSticker;
                // The skew is truncated to an int (for example, 2.7 becomes 2), while OpacityState
                // keeps the float.
                textSticker.setSkew((int) v);
                textSticker.refresh();
                this.textStickerView.postInvalidate();
            }
        }
    }

    @Override
    public void setPadding(int padding) {
        // The value is stored even when no text sticker is selected.
        OpacityState.padding = padding;
        this.backgroundChanged = true;
        if (this.textStickerView != null) {
            Sticker currentSticker = this.textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) currentSticker;
                textSticker.setPadding(padding);
                textSticker.refresh();
                this.textStickerView.postInvalidate();
                // Unlike the scale and skew setters, a padding change is also passed to
                // applyStickerAction.
                applyStickerAction(11, currentSticker);
            }
        }
        // Any open style fragment is refreshed so it shows the new padding. Both the fragment
        // found by tag and the one held in the tool's state are refreshed, and errors here are
        // only logged.
        FragmentManager supportFragmentManager = getLifecycleActivity().getSupportFragmentManager();
        if (supportFragmentManager != null) {
            TextToolFragment textToolFragment = (TextToolFragment) supportFragmentManager.findFragmentByTag(TextToolFragment.class.getName());
            if (textToolFragment != null) {
                try {
                    if (AppUtils.isContextAlive(textToolFragment.getLifecycleActivity())) {
                        FragmentManager supportFragmentManager2 = textToolFragment.getLifecycleActivity().getSupportFragmentManager();
                        Fragment fragment2 = textToolFragment.state != null ? textToolFragment.state.fragment : null;
                        TextStyleFragment textStyleFragment = (TextStyleFragment) supportFragmentManager2.findFragmentByTag(TextStyleFragment.class.getName());
                        if (textStyleFragment != null) {
                            textStyleFragment.refreshStyle();
                        }
                        if (!(textToolFragment.state == null || fragment2 == null)) {
                            if (fragment2 instanceof TextStyleFragment) {
                                ((TextStyleFragment) fragment2).refreshStyle();
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Writes an ffmpeg concat list that repeats the given file until the template duration is covered
    public final void writeVideoConcatList(String path) {
        try {
            File file = new File(this.concatListPath);
            if (file.exists()) {
                FileUtils3.deleteFile(file.getAbsolutePath());
            }
            if (!file.exists() ? !file.createNewFile() : false) {
                File file2 = new File(this.concatListPath);
                file2.createNewFile();
            }

            this.concatItemPath = path;
            FileUtils3.ensureFileScheme(this.concatItemPath);
            // The file was deleted just above, so opening it in append mode still starts from an
            // empty list.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
            int repeatStep = this.alignmentMode;
            int i;
            if (repeatStep != 0) {
                // Writes ceil(templateDuration / alignmentMode) lines. For example, a 10 second
                // template with a step of 3 runs i = 0..3, giving four entries that cover 12
                // seconds. A templateDuration of 0 or less writes no lines.
                for (i = 0; this.templateDuration > this.alignmentMode * i; i++) {
                    String format = String.format("file '%s'", FileUtils3.ensureFileScheme(this.concatItemPath));
                    try {
                        bw.append(format);
                        bw.newLine();
                    } catch (Throwable e) {

                        e.printStackTrace();

                    }
                }

                bw.close();
            } else {
                // With a step of 0, the product stays 0 and the loop condition would never turn
                // false, so the step is replaced by 1. This writes one entry per second of the
                // template. The field itself is changed, so later calls also see 1.
                this.alignmentMode = 1;
                for (i = 0; this.templateDuration > this.alignmentMode * i; i++) {
                    String format = String.format("file '%s'", FileUtils3.ensureFileScheme(this.concatItemPath));
                    try {
                        bw.append(format);
                        bw.newLine();
                    } catch (Throwable e) {
                        e.printStackTrace();

                    }

                }


                bw.close();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void writeImageConcatList() {

        try {
            File file = new File(this.audioExportPath);
            if (file.exists()) {
                FileUtils3.deleteFile(file.getAbsolutePath());
            }
            if (!file.exists() ? !file.createNewFile() : false) {
                File file2 = new File(this.audioExportPath);
                file2.createNewFile();
            }

            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
            int i;

            // Uses the same ceiling rule as the video list. A 30 second template with an 8 second
            // clip runs i = 0..3, giving four entries (32 seconds). audioDuration must be positive
            // whenever templateDuration is, or the condition never turns false.
            for (i = 0; this.templateDuration > this.audioDuration * i; i++) {
                String format = String.format("file '%s'", this.audioUrl);
                try {
                    bw.append(format);
                    bw.newLine();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            bw.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final boolean hasVideoTrack(String path) {
        boolean result = false;
        // Any failure while reading the metadata leaves the result false.
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            // Key 16 is METADATA_KEY_HAS_VIDEO, whose value is "yes" when the file has a video
            // track.
            String hasVideo = mmr.extractMetadata(16);

            if (hasVideo != null) {
                if (hasVideo.equals("yes")) {
                    result = true;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    // True when the array is not a 3x3 matrix or all its values are zero
    public final boolean isMatrixEmpty(float[] values) {
        if (values != null && values.length == 9) {
            boolean hasValue = false;
            for (float value : values) {
                if (value != 0.0) {
                    hasValue = true;
                }
            }
            return !hasValue;
        }
        return true;
    }

    public final boolean isWatermarkRewardExpired() {
        String rewardTime = SessionManager.getInstance().preferences.getString("reward_time_watermark", "0");
        boolean before;
        // "0" is the default when no reward time was stored, and it counts as expired.
        if (!rewardTime.equals("0")) {
            try {
                // Only a date strictly before today counts as expired, so a reward dated today is
                // still active. A stored date that fails to parse is treated as not expired.
                before = AppUtils.dateFormat.parse(rewardTime).before(AppUtils.dateFormat.parse(AppUtils.getCurrentDate()));
            } catch (Throwable e) {
                e.printStackTrace();
                before = false;
            }
        } else {
            before = true;
        }
        return before;
    }


    public final void runFFmpegCommand(String[] strArr, String finalOutputPath) {
        this.defaultMode = currentMode;
        // Starts at 0 so the forward-only check in the log callback accepts the first parsed
        // value.
        this.exportProgress = 0;
        prepareExport();
        Config.d();
        resetExportFiles();
        resetExportCounters();
        startTime = System.currentTimeMillis();
        Config.a = new ResultCallback() {

            @Override
            public void onResult(FfmpegLogMessage message) {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        hasChanges = true;

                        int progress = parseFfmpegProgress(VideoEditorFragment.this, message.text);
                        long clipStartSeconds = clipStartMs / 1000;
                        // Progress only moves forward. A parsed value lower than the highest seen
                        // so far is ignored, so the bar never jumps back. The shown value is held
                        // at 99, while exportProgress keeps the uncapped value.
                        if (progress >= exportProgress) {
                            exportProgress = progress;
                            if (progress > 99) {
                                progress = 99;
                            }
                            updateExportProgress(VideoEditorFragment.this, progress);
                        }
                    }
                });
            }
        };
        FfmpegExecutor.execute(strArr, new ProgressListener2() {
            @Override
            public void onProgress(long executionId, int returnCode) {
                // On success, finalOutputPath is deleted and outputPath is handed to
                // DownloadVideoTask. endTime pairs with startTime, which is set before the command
                // starts.
                if (returnCode == 0) {
                    exportProgress = 0;
                    exportCancelled = false;
                    FileUtils3.deleteFile(finalOutputPath);
                    endTime = System.currentTimeMillis();
                    new DownloadVideoTask().execute(outputPath);
                } else if (returnCode != 255) {
                    Config.b();
                    dismissLoadingDialog(VideoEditorFragment.this);
                    hasChanges = false;
                    exportCancelled = false;
                    if (cardView != null) {
                        Snackbar.make(cardView, R.string.err_process_video, Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    exportProgress = 0;
                    exportCancelled = false;
                }
            }
        });
    }
}

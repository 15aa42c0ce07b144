package unnamed;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class EditorFragment extends BaseFragment implements View.OnClickListener, MediaPicker.BaseListener, ControlsListener, MyCardViewNew.CardActionListener, ActionSheet.ActionSheetListener, ErrorListener, VideoFrameMetadataListener, EditorCallback  {

    public static float stickerScale;
    public StickerView stickerEditor;
    public StickerView textStickerEditor;
    public ExportTask exportTask2;
    public StickerView stickerManager;
    public LinearLayout bottomLayout;
    public Gson gson;
    public String concatSourcePath;
    public SeekBar seekBar_zoom;
    public SimpleExoPlayer exoPlayer;
    public PathUtils audioInfo;
    public int audioDuration;
    public int cropMode;
    public PlaybackTimer countDownTimer;
    public Activity activity;
    public int currentProgress;
    public ImageView btnSample;
    public int lastCropWidth;
    public AudioController audioController;
    public NotificationManager notificationManager;
    public int lastCropHeight;
    public WaveformView waveformView;
    public ImageView previewImageView;
    public boolean isVideoReady;
    public ImageView btnPro;
    public TextView headerText;
    public ImageView backgroundImageView;
    public DesignData canvasView = new DesignData();
    public boolean isLockTrue = false;
    public String backgroundVideoPath = "";
    public int reEditId = -1;
    public boolean backgroundChanged = false;
    public Sticker currentSticker = null;
    public int TEXT_MODE = 1;
    public int STICKER_MODE = 2;
    public int editMode = -1;
    public BackgroundJson currentDesign = new BackgroundJson();
    public int selectedPosition = -1;
    public long videoDurationInMillis = 0L;
    public long audioDurationInMillis = 0L;
    public boolean isProcessing = false;
    public int currentModeInt = 2;
    public int readyCount = 0;
    public String pendingText = "";
    public boolean isPaused = true;
    public boolean lockMessageShown = false;
    public int videoTrimRequestCode = 777;
    public ArrayList<LayerItem> layerItems = new ArrayList<>();
    public float scaleRatio;
    public String selectedPath;
    public int pendingIndex;
    public int pendingCount;
    public boolean pendingFlag;

    public final void showSnackbar(String str) {
        TextView textView = this.headerText;
        if (textView != null && ActivityUtils.isContextAlive(this.activity)) {
            // Snackbar duration 0 is LENGTH_LONG. Nothing is shown when the header view is missing
            // or the activity is gone.
            Snackbar.make(textView, str, 0).show();
        }
    }

    @Override
    public void setOutlineWidth(int i) {
    }

    @Override
    public void moveDown() {

        // While the position is locked, the unlock hint is shown once. The next unlocked action
        // re-arms it.
        if (!isLockTrue) {
            lockMessageShown = false;
            Sticker current = currentSticker;
            // A text sticker in text mode goes to the text editor and an image sticker in sticker
            // mode to the sticker editor. Everything else goes to the sticker manager.
            if (current != null && (current instanceof TextSticker) && editMode == TEXT_MODE) {
                textStickerEditor.moveDown();
            }
            else if (current != null && (current instanceof ImageSticker) && editMode == STICKER_MODE) {
                stickerEditor.moveDown();
            }
            else {
                stickerManager.moveDown();
            }
        } else if (!lockMessageShown) {
            showLockMessage("Unlock your position");
            lockMessageShown = true;
        }
    }


    public final void loadAudioFile(String str) {

        if (ActivityUtils.isContextAlive(context) && isAdded()) {
            if (str != null && !str.isEmpty() && FileUtils3.fileExists(str)) {


                FilePathSource filePathSource = new FilePathSource(str);
                MetadataRetriever metadataRetriever = new MetadataRetriever(new ContextDataSource(context));

                try {
                    metadataRetriever.setDataSource(filePathSource);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // getDurationUs() is in microseconds, so dividing by 1000 gives milliseconds:
                // 12,345,678 µs becomes 12345 ms after the long cast.
                audioDurationInMillis = (long) (metadataRetriever.getDurationUs() / 1000.0f);

                if (audioDurationInMillis != 0) {
                    prepareAudioPlayer(str);

                    // The cast applies before the division, so this is whole seconds from
                    // truncated milliseconds: 12345 ms gives 12.
                    cropMode = (int) audioDurationInMillis / 1000;

                    audioInfo.durationSeconds = cropMode;
                    if (!(canvasView == null || canvasView.getAudioDuration() == null)) {
                        // Whether or not this is a re-edit, a stored duration other than -1 wins.
                        // A stored -1 means the full file length in seconds is used.
                        if (reEditId == -1) {
                            if (canvasView.getAudioDuration() != -1) {
                                audioDuration = canvasView.getAudioDuration();
                            } else {
                                audioDuration = (int) audioDurationInMillis / 1000;
                            }
                        } else if (canvasView.getAudioDuration() == -1) {
                            audioDuration = (int) audioDurationInMillis / 1000;
                        } else {
                            audioDuration = canvasView.getAudioDuration();
                        }
                        // The current path is recorded only when the canvas holds an audio
                        // duration, even though the player was already prepared.
                        PathUtils.getInstance().currentPath = str;
                    }
                } else {
                    // Fall back to the content resolver, then to the player, when the metadata has no duration
                    audioDurationInMillis = FileUtils3.getDurationFromUri(context, Uri.parse(FileUtils3.ensureFileScheme(str)));

                    if (audioDurationInMillis != 0) {
                        prepareAudioPlayer(str);


                        cropMode = (int) audioDurationInMillis / 1000;

                        audioInfo.durationSeconds = cropMode;

                        if (canvasView != null && canvasView.getAudioDuration() != null) {
                            if (reEditId == -1) {
                                if (canvasView.getAudioDuration() == -1) {
                                    audioDuration = (int) audioDurationInMillis / 1000;
                                } else audioDuration = canvasView.getAudioDuration();
                            } else if (canvasView.getAudioDuration() == -1) {
                                audioDuration = (int) audioDurationInMillis / 1000;
                            } else audioDuration = canvasView.getAudioDuration();
                            PathUtils.getInstance().currentPath = str;
                        }
                    } else if (audioDurationInMillis == 0) {
                        // This is the third source, after the metadata retriever and the content
                        // resolver. The player is prepared only when one of the first two gives a
                        // non-zero duration.
                        audioDurationInMillis = exoPlayer.getDuration();

                        // All three sources reported 0, so nothing is prepared and a report goes
                        // to Crashlytics instead.
                        if (audioDurationInMillis == 0) {
                            String buildErrorReport = ActivityUtils.buildErrorReport("NEWEditorFragment",
                                    "getAudioDuration()", "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given Audio Duration !!", Helpers.concatTwo(
                                            "AudioPath :- ", str),
                                    21101,
                                    getString(com.karumi.dexter.R.string.app_name),
                                    Helpers.newBuilder(
                                            "MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to File Info !! ||  audioDurationInMillis = ")
                                            .append(audioDurationInMillis)
                                            .toString());

                            if (FirebaseCrashlytics.getInstance() != null) {
                                Helpers.recordMessage(buildErrorReport, FirebaseCrashlytics.getInstance());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An ad-free purchase hides both views whatever the flags say. Otherwise hideAll takes
     * precedence over hideProButton.
     */
    public final void updateVisibility(boolean hideProButton, boolean hideAll) {
        if (!AppConfig.getInstance().isPurchasedAdFree()) {
            String servicePrefix = ApiConstants.servicePrefix;
            if (hideAll) {
                btnPro.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else if (hideProButton) {
                btnPro.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                btnPro.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {

            btnPro.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShadowRadius(int i) {
        // The radius is ignored; the only effect is resetting selectedPosition to its initial -1.
        selectedPosition = -1;
    }

    public final TextStickerData createTextSticker(String str) {
        TextStickerData textJson = new TextStickerData();
        // New text starts at (20, 20) with a size that scales with stickerScale: a scale of 1.5
        // gives 30.
        Float valueOf = 20.0f;
        textJson.setXPos(valueOf);
        textJson.setYPos(valueOf);
        textJson.setText(str);
        textJson.setSize(stickerScale * 20.0f);
        // Formatting 0 as six hex digits gives "#000000", which is black.
        textJson.setColor(String.format("#%06X", 0));
        textJson.setTextAlign(2);
        textJson.setFontName("fonts/Chivo-Light.ttf");
        Double valueOf2 = 0.0d;
        textJson.setAngle(valueOf2.doubleValue());
        return textJson;
    }


    public final void startCountDownTimer() {
        PlaybackTimer cDTimer = this.countDownTimer;
        if (cDTimer != null) {
            // Locking the timer keeps its paused flag and ticker consistent. A new ticker starts
            // from the remaining time, so playback resumes instead of restarting. Clearing paused
            // makes a second call a no-op.
            synchronized (cDTimer) {
                if (cDTimer.paused) {
                    cDTimer.ticker = new PlaybackTicker(cDTimer, cDTimer.remainingMillis, cDTimer.intervalMillis);
                    cDTimer.ticker.start();
                    cDTimer.paused = false;
                }
            }
        }
    }

    @Override
    public void resetPosition() {

        // Same lock and routing rules as moveDown.
        if (!isLockTrue) {
            lockMessageShown = false;
            Sticker current = currentSticker;
            if (current != null && (current instanceof TextSticker) && editMode == TEXT_MODE) {
                textStickerEditor.resetPosition();
            }
            else if (current != null && (current instanceof ImageSticker) && editMode == STICKER_MODE) {
                stickerEditor.resetPosition();
            }
            else {
                stickerManager.resetPosition();
            }
        } else if (!lockMessageShown) {
            showLockMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    public final Gson getGson() {
        if (this.gson == null) {
            // Built lazily, once. Only @Expose fields are written, and NaN or infinite floats are
            // written out instead of causing an error.
            this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return this.gson;
    }


    public final void handleVideoSelection(String str) {

        // str must not be null, because isEmpty() is called on it before any null check.
        if (ActivityUtils.isContextAlive(activity) && isAdded() && !str.isEmpty()) {
            if (!FileUtils3.isVideoFile(str)) {
                Snackbar.make(headerText, "Please select mp4 video.", 0).show();
            } else if (!str.isEmpty()) {
                File file = new File(str);
                long durationFromFile = FileUtils3.getDurationFromFile(activity, file);
                long sizeInKb = file.length() / 1024;
                // Clips of 4000 ms or longer, or 50 KB or larger, go to the trimmer first. Request
                // code 777 is the same value as videoTrimRequestCode.
                if (durationFromFile >= 4000 || sizeInKb >= 50) {
                    startActivityForResult(
                            new Intent(activity, VideoTrimmerActivity.class)
                                    .putExtra(
                                            "selected_video",
                                            str),
                            777);
                } else if (!(durationFromFile == 0 || sizeInKb == 0)) {

                    backgroundChanged = true;
                    backgroundVideoPath = FileUtils3.ensureFileScheme(str);

                    prepareVideoFile(backgroundVideoPath, true, false);
                }
            } else {
                Toast.makeText(
                        activity,
                        getString(com.socialmediavideoadsmaker.R.string.toast_cannot_retrieve_selected_video),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {

        // A colour background replaces both the background image and the background video.
        backgroundChanged = true;
        currentDesign.setBackgroundImage("");
        backgroundVideoPath = "";
        // The mask keeps only the RGB bytes of the ARGB int: 0xFF336699 is stored as "#336699".
        currentDesign.setBackgroundColor(String.format("#%06X", 16777215 & alpha));
        // The bitmap is cleared so the plain colour set next is what shows.
        backgroundImageView.setImageBitmap(null);
        backgroundImageView.setBackgroundColor(alpha);
        applyStickerAction(12, null);

    }

    public final DesignData getNewMasterJson(DesignData designJson) {
        DesignData copy;
        try {
            // Returns null when cloning fails, so callers must handle a null copy.
            copy = designJson.clone();
        } catch (Throwable th) {
            String message = "getNewMasterJson: FAIL" + th;
            copy = null;
        }
        return copy;
    }

    public final ArrayList<TimelineRange> swapValues(ArrayList<TimelineRange> arrayList, int i, int i2) {
        // Indices at or beyond the size leave the list untouched. The same list instance is
        // returned.
        if (arrayList.size() > i && arrayList.size() > i2) {
            Collections.swap(arrayList, i, i2);
        }
        return arrayList;
    }

    @Override
    public void moveRight() {

        // Same lock and routing rules as moveDown.
        if (!isLockTrue) {
            lockMessageShown = false;
            Sticker current = currentSticker;
            if (current != null && (current instanceof TextSticker) && editMode == TEXT_MODE) {
                textStickerEditor.moveRight();
            }
            else if (current != null && (current instanceof ImageSticker) && editMode == STICKER_MODE) {
                stickerEditor.moveRight();
            }
            else {
                stickerManager.moveRight();
            }
        } else if (!lockMessageShown) {
            showLockMessage("Unlock your position");
            lockMessageShown = true;
        }
    }


    @Override
    public void deleteText() {
        setEditMode(2);
    }

    public final void finishVideoSetup(String str) {
        String str2 = this.concatSourcePath;
        if (ActivityUtils.isContextAlive(context) && isAdded()) {
            if (str2 != null && !str2.isEmpty() && FileUtils3.fileExists(str2)) {

                FilePathSource filePathSource = new FilePathSource(str2);
                MetadataRetriever metadataRetriever = new MetadataRetriever(new ContextDataSource(context));

                try {
                    metadataRetriever.setDataSource(filePathSource);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Same microsecond-to-millisecond conversion as for audio. A 0 here sends the
                // lookup to the content resolver and then to the shared player.
                videoDurationInMillis = (long) (metadataRetriever.getDurationUs() / 1000.0f);

                if (videoDurationInMillis == 0) {


                    videoDurationInMillis = FileUtils3.getDurationFromUri(activity, Uri.parse(FileUtils3.ensureFileScheme(str2)));
                    if (videoDurationInMillis != 0) {

                        SetSeekBar(videoDurationInMillis);

                    } else if (videoDurationInMillis == 0) {

                        videoDurationInMillis = PlayerManager.getInstance().player.getDuration();

                        if (videoDurationInMillis == 0) {
                            String buildErrorReport = ActivityUtils.buildErrorReport("NEWEditorFragment", "getFileInfo()",
                                    "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given File Info !!", Helpers.concatTwo(
                                            "VideoPath :- ", str2),
                                    21101,
                                    getString(com.karumi.dexter.R.string.app_name),
                                    Helpers.newBuilder(
                                            "MediaMetadataRetriever & M4M  & Exoplayer getDuration()  both are failed to File Info !! ||  videoDurationInMillis = ")
                                            .append(videoDurationInMillis)
                                            .toString());
                            if (FirebaseCrashlytics.getInstance() != null) {
                                Helpers.recordMessage(buildErrorReport, FirebaseCrashlytics.getInstance());
                            }
                        }
                    }

                }
            }
        }
        // Continue only once every pending preparation step has reported in
        if (!isPaused) {
        } else if (readyCount == this.currentModeInt) {


                // The counter is reset before anything else so the next round of preparation
                // counts from zero.
                readyCount = 0;
                hideDefaultProgressBar();
                try {
                    // Without a background video there is nothing to process, so the busy flag is
                    // cleared and playback resumes with an error message.
                    if (this.backgroundVideoPath == null || this.backgroundVideoPath.isEmpty()) {
                        isProcessing = false;

                        togglePlayback();

                        Snackbar.make(headerText, getString(com.socialmediavideoadsmaker.R.string.err_process_video), 0).show();
                    } else {
                        processVideo(str);
                    }
                } catch (Throwable th) {
                    isProcessing = false;
                    togglePlayback();
                    Snackbar.make(headerText, getString(com.socialmediavideoadsmaker.R.string.err_process_video), 0).show();
                    th.printStackTrace();
                }

            }

    }


    public final void unmuteAudio() {
        SimpleExoPlayer simpleExoPlayer = this.exoPlayer;
        if (simpleExoPlayer != null) {
            // 1.0f is full volume for the player.
            simpleExoPlayer.setVolume(1.0f);
        }
    }



}

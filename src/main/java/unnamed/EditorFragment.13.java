package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import com.arthenica.mobileffmpeg.Config;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class EditorFragment extends BaseFragment2
        implements View.OnClickListener,
        ColorPicker.OnColorSelectListener, StickerActionListener, MyCardViewNew.CardActionListener,
        RewardedAdHelper.RewardedAdListener, OnLayerChangeListener, VideoFrameMetadataListener, AdEventListener {
    public SimpleExoPlayer exoPlayer;
    public MyCardViewNew cardView;
    public int currentPosition;
    public CardView cardView2;
    public Activity activity;
    public ProgressBar rewardProgressBar;
    public StickerView stickerView;
    public StickerView textStickerView;
    public StickerView imageStickerView;
    public ImageLoader2 requestManager;
    public boolean isPlaying = false;
    public ImageView playButton;
    public FrameLayout frameLayout;
    public boolean autoPlay = true;
    public SeekBar seekBar;
    public AlertDialog alertDialog2;
    public Runnable pendingRunnable;
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static float stickerScale;
    public boolean fullRefresh, isVideoReady;
    public String audioPath2 = "", outputPath;
    public boolean hasChanges2 = false;
    public Sticker selectedSticker = null;
    /**
     * -1 matches neither textStickerType (1) nor imageStickerType (2).
     */
    public int selectedType = -1;
    public ArrayList<DesignData> undoStack = new ArrayList<>();
    public ArrayList<DesignData> redoStack = new ArrayList<>();
    public DesignData clipboardItem = new DesignData();
    public boolean backPressPending = false;
    public LayerPosition currentLayer = new LayerPosition();
    public ArrayList<LayerPosition> exportStates = new ArrayList<>();
    public long startTime = 0L;
    public long endTime = 0L;
    /**
     * Runs 0 to 100; an export starts it at 50.
     */
    public int exportProgress = 0;
    public boolean hasChanges = false;
    public int defaultMode = 1;
    public String lastText = "";
    public int exportCount = 0;
    public String lockMessage = "";
    public boolean lockNotified = false;
    public boolean isLocked = false;

    public int requestCode = 777;
    public LinearLayoutCompat bottomBar;

    public int animationEndSecond;
    public int videoDurationSeconds;
    public TickTimer countDownTimer;
    public int savedPosition;
    public NotificationManager notificationManager;
    public y7 progressHelper;
    public boolean isStickerAnimating;
    public ImageView btnMenu;
    public float aspectRatio;
    public int frameIndex;
    public boolean exportCancelled;
    public String templateName;

    public final void syncStickerFragments(
            TextJson newText, StickerData newSticker, boolean refreshFragment) {
        // Missing text fields take defaults: white, opacity 100, angle 360, no underline, zero
        // shadow and spacing; size is always 15.
        if (AppUtils.isContextAlive(getLifecycleActivity()) && isAdded() && newText != null) {
            OpacityState.shadowDistance = newText.getShadowDistance() != null
                    ? newText.getShadowDistance().floatValue() : 0.0f;
            OpacityState.fontName = newText.getFontName() != null
                    ? newText.getFontName() : "";
            int color = newText.getColor() != null
                    ? Color.parseColor(newText.getColor()) :
                    Color.parseColor("#FFFFFF");
            OpacityState.color = color;
            // Opacity is cut to an integer before it becomes a float, so 75.6 becomes 75.0.
            float convertColor = newText.getOpacity() != null
                    ? newText.getOpacity().intValue() : 100.0f;
            OpacityState.opacity = convertColor;
            float latterSpacing = newText.getLatter_spacing() != null
                    ? newText.getLatter_spacing().floatValue() : 0.0f;
            OpacityState.letterSpacing = latterSpacing;
            float lineSpacing = newText.getLine_spacing() != null
                    ? newText.getLine_spacing().floatValue() : 0.0f;
            OpacityState.lineSpacing = lineSpacing;
            float angle = newText.getAngle() != null
                    ? newText.getAngle().floatValue() : 360.0f;
            OpacityState.angle = angle;
            OpacityState.defaultSize = 15.0f;
            boolean underline = newText.getUnderline() != null
                    ? newText.getUnderline().booleanValue() : false;
            OpacityState.underline = underline;
            if (newText.getTextStyle() != null) {
                newText.getTextStyle().intValue();
            }
            newText.toString();
            // With refreshFragment the open TextEditFragment reapplies the bundle; otherwise only
            // its textJson field is replaced.
            if (refreshFragment) {
                Bundle bundle = new Bundle();
                // The bundle is filled only while the activity is alive; otherwise it stays empty.
                if (AppUtils.isContextAlive(activity)) {
                    bundle.putSerializable("text_sticker", newText);
                }
                fd supportFragmentManager =
                        getLifecycleActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    // The fragment is found by its class name, the same string
                    // addFragmentWithAnimation passes along with the fragment.
                    TextEditFragment fragment =
                            (TextEditFragment) supportFragmentManager.I(TextEditFragment.class.getName());
                    if (fragment != null) {
                        fragment.applyBundle(bundle);
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                if (AppUtils.isContextAlive(activity)) {
                    bundle.putSerializable("text_sticker", newText);
                }

                fd supportFragmentManager =
                        getLifecycleActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    TextEditFragment fragment =
                            (TextEditFragment) supportFragmentManager.I(TextEditFragment.class.getName());
                    if (fragment != null) {
                        fragment.textJson = (TextJson) bundle.getSerializable("text_sticker");
                        fragment.textJson.toString();
                    }
                }
            }
        }

        // When both are given, this block runs second and its color, opacity, angle and size
        // overwrite the values just taken from the text.
        if (AppUtils.isContextAlive(getLifecycleActivity()) && isAdded() && newSticker != null) {
            // An empty color string also falls back to white here.
            int color = newSticker.getColor() != null &&
                    !newSticker.getColor().isEmpty() ?
                    Color.parseColor(newSticker.getColor()) :
                    Color.parseColor("#FFFFFF");
            OpacityState.color = color;
            float convertColor = newSticker.getOpacity() != null
                    ? newSticker.getOpacity().intValue() : 100.0f;
            OpacityState.opacity = convertColor;
            float angel = newSticker.getAngle() != null
                    ? newSticker.getAngle().floatValue() : 360.0f;
            OpacityState.angle = angel;

            OpacityState.defaultSize = 15;
            OpacityState.stickerImage = newSticker.getStickerImage() != null &&
                    !newSticker.getStickerImage().isEmpty() ?
                    newSticker.getStickerImage() : "";
            newSticker.toString();

            // Same split as for text: refresh the open LogoEditFragment, or only replace its
            // stickerData.
            if (refreshFragment) {
                Bundle bundle = new Bundle();
                if (AppUtils.isContextAlive(activity)) {
                    bundle.putSerializable("logo_sticker", newSticker);
                }

                fd supportFragmentManager =
                        getLifecycleActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    LogoEditFragment fragment =
                            (LogoEditFragment) supportFragmentManager.I(LogoEditFragment.class.getName());
                    if (fragment != null) {
                        fragment.applyBundle(bundle);
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                if (AppUtils.isContextAlive(activity)) {
                    bundle.putSerializable("logo_sticker", newSticker);
                }

                fd supportFragmentManager =
                        getLifecycleActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    LogoEditFragment fragment =
                            (LogoEditFragment) supportFragmentManager.I(LogoEditFragment.class.getName());
                    if (fragment != null) {
                        fragment.stickerData = (StickerData) bundle.getSerializable("logo_sticker");
                    }
                }
            }
        }
    }

    public final void resumeVideo() {
        // Both branches restart playback from audioPath2; fullRefresh only chooses how much is
        // refreshed first.
        if (VideoPlayerManager.getInstance().player != null) {
            if (fullRefresh) {
                refreshAll(this);
                startPlayback(audioPath2, true, true);
            } else {
                refreshPartial(this);
                startPlayback(audioPath2, true, true);
            }
            // The play icon is changed only on API 21 and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playButton.setImageResource(R.drawable.ic_editor_play);
            }
        }
        // playVideo runs whether or not a player exists.
        playVideo();
    }

    public final void addFragmentWithAnimation(Fragment targetFragment) {
        try {
            targetFragment.getClass().getName();
            // Every step is wrapped, so a failure is only printed and never reaches the caller.
            if (AppUtils.isContextAlive(getLifecycleActivity()) && isAdded()) {
                try {
                    fd fragmentManager = getFragmentManager();
                    if (fragmentManager != null &&
                            fragmentManager.K() > 0) {
                        fragmentManager.Y();
                    } else {
                        getChildFragmentManager().K();
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }

                fd supportFragmentManager =
                        getLifecycleActivity().getSupportFragmentManager();

                if (supportFragmentManager != null) {
                    pc transaction = new pc(supportFragmentManager);
                    transaction.j(R.anim.bottom_to_top_enter_anim,
                            R.anim.bottom_to_top_exit_anim);
                    transaction.c(targetFragment.getClass().getName());

                    transaction.i(R.id.layoutTextFragment,
                            targetFragment, targetFragment.getClass().getName());

                    transaction.e();

                    try {
                        // The container animates in only when it was not visible; portrait slides
                        // it up from the bottom, landscape in from the right.
                        if (frameLayout.getVisibility() != View.VISIBLE) {
                            android.view.animation.Animation animation;
                            if (getResources().getConfiguration().orientation ==
                                    Configuration.ORIENTATION_PORTRAIT) {
                                animation = AnimationUtils.loadAnimation(activity,
                                        R.anim.bottom_to_top_enter_anim);
                            } else {
                                animation = AnimationUtils.loadAnimation(activity,
                                        R.anim.right_to_left_enter_anim);
                            }
                            frameLayout.setVisibility(View.VISIBLE);
                            frameLayout.startAnimation(animation);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void playShakeAnimation() {
        try {
            // Each view shakes for 700 ms with repeat(2); if the first call throws, the second
            // view is not shaken.
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(2)
                    .playOn(textStickerView);

            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(2)
                    .playOn(stickerView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRetryRewardedAdProgress() {
        if (rewardProgressBar != null) {
            rewardProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRetryRewardedAd() {
        // The progress bar is hidden even when the activity is gone and no ad is shown.
        if (rewardProgressBar != null) {
            rewardProgressBar.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity)) {
            AdManager2.getInstance().showRewardedAd(this, activity);
        }
    }

    @Override
    public void showKeyboard() {
        // While locked the message shows once; the flag resets on the next unlocked call, so a
        // later lock shows it again.
        if (!isLocked) {
            lockNotified = false;
            // The text and image views are used only when the sticker class and selectedType
            // agree; every other case goes to stickerView.
            if (selectedSticker != null && selectedSticker
                    instanceof TextSticker && selectedType == textStickerType) {
                textStickerView.editSelectedSticker();
            } else if (selectedSticker != null && selectedSticker
                    instanceof ImageSticker && selectedType == imageStickerType) {
                imageStickerView.editSelectedSticker();
            } else {
                stickerView.editSelectedSticker();
            }
        } else {
            if (!lockNotified) {
                showLockMessage("Unlock your position");
                lockNotified = true;
            }
        }
    }

    public int textStickerType = 1;
    public int imageStickerType = 2;
    public ImageView btnUndo;
    public ImageView btnRedo;

    // Applies one recorded change to a copy of the current design and saves it
    public final void applyStickerChange(int mode, DesignData designData) {
        // Modes: 0, 4 and 8 add an image sticker, sticker or text; 1/3, 5/7 and 9/11 overwrite the
        // entry with the same id; 2, 6 and 10 remove it; 12 overwrites the background; 14 moves a
        // sticker layer. Any other mode saves the copy unchanged.
        try {
            // With a null clipboardItem or a null copy nothing is applied and nothing is saved.
            if (clipboardItem != null) {
                // The copy is edited and clipboardItem is replaced only after the switch, so an
                // exception in any case leaves the previous state in place and skips the save.
                DesignData item = copyEditState(clipboardItem);
                if (item != null) {
                    // Change fields are cleared on the copy so the saved state carries the applied
                    // result, not the change that produced it.
                    item.setChangedImageStickerJson(null);
                    item.setChangedStickerJson(null);
                    item.setChangedTextJson(null);
                    item.setChangedBackgroundJson(null);
                    item.setChangedLayerJson(null);
                }
                if (item != null) {
                    switch (mode) {
                        case 0:
                            if (item.getImageStickerJson() != null) {
                                item.getImageStickerJson().add(
                                        designData.getChangedImageStickerJson());
                            }
                            break;
                        case 1:
                            if (item.getImageStickerJson() != null &&
                                    item.getImageStickerJson().size() > 0) {
                                // Only the first entry with a matching id is changed; a change
                                // whose id matches no entry is dropped without notice.
                                for (ImageSticker cTs : item.getImageStickerJson()) {
                                    if (cTs != null &&
                                            cTs.getId() != null &&
                                            designData.getChangedImageStickerJson() != null &&
                                            cTs.getId() ==
                                                    designData.getChangedImageStickerJson().getId()) {
                                        cTs.setAllValues(designData.getChangedImageStickerJson());
                                        break;
                                    }
                                }
                            }
                            break;
                        case 2: {
                            if (item.getImageStickerJson() != null &&
                                    item.getImageStickerJson().size() > 0) {
                                for (ImageSticker cTs : item.getImageStickerJson()) {
                                    if (cTs != null &&
                                            cTs.getId() != null &&
                                            designData.getChangedImageStickerJson() != null &&
                                            cTs.getId() ==
                                                    designData.getChangedImageStickerJson().getId()) {
                                        // Removal inside the for-each works only because the loop
                                        // breaks right after it; going on iterating would throw
                                        // ConcurrentModificationException.
                                        item.getImageStickerJson().remove(cTs);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                        case 3:
                            if (item.getImageStickerJson() != null &&
                                    item.getImageStickerJson().size() > 0) {
                                for (ImageSticker cTs : item.getImageStickerJson()) {
                                    if (cTs != null &&
                                            cTs.getId() != null &&
                                            designData.getChangedImageStickerJson() != null &&
                                            cTs.getId() ==
                                                    designData.getChangedImageStickerJson().getId()) {
                                        cTs.setAllValues(designData.getChangedImageStickerJson());
                                        break;
                                    }
                                }
                            }
                            break;
                        case 4:
                            if (item.getStickerJson() != null) {
                                item.getStickerJson().add(designData.getChangedStickerJson());
                            }
                            break;
                        case 5:
                            if (item.getStickerJson() != null &&
                                    item.getStickerJson().size() > 0) {
                                for (StickerData stickerData : item.getStickerJson()) {
                                    if (stickerData != null &&
                                            stickerData.getId() != null &&
                                            designData.getChangedStickerJson() != null &&
                                            stickerData.getId() ==
                                                    designData.getChangedStickerJson().getId()) {
                                        stickerData.setAllValues(designData.getChangedStickerJson());
                                        break;
                                    }
                                }
                            }
                            break;
                        case 6:
                            if (item.getStickerJson() != null &&
                                    item.getStickerJson().size() > 0) {
                                for (StickerData cTs : item.getStickerJson()) {
                                    if (cTs != null &&
                                            cTs.getId() != null &&
                                            designData.getChangedStickerJson() != null &&
                                            cTs.getId() ==
                                                    designData.getChangedStickerJson().getId()) {
                                        // Same rule as the image case: the break must directly
                                        // follow the removal.
                                        item.getStickerJson().remove(cTs);
                                        break;
                                    }
                                }
                            }
                            break;
                        case 7:
                            if (item.getStickerJson() != null &&
                                    item.getStickerJson().size() > 0) {
                                for (StickerData cTs : item.getStickerJson()) {
                                    if (cTs != null &&
                                            cTs.getId() != null &&
                                            designData.getChangedStickerJson() != null &&
                                            cTs.getId() ==
                                                    designData.getChangedStickerJson().getId()) {
                                        cTs.setAllValues(designData.getChangedStickerJson());
                                        break;
                                    }
                                }
                            }
                            break;
                        case 8:
                            if (item.getTextJson() != null) {
                                item.getTextJson().add(designData.getChangedTextJson());
                            }
                            break;
                        case 9:
                            if (item.getTextJson() != null &&
                                    item.getTextJson().size() > 0) {
                                for (TextJson imageSticker : item.getTextJson()) {
                                    if (imageSticker != null &&
                                            imageSticker.getId() != null &&
                                            designData.getChangedTextJson() != null &&
                                            imageSticker.getId() ==
                                                    designData.getChangedTextJson().getId()) {
                                        // Text changes are applied from clone(), unlike image and
                                        // sticker changes, which pass the change object itself.
                                        imageSticker.setAllValues(
                                                designData.getChangedTextJson().clone());
                                        break;
                                    }
                                }
                            }
                            break;
                        case 10:
                            if (item.getTextJson() != null &&
                                    item.getTextJson().size() > 0) {
                                for (TextJson imageSticker : item.getTextJson()) {
                                    if (imageSticker != null &&
                                            imageSticker.getId() != null &&
                                            designData.getChangedTextJson() != null &&
                                            imageSticker.getId() ==
                                                    designData.getChangedTextJson().getId()) {
                                        // Same rule again: remove, then break at once.
                                        item.getTextJson().remove(imageSticker);
                                        break;
                                    }
                                }
                            }
                            break;
                        case 11:
                            if (item.getTextJson() != null &&
                                    item.getTextJson().size() > 0) {
                                for (TextJson imageSticker : item.getTextJson()) {
                                    if (imageSticker != null &&
                                            imageSticker.getId() != null &&
                                            designData.getChangedTextJson() != null &&
                                            imageSticker.getId() ==
                                                    designData.getChangedTextJson().getId()) {
                                        imageSticker.setAllValues(
                                                designData.getChangedTextJson().clone());
                                        break;
                                    }
                                }
                            }
                            break;
                        case 12:
                            if (item.getBackgroundJson() != null) {
                                item.getBackgroundJson().setAllValues(
                                        designData.getChangedBackgroundJson());
                            }
                            break;
                        case 14:
                            // Reordering needs a non-empty layer list; only its from and to
                            // positions are used, and the sticker list is reordered in place and
                            // then set back.
                            if (item.getStickerJson() != null &&
                                    designData.getChangedLayerJson() != null &&
                                    designData.getChangedLayerJson().getLayerPositionList() != null &&
                                    designData.getChangedLayerJson().getLayerPositionList().size() != 0) {
                                ArrayList<StickerData> modifiedStickers = item.getStickerJson();
                                this.reorderStickers(modifiedStickers,
                                        designData.getChangedLayerJson().getFromPosition(),
                                        designData.getChangedLayerJson().getToPosition());
                                item.setStickerJson
                                        (modifiedStickers);
                            }
                            break;
                        default:
                            break;
                    }
                    clipboardItem = item;
                    hasChanges2 = true;
                    // Every mode, including ones that change nothing, marks the design changed and
                    // saves it.
                    saveTemplate("");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public int addTextArtMode = 3;

    public final void launchMediaPicker(String adSource) {
        hideDefaultProgressBar();
        ArrayList<AppDetails> apps = AdManager.getInstance().getAppList();
        String json = "";
        if (apps.size() > 0) {
            // The app list is shuffled in place so a random app is promoted; an empty list sends
            // an empty promo string.
            Collections.shuffle(apps);
            json = getGson().toJson(apps.get(0));
        }
        AdLauncher launcher = AdLauncher.getInstance();
        launcher.title = "";
        launcher.promoAppJson = json;
        launcher.showToolbar = true;
        launcher.showGallery = true;
        launcher.showCamera = true;
        launcher.showCrop = true;
        launcher.showAds = true;
        launcher.showPreview = true;
        launcher.source = adSource;
        launcher.isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        launcher.showVideo = true;
        launcher.showPromo = true;
        launcher.listener = this;
        // The result comes back with request code 111.
        AdLauncher.getInstance().launch(null, this, 111);
    }

    public final void createPlaybackTimer() {
        // The seek bar counts whole seconds: a 15 s video gives max 15 and a 15000 ms timer
        // ticking every 1000 ms.
        seekBar.setMax(videoDurationSeconds);
        seekBar.getMax();
        // Seconds elapsed; an array so the timer callbacks can update it
        final int[] elapsed = {0};
        // The duration is multiplied as int, which stays exact up to 2,147,483 seconds.
        countDownTimer = new TickTimer(videoDurationSeconds * 1000, 1000L) {
            @Override
            public void onFinish() {
                // On finish the bar shows the last count, both players rewind to 0 and a new timer
                // starts, so playback loops; the new timer counts from 0 in its own array.
                seekBar.setProgress(elapsed[0]);
                if (VideoPlayerManager.getInstance().player != null) {
                    VideoPlayerManager.getInstance().player.seekTo(0L);
                }
                if (exoPlayer != null) {
                    exoPlayer.seekTo(0L);
                }
                createPlaybackTimer();
                startTimer();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                elapsed[0]++;
                seekBar.setProgress(elapsed[0]);
                // An animationEndSecond of 0 turns this off. Before that second stickers animate
                // only with autoPlay; from that second on they stop.
                if (animationEndSecond != 0) {
                    if (elapsed[0] < animationEndSecond) {
                        if (autoPlay) {
                            playStickerAnimation();
                        } else {
                            stopStickerAnimation();
                            resetStickerAnimation();
                        }
                    } else {
                        stopStickerAnimation();
                    }
                }
                // UI work goes through runOnUiThread and is skipped once the activity is gone.
                if (AppUtils.isContextAlive(activity)) {
                    activity.runOnUiThread(new TimerTickRunnable(EditorFragment.this));
                }
            }
        };
    }

    public final void updateUndoRedoButtons() {
        if (btnUndo != null) {
            // Undo needs at least two entries, so a single entry leaves it disabled; redo needs
            // one.
            if (undoStack != null && undoStack.size() > 1) {
                btnUndo.setEnabled(true);
                btnUndo.setImageResource(R.drawable.ic_editor_undo_arrow);
            } else {
                btnUndo.setEnabled(false);
                btnUndo.setImageResource(R.drawable.ic_editor_undo_arrow_disable);
            }
        }
        if (btnRedo != null) {
            if (redoStack != null && redoStack.size() > 0) {
                btnRedo.setEnabled(true);
                btnRedo.setImageResource(R.drawable.ic_editor_redo_arrow);
            } else {
                btnRedo.setEnabled(false);
                btnRedo.setImageResource(R.drawable.ic_editor_redo_arrow_disable);
            }
        }
    }

    public Bitmap backgroundBitmap = null;
    public Bitmap stickerBitmap = null;

    /**
     * Export progress runs from 50 to 100 here: the bar starts half full, and progress read from
     * the FFmpeg log fills the rest. While running it is capped at 98, so only a zero return code
     * shows 100.
     */
    public final void processVideo(String[] cmd, final String filePath) {
        Arrays.toString(cmd);
        exportCount = defaultMode;
        hasChanges = true;
        hideDefaultProgressBar();
        exportProgress = 50;
        Config.d();
        prepareExport();
        resetCounters();
        startTime = System.currentTimeMillis();
        Config.a =
                new hx() {
                    @Override
                    public void a(ix logMessage) {
                        // Log callbacks are posted to the main thread before they touch fields and
                        // views.
                        MainThread.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        hasChanges = true;
                                        int progressResult =
                                                parseFfmpegProgress(
                                                        EditorFragment.this, logMessage.c);
                                        // Progress only moves forward. A log line parsed as 30
                                        // shows 80; a later line parsed as 20 (70) is ignored.
                                        if ((progressResult + 50) > exportProgress) {
                                            exportProgress = progressResult + 50;
                                            updateExportProgress(
                                                    EditorFragment.this,
                                                    exportProgress > 98 ? 98 : exportProgress);
                                        }
                                    }
                                });
                    }
                };
        ex.b(
                cmd,
                new dx() {
                    @Override
                    public void a(long executionId, int returnCode) {
                        // Return code 0 is success; only here is the file at filePath deleted and
                        // the result at outputPath handed to DownloadVideoTask.
                        if (returnCode == 0) {
                            // exportProgress goes back to its starting value of 50 while the bar
                            // is set to 100 directly.
                            exportProgress = 50;
                            updateExportProgress(EditorFragment.this, 100);
                            exportCancelled = false;
                            dismissLoadingDialog(EditorFragment.this);
                            FileUtils3.deleteFile(filePath);
                            endTime = System.currentTimeMillis();
                            new DownloadVideoTask().execute(new String[]{outputPath});
                        } else if (returnCode == 255) {
                            exportProgress = 0;
                            exportCancelled = false;
                        } else {
                            Config.b();
                            exportProgress = 50;
                            dismissLoadingDialog(EditorFragment.this);
                            hasChanges = false;
                            exportCancelled = false;
                            // The Snackbar needs cardView as its anchor, so with no card a failure
                            // shows no message.
                            if (cardView != null) {
                                Snackbar.make(
                                                cardView,
                                                R.string.err_process_video,
                                                Snackbar.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }
                });
    }
}

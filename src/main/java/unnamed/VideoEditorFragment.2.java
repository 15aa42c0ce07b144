package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Video template editor screen. It holds the sticker views, preview playback state, the export
 * dialog and notification, and the watermark-removal choices.
 */
public class VideoEditorFragment extends BaseFragment2 implements
        View.OnClickListener,
        TextInputDialog.OnColorSelectListener,
        TextEditListener,
        MyCardViewNew.CardActionListener,
        RewardedAdHelper.RewardedAdListener,
        OnLayerChangeListener,
        VideoFrameMetadataListener,
        AdEventListener {
    public ImageView btnLock;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public ExportTask exportTask;
    public StickerView mainStickerView;
    public EditorListAdapter editorListAdapter;
    public MyCardViewNew cardView;
    public PlayerController playerController;
    public AlertDialog watermarkDialog;
    public LinearLayout bottomLayout;
    public ProgressBar rewardRetryProgressBar;
    public LinearLayout bottomToolbarContainer;
    public Gson gson;
    public LinearLayoutCompat btnAddText;
    public LinearLayoutCompat btnStickers;
    public LinearLayoutCompat btnCamera;
    public LinearLayoutCompat btnGraphics;
    public DurationPickerDialog durationPicker;
    public LinearLayoutCompat btnFrame;
    public LinearLayoutCompat btnLayer;
    public LinearLayoutCompat btnMyArt;
    public LinearLayoutCompat btnBackground;
    public int templateDurationSeconds;
    public LinearLayoutCompat btnMusic;
    public CountDownTimerCompat countDownTimer;
    public LinearLayoutCompat btnDuration;
    public float previewScale;
    public FrameJson frameJson;
    public ImageLoader imageLoader;
    public BackgroundJson backgroundJson;
    public Activity activity;
    public StickerJson stickerJson;
    public AlertDialog exportDialog;
    public TextJson textJson;
    public ProgressBar exportProgressBar;
    public TextView txtProgress;
    public CardView cardMainContainer;
    public ImageView backButton;
    public FileLoadTask imagePicker;
    public int currentFrameIndex;
    public ImageView btnShowSample;
    public VideoPicker videoPicker;
    public NotificationManager notificationManager;
    public y7 notificationBuilder;
    public ImageView borderImage;
    public boolean isClickLocked;
    public ImageView previewImage;
    /**
     * Together with clickUnlockRunnable, this is posted 500 ms after a guarded tap in the
     * watermark dialog.
     */
    public Handler clickHandler;
    public ImageView previewImage2;
    public Runnable clickUnlockRunnable;
    public ImageView backgroundImage;
    public ImageView btnLogo;
    public ImageView btnUndo;
    public TextView titleText;
    public ImageView btnRedo;
    public ImageView btnPlay;
    public ImageView btnVolume;
    public DesignData designData = new DesignData();
    public boolean isPositionLocked = false;
    public int editMode = 1;
    public boolean isTemplateChanged = false;
    public int orientation = Constants.ORIENTATION_PORTRAIT;
    public String audioPath = "";
    public EditorSticker selectedSticker = null;
    /**
     * Compared with selectedStickerType; -1 there means no sticker type is selected.
     */
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int selectedStickerType = -1;
    public ArrayList<DesignData> designDataList = new ArrayList<>();
    public ArrayList<DesignData> selectedDesignList = new ArrayList<>();
    public DesignData editedDesignData = new DesignData();
    public TemplateBackground templateBackground = new TemplateBackground();
    public List<EditorSticker> stickerList = new ArrayList<>();
    public DesignPage designPage = new DesignPage();
    public ArrayList<DesignPage> designPages = new ArrayList<>();
    /**
     * onDurationChanged keeps this equal to templateDurationSeconds * 1000.
     */
    public long templateDurationMillis = 0L;
    public boolean isSaved = false;
    public int exportQuality = 1;
    public int maxRetryCount = 3;
    public int retryCount = 0;
    public String exportFilePath = "";
    public String exportFileName = "";
    public boolean lockMessageShown = false;
    /**
     * Serves as the notification id, the PendingIntent request code and an intent extra.
     */
    public int notificationId = 777;
    public Bitmap frameBitmap = null;
    public Bitmap backgroundBitmap = null;
    public Bitmap stickerBitmap = null;
    public Bitmap textBitmap = null;
    public Bitmap overlayBitmap = null;
    public Bitmap watermarkBitmap = null;
    public Bitmap previewBitmap = null;
    public Bitmap thumbnailBitmap = null;
    public Bitmap maskBitmap = null;
    public Bitmap shadowBitmap = null;
    public Bitmap blurBitmap = null;
    public Bitmap exportBitmap = null;
    public boolean isDurationChanged;
    public float previewWidth;
    public ExportManager exportManager;
    public boolean isPlaying;
    public boolean isPreviewReady;
    public int playbackPosition;
    public boolean isWatermarkDialogShown;

    /**
     * Opens TextInputDialog full-screen with the given text and update flag. Any exception is only
     * logged.
     */
    public final void showTextInputDialog(String text, boolean isUpdate) {
        try {
            sc lifecycleActivity = getLifecycleActivity();
            // Needs a valid activity and an attached fragment; otherwise no dialog opens.
            if (AppUtils.isActivityValid(lifecycleActivity) && isAdded()) {
                fd supportFragmentManager = lifecycleActivity.getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    pc transaction = new pc(supportFragmentManager);
                    TextInputDialog dialog = new TextInputDialog();
                    Bundle bundle = new Bundle();
                    // Text and the update flag travel in the arguments Bundle, while the listener
                    // is set directly on this instance.
                    bundle.putString("ip_text", text);
                    bundle.putBoolean("is_update", isUpdate);
                    dialog.setArguments(bundle);
                    // Style 0 is DialogFragment.STYLE_NORMAL, combined here with a full-screen
                    // theme.
                    dialog.setStyle(0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                    dialog.listener = this;
                    transaction.e();
                    dialog.show(supportFragmentManager, TextInputDialog.class.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEditorRefresh() {
        refreshEditor();
    }

    /**
     * Turns a relative image path into a loadable location: a local file for offline
     * templates, otherwise a path under the server base URL.
     */
    public final String getImageUrl(String path) {
        if (!path.startsWith("file://") && !path.startsWith("http://") && !path.startsWith("https://")) {
            DesignData data = designData;
            // Offline templates resolve into the app's offline folder. With no designData, the
            // server URL is used. getIsOffline() must not be null here.
            if (data != null && data.getIsOffline().intValue() == 1) {
                return FileUtils3.toFileUri(FileUtils3.getOfflineFilePath(activity, path, BusinessCardApplication.offlineFolder));
            }
            // "img/a.png" becomes IMAGE_BASE_URL + "img/a.png".
            path = Constants.IMAGE_BASE_URL + path;
        }
        return path;
    }

    /**
     * Shows the modal export progress dialog and keeps its progress bar and text in fields for
     * later updates. Nothing happens when the activity is invalid or the fragment is detached. Any
     * failure is only logged, and no dialog appears.
     */
    public final void showExportDialog() {
        if (AppUtils.isActivityValid(activity) && isAdded()) {
            try {
                View view = activity.getLayoutInflater().inflate(com.socialmediavideoadsmaker.R.layout.dialog_exit, null);
                exportProgressBar = (ProgressBar) view.findViewById(com.socialmediavideoadsmaker.R.id.progressBar);
                txtProgress = (TextView) view.findViewById(com.socialmediavideoadsmaker.R.id.txtProgress);
                cardMainContainer = (CardView) view.findViewById(com.socialmediavideoadsmaker.R.id.card_view_main_container);
                AlertDialog.Builder builder;
                // The Material alert theme is used only from API 21; older devices get the default
                // dialog theme.
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }
                // The native ad loads only for users without a purchase. The int argument differs
                // between portrait and landscape.
                if (!PrefsManager.getInstance().isPurchased()) {
                    if (orientation == Constants.ORIENTATION_PORTRAIT) {
                        AdsManager.getInstance().loadNativeAd(activity, (FrameLayout) view.findViewById(com.socialmediavideoadsmaker.R.id.adView_F), cardMainContainer, 2,
                                false, false);
                    } else {
                        AdsManager.getInstance().loadNativeAd(activity, (FrameLayout) view.findViewById(com.socialmediavideoadsmaker.R.id.adView_F), cardMainContainer, 1,
                                false, false);
                    }
                }
                // Back presses and outside taps cannot close it, so it must be dismissed through
                // exportDialog.
                builder.setCancelable(false);
                builder.setView(view);
                exportDialog = builder.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onToolRequested() {
        openEditorTool(4, null);
    }

    /**
     * Releases everything the editor holds: it cancels the export task, drops views, data and
     * helpers, and recycles the cached bitmaps. Afterwards most fields are null, so editor methods
     * that use them must not run again.
     */
    public final void releaseResources() {
        AsyncTask task = exportTask;
        if (task != null) {
            // cancel(true) also interrupts the task's thread if it is already running.
            task.cancel(true);
        }
        if (activity != null) {
            activity = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (editorListAdapter != null) {
            editorListAdapter = null;
        }
        AsyncTask task1 = exportTask;
        if (task1 != null) {
            task1.cancel(true);
        }
        if (imagePicker != null) {
            imagePicker = null;
        }
        if (videoPicker != null) {
            videoPicker = null;
        }
        designData = null;
        backButton = null;
        btnShowSample = null;
        borderImage = null;
        previewImage = null;
        previewImage2 = null;
        backgroundImage = null;
        btnLogo = null;
        btnUndo = null;
        titleText = null;
        btnRedo = null;
        btnPlay = null;
        btnVolume = null;
        btnLock = null;
        imageStickerView = null;
        textStickerView = null;
        mainStickerView = null;
        cardView = null;
        bottomLayout = null;
        bottomToolbarContainer = null;
        btnAddText = null;
        btnStickers = null;
        btnCamera = null;
        btnGraphics = null;
        btnFrame = null;
        btnLayer = null;
        btnMyArt = null;
        btnBackground = null;
        btnMusic = null;
        btnDuration = null;
        frameJson = null;
        backgroundJson = null;
        imagePicker = null;
        videoPicker = null;
        selectedSticker = null;
        designDataList = null;
        selectedDesignList = null;
        editedDesignData = null;
        templateBackground = null;
        stickerList = null;
        playerController = null;
        designPage = null;
        designPages = null;
        // A recycled bitmap throws if drawn, so no view may still be showing these bitmaps after
        // this point.
        Bitmap frame = frameBitmap;
        if (frame != null) {
            frame.recycle();
            frameBitmap = null;
        }
        Bitmap background = backgroundBitmap;
        if (background != null) {
            background.recycle();
            backgroundBitmap = null;
        }
        Bitmap sticker = stickerBitmap;
        if (sticker != null) {
            sticker.recycle();
            stickerBitmap = null;
        }
        Bitmap text = textBitmap;
        if (text != null) {
            text.recycle();
            textBitmap = null;
        }
        Bitmap overlay = overlayBitmap;
        if (overlay != null) {
            overlay.recycle();
            overlayBitmap = null;
        }
        Bitmap watermark = watermarkBitmap;
        if (watermark != null) {
            watermark.recycle();
            watermarkBitmap = null;
        }
        Bitmap preview = previewBitmap;
        if (preview != null) {
            preview.recycle();
            previewBitmap = null;
        }
        Bitmap thumbnail = thumbnailBitmap;
        if (thumbnail != null) {
            thumbnail.recycle();
            thumbnailBitmap = null;
        }
        Bitmap mask = maskBitmap;
        if (mask != null) {
            mask.recycle();
            maskBitmap = null;
        }
        Bitmap shadow = shadowBitmap;
        if (shadow != null) {
            shadow.recycle();
            shadowBitmap = null;
        }
        Bitmap blur = blurBitmap;
        if (blur != null) {
            blur.recycle();
            blurBitmap = null;
        }
        Bitmap bitmap = exportBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            exportBitmap = null;
        }
        ArrayList<DesignData> designs = designDataList;
        if (designs != null) {
            designs.clear();
        }
        ArrayList<DesignData> selectedDesigns = selectedDesignList;
        if (selectedDesigns != null) {
            selectedDesigns.clear();
        }
        if (designData != null) {
            designData = null;
        }
        if (editedDesignData != null) {
            editedDesignData = null;
        }
        if (frameJson != null) {
            frameJson = null;
        }
        if (templateBackground != null) {
            templateBackground = null;
        }
        if (editorListAdapter != null) {
            editorListAdapter = null;
        }
        List<EditorSticker> list = stickerList;
        if (list != null) {
            list.clear();
            stickerList = null;
        }
        if (backgroundJson != null) {
            backgroundJson = null;
        }
        if (playerController != null) {
            playerController = null;
        }
        if (designPage != null) {
            designPage = null;
        }
        if (designPages != null) {
            designPages = null;
        }
    }

    /**
     * Offers a purchase or an export with the watermark; the watch-video option is hidden. Does
     * nothing unless the activity is valid and the fragment attached. Any failure is only logged.
     */
    public void showRemoveWatermarkDialog() {
        try {
            if (AppUtils.isActivityValid(activity) && isAdded()) {
                View view = LayoutInflater.from(activity)
                        .inflate(com.socialmediavideoadsmaker.R.layout.dialog_remove_watermark, null);
                FrameLayout btnWatchVideo = (CardView) view.findViewById(com.socialmediavideoadsmaker.R.id.btnWatchVideo);
                FrameLayout btnPurchase = (CardView) view.findViewById(com.socialmediavideoadsmaker.R.id.btnPurchase);
                FrameLayout btnWatermark = (CardView) view.findViewById(com.socialmediavideoadsmaker.R.id.btnWatermark);
                // 8 is View.GONE: the watch-video button is hidden, though its listener is still
                // attached below.
                btnWatchVideo.setVisibility(8);
                ImageView btnClose = (ImageView) view.findViewById(com.socialmediavideoadsmaker.R.id.btnClose);
                ProgressBar bannerProgressBar = (ProgressBar) view.findViewById(com.socialmediavideoadsmaker.R.id.bannerProgressBar);
                rewardRetryProgressBar = (ProgressBar) view.findViewById(com.socialmediavideoadsmaker.R.id.progressRewardRetry);
                ImageView imgWallpaper = (ImageView) view.findViewById(com.socialmediavideoadsmaker.R.id.imgWallpaper);
                TextView txtTerms = (TextView) view.findViewById(com.socialmediavideoadsmaker.R.id.txtTerms);
                // 8 is View.GONE, so the styled terms text set below is not displayed.
                txtTerms.setVisibility(8);
                String terms = getString(com.socialmediavideoadsmaker.R.string.terms_n_cond_for_watermark_remove);
                SpannableString spannableTerms = new SpannableString(terms);
                // Both "*Note:" (6 chars) and "1 Watermark" (11 chars) must occur in the string
                // resource. If either is missing, indexOf returns -1, setSpan throws, and the
                // outer catch swallows it before the dialog is shown. -65536 is opaque red
                // (0xFFFF0000).
                spannableTerms.setSpan(new ForegroundColorSpan(-65536), terms.indexOf("*Note:"), terms.indexOf("*Note:") + 6, 0);
                spannableTerms.setSpan(new ForegroundColorSpan(g8.b(activity, com.socialmediavideoadsmaker.R.color.colorAccent)),
                        terms.indexOf("1 Watermark"), terms.indexOf("1 Watermark") + 11, 0);
                txtTerms.setText(spannableTerms);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(view);
                // Set before show, so the flag is already true once the dialog can be seen. Here,
                // only the close button resets it.
                isWatermarkDialogShown = true;
                (watermarkDialog = builder.create()).show();
                if (watermarkDialog.getWindow() != null) {
                    // A transparent window background lets the layout's own shape show instead of
                    // the default dialog frame.
                    watermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }
                watermarkDialog.setCanceledOnTouchOutside(false);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdsManager.getInstance().releaseRewardedAd();
                        VideoEditorFragment fragment = VideoEditorFragment.this;
                        fragment.isWatermarkDialogShown = false;
                        AlertDialog dialog = fragment.watermarkDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                btnPurchase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoEditorFragment fragment = VideoEditorFragment.this;
                        // Ignore repeated taps until clickUnlockRunnable runs.
                        if (!fragment.isClickLocked) {
                            // The flag is shared by all three buttons, so a tap on any of them
                            // also blocks the other two.
                            fragment.isClickLocked = true;
                            Handler handler = fragment.clickHandler;
                            // If clickHandler or clickUnlockRunnable is null, nothing here clears
                            // the flag, and later taps on these buttons stay ignored.
                            if (handler != null) {
                                Runnable runnable = fragment.clickUnlockRunnable;
                                if (runnable != null) {
                                    handler.postDelayed(runnable, 500L);
                                }
                            }
                            // The rewarded ad is released before leaving for the purchase screen,
                            // as on close.
                            AdsManager.getInstance().releaseRewardedAd();
                            VideoEditorFragment.this.gotoPurchaseScreen();
                            AlertDialog dialog = VideoEditorFragment.this.watermarkDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                btnWatermark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoEditorFragment fragment = VideoEditorFragment.this;
                        if (!fragment.isClickLocked) {
                            fragment.isClickLocked = true;
                            Handler handler = fragment.clickHandler;
                            if (handler != null) {
                                Runnable runnable = fragment.clickUnlockRunnable;
                                if (runnable != null) {
                                    handler.postDelayed(runnable, 500L);
                                }
                            }
                            // Dismissed first, so the dialog is gone when the watermarked export
                            // starts.
                            AlertDialog dialog = VideoEditorFragment.this.watermarkDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            VideoEditorFragment.this.exportWithWatermark();
                        }
                    }
                });
                btnWatchVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        VideoEditorFragment fragment = VideoEditorFragment.this;
                        if (!fragment.isClickLocked) {
                            fragment.isClickLocked = true;
                            Handler handler = fragment.clickHandler;
                            if (handler != null) {
                                Runnable runnable = fragment.clickUnlockRunnable;
                                if (runnable != null) {
                                    handler.postDelayed(runnable, 500L);
                                }
                            }
                            // Showing or loading a rewarded ad needs a connection and a valid
                            // activity. Otherwise only a snackbar appears, and only when btnClose
                            // exists.
                            if (NetworkUtils.isOnline() && AppUtils.isActivityValid(VideoEditorFragment.this.activity)) {
                                try {
                                    // If no ad is loaded yet, a load is started with this fragment
                                    // as listener instead of showing one.
                                    if (AdsManager.getInstance().isRewardedAdLoaded()) {
                                        AdsManager adsManager = AdsManager.getInstance();
                                        VideoEditorFragment current = VideoEditorFragment.this;
                                        adsManager.showRewardedAd(current, current.activity);
                                    } else {
                                        AdsManager.getInstance().loadRewardedAd(VideoEditorFragment.this);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else if (btnClose != null && AppUtils.isActivityValid(VideoEditorFragment.this.activity)) {
                                // Duration 0 is Snackbar.LENGTH_LONG.
                                Snackbar.make(btnClose, "No internet connection.", 0).show();
                            }
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the picker's new length to the seconds field, the edited design, the millisecond
     * field and any running preview. It then refreshes editor data with the current audio.
     */
    @Override
    public void onDurationChanged() {
        isDurationChanged = true;
        // Any fraction in the picker value is dropped by the cast, so 12.9 becomes 12. The seconds
        // field and the edited design both get the truncated value.
        int duration = templateDurationSeconds = (int) durationPicker.duration;
        DesignData edited = editedDesignData;
        if (edited != null) {
            edited.setTemplateDuration(duration);
        }
        updateTimeline("");
        // Multiplied as int and only then widened to long. 15 s gives 15000 ms, but anything above
        // 2,147,483 s would overflow before the assignment.
        templateDurationMillis = templateDurationSeconds * 1000;
        CountDownTimerCompat timer = countDownTimer;
        // Preview is stopped and restarted only when a countdown timer exists, so it runs again
        // with the new length. With no timer, the change only updates data.
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
            stopPreview();
            startCountDownTimer();
        }
        updateEditorData(audioPath, true, true);
    }

    public final void cancelExportNotification() {
        NotificationManager manager = notificationManager;
        if (manager != null) {
            manager.cancel(222);
        }
    }

    public final void showExportNotification() {
        if (AppUtils.isActivityValid(activity) && isAdded()) {
            notificationManager = (NotificationManager) activity.getSystemService("notification");
            if (Build.VERSION.SDK_INT >= 26) {
                // Channels exist only from API 26. Importance 3 is IMPORTANCE_DEFAULT, and
                // clearing the sound keeps export updates silent. Creating a channel whose id
                // already exists does not add a second one.
                NotificationChannel channel = new NotificationChannel("CHANNEL_1", "Channel human readable title", 3);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder = new y7(baseActivity, "CHANNEL_1");
            Intent intent;
            // Tapping the notification reopens the editor activity that matches the current
            // orientation, carrying notificationId.
            if (orientation == Constants.ORIENTATION_PORTRAIT) {
                intent = new Intent(activity, EditorActivity.class);
                intent.putExtra("notificationId", notificationId);
            } else {
                intent = new Intent(activity, LandScapEditorActivity.class);
                intent.putExtra("notificationId", notificationId);
            }
            // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT: a later call with the same request
            // code keeps the PendingIntent but replaces its extras. Using notificationId as the
            // request code ties it to this notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, notificationId, intent, 134217728);
            y7 builder = notificationBuilder;
            builder.f = pendingIntent;
            builder.f("Exporting...");
            builder.e("Exporting in progress");
            builder.z.icon = com.socialmediavideoadsmaker.R.drawable.ic_notification;
            builder.i(BitmapFactory.decodeResource(getResources(), com.socialmediavideoadsmaker.R.mipmap.ic_launcher));
            builder.h(16, true);
            builder.g(0);
            builder.k(null);
            long currentTimeMillis = System.currentTimeMillis();
            builder.z.when = currentTimeMillis;
            // Posting again with the same notificationId replaces the earlier notification instead
            // of adding one.
            notificationManager.notify(notificationId, notificationBuilder.b());
        }
    }

    /**
     * Opens BaseFragmentActivity with the EXTRA_FRAGMENT_SIGNUP extra. Nothing happens when the
     * activity is invalid or the fragment is detached.
     */
    public void gotoPurchaseScreen() {
        if (AppUtils.isActivityValid(activity) && isAdded()) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(intent);
        }
    }

    @Override
    public void onStickerAction() {
        // While positions are locked, the hint is shown once. The next unlocked action resets
        // lockMessageShown, so it can show again after a later lock.
        if (!isPositionLocked) {
            lockMessageShown = false;
            EditorSticker sticker = selectedSticker;
            // The text or image view gets the action only when the sticker's class and
            // selectedStickerType agree. Any mismatch, or no selection, falls through to
            // mainStickerView.
            if (sticker != null && sticker instanceof TextEditorSticker && selectedStickerType == textStickerType) {
                textStickerView.performStickerAction();
            } else if (sticker != null && sticker instanceof ImageEditorSticker && selectedStickerType == imageStickerType) {
                imageStickerView.performStickerAction();
            } else {
                mainStickerView.performStickerAction();
            }
        } else if (!lockMessageShown) {
            showSnackbarMessage("Unlock your position");
            lockMessageShown = true;
        }
    }
}

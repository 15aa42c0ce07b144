package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, MediaPicker.OnColorSelectListener, TextEditListener, MyCardViewNew.CardActionListener, RewardedAdManager.RewardedAdListener, OnLayerChangeListener, VideoFrameMetadataListener, AdEventListener {
    /**
     * This is static, so every instance of the fragment shares one scale.
     */
    public static float stickerScale;
    public DesignData canvasView = new DesignData();
    public FrameLayout frameLayout;
    public LinearLayout bottomToolbarContainer;
    public LinearLayoutCompat toolbarLayout;
    public Activity activity;
    public FileStorage cropHelper;
    public ImageLoader2 requestManager;
    public StickerView textStickerView, imageStickerView, stickerView;
    public NotificationManager notificationManager;
    public MediaSession audioInfo;
    public boolean isPlaying;
    public Runnable pendingRunnable;
    public Handler uiHandler;
    public Gson gson;
    public CardRepository contentProviderHelper;
    public RelativeLayout bottomBar2;
    public AlertDialog alertDialog;
    public AlertDialog alertDialog2;
    public String cropVideoName;
    public String audioPath;
    public int currentPosition;
    public ProgressBar progressBar;
    public int editMode = 1, editMode2 = 1;
    public int toolMode = 1;
    public ArrayList<AppDetails> clipList = new ArrayList<>();
    public LinearLayout bottomLayout;
    public AccountDatabaseUtils audioController;
    public boolean isLocked = false;
    public int templateDuration, cropMode, audioDuration, exportCount;
    public float aspectRatio2;
    public boolean watermarkRemoved = false;
    public String assetBasePath = "file:///android_asset/";
    public boolean audioMuted = false;
    public boolean autoPlay = true;
    public boolean isResumed = true;
    public boolean isLoading2 = false;
    public boolean audioAllowed = true;
    public ImageView addImageButton, addTextButton, redoButton, undoButton, backButton, saveButton, btnShowSample, btnLayer;
    public String audioExportPath = "", lastBackgroundUrl, imageSourcePath = "";
    public Bitmap overlayBitmap = null;
    /**
     * Each stack keeps its latest entry at the end.
     */
    public ArrayList<DesignData> undoStack = new ArrayList<>(), redoStack = new ArrayList<>();
    public int stickerIndex = 0, html_black_color = 0;
    public DesignData clipboardItem = new DesignData();
    /**
     * -1 means the design was not reopened from a saved row.
     */
    public int reEditId = -1;
    public int defaultMode = 1;
    public int addTextArtMode = 3;
    public int currentTool = 1, textStickerType = 1, imageStickerType = 2, defaultBackgroundColor = ApiConfig.initialPage;
    public int maxLayers = 2;
    public boolean backgroundChanged = false;
    public boolean createOwnSelected = false, fromMyDesign;
    public float aspectRatio;
    public Sticker selectedSticker = null;
    public TextView titleText, titleText2;
    public MediaFormat2 filterTask;
    public boolean backPressPending = false;
    public PrepareVideoTask exportTask;
    public ImageView previewImage;
    public CardView cardView2;
    public RecyclerView layerListView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddImage:
                // editMode2 is set before the shared permission call. Add image sets 2 and save
                // sets 1.
                editMode2 = 2;
                editMode = 1;
                checkStoragePermissionAndCapture();
                break;
            case R.id.btnAddText:
                addTextSticker("", false);
                break;
            case R.id.btnAddVideo:
                openToolPage(9, null);
                break;
            case R.id.btnAudio:
                setAudioEnabled(!autoPlay);
                break;
            case R.id.btnBackground:
                openToolPage(5, null);
                break;
            case R.id.btnCamera:
                openToolPage(2, null);
                break;
            case R.id.btnClose:
                onBackPress();
                break;
            case R.id.btnCloseLayer:
                // This closes the layer panel only when it is open. Otherwise the tap does
                // nothing.
                if (backPressPending) {
                    animateLeftPanel(!backPressPending);
                    return;
                }
                break;
            case R.id.btnCopy:
                // Offset the copy so it does not cover the original
                float f = stickerScale * 10.0f;
                // The offset is stickerScale * 10 on both axes, so a scale of 1.5 moves the copy
                // 15 px right and 15 px down.
                Sticker sticker = selectedSticker;
                // A copy is made only for a selected, visible sticker. A hidden selection is
                // ignored.
                if (sticker != null && sticker.visible) {
                    // This marks the design as changed by the copy.
                    backgroundChanged = true;
                    StickerView textStickerView = this.textStickerView;
                    // The views are tried in a fixed order: the text view first, then stickerView,
                    // then imageStickerView, and the last only when its current sticker has type
                    // 2. The first view with a current sticker wins.
                    if (textStickerView != null && textStickerView.getCurrentSticker() != null && (this.textStickerView.getCurrentSticker() instanceof TextSticker)) {
                        StickerView stickerView = this.textStickerView;
                        // stickerIndex is raised before use, so each copy gets a layer index above
                        // every earlier one.
                        stickerIndex++;
                        TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                        TextJson json = textSticker.getTextJson();
                        Sticker stickerC = createTextSticker(json);
                        Matrix matrix = new Matrix();
                        // The copy's matrix is rebuilt from the saved values and shifted, so the
                        // original's matrix is left as it is.
                        matrix.setValues(json.getValues());
                        matrix.postTranslate(f, f);
                        stickerC.matrix.set(matrix);
                        stickerView.currentSticker = stickerC;
                        stickerC.layerIndex = stickerIndex;
                        stickerC.stickerType = stickerView.stickerType;
                        stickerView.setStickerColor(stickerC, stickerC.color);
                        stickerView.stickers.add(stickerC);
                        StickerView.OnStickerOperationListener operationListener = stickerView.onStickerOperationListener;
                        if (operationListener != null) {
                            operationListener.onStickerAdded(stickerC);
                        }
                        stickerView.invalidate();
                    } else {
                        StickerView stickerView2 = this.stickerView;
                        if (stickerView2 != null && stickerView2.getCurrentSticker() != null) {
                            StickerView stickerView3 = this.stickerView;
                            StickerData stickerData = stickerView3.getStickerData(stickerView3.getCurrentSticker());
                            try {
                                if (stickerData.getDrawable() != null) {
                                    EmojiSticker stickerData3 = new EmojiSticker(stickerData.getDrawable(), stickerData.getWidth(), stickerData.getHeight());
                                    stickerIndex++;
                                    stickerData3.stickerImage = stickerData.getStickerImage();
                                    stickerData3.setOpacity(stickerData.getOpacity());
                                    stickerData3.colorChange = stickerData.getStickerColorChange();
                                    stickerData3.visible = stickerData.getStickerVisible();
                                    stickerData3.locked = stickerData.getStickerLock();
                                    stickerView2.addSticker(stickerData3, stickerIndex, f + stickerData.getXPos(), f + stickerData.getYPos(), canvasView.getWidth(), canvasView.getHeight(), stickerScale, stickerData.getAngle(), false);
                                    // The color is applied only when it is non-empty.
                                    // Color.parseColor throws on an unknown format, and the catch
                                    // below ends the copy.
                                    if (stickerData.getColor() != null && !stickerData.getColor().isEmpty()) {
                                        stickerView3.setStickerColor(stickerData3, Color.parseColor(stickerData.getColor()));
                                    }
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                                return;
                            }
                        } else {
                            StickerView stickerView4 = this.imageStickerView;
                            if (stickerView4 != null && stickerView4.getCurrentSticker() != null && this.imageStickerView.getCurrentSticker().stickerType == 2) {
                                StickerView stickerView5 = this.imageStickerView;
                                ImageSticker imageSticker = stickerView5.getImageStickerData(stickerView5.getCurrentSticker());
                                try {
                                    if (imageSticker.getDrawable() != null) {
                                        EmojiSticker stickerData5 = new EmojiSticker(imageSticker.getDrawable(), imageSticker.getWidth(), imageSticker.getHeight());
                                        stickerIndex++;
                                        stickerData5.stickerImage = imageSticker.getImageStickerImage();
                                        stickerData5.setOpacity(imageSticker.getOpacity());
                                        stickerView4.addSticker(stickerData5, stickerIndex, f + imageSticker.getXPos(), f + imageSticker.getYPos(), canvasView.getWidth(), canvasView.getHeight(), stickerScale, imageSticker.getAngle(), false);
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.btnGraphics:
                toolMode = 2;
                currentTool = 1;
                openToolPage(4, null);
                break;
            case R.id.btnLayer:
                animateLeftPanel(!backPressPending);
                break;
            case R.id.btnLock:
                boolean z = !isLocked;
                isLocked = z;
                // All three sticker views share one lock flag, and each is redrawn so the change
                // shows at once.
                textStickerView.isLocked = z;
                textStickerView.invalidate();
                imageStickerView.isLocked = z;
                imageStickerView.invalidate();
                stickerView.isLocked = z;
                stickerView.invalidate();
                backButton.setImageResource(z ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
                // Per-sticker locked flags are updated only in stickerView, and then the layer
                // list is refreshed.
                StickerView stickerView6 = stickerView;
                if (stickerView6 != null) {
                    for (Sticker sticker2 : stickerView6.getAllSticker()) {
                        sticker2.locked = z;
                    }
                    this.refreshStickerList();
                    break;
                }
                break;
            case R.id.btnMusic:
                try {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("Converted Audio");
                    list.add("Music Library");
                    list.add("None (Mute)");
                    OptionsDialogFragment optionsDialog = OptionsDialogFragment.newInstance(list, "Add Music", false);
                    optionsDialog.listener = new ConvertedAudioDialogListener(this);
                    // The dialog is built only while the activity is alive and the fragment is
                    // attached.
                    if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                        Dialog dialog = optionsDialog.createDialog(baseActivity);
                        if (dialog != null) {
                            dialog.show();
                            break;
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
                break;
            case R.id.btnMyArt:
                toolMode = 2;
                openToolPage(8, null);
                break;
            case R.id.btnRedo:
                try {
                    ArrayList<DesignData> arrayList = this.redoStack;
                    // Redo applies the top redo entry and moves it back onto the undo stack.
                    // Continuing the undo example, it applies B and leaves undo [A,B] and redo [].
                    if (arrayList != null && arrayList.size() > 0) {
                        // History entries carry their own state, so the pending-change flag is
                        // cleared before one is applied.
                        backgroundChanged = false;
                        applyChanges(redoStack.get(redoStack.size() - 1));
                        undoStack.add(redoStack.get(redoStack.size() - 1));
                        // remove(Object) drops the first equal element, so if the same entry
                        // appears twice in the stack, the earlier one is the one removed.
                        redoStack.remove(redoStack.get(redoStack.size() - 1));
                        updateUndoRedoButtons();
                        redoStack.size();
                        break;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
                break;
            case R.id.btnSave:
                editMode2 = 1;
                // The watermark prompt appears only when the watermark is still present and
                // ad-free was not purchased. Otherwise saving goes straight to the permission
                // step.
                if (!watermarkRemoved && !PrefsManager.getInstance().isPurchasedAdFree()) {
                    String servicePrefix = ApiConfig.servicePrefix;
                    // This is the same guard as for the music dialog, applied to the host
                    // activity.
                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("", "Would you like to remove watermark?", "Yes", "No");
                        confirmDialogFragment.listener = new ConfirmDialogListener(this);
                        Dialog dialog2 = confirmDialogFragment.createDialog(activity);
                        if (dialog2 != null) {
                            dialog2.show();
                            break;
                        }
                    }
                } else {
                    checkStoragePermissionAndCapture();
                    break;
                }
                break;
            case R.id.btnShapes:
                toolMode = 2;
                currentTool = 2;
                openToolPage(4, null);
                break;
            case R.id.btnSticker:
                toolMode = 2;
                openToolPage(4, null);
                break;
            case R.id.btnText:
                openToolPage(3, null);
                break;
            case R.id.btnTextArt:
                toolMode = 2;
                currentTool = 3;
                openToolPage(4, null);
                break;
            case R.id.btnTimeline:
                int duration = audioDuration;
                int templateDuration = this.templateDuration;
                int cropMode = this.cropMode;
                MediaSession session = audioInfo;
                // The durations and crop mode are copied into the shared MediaSession before the
                // dialog opens. cropTop takes audioDuration, cropRight takes cropMode and cropLeft
                // takes templateDuration.
                session.cropTop = duration;
                session.cropRight = cropMode;
                session.cropLeft = templateDuration;
                VideoTimeDialogFragment fragment = new VideoTimeDialogFragment();
                fragment.show(getFragmentManager(), fragment.getTag());
                // DialogFragment.show() commits a transaction that runs later, so the listener is
                // set before the dialog is created.
                fragment.listener = this;
                break;
            case R.id.btnUndo:
                try {
                    ArrayList<DesignData> arrayList2 = this.undoStack;
                    // Undo needs at least two entries, so the bottom entry is never popped here.
                    // For example, undo [A,B] with redo [] applies B and leaves undo [A] and redo
                    // [B]. A second press then does nothing until something is pushed.
                    if (arrayList2 != null && arrayList2.size() > 1) {
                        backgroundChanged = false;
                        applyJson(undoStack.get(undoStack.size() - 1));
                        redoStack.add(undoStack.get(undoStack.size() - 1));
                        undoStack.remove(undoStack.get(undoStack.size() - 1));
                        updateUndoRedoButtons();
                        undoStack.size();
                        break;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
                break;
            case R.id.btnvideoshow:
                // A value of 0 is View.VISIBLE. While the bar is already shown, a tap only
                // disables addTextButton.
                if (bottomBar2.getVisibility() == 0) {
                    ImageView imageView = addTextButton;
                    if (imageView != null) {
                        imageView.setEnabled(false);
                        return;
                    }
                    return;
                }
                ImageView imageView2 = addTextButton;
                if (imageView2 != null) {
                    imageView2.setEnabled(true);
                }
                RelativeLayout relativeLayout = bottomBar2;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                // The bar hides itself after 5000 ms and addTextButton is enabled again. The
                // Handler is bound to the thread that handles the click.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        RelativeLayout relativeLayout = bottomBar2;
                        if (relativeLayout != null) {
                            relativeLayout.setVisibility(View.GONE);
                        }
                        ImageView imageView = addTextButton;
                        if (imageView != null) {
                            imageView.setEnabled(true);
                        }
                    }
                }, 5000);
                break;
            case R.id.layWaterMark:
                // isPlaying acts as a tap guard here. It is set now and cleared by pendingRunnable
                // after 600 ms, so repeat taps inside that window are ignored. If uiHandler or
                // pendingRunnable is null, the flag stays set and later taps do nothing.
                if (!isPlaying) {
                    isPlaying = true;
                    Handler handler = uiHandler;
                    if (handler != null && pendingRunnable != null) {
                        handler.postDelayed(pendingRunnable, 600);
                    }
                    // currentPosition is set to 1 before playback pauses for the watermark flow.
                    currentPosition = 1;
                    pauseVideo();
                    if (isWatermarkFree()) {
                        onWatermarkFree();
                        return;
                    } else {
                        showWatermarkAd();
                        return;
                    }
                }
                return;
            case R.id.video_play_pause:
                if (VideoPlayerManager.getInstance().isPlaying()) {
                    pauseVideo();
                    return;
                } else {
                    togglePlayback();
                    return;
                }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // activity must already be set, because every helper below is built from it.
        super.onCreate(bundle);
        requestManager = new ImageLoader(activity);
        contentProviderHelper = new CardRepository(activity);
        audioController = new AccountDatabaseUtils(activity);
        activity.getAssets();
        cropHelper = new FileStorage(activity);
        new Handler();
        uiHandler = new Handler();
        // This clears the watermark tap guard set in onClick.
        pendingRunnable = new Runnable() {
            public void run() {
                isPlaying = false;
            }
        };
        // MediaSession must be initialised before getInstance() is called.
        MediaSession.init(activity);
        audioInfo = MediaSession.getInstance();
        // A fresh crop file name is generated for each creation, in bgVideoCropFolder with a .mp4
        // extension.
        cropVideoName = FileUtils3.generateUniqueFileName("crop_video");
        audioPath = Helpers.appendTwoStrings(new StringBuilder().append(FileUtils3.getOrCreateFilesDir(BusinessCardApplication.bgVideoCropFolder, activity)).append(File.separator), cropVideoName, ".mp4");
        getGson();
        clipList.addAll(AdManager.getInstance().getAppList());
        audioExportPath = FileUtils3.getAppDir(baseActivity).concat(File.separator).concat("audio-input-list.txt");
        try {
            // createNewFile leaves an existing file untouched. A failure is only logged, and setup
            // continues.
            new File(audioExportPath).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageSourcePath = FileUtils3.getAppDir(baseActivity).concat(File.separator).concat("video-input-list.txt");
        try {
            // This is the same rule for the video input list file.
            new File(imageSourcePath).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // -1 means no saved row to reopen, and the design comes from json_obj instead.
            reEditId = arguments.getInt("re_edit_id", -1);
            DesignData data = null;
            CardRepository contentProviderHelper2 = this.contentProviderHelper;
            if (contentProviderHelper2 != null) {
                if (reEditId != -1) {
                    Uri EDIT_INFORMATION_CONTENT_URI = BusinessCardContentProvider.EDIT_INFORMATION_CONTENT_URI;
                    ContentResolver mContentResolver = contentProviderHelper2.contentResolver;
                    if (!(mContentResolver == null || EDIT_INFORMATION_CONTENT_URI == null)) {
                        Cursor cursor = mContentResolver.query(EDIT_INFORMATION_CONTENT_URI, null, "id = ?", new String[]{String.valueOf(reEditId)}, "updated_time DESC");
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                // Each row overwrites data, so with "updated_time DESC" the row
                                // read last, the oldest match, is the one kept.
                                do {
                                    JsonReader jsonReader = new JsonReader(new StringReader(cursor.getString(cursor.getColumnIndex("json_data"))));
                                    // Lenient parsing accepts stored JSON that strict mode would
                                    // reject.
                                    jsonReader.setLenient(true);
                                    Gson gson = contentProviderHelper2.getGson();
                                    data = (DesignData) gson.fromJson(jsonReader, DesignData.class);
                                    data.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    }
                    // If no row matched or the query could not run, this falls back to the
                    // serialized argument.
                    if (data == null) {
                        data = (DesignData) arguments.getSerializable("json_obj");
                    }
                } else {
                    data = (DesignData) arguments.getSerializable("json_obj");
                }
            } else {
                data = (DesignData) arguments.getSerializable("json_obj");
            }
            // canvasView becomes null when json_obj is absent, and the checks below rely on that.
            canvasView = data;
            if (canvasView != null) {
                canvasView.setShowLastEditDialog(true);
            }
            // clipboardItem refers to the same object as canvasView, not a copy.
            clipboardItem = canvasView;
            arguments.getInt("json_id", -1);
            createOwnSelected = arguments.getBoolean("selected_create_your_own");
            fromMyDesign = arguments.getBoolean("is_come_from_my_design", false);
            // This is true only for a design that is not reopened from a saved row.
            isLoading2 = reEditId == -1;
            DesignData data2 = canvasView;
            if (data2 != null) {
                // A portrait or square canvas (width <= height) gets ApiConfig.initialPage and a
                // landscape one gets 0. For example, 1080x1920 gives initialPage and 1920x1080
                // gives 0.
                defaultBackgroundColor = (data2.getWidth() - canvasView.getHeight()) <= 0.0f ? ApiConfig.initialPage : 0;
                // These fields receive the raw width and height, not a ratio of them.
                aspectRatio = canvasView.getWidth();
                aspectRatio2 = canvasView.getHeight();
                if (canvasView != null) {
                    canvasView.toString();
                }
            }
        }
    }
}

package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.gson.Gson;
import com.ui.BusinessCardApplication;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Card editor screen. It handles text, logo, image-sticker and background edits, keeps an undo
 * history of them, and controls video and audio playback plus the layer panel.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ColorPicker.OnColorSelectListener, TextEditListener, MyCardViewNew.CardActionListener, RewardedAdManager.RewardedAdListener, OnLayerChangeListener, VideoFrameMetadataListener, AdEventListener {

    /**
     * Static, so one scale value is shared by every editor instance.
     */
    public static float stickerScale;
    public ImageView previewImage;
    public StickerView imageStickerView;
    public ThumbnailLoadTask thumbnailLoadTask;
    public StickerView textStickerView;
    public BitmapExportTask bitmapExportTask;
    public StickerView stickerView;
    public LayerListAdapter layerListAdapter;
    public MyCardViewNew cardView;
    public int currentPosition;
    public FrameLayout frameLayout;
    public AlertDialog alertDialog;
    public LinearLayout layerLayout;
    public ProgressBar progressBar;
    public LinearLayout bottomLayout;
    public Gson gson;
    public String outputPath;
    public SeekBar seekBar;
    public PlayerView playerView;
    public SimpleExoPlayer exoPlayer;
    public ImageView playButton;
    public FileStorage fileStorage;
    public String cardImagePath;
    public String selectedImagePath;
    public ImageLoader imageLoader;
    public EditorActionHandler actionHandler;
    public Activity activity;
    public CardView cardContainer;
    public ImageView saveButton;
    public ImageView audioButton;
    public boolean videoProcessing;
    public Handler handler;
    public int toolMode = 1;
    public boolean isAudioEnabled = true;
    public boolean audioAllowed = true;
    public boolean hasChanges = false;
    public boolean backPressPending = false;
    /**
     * Set to 6 by setFontName. It starts at -1 until some edit sets it.
     */
    public int currentMode = -1;
    /**
     * Filled only by refreshLayers, in reverse order from stickerView, for the layer panel
     * adapter.
     */
    public List<Sticker> stickerList = new ArrayList<>();
    public boolean isLayerPanelVisible = false;
    public boolean playWhenReady = true;
    /**
     * Starts empty rather than null, so the isEmpty checks in setAudioEnabled mean "no video
     * loaded".
     */
    public String videoPath = "";
    public String audioUrl = "";
    public String audioExportPath = "";
    public long videoStartTime = 0L;
    public long videoEndTime = 0L;
    public boolean hasAudio = false;
    public boolean pendingExport = false;
    public long clipStartMs = 0L;
    public long clipEndMs = 0L;
    public int exportProgress = 0;
    public String assetBasePath = "file:///android_asset/";
    public boolean isPlaybackLocked = false;
    public int requestCode = 777;
    public Bitmap backgroundBitmap = null;
    public Bitmap fallbackBitmap = null;
    public boolean audioMuted = false;
    public boolean isOverlayAdded = false;

    // Opens UCrop on the selected image, writing the result into the app's storage folder
    public final void startCrop() {
        // Any failure is only printed. In that case the crop screen simply does not open.
        try {
            // The output name carries the current time in milliseconds, so each crop writes a new
            // file. The result is capped at 1024 by 1024 pixels.
            applyCropOptions(UCrop.of(Uri.parse(selectedImagePath),
                    Uri.fromFile(new File(StorageUtils.getDirectoryPath(BusinessCardApplication.folderName, activity),
                    "U_Crop_Image_" + System.currentTimeMillis() + ".png"))).withMaxResultSize(1024, 1024)).start(activity);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * With a stored session token the media picker opens at once. Otherwise a guest session is
     * requested first and the two listeners handle the reply.
     */
    public final void loadEditorData() {
        String token = PrefsManager.getInstance().getSessionToken();

        if (token != null && token.length() > 0) {
            launchMediaPicker(token);
        } else {
            // The progress bar is shown here but not hidden. Hiding it is left to the session
            // listeners.
            showDefaultProgressBarWithoutHide();

            String url = ApiConfig.guestLoginSecondaryMethod;

            // Posts an empty JSON object as the body.
            Request request = new GsonRequest<>(Request.Method.POST, url, "{}",
                    SessionResponse2.class, null,
                    new SessionSuccessListener(this),
                    new SessionErrorListener(this));

            // Session replies must not come from Volley's cache, or an old token could be handed
            // back.
            request.setShouldCache(false);
            // One retry with a backoff multiplier of 1.0. Volley adds the multiplied timeout to
            // the current one, so a 20000 ms timeout becomes 40000 ms for the retry.
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.readTimeout.intValue(), 1, 1.0f));

            VolleyQueue.getInstance(baseActivity).getRequestQueue().add(request);
        }
    }

    @Override
    public void setTextBold() {
        // Marked as changed even when no text sticker is selected.
        hasChanges = true;
        StickerView view = textStickerView;
        if (view != null) {
            Sticker currentSticker = view.getCurrentSticker();
            // Only text stickers can take a style. Any other selected sticker is left alone.
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextJson textJson = ((TextSticker) currentSticker).buildTextJson(currentSticker.getContentText());
                textJson.setTextStyle(1);
                // The style is applied by building a new sticker from the edited TextJson and
                // swapping it in for the current one, not by changing the sticker in place.
                TextSticker textSticker = createTextSticker(textJson);
                textStickerView.replaceSticker(textSticker);
            }
        }
    }

    // Slides the layer panel in or out after refreshing its list
    public final void toggleLayerPanel(boolean show) {
        try {
            // Refreshed before the slide so the panel opens showing the current stickers.
            refreshLayers();
            // The flag is set at once, before the animation has run.
            isLayerPanelVisible = show;
            if (show) {
                YoYo.with(Techniques.SlideInLeft).duration(700L).repeat(0)
                        .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Made visible at the start of the slide-in, otherwise the panel would
                        // animate while still hidden.
                        LinearLayout layout = EditorFragment.this.layerLayout;
                        if (layout != null) {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                }).playOn(layerLayout);
            } else {
                YoYo.with(Techniques.SlideOutLeft).duration(700L).repeat(0)
                        .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Hidden only at the end of the slide-out, so the panel stays visible
                        // while it leaves.
                        LinearLayout layout = EditorFragment.this.layerLayout;
                        if (layout != null) {
                            layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }
                }).playOn(layerLayout);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Records a sticker, logo, text, background or layer change in the undo history
    public final void applyStickerAction(int action, Sticker sticker) {
        // Records one edit in the undo history. The action code picks the kind of change: 0-3 are
        // image stickers (add, replace, delete, move), 4-7 are logos, 8-11 are text, 12 is
        // background and 14 is layer order. Any other code runs no case but still pushes the
        // copied layer onto the undo stack.
        AsyncJob.Worker worker = new AsyncJob.Worker() {
            @Override
            public Object compute() {
                EditorFragment.resetUiAsync(EditorFragment.this);
                // Every break out of this block skips both the undo push and the history UI
                // update. The worker still returns TRUE.
                editBlock:
                {
                    try {
                        // Records nothing when there is no design data or the activity is gone.
                        // This happens before the redo stack is touched, so redo survives those
                        // cases.
                        if (EditorFragment.getDesignData(EditorFragment.this) == null
                                || !AppUtils.isContextAlive(EditorFragment.getActivity(EditorFragment.this))) {
                            break editBlock;
                        }

                        // A new edit invalidates anything that could be redone, so the redo stack
                        // is emptied before the entry is built.
                        EditorFragment.getRedoStack(EditorFragment.this).clear();

                        EditorFragment fragment = EditorFragment.this;
                        // The history entry is built on a copy, so the live design data is not
                        // changed by the setChanged calls below. A null copy ends the recording.
                        DesignData changedLayer = EditorFragment.copyLayer(fragment, EditorFragment.getDesignData(fragment));

                        if (changedLayer == null) {
                            break editBlock;
                        }

                        switch (action) {
                            case 0: {
                                // Adds are recorded whenever the design already has an
                                // image-sticker list, even an empty one. No id match is needed,
                                // unlike the replace, delete and move cases.
                                if (changedLayer.getImageStickerJson() != null) {
                                    StickerView view = EditorFragment.getImageStickerView(EditorFragment.this);
                                    Sticker current = sticker;
                                    EditorFragment.getActivity(EditorFragment.this);
                                    ImageSticker stickerData = view.createImageStickerJson(current);
                                    stickerData.setStatus(1); // added
                                    String logText = "ACTION_ADDED_NEW_STICKER : " + stickerData;
                                    changedLayer.setChangedImageStickerJson(stickerData);
                                    EditorFragment.pushLayerToHistory(EditorFragment.this, 0, changedLayer);
                                }

                                // Each case clears every changed field except its own, so a
                                // history entry carries exactly one kind of change.
                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 1: {
                                if (changedLayer.getImageStickerJson() != null) {
                                    for (ImageSticker oldSticker : changedLayer.getImageStickerJson()) {
                                        // Replace, delete and move need a sticker with the same id
                                        // already in the copied list. Without a match nothing goes
                                        // to the layer history, but the copy is still pushed to
                                        // the undo stack at the end.
                                        if (oldSticker != null && oldSticker.getId() != null && oldSticker.getId().intValue() == sticker.getStickerId()) {
                                            ImageSticker stickerData = EditorFragment.getImageStickerView(EditorFragment.this).updateImageStickerJson(sticker);
                                            stickerData.setStatus(2); // edited
                                            String logText = "ACTION_STICKER_REPLACE : " + stickerData;
                                            changedLayer.setChangedImageStickerJson(stickerData);
                                            EditorFragment.pushLayerToHistory(EditorFragment.this, 1, changedLayer);
                                            // Stops at the first matching id, so duplicate ids
                                            // produce one history entry, not several.
                                            break;
                                        }
                                    }
                                }

                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 2: {
                                if (changedLayer.getImageStickerJson() != null) {
                                    for (ImageSticker oldSticker : changedLayer.getImageStickerJson()) {
                                        if (oldSticker != null && oldSticker.getId() != null && oldSticker.getId().intValue() == sticker.getStickerId()) {
                                            StickerView view = EditorFragment.getImageStickerView(EditorFragment.this);
                                            Sticker current = sticker;
                                            EditorFragment.getActivity(EditorFragment.this);
                                            ImageSticker stickerData = view.createImageStickerJson(current);
                                            // Status codes in use: 1 is added, 2 is edited or
                                            // moved, 3 is deleted. Move shares code 2 with replace
                                            // and is told apart only by the action number passed
                                            // to pushLayerToHistory.
                                            stickerData.setStatus(3); // deleted
                                            String logText = "ACTION_STICKER_DELETE : " + stickerData;
                                            changedLayer.setChangedImageStickerJson(stickerData);
                                            EditorFragment.pushLayerToHistory(EditorFragment.this, 2, changedLayer);
                                            break;
                                        }
                                    }
                                }

                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 3: {
                                sticker.getStickerId();

                                if (changedLayer.getImageStickerJson() != null) {
                                    for (ImageSticker oldSticker : changedLayer.getImageStickerJson()) {
                                        if (oldSticker != null && oldSticker.getId() != null && oldSticker.getId().intValue() == sticker.getStickerId()) {
                                            ImageSticker stickerData = EditorFragment.getImageStickerView(EditorFragment.this).updateImageStickerJson(sticker);
                                            stickerData.setStatus(2); // edited
                                            String logText = "ACTION_STICKER_MOVE : " + stickerData;
                                            changedLayer.setChangedImageStickerJson(stickerData);
                                            EditorFragment.pushLayerToHistory(EditorFragment.this, 3, changedLayer);
                                            break;
                                        }
                                    }
                                }

                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 4: {
                                if (changedLayer.getStickerJson() != null) {
                                    StickerView view = EditorFragment.getLogoStickerView(EditorFragment.this);
                                    Sticker current = sticker;
                                    EditorFragment.getActivity(EditorFragment.this);
                                    StickerData stickerData = view.createStickerJson(current);
                                    stickerData.setStatus(1); // added
                                    String logText = "ACTION_ADDED_NEW_LOGO : " + stickerData;
                                    changedLayer.setChangedStickerJson(stickerData);
                                    // Logo cases also pass the new data through applyStickerEdit
                                    // in the logo slot. Text cases use the first slot.
                                    // Image-sticker and background cases skip this call.
                                    EditorFragment.applyStickerEdit(EditorFragment.this, null, null, stickerData, false);
                                    EditorFragment.pushLayerToHistory(EditorFragment.this, 4, changedLayer);
                                }

                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 5: {
                                if (changedLayer.getStickerJson() != null) {
                                    for (StickerData oldSticker : changedLayer.getStickerJson()) {
                                        if (oldSticker != null && oldSticker.getId() != null && oldSticker.getId().intValue() == sticker.getStickerId()) {
                                            StickerData stickerData = EditorFragment.getLogoStickerView(EditorFragment.this).updateStickerJson(sticker);
                                            stickerData.setStatus(2); // edited
                                            String logText = "ACTION_LOGO_REPLACE : " + stickerData;
                                            changedLayer.setChangedStickerJson(stickerData);
                                            EditorFragment.applyStickerEdit(EditorFragment.this, null, null, stickerData, false);
                                            EditorFragment.pushLayerToHistory(EditorFragment.this, 5, changedLayer);
                                            break;
                                        }
                                    }
                                }

                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 6: {
                                if (changedLayer.getStickerJson() != null) {
                                    for (StickerData oldSticker : changedLayer.getStickerJson()) {
                                        if (oldSticker != null && oldSticker.getId() != null && oldSticker.getId().intValue() == sticker.getStickerId()) {
                                            StickerView view = EditorFragment.getLogoStickerView(EditorFragment.this);
                                            Sticker current = sticker;
                                            EditorFragment.getActivity(EditorFragment.this);
                                            StickerData stickerData = view.createStickerJson(current);
                                            stickerData.setStatus(3); // deleted
                                            String logText = "ACTION_LOGO_DELETE : " + stickerData;
                                            changedLayer.setChangedStickerJson(stickerData);
                                            EditorFragment.applyStickerEdit(EditorFragment.this, null, null, stickerData, false);
                                            EditorFragment.pushLayerToHistory(EditorFragment.this, 6, changedLayer);
                                            break;
                                        }
                                    }
                                }

                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 7: {
                                sticker.getStickerId();

                                if (changedLayer.getStickerJson() != null) {
                                    for (StickerData oldSticker : changedLayer.getStickerJson()) {
                                        if (oldSticker != null && oldSticker.getId() != null && oldSticker.getId().intValue() == sticker.getStickerId()) {
                                            StickerData stickerData = EditorFragment.getLogoStickerView(EditorFragment.this).updateStickerJson(sticker);
                                            stickerData.setStatus(2); // moved
                                            String logText = "ACTION_LOGO_MOVE : " + stickerData;
                                            changedLayer.setChangedStickerJson(stickerData);
                                            EditorFragment.applyStickerEdit(EditorFragment.this, null, null, stickerData, false);
                                            EditorFragment.pushLayerToHistory(EditorFragment.this, 7, changedLayer);
                                            break;
                                        }
                                    }
                                }

                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 8: {
                                if (changedLayer.getTextJson() != null) {
                                    // Casts to TextSticker without a check. Actions 8-11 must only
                                    // ever be given text stickers.
                                    TextJson stickerData = ((TextSticker) sticker).getTextJson();
                                    stickerData.setStatus(1); // added
                                    String logText = "ACTION_ADDED_NEW_TEXT_STICKER : " + stickerData;
                                    changedLayer.setChangedTextJson(stickerData);
                                    EditorFragment.applyStickerEdit(EditorFragment.this, stickerData, null, null, false);
                                    EditorFragment.pushLayerToHistory(EditorFragment.this, 8, changedLayer);
                                }
                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 9: {
                                if (changedLayer.getTextJson() != null) {
                                    for (TextJson textJson : changedLayer.getTextJson()) {
                                        if (textJson != null && textJson.getId() != null && textJson.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                            TextJson stickerData = ((TextSticker) sticker).getTextJson();
                                            stickerData.setStatus(2); // edited
                                            String logText = "ACTION_TEXT_STICKER_REPLACE : " + stickerData;
                                            changedLayer.setChangedTextJson(stickerData);
                                            EditorFragment.applyStickerEdit(EditorFragment.this, stickerData, null, null, false);
                                            EditorFragment.pushLayerToHistory(EditorFragment.this, 9, changedLayer);
                                            break;
                                        }
                                    }
                                }
                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 10: {
                                if (changedLayer.getTextJson() != null) {
                                    for (TextJson textJson : changedLayer.getTextJson()) {
                                        if (textJson != null && textJson.getId() != null && textJson.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                            TextJson stickerData = ((TextSticker) sticker).getTextJson();
                                            stickerData.setStatus(3); // deleted
                                            String logText = "ACTION_TEXT_STICKER_DELETE : " + stickerData;
                                            changedLayer.setChangedTextJson(stickerData);
                                            EditorFragment.applyStickerEdit(EditorFragment.this, stickerData, null, null, false);
                                            EditorFragment.pushLayerToHistory(EditorFragment.this, 10, changedLayer);
                                            break;
                                        }
                                    }
                                }
                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 11: {
                                ((TextSticker) sticker).getStickerId();

                                if (changedLayer.getTextJson() != null) {
                                    for (TextJson textJson : changedLayer.getTextJson()) {
                                        if (textJson != null && textJson.getId() != null && textJson.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                            TextJson stickerData = ((TextSticker) sticker).getTextJson();
                                            stickerData.setStatus(2); // moved
                                            String logText = "ACTION_TEXT_STICKER_MOVE : " + stickerData;
                                            changedLayer.setChangedTextJson(stickerData);
                                            EditorFragment.applyStickerEdit(EditorFragment.this, stickerData, null, null, false);
                                            EditorFragment.pushLayerToHistory(EditorFragment.this, 11, changedLayer);
                                            break;
                                        }
                                    }
                                }

                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 12: {
                                String imgBg = EditorFragment.getBackgroundData(EditorFragment.this).getBackgroundImage();
                                String colorBg = EditorFragment.getBackgroundData(EditorFragment.this).getBackgroundColor();

                                // Background color and image are copied into a new object. Later
                                // changes to the live background data then cannot alter this
                                // entry.
                                BackgroundData backgroundData = new BackgroundData();
                                backgroundData.setBackgroundColor(colorBg);
                                backgroundData.setBackgroundImage(imgBg);

                                String logText = "ACTION_BG_CHANGE : " + backgroundData;
                                changedLayer.setChangedBackgroundJson(backgroundData);
                                EditorFragment.pushLayerToHistory(EditorFragment.this, 12, changedLayer);

                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 14: {
                                Integer fromPosition = EditorFragment.getLayerPosition(EditorFragment.this).getFromPosition();
                                Integer toPosition = EditorFragment.getLayerPosition(EditorFragment.this).getToPosition();

                                ArrayList<LayerPosition> list = EditorFragment.getLayerPosition(EditorFragment.this).getLayerPositionList();

                                // The from and to positions are copied into a new LayerPosition.
                                // The position list is passed on as getLayerPositionList returns
                                // it.
                                LayerPosition layerPosition = new LayerPosition();
                                layerPosition.setFromPosition(fromPosition);
                                layerPosition.setToPosition(toPosition);

                                layerPosition.setLayerPositionList(list);

                                String logText = "ACTION_LOGO_LAYER_UPDATE : " + layerPosition;
                                changedLayer.setChangedLayerJson(layerPosition);
                                EditorFragment.pushLayerToHistory(EditorFragment.this, 14, changedLayer);

                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedBackgroundJson(null);
                                break;
                            }
                            default:
                                break;
                        }

                        new Gson().toJson(changedLayer);

                        // The changed layer is pushed after the switch for every action code that
                        // reached this point, whatever the case did.
                        EditorFragment.getUndoStack(EditorFragment.this).add(changedLayer);
                        EditorFragment.getUndoStack(EditorFragment.this).size();

                    } catch (Throwable th) {
                        th.printStackTrace();
                        break editBlock;
                    }

                    try {
                        // The history UI update runs only while the activity is alive and the
                        // fragment is still attached. runOnUiThread hands it to the main thread
                        // from whichever thread the worker runs on. Failures here are ignored.
                        if (AppUtils.isContextAlive(EditorFragment.getActivity(EditorFragment.this)) && EditorFragment.this.isAdded()) {
                            EditorFragment.getActivity(EditorFragment.this).runOnUiThread(new HistoryUiRunnable(this));
                        }
                    } catch (Throwable th) {
                    }
                }

                // TRUE is returned even when recording was skipped or failed, so the callback
                // cannot tell success from failure.
                return Boolean.TRUE;
            }
        };

        AsyncJob.ResultCallback callback = new AsyncJob.ResultCallback() {
            @Override
            public void onResult(Object syncResult) {
                String resultText = "Result was: " + (Boolean) syncResult;
                // Runs once the worker has finished, whether or not an entry was recorded.
                EditorFragment.refreshUiAsync(EditorFragment.this);
            }
        };

        AsyncJob job = new AsyncJob<>();
        job.worker = worker;
        job.callback = callback;
        job.executor = null;
        job.execute();
    }

    @Override
    public void setTextUnderline(boolean isUnderline) {
    }

    /**
     * Switching audio on with no video loaded restores or mutes the shared player depending on
     * audioAllowed. With a video it reloads the audio. Switching off mutes both the video and the
     * shared player.
     */
    public final void setAudioEnabled(boolean enabled) {
        isAudioEnabled = enabled;
        if (enabled) {
            audioButton.setImageResource(com.socialmediavideoadsmaker.R.drawable.ic_editor_audio);
            if (videoPath.isEmpty()) {
                if (!audioAllowed) {
                    muteAudioPlayer();
                } else if (VideoPlayerManager.getInstance().player != null) {
                    VideoPlayerManager.getInstance().player.setVolume(1.0F);
                }
            } else {
                loadAudio();
            }
        } else {
            audioButton.setImageResource(com.socialmediavideoadsmaker.R.drawable.ic_editor_audio_mute);
            muteVideo();
            muteAudioPlayer();
        }
    }

    @Override
    public void setFontName(String font) {
        // Marked as changed even when the font name is null or empty.
        hasChanges = true;

        if (font != null && font.length() > 0) {
            currentMode = 6;

            // toolMode picks the target: 0 replaces in imageStickerView, 1 replaces in
            // stickerView, 2 adds a new sticker to stickerView. Any other mode does nothing.
            if (toolMode == 0) {
                replaceStickerImageOnly(font, imageStickerView, true);
            } else if (toolMode == 1) {
                replaceStickerImageOnly(font, stickerView, true);
            } else if (toolMode == 2) {
                hasChanges = true;
                addNewSticker(font, stickerView, true);
            }
        }
    }

    public final void muteVideo() {
        // Setting the volume to 0 mutes the video while keeping the player and its position. It
        // does nothing when no player exists.
        SimpleExoPlayer player = exoPlayer;
        if (player != null) {
            player.setVolume(0.0F);
        }
    }

    @Override
    public void onTextEditorClosed() {
    }

    public final void muteAudioPlayer() {
        // Mutes the shared VideoPlayerManager player, which is separate from exoPlayer.
        if (VideoPlayerManager.getInstance().player != null) {
            VideoPlayerManager.getInstance().player.setVolume(0.0F);
        }
    }

    // Rebuilds the layer list from the stickers, topmost first
    public final void refreshLayers() {
        List<Sticker> list = stickerList;
        // If the list is null, nothing is rebuilt, but the adapter is still notified and
        // onLayersRefreshed still runs.
        if (list != null) {
            list.clear();
            stickerList.addAll(stickerView.getAllSticker());
            Collections.reverse(stickerList);
            stickerList.size();
        }
        RecyclerView.Adapter adapter = layerListAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        onLayersRefreshed();
    }

    @Override
    public void setTextItalic() {
        hasChanges = true;
        StickerView view = textStickerView;
        if (view != null) {
            Sticker currentSticker = view.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextJson textJson = ((TextSticker) currentSticker).buildTextJson(currentSticker.getContentText());
                textJson.setTextStyle(2);
                TextSticker textSticker = createTextSticker(textJson);
                textStickerView.replaceSticker(textSticker);
            }
        }
    }

    public final void restartVideo() {
        String path = videoPath;
        // Does nothing when no video path is set.
        if (path != null && !path.isEmpty()) {
            playButton.setImageResource(com.socialmediavideoadsmaker.R.drawable.ic_editor_play);
            // The shared player is muted before the video restarts, so only one source is heard.
            muteAudioPlayer();
            SimpleExoPlayer player = exoPlayer;
            // An existing player that is not loading is rewound to 0 and played. A missing or
            // still-loading player is prepared again from videoPath.
            if (player != null && !player.isLoading()) {
                playWhenReady = true;
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.seekTo(0L);
                exoPlayer.play();
            } else {
                prepareVideo(videoPath);
            }
        }
    }

    @Override
    public void setFontSize(int size) {
    }

    public final void togglePlayback() {
        // Does nothing while playback is locked or when the shared player does not exist.
        if (VideoPlayerManager.getInstance().player != null && !isPlaybackLocked) {
            VideoPlayerManager.getInstance().player.isPlaying();
            // The choice between resume and restart is based on the shared VideoPlayerManager
            // player, not on exoPlayer.
            if (!VideoPlayerManager.getInstance().player.isPlaying()) {
                resumeVideo();
            } else {
                restartVideo();
                // When audio is enabled, the video is muted after the restart. restartVideo has
                // already muted the shared player.
                if (isAudioEnabled) {
                    muteVideo();
                }
            }
        }
    }
}

package unnamed;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.socialmediavideoadsmaker.R;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.my_art.MyArtActivityLandscape;
import com.ui.fragment.my_art.MyArtActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.List;

public class VideoEditorFragment extends BaseFragment2
        implements View.OnClickListener, MediaPicker.OnColorSelectListener,
        TextEditListener, MyCardViewNew.CardActionListener,
        RewardedAdManager.RewardedAdListener, OnLayerChangeListener,
        VideoFrameMetadataListener, AdEventListener {

    public static float scaleFactor;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public MyCardViewNew cardView;
    public FrameLayout frameLayout;
    public LinearLayout bottomLayout;
    public Gson gson;
    public LinearLayoutCompat optionsLayout;
    public String selectedPath;
    public LinearLayoutCompat toolsLayout;
    public float positionX;
    public EditorController editorController;
    public float positionY;
    public EditorSession editorSession;
    public EditorModel editorModel;
    public Activity activity;
    public CardView cardContainer;
    public ContentProviderHelper contentProviderHelper;
    public DatabaseRecordHelper audioController;
    public NotificationManager notificationManager;
    public EditorCache editorCache;
    public ImageView addImageButton;
    public TextView infoText;
    public DesignData canvasView = new DesignData();
    public boolean isLocked = false;
    /**
     * Selects which permissions are requested and which action follows the grant.
     */
    public int editMode2 = 1;
    /**
     * Sent to the pickers as "orientation"; its starting value makes them open in portrait.
     */
    public int defaultBackgroundColor = ApiConfig.initialPage;
    /**
     * -1 means the design has no stored row yet.
     */
    public int reEditId = -1;
    public boolean backgroundChanged = false;
    public Sticker selectedSticker = null;
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int addTextArtMode = 3;
    public int selectedType = -1;
    /**
     * Source of the design that saveTemplate stores.
     */
    public DesignData clipboardItem = new DesignData();
    public int currentMode = -1;
    public int currentTool = 1;
    public String audioUrl = "";


    public boolean hasChanges = false;
    public StickerView stickerView;
    public int defaultMode = 1;
    public int maxLayers = 2;
    public int currentActionId = 0;

    public String lockMessage = "";
    /**
     * Makes sure the lock message is shown only once per locked period.
     */
    public boolean lockNotified = false;
    public BitmapExportTask exportTask2;
    public Bitmap bitmapBackground = null;
    public Bitmap bitmapFrame = null;
    public float aspectRatio, aspectRatio2;
    public String selectedName;
    public boolean isPaused;
    /**
     * True while the watermark dialog is open and after any exit other than the close button.
     */
    public boolean exportCancelled;

    public AlertDialog alertDialog, alertDialog2;

    /**
     * Saves the design built from clipboardItem on an AsyncJob worker. The UI is refreshed when
     * the job ends, whether or not anything was written.
     */
    public final void saveTemplate(String sampleImageUrl) {
        try {
            AsyncJob.Worker worker = new AsyncJob.Worker() {
                @Override
                public Object compute() {
                    if (clipboardItem != null) {
                        DesignData design = resolveDesign(clipboardItem);
                        if (design != null) {
                            design.setIsFree(1);
                            // An empty url keeps the design's own sample image and marks the
                            // preview as not original. A given url replaces it and marks it
                            // original.
                            if ((sampleImageUrl).isEmpty()) {
                                if (design.getSampleImg() != null && !design.getSampleImg().equals("")) {
                                    String sampleImg = design.getSampleImg();
                                    // Relative sample paths of online templates get the base url in front
                                    design.setSampleImg(!sampleImg.startsWith("http://")
                                            && !sampleImg.startsWith("https://") && !sampleImg.startsWith("file://")
                                            && design.getIsOffline().intValue() == 0
                                            ? Helpers.concat(new StringBuilder(), ApiConfig.sampleImageBaseUrl, sampleImg)
                                            : sampleImg);
                                }
                                design.setPreviewOriginall(false);
                            } else {
                                design.setSampleImg(sampleImageUrl);
                                design.setPreviewOriginall(true);
                            }

                            String str = audioUrl;
                            AudioData audioData = new AudioData();
                            // The audio JSON is always written, even when audioUrl is still empty.
                            audioData.setAudio_url(audioUrl);
                            design.setAudioJson(audioData);
                            // Nothing is persisted unless both helpers are set; the job still
                            // returns TRUE and the UI still refreshes.
                            if (audioController != null && contentProviderHelper != null) {
                                // A stored id whose row is gone gets a fresh insert, and reEditId
                                // switches to the new id. Every later save then updates that row
                                // instead of inserting again.
                                if (reEditId != -1) {
                                    if (audioController.recordExists(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id", (long) reEditId)) {
                                        if (contentProviderHelper != null)
                                            contentProviderHelper.update(getGson().toJson(design), reEditId);
                                    } else {
                                        if (contentProviderHelper != null) {
                                            // Parses the id returned by insert as an int; a
                                            // non-numeric id throws inside compute, where the
                                            // outer try/catch does not reach, because that try
                                            // only covers building and starting the job.
                                            reEditId = Integer.parseInt(contentProviderHelper.insert(getGson().toJson(design)));
                                        }
                                    }

                                } else {
                                    // The first save has no row yet (-1), so it inserts and keeps
                                    // the returned id for later updates.
                                    reEditId = Integer.valueOf(contentProviderHelper.insert(getGson().toJson(design)));
                                }
                            }
                        }
                    }

                    // Always TRUE, also when clipboardItem or the resolved design is null.
                    return Boolean.TRUE;
                }
            };
            AsyncJob.ResultCallback callback = new AsyncJob.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    refreshUiAsync(VideoEditorFragment.this);
                }
            };
            AsyncJob asyncJob = new AsyncJob<>();
            asyncJob.worker = worker;
            asyncJob.resultCallback = callback;
            asyncJob.failureCallback = null;
            asyncJob.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Lets the user move bottomLayout, and align infoText and addImageButton, to one of five
     * positions.
     */
    public void showMoveWatermarkDialog() {
        try {
            if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(activity);
            View dialogView = inflater.inflate(R.layout.dialog_move_watermark, null);

            ImageView btnClose = (ImageView) dialogView.findViewById(R.id.btnClose);
            LinearLayout btnPurchase = (LinearLayout) dialogView.findViewById(R.id.btnPurchase);
            LinearLayout btnTopLeft = (LinearLayout) dialogView.findViewById(R.id.BtnTopLeft);
            LinearLayout btnTopRight = (LinearLayout) dialogView.findViewById(R.id.BtnTopRight);
            LinearLayout btnBottomLeft = (LinearLayout) dialogView.findViewById(R.id.BtnBottomLeft);
            LinearLayout btnBottomRight = (LinearLayout) dialogView.findViewById(R.id.BtnBottomRight);
            ImageView btnCenter = (ImageView) dialogView.findViewById(R.id.BtnCenter);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialogView);

            // Set before the dialog shows. Only the close button sets it back to false; purchase,
            // the five position buttons and a back-key dismissal all leave it true.
            exportCancelled = true;
            alertDialog = builder.create();
            alertDialog.show();

            // The window can be null; when it exists, its background is cleared so only the
            // inflated layout is drawn.
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Only outside taps are blocked; the back key can still dismiss.
            alertDialog.setCanceledOnTouchOutside(false);

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exportCancelled = false;
                    alertDialog.dismiss();
                }
            });


            btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoPurchaseScreen();
                    alertDialog.dismiss();
                }
            });

            btnTopLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bottomLayout gets FrameLayout params, so its parent must be a FrameLayout.
                    // WRAP_CONTENT and the new gravity replace any earlier size and margins.
                    FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    customParams.gravity = Gravity.START | Gravity.TOP;
                    bottomLayout.setLayoutParams(customParams);

                    // One LinearLayout params object is shared by infoText and addImageButton;
                    // both parents must be LinearLayouts.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.START | Gravity.TOP;
                    infoText.setLayoutParams(params);
                    addImageButton.setLayoutParams(params);

                    alertDialog.dismiss();
                }
            });

            btnTopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    customParams.gravity = Gravity.END | Gravity.TOP;
                    bottomLayout.setLayoutParams(customParams);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.END | Gravity.TOP;
                    infoText.setLayoutParams(params);
                    addImageButton.setLayoutParams(params);


                    alertDialog.dismiss();
                }
            });

            btnBottomLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    customParams.gravity = Gravity.START | Gravity.BOTTOM;
                    bottomLayout.setLayoutParams(customParams);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.START | Gravity.BOTTOM;
                    infoText.setLayoutParams(params);
                    addImageButton.setLayoutParams(params);


                    alertDialog.dismiss();
                }
            });

            btnBottomRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    customParams.gravity = Gravity.END | Gravity.BOTTOM;
                    bottomLayout.setLayoutParams(customParams);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.END | Gravity.BOTTOM;
                    infoText.setLayoutParams(params);
                    addImageButton.setLayoutParams(params);


                    alertDialog.dismiss();
                }
            });

            btnCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    customParams.gravity = Gravity.CENTER;
                    bottomLayout.setLayoutParams(customParams);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    infoText.setLayoutParams(params);
                    addImageButton.setLayoutParams(params);

                    alertDialog.dismiss();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void refreshText() {
        setAudioMode(1);
    }

    @Override
    public void setFontData(int position, String fontName, Typeface typeface) {
        // Stored in shared static state before the sticker checks, so it is kept even when no text
        // sticker is current.
        OpacityState.fontName = fontName;
        backgroundChanged = true;
        try {

            if (textStickerView != null) {
                Sticker currentSticker = textStickerView.getCurrentSticker();
                if (currentSticker != null && currentSticker instanceof TextSticker) {
                    ((TextSticker) currentSticker).textView.setTypeface(typeface);
                    ((TextSticker) currentSticker).fontName = fontName;
                    ((TextSticker) currentSticker).refreshSticker();
                    textStickerView.postInvalidate();
                    // Only reached when the font was applied to a current text sticker, so code 11
                    // is recorded only for a real change.
                    applyStickerAction(11, currentSticker);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tool for toolCode; currentMode records the last opened tool so the fragment tools
     * are not added twice.
     */
    public void openToolPage(int toolCode, Bundle argsBundle) {
        switch (toolCode) {
            case 2:
                if (currentMode != 2) {
                    currentMode = 2;

                    // Mode 2 adds the fragment only once. When it is already open, the new
                    // arguments are ignored, unlike modes 3 and 6.
                    TextToolFragment fragment = new TextToolFragment();
                    fragment.host = VideoEditorFragment.this;
                    fragment.setArguments(argsBundle);
                    addFragmentWithAnimation(fragment);
                }
                break;

            case 3:
                if (currentMode != 3) {
                    currentMode = 3;

                    BackgroundToolFragment backgroundFragment = new BackgroundToolFragment();
                    backgroundFragment.host = VideoEditorFragment.this;
                    backgroundFragment.paused = isPaused;
                    backgroundFragment.setArguments(argsBundle);
                    addFragmentWithAnimation(backgroundFragment);

                } else {
                    // Tool already open: hand the new arguments to the shown fragment
                    FragmentActivity hostActivity = getLifecycleActivity();
                    if (AppUtils.isContextAlive(hostActivity) && isAdded()) {
                        FragmentManager fragManager = hostActivity.getSupportFragmentManager();
                        if (fragManager != null) {
                            // The lookup only finds the fragment if it was added under its class
                            // name as tag. Otherwise the new arguments are silently dropped.
                            BackgroundToolFragment bgFrag = (BackgroundToolFragment) fragManager.findFragmentByTag(BackgroundToolFragment.class.getName());
                            if (bgFrag != null) {
                                bgFrag.updateArguments(argsBundle);
                            }
                        }
                    }
                }
                break;

            case 4:
                // Modes 4, 5 and 8 set currentMode even when no activity is started because the
                // context is gone.
                currentMode = 4;
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    // Equality with ApiConfig.initialPage selects the portrait activity; any other
                    // value selects landscape.
                    if (defaultBackgroundColor == ApiConfig.initialPage) {

                        Intent intent = new Intent(activity, StickerActivityPortrait.class);
                        Bundle b = new Bundle();
                        b.putInt("orientation", defaultBackgroundColor);
                        b.putInt("logo_sticker_type", currentTool);
                        intent.putExtra("bundle", b);
                        // Modes 4 and 8 both use request code 1712, so the result code alone does
                        // not tell the sticker picker from the my-art picker.
                        startActivityForResult(intent, 1712);
                    } else {
                        Intent intent = new Intent(activity, StickerActivityLandscape.class);
                        Bundle b = new Bundle();
                        b.putInt("orientation", defaultBackgroundColor);
                        b.putInt("logo_sticker_type", currentTool);
                        intent.putExtra("bundle", b);
                        startActivityForResult(intent, 1712);
                    }
                }
                break;
            case 5:
                currentMode = 5;
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    if (defaultBackgroundColor == ApiConfig.initialPage) {

                        Intent intent = new Intent(activity, BackgroundActivityPortrait.class);
                        Bundle b = new Bundle();
                        b.putFloat("image_ratio_width", aspectRatio);
                        b.putFloat("image_ratio_height", aspectRatio2);
                        b.putInt("orientation", defaultBackgroundColor);
                        intent.putExtra("bundle", b);
                        startActivityForResult(intent, 3112);
                    } else {
                        Intent intent = new Intent(activity, BackgroundActivityLandscape.class);
                        Bundle b = new Bundle();
                        b.putInt("orientation", defaultBackgroundColor);
                        b.putFloat("image_ratio_width", aspectRatio);
                        b.putFloat("image_ratio_height", aspectRatio2);
                        intent.putExtra("bundle", b);
                        startActivityForResult(intent, 3112);
                    }
                }
                break;
            case 6:
                if (currentMode != 6) {
                    currentMode = 6;
                    MyArtToolFragment fragment = new MyArtToolFragment();
                    fragment.host = VideoEditorFragment.this;
                    fragment.setArguments(argsBundle);
                    addFragmentWithAnimation(fragment);

                } else {
                    if (AppUtils.isContextAlive(getLifecycleActivity()) && isAdded()) {
                        FragmentManager fm = getLifecycleActivity().getSupportFragmentManager();
                        if (fm != null) {
                            MyArtToolFragment fragment = (MyArtToolFragment) fm.findFragmentByTag(MyArtToolFragment.class.getName());
                            if (fragment != null) {
                                fragment.updateArguments(argsBundle);
                            }

                        }
                    }
                }
                break;
            case 8:
                currentMode = 8;
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    if (defaultBackgroundColor == ApiConfig.initialPage) {
                        Intent intent = new Intent(activity, MyArtActivityPortrait.class);
                        Bundle b = new Bundle();
                        b.putInt("orientation", defaultBackgroundColor);
                        b.putInt("logo_sticker_type", currentTool);
                        intent.putExtra("bundle", b);
                        startActivityForResult(intent, 1712);
                    } else {
                        Intent intent = new Intent(activity, MyArtActivityLandscape.class);
                        Bundle b = new Bundle();
                        b.putInt("orientation", defaultBackgroundColor);
                        b.putInt("logo_sticker_type", currentTool);
                        intent.putExtra("bundle", b);
                        startActivityForResult(intent, 1712);
                    }
                }
                break;
            // Mode 9 has no currentMode guard and no liveness check, so each call adds another
            // fragment.
            case 9:
                currentMode = 9;
                ResumableFragment resumableFragment = new ResumableFragment();
                resumableFragment.host = VideoEditorFragment.this;
                resumableFragment.setArguments(argsBundle);
                addFragmentWithAnimation(resumableFragment);

                break;
            // Unknown codes leave currentMode unchanged.
            default:
                break;

        }
    }

    /**
     * Asks whether the edited template is kept as a draft before leaving the editor.
     */
    public final void showSaveDraftDialog() {
        try {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("Confirm", "Do you want to save template in draft?",
                    "Save as Draft", "Discard", "Cancel");
            dialogFragment.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int buttonId, Object data) {

                    switch (buttonId) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Discard removes the stored draft row only when one exists (id other
                            // than -1); the finish below still runs without one.
                            if (contentProviderHelper != null && reEditId != -1)
                                contentProviderHelper.delete(reEditId);
                            if (!AppUtils.isContextAlive(activity) || !(isAdded()))
                                return;
                            activity.finish();
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            if (clipboardItem != null)
                                clipboardItem.setShowLastEditDialog(false);
                            // saveTemplate only starts the background job, so the activity is
                            // finished before the save has run.
                            saveTemplate("");
                            if (!AppUtils.isContextAlive(activity) || !(isAdded()))
                                return;
                            activity.finish();
                            break;
                        // Cancel only dismisses the dialog; setHardwareLayers and togglePlayback
                        // run before and after that dismissal.
                        case DialogInterface.BUTTON_NEUTRAL:
                            setHardwareLayers(true);
                            if (dialog != null)
                                dialog.dismiss();
                            togglePlayback();
                            break;
                    }
                }
            };
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                // The dialog fragment is never added to a FragmentManager; only the Dialog it
                // builds is shown.
                Dialog dialg = dialogFragment.createDialog(activity);
                if (dialg != null) {
                    dialg.show();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies op as both opacity and scale of the current text sticker; unlike setFontData, no
     * sticker action is recorded.
     */
    @Override
    public void setOpacity(float op) {
        // Stored in shared static state even when no text sticker is selected.
        OpacityState.opacity = op;
        backgroundChanged = true;

        if (textStickerView != null) {
            Sticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) currentSticker;
                textSticker.baseScale = 1.0f;
                // The scale grows linearly with opacity from a reset base of 1: op 0 gives 1.0, op
                // 0.5 gives 1.5, op 1 gives 2.0.
                textSticker.mScale = op * 1.0f + 1.0f;
                textSticker.opacity = op;

                textSticker.refreshSticker();
                textStickerView.postInvalidate();
            }
        }
    }

    /**
     * Applies z as the lock state of whichever sticker view holds the selected sticker, unless the
     * editor is locked.
     */
    @Override
    public void setTextUppercase(boolean z) {
        if (!isLocked) {
            lockNotified = false;
            // The sticker must match both its class and selectedType. A TextSticker goes to
            // textStickerView and an EmojiSticker to imageStickerView; anything else, including no
            // selection, goes to stickerView.
            if (selectedSticker == null || !(selectedSticker instanceof TextSticker) || selectedType != textStickerType) {
                if (selectedSticker == null || !(selectedSticker instanceof EmojiSticker) || selectedType != imageStickerType) {
                    stickerView.setLocked(z);
                } else {
                    imageStickerView.setLocked(z);
                }
            } else {
                textStickerView.setLocked(z);
            }
        } else {
            // While locked, the message shows once. The flag resets on the next call made while
            // unlocked.
            if (!lockNotified) {
                showLockMessage("Unlock your position");
                lockNotified = true;
            }
        }
    }


    public final void checkStoragePermissionAndCapture() {
        // Returns silently when the host is gone; no permission request is made.
        if (!AppUtils.isContextAlive(hostActivity) || !isAdded()) {
            return;
        }

        ArrayList<String> permissionsList = Helpers.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);
        // CAMERA is requested for every mode except 1 and 3.
        if (editMode2 != 1) {
            if (editMode2 != 3) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
        }

        // WRITE_EXTERNAL_STORAGE is only added below API 29.
        if (Build.VERSION.SDK_INT < 29) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Dexter.withContext(hostActivity)
                .withPermissions(permissionsList)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            // Continue with the action of the current edit mode
                            int i = editMode2;
                            // Modes: 1 refreshes the layers, 2 offers image options, 3 captures
                            // the card, and 4 offers video options; any other value does nothing
                            // after the grant.
                            if (i != 1) {
                                if (i != 2) {
                                    if (i != 3) {
                                        if (i == 4) {
                                            try {
                                                ArrayList<String> options = new ArrayList<>();
                                                options.add("Capture Video");
                                                options.add("Gallery");
                                                OptionsDialogFragment dialogFragment = OptionsDialogFragment.newInstance(options, "Select option", false);
                                                dialogFragment.listener = new VideoOptionListener(VideoEditorFragment.this);
                                                if (AppUtils.isContextAlive(activity) && isAdded()) {
                                                    Dialog d = dialogFragment.createDialog(activity);
                                                    if (d != null) {
                                                        d.show();
                                                    }
                                                }
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        // prepareCapture runs first, then all three sticker views
                                        // are made editable before the card is drawn.
                                        prepareCapture();
                                        imageStickerView.setEditable(true);
                                        stickerView.setEditable(true);
                                        textStickerView.setEditable(true);
                                        try {
                                            cardView.setDrawingCacheEnabled(true);
                                            cardView.buildDrawingCache(true);
                                            // The drawing cache only gates the capture; the card
                                            // itself is drawn into the new bitmap. The cache is
                                            // destroyed only when this branch completes.
                                            if (cardView.getDrawingCache() != null && !cardView.getDrawingCache().isRecycled()) {
                                                int width = cardView.getWidth();
                                                int Height = cardView.getHeight();
                                                Canvas canvas = new Canvas();
                                                // The card is drawn at twice the design size
                                                Bitmap mediaBitmap = Bitmap.createBitmap((int) canvasView.getWidth() * 2,
                                                        (int) canvasView.getHeight() * 2, Bitmap.Config.ARGB_8888);
                                                bitmapFrame = mediaBitmap;
                                                canvas.setBitmap(mediaBitmap);
                                                float scaleX = canvasView.getWidth() / width;
                                                float scaleY = canvasView.getHeight() / Height;
                                                canvas.scale(scaleX * 2, scaleY * 2);
                                                cardView.draw(canvas);
                                                exportTask2 = new BitmapExportTask(null);
                                                exportTask2.execute(new Bitmap[]{bitmapFrame});
                                                cardView.destroyDrawingCache();
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    ArrayList<String> options = new ArrayList<>();
                                    options.add("Capture Image");
                                    options.add("Choose Image");

                                    OptionsDialogFragment dialogFragment = OptionsDialogFragment.newInstance(options, "Camera Options:", false);
                                    dialogFragment.listener = new ImageOptionListener(VideoEditorFragment.this);
                                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                                        Dialog d = dialogFragment.createDialog(activity);
                                        if (d != null) {
                                            d.show();
                                        }
                                    }
                                }
                            } else {
                                currentActionId = defaultMode;
                                // Requires all three sticker views. If any is null,
                                // currentActionId is still set but nothing else changes.
                                if (textStickerView != null && imageStickerView != null && stickerView != null) {
                                    addImageButton.setVisibility(View.GONE);
                                    pauseVideo();
                                    // Posting runs the refresh after the current message, once the
                                    // button is hidden and the video paused.
                                    new Handler().post(new PostRefreshRunnable(VideoEditorFragment.this));
                                }
                            }
                        }
                        //check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            if (AppUtils.isContextAlive(hostActivity) && isAdded()) {
                                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("Need Permissions",
                                        "This app needs permission to use this feature. You can grant them in app settings.",
                                        "GOTO SETTINGS", "Cancel");
                                dialog.listener = new SettingsDialogListener(VideoEditorFragment.this);

                                Dialog di = dialog.createDialog(hostActivity);
                                if (di != null) {
                                    di.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system request without showing a rationale.
                        token.continuePermissionRequest();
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

    /**
     * The refresh runs between beginRefresh and endRefresh. If the refresh throws, endRefresh is
     * not reached.
     */
    public static void refreshAll(VideoEditorFragment fragment) {
        fragment.beginRefresh();
        fragment.refreshAllViews();
        fragment.endRefresh();
    }

    public static void refreshPartial(VideoEditorFragment fragment) {
        fragment.beginRefresh();
        fragment.refreshSelectedViews();
        fragment.endRefresh();
    }
}

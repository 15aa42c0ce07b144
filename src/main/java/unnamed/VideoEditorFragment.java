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
import androidx.fragment.app.FragmentTransaction;
import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.gson.Gson;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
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
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ProgressBar;
import com.google.android.material.snackbar.Snackbar;
import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.io.File;
import android.media.MediaMetadataRetriever;
import android.util.Pair;
import android.widget.SeekBar;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogMessage;
import com.ui.audiovideoeditor.activity.TrimVideoActivity;
import com.ui.videcrop.VideoCropActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import com.core.reminder.broadcastreceiver.NotificationReceiver;
import com.ui.activity.NEWBusinessCardMainActivity;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ui.activity.ShareImgActivity;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Pattern;
import android.animation.Animator;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.yalantis.ucrop.UCrop;
import java.util.Collections;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import com.ui.eraser.EraserActivity;
import java.util.Comparator;
import com.google.gson.GsonBuilder;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.DocumentsContract;
import com.google.android.gms.ads.AdError;
import com.google.gson.stream.JsonReader;
import java.io.StringReader;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.ViewGroup;
import com.google.android.exoplayer2.Format;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ui.user_guide.UserGuideActivity;
import android.content.res.Configuration;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.ExecuteCallback;


public class VideoEditorFragment extends BaseFragment2
        implements View.OnClickListener,
        TextEditListener, MyCardViewNew.CardActionListener,
        RewardedAdManager.RewardedAdListener, OnLayerChangeListener,
        VideoFrameMetadataListener, AdEventListener, ControlsListener {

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
    public Object editorController;
    public float positionY;
    public EditorSession editorSession;
    public Object editorModel;
    public Activity activity;
    public CardView cardContainer;
    public NotificationManager notificationManager;
    public Object editorCache;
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
                        DesignData design = createCopy(clipboardItem);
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
                                            ? Helpers.appendTwoStrings(new StringBuilder(), ApiConfig.resourceFolderUrl, sampleImg)
                                            : sampleImg);
                                }
                                design.setPreviewOriginall(false);
                            } else {
                                design.setSampleImg(sampleImageUrl);
                                design.setPreviewOriginall(true);
                            }

                            String str = audioUrl;
                            AudioJson audioData = new AudioJson();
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
                                    if (audioController.exists(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id", (long) reEditId)) {
                                        if (contentProviderHelper != null)
                                            contentProviderHelper.updateDesign(getGson().toJson(design), reEditId);
                                    } else {
                                        if (contentProviderHelper != null) {
                                            // Parses the id returned by insert as an int; a
                                            // non-numeric id throws inside compute, where the
                                            // outer try/catch does not reach, because that try
                                            // only covers building and starting the job.
                                            reEditId = Integer.parseInt(contentProviderHelper.insertDesign(getGson().toJson(design)));
                                        }
                                    }

                                } else {
                                    // The first save has no row yet (-1), so it inserts and keeps
                                    // the returned id for later updates.
                                    reEditId = Integer.valueOf(contentProviderHelper.insertDesign(getGson().toJson(design)));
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
            asyncJob.callback = callback;
            asyncJob.execute();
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
                    ((TextSticker) currentSticker).textPaint.setTypeface(typeface);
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
                    ImageToolFragment fragment = new ImageToolFragment();
                    fragment.host = VideoEditorFragment.this;
                    fragment.setArguments(argsBundle);
                    addFragmentWithAnimation(fragment);
                }
                break;

            case 3:
                if (currentMode != 3) {
                    currentMode = 3;

                    TextToolFragment backgroundFragment = new TextToolFragment();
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
                            TextToolFragment bgFrag = (TextToolFragment) fragManager.findFragmentByTag(TextToolFragment.class.getName());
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
                    StickerOptionsFragment fragment = new StickerOptionsFragment();
                    fragment.host = VideoEditorFragment.this;
                    fragment.setArguments(argsBundle);
                    addFragmentWithAnimation(fragment);

                } else {
                    if (AppUtils.isContextAlive(getLifecycleActivity()) && isAdded()) {
                        FragmentManager fm = getLifecycleActivity().getSupportFragmentManager();
                        if (fm != null) {
                            StickerOptionsFragment fragment = (StickerOptionsFragment) fm.findFragmentByTag(StickerOptionsFragment.class.getName());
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
                                contentProviderHelper.deleteDesign(reEditId);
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
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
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

        Dexter.withContext(activity)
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
                                        setHardwareLayers(false);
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
                                                exportTask2 = new SaveImageTask(null);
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
                            if (AppUtils.isContextAlive(activity) && isAdded()) {
                                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("Need Permissions",
                                        "This app needs permission to use this feature. You can grant them in app settings.",
                                        "GOTO SETTINGS", "Cancel");
                                dialog.listener = new SettingsDialogListener(VideoEditorFragment.this);

                                Dialog di = dialog.createDialog(activity);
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

    public ImageView btnLock;
    public StickerView mainStickerView;
    public LayerListAdapter editorListAdapter;
    public VideoPlayerManager playerController;
    public AlertDialog watermarkDialog;
    public ProgressBar rewardRetryProgressBar;
    public LinearLayout bottomToolbarContainer;
    public LinearLayoutCompat btnAddText;
    public LinearLayoutCompat btnStickers;
    public LinearLayoutCompat btnCamera;
    public LinearLayoutCompat btnGraphics;
    public VideoTimeDialogFragment durationPicker;
    public LinearLayoutCompat btnFrame;
    public LinearLayoutCompat btnMyArt;
    public LinearLayoutCompat btnBackground;
    public LinearLayoutCompat btnMusic;
    public PlaybackTimer countDownTimer;
    public LinearLayoutCompat btnDuration;
    public float previewScale;
    public FrameStyle frameJson;
    public ImageLoader imageLoader;
    public BackgroundData backgroundJson;
    public StickerData stickerJson;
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
    public NotificationCompat.Builder notificationBuilder;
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
    public int orientation = ApiConfig.initialPage;
    public String audioPath = "";
    public int selectedStickerType = -1;
    public ArrayList<DesignData> designDataList = new ArrayList<>();
    public ArrayList<DesignData> selectedDesignList = new ArrayList<>();
    public BackgroundData templateBackground = new BackgroundData();
    public DesignData designPage = new DesignData();
    public ArrayList<DesignData> designPages = new ArrayList<>();
    /**
     * onDurationChanged keeps this equal to templateDuration * 1000.
     */
    public long templateDurationMillis = 0L;
    public boolean isSaved = false;
    public int exportQuality = 1;
    public int maxRetryCount = 3;
    public int retryCount = 0;
    public String exportFilePath = "";
    public String exportFileName = "";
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
    public Object exportManager;
    public boolean isPlaying;
    public boolean isPreviewReady;
    public int playbackPosition;
    public boolean isWatermarkDialogShown;

    /**
     * Opens TextInputDialog full-screen with the given text and update flag. Any exception is only
     * logged.
     */
    public final void showTextOptions(String text, boolean isUpdate) {
        try {
            FragmentActivity lifecycleActivity = getLifecycleActivity();
            // Needs a valid activity and an attached fragment; otherwise no dialog opens.
            if (AppUtils.isContextAlive(lifecycleActivity) && isAdded()) {
                FragmentManager supportFragmentManager = lifecycleActivity.getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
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
                    transaction.commitAllowingStateLoss();
                    dialog.show(supportFragmentManager, TextInputDialog.class.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEditorReady() {
        onError();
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
                return FileUtils3.toFileUri(FileUtils3.getOfflineFilePath(activity, path, BusinessCardApplication.templatesFolder));
            }
            // "img/a.png" becomes IMAGE_BASE_URL + "img/a.png".
            path = ApiConfig.resourceFolderUrl + path;
        }
        return path;
    }

    /**
     * Shows the modal export progress dialog and keeps its progress bar and text in fields for
     * later updates. Nothing happens when the activity is invalid or the fragment is detached. Any
     * failure is only logged, and no dialog appears.
     */
    public final void showExportDialog() {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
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
                if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                    if (defaultBackgroundColor == ApiConfig.initialPage) {
                        AdManager2.getInstance().loadNativeAd(activity, (FrameLayout) view.findViewById(com.socialmediavideoadsmaker.R.id.adView_F), cardMainContainer, 2,
                                false, false);
                    } else {
                        AdManager2.getInstance().loadNativeAd(activity, (FrameLayout) view.findViewById(com.socialmediavideoadsmaker.R.id.adView_F), cardMainContainer, 1,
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

    public void onToolRequested() {
        openToolPage(4, null);
    }

    /**
     * Releases everything the editor holds: it cancels the export task, drops views, data and
     * helpers, and recycles the cached bitmaps. Afterwards most fields are null, so editor methods
     * that use them must not run again.
     */
    public final void cleanUp() {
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
        clipboardItem = null;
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
        if (clipboardItem != null) {
            clipboardItem = null;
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
        List<Sticker> list = stickerList;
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
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                View view = LayoutInflater.from(activity)
                        .inflate(com.socialmediavideoadsmaker.R.layout.dialog_remove_watermark, null);
                FrameLayout btnWatchVideo = (CardView) view.findViewById(com.socialmediavideoadsmaker.R.id.btnWatchVideo);
                FrameLayout btnPurchase = (CardView) view.findViewById(com.socialmediavideoadsmaker.R.id.btnPurchase);
                FrameLayout btnWatermark = (CardView) view.findViewById(com.socialmediavideoadsmaker.R.id.btnWatermark);
                // 8 is View.GONE: the watch-video button is hidden, though its listener is still
                // attached below.
                btnWatchVideo.setVisibility(View.GONE);
                ImageView btnClose = (ImageView) view.findViewById(com.socialmediavideoadsmaker.R.id.btnClose);
                ProgressBar bannerProgressBar = (ProgressBar) view.findViewById(com.socialmediavideoadsmaker.R.id.bannerProgressBar);
                rewardRetryProgressBar = (ProgressBar) view.findViewById(com.socialmediavideoadsmaker.R.id.progressRewardRetry);
                ImageView imgWallpaper = (ImageView) view.findViewById(com.socialmediavideoadsmaker.R.id.imgWallpaper);
                TextView txtTerms = (TextView) view.findViewById(com.socialmediavideoadsmaker.R.id.txtTerms);
                // 8 is View.GONE, so the styled terms text set below is not displayed.
                txtTerms.setVisibility(View.GONE);
                String terms = getString(com.socialmediavideoadsmaker.R.string.terms_n_cond_for_watermark_remove);
                SpannableString spannableTerms = new SpannableString(terms);
                // Both "*Note:" (6 chars) and "1 Watermark" (11 chars) must occur in the string
                // resource. If either is missing, indexOf returns -1, setSpan throws, and the
                // outer catch swallows it before the dialog is shown. -65536 is opaque red
                // (0xFFFF0000).
                spannableTerms.setSpan(new ForegroundColorSpan(Color.RED), terms.indexOf("*Note:"), terms.indexOf("*Note:") + 6, 0);
                spannableTerms.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, com.socialmediavideoadsmaker.R.color.colorAccent)),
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
                        AdManager2.getInstance().cancelPendingRewardedAd();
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
                            if (handler != null) {
                                Runnable runnable = fragment.clickUnlockRunnable;
                                if (runnable != null) {
                                    handler.postDelayed(runnable, 500L);
                                }
                            }
                            // The rewarded ad is released before leaving for the purchase screen,
                            // as on close.
                            AdManager2.getInstance().cancelPendingRewardedAd();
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
                            VideoEditorFragment.this.checkStoragePermissionAndCapture();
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
                            if (DownloadManager.isOnline() && AppUtils.isContextAlive(VideoEditorFragment.this.activity)) {
                                try {
                                    // If no ad is loaded yet, a load is started with this fragment
                                    // as listener instead of showing one.
                                    if (AdManager2.getInstance().isRewardedAdLoaded()) {
                                        AdManager2 adsManager = AdManager2.getInstance();
                                        VideoEditorFragment current = VideoEditorFragment.this;
                                        adsManager.showRewardedAd(current, current.activity);
                                    } else {
                                        AdManager2.getInstance().loadRewardedAd(VideoEditorFragment.this);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else if (btnClose != null && AppUtils.isContextAlive(VideoEditorFragment.this.activity)) {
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
    public void onDurationChanged() {
        isDurationChanged = true;
        // Any fraction in the picker value is dropped by the cast, so 12.9 becomes 12. The seconds
        // field and the edited design both get the truncated value.
        int duration = templateDuration = (int) durationPicker.duration;
        DesignData edited = clipboardItem;
        if (edited != null) {
            edited.setTemplateDuration(duration);
        }
        updateTimeline("");
        // Multiplied as int and only then widened to long. 15 s gives 15000 ms, but anything above
        // 2,147,483 s would overflow before the assignment.
        templateDurationMillis = templateDuration * 1000;
        PlaybackTimer timer = countDownTimer;
        // Preview is stopped and restarted only when a countdown timer exists, so it runs again
        // with the new length. With no timer, the change only updates data.
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
            pauseVideo();
            startCountDownTimer();
        }
        loadVideoSource(audioPath, true, true);
    }

    public final void cancelExportNotification() {
        NotificationManager manager = notificationManager;
        if (manager != null) {
            manager.cancel(222);
        }
    }

    public final void startExportNotification() {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            notificationManager = (NotificationManager) activity.getSystemService("notification");
            if (Build.VERSION.SDK_INT >= 26) {
                // Channels exist only from API 26. Importance 3 is IMPORTANCE_DEFAULT, and
                // clearing the sound keeps export updates silent. Creating a channel whose id
                // already exists does not add a second one.
                NotificationChannel channel = new NotificationChannel("CHANNEL_1", "Channel human readable title", 3);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder = new NotificationCompat.Builder(baseActivity, "CHANNEL_1");
            Intent intent;
            // Tapping the notification reopens the editor activity that matches the current
            // orientation, carrying notificationId.
            if (defaultBackgroundColor == ApiConfig.initialPage) {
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
            NotificationCompat.Builder builder = notificationBuilder;
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle("Exporting...");
            builder.setContentText("Exporting in progress");
            builder.setSmallIcon(com.socialmediavideoadsmaker.R.drawable.ic_notification);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), com.socialmediavideoadsmaker.R.mipmap.ic_launcher));
            builder.setAutoCancel(true);
            builder.setDefaults(0);
            builder.setSound(null);
            long currentTimeMillis = System.currentTimeMillis();
            builder.setWhen(currentTimeMillis);
            // Posting again with the same notificationId replaces the earlier notification instead
            // of adding one.
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Opens BaseFragmentActivity with the EXTRA_FRAGMENT_SIGNUP extra. Nothing happens when the
     * activity is invalid or the fragment is detached.
     */
    public void gotoPurchaseScreen() {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(intent);
        }
    }

    public void onStickerAction() {
        // While positions are locked, the hint is shown once. The next unlocked action resets
        // lockNotified, so it can show again after a later lock.
        if (!isPositionLocked) {
            lockNotified = false;
            Sticker sticker = selectedSticker;
            // The text or image view gets the action only when the sticker's class and
            // selectedStickerType agree. Any mismatch, or no selection, falls through to
            // mainStickerView.
            if (sticker != null && sticker instanceof TextSticker && selectedStickerType == textStickerType) {
                textStickerView.performStickerAction();
            } else if (sticker != null && sticker instanceof EmojiSticker && selectedStickerType == imageStickerType) {
                imageStickerView.performStickerAction();
            } else {
                mainStickerView.performStickerAction();
            }
        } else if (!lockNotified) {
            showSnackbarMessage("Unlock your position");
            lockNotified = true;
        }
    }

    public boolean stateFlag;
    public LinearLayoutCompat bottomPanel;
    public LinearLayoutCompat audioPanel;
    public CardView cardView2;
    /**
     * This is static, so it is shared by every instance of this fragment. Async sticker callbacks
     * read it when they fire.
     */
    public static float stickerScale = 0.0f;
    public ProgressBar progressBar;
    public TextView titleText2;
    public ImageView undoButton;
    public ImageView redoButton;

    public boolean autoPlay = true;

    public Runnable pendingRunnable;
    public int audioDuration;
    /**
     * Holds the resolved background path set by applyChanges, for both images and video. It is
     * empty when the background is a plain colour.
     */
    public String audioPath2 = "";
    /**
     * Overwritten with each applied layer change in applyChanges.
     */
    public LayerPosition currentLayer = new LayerPosition();
    public ImageLoader2 requestManager;
    public boolean busyFlag = false;
    public String cardImagePath;
    public int stepCount = 0;
    public String assetBasePath = "file:///android_asset/";
    /**
     * Set only by the file-based image-sticker edit in applyChanges, and replaced on each such
     * edit.
     */
    public Bitmap backgroundBitmap4 = null;
    /**
     * Set only by the file-based sticker edit in applyChanges, and replaced on each such edit.
     */
    public Bitmap fallbackBitmap = null;

    /**
     * Applies one set of changes to the editor in a fixed order: background, card size, image
     * sticker, sticker, text, layer order, and finally the sticker list refresh. A null design is
     * a no-op. Each section runs only when its changed part is present, and each records its
     * change through applyStickerChange with its own code.
     */
    public final void applyChanges(DesignData designData) {
        if (designData == null) {
            return;
        }

        try {
            if (designData.getChangedBackgroundJson() != null) {
                if (designData.getChangedBackgroundJson().getBackgroundImage() == null ||
                        designData.getChangedBackgroundJson().getBackgroundImage().length() <= 0) {
                    backgroundImage.setImageBitmap(null);
                    // Color.parseColor throws on a null or malformed colour, which goes to the
                    // outer catch. audioPath2 is cleared so no stale background path stays behind
                    // a plain colour.
                    backgroundImage.setBackgroundColor(Color.parseColor(designData.getChangedBackgroundJson().getBackgroundColor()));
                    audioPath2 = "";
                } else {
                    // The extension and the relative names below are read from
                    // getBackgroundJson(), while the emptiness and scheme checks read
                    // getChangedBackgroundJson(). Both must name the same file for the branches to
                    // agree. The extension check is case-sensitive, so only a lowercase "mp4" goes
                    // down the video path.
                    String fileExtension = FileUtils3.getFileExtension(designData.getBackgroundJson().getBackgroundImage());

                    if (designData.getChangedBackgroundJson().getBackgroundImage().startsWith("http://") ||
                            designData.getChangedBackgroundJson().getBackgroundImage().startsWith("https://") ||
                            designData.getChangedBackgroundJson().getBackgroundImage().startsWith("file://")) {
                        // Absolute http, https and file URLs are used unchanged, whatever
                        // isOffline says.
                        audioPath2 = designData.getChangedBackgroundJson().getBackgroundImage();
                    } else if (designData.getIsOffline() == 0) {
                        if (!fileExtension.equals("mp4")) {
                            // Online designs resolve images against resourceFolderUrl and mp4
                            // files against videoFolderUrl.
                            audioPath2 = ApiConfig.resourceFolderUrl + designData.getBackgroundJson().getBackgroundImage();
                        } else {
                            audioPath2 = ApiConfig.videoFolderUrl + designData.getBackgroundJson().getBackgroundImage();
                        }
                    } else {
                        if (!fileExtension.equals("mp4")) {
                            // Offline images use the stored name as given, but offline mp4 files
                            // are still resolved against videoFolderUrl.
                            audioPath2 = designData.getBackgroundJson().getBackgroundImage();
                        } else {
                            audioPath2 = ApiConfig.videoFolderUrl + designData.getBackgroundJson().getBackgroundImage();
                        }
                    }

                    // Only the extension decides between the video player and the image view; the
                    // scheme plays no part.
                    if (!fileExtension.equals("mp4")) {
                        loadBackgroundImage(backgroundImage, audioPath2);
                    } else {
                        loadVideoDuration(audioPath2, true, false);
                    }
                }

                // The background change is recorded for both the colour path and the image path.
                applyStickerChange(12, designData);
            }

            float cardWidth = designData.getWidth();
            float cardHeight = designData.getHeight();

            // A zero width or height would divide by zero in the ratio below and leave the sticker
            // boards unsized, so the method stops here with an error. The background change above
            // has already been applied and recorded by then, and refreshStickerList is not
            // reached.
            if (cardWidth != 0.0f && cardHeight != 0.0f) {
                imageStickerView.setBoardSize(cardWidth, cardHeight);
                stickerView.setBoardSize(cardWidth, cardHeight);
                textStickerView.setBoardSize(cardWidth, cardHeight);
                // Ratio is width over height; a 1080 by 1920 design gives 0.5625. The three boards
                // are sized before any sticker is added, because addStickerAt places stickers
                // against cardWidth and cardHeight.
                cardView.setAspectRatio(cardWidth / cardHeight, cardWidth, cardHeight);
            } else {
                showError(getString(com.socialmediavideoadsmaker.R.string.err_process_img));
                return;
            }

            if (designData.getChangedImageStickerJson() != null) {
                ImageSticker changedImageStickerJson = designData.getChangedImageStickerJson();

                // Only re-edited entries with a status are applied. A status other than 1 to 4 is
                // skipped without calling applyStickerChange.
                if (changedImageStickerJson != null &&
                        changedImageStickerJson.getReEdited() && changedImageStickerJson.getStatus() != null) {
                    switch (changedImageStickerJson.getStatus()) {
                        case 1:
                            // Image stickers have no offline branch in case 1. Any non-http(s)
                            // name goes through ensureFileScheme as a local file.
                            if (!changedImageStickerJson.getImageStickerImage().startsWith("http://") &&
                                    !changedImageStickerJson.getImageStickerImage().startsWith("https://")) {
                                ((ImageLoader) requestManager).loadImage(
                                        null,
                                        FileUtils3.ensureFileScheme(changedImageStickerJson.getImageStickerImage()),
                                        new RequestListener() {
                                            // A failed load is ignored. No sticker is added, and
                                            // nothing reports the failure to the user.
                                            @Override
                                            public boolean onLoadFailed(GlideException exc, Object obj, Target target, boolean z) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                                                Drawable lastResource2 = (Drawable) resource;
                                                try {
                                                    // Any missing placement field sends the sticker to
                                                    // addSticker with default placement. Width, height,
                                                    // position and angle are applied only when all five
                                                    // are present. Errors while building the sticker are
                                                    // caught here, so a bad entry drops only that
                                                    // sticker.
                                                    if (changedImageStickerJson.getXPos() == null || changedImageStickerJson.getYPos() == null || changedImageStickerJson.getHeight() == null || changedImageStickerJson.getWidth() == null || changedImageStickerJson.getAngle() == null) {
                                                        EmojiSticker emojiSticker = new EmojiSticker(lastResource2);
                                                        emojiSticker.imagePath = changedImageStickerJson.getImageStickerImage();
                                                        emojiSticker.applyOpacity(changedImageStickerJson.getOpacity());
                                                        imageStickerView.addSticker(emojiSticker, changedImageStickerJson.getId());
                                                    } else {
                                                        EmojiSticker emojiSticker2 = new EmojiSticker(lastResource2, changedImageStickerJson.getWidth(), changedImageStickerJson.getHeight());
                                                        emojiSticker2.imagePath = changedImageStickerJson.getImageStickerImage();
                                                        emojiSticker2.applyOpacity(changedImageStickerJson.getOpacity());
                                                        // stickerScale is a static field, read when the
                                                        // callback fires rather than when the request was
                                                        // made. A value set after applyChanges returns is
                                                        // the one that gets used.
                                                        imageStickerView.addStickerAt(emojiSticker2, changedImageStickerJson.getId(), changedImageStickerJson.getXPos(), changedImageStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedImageStickerJson.getAngle(), false);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                return false;
                                            }
                                        },
                                        new ImageTarget() {
                                            // The sticker is built in the listener's
                                            // onResourceReady above; this target does nothing with
                                            // the drawable.
                                            @Override
                                            public void onResourceReady(Object resource, ImageTransition transition) {
                                                Drawable drawable = (Drawable) resource;
                                            }
                                        },
                                        Priority.IMMEDIATE);
                            } else {
                                ((ImageLoader) requestManager).loadImage(
                                        null,
                                        changedImageStickerJson.getImageStickerImage(),
                                        new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(GlideException exc, Object obj, Target target, boolean z) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object paramObject, Target target, DataSource dataSource, boolean paramBoolean) {
                                                Drawable lastResource = (Drawable) resource;
                                                try {
                                                    if (changedImageStickerJson.getXPos() == null || changedImageStickerJson.getYPos() == null || changedImageStickerJson.getHeight() == null || changedImageStickerJson.getWidth() == null || changedImageStickerJson.getAngle() == null) {
                                                        EmojiSticker emojiSticker = new EmojiSticker(lastResource);
                                                        emojiSticker.imagePath = changedImageStickerJson.getImageStickerImage();
                                                        emojiSticker.applyOpacity(changedImageStickerJson.getOpacity());
                                                        imageStickerView.addSticker(emojiSticker, changedImageStickerJson.getId());
                                                    } else {
                                                        EmojiSticker emojiSticker = new EmojiSticker(lastResource, changedImageStickerJson.getWidth(), changedImageStickerJson.getHeight());
                                                        emojiSticker.imagePath = changedImageStickerJson.getImageStickerImage();
                                                        emojiSticker.applyOpacity(changedImageStickerJson.getOpacity());
                                                        imageStickerView.addStickerAt(emojiSticker, changedImageStickerJson.getId(), changedImageStickerJson.getXPos(), changedImageStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedImageStickerJson.getAngle(), false);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        },
                                        new ImageTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, ImageTransition transition) {
                                                Drawable drawable = (Drawable) resource;
                                            }
                                        },
                                        Priority.IMMEDIATE);
                            }
                            // This is called as soon as the load is queued, not when it finishes.
                            // The change is recorded even though the sticker may not be in
                            // imageStickerView yet, and even if the load later fails.
                            applyStickerChange(0, designData);
                            break;
                        case 2:
                            // Edits apply only to a sticker that already exists under this id;
                            // otherwise the change is skipped and not recorded. An empty image
                            // name skips the replacement, but applyStickerChange(3) below still
                            // runs.
                            if (imageStickerView.getSticker(changedImageStickerJson.getId()) != null) {
                                if (changedImageStickerJson.getImageStickerImage() != null && changedImageStickerJson.getImageStickerImage().length() > 0) {
                                    // Case 2 unboxes width, height, position and angle without
                                    // null checks. All five must be set; a null throws
                                    // NullPointerException here, which reaches the outer catch and
                                    // shows err_process_img. These locals, like cardWidth and
                                    // cardHeight, are effectively final, so the async callbacks
                                    // below can capture them.
                                    float stickerWidth2 = changedImageStickerJson.getWidth();
                                    float stickerHeight2 = changedImageStickerJson.getHeight();
                                    float xPos = changedImageStickerJson.getXPos();
                                    float yPos = changedImageStickerJson.getYPos();
                                    double angle = changedImageStickerJson.getAngle();

                                    if (changedImageStickerJson.getImageStickerImage().startsWith("file://")) {
                                        backgroundBitmap4 = ErrorUtils.scaleBitmap(BitmapFactory.decodeFile(changedImageStickerJson.getImageStickerImage().replace("file://", "")), stickerWidth2, stickerHeight2);
                                        if (backgroundBitmap4 != null) {
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), backgroundBitmap4);
                                            imageStickerView.removeSticker(changedImageStickerJson.getId());
                                            EmojiSticker emojiSticker2 = new EmojiSticker(bitmapDrawable);
                                            emojiSticker2.setImagePath(changedImageStickerJson.getImageStickerImage());
                                            emojiSticker2.setOpacity(changedImageStickerJson.getOpacity());
                                            imageStickerView.addStickerAt(emojiSticker2, changedImageStickerJson.getId(), xPos, yPos, cardWidth, cardHeight, stickerScale, angle, false);
                                        }
                                    } else if (!changedImageStickerJson.getImageStickerImage().startsWith("http://") &&
                                            !changedImageStickerJson.getImageStickerImage().startsWith("https://")) {
                                        if (designData.getIsOffline() == 0) {
                                            String imageUrl = ApiConfig.resourceFolderUrl + changedImageStickerJson.getImageStickerImage();
                                            ((ImageLoader) requestManager).loadImage(
                                                    null,
                                                    imageUrl,
                                                    new RequestListener() {
                                                        @Override
                                                        public boolean onLoadFailed(GlideException exc, Object obj, Target target, boolean z) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Object resource, Object paramObject, Target target, DataSource dataSource, boolean paramBoolean) {
                                                            Drawable lastResource = (Drawable) resource;
                                                            try {
                                                                // The old sticker is removed only once the new image
                                                                // is ready. A failed load therefore leaves the
                                                                // previous sticker in place under the same id rather
                                                                // than leaving a gap.
                                                                imageStickerView.removeSticker(changedImageStickerJson.getId());
                                                                EmojiSticker emojiSticker3 = new EmojiSticker(lastResource, stickerWidth2, stickerHeight2);
                                                                emojiSticker3.imagePath = changedImageStickerJson.getImageStickerImage();
                                                                emojiSticker3.applyOpacity(changedImageStickerJson.getOpacity());
                                                                imageStickerView.addStickerAt(emojiSticker3, changedImageStickerJson.getId(), xPos, yPos, cardWidth, cardHeight, stickerScale, angle, false);
                                                            } catch (Throwable th) {
                                                                th.printStackTrace();
                                                            }
                                                            return false;
                                                        }
                                                    },
                                                    new ImageTarget() {
                                                        @Override
                                                        public void onResourceReady(Object resource, ImageTransition transition) {
                                                            Drawable drawable = (Drawable) resource;
                                                        }
                                                    },
                                                    Priority.IMMEDIATE);
                                        } else {
                                            // With isOffline non-zero, the name is treated as a
                                            // path inside the app's assets. If the open throws,
                                            // this happens before removeSticker, so the old
                                            // sticker survives and the exception reaches the outer
                                            // catch.
                                            Drawable lastResource = Drawable.createFromStream(activity.getAssets().open(changedImageStickerJson.getImageStickerImage()), null);
                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource, stickerWidth2, stickerHeight2);
                                            imageStickerView.removeSticker(changedImageStickerJson.getId());
                                            emojiSticker.setImagePath(changedImageStickerJson.getImageStickerImage());
                                            emojiSticker.setOpacity(changedImageStickerJson.getOpacity());
                                            // Only the synchronous asset branches pass true as the
                                            // last argument; every callback branch passes false.
                                            imageStickerView.addStickerAt(emojiSticker, changedImageStickerJson.getId(), xPos, yPos, cardWidth, cardHeight, stickerScale, angle, true);
                                        }
                                    } else {
                                        ((ImageLoader) requestManager).loadImage(
                                                null,
                                                changedImageStickerJson.getImageStickerImage(),
                                                new RequestListener() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException exc, Object obj, Target target, boolean z) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Object resource, Object paramObject, Target target, DataSource dataSource, boolean paramBoolean) {
                                                        Drawable lastResource = (Drawable) resource;
                                                        try {
                                                            imageStickerView.removeSticker(changedImageStickerJson.getId());
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource, stickerWidth2, stickerHeight2);
                                                            emojiSticker.imagePath = changedImageStickerJson.getImageStickerImage();
                                                            emojiSticker.applyOpacity(changedImageStickerJson.getOpacity());
                                                            imageStickerView.addStickerAt(emojiSticker, changedImageStickerJson.getId(), xPos, yPos, cardWidth, cardHeight, stickerScale, angle, false);
                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }
                                                },
                                                new ImageTarget() {
                                                    @Override
                                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                                        Drawable drawable = (Drawable) resource;
                                                    }
                                                },
                                                Priority.IMMEDIATE);
                                    }
                                }
                                applyStickerChange(3, designData);
                            }
                            break;
                        case 3:
                            // A delete removes by id and records code 2 even if no sticker with
                            // that id exists.
                            imageStickerView.removeSticker(changedImageStickerJson.getId());
                            applyStickerChange(2, designData);
                            break;
                        case 4:
                            // The sticker is selected before the reload. reloadStickerImage is
                            // given the view, not the id.
                            imageStickerView.setCurrentSticker(changedImageStickerJson.getId());
                            reloadStickerImage(changedImageStickerJson.getImageStickerImage(), imageStickerView);
                            applyStickerChange(1, designData);
                            break;
                    }
                }
            }

            if (designData.getChangedStickerJson() != null) {
                StickerData changedStickerJson = designData.getChangedStickerJson();
                if (changedStickerJson != null && changedStickerJson.getReEdited() && changedStickerJson.getStatus() != null) {
                    switch (changedStickerJson.getStatus()) {
                        case 1:
                            if (!changedStickerJson.getStickerImage().startsWith("http://") &&
                                    !changedStickerJson.getStickerImage().startsWith("https://")) {
                                if (changedStickerJson.getStickerImage().startsWith("file://")) {
                                    ((ImageLoader) requestManager).loadImage(
                                            null,
                                            FileUtils3.ensureFileScheme(changedStickerJson.getStickerImage()),
                                            new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException exc, Object obj, Target target, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object paramObject, Target target, DataSource dataSource, boolean paramBoolean) {
                                                    Drawable lastResource = (Drawable) resource;
                                                    try {
                                                        if (changedStickerJson.getXPos() == null || changedStickerJson.getYPos() == null || changedStickerJson.getWidth() == null || changedStickerJson.getHeight() == null || changedStickerJson.getAngle() == null) {
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource);
                                                            emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                            // A colour is parsed only when colour change is on
                                                            // and a colour string is present. ensureHashPrefix
                                                            // lets a value without '#' reach Color.parseColor.
                                                            // An unparsable colour throws
                                                            // IllegalArgumentException, which the catch below
                                                            // turns into a missing sticker.
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addSticker(emojiSticker, changedStickerJson.getId());
                                                        } else {
                                                            EmojiSticker emojiSticker4 = new EmojiSticker(lastResource, changedStickerJson.getWidth(), changedStickerJson.getHeight());
                                                            emojiSticker4.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker4.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker4.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker4.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker4.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addStickerAt(emojiSticker4, changedStickerJson.getId(), changedStickerJson.getXPos(), changedStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedStickerJson.getAngle(), false);
                                                        }
                                                    } catch (Exception e2) {
                                                        e2.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            },
                                            new ImageTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, ImageTransition transition) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            },
                                            Priority.IMMEDIATE);
                                } else if (designData.getIsOffline() == 1) {
                                    ((ImageLoader) requestManager).loadImage(
                                            null,
                                            changedStickerJson.getStickerImage(),
                                            new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException exc, Object obj, Target target, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object paramObject, Target target, DataSource dataSource, boolean paramBoolean) {
                                                    Drawable lastResource = (Drawable) resource;
                                                    try {
                                                        if (changedStickerJson.getXPos() == null || changedStickerJson.getYPos() == null || changedStickerJson.getWidth() == null || changedStickerJson.getHeight() == null || changedStickerJson.getAngle() == null) {
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource);
                                                            emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addSticker(emojiSticker, changedStickerJson.getId());
                                                        } else {
                                                            EmojiSticker emojiSticker5 = new EmojiSticker(lastResource, changedStickerJson.getWidth(), changedStickerJson.getHeight());
                                                            emojiSticker5.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker5.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker5.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker5.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker5.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addStickerAt(emojiSticker5, changedStickerJson.getId(), changedStickerJson.getXPos(), changedStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedStickerJson.getAngle(), false);
                                                        }
                                                    } catch (Exception e3) {
                                                        e3.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            },
                                            new ImageTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, ImageTransition transition) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            },
                                            Priority.IMMEDIATE);
                                } else {
                                    ((ImageLoader) requestManager).loadImage(
                                            null,
                                            ApiConfig.resourceFolderUrl + changedStickerJson.getStickerImage(),
                                            new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException exc, Object obj, Target target, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object paramObject, Target target, DataSource dataSource, boolean paramBoolean) {
                                                    Drawable lastResource = (Drawable) resource;
                                                    try {
                                                        if (changedStickerJson.getXPos() == null || changedStickerJson.getYPos() == null || changedStickerJson.getWidth() == null || changedStickerJson.getHeight() == null || changedStickerJson.getAngle() == null) {
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource);
                                                            emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addSticker(emojiSticker, changedStickerJson.getId());
                                                        } else {
                                                            EmojiSticker emojiSticker6 = new EmojiSticker(lastResource, changedStickerJson.getWidth(), changedStickerJson.getHeight());
                                                            emojiSticker6.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker6.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker6.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker6.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker6.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addStickerAt(emojiSticker6, changedStickerJson.getId(), changedStickerJson.getXPos(), changedStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedStickerJson.getAngle(), false);
                                                        }
                                                    } catch (Exception e4) {
                                                        e4.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            },
                                            new ImageTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, ImageTransition transition) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            },
                                            Priority.IMMEDIATE);
                                }
                            } else {
                                ((ImageLoader) requestManager).loadImage(
                                        null,
                                        changedStickerJson.getStickerImage(),
                                        new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(GlideException exc, Object obj, Target target, boolean z) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object paramObject, Target target, DataSource dataSource, boolean paramBoolean) {
                                                Drawable lastResource = (Drawable) resource;
                                                try {
                                                    if (changedStickerJson.getXPos() == null || changedStickerJson.getYPos() == null || changedStickerJson.getWidth() == null || changedStickerJson.getHeight() == null || changedStickerJson.getAngle() == null) {
                                                        EmojiSticker emojiSticker = new EmojiSticker(lastResource);
                                                        emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                        emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                        emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                        emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                        if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                            emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                        }
                                                        stickerView.addSticker(emojiSticker, changedStickerJson.getId());
                                                    } else {
                                                        EmojiSticker emojiSticker7 = new EmojiSticker(lastResource, changedStickerJson.getWidth(), changedStickerJson.getHeight());
                                                        emojiSticker7.imagePath = changedStickerJson.getStickerImage();
                                                        emojiSticker7.applyOpacity(changedStickerJson.getOpacity());
                                                        emojiSticker7.colorChange = changedStickerJson.getStickerColorChange();
                                                        emojiSticker7.stickerVisible = changedStickerJson.getStickerVisible();
                                                        if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                            emojiSticker7.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                        }
                                                        stickerView.addStickerAt(emojiSticker7, changedStickerJson.getId(), changedStickerJson.getXPos(), changedStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedStickerJson.getAngle(), false);
                                                    }
                                                } catch (Exception e5) {
                                                    e5.printStackTrace();
                                                }
                                                return false;
                                            }
                                        },
                                        new ImageTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, ImageTransition transition) {
                                                Drawable drawable = (Drawable) resource;
                                            }
                                        },
                                        Priority.IMMEDIATE);
                            }
                            applyStickerChange(4, designData);
                            break;
                        case 2:
                            if (stickerView.getSticker(changedStickerJson.getId()) != null) {
                                if (changedStickerJson.getStickerImage() != null && changedStickerJson.getStickerImage().length() > 0) {
                                    float stickerWidth4 = changedStickerJson.getWidth();
                                    float stickerHeight4 = changedStickerJson.getHeight();
                                    float xPos4 = changedStickerJson.getXPos();
                                    float yPos4 = changedStickerJson.getYPos();
                                    double angle4 = changedStickerJson.getAngle();
                                    if (changedStickerJson.getStickerImage().startsWith("file://")) {
                                        fallbackBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(changedStickerJson.getStickerImage().replace("file://", "")));
                                        if (fallbackBitmap != null) {
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), fallbackBitmap);
                                            stickerView.removeSticker(changedStickerJson.getId());
                                            EmojiSticker emojiSticker8 = new EmojiSticker(bitmapDrawable, stickerWidth4, stickerHeight4);
                                            emojiSticker8.setImagePath(changedStickerJson.getStickerImage());
                                            emojiSticker8.setOpacity(changedStickerJson.getOpacity());
                                            emojiSticker8.setColorChange(changedStickerJson.getStickerColorChange());
                                            emojiSticker8.setStickerVisible(changedStickerJson.getStickerVisible());
                                            // This runs synchronously. A bad colour string here
                                            // throws straight to the outer catch and shows
                                            // err_process_img, instead of being swallowed as in
                                            // the callbacks.
                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                emojiSticker8.setColor(Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor())));
                                            }
                                            stickerView.addStickerAt(emojiSticker8, changedStickerJson.getId(), xPos4, yPos4, cardWidth, cardHeight, stickerScale, angle4, false);
                                        }
                                    } else if (changedStickerJson.getStickerImage().startsWith("http://") ||
                                            changedStickerJson.getStickerImage().startsWith("https://")) {
                                        ((ImageLoader) requestManager).loadImage(
                                                null,
                                                changedStickerJson.getStickerImage(),
                                                new RequestListener() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException exc, Object obj, Target target, boolean z) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Object resource, Object paramObject, Target target, DataSource dataSource, boolean paramBoolean) {
                                                        Drawable lastResource = (Drawable) resource;
                                                        try {
                                                            stickerView.removeSticker(changedStickerJson.getId());
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource, stickerWidth4, stickerHeight4);
                                                            emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addStickerAt(emojiSticker, changedStickerJson.getId(), xPos4, yPos4, cardWidth, cardHeight, stickerScale, angle4, false);
                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }
                                                },
                                                new ImageTarget() {
                                                    @Override
                                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                                        Drawable drawable = (Drawable) resource;
                                                    }
                                                },
                                                Priority.IMMEDIATE);
                                    } else if (designData.getIsOffline() == 0) {
                                        String imageUrl2 = ApiConfig.resourceFolderUrl + changedStickerJson.getStickerImage();
                                        ((ImageLoader) requestManager).loadImage(
                                                null,
                                                imageUrl2,
                                                new RequestListener() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException exc, Object obj, Target target, boolean z) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Object resource, Object paramObject, Target target, DataSource dataSource, boolean paramBoolean) {
                                                        Drawable lastResource = (Drawable) resource;
                                                        try {
                                                            stickerView.removeSticker(changedStickerJson.getId());
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource, stickerWidth4, stickerHeight4);
                                                            emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addStickerAt(emojiSticker, changedStickerJson.getId(), xPos4, yPos4, cardWidth, cardHeight, stickerScale, angle4, false);
                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }
                                                },
                                                new ImageTarget() {
                                                    @Override
                                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                                        Drawable drawable = (Drawable) resource;
                                                    }
                                                },
                                                Priority.IMMEDIATE);
                                    } else {
                                        // This is the offline asset branch, as in the
                                        // image-sticker case. The drawable is created before
                                        // removeSticker, so a failed open leaves the old sticker
                                        // in place.
                                        Drawable lastResource2 = Drawable.createFromStream(activity.getAssets().open(changedStickerJson.getStickerImage()), null);
                                        EmojiSticker emojiSticker2 = new EmojiSticker(lastResource2, stickerWidth4, stickerHeight4);
                                        stickerView.removeSticker(changedStickerJson.getId());
                                        emojiSticker2.setImagePath(changedStickerJson.getStickerImage());
                                        emojiSticker2.setOpacity(changedStickerJson.getOpacity());
                                        emojiSticker2.setColorChange(changedStickerJson.getStickerColorChange());
                                        emojiSticker2.setStickerVisible(changedStickerJson.getStickerVisible());
                                        if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                            emojiSticker2.setColor(Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor())));
                                        }
                                        stickerView.addStickerAt(emojiSticker2, changedStickerJson.getId(), xPos4, yPos4, cardWidth, cardHeight, stickerScale, angle4, true);
                                    }
                                    // In case 2, fragments are synced only when an image name was
                                    // given. Cases 3 and 4 always sync.
                                    syncStickerFragments(null, changedStickerJson, true);
                                }
                                applyStickerChange(7, designData);
                            }
                            break;
                        case 3:
                            stickerView.removeSticker(changedStickerJson.getId());
                            applyStickerChange(6, designData);
                            syncStickerFragments(null, changedStickerJson, true);
                            break;
                        case 4:
                            stickerView.setCurrentSticker(changedStickerJson.getId());
                            reloadStickerImage(changedStickerJson.getStickerImage(), stickerView);
                            syncStickerFragments(null, changedStickerJson, true);
                            applyStickerChange(5, designData);
                            break;
                    }
                }
            }

            // A text change with empty or null text is ignored entirely, including a delete
            // (status 3). That change is neither applied nor recorded.
            if (designData.getChangedTextJson() != null) {
                TextJson changedTextJson = designData.getChangedTextJson();
                if (changedTextJson != null &&
                        changedTextJson.getText() != null &&
                        changedTextJson.getText().length() > 0 &&
                        changedTextJson.getReEdited() &&
                        changedTextJson.getStatus() != null) {
                    switch (changedTextJson.getStatus()) {
                        case 1:
                            Sticker buildTextSticker = createTextSticker(changedTextJson);
                            Matrix matrix = new Matrix();
                            // Matrix.setValues reads nine values. A shorter array throws
                            // ArrayIndexOutOfBoundsException, which lands in the outer catch.
                            matrix.setValues(changedTextJson.getValues());
                            buildTextSticker.setMatrix(matrix);
                            textStickerView.attachSticker(buildTextSticker, changedTextJson.getId());
                            matrix.toString();
                            applyStickerChange(8, designData);
                            syncStickerFragments(changedTextJson, null, true);
                            break;
                        case 2:
                            // An edit is a remove followed by an attach of a freshly built sticker
                            // under the same id, so no state from the old text sticker carries
                            // over.
                            textStickerView.removeSticker(changedTextJson.getId());
                            Sticker buildTextSticker2 = createTextSticker(changedTextJson);
                            Matrix matrix2 = new Matrix();
                            matrix2.setValues(changedTextJson.getValues());
                            buildTextSticker2.setMatrix(matrix2);
                            textStickerView.attachSticker(buildTextSticker2, changedTextJson.getId());
                            matrix2.toString();
                            applyStickerChange(11, designData);
                            syncStickerFragments(changedTextJson, null, true);
                            break;
                        case 3:
                            textStickerView.removeSticker(changedTextJson.getId());
                            applyStickerChange(10, designData);
                            break;
                    }
                }
            }

            if (designData.getChangedLayerJson() != null &&
                    designData.getChangedLayerJson().getLayerPositionList() != null &&
                    designData.getChangedLayerJson().getLayerPositionList().size() != 0) {
                // ArrayList.clone is shallow: moveLayer reorders only this copy, and
                // getStickerJson() keeps its order. The StickerData objects themselves are shared.
                ArrayList<StickerData> moveLayer = (ArrayList<StickerData>) designData.getStickerJson().clone();
                // The moves are applied in list order. Each from/to pair acts on the order left by
                // the previous pair, so reordering the list changes the result.
                for (int i = 0; i < designData.getChangedLayerJson().getLayerPositionList().size(); i++) {
                    swapValues(moveLayer, ((LayerPosition) designData.getChangedLayerJson().getLayerPositionList().get(i)).getFromPosition(), ((LayerPosition) designData.getChangedLayerJson().getLayerPositionList().get(i)).getToPosition());
                    stickerView.swapLayers(((LayerPosition) designData.getChangedLayerJson().getLayerPositionList().get(i)).getFromPosition(), ((LayerPosition) designData.getChangedLayerJson().getLayerPositionList().get(i)).getToPosition());
                }
                // currentLayer takes the values of the layer change just applied;
                // applyStickerChange(14) receives null instead of the design.
                currentLayer.setAllValues(designData.getChangedLayerJson());
                applyStickerChange(14, null);
            }

            // This runs after every section has been queued, but before the async image loads
            // above have finished. Stickers that arrive later are not part of this refresh.
            refreshStickerList();
        } catch (Throwable th) {
            th.printStackTrace();
            showError(getString(com.socialmediavideoadsmaker.R.string.err_process_img));
        }
    }

    public Object editorTools;
    public FrameLayout editorFrame;
    public Object editorAssets;
    public LinearLayout controlsLayout;
    public ProgressBar rewardProgressBar;
    public String concatSourcePath;
    public LinearLayoutCompat firstPanel;
    public LinearLayoutCompat secondPanel;
    public LinearLayoutCompat thirdPanel;
    public String outputPath;
    public LinearLayoutCompat fourthPanel;
    public int selectedPosition;
    public TextView statusText;
    public int previousPosition;
    public ImageView btnLayer;
    public int frameCounter;
    public int ratioIndex;
    public Handler uiHandler;
    public ImageView imgPreview;
    public Object editorState = new Object();
    public int selectedTool = -1;
    public String currentText = "";
    public List<Sticker> stickerList = new ArrayList<>();
    public String currentMessage = "";
    public boolean watermarkRemoved = false;
    public int rotationDegrees;

    /**
     * Offers the ways to remove the watermark. Any error while building the dialog is printed and
     * the dialog is simply not shown.
     */
    public void showWatermarkRemoveDialog() {
        try {
            if (!AppUtils.isContextAlive(activity) || !isAdded()) return;

            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_watermark, null);

            CardView btnWatchVideo = dialogView.findViewById(R.id.btnWatchVideo);
            CardView btnPurchase = dialogView.findViewById(R.id.btnPurchase);
            CardView btnWatermark = dialogView.findViewById(R.id.btnWatermark);
            ImageView btnClose = dialogView.findViewById(R.id.btnClose);
            ProgressBar bannerProgressBar = dialogView.findViewById(R.id.bannerProgressBar);
            rewardProgressBar = dialogView.findViewById(R.id.progressRewardRetry);
            ImageView ImgWallpaper = dialogView.findViewById(R.id.imgWallpaper);
            TextView txtTerms = dialogView.findViewById(R.id.txtTerms);

            String termsText = getString(R.string.terms_n_cond_for_watermark_remove);
            SpannableString spannable = new SpannableString(termsText);

            spannable.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    termsText.indexOf("*Note:"), termsText.indexOf("*Note:") + 6, 0
            );

            spannable.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorAccent)),
                    termsText.indexOf("1 Watermark"), termsText.indexOf("1 Watermark") + 11, 0
            );

            txtTerms.setText(spannable);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialogView);
            // Stays true while this dialog is up. Only the close button sets it back to false;
            // purchase, watch-video and move-watermark leave it set.
            exportCancelled = true;
            alertDialog = builder.create();
            alertDialog.show();

            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Outside taps do not close the dialog, so one of the four buttons decides what
            // happens next.
            alertDialog.setCanceledOnTouchOutside(false);
            // Button listeners
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isPlaying works as a tap guard: after one button runs, the others do nothing
                    // until it is cleared again. pendingRunnable is posted 300 ms later whenever
                    // both it and uiHandler exist.
                    if (!isPlaying) {
                        isPlaying = true;
                        if (uiHandler != null && pendingRunnable != null) {
                            uiHandler.postDelayed(pendingRunnable, 300);
                        }
                        exportCancelled = false;
                        AdManager2.getInstance().cancelPendingRewardedAd();
                        // Close drops the cached rewarded ad and resumes playback before
                        // dismissing.
                        togglePlayback();
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                }
            });

            btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isPlaying) {
                        isPlaying = true;
                        if (uiHandler != null && pendingRunnable != null) {
                            uiHandler.postDelayed(pendingRunnable, 300);
                        }
                        AdManager2.getInstance().cancelPendingRewardedAd();
                        // Purchase also drops the cached rewarded ad, but unlike close it does not
                        // clear exportCancelled or toggle playback.
                        gotoPurchaseScreen();
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                }
            });
            btnWatermark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isPlaying) {
                        isPlaying = true;
                        if (uiHandler != null && pendingRunnable != null) {
                            uiHandler.postDelayed(pendingRunnable, 300);
                        }
                        // Does not release the rewarded ad, unlike close and purchase.
                        alertDialog.dismiss();
                        showMoveWatermarkDialog();
                    }
                }
            });


            btnWatchVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isPlaying) {
                        isPlaying = true;
                        if (uiHandler != null && pendingRunnable != null) {
                            uiHandler.postDelayed(pendingRunnable, 300);
                        }
                        // Offline taps only show a snackbar anchored to the close button; no ad is
                        // requested.
                        boolean isConnected = DownloadManager.isNetworkAvailable();
                        if (isConnected) {
                            if (!AppUtils.isContextAlive(activity)) return;

                            try {
                                boolean isAdLoaded = AdManager2.getInstance().isRewardedAdLoaded();
                                // A loaded ad is shown right away. Otherwise a load is requested
                                // with this fragment as listener, and its failure comes back
                                // through hideRetryRewardedAdProgressDueToFailToLoad.
                                if (isAdLoaded) {
                                    AdManager2.getInstance().showRewardedAd(VideoEditorFragment.this, activity);
                                } else {

                                    AdManager2.getInstance().requestRewardedAd(VideoEditorFragment.this);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else {
                            if (btnClose == null) return;
                            if (!AppUtils.isContextAlive(activity)) return;
                            Snackbar.make(btnClose, "No internet connection.", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String error) {
        if (rewardProgressBar != null) {
            rewardProgressBar.setVisibility(View.GONE);
        }

        if (!AppUtils.isContextAlive(activity)) return;
        if (error != null && error.length() > 0) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTouchEnd() {
        if (!this.isLocked) {
            this.lockNotified = false;

            Sticker currentSticker = this.selectedSticker;
            // A text sticker counts only when selectedType also says text. A mismatch falls
            // through to the main stickerView.
            if (currentSticker != null
                    && currentSticker instanceof TextSticker
                    && this.selectedType == this.textStickerType) {
                StickerView stickerView = this.textStickerView;
                if (stickerView != null) {
                    stickerView.releaseCurrentSticker();
                    applyStickerAction(11, this.textStickerView.getCurrentSticker());
                }

            } else if (currentSticker != null
                    && currentSticker instanceof EmojiSticker
                    && this.selectedType == this.imageStickerType) {
                StickerView stickerView = this.imageStickerView;
                if (stickerView != null) {
                    stickerView.releaseCurrentSticker();
                    applyStickerAction(3, this.imageStickerView.getCurrentSticker());
                }

            } else {
                StickerView stickerView = this.stickerView;
                if (stickerView != null) {
                    stickerView.releaseCurrentSticker();
                    applyStickerAction(7, this.stickerView.getCurrentSticker());
                }
            }

        } else if (!this.lockNotified) {
            showTooltip("Unlock your position");
            this.lockNotified = true;
        }
    }

    @Override
    public void moveUp() {
        try {
            if (!this.isLocked) {
                this.lockNotified = false;
                Sticker currentSticker = this.selectedSticker;
                if (currentSticker == null || !(currentSticker instanceof TextSticker) || this.selectedType != this.textStickerType) {
                    Sticker currentSticker2 = this.selectedSticker;
                    if (currentSticker2 == null || !(currentSticker2 instanceof EmojiSticker) || this.selectedType != this.imageStickerType) {
                        this.stickerView.moveCurrentStickerUp();
                    } else {
                        this.imageStickerView.moveCurrentStickerUp();
                    }
                } else {
                    this.textStickerView.moveCurrentStickerUp();
                }
            } else if (!this.lockNotified) {
                showTooltip("Unlock your position");
                this.lockNotified = true;
            }
        } catch (Throwable th) {
            AppUtils.recordException2(new Throwable("NEWEditorFragment: OnControlTop " + th));
        }
    }

    /**
     * Anchored to the lock button. Dismissing it clears lockNotified, so the next locked gesture
     * can show it again.
     */
    public final void showTooltip(String message) {
        try {
            if (AppUtils.isContextAlive(this.activity)) {
                TooltipPopup.Builder builder = new TooltipPopup.Builder(this.btnLock, R.style.Tooltip);
                builder.dismissOnClick = true;
                builder.cancelable = false;
                builder.cornerRadius = 20.0f;
                // 80 equals Gravity.BOTTOM.
                builder.gravity = 80;
                builder.onDismissListener = new TooltipDismissListener() {
                    @Override
                    public void onDismiss() {
                        VideoEditorFragment.this.lockNotified = false;
                    }
                };
                builder.text = message;
                builder.show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The list holds Objects so plain Strings and the PRO-labelled spannables can share it. Item
     * order sets the which index used below: 0 Normal Video, 1 HD Video, 2 Normal GIF, 3 HD GIF.
     */
    public final void showExportOptions(final String concatedVideoPath) {
        ArrayList<Object> stockOptions = new ArrayList<>();
        stockOptions.add("Normal Video");
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            stockOptions.add("HD Video");
        } else {
            stockOptions.add(AppUtils.buildProSpannable("HD Video    PRO  ", activity));
        }
        stockOptions.add("Normal GIF");
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            stockOptions.add("HD GIF");
        } else {
            stockOptions.add(AppUtils.buildProSpannable("HD GIF    PRO  ", activity));
        }


        // Set while the options dialog is open. The cancel path clears it.
        exportCancelled = true;
        OptionsDialogFragment2 optionsDialogFragment = new OptionsDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("stockOptions", stockOptions);
        bundle.putSerializable("title", "Select Export Options:");
        bundle.putSerializable("cancelable", false);
        optionsDialogFragment.setArguments(bundle);
        optionsDialogFragment.listener = new DialogButtonListener() {
            @Override
            public void onDialogClick(DialogInterface dialog2, int which, Object extra) {
                // The file name is the save_video string followed by the current time in
                // milliseconds, so repeated exports get different names. For example, a time of
                // 1234567 gives that string plus "1234567", then ".mp4" or ".gif".
                String s11 = getString(R.string.save_video) + System.currentTimeMillis();
                String WaterMarkPath = FileUtils3.ensureFileScheme(concatSourcePath);

                // rotationDegrees keeps its previous value when the player has no video format
                // yet.
                if (VideoPlayerManager.getInstance().player.getVideoFormat() != null) {
                    rotationDegrees = VideoPlayerManager.getInstance().player.getVideoFormat().rotationDegrees;
                }
                // Only width is passed on to scaleVideo; height is read but not used here.
                int width = frameCounter;
                int height = ratioIndex;

                // -2 is the dialog's cancel button
                if (which != -2) {

                    switch (which) {
                        case 0:
                            outputPath = Helpers.appendThreeStrings(new StringBuilder().append(MediaSession.getSecondaryVideoDir(activity)), File.separator, s11, ".mp4");
                            // A 90 degree source goes through scaleVideo. exportQuality tells the
                            // later steps which variant was picked: 1 for normal, 2 for HD.
                            if (rotationDegrees == 90) {
                                exportQuality = 1;
                                scaleVideo(VideoEditorFragment.this, WaterMarkPath, concatedVideoPath, ratioIndex, width);
                            } else {
                                mergeVideoWithImage(VideoEditorFragment.this, concatedVideoPath, WaterMarkPath);
                            }
                            break;
                        case 1:
                            // HD entries re-check the purchase at tap time. Without it they open
                            // the purchase screen and start no export.
                            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                                outputPath = Helpers.appendThreeStrings(new StringBuilder().append(MediaSession.getSecondaryVideoDir(activity)), File.separator, s11, ".mp4");
                                if (rotationDegrees == 90) {
                                    exportQuality = 2;
                                    scaleVideo(VideoEditorFragment.this, WaterMarkPath, concatedVideoPath, ratioIndex, width);
                                } else {
                                    mergeVideoWithImageLowQuality(VideoEditorFragment.this, concatedVideoPath, WaterMarkPath);
                                }
                            } else {
                                gotoPurchaseScreen();
                            }
                            break;
                        case 2:
                            // GIF output differs from video only in the extension; the same merge
                            // or scale paths run.
                            outputPath = Helpers.appendThreeStrings(new StringBuilder().append(MediaSession.getSecondaryVideoDir(activity)), File.separator, s11, ".gif");
                            if (rotationDegrees == 90) {
                                exportQuality = 1;
                                scaleVideo(VideoEditorFragment.this, WaterMarkPath, concatedVideoPath, ratioIndex, width);
                            } else {
                                mergeVideoWithImage(VideoEditorFragment.this, concatedVideoPath, WaterMarkPath);
                            }
                            break;
                        case 3:
                            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                                outputPath = Helpers.appendThreeStrings(new StringBuilder().append(MediaSession.getSecondaryVideoDir(activity)), File.separator, s11, ".gif");
                                if (rotationDegrees == 90) {
                                    exportQuality = 2;
                                    scaleVideo(VideoEditorFragment.this, WaterMarkPath, concatedVideoPath, ratioIndex, width);
                                } else {
                                    mergeVideoWithImageLowQuality(VideoEditorFragment.this, concatedVideoPath, WaterMarkPath);
                                }
                            } else {
                                gotoPurchaseScreen();
                            }
                            break;
                    }

                } else {
                    // Cancelling throws away the concatenated temporary video, clears the change
                    // and export flags, and resumes playback.
                    updateWatermark(false, watermarkRemoved);
                    FileUtils3.deleteFile(concatedVideoPath);
                    hasChanges = false;
                    exportCancelled = false;
                    togglePlayback();
                }
            }
        };

        // The dialog is built only while the activity is alive and this fragment is attached;
        // otherwise nothing is shown and the listener never fires.
        if (!AppUtils.isContextAlive(this.activity)) return;
        if (isAdded()) {
            Dialog display = optionsDialogFragment.buildDialog(this.activity);
            if (display != null) {
                display.show();
            }
        }
    }

    @Override

    public void setRotation(int degree) {
        backgroundChanged = true;
        if (textStickerView != null) {
            Sticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) currentSticker;
                textSticker.setRotationAngle(degree);
                textSticker.refreshBounds();
                textStickerView.postInvalidate();
                applyStickerAction(11, currentSticker);
            }
        }

    }

    @Override

    public void setOutlineColor(int color) {
        OpacityState.selectedColor = color;
        backgroundChanged = true;
        if (stickerView != null) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof EmojiSticker) {
                // Both the flag and the colour are set on the sticker, then passed to the view, so
                // the outline is drawn with this colour.
                currentSticker.outlineEnabled = true;  // outline on
                currentSticker.outlineColor = color; // color set
                stickerView.setStickerOutlineColor(currentSticker, color);
                stickerView.postInvalidate();
                applyStickerAction(7, currentSticker);
            }
        }
        // Refreshes any open ControlHost fragments so their controls show the new colour. Both the
        // tag lookup and the adapter's current page are refreshed, and errors are printed.
        FragmentManager fm = getLifecycleActivity().getSupportFragmentManager();
        if (fm != null) {
            StickerOptionsFragment optionsFrag = (StickerOptionsFragment) fm.findFragmentByTag(StickerOptionsFragment.class.getName());
            if (optionsFrag != null) {
                try {
                    if (AppUtils.isContextAlive(optionsFrag.getLifecycleActivity())) {
                        FragmentManager fm11 = optionsFrag.getLifecycleActivity().getSupportFragmentManager();
                        ControlHost f = (ControlHost) fm11.findFragmentByTag(ControlHost.class.getName());
                        Fragment fetchFragment = optionsFrag.optionsAdapter != null ? optionsFrag.optionsAdapter.fragment : null;
                        if (f != null) {
                            f.refresh();
                        }

                        if (optionsFrag.optionsAdapter != null && fetchFragment != null && fetchFragment instanceof ControlHost) {
                            ((ControlHost) fetchFragment).refresh();
                        }

                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    public SaveImageTask saveImageTask;
    public int currentPosition;
    public String concatItemPath;
    public int alignmentMode;
    public LinearLayoutCompat toolbarLayout;
    public int cropMode;
    public LinearLayoutCompat contentLayout;
    public int templateDuration;
    public int lastCropWidth;
    public int layerCount;
    public ArrayList<DesignData> undoStack = new ArrayList<>();
    public ArrayList<DesignData> redoStack = new ArrayList<>();
    public int stickerIndex = 0;
    public BackgroundData animationState = new BackgroundData();
    public boolean backPressPending = false;
    public ArrayList<LayerPosition> exportStates = new ArrayList<>();
    public long startTime = 0L;
    public long endTime = 0L;
    public long clipStartMs = 0L;
    public int exportProgress = 0;
    public String lastText = "";
    public int requestCode = 777;
    public Bitmap backgroundBitmap3 = null;
    public Bitmap backgroundBitmap2 = null;
    public Bitmap changedImageStickerBitmap = null;
    public Bitmap changedStickerBitmap = null;
    public boolean isDone;
    public String ratioName;
    public int currentFrame;
    public int clipCount;
    public VideoPlayerManager playerHelper;


    public final void initCountDownTimer() {
        this.seekBar.setMax(this.templateDuration);
        int maxValue = this.seekBar.getMax();
        // A one-element array lets the anonymous timer change the counter, because captured locals
        // must be effectively final.
        int[] elapsed = {0};
        // Ticks once per second for templateDuration seconds, so elapsed[0] counts seconds on the
        // same scale as the seek bar max set above.
        this.countDownTimer = new PlaybackTimer(this.templateDuration * 1000, 1000L) {
            @Override
            public void onFinish() {
                seekBar.setProgress(elapsed[0]);
                loadVideoDuration(concatSourcePath, true, true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long secondsLeft = millisUntilFinished / 1000;
                int i = elapsed[0] + 1;
                elapsed[0] = i;
                int current = i;
                seekBar.setProgress(elapsed[0]);
                // Within the crop window playback follows autoPlay, after it the video is muted
                if (cropMode != 0.0) {
                    // elapsed is incremented before this check, so the first tick sees 1. With
                    // cropMode 5, ticks 1–4 follow autoPlay and tick 5 onward is muted.
                    if (elapsed[0] < cropMode) {
                        if (autoPlay) unmuteAudio();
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
                try { mediaMetadataRetriever.release(); } catch (IOException e) { e.printStackTrace(); }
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
            File file = new File(this.videoListPath);
            if (file.exists()) {
                FileUtils3.deleteFile(file.getAbsolutePath());
            }
            if (!file.exists() ? !file.createNewFile() : false) {
                File file2 = new File(this.videoListPath);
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
            File file = new File(this.audioListPath);
            if (file.exists()) {
                FileUtils3.deleteFile(file.getAbsolutePath());
            }
            if (!file.exists() ? !file.createNewFile() : false) {
                File file2 = new File(this.audioListPath);
                file2.createNewFile();
            }

            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
            int i;

            // Uses the same ceiling rule as the video list. A 30 second template with an 8 second
            // clip runs i = 0..3, giving four entries (32 seconds). An audioDuration of 0 or less
            // (not yet known) writes one entry.
            for (i = 0; this.audioDuration > 0 ? this.templateDuration > this.audioDuration * i : i == 0; i++) {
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
    public final boolean isZeroMatrix(float[] values) {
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
        String rewardTime = PrefsManager.getInstance().preferences.getString("reward_time_watermark", "0");
        boolean before;
        // "0" is the default when no reward time was stored, and it counts as expired.
        if (!rewardTime.equals("0")) {
            try {
                // Only a date strictly before today counts as expired, so a reward dated today is
                // still active. A stored date that fails to parse is treated as not expired.
                before = AppUtils.dateOnlyFormat.parse(rewardTime).before(AppUtils.dateOnlyFormat.parse(AppUtils.getTodayDate()));
            } catch (Throwable e) {
                e.printStackTrace();
                before = false;
            }
        } else {
            before = true;
        }
        return before;
    }


    public final void runCommand(String[] strArr, String finalOutputPath) {
        this.defaultMode = currentMode;
        // Starts at 0 so the forward-only check in the log callback accepts the first parsed
        // value.
        this.exportProgress = 0;
        prepareExport();
        Config.resetStatistics();
        resetExportFiles();
        resetExportCounters();
        startTime = System.currentTimeMillis();
        Config.enableLogCallback(new LogCallback() {

            @Override
            public void apply(LogMessage message) {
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
        });
        FFmpeg.executeAsync(strArr, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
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
                    Config.getLastCommandOutput();
                    dismissExportDialog(VideoEditorFragment.this);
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

    public boolean hasChanges2 = false;
    public ImageView optionsButton;
    public int stateFailed = 3;
    public TextView currentTimeText2;
    public ArrayList<AppDetails> clipList = new ArrayList<>();

    public ProgressBar bufferingBar;
    public FileStorage cropHelper;

    /**
     * Writes the bitmap as a PNG to the shared Pictures folder under the app folder, then saves a
     * second copy to the templates folder and records it. Returns that template path, or "" when
     * the gallery write produced no path. The constructor argument is ignored.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

        public SaveImageTask(ParentHolder parentHolder) {
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {

            // The pattern has one-second resolution, so two saves within the same second get the
            // same name.
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            Bitmap bitmap = bitmaps[0];
            String name = BusinessCardApplication.imagePrefix + timeStamp;
            String folderName = BusinessCardApplication.appFolderName;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

            String filePath = null;
            String action = "";
            // Without an activity nothing is written, filePath stays null, the template copy is
            // skipped and "" is returned.
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Insert as pending into MediaStore, write the image, then publish it
                    ContentValues values = new ContentValues();
                    values.put("_display_name", name + ".png");
                    values.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + folderName);
                    values.put("mime_type", "image/png");
                    values.put("_size", Integer.valueOf(bitmap.getByteCount()));
                    values.put("width", Integer.valueOf(bitmap.getWidth()));
                    values.put("height", Integer.valueOf(bitmap.getHeight()));
                    // The row is inserted with is_pending set to 1 and is flipped back to 0
                    // further down. This happens whenever the insert returned a uri, whether or
                    // not the write in the try block succeeded.
                    values.put("is_pending", Integer.valueOf(1));
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri uri;
                    if (contentResolver != null) {
                        uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            try {
                                OutputStream stream = contentResolver.openOutputStream(uri);
                                bitmap.compress(format, 100, stream);
                                stream.flush();
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        uri = null;
                    }
                    // Clearing first means the update below changes only is_pending and leaves the
                    // columns set at insert time alone.
                    values.clear();
                    values.put("is_pending", Integer.valueOf(0));
                    if (contentResolver != null && uri != null) {
                        contentResolver.update(uri, values, null, null);
                    }
                    if (uri != null) {
                        filePath = uri.toString();
                    }
                } else {
                    File file = new File(FileUtils3.getOrCreateMediaOutputPath(activity, folderName, "", "") + File.separator + name + ".png");
                    // Below Q a file with the same name is deleted first, so the later save
                    // replaces the earlier one.
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        bitmap.compress(format, 100, stream);
                        stream.flush();
                        stream.close();
                        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, new MediaScanCallback());
                        filePath = file.getAbsolutePath();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            if (filePath != null && !filePath.isEmpty()) {
                // The template copy is named by epoch milliseconds, for example "1700000000000",
                // so it is independent of the gallery name.
                String name2 = Long.valueOf(System.currentTimeMillis()).toString();
                action = FileUtils3.saveBitmap(activity, bitmap, BusinessCardApplication.saveTemplatesFolder, name2, Bitmap.CompressFormat.PNG);

                action = FileUtils3.ensureFileScheme(action);
                // This runs on the worker thread, before onPostExecute.
                saveTemplateState(action);
            }
            return action;
        }

        @Override
        public void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);

            hideDefaultProgressBar();
            saveTemplate(imagePath != null ? FileUtils3.ensureFileScheme(imagePath) : "");

            // Reset once the save has finished, before the stop-editing confirmation is offered.
            hasChanges2 = false;
            try {
                ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(getString(R.string.dialog_confirm), getString(R.string.stop_editing_dialog), getString(R.string.yes), getString(R.string.no));
                dialogFragment.listener = new ConfirmListener(VideoEditorFragment.this);
                // The dialog is only built when the activity is alive and the fragment is
                // attached. Any failure is printed and swallowed.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    Dialog dialog = dialogFragment.createDialog(activity);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showDefaultProgressBarWithoutHide();
        }
    }

    /**
     * Saves the overlay bitmap under the fixed name "tempOverlayImage" in the temp folder, so each
     * run overwrites the previous overlay. It then starts processing with the audio source,
     * downloading that source first when it is not a local file.
     */
    public class PrepareVideoTask extends AsyncTask<Bitmap, Void, String> {

        public PrepareVideoTask(ParentHolder parentHolder) {
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {

            new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            String name = "tempOverlayImage";

            String filePath = FileUtils3.saveBitmap(activity, bitmaps[0], BusinessCardApplication.tempName, name, Bitmap.CompressFormat.PNG);
            String action = "";

            action = FileUtils3.ensureFileScheme(filePath);

            return action;
        }

        @Override
        public void onPostExecute(String overlayPath) {
            super.onPostExecute(overlayPath);

            if (!audioPath2.startsWith("file://")) {
                String url = audioPath2;
                if (cropHelper != null) {
                    String outputName = cropHelper.getRootPath() + "/" + BusinessCardApplication.appFolderName;

                    String outputFileName = AppUtils.getFileNameFromUrl(url);

                    Long tsLong = System.currentTimeMillis() / 1000;
                    // An empty name falls back to epoch seconds plus ".mp4", for example
                    // "1700000000.mp4".
                    if (outputFileName.isEmpty()) {
                        outputFileName = tsLong + ".mp4";
                    }

                    cropHelper.createDirectory(outputName);
                    // If a cached copy already exists, the download is skipped and processing
                    // starts straight from it.
                    if (!cropHelper.exists(outputName + "/" + outputFileName)) {
                        // Not cached yet: download it first
                        DownloadRequest downloadRequest = new DownloadRequest(url, outputName, outputFileName);
                        DownloadTask2 downloadTask = new DownloadTask2(downloadRequest);
                        downloadTask.onStartOrResumeListener = new DownloadStartListener(VideoEditorFragment.this);
                        downloadTask.onPauseListener = new DownloadErrorListener(VideoEditorFragment.this);
                        downloadTask.onCancelListener = new DownloadCompleteListener(VideoEditorFragment.this);
                        downloadTask.onProgressListener = new EditorDownloadProgressListener(VideoEditorFragment.this);
                        // The result listener receives the folder, file name and overlay path so
                        // that processing can continue once the file arrives.
                        downloadTask.start(new DownloadResultListener(VideoEditorFragment.this, outputName, outputFileName, overlayPath));
                    } else {
                        concatSourcePath = FileUtils3.ensureFileScheme(outputName + "/" + outputFileName);
                        lastText = overlayPath;
                        // Both branches set the source, lastText and currentActionId in the same
                        // order before calling finishVideoSetup.
                        currentActionId = maxLayers;
                        finishVideoSetup(overlayPath);
                    }
                }
            } else {
                concatSourcePath = audioPath2;
                lastText = overlayPath;
                currentActionId = maxLayers;
                finishVideoSetup(overlayPath);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            String msg = getString(R.string.save_image_msg);
            // An existing progress dialog is reused and only its message is replaced. The dialog
            // cannot be cancelled by the user.
            if (progressDialog == null) {
                progressDialog = new android.app.ProgressDialog(activity, R.style.RoundedProgressDialog);
                progressDialog.setMessage(msg);
                progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                if (progressDialog.isShowing())
                    progressDialog.setMessage(msg);
                else {
                    if (!progressDialog.isShowing()) {
                        progressDialog.setMessage(msg);
                        progressDialog.show();
                    }
                }
            }

        }
    }

    /**
     * Copies the finished export at outputPath into public media storage, records it as template
     * state, then posts the completion notification and opens sharing.
     */
    public class DownloadVideoTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            if (outputPath != null && !outputPath.isEmpty() && AppUtils.isContextAlive(activity)) {
                File outputFile = new File(outputPath);
                InputStream inputStream = null;
                try {
                    ContentResolver contentResolver = activity.getContentResolver();
                    inputStream = contentResolver.openInputStream(Uri.fromFile(outputFile));
                    String fileName = FileUtils3.getFileName(outputPath);
                    String mime = "", path2 = "";
                    // The checks use contains, not endsWith, so the first match in the order mp4,
                    // gif, audio wins wherever the substring occurs in the path. With no match,
                    // mime and path2 stay "".
                    if (outputPath.contains(".mp4")) {
                        mime = "video/mp4";
                        path2 = Environment.DIRECTORY_MOVIES;
                    } else if (outputPath.contains(".gif")) {
                        mime = "image/gif";
                        path2 = Environment.DIRECTORY_PICTURES;
                    } else if (outputPath.contains(".mp3") || outputPath.contains(".wav") || outputPath.contains(".aac") || outputPath.contains(".m4a") || outputPath.contains(".flac") || outputPath.contains(".ogg") || outputPath.contains(".amr")) {
                        String extension = FileUtils3.getFileExtension(outputPath);
                        // The audio MIME type is built from the extension, for example "m4a" gives
                        // "audio/m4a".
                        mime = "audio/" + extension;
                        path2 = Environment.DIRECTORY_MUSIC;
                    }

                    OutputStream outputStream = null;

                    // On Q and above only the app folder name is passed. Below Q the standard
                    // directory chosen above is prefixed.
                    String newPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? FileUtils3.getOrCreateMediaOutputPath(activity, BusinessCardApplication.appFolderName, fileName, mime) : FileUtils3.getOrCreateMediaOutputPath(activity, path2 + File.separator + BusinessCardApplication.appFolderName, fileName, mime);
                    // The helper may return either a content uri or a directory path, so each form
                    // is opened differently.
                    if (newPath.startsWith("content://")) {
                        // content uri

                        outputStream = activity.getContentResolver().openOutputStream(Uri.parse(newPath));
                    } else {
                        File dest = new File(newPath + File.separator + fileName);
                        outputStream = new FileOutputStream(dest);
                        String s = dest.getAbsolutePath();
                    }
                    if (inputStream != null) StreamUtils.copy(inputStream, outputStream);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // This runs even when the copy was skipped or failed. The original outputPath, not the
            // copy, is what gets returned.
            saveTemplateState(FileUtils3.ensureFileScheme(outputPath));

            return outputPath;
        }


        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);

            dismissExportDialog(VideoEditorFragment.this);

            if (notificationManager != null) {
                // Removes the progress notification (id requestCode) before the completion
                // notification (id 222) is posted.
                notificationManager.cancel(requestCode);
            }

            // Export-complete notification
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 26) {
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) activity.getSystemService("notification");
                    }
                    // The channel is created only once, and later runs reuse it.
                    if (notificationManager.getNotificationChannel("CHANNEL_1") == null) {
                        NotificationChannel channel = new NotificationChannel("CHANNEL_1", "Download complete", 3);
                        channel.enableVibration(true);
                        channel.setLockscreenVisibility(0);
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "CHANNEL_1");
                // A GIF is decoded and scaled to 800x650. Anything else gets a video frame
                // thumbnail.
                Bitmap thumbnail = FileUtils3.getFileExtension(outputPath).equalsIgnoreCase("gif")
                        ? ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), 800, 650)
                        : ThumbnailUtils.createVideoThumbnail(path, 2);
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    // Only add the action buttons when the app is not in the foreground
                    Context appContext = activity;
                    // Defaults to background. If the check throws, it stays true and the VIEW and
                    // DISMISS buttons are added.
                    boolean isAppInBackground = true;
                    if (appContext != null) {
                        try {
                            ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
                            if (activityManager != null) {
                                if (sdkInt > 20) {
                                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
                                    isAppInBackground = true;
                                    while (iterator.hasNext()) {
                                        ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                                        // The app counts as foreground when any process with
                                        // importance 100 lists this package.
                                        if (processInfo.importance == 100) {
                                            for (String packageName : processInfo.pkgList) {
                                                if (packageName.equals(appContext.getPackageName())) {
                                                    isAppInBackground = false;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // On older API levels only the package of the top task is
                                    // compared.
                                    isAppInBackground = !activityManager.getRunningTasks(1).get(0).topActivity
                                            .getPackageName().equals(appContext.getPackageName());
                                }
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (isAppInBackground) {
                        Intent intent = new Intent(activity, NEWBusinessCardMainActivity.class);
                        intent.setFlags(335577088);
                        intent.putExtra("notification_id", true);
                        intent.putExtra("notificationId", 222);
                        // The request code and extra both use 222, the same id the notification is
                        // posted under.
                        PendingIntent contentIntent = PendingIntent.getActivity(activity, 222, intent, 134217728);
                        builder.setContentIntent(contentIntent);
                        // Any earlier completion notification is removed before the new one is
                        // posted with the same id.
                        notificationManager.cancel(222);
                        Intent dismissIntent = new Intent(activity, NotificationReceiver.class);
                        dismissIntent.putExtra("notificationId", 222);
                        // The dismiss broadcast carries id 222 so the receiver can cancel this
                        // notification.
                        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(activity, 0, dismissIntent, 0);
                        builder.addAction(android.R.drawable.ic_menu_view, "VIEW", contentIntent);
                        builder.addAction(android.R.drawable.ic_delete, "DISMISS", dismissPendingIntent);
                    } else {
                        Intent intent = new Intent(activity, NEWBusinessCardMainActivity.class);
                        intent.setFlags(335577088);
                        intent.putExtra("notification_id", true);
                        intent.putExtra("notificationId", 222);
                        builder.setContentIntent(PendingIntent.getActivity(activity, 222, intent, 134217728));
                    }
                    Uri soundUri = RingtoneManager.getDefaultUri(1);
                    builder.setContentTitle("Your video is ready!");
                    builder.setSmallIcon(R.drawable.ic_notification);
                    builder.setContentText("Share video with your friends");
                    builder.setDefaults(-1);
                    builder.setAutoCancel(true);
                    builder.setSound(soundUri);
                    builder.setColor(ContextCompat.getColor(activity, R.color.green));
                    builder.setTicker("");
                    builder.setProgress(0, 0, false);
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    style.bigPicture(thumbnail);
                    builder.setStyle(style);
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                }
                Notification notification = builder.build();
                notificationManager.notify(222, notification);
            }

            if (AppUtils.isContextAlive(activity) && isAdded())
                MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(this));

            // A non-empty path sets exportState to stateMerged (2) and opens the share screen.
            // Otherwise exportState becomes stateFailed (3) and playback is toggled.
            if (path != null && path.length() > 0) {
                lockMessage = path;
                exportState = stateMerged;
                openShareScreen(VideoEditorFragment.this, path);
            } else {
                hasChanges = false;
                exportState = stateFailed;
                togglePlayback();
            }


            long timeInSeconds = (endTime - startTime) / 1000;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Progress is set to 100 as soon as the copy starts.
            updateExportProgress(VideoEditorFragment.this, 100);
        }
    }


    public PrepareVideoTask saveVideoTask;
    public LayerListAdapter stickerAdapter;
    public MyCardViewNew cardViewNew;
    public androidx.recyclerview.widget.ItemTouchHelper dragHelper;
    public RecyclerView layerList;
    public android.app.ProgressDialog progressDialog;
    public ProgressBar dialogProgressBar;
    public LinearLayoutCompat bottomBar;
    public String cropImagePath;
    public SeekBar seekBar;
    public LinearLayoutCompat bottomToolbar;
    public PlayerView playerView;
    public TextView currentTimeText;
    public TextView durationText;
    public SimpleExoPlayer exoPlayer;
    public ImageView playButton;
    public LinearLayoutCompat btnAddVideo;
    public LinearLayoutCompat btnTimeline;
    public String audioName;
    public MediaSession storage;
    public LinearLayoutCompat btnEffects;
    public int trimStart;
    public int trimEnd;
    public LinearLayoutCompat btnSticker;
    public PrefsManager sessionManager;
    public LinearLayoutCompat bottomLayout2;
    public String sourcePath;
    public BillingManager purchaseManager;
    public float outputHeight;
    public FileLoadTask imageChooser;
    public float outputWidth;
    public CardRepository designRepository;
    public FetchStringTask photoCapturer;
    public VideoPicker videoChooser;
    public CropPickerHelper videoCapturer;
    public int viewWidth;
    public TextView percentageText;
    public int viewHeight;
    public ImageView btnBack;
    public Object frameManager;
    public int frameRate;
    public ImageView btnSave;
    public FontManager fontManager;
    public int selectedFrameIndex;
    public boolean isSeeking;
    public ImageView btnLayers;
    public Handler seekHandler;
    public ImageView btnDelete;
    public Runnable seekRunnable;
    public ImageView btnCopy;
    public ImageView btnFlip;
    public ImageView btnClose;
    public TextView subtitleText;
    public ImageView btnPrevious;
    public ImageView btnNext;
    public int toolMode = 1;
    public boolean audioAllowed = true;
    public boolean isImageBackground = false;
    public String backgroundPath = "";

    // Undo/redo history for edits
    public int historyIndex = 0;
    public DesignData savedDesign = new DesignData();
    public boolean suppressSave = false;
    public int selectedLayerIndex = -1;
    public int stickerMode = 1;
    public List<Sticker> stickerPickerList = new ArrayList<>();
    public ArrayList<MediaSession> audioInfoList = new ArrayList<>();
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
    public boolean isEditMode = false;

    // Export states
    public int stateScaling = 1;
    public int stateMerged = 2;
    public String lastCommand = "";
    public int exportState = 0;
    public String exportedPath = "";
    public boolean canOpenShare = true;
    public boolean isCancelled = false;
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
    public boolean isSaving = false;
    public boolean isExportCancelled = false;
    public boolean isSeekPending;
    public boolean isCropping;
    public float touchX;
    public float touchY;
    public String tempAudioPath;
    public String tempVideoPath;
    public MediaFormat2 videoInfo;
    public boolean showControls;
    public boolean isMuted;
    public int frameCount;
    public boolean isFirstLoad;
    public boolean isShareOpening;
    public String selectedFontPath;
    public ImagePickListener imagePickListener;
    public PanelCallback panelCallback;
    public String scaledVideoPath;

    public VideoEditorFragment() {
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
                        showSnackbar(getString(com.socialmediavideoadsmaker.R.string.err_failed_to_pick_img));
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
                                    showSnackbar("Please select valid file.");
                                }
                            } else {
                                showSnackbar("Failed to choose image");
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
                                onVideoPicked(pickedFile.filePath);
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

    public static int incrementCounter(VideoEditorFragment fragment) {
        // Post-increment of the player-error retry gate: returns its value before it is increased.
        return fragment.currentFrame++;
    }

    public static void showPlayerSnackbar(VideoEditorFragment fragment, String message) {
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
    public static void scaleVideo(VideoEditorFragment fragment, String videoPath, String imagePath, int width, int height) {
        String fileName = FileUtils3.generateUniqueFileName("temp_video");
        // A unique file name in the temp video directory keeps earlier scaled files from being
        // reused. "-y" still overwrites if the name exists.
        fragment.scaledVideoPath = Helpers.appendThreeStrings(
                new StringBuilder().append(MediaSession.getVideoFolderPath(fragment.activity)), File.separator, fileName, ".mp4");
        String command = Helpers.newBuilder("-y -i ").append(FileUtils3.normalizePath(videoPath)).append(" -s ")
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
        Config.resetStatistics();
        fragment.refreshExportDialog();
        fragment.startExportNotification();
        // The start time is taken just before the run starts, after the dialog and notification
        // are set up.
        fragment.exportStartTime = System.currentTimeMillis();
        Config.enableLogCallback(new FfmpegLogListener(fragment));
        FFmpeg.executeAsync(command, new FfmpegExecuteCallback(fragment, imagePath, scaledPath));
    }

    public static void mergeVideoWithImage(VideoEditorFragment fragment, String imagePath, String videoPath) {
        FileUtils3.normalizePath(videoPath);
        fragment.audioUrl.isEmpty();
        String audioUrl = fragment.audioUrl;
        // The audio list is written before the video list whenever the design has music
        // (audioUrl). Without it, only the video list is written.
        if (audioUrl != null && !audioUrl.isEmpty()) {
            fragment.writeImageConcatList();
            fragment.writeVideoConcatList(FileUtils3.normalizePath(videoPath));
        } else {
            fragment.writeVideoConcatList(FileUtils3.normalizePath(videoPath));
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
            if (FileUtils3.getFileExtension(fragment.outputPath) != null
                    && !FileUtils3.getFileExtension(fragment.outputPath).isEmpty()) {
                // The GIF branch never uses the audio list, whatever audioAllowed or
                // audioUrl hold.
                if (FileUtils3.getFileExtension(fragment.outputPath).equalsIgnoreCase("gif")) {
                    if (new File(fragment.videoListPath).exists()) {
                        command = FfmpegCommands.buildOverlayCommand(FileUtils3.normalizePath(videoPath), imagePath,
                                fragment.videoListPath, fragment.templateDuration, (int) fragment.outputWidth,
                                (int) fragment.outputHeight, "2M", fragment.outputPath);
                    }
                } else if (FileUtils3.getFileExtension(fragment.outputPath).equalsIgnoreCase("mp4")) {
                    // With audio disabled, the offset variant runs with an offset of 0 even when the
                    // design has music.
                    if (fragment.audioAllowed) {
                        if (fragment.audioUrl.isEmpty()) {
                            if (new File(fragment.videoListPath).exists()) {
                                command = FfmpegCommands.buildOverlayCommand(FileUtils3.normalizePath(videoPath), imagePath,
                                        fragment.videoListPath, fragment.templateDuration, (int) fragment.outputWidth,
                                        (int) fragment.outputHeight, "2M", fragment.outputPath);
                                Arrays.toString(command);
                            }
                        } else {
                            Helpers.newBuilder("mergeVideoNImage: Audio duration is: ")
                                    .append(fragment.canvasView.getAudioDuration()).toString();
                            if (new File(fragment.videoListPath).exists()) {
                                if (new File(fragment.audioListPath).exists()) {
                                    FileUtils3.normalizePath(videoPath);
                                    String videoList = fragment.videoListPath;
                                    String audioList = fragment.audioListPath;
                                    long audioEnd = fragment.audioDuration;
                                    float duration = fragment.templateDuration;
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
                                    // the output at templateDuration, written as a float such as
                                    // "15.0".
                                    command = new String[]{"-f", "concat", "-hide_banner", "-safe", "0", "-i", videoList,
                                            "-framerate", "60", "-i", imagePath, "-f", "concat", "-safe", "0", "-i", audioList,
                                            "-af", "volume=enable='gt(t," + audioEnd + ")':volume=0", "-map", "0:v", "-map",
                                            "2:a", "-strict", "experimental", "-filter_complex",
                                            Helpers.buildNumberedBuilder("[0:v]scale=trunc(", outWidth, "/2)*2:trunc(", outHeight,
                                            "/2)*2[bg];[1:v]scale=trunc(").append(outWidth).append("/2)*2:trunc(").append(outHeight)
                                            .append("/2)*2[ovrl];[bg][ovrl]overlay=x=(main_w-overlay_w)/2:y=(main_h-overlay_h)/2")
                                            .toString(), "-s", outWidth + "X" + outHeight, "-crf", "18", "-preset", "veryfast", "-t",
                                            String.valueOf(duration), output};
                                } else {
                                    command = FfmpegCommands.buildOverlayWithOffsetCommand(FileUtils3.normalizePath(videoPath),
                                            imagePath, fragment.videoListPath, 0, fragment.templateDuration,
                                            (int) fragment.outputWidth, (int) fragment.outputHeight, fragment.outputPath);
                                }
                            }
                        }
                    } else if (new File(fragment.videoListPath).exists()) {
                        command = FfmpegCommands.buildOverlayWithOffsetCommand(FileUtils3.normalizePath(videoPath),
                                imagePath, fragment.videoListPath, 0, fragment.templateDuration,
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
                fragment.processVideo(command, imagePath);
            } else {
                fragment.runCommand(command, imagePath);
            }
        }
    }

    /**
     * Follows the same branches as mergeVideoWithImage. It uses the low-quality command builders
     * with "20M" instead of "2M", and "-crf 25" instead of 18.
     */
    public static void mergeVideoWithImageLowQuality(VideoEditorFragment fragment, String imagePath, String videoPath) {
        FileUtils3.normalizePath(videoPath);
        String audioUrl = fragment.audioUrl;
        if (audioUrl != null && !audioUrl.isEmpty()) {
            fragment.writeImageConcatList();
            fragment.writeVideoConcatList(FileUtils3.normalizePath(videoPath));
        } else {
            fragment.writeVideoConcatList(FileUtils3.normalizePath(videoPath));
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
            if (FileUtils3.getFileExtension(fragment.outputPath) != null
                    && !FileUtils3.getFileExtension(fragment.outputPath).isEmpty()) {
                videoPath.equalsIgnoreCase("mp4");
                if (FileUtils3.getFileExtension(fragment.outputPath).equalsIgnoreCase("gif")) {
                    if (new File(fragment.videoListPath).exists()) {
                        command = FfmpegCommands.buildOverlayCommandLowQuality(FileUtils3.normalizePath(videoPath), imagePath,
                                fragment.videoListPath, fragment.templateDuration, (int) fragment.outputWidth,
                                (int) fragment.outputHeight, "20M", fragment.outputPath);
                    }
                } else if (FileUtils3.getFileExtension(fragment.outputPath).equalsIgnoreCase("mp4")) {
                    if (fragment.audioAllowed) {
                        if (fragment.audioUrl.isEmpty()) {
                            if (new File(fragment.videoListPath).exists()) {
                                command = FfmpegCommands.buildOverlayCommandLowQuality(FileUtils3.normalizePath(videoPath),
                                        imagePath, fragment.videoListPath, fragment.templateDuration,
                                        (int) fragment.outputWidth, (int) fragment.outputHeight, "20M", fragment.outputPath);
                                Arrays.toString(command);
                            }
                        } else {
                            Helpers.newBuilder("mergeVideoNImage: Audio duration is: ")
                                    .append(fragment.canvasView.getAudioDuration()).toString();
                            if (new File(fragment.videoListPath).exists()) {
                                if (new File(fragment.audioListPath).exists()) {
                                    FileUtils3.normalizePath(videoPath);
                                    String videoList = fragment.videoListPath;
                                    String audioList = fragment.audioListPath;
                                    long audioEnd = fragment.audioDuration;
                                    float duration = fragment.templateDuration;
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
                                            Helpers.buildNumberedBuilder("[0:v]scale=trunc(", outWidth, "/2)*2:trunc(", outHeight,
                                            "/2)*2[bg];[1:v]scale=trunc(").append(outWidth).append("/2)*2:trunc(").append(outHeight)
                                            .append("/2)*2[ovrl];[bg][ovrl]overlay=x=(main_w-overlay_w)/2:y=(main_h-overlay_h)/2")
                                            .toString(), "-s", outWidth + "X" + outHeight, "-crf", "25", "-preset", "veryfast", "-t",
                                            String.valueOf(duration), output};
                                } else {
                                    command = FfmpegCommands.buildOverlayWithOffsetCommandLowQuality(
                                            FileUtils3.normalizePath(videoPath), imagePath, fragment.videoListPath, 0,
                                            fragment.templateDuration, (int) fragment.outputWidth, (int) fragment.outputHeight,
                                            fragment.outputPath);
                                }
                            }
                        }
                    } else if (new File(fragment.videoListPath).exists()) {
                        command = FfmpegCommands.buildOverlayWithOffsetCommandLowQuality(FileUtils3.normalizePath(videoPath),
                                imagePath, fragment.videoListPath, 0, fragment.templateDuration,
                                (int) fragment.outputWidth, (int) fragment.outputHeight, fragment.outputPath);
                    }
                }
            }
            Arrays.toString(command);
            if (fragment.rotationDegrees == 90) {
                fragment.processVideo(command, imagePath);
            } else {
                fragment.runCommand(command, imagePath);
            }
        }
    }

    // Reads the "time=" value from an FFmpeg log line and returns it as a percentage of the total duration
    public static int parseFfmpegProgress(VideoEditorFragment fragment, String output) {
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

    public static void updateExportProgress(VideoEditorFragment fragment, int progress) {
        ProgressBar progressBar = fragment.exportProgressBar;
        // The dialog and the notification are updated only when both the progress bar and the
        // percentage text exist. Otherwise the notification is not updated either.
        if (progressBar != null && fragment.percentageText != null) {
            progressBar.setProgress(progress);
            fragment.percentageText.setText(progress + "%");
            fragment.refreshExportDialog();
            NotificationCompat.Builder builder = fragment.notificationBuilder;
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

    public static void dismissExportDialog(VideoEditorFragment fragment) {
        try {
            AlertDialog dialog = fragment.exportDialog;
            if (dialog != null && dialog.isShowing()) {
                fragment.exportDialog.dismiss();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static Activity getActivity(VideoEditorFragment fragment) {
        return fragment.activity;
    }

    public static StickerView getImageStickerView(VideoEditorFragment fragment) {
        return fragment.imageStickerView;
    }

    public static void openShareScreen(VideoEditorFragment fragment, String path) {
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

    public static BackgroundData getBackgroundData(VideoEditorFragment fragment) {
        return fragment.animationState;
    }

    public static void checkCropImageName(VideoEditorFragment fragment, String path) {
        path.contains("U_Crop_Image_");
    }

    public static DesignData getDesignData(VideoEditorFragment fragment) {
        return fragment.clipboardItem;
    }

    public static MediaSession getAudioInfo(VideoEditorFragment fragment) {
        return fragment.audioInfo;
    }

    public static StickerView getLogoStickerView(VideoEditorFragment fragment) {
        return fragment.stickerView;
    }

    public static void refreshUiAsync(VideoEditorFragment fragment) {
        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
            fragment.activity.runOnUiThread(new RefreshUiRunnable(fragment));
        }
    }

    public static void updateUiAsync(VideoEditorFragment fragment) {
        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
            fragment.activity.runOnUiThread(new UpdateUiRunnable(fragment));
        }
    }

    public static ArrayList getRedoStack(VideoEditorFragment fragment) {
        return fragment.redoStack;
    }

    public static DesignData copyLayer(VideoEditorFragment fragment, DesignData design) {
        return fragment.createCopy(design);
    }

    public static void pushLayerToHistory(VideoEditorFragment fragment, int index, DesignData design) {
        fragment.applyStickerChange(index, design);
    }

    public static void applyStickerEdit(VideoEditorFragment fragment, TextJson textJson, ImageSticker imageJson,
                                          StickerData stickerJson, boolean select) {
        fragment.syncStickerFragments(textJson, stickerJson, select);
    }

    public static ArrayList getUndoStack(VideoEditorFragment fragment) {
        return fragment.undoStack;
    }

    @Override
    public void openTextEditor() {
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

    public Object thumbnailLoadTask;
    public LayerListAdapter layerListAdapter;
    public FileStorage fileStorage;
    public String selectedImagePath;
    public Object actionHandler;
    public ImageView audioButton;
    public boolean videoProcessing;
    public Handler handler;
    public boolean isAudioEnabled = true;
    public boolean playWhenReady = true;
    /**
     * Starts empty rather than null, so the isEmpty checks in setAudioEnabled mean "no video
     * loaded".
     */
    public String videoPath = "";
    public long videoStartTime = 0L;
    public long videoEndTime = 0L;
    public boolean hasAudio = false;
    public boolean pendingExport = false;
    public long clipEndMs = 0L;
    public boolean isPlaybackLocked = false;
    public boolean audioMuted = false;
    public boolean isOverlayAdded = false;

    // Opens UCrop on the selected image, writing the result into the app's storage folder
    public final void startImageCrop() {
        // Any failure is only printed. In that case the crop screen simply does not open.
        try {
            // The output name carries the current time in milliseconds, so each crop writes a new
            // file. The result is capped at 1024 by 1024 pixels.
            configureCrop(UCrop.of(Uri.parse(selectedImagePath),
                    Uri.fromFile(new File(FileUtils3.getOrCreateFilesDir(BusinessCardApplication.imageUCropFolder, activity),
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
    public void setTextBold(boolean bold) {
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
    public final void animateLeftPanel(boolean show) {
        try {
            // Refreshed before the slide so the panel opens showing the current stickers.
            refreshLayers();
            // The flag is set at once, before the animation has run.
            backPressPending = show;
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
                        LinearLayout layout = VideoEditorFragment.this.bottomToolbarContainer;
                        if (layout != null) {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                }).playOn(bottomToolbarContainer);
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
                        LinearLayout layout = VideoEditorFragment.this.bottomToolbarContainer;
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
                }).playOn(bottomToolbarContainer);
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
                VideoEditorFragment.resetUiAsync(VideoEditorFragment.this);
                // Every break out of this block skips both the undo push and the history UI
                // update. The worker still returns TRUE.
                editBlock:
                {
                    try {
                        // Records nothing when there is no design data or the activity is gone.
                        // This happens before the redo stack is touched, so redo survives those
                        // cases.
                        if (VideoEditorFragment.getDesignData(VideoEditorFragment.this) == null
                                || !AppUtils.isContextAlive(VideoEditorFragment.getActivity(VideoEditorFragment.this))) {
                            break editBlock;
                        }

                        // A new edit invalidates anything that could be redone, so the redo stack
                        // is emptied before the entry is built.
                        VideoEditorFragment.getRedoStack(VideoEditorFragment.this).clear();

                        VideoEditorFragment fragment = VideoEditorFragment.this;
                        // The history entry is built on a copy, so the live design data is not
                        // changed by the setChanged calls below. A null copy ends the recording.
                        DesignData changedLayer = VideoEditorFragment.copyLayer(fragment, VideoEditorFragment.getDesignData(fragment));

                        if (changedLayer == null) {
                            break editBlock;
                        }

                        switch (action) {
                            case 0: {
                                // Adds are recorded whenever the design already has an
                                // image-sticker list, even an empty one. No id match is needed,
                                // unlike the replace, delete and move cases.
                                if (changedLayer.getImageStickerJson() != null) {
                                    StickerView view = VideoEditorFragment.getImageStickerView(VideoEditorFragment.this);
                                    Sticker current = sticker;
                                    VideoEditorFragment.getActivity(VideoEditorFragment.this);
                                    ImageSticker stickerData = view.createImageStickerJson(current);
                                    stickerData.setStatus(1); // added
                                    String logText = "ACTION_ADDED_NEW_STICKER : " + stickerData;
                                    changedLayer.setChangedImageStickerJson(stickerData);
                                    VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 0, changedLayer);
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
                                            ImageSticker stickerData = VideoEditorFragment.getImageStickerView(VideoEditorFragment.this).updateImageStickerJson(sticker);
                                            stickerData.setStatus(2); // edited
                                            String logText = "ACTION_STICKER_REPLACE : " + stickerData;
                                            changedLayer.setChangedImageStickerJson(stickerData);
                                            VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 1, changedLayer);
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
                                            StickerView view = VideoEditorFragment.getImageStickerView(VideoEditorFragment.this);
                                            Sticker current = sticker;
                                            VideoEditorFragment.getActivity(VideoEditorFragment.this);
                                            ImageSticker stickerData = view.createImageStickerJson(current);
                                            // Status codes in use: 1 is added, 2 is edited or
                                            // moved, 3 is deleted. Move shares code 2 with replace
                                            // and is told apart only by the action number passed
                                            // to pushLayerToHistory.
                                            stickerData.setStatus(3); // deleted
                                            String logText = "ACTION_STICKER_DELETE : " + stickerData;
                                            changedLayer.setChangedImageStickerJson(stickerData);
                                            VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 2, changedLayer);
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
                                            ImageSticker stickerData = VideoEditorFragment.getImageStickerView(VideoEditorFragment.this).updateImageStickerJson(sticker);
                                            stickerData.setStatus(2); // edited
                                            String logText = "ACTION_STICKER_MOVE : " + stickerData;
                                            changedLayer.setChangedImageStickerJson(stickerData);
                                            VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 3, changedLayer);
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
                                    StickerView view = VideoEditorFragment.getLogoStickerView(VideoEditorFragment.this);
                                    Sticker current = sticker;
                                    VideoEditorFragment.getActivity(VideoEditorFragment.this);
                                    StickerData stickerData = view.createStickerJson(current);
                                    stickerData.setStatus(1); // added
                                    String logText = "ACTION_ADDED_NEW_LOGO : " + stickerData;
                                    changedLayer.setChangedStickerJson(stickerData);
                                    // Logo cases also pass the new data through applyStickerEdit
                                    // in the logo slot. Text cases use the first slot.
                                    // Image-sticker and background cases skip this call.
                                    VideoEditorFragment.applyStickerEdit(VideoEditorFragment.this, null, null, stickerData, false);
                                    VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 4, changedLayer);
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
                                            StickerData stickerData = VideoEditorFragment.getLogoStickerView(VideoEditorFragment.this).updateStickerJson(sticker);
                                            stickerData.setStatus(2); // edited
                                            String logText = "ACTION_LOGO_REPLACE : " + stickerData;
                                            changedLayer.setChangedStickerJson(stickerData);
                                            VideoEditorFragment.applyStickerEdit(VideoEditorFragment.this, null, null, stickerData, false);
                                            VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 5, changedLayer);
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
                                            StickerView view = VideoEditorFragment.getLogoStickerView(VideoEditorFragment.this);
                                            Sticker current = sticker;
                                            VideoEditorFragment.getActivity(VideoEditorFragment.this);
                                            StickerData stickerData = view.createStickerJson(current);
                                            stickerData.setStatus(3); // deleted
                                            String logText = "ACTION_LOGO_DELETE : " + stickerData;
                                            changedLayer.setChangedStickerJson(stickerData);
                                            VideoEditorFragment.applyStickerEdit(VideoEditorFragment.this, null, null, stickerData, false);
                                            VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 6, changedLayer);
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
                                            StickerData stickerData = VideoEditorFragment.getLogoStickerView(VideoEditorFragment.this).updateStickerJson(sticker);
                                            stickerData.setStatus(2); // moved
                                            String logText = "ACTION_LOGO_MOVE : " + stickerData;
                                            changedLayer.setChangedStickerJson(stickerData);
                                            VideoEditorFragment.applyStickerEdit(VideoEditorFragment.this, null, null, stickerData, false);
                                            VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 7, changedLayer);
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
                                    VideoEditorFragment.applyStickerEdit(VideoEditorFragment.this, stickerData, null, null, false);
                                    VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 8, changedLayer);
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
                                            VideoEditorFragment.applyStickerEdit(VideoEditorFragment.this, stickerData, null, null, false);
                                            VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 9, changedLayer);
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
                                            VideoEditorFragment.applyStickerEdit(VideoEditorFragment.this, stickerData, null, null, false);
                                            VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 10, changedLayer);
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
                                            VideoEditorFragment.applyStickerEdit(VideoEditorFragment.this, stickerData, null, null, false);
                                            VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 11, changedLayer);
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
                                String imgBg = VideoEditorFragment.getBackgroundData(VideoEditorFragment.this).getBackgroundImage();
                                String colorBg = VideoEditorFragment.getBackgroundData(VideoEditorFragment.this).getBackgroundColor();

                                // Background color and image are copied into a new object. Later
                                // changes to the live background data then cannot alter this
                                // entry.
                                BackgroundData backgroundData = new BackgroundData();
                                backgroundData.setBackgroundColor(colorBg);
                                backgroundData.setBackgroundImage(imgBg);

                                String logText = "ACTION_BG_CHANGE : " + backgroundData;
                                changedLayer.setChangedBackgroundJson(backgroundData);
                                VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 12, changedLayer);

                                changedLayer.setChangedStickerJson(null);
                                changedLayer.setChangedTextJson(null);
                                changedLayer.setChangedImageStickerJson(null);
                                changedLayer.setChangedLayerJson(null);
                                break;
                            }
                            case 14: {
                                Integer fromPosition = VideoEditorFragment.getLayerPosition(VideoEditorFragment.this).getFromPosition();
                                Integer toPosition = VideoEditorFragment.getLayerPosition(VideoEditorFragment.this).getToPosition();

                                ArrayList<LayerPosition> list = VideoEditorFragment.getLayerPosition(VideoEditorFragment.this).getLayerPositionList();

                                // The from and to positions are copied into a new LayerPosition.
                                // The position list is passed on as getLayerPositionList returns
                                // it.
                                LayerPosition layerPosition = new LayerPosition();
                                layerPosition.setFromPosition(fromPosition);
                                layerPosition.setToPosition(toPosition);

                                layerPosition.setLayerPositionList(list);

                                String logText = "ACTION_LOGO_LAYER_UPDATE : " + layerPosition;
                                changedLayer.setChangedLayerJson(layerPosition);
                                VideoEditorFragment.pushLayerToHistory(VideoEditorFragment.this, 14, changedLayer);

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
                        VideoEditorFragment.getUndoStack(VideoEditorFragment.this).add(changedLayer);
                        VideoEditorFragment.getUndoStack(VideoEditorFragment.this).size();

                    } catch (Throwable th) {
                        th.printStackTrace();
                        break editBlock;
                    }

                    try {
                        // The history UI update runs only while the activity is alive and the
                        // fragment is still attached. runOnUiThread hands it to the main thread
                        // from whichever thread the worker runs on. Failures here are ignored.
                        if (AppUtils.isContextAlive(VideoEditorFragment.getActivity(VideoEditorFragment.this)) && VideoEditorFragment.this.isAdded()) {
                            VideoEditorFragment.getActivity(VideoEditorFragment.this).runOnUiThread(new HistoryUiRunnable(VideoEditorFragment.this));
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
                VideoEditorFragment.refreshUiAsync(VideoEditorFragment.this);
            }
        };

        AsyncJob job = new AsyncJob<>();
        job.worker = worker;
        job.callback = callback;
        job.executor = null;
        job.execute();
    }

    @Override
    public void setTextVisible(boolean isUnderline) {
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
                loadAudio(videoPath);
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
    public void closeTextEditor() {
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
        RecyclerView.Adapter adapter = adapterHolder;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        onLayersRefreshed();
    }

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
                prepareAudioPlayer(videoPath);
            }
        }
    }

    @Override
    public void setTextColor(int size) {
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


    @Override
    public void redoEdit() {
        // The cast drops any fraction, so the duration is in whole units. clipEndMs below
        // multiplies by 1000, so 12 becomes 12000 ms.
        audioDuration = (int) audioInfo.cropTop;
        if (this.clipboardItem != null && this.canvasView != null) {
            this.clipboardItem.setAudioDuration(audioDuration);
            this.canvasView.setAudioDuration(audioDuration);
        }
        // The durations are pushed into both designs before saving, so the stored template carries
        // the new audio length. The clip end is only updated afterwards.
        saveTemplate("");
        clipEndMs = audioDuration *1000;
    }
    public RelativeLayout bottomBar2;
    public TextView progressText;
    public ImageView lockButton;
    public ImageView previewButton;


    public LinearLayoutCompat btnAddImage;
    public CardRepository contentProviderHelper;
    public boolean isResumed = true;

    public final void prepareAudioPlayer(String path) {

        // Any existing player is released first, so only one audio player is held at a time. The
        // released instance stays in the field until the builder below replaces it.
        if (this.exoPlayer != null) {
            releasePlayer();
        }

        if(AppUtils.isContextAlive(baseActivity.getApplicationContext())) {
            this.exoPlayer = new SimpleExoPlayer.Builder(baseActivity.getApplicationContext()
            ).build();
        }

        MediaItem mediaItem  = null;

        // When start is below end, the item is clipped from 0 to clipEndMs.
        // When start is not below end, including both at 0, the whole file is used.
        if(clipStartMs < clipEndMs) {

            if( clipStartMs >= 0) {
                mediaItem = new MediaItem.Builder()
                        .setUri(path.replace(" ", "%20"))
                        .setMimeType(MimeTypes.AUDIO_MPEG)
                        .setClipStartPositionMs(0)
                        .setClipEndPositionMs(clipEndMs)
                        .build();

            }

        }else {
            mediaItem = new MediaItem.Builder()
                    .setUri(path.replace(" ","%20"))
                    .setMimeType(MimeTypes.AUDIO_MPEG)
                    .build();
        }

        if(this.exoPlayer != null){
            this.exoPlayer.clearMediaItems();
            this.exoPlayer.setMediaItem(mediaItem);
            // The audio loops so it keeps playing under a template that runs longer than the
            // track.
            this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            this.exoPlayer.setPlayWhenReady(playWhenReady);
            // The seek to 0 comes before prepare, so each new item starts from its beginning
            // rather than a stale position.
            this.exoPlayer.seekTo(0 );
            this.exoPlayer.prepare();
            setAudioEnabled(this.autoPlay);

        }
    }

    @Override
    public void clearText() {
        // Marks the design as edited before the sticker change.
        this.backgroundChanged = true;
        if (textStickerView != null) {
            Sticker sticker3 = textStickerView.getCurrentSticker();
            if (sticker3 != null && sticker3 instanceof TextSticker) {
                // The sticker is rebuilt from JSON with its current matrix, so position, scale and
                // rotation survive. The new sticker then replaces the old one rather than changing
                // it in place.
                TextJson json =  ((TextSticker) sticker3).toTextJson(sticker3.getMatrix());
                json.setTextStyle(3);
                TextSticker newSticker = createTextSticker(json);
                textStickerView.replaceSticker(newSticker);

            }
        }

    }

    @Override
    public void alignLeft() {
        this.backgroundChanged = true;
        if (textStickerView != null) {
            Sticker sticker3 = textStickerView.getCurrentSticker();
            if (sticker3 != null && sticker3 instanceof TextSticker) {
                applyStickerAction(11, sticker3);
            }
        }

    }

    @Override
    public void alignCenter() {
        this.backgroundChanged = true;
        if (stickerView != null) {
            Sticker sticker3 = stickerView.getCurrentSticker();
            if (sticker3 != null && sticker3 instanceof EmojiSticker) {
                applyStickerAction(7, sticker3);
            }
        }
    }

    public void resetPlayback(boolean muted) {
        // Records whether audio may play. The audio URL is cleared so a later save stores no
        // audio.
        if (muted) {
            this.audioAllowed = false;
        } else {
            this.audioAllowed =true;
        }
        this.audioUrl = "";
        if (this.exoPlayer != null) {
            // The play state is captured before stop, because stop(true) resets the player and
            // also clears its media items.
            this.playWhenReady = exoPlayer.getPlayWhenReady();
            this.exoPlayer.stop(true);
        }

        // With autoPlay on, the video's own sound is restored to full volume. The audio duration
        // and crop mode are reset to 0 as well.
        if (autoPlay ) {
            if (VideoPlayerManager.getInstance().player != null) {
                VideoPlayerManager.getInstance().player.setVolume(1);
            }
            this.audioDuration = 0;
            this.cropMode = 0;
        }
        saveTemplate("");
    }

    public final void loadVideoSource(String  event, boolean s3key, boolean isFromAnimationAction) {
        try {
            // An empty source does nothing at all, and the audio state is left untouched.
            if (!event.isEmpty() ) {
                // A non-empty audioUrl loads that audio. Otherwise the player is released and the
                // audio duration is zeroed, so saved state shows no audio.
                if (audioUrl != null && !audioUrl.isEmpty() ) {
                    loadAudio(audioUrl);
                } else {
                    releasePlayer();
                    this.audioDuration = 0;
                }
                setAudioEnabled(this.autoPlay);
                if (event.startsWith("file://") && VideoPlayerManager.getInstance().player != null) {
                    String url = event;
                    try {
                        VideoPlayerManager.getInstance().play(url, null, 2, true);
                        if (VideoPlayerManager.getInstance().player != null) {
                            VideoPlayerManager.getInstance().player.addListener(new Player.EventListener() {
                                @Override
                                public void onPlaybackStateChanged(int state) {
                                    if (state == Player.STATE_READY) {
                                        try {
                                            // Video is buffered, hide progress bar
                                            bufferingBar.setVisibility(View.GONE);
                                            // Playback starts automatically only while the
                                            // fragment is resumed and nothing is pending in
                                            // hasChanges. Otherwise only the buffering bar is
                                            // hidden.
                                            if(isResumed && !hasChanges) {
                                                playButton.setImageResource(R.drawable.ic_editor_play);
                                                playVideo();
                                            }
                                        }catch (Throwable e){
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onPlayerError(ExoPlaybackException error) {
                                    // currentFrame is used here as a retry gate. While it is 10 or
                                    // less, playback is restarted from 0 on each error. Above 10,
                                    // the user sees a snackbar, the error is reported and the gate
                                    // is reset to 0.
                                    if(currentFrame > 10) {
                                        showPlayerSnackbar(
                                                VideoEditorFragment.this,
                                                "We encountered a problem while processing the video. Please try again."
                                        );

                                        Helpers.recordMessage(
                                                PlayerErrorReport.buildErrorReport(
                                                        "NEWEditorFragment",
                                                        error,
                                                        -10,
                                                        url
                                                ),
                                                FirebaseCrashlytics.getInstance()
                                        );
                                        currentFrame = 0;
                                    }else{
                                        VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, url, null, 2, true);
                                        incrementCounter(VideoEditorFragment.this);
                                    }
                                }
                            });
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }

                } else if (event.startsWith("http://") || event.startsWith("https://")) {
                    String url = event;
                    try {
                        VideoPlayerManager.getInstance().play(url, null, 2, true);
                        if (VideoPlayerManager.getInstance().player != null) {
                            VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {
                                @Override
                                public void onRenderedFirstFrame() {
                                    if (VideoPlayerManager.getInstance().player != null) {
                                        bufferingBar.setVisibility(View.GONE);
                                        if(isResumed && !hasChanges) {
                                            playButton.setImageResource(R.drawable.ic_editor_play);
                                            playVideo();
                                        }
                                    }
                                }
                            });

                            VideoPlayerManager.getInstance().player.addListener(new Player.EventListener() {
                                @Override
                                public void onPlayerError(ExoPlaybackException error) {
                                    if(currentFrame > 10) {
                                        showPlayerSnackbar(
                                                VideoEditorFragment.this,
                                                "We encountered a problem while processing the video. Please try again."
                                        );

                                        Helpers.recordMessage(
                                                PlayerErrorReport.buildErrorReport(
                                                        "NEWEditorFragment",
                                                        error,
                                                        -10,
                                                        url
                                                ),
                                                FirebaseCrashlytics.getInstance()
                                        );
                                        currentFrame = 0;
                                    }else{
                                        VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, url, null, 2, true);
                                        incrementCounter(VideoEditorFragment.this);
                                    }
                                }
                            });
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }

                } else {
                    String url = assetBasePath + event;
                    try {
                        VideoPlayerManager.getInstance().play(url, null, 2, true);
                        if (VideoPlayerManager.getInstance().player != null) {
                            VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {
                                @Override
                                public void onRenderedFirstFrame() {
                                    if (VideoPlayerManager.getInstance().player != null) {
                                        bufferingBar.setVisibility(View.GONE);
                                        if(isResumed && !hasChanges) {
                                            playButton.setImageResource(R.drawable.ic_editor_play);
                                            playVideo();
                                        }
                                    }
                                }
                            });

                            VideoPlayerManager.getInstance().player.addListener(new Player.EventListener() {
                                @Override
                                public void onPlayerError(ExoPlaybackException error) {
                                    if(currentFrame > 10) {
                                        showPlayerSnackbar(
                                                VideoEditorFragment.this,
                                                "We encountered a problem while processing the video. Please try again."
                                        );

                                        Helpers.recordMessage(
                                                PlayerErrorReport.buildErrorReport(
                                                        "NEWEditorFragment",
                                                        error,
                                                        -10,
                                                        url
                                                ),
                                                FirebaseCrashlytics.getInstance()
                                        );
                                        currentFrame = 0;
                                    }else{
                                        VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, url, null, 2, true);
                                        incrementCounter(VideoEditorFragment.this);
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // The background is written into animationState only for a user change coming from
                // a stored key. Changes that came from an animation action are not fed back.
                if (!isFromAnimationAction && backgroundChanged && s3key) {
                    if (!event.isEmpty() && this.animationState != null) {
                        this.animationState.setBackgroundImage(event);
                        this.animationState.setBackgroundColor("");
                        applyStickerAction(12, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void releasePlayer() {
        if (this.exoPlayer != null) {
            this.exoPlayer.isLoading();
            // playWhenReady is read before release so the next player built in prepareAudioPlayer
            // resumes in the same play or pause state.
            this.playWhenReady = this.exoPlayer.getPlayWhenReady();
            this.exoPlayer.release();
        }
    }

    public final void saveTemplateState(String s3FileKey) {
        // Nothing is saved unless both designs exist. Everything below builds a fresh DesignData
        // snapshot rather than mutating canvasView.
        if (this.canvasView == null || this.clipboardItem == null) {
            return;
        }
        DesignData cardDesignData = new DesignData();
        FrameStyle frameJson = new FrameStyle();
        AudioJson audioJson = new AudioJson();
        ArrayList<ImageSticker> imageStickerJsonList = new ArrayList<>();
        ArrayList<StickerData> stickerJsonList = new ArrayList<>();
        ArrayList<TextJson> textJsonList = new ArrayList<>();
        BackgroundData backgroundJson = new BackgroundData();

        if (null != this.clipboardItem) {
            this.clipboardItem.setSampleImg(s3FileKey);
        }
        cardDesignData.setSampleImg(s3FileKey);
        cardDesignData.setIsFeatured(this.canvasView.getIsFeatured());
        cardDesignData.setShowLastEditDialog(false);
        cardDesignData.setIsOffline(1);
        cardDesignData.setIsFree(1);
        cardDesignData.setJsonId(0);
        cardDesignData.setWidth(this.canvasView.getWidth());
        cardDesignData.setHeight(this.canvasView.getHeight());
        String str = "reEdit: Video Duration is : "+ this.canvasView.getTemplateDuration();
        String str1 = "reEdit: Audio Duration is : "+ this.canvasView.getAudioDuration();

        // These durations come from canvasView but are overwritten further down by the fragment's
        // own templateDuration and audioDuration, which are the values stored.
        cardDesignData.setTemplateDuration(this.canvasView.getTemplateDuration());
        cardDesignData.setAudioDuration(this.canvasView.getAudioDuration());

        frameJson.setFrameImage(this.backgroundPath);
        backgroundJson.setBackgroundImage(this.audioPath2);
        if (this.clipboardItem.getBackgroundJson() != null && this.clipboardItem.getBackgroundJson().getBackgroundColor() != null) {
            backgroundJson.setBackgroundColor(this.clipboardItem.getBackgroundJson().getBackgroundColor());
        } else {
            backgroundJson.setBackgroundColor("");
        }

        audioJson.setAudio_url(this.audioUrl);
        if (this.imageStickerView != null) {
            if (this.imageStickerView != null) {
                new StringBuilder("").append(this.imageStickerView.getStickerCount()).toString();
            }

            // The sticker list is copied before iterating. Each drawable is written to a file and
            // its returned path is stored in the JSON in place of the bitmap.
            List<Sticker> allImageStickers = new ArrayList(this.imageStickerView.getAllSticker());
            for (int i = 0; i < allImageStickers.size(); i++) {
                if (this.imageStickerView != null) {
                    ImageSticker imageStickerJson = this.imageStickerView.getImageStickerJson(allImageStickers.get(i));
                    imageStickerJson.setImageStickerImage(saveDrawableToFile(allImageStickers.get(i).getDrawable()));
                    imageStickerJsonList.add(imageStickerJson);
                }
            }
        }

        if (this.stickerView != null) {
            if (this.stickerView != null) {
                new StringBuilder("").append(this.stickerView.getStickerCount()).toString();
            }

            List<Sticker> allStickers = new ArrayList(this.stickerView.getAllSticker());
            for (int i2 = 0; i2 < allStickers.size(); i2++) {
                if (this.stickerView != null) {
                    StickerData stickerJson = this.stickerView.getStickerJson(allStickers.get(i2));
                    stickerJson.setStickerImage(saveDrawableToFile(allStickers.get(i2).getDrawable()));
                    stickerJsonList.add(stickerJson);
                }
            }
        }

        if (this.textStickerView != null) {
            if (this.textStickerView != null) {
                new StringBuilder("").append(this.textStickerView.getStickerCount()).toString();
            }

            List<Sticker> allTextStickers = new ArrayList(this.textStickerView.getAllSticker());
            for (int i3 = 0; i3 < allTextStickers.size(); i3++) {
                // Every sticker in textStickerView must be a TextSticker. Any other type throws
                // ClassCastException here.
                textJsonList.add(((TextSticker) allTextStickers.get(i3)).getTextJson());
            }
        }

        cardDesignData.setFrameJson(frameJson);
        cardDesignData.setBackgroundJson(backgroundJson);
        cardDesignData.setAudioJson(audioJson);
        cardDesignData.setImageStickerJson(imageStickerJsonList);
        cardDesignData.setStickerJson(stickerJsonList);
        cardDesignData.setTextJson(textJsonList);
        cardDesignData.setTemplateDuration(this.templateDuration);
        cardDesignData.setAudioDuration(this.audioDuration);


        // Update the stored design if it still exists, otherwise insert it and keep the new id
        if (this.audioController != null && this.contentProviderHelper != null) {
            // -1 means this design has no stored row yet. A stored id whose row has since gone is
            // replaced by the id of a newly inserted row.
            if (this.reEditId != -1) {
                boolean exists = this.audioController.exists(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id", this.reEditId);
                if (exists) {
                    if (this.contentProviderHelper != null) {
                        this.contentProviderHelper.updateDesign(getGson().toJson(cardDesignData), this.reEditId);
                    }
                } else {
                    if (this.contentProviderHelper != null) {
                        // insertDesign returns the new id as a string. A non-numeric result throws
                        // NumberFormatException and reEditId keeps its old value.
                        this.reEditId = Integer.parseInt(this.contentProviderHelper.insertDesign(new Gson().toJson(cardDesignData)));
                    }
                }
            } else {
                if (this.contentProviderHelper != null) {
                    this.reEditId = Integer.parseInt(this.contentProviderHelper.insertDesign(new Gson().toJson(cardDesignData)));
                }
            }
        }

        cardDesignData.toString();
    }

    @Override
    public void setTextSize(float size) {
        // While locked, the lock message is shown once. lockNotified is cleared by the next
        // unlocked size change, so a later lock warns again.
        if (!isLocked) {
            lockNotified = false;
            Sticker currentSticker = this.selectedSticker;
            // The size goes to the view that owns the selection: text stickers to textStickerView,
            // emoji stickers to imageStickerView. Anything else, including no selection or
            // selectedType -1, goes to stickerView.
            if (currentSticker != null && (currentSticker instanceof TextSticker) && this.selectedType == this.textStickerType) {
                this.textStickerView.setCurrentStickerSize(size);
            } else {
                Sticker currentSticker2 = this.selectedSticker;
                if (currentSticker2 != null && (currentSticker2 instanceof EmojiSticker) && this.selectedType == this.imageStickerType) {
                    this.imageStickerView.setCurrentStickerSize(size);
                } else {
                    this.stickerView.setCurrentStickerSize(size);
                }
            }
        } else {
            if(!lockNotified) {
                showLockMessage("Unlock your position");
                lockNotified = true;
            }
        }
    }

    public LinearLayoutCompat sizeLayout, designLayout, downloadLayout, backgroundLayout, actionsLayout;
    public ImageView menuIcon;
    public ImageView toolIcon;
    public ImageView actionIcon;
    public String currentBackgroundPath = "";
    public int undoMode;

    public int bgWidth;
    public int bgHeight;
    public float canvasHeight;
    public  float previewHeight;
    public int frameIndex = 0;
    public boolean needToShowFlag = false;
    public boolean createOwnSelected = false;
    public String currentAudioName = "";
    public boolean flagV1;
    /**
     * Swaps the image of the current EmojiSticker in stickerView and passes on its old width and
     * height. With nothing selected it adds a new sticker instead. A selected sticker of another
     * type is left untouched.
     */
    public final void replaceStickerImage(String imagePath,StickerView stickerView,boolean isCropped) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            addNewSticker(imagePath, stickerView, isCropped);
            return;
        }
        if(sticker instanceof EmojiSticker){
            String nameForLayer="sticker: "+sticker.name;
            // The swap runs later, in the load callback. It acts on the sticker that was current
            // at call time, even if the selection has changed since.
            sticker.getWidth();
            sticker.getHeight();
            ((ImageLoader) requestManager).loadDrawable(null, imagePath, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException error, Object resource, Target target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {
                        EmojiSticker sticker1 = new EmojiSticker(drawable, sticker.getWidth(), sticker.getHeight());
                        float w=sticker.getWidth();
                        float h=sticker.getHeight();
                        sticker1.drawable=drawable;
                        sticker1.drawableWidth=(int)w;
                        sticker1.drawableHeight=(int)h;
                        sticker1.imagePath=imagePath;
                        sticker1.setTransparency((int) ((sticker instanceof EmojiSticker) ? ((EmojiSticker) sticker).transparency : 100f));
                        sticker1.cropped=isCropped;
                        sticker1.tag=sticker.tag;
                        // Path, transparency, crop flag and tag carry over. Any throwable here is
                        // printed and swallowed, and the callback returns false either way.
                        stickerView.replaceSticker(sticker1);
                        VideoEditorFragment.checkCropImageName(VideoEditorFragment.this, imagePath);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }, new ImageTarget() {
                @Override
                public void onResourceReady(Object resoureResource, ImageTransition transition) {
                    Drawable resource = (Drawable) resoureResource;
                }
            }, Priority.IMMEDIATE);
            int childCount = stickerView.getChildCount();
        }
    }
    /**
     * Works like replaceStickerImage, except the new sticker is built from the drawable alone, so
     * the old width and height are not passed on.
     */
    public final void replaceStickerImageScaled(String imagePath,StickerView stickerView,boolean isCropped) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            addNewSticker(imagePath, stickerView, isCropped);
            return;
        }
        if(sticker instanceof EmojiSticker){
            String nameForLayer="sticker: "+sticker.name;
            sticker.getWidth();
            sticker.getHeight();
            ((ImageLoader) requestManager).loadDrawable(null, imagePath, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException error, Object resource, Target target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target2, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {
                        EmojiSticker sticker1 = new EmojiSticker(drawable);
                        sticker1.imagePath=imagePath;
                        sticker1.setTransparency((int) ((sticker instanceof EmojiSticker) ? ((EmojiSticker) sticker).transparency : 100f));
                        sticker1.cropped=isCropped;
                        sticker1.tag=sticker.tag;
                        stickerView.replaceSticker(sticker1);
                        VideoEditorFragment.checkCropImageName(VideoEditorFragment.this, imagePath);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }, new ImageTarget() {
                @Override
                public void onResourceReady(Object resoureResource, ImageTransition transition) {
                    Drawable resource = (Drawable) resoureResource;
                }
            }, Priority.IMMEDIATE);
            int childCount = stickerView.getChildCount();
        }
    }
    /**
     * Works like replaceStickerImage, except the old height is passed for both sides. A 200x120
     * sticker is rebuilt with 120 and 120.
     */
    public final void replaceStickerImageOnly(String imagePath,StickerView stickerView,boolean isCropped) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            addNewSticker(imagePath, stickerView, isCropped);
            return;
        }
        if(sticker instanceof EmojiSticker){
            String nameForLayer="sticker: "+sticker.name;
            sticker.getWidth();
            sticker.getHeight();
            ((ImageLoader) requestManager).loadDrawable(null, imagePath, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException error, Object resource, Target target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target2, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {
                        EmojiSticker sticker1 = new EmojiSticker(drawable, sticker.getHeight(), sticker.getHeight());
                        sticker1.imagePath=imagePath;

                        sticker1.setTransparency((int) ((sticker instanceof EmojiSticker) ? ((EmojiSticker) sticker).transparency : 100f));
                        sticker1.cropped=isCropped;
                        sticker1.tag=sticker.tag;
                        stickerView.replaceSticker(sticker1);
                        VideoEditorFragment.checkCropImageName(VideoEditorFragment.this, imagePath);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }, new ImageTarget() {
                @Override
                public void onResourceReady(Object resoureResource, ImageTransition transition) {
                    Drawable resource = (Drawable) resoureResource;
                }
            }, Priority.IMMEDIATE);
            int childCount = stickerView.getChildCount();
        }
    }


    /**
     * The flag is applied as underline. The shared OpacityState flag and backgroundChanged are set
     * even when no TextSticker is selected. Only a current TextSticker gets the paint change,
     * refresh, redraw and action 11.
     */
    @Override
    public void setTextItalic(boolean italic) {
        backgroundChanged = true;
        OpacityState.underline = italic;
        if (textStickerView != null) {
            Sticker sticker = textStickerView.getCurrentSticker();
            if (sticker != null && sticker instanceof TextSticker) {
                TextSticker textLayer = (TextSticker) sticker;
                textLayer.textPaint.setUnderlineText(italic);
                textLayer.underline = italic;
                textLayer.refreshText();
                textStickerView.postInvalidate();
                applyStickerAction(11, sticker);
            }
        }
    }


    @Override
    public void setFontAndWeight(String fontcolor, int weight) {

    }


    /**
     * The value is stored as OpacityState.opacity and applied with setOpacity, truncated to int
     * (45.9 becomes 45). Only a current EmojiSticker is changed.
     */
    public void setStickerRotation(float rotation) {
        OpacityState.opacity = rotation;
        if (stickerView != null) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker != null && sticker instanceof EmojiSticker) {
                sticker.setOpacity((int) rotation);
                stickerView.postInvalidate();
            }
        }
    }
    /**
     * Unlike the replace methods, this updates the current EmojiSticker in place and resets its
     * opacity to 100. It does nothing when no EmojiSticker is selected.
     */
    public final void reloadStickerImage(String imagePath, StickerView stickerView) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker instanceof EmojiSticker) {
            String nameForLayer="sticker: "+sticker.name;
            sticker.getWidth();
            sticker.getHeight();
            ((ImageLoader) requestManager).loadDrawable(null, imagePath, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException error, Object resource, Target target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {


                        sticker.imagePath=imagePath;
                        sticker.setOpacity(100);
                        sticker.setDrawable(drawable, sticker.getWidth(), sticker.getHeight());
                        stickerView.updateSticker(sticker, true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }, new ImageTarget() {
                @Override
                public void onResourceReady(Object resoureResource, ImageTransition transition) {
                    Drawable resource = (Drawable) resoureResource;
                }
            }, Priority.IMMEDIATE);
            int childCount = stickerView.getChildCount();
        }
    }


    /**
     * While locked, the message shows once; needToShowFlag stays true until an unlocked call
     * clears it. The text view is used only for a selected TextSticker with selectedType 1, and
     * the image view only for an EmojiSticker with selectedType 2. Everything else goes to
     * stickerView.
     */
    @Override
    public void alignRight() {
        if (!isLocked) {
            needToShowFlag = false;
            if (selectedSticker != null && selectedSticker instanceof TextSticker && selectedType == textStickerType) {
                textStickerView.alignRight();
            } else if (selectedSticker != null && selectedSticker instanceof EmojiSticker && selectedType==imageStickerType) {
                imageStickerView.alignRight();
            }
            else{
                stickerView.alignRight();
            }
        }
        else if(!needToShowFlag){
            showLockMessage("Unlock your position");
            needToShowFlag=true;
        }
    }
    /**
     * Follows the same lock and routing rules as alignRight.
     */
    @Override
    public void moveLeft() {
        if (!isLocked) {
            needToShowFlag = false;
            if (selectedSticker != null && selectedSticker instanceof TextSticker && selectedType == textStickerType) {
                textStickerView.moveLeft();
            } else if (selectedSticker != null && selectedSticker instanceof EmojiSticker && selectedType==imageStickerType) {
                imageStickerView.moveLeft();
            }
            else{
                stickerView.moveLeft();
            }
        }
        else if(!needToShowFlag){
            showLockMessage("Unlock your position");
            needToShowFlag=true;
        }
    }

    /**
     * currentMode picks the target. Mode 5 loads a background, modes 8, 2, 6 and 4 share one
     * sticker path, and -1 or any other value does nothing. Both modes are read once at entry.
     */
    public final void applyMediaByMode(String path, boolean isTransparent) {
        int modeFlag = currentMode;
        int toolMode1 = toolMode;
        switch (modeFlag) {
            default:
                return;
            case 5:
                // Background image mode
                backgroundChanged = true;
                currentBackgroundPath = path;
                loadBackgroundImage(backgroundImage, path);
                return;
            case 8:
                // toolMode 0 rescales into imageStickerView, 1 replaces in stickerView and 2 adds
                // a new sticker. Other values do nothing. Only adding marks backgroundChanged
                // here.
                if (toolMode1 == 0) {
                    // Update existing image sticker
                    replaceStickerImageScaled(path, imageStickerView, isTransparent);
                } else if (toolMode1 == 1) {
                    // Update existing sticker
                    replaceStickerImage(path, stickerView,isTransparent);
                } else if (toolMode1 == 2) {
                    // Add new sticker
                    backgroundChanged = true;
                    addNewSticker(path,stickerView,isTransparent);
                }
                return;
            case 2:
                if (toolMode1 == 0) {
                    replaceStickerImageScaled(path, imageStickerView,isTransparent);
                } else if (toolMode1 == 1) {
                    replaceStickerImage(path, stickerView,isTransparent);
                } else if (toolMode1 == 2) {
                    backgroundChanged = true;
                    addNewSticker(path,stickerView,isTransparent);
                }
                return;
            case 6:
                if (toolMode1 == 0) {
                    replaceStickerImageScaled(path, imageStickerView,isTransparent);
                } else if (toolMode1 == 1) {
                    replaceStickerImage(path, stickerView,isTransparent);
                } else if (toolMode1 == 2) {
                    backgroundChanged = true;
                    addNewSticker(path,stickerView,isTransparent);
                }
                return;

            case 4:
                if (toolMode1 == 0) {
                    replaceStickerImageScaled(path, imageStickerView,isTransparent);
                } else if (toolMode1 == 1) {
                    replaceStickerImage(path, stickerView,isTransparent);
                } else if (toolMode1 == 2) {
                    backgroundChanged = true;
                    addNewSticker(path,stickerView,isTransparent);
                }
                return;
        }
    }

    public void SetSeekBar(long duration) {

        // The long duration is cast to int, so values above Integer.MAX_VALUE wrap.
        seekBar.setMax((int) duration);
        seekBar.setProgress(0);

    }

    @Override
    public void applyTextStyle(GradientColor2 gradientColor2) {

    }


    public final void loadBackgroundImage(ImageView bgLayer, String filePath) {
        // A null or empty path returns before the background colour is cleared.
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        // This clears the colour of the backgroundImage field, whichever view was passed as
        // bgLayer.
        backgroundImage.setBackgroundColor(0);
        ((ImageLoader) requestManager).loadImage(bgLayer, filePath, new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException error, Object resource, Target target, boolean isFirstResource) {
                return false;
            }
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Drawable bgDrawable = (Drawable) resource;
                // State is recorded only when backgroundChanged is set. Loads made without it
                // change the view but not animationState.
                if (backgroundChanged) {
                     animationState.setBackgroundImage(filePath);
                   animationState.setBackgroundColor("");
                    applyStickerAction(12, null);
                    VideoEditorFragment.checkCropImageName(VideoEditorFragment.this, filePath);
                }
                return false;
            }
        });
    }

    public final void loadMediaPreview(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        String extension = FileUtils3.getFileExtension(filePath);
        char c = 65535;
        int hash = extension.hashCode();
        // The hash is checked before equals, as in a string switch, and c stays 65535 for any
        // other extension. Only "gif" (c == 0) takes the load with options. "mp4" and every other
        // extension go through plain loadImage.
        if (hash != 102340) {
            if (hash == 108273 && extension.equals("mp4")) {
                c = 1;
            }
        } else if (extension.equals("gif")) {
            c = 0;
        }
        if (c != 0) {
            ((ImageLoader) requestManager).loadImage(previewImage2, filePath, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException error, Object resource, Target target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable previewDrawable = (Drawable) resource;
                    return false;
                }
            });
        } else {
            ((ImageLoader) requestManager).loadImageWithOptions(previewImage2, filePath, new RequestOptions().dontAnimate(), new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException error, Object resource, Target target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable gifDrawable = (Drawable) resource;
                    return false;
                }
            }, Priority.IMMEDIATE);
        }
    }


    @Override
    public void setShadowColor(int shadowColor) {
    }

    public final void addNewSticker(String imagePath, StickerView stickerView, boolean isCropped) {

        ((ImageLoader) requestManager).loadDrawable(null, imagePath, new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException error, Object resource, Target target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                Drawable drawable = (Drawable) resource;
                int bitmapWidth = drawable.getIntrinsicWidth();
                int bitmapHeight = drawable.getIntrinsicHeight();

                try {
                    EmojiSticker emojiSticker = new EmojiSticker(drawable);
                    // The counter rises before addSticker and is passed as its second argument, so
                    // each added sticker gets the next value. It only grows here, and it still
                    // grows when addSticker then throws.
                    exportProgress++;

                    // Set basic properties
                    emojiSticker.imagePath = imagePath;
                    emojiSticker.setTransparency(100);  // Initial transparency 100%
                    emojiSticker.cropped = isCropped;

                    stickerView.addSticker(emojiSticker,exportProgress);
                    VideoEditorFragment.checkCropImageName(VideoEditorFragment.this, imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }, new ImageTarget() {
            @Override
            public void onResourceReady(Object resoureResource, ImageTransition transition) {
                Drawable resource = (Drawable) resoureResource;
            }
        }, Priority.IMMEDIATE);

    }

    public final String saveDrawableToFile(Drawable drawable) {
        String uniqueFileName = Long.valueOf(System.currentTimeMillis()).toString();
        // A drawable other than a BitmapDrawable (an animated GIF) is drawn into a new bitmap. The
        // file name is the current time in milliseconds, so two saves in the same millisecond share
        // one name.
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.draw(new Canvas(bitmap));
        }
        return FileUtils3.ensureFileScheme(FileUtils3.saveBitmap(this.activity, bitmap, BusinessCardApplication.saveTemplatesFolder, uniqueFileName, Bitmap.CompressFormat.PNG));
    }

    public final void adjustOutputSize(float imgWidth, float imgHeight) {
        // The canvas size is used only when createOwnSelected is set and the size is none of
        // 160x600, 300x50, 728x90 or 250x250 (width x height). Those four pairs fall through to
        // the 720-based scaling below.
        if (createOwnSelected && (imgHeight != 600 || imgWidth != 160) &&
                (imgHeight != 50 || imgWidth != 300) && (imgHeight != 90 || imgWidth != 728) && (imgHeight != 250 || imgWidth != 250)) {
             // When canvasView is null this branch assigns nothing, so the previous previewHeight
             // and canvasHeight stay.
             if (canvasView != null) {


                 previewHeight = ( canvasView.getHeight());
                 if (previewHeight% 2 != 0.0f) {
                     previewHeight = previewHeight + 1;
                 }
                 // In this branch canvasHeight holds the canvas width and previewHeight holds its
                 // height.
                 canvasHeight = ( canvasView.getWidth());
                 // Keep dimensions even
                 if (canvasHeight% 2 != 0.0f) {
                     canvasHeight = canvasHeight + 1;
                 }
             }
        } else if (imgWidth > imgHeight) {
            // Landscape input: the width side becomes 720 and the height scales to match, then is
            // bumped to even. Example: 1000x563 gives 563/1000*720 = 405.36, rounded to 405, which
            // is odd, so previewHeight is 406 and canvasHeight is 720.
            float scaled = Math.round(imgHeight / imgWidth * 720.0F);
            previewHeight = scaled;
            canvasHeight = 720.0F;
            if (scaled % 2 != 0.0f) {
                previewHeight = scaled + 1;
            }
        } else if (imgHeight > imgWidth) {
            // Portrait input mirrors this: previewHeight becomes 720 and canvasHeight scales.
            // Example: 563x1000 gives canvasHeight 406 and previewHeight 720.
            float scaled = Math.round(imgWidth / imgHeight * 720.0F);
            canvasHeight = scaled;
            previewHeight = 720.0F;
            if (scaled % 2 != 0.0f) {
                canvasHeight = scaled + 1;
            }
        } else {
            // Square input maps to 720x720, which is already even.
            canvasHeight = 720.0F;
            previewHeight = 720.0F;
        }
    }


    public final void setHardwareLayers(boolean enable) {
        // Nothing changes unless all three sticker views are non-null.
        if (textStickerView != null && imageStickerView != null && stickerView != null) {
            if (enable) {
                // Layer type 1 is View.LAYER_TYPE_SOFTWARE, and the 0 below is LAYER_TYPE_NONE.
                textStickerView.setLayerType(1, null);
                imageStickerView.setLayerType(1, null);
                stickerView.setLayerType(1, null);
            } else {
                textStickerView.setLayerType(0, null);
                imageStickerView.setLayerType(0, null);
                stickerView.setLayerType(0, null);
            }
        }
    }

    public int videoDurationInSeconds;
    public boolean mAutoPlay = true;
    public boolean mAudioAdded = true;
    public String mcurrentVideo = "";
    public boolean isLoading2 = false;
    public long videoDurationInMillis = 0L;
    public long startMs = 0L;
    public String assetUriPrefix = "file:///android_asset/";
    public boolean isDoubleClick = false;
    public boolean isStaticMode;
    public String resultUrl;
    public MediaFormat2 filterTask;


    @Override
    public void setLineSpacing(float f) {

        // The value is stored as letter spacing, both globally in OpacityState and on the selected
        // text sticker. The paint receives 0.02 × f ems, so 10 gives 0.2 em.
        OpacityState.letterSpacing = f;
        // Flagged before the sticker checks, so it is set even when no text sticker is selected.
        backgroundChanged = true;
        if (textStickerView != null) {
            Sticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && (currentSticker instanceof TextSticker)) {
                // setLetterSpacing exists only from API 21. Below that, the selected sticker is
                // left unchanged, and only the global value is stored.
                int i = Build.VERSION.SDK_INT;
                if (i >= 21) {
                    TextSticker textSticker = (TextSticker) currentSticker;
                    if (i >= 21) {
                        textSticker.textPaint.setLetterSpacing(0.02f * f);
                        textSticker.letterSpacing = f;
                        textSticker.updateLayout();
                        textStickerView.invalidate();
                    }
                }
            }
        }
    }


    /**
     * Builds a text sticker from its JSON description. Style 1 upper-cases the text, 2 lower-cases
     * it, 3 title-cases it, and any other style keeps it as is. Missing optional fields fall back
     * to opacity 100, black color and shadow, no spacing, alignment 2 and no underline.
     */
    public final TextSticker createTextSticker(TextJson j) {
        TextSticker textSticker = new TextSticker(activity);
        if (j.getTextStyle() != 1) {
            if (j.getTextStyle() != 2) {
                if (j.getTextStyle() != 3) {
                    textSticker.text = j.getText() != null ? j.getText() : "";
                } else {
                    // Title case: first letter of each word upper-cased, the rest lower-cased
                    String titleCased = "";
                    if (j.getText() != null) {
                        String text = j.getText();
                        if (text == null) {
                            titleCased = null;
                        } else {
                            // Lower-casing the whole string first means only word starts need
                            // changing: "hELLO wORLD" becomes "Hello World". Any whitespace starts
                            // a new word, and leading or repeated whitespace is skipped. A leading
                            // symbol such as "(" counts as the word's first character, so "(abc"
                            // stays "(abc".
                            StringBuilder builder = new StringBuilder(text.toLowerCase());
                            int length = builder.length();
                            boolean wordStart = true;
                            for (int index = 0; index < length; index++) {
                                char ch = builder.charAt(index);
                                if (wordStart) {
                                    if (!Character.isWhitespace(ch)) {
                                        builder.setCharAt(index, Character.toTitleCase(ch));
                                        wordStart = false;
                                    }
                                } else if (Character.isWhitespace(ch)) {
                                    wordStart = true;
                                } else {
                                    builder.setCharAt(index, Character.toLowerCase(ch));
                                }
                            }
                            titleCased = builder.toString();
                        }
                    }
                    // A null text leaves this at the empty string it was initialized to.
                    textSticker.text = titleCased;
                }
            } else {
                textSticker.text = j.getText() != null ? j.getText().toLowerCase() : "";
            }
        } else {
            textSticker.text = j.getText() != null ? j.getText().toUpperCase() : "";
        }


        // Color.parseColor throws on an unparseable string. The catch then skips every later
        // setting in this block, so shadow, letter spacing and line spacing keep their defaults.
        try {

            textSticker.setOpacity((j.getOpacity() != null ? j.getOpacity() : 100));
            textSticker.setTextColor(j.getColor() != null ? Color.parseColor(AppUtils.normalizeColor(j.getColor())) : Color.BLACK);
            textSticker.setShadow(j.getShadowDistance() != null ? j.getShadowDistance() : 0, j.getShadowColor() != null ? Color.parseColor(AppUtils.normalizeColor(j.getShadowColor())) : Color.BLACK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                float letterSpace = 0.000000f;
                if (j.getLatter_spacing() != null) {
                    letterSpace = j.getLatter_spacing();
                }
                // The JSON value is scaled to ems by 0.02, so 5 gives 0.1 em. setLineSpacing uses
                // the same factor, and the two must stay in step.
                textSticker.textPaint.setLetterSpacing(0.02f * letterSpace);
                textSticker.letterSpacing = letterSpace;
            }

            float lineSpacing = 0.000000f;
            if (j.getLine_spacing() != null) {
                lineSpacing = j.getLine_spacing();
            }
            // The multiplier is fixed at 1, and the extra is the JSON value plus 1, so 4 gives 5.
            textSticker.lineSpacingMultiplier = 1.000000f * 1.0f;
            textSticker.lineSpacingExtra = (1.0f * lineSpacing) + 1.000000f;
            textSticker.lineSpacing = lineSpacing;

        } catch (Throwable t) {
            j.getColor();
            t.printStackTrace();
        }
        textSticker.setTextAlign((j.getTextAlign() != null ? j.getTextAlign() : 2));
        boolean underLine = false;
        if (j.getUnderline() != null) {
            underLine = j.getUnderline();
        }
        textSticker.textPaint.setUnderlineText(underLine);
        textSticker.underline = underLine;
        // Style codes match Typeface constants: 1 is BOLD, 2 is ITALIC, and 3 has the value of
        // BOLD_ITALIC. Other codes leave textStyle at its default.
        if (j.getTextStyle() != 1) {
            if (j.getTextStyle() != 2) {
                if (j.getTextStyle() == 3) {
                    textSticker.textStyle = 3;
                }
            } else {
                textSticker.textStyle = Typeface.ITALIC;
            }
        } else {

            textSticker.textStyle = Typeface.BOLD;
        }


        // The typeface is replaced only for a non-empty name. If loading fails, the default
        // typeface stays and fontName is not recorded.
        if (j.getFontName() != null && j.getFontName().length() > 0) {
            if (j.getFontName() != null && j.getFontName().length() > 0) {
                try {
                    String fontName = j.getFontName();
                    Typeface typeface = AppUtils.loadTypeface(activity, j.getFontName());
                    textSticker.textPaint.setTypeface(typeface);
                    textSticker.fontName = fontName;
                } catch (Throwable t) {
                    j.getFontName();
                    t.printStackTrace();
                }
            }
        }
        Context context = activity;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The JSON size is divided by the static
        // stickerScale (the screen density) and then converted from dp to px, so the paint gets
        // the JSON size in the design's own pixels. stickerScale must be set and non-zero first;
        // a float division by zero gives an infinite size.
        float textSize = TypedValue.applyDimension(1, j.getSize() / stickerScale, context.getResources().getDisplayMetrics());
        j.getSize();
        textSticker.textPaint.setTextSize(textSize);
        // fontSize keeps the unscaled JSON size, while the paint gets the scaled pixel size.
        textSticker.fontSize = j.getSize();
        textSticker.updateLayout();
        textSticker.getWidth();
        textSticker.getHeight();
        j.getText();
        // A transparent rectangle sized to the measured text gives the sticker a drawable whose
        // intrinsic size equals the text bounds. updateLayout has to run first so the width and
        // height reflect the font and size.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicWidth(textSticker.getWidth());
        shapeDrawable.setIntrinsicHeight(textSticker.getHeight());
        shapeDrawable.getPaint().setColor(Color.TRANSPARENT);
        textSticker.setDrawable(shapeDrawable);
        textSticker.updateLayout();
        textSticker.getWidth();
        textSticker.getHeight();
        j.getText();
        return textSticker;
    }


    @Override
    public void alignCenter(int colorTarget) {
        try {
            // Nothing is shown when the activity is gone or the fragment is detached.
            if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                return;
            }

            ColorPickerDialog creatingColorPickerDialog = ColorPickerDialog.newInstance(activity, ColorPickerDialog.DEFAULT_MODE);
            if (creatingColorPickerDialog != null) {
                creatingColorPickerDialog.colorListener = new ColorPickerDialog.CropCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelectionChanged(int i, String str, int i2) {
                    }

                    @Override
                    public void onColorSelected(int i, String str) {
                        // Target 0 routes the color to setBackgroundColor, 1 to setPadding and 2
                        // to setBorderColor. Any other target ignores the selection.
                        if (colorTarget != 0) {
                            if (colorTarget != 1) {
                                if (colorTarget == 2) {
                                    setOutlineColor(i);
                                }
                            } else {
                                setPadding(i);
                            }
                        } else {
                            setAlpha(i);
                        }
                    }
                };
                // The dialog is non-cancelable, so only its own buttons close it. It opens on
                // OpacityState.lastColor.
                creatingColorPickerDialog.setCancelable(false);
                creatingColorPickerDialog.selectedColor = OpacityState.lastColor;
                creatingColorPickerDialog.show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Offers a single OK button that restarts the hosting editor activity.
     */
    public void onError() {
        try {
            ConfirmDialogFragment create = ConfirmDialogFragment.newInstance("Oops!", "Something went wrong.\nPlease try again !", "OK", "");
            create.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialogInterface, int which, Object extra) {
                    // Each cast that does not match the host throws ClassCastException and is
                    // caught, so only the matching activity type is finished and relaunched with
                    // its own intent.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        FragmentActivity activity = getLifecycleActivity();
                        if (activity != null) {
                            try {
                                EditorActivity appCompatActivity = (EditorActivity) activity;
                                appCompatActivity.finish();
                                appCompatActivity.startActivity(appCompatActivity.getIntent());
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            try {
                                LandScapEditorActivity appCompatActivity2 = (LandScapEditorActivity) activity;
                                appCompatActivity2.finish();
                                appCompatActivity2.startActivity(appCompatActivity2.getIntent());
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }
                }
            };
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                Dialog dialog = create.createDialog(activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void toggleUnderline() {
        // Only emoji stickers with a non-empty image path are cropped. All other selections do
        // nothing.
        if (stickerView != null) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof EmojiSticker) {
                try {
                    if (currentSticker.imagePath != null && currentSticker.imagePath.length() > 0) {
                        String path = getImageUrl(currentSticker.imagePath);
                        this.cardImagePath = path;

                        // cardImagePath and editMode 3 are set before startImageCrop so they are
                        // already in place when the crop begins.
                        editMode = 3;

                        startImageCrop();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    public final UCrop configureCrop(UCrop uCrop) {

        UCrop.Options options = new UCrop.Options();
        // PNG keeps transparency and is lossless, so the quality setting of 100 has no effect on
        // its output.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        // Free-style crop lets the user change the crop rectangle's aspect ratio.
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextCompat.getColor(activity, com.socialmediavideoadsmaker.R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(activity, com.socialmediavideoadsmaker.R.color.colorAccent));
        options.setActiveWidgetColor(ContextCompat.getColor(activity, com.socialmediavideoadsmaker.R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, com.socialmediavideoadsmaker.R.color.color_app_font_secondary));

        return uCrop.withOptions(options);
    }


    public final void exitEditor() {
        try {
            ConfirmDialogFragment create = ConfirmDialogFragment.newInstance(
                    getString(com.socialmediavideoadsmaker.R.string.dialog_confirm),
                    getString(com.socialmediavideoadsmaker.R.string.stop_editing_dialog),
                    getString(com.socialmediavideoadsmaker.R.string.yes),
                    getString(com.socialmediavideoadsmaker.R.string.no));
            create.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialogInterface, int which, Object extra) {
                    // Yes clears the last-edit prompt flag, saves with an empty name and then
                    // finishes the activity if it is still alive. No re-enables hardware layers
                    // and dismisses. Any other button does nothing.
                    if (which != DialogInterface.BUTTON_NEGATIVE) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DesignData myCard = clipboardItem;
                            if (myCard != null) {
                                myCard.setShowLastEditDialog(false);
                            }

                            saveTemplate("");

                            if (AppUtils.isContextAlive(activity) && isAdded()) {
                                activity.finish();
                            }
                        }
                    } else {
                        setHardwareLayers(true);

                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }
            };
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                Dialog dialog = create.createDialog(activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    public void openEraser() {

        if (stickerView != null) {
            Sticker currentSticker = this.stickerView.getCurrentSticker();
            if (currentSticker instanceof EmojiSticker) {
                try {
                    if (currentSticker.imagePath != null && currentSticker.imagePath.length() > 0) {
                        String resolvedPath = getImageUrl(currentSticker.imagePath);
                        Intent intent = new Intent(activity, EraserActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("img_path", resolvedPath);
                        intent.putExtras(bundle);
                        // Request code 1422 identifies this result when it returns through
                        // onActivityResult. Only emoji stickers with a non-empty image path open
                        // the eraser.
                        startActivityForResult(intent, 1422);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }



    /**
     * Probes the clip length from several sources in turn, loads the video, and derives
     * templateDuration in seconds before updating the seek bar.
     */
    public final void loadVideoDuration(String videoPath, boolean isImage, boolean restartVideoPlayer) {
        new File(videoPath.replace("file://", "")).exists();
        // bufferingBar must already be bound; it is used before any check.
        this.bufferingBar.setVisibility(View.VISIBLE);

        // Both values are reset before probing, so a failed probe leaves them at 0 rather than at
        // the previous clip's values.
        videoDurationInMillis = 0;
        startMs = 0;

        // When the activity is gone, the path is empty or the file is missing, nothing else runs
        // and the buffering bar stays visible.
        if (AppUtils.isContextAlive(activity) && !videoPath.isEmpty() && FileUtils3.fileExists(videoPath)) {

            MediaSource2 mediaSource = new MediaSource2(videoPath);
            MediaContext mediaContext = new MediaContext(activity);
            MediaTrackLoader audioTrackLoader = new MediaTrackLoader(mediaContext);
            // A setDataSource failure is only logged. Track and duration lookups still run, and a
            // duration of 0 then leads into the fallback branch.
            try {
                audioTrackLoader.setDataSource(mediaSource);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // frameCounter and ratioIndex receive the video frame's width and height.
            if (audioTrackLoader.getVideoTrack() != null) {
                MediaFormat2 track = (MediaFormat2) audioTrackLoader.getVideoTrack();
                this.filterTask = track;
                if (track != null) {
                    MediaSize mediaExtractorSize = track.getFrameSize();
                    this.frameCounter = mediaExtractorSize.width();
                    this.ratioIndex = mediaExtractorSize.height();
                }
            }
            // The loader reports microseconds, and dividing by 1000 gives milliseconds, for
            // example 12,345,678 µs becomes 12,345 ms.
            videoDurationInMillis = (long) (audioTrackLoader.getDurationUs() / 1000.0f);

            if (videoDurationInMillis != 0) {
                loadVideoSource(videoPath, isImage, restartVideoPlayer);
                // The cast binds before the division, so the milliseconds are truncated to whole
                // seconds: 12,345 ms becomes 12 s.
                int durationValue = (int) videoDurationInMillis / 1000;
                videoDurationInSeconds = durationValue;
                // Duration is chosen in three bands: a video longer than 5 s, a current template
                // duration above 5 s, or a forced 5 s. Each band then splits into new design
                // (reEditId -1) and re-edit. This whole tree is repeated in the fallback branch
                // below, so any change must be made in both places.
                if (durationValue > 5) {
                    if (reEditId == -1) {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else if (videoDurationInSeconds != 0) {

                            // When canvasView or its template duration is null, templateDuration
                            // keeps whatever value it already had.
                            if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                if (canvasView.getTemplateDuration().intValue() == -1) {
                                    // In this band a template duration of -1 means "follow the
                                    // video", so the template takes the clip length in seconds.
                                    templateDuration = videoDurationInSeconds;
                                } else {
                                    templateDuration = canvasView.getTemplateDuration();
                                }
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    } else {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else if (videoDurationInSeconds != 0) {
                            // When re-editing, a cropLeft of -1 means no custom duration was
                            // stored, so the template value decides. Any other value is used
                            // truncated, for example 7.9 becomes 7. audioInfo must be non-null on
                            // this path.
                            float customDuration = audioInfo.cropLeft;
                            if (customDuration == -1.0f) {
                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = videoDurationInSeconds;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }
                            } else {
                                templateDuration = (int) customDuration;
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    }
                } else if (templateDuration > 5) {
                    if (reEditId == -1) {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else {

                            if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                if (canvasView.getTemplateDuration().intValue() == -1) {
                                    // In the second band a template duration of -1 takes
                                    // audioInfo.cropLeft instead of the video length, so audioInfo
                                    // must be non-null here even for a new design.
                                    templateDuration = (int) audioInfo.cropLeft;
                                } else {
                                    templateDuration = canvasView.getTemplateDuration();
                                }
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    } else {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else {
                            float customDuration = audioInfo.cropLeft;
                            if (customDuration == -1.0f) {
                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = (int) audioInfo.cropLeft;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }
                            } else {
                                templateDuration = (int) customDuration;
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    }
                } else {
                    // Short clips with no longer template are floored to 5 s before the template
                    // value is consulted. A template of -1 keeps 5.
                    templateDuration = 5;
                    if (reEditId == -1) {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else {
                            if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                if (canvasView.getTemplateDuration().intValue() == -1) {
                                    templateDuration = 5;
                                } else {
                                    templateDuration = canvasView.getTemplateDuration();
                                }
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    } else {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else {
                            float customDuration = audioInfo.cropLeft;
                            if (customDuration == -1.0f) {
                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = 5;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }
                            } else {
                                templateDuration = (int) customDuration;
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    }
                }
            } else {
                // Fall back to the file-based duration lookup, then to the player's duration
                videoDurationInMillis = FileUtils3.getVideoDuration(baseActivity, Uri.parse(FileUtils3.ensureFileScheme(videoPath)));


                if (videoDurationInMillis != 0) {
                    loadVideoSource(videoPath, isImage, restartVideoPlayer);
                    int durationValue2 = (int) videoDurationInMillis / 1000;
                    videoDurationInSeconds = durationValue2;
                    if (durationValue2 > 5) {
                        if (reEditId == -1) {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else if (videoDurationInSeconds != 0) {

                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = videoDurationInSeconds;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        } else {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else if (videoDurationInSeconds != 0) {
                                float customDuration = audioInfo.cropLeft;
                                if (customDuration == -1.0f) {
                                    if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                        if (canvasView.getTemplateDuration().intValue() == -1) {
                                            templateDuration = videoDurationInSeconds;
                                        } else {
                                            templateDuration = canvasView.getTemplateDuration();
                                        }
                                    }
                                } else {
                                    templateDuration = (int) customDuration;
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        }
                    } else if (templateDuration > 5) {
                        if (reEditId == -1) {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else {

                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = (int) audioInfo.cropLeft;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        } else {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else {
                                float customDuration = audioInfo.cropLeft;
                                if (customDuration == -1.0f) {
                                    if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                        if (canvasView.getTemplateDuration().intValue() == -1) {
                                            templateDuration = (int) audioInfo.cropLeft;
                                        } else {
                                            templateDuration = canvasView.getTemplateDuration();
                                        }
                                    }
                                } else {
                                    templateDuration = (int) customDuration;
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        }
                    } else {
                        templateDuration = 5;
                        if (reEditId == -1) {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else {
                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = 5;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        } else {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else {
                                float customDuration = audioInfo.cropLeft;
                                if (customDuration == -1.0f) {
                                    if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                        if (canvasView.getTemplateDuration().intValue() == -1) {
                                            templateDuration = 5;
                                        } else {
                                            templateDuration = canvasView.getTemplateDuration();
                                        }
                                    }
                                } else {
                                    templateDuration = (int) customDuration;
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        }
                    }
                } else {

                    // Last source, the shared player's duration. On this path loadVideoSource and
                    // SetSeekBar are never called.
                    if (VideoPlayerManager.getInstance().player != null) {
                        videoDurationInMillis = VideoPlayerManager.getInstance().player.getDuration();
                    }
                    // The error report is sent only when all three duration sources gave 0.
                    if (videoDurationInMillis == 0) {
                        String createDetailedLogMessage = AppUtils.buildErrorReport(
                                "NEWEditorFragment",
                                "getVideoDuration()",
                                "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given video path !! ",

                                Helpers.concatTwo("VideoPath :- ", videoPath),
                                21101,
                                getString(com.karumi.dexter.R.string.app_name),
                                Helpers.newBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to getVideoDuration!! ||  videoDurationInMillis = ").append(videoDurationInMillis).toString());
                        if (FirebaseCrashlytics.getInstance() != null) {
                            Helpers.recordMessage(createDetailedLogMessage, FirebaseCrashlytics.getInstance());
                        }
                    }
                }
            }
        }
    }

    public int selectedIndex;
    /**
     * applyJson compares its file name with the new background to skip reloading, and sets it only
     * after a reload.
     */
    public String lastBackgroundUrl;

    /**
     * Applies one recorded change from imageData to the live views in a fixed order: background,
     * canvas size, at most one change each for image stickers, stickers and text, then layer
     * moves. A null imageData does nothing. A zero width or height returns early and skips the
     * snapshot and save at the end. Any other Throwable is reported through showError, and the
     * method still snapshots, refreshes and saves.
     */
    public final void applyJson(DesignData imageData) {
        new Gson().toJson(imageData);
        if (imageData != null) {
            try {
                if (imageData.getBackgroundJson() != null) {
                    // A non-empty image path is resolved into audioPath2. A null or empty path
                    // clears the image and falls back to the background color.
                    if (imageData.getBackgroundJson().getBackgroundImage() != null && imageData.getBackgroundJson().getBackgroundImage().length() > 0) {
                        // The extension is compared exactly with "mp4", so an upper-case "MP4"
                        // takes the image path.
                        String extension = FileUtils3.getFileExtension(imageData.getBackgroundJson().getBackgroundImage());

                        if (imageData.getBackgroundJson().getBackgroundImage().startsWith("http://") || imageData.getBackgroundJson().getBackgroundImage().startsWith("https://")) {
                            audioPath2 = imageData.getBackgroundJson().getBackgroundImage();
                        } else if (imageData.getBackgroundJson().getBackgroundImage().startsWith("file://")) {
                            audioPath2 = imageData.getBackgroundJson().getBackgroundImage();
                        } else if (imageData.getIsOffline() == 0) {
                            if (!extension.equals("mp4")) {
                                audioPath2 = ApiConfig.resourceFolderUrl + imageData.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(backgroundImage, (ApiConfig.resourceFolderUrl + imageData.getBackgroundJson().getBackgroundImage()));
                            } else {
                                audioPath2 = ApiConfig.videoFolderUrl + imageData.getBackgroundJson().getBackgroundImage();
                            }
                        } else {
                            if (!extension.equals("mp4")) {
                                audioPath2 = imageData.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(backgroundImage, imageData.getBackgroundJson().getBackgroundImage());
                            } else {
                                audioPath2 = ApiConfig.videoFolderUrl + imageData.getBackgroundJson().getBackgroundImage();
                            }
                        }

                        // reload the background only when its path changed
                        if (!FileUtils3.getFileName(lastBackgroundUrl).equalsIgnoreCase(FileUtils3.getFileName(audioPath2))) {
                            if (!extension.equals("mp4")) {
                                loadBackgroundImage(backgroundImage, audioPath2);
                            } else {
                                // mp4 backgrounds go through loadImageUrl instead of being set on
                                // the ImageView.
                                loadVideoDuration(audioPath2, true, false);
                            }
                            // This is updated only when a reload actually happened.
                            lastBackgroundUrl = audioPath2;
                        }
                    } else {
                        backgroundImage.setImageBitmap(null);
                        audioPath2 = "";
                        // Color.parseColor throws IllegalArgumentException on an unknown format.
                        // The image has already been cleared at that point, and the outer catch
                        // shows err_process_img.
                        if (imageData.getBackgroundJson().getBackgroundColor() != null && !imageData.getBackgroundJson().getBackgroundColor().isEmpty()) {
                            backgroundImage.setBackgroundColor(Color.parseColor(imageData.getBackgroundJson().getBackgroundColor()));
                        } else {
                            // Color int 0 is fully transparent.
                            backgroundImage.setBackgroundColor(0);
                        }
                    }

                }

                // These values size all three sticker views and are captured by every load
                // callback below, so all stickers placed by this call share one canvas size.
                float templateWidth = imageData.getWidth(), templateHeight = imageData.getHeight();
                // This check runs before the width-over-height division below, which would give
                // Infinity or NaN on zero. Returning here leaves the whole method, so canvasView,
                // hasChanges2 and the saved template stay as they were.
                if (templateWidth == 0.0f || templateHeight == 0.0f) {
                    showError(getString(com.socialmediavideoadsmaker.R.string.err_process_img));
                    return;
                }
                imageStickerView.setCanvasSize(templateWidth, templateHeight);
                stickerView.setCanvasSize(templateWidth, templateHeight);
                textStickerView.setCanvasSize(templateWidth, templateHeight);

                // The ratio is width over height, for example 1080 x 1920 gives 0.5625. The height
                // is known to be nonzero from the check above.
                cardView.setAspectRatio(templateWidth / templateHeight, templateWidth, templateHeight);
                cardView.setRestartActivity(this);

                // status: 1 removed, 2 changed, 3 added, 4 selected
                if (imageData.getImageStickerJson() != null && imageData.getChangedImageStickerJson() != null) {
                    ArrayList<ImageSticker> imageStickerList = imageData.getImageStickerJson();
                    ImageSticker changedImageSticker = imageData.getChangedImageStickerJson();

                    // Only the single change in getChangedImageStickerJson is applied per call.
                    // The list is used only to look up the stored entry for statuses 2 and 4.
                    int actionType = changedImageSticker.getStatus();
                    if (actionType == 1) {
                        imageStickerView.removeSticker(changedImageSticker.getId());
                    } else if (actionType == 2) {
                        // binarySearch needs imageStickerList sorted ascending by id, using the
                        // same compareTo as this comparator; on an unsorted list the result is
                        // undefined. If the id is absent, it returns a negative insertion point
                        // (for example -1 for an id below all others). get then throws
                        // IndexOutOfBoundsException, and the outer catch shows err_process_img.
                        ImageSticker targetSticker = imageStickerList.get(Collections.binarySearch(imageStickerList, new ImageSticker(imageData.getChangedImageStickerJson().getId()), new Comparator<ImageSticker>() {

                            @Override
                            public int compare(ImageSticker imageStickerJSON, ImageSticker t1) {
                                return imageStickerJSON.getId().compareTo(t1.getId());
                            }
                        }));

                        // For an entry that is not re-edited, the old sticker is removed at once
                        // and rebuilt with insertSticker. For a re-edited entry, the else branch
                        // acts only if the view still holds the sticker, and it rebuilds it with
                        // addSticker.
                        if (!targetSticker.getReEdited()) {
                            // This removal happens before any load starts. If a remote or asset
                            // load then fails, no sticker with this id is left in the view.
                            imageStickerView.removeSticker(targetSticker.getId());
                            if (targetSticker.getImageStickerImage() != null && targetSticker.getImageStickerImage().length() > 0) {
                                float width = targetSticker.getWidth();
                                float height = targetSticker.getHeight();
                                float x = targetSticker.getXPos();
                                float y = targetSticker.getYPos();
                                double angle = targetSticker.getAngle();
                                if (targetSticker.getImageStickerImage().startsWith("file://")) {
                                    Bitmap stickerBitmap;
                                    String stickerPath = targetSticker.getImageStickerImage();
                                    // The scheme is stripped because BitmapFactory.decodeFile
                                    // takes a plain file system path. decodeFile returns null when
                                    // the file is missing or cannot be decoded.
                                    stickerBitmap = BitmapFactory.decodeFile(stickerPath.replace("file://", ""));
                                    // The bitmap is scaled to width x height here, which is why
                                    // the one-argument ImageSticker constructor is used in this
                                    // branch. The other branches pass the size to the constructor
                                    // instead.
                                    backgroundBitmap2 = ErrorUtils.scaleBitmap(stickerBitmap, width, height);
                                    // When the scaled bitmap is null, nothing is inserted, and the
                                    // sticker removed above stays absent.
                                    if (backgroundBitmap2 != null) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), backgroundBitmap2);
                                        EmojiSticker sticker = new EmojiSticker(bitmapDrawable);
                                        imageStickerView.removeSticker(targetSticker.getId());
                                        sticker.setImagePath(targetSticker.getImageStickerImage());
                                        sticker.setOpacity(targetSticker.getOpacity());
                                        imageStickerView.insertSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                    }
                                } else if (targetSticker.getImageStickerImage().startsWith("http://") || targetSticker.getImageStickerImage().startsWith("https://")) {
                                    // The remote image arrives later through the loader. width,
                                    // height, x, y, angle and the template size are the values
                                    // captured now and are not re-read when the image arrives.
                                    RequestListener target = new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                            // Errors are caught here because this callback may run
                                            // after applyJson has returned, outside its try block.
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                imageStickerView.removeSticker(targetSticker.getId());
                                                EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getImageStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                imageStickerView.insertSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    // This target is empty because the drawable is consumed in the
                                    // listener above.
                                    ImageTarget request = new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ImageTransition transition) {
                                        }
                                    };
                                    ((ImageLoader) requestManager).loadDrawable(null, targetSticker.getImageStickerImage(), target, request, Priority.IMMEDIATE);
                                } else if (imageData.getIsOffline() == 0) {
                                    String imagePath = ApiConfig.resourceFolderUrl + targetSticker.getImageStickerImage();
                                    RequestListener target = new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                imageStickerView.removeSticker(targetSticker.getId());
                                                EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getImageStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                imageStickerView.insertSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    ImageTarget request = new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ImageTransition transition) {
                                        }
                                    };
                                    ((ImageLoader) requestManager).loadDrawable(null, imagePath, target, request, Priority.IMMEDIATE);
                                } else {
                                    // AssetManager.open throws IOException for a missing name,
                                    // which reaches the outer catch. Only the asset branches pass
                                    // true as the last argument of insertSticker and addSticker.
                                    EmojiSticker sticker = new EmojiSticker(Drawable.createFromStream(activity.getAssets().open(targetSticker.getImageStickerImage()), null), width, height);
                                    sticker.setImagePath(targetSticker.getImageStickerImage());
                                    sticker.setOpacity(targetSticker.getOpacity());
                                    imageStickerView.removeSticker(targetSticker.getId());
                                    imageStickerView.insertSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, true);
                                }
                            }

                        } else {
                            // A re-edited entry is applied only while the view still has a sticker
                            // with this id. When findSticker returns null, the change is ignored.
                            if (imageStickerView.findSticker(targetSticker.getId()) != null) {
                                if (targetSticker.getImageStickerImage() != null && targetSticker.getImageStickerImage().length() > 0) {
                                    float width = targetSticker.getWidth();
                                    float height = targetSticker.getHeight();
                                    float x = targetSticker.getXPos();
                                    float y = targetSticker.getYPos();
                                    double angle = targetSticker.getAngle();
                                    if (targetSticker.getImageStickerImage().startsWith("file://")) {
                                        String stickerPath = targetSticker.getImageStickerImage();
                                        Bitmap stickerBitmap = BitmapFactory.decodeFile(stickerPath.replace("file://", ""));
                                        backgroundBitmap3 = ErrorUtils.scaleBitmap(stickerBitmap, width, height);
                                        if (backgroundBitmap3 != null) {
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), backgroundBitmap3);
                                            imageStickerView.removeSticker(targetSticker.getId());
                                            EmojiSticker sticker = new EmojiSticker(bitmapDrawable);
                                            sticker.setImagePath(targetSticker.getImageStickerImage());
                                            sticker.setOpacity(targetSticker.getOpacity());
                                            imageStickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                        }
                                    } else if (targetSticker.getImageStickerImage().startsWith("http://") || targetSticker.getImageStickerImage().startsWith("https://")) {
                                        RequestListener target = new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    imageStickerView.removeSticker(targetSticker.getId());
                                                    EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                                    sticker.imagePath = targetSticker.getImageStickerImage();
                                                    sticker.applyOpacity(targetSticker.getOpacity());
                                                    imageStickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                                return false;
                                            }
                                        };
                                        ImageTarget request = new ImageTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, ImageTransition transition) {
                                            }
                                        };
                                        ((ImageLoader) requestManager).loadDrawable(null, targetSticker.getImageStickerImage(), target, request, Priority.IMMEDIATE);
                                    } else if (imageData.getIsOffline() == 0) {
                                        String imagePath = ApiConfig.resourceFolderUrl + targetSticker.getImageStickerImage();
                                        RequestListener target = new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    imageStickerView.removeSticker(targetSticker.getId());
                                                    EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                                    sticker.imagePath = targetSticker.getImageStickerImage();
                                                    sticker.applyOpacity(targetSticker.getOpacity());
                                                    imageStickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                                return false;
                                            }
                                        };
                                        ImageTarget request = new ImageTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, ImageTransition transition) {
                                            }
                                        };
                                        ((ImageLoader) requestManager).loadDrawable(null, imagePath, target, request, Priority.IMMEDIATE);
                                    } else {
                                        // The asset is opened before the existing sticker is
                                        // removed. A missing name throws IOException before that
                                        // removal, so the current sticker stays on screen and the
                                        // outer catch reports the error.
                                        EmojiSticker sticker = new EmojiSticker(Drawable.createFromStream(activity.getAssets().open(targetSticker
                                                .getImageStickerImage()), null), width, height);
                                        imageStickerView.removeSticker(targetSticker.getId());
                                        sticker.setImagePath(targetSticker.getImageStickerImage());
                                        sticker.setOpacity(targetSticker.getOpacity());
                                        imageStickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, true);
                                    }
                                }
                            }

                        }
                    } else if (actionType == 3) {
                        // An added entry carries its own geometry, so no lookup in the list is
                        // needed. An empty or null image path adds nothing.
                        if (changedImageSticker.getImageStickerImage() != null && changedImageSticker.getImageStickerImage().length() > 0) {
                            float width = changedImageSticker.getWidth();
                            float height = changedImageSticker.getHeight();
                            float x = changedImageSticker.getXPos();
                            float y = changedImageSticker.getYPos();
                            double angle = changedImageSticker.getAngle();
                            if (changedImageSticker.getImageStickerImage().startsWith("file://")) {
                                String stickerPath = changedImageSticker.getImageStickerImage();
                                Bitmap stickerBitmap = BitmapFactory.decodeFile(stickerPath.replace("file://", ""));
                                changedImageStickerBitmap = ErrorUtils.scaleBitmap(stickerBitmap, width, height);
                                if (changedImageStickerBitmap != null) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), changedImageStickerBitmap);
                                    // The bitmap is already scaled to width x height, so no size
                                    // is passed to the constructor.
                                    EmojiSticker sticker = new EmojiSticker(bitmapDrawable);
                                    sticker.setImagePath(changedImageSticker.getImageStickerImage());
                                    sticker.setOpacity(changedImageSticker.getOpacity());
                                    imageStickerView.addSticker(sticker, changedImageSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                }
                            } else if (changedImageSticker.getImageStickerImage().startsWith("http://") || changedImageSticker.getImageStickerImage().startsWith("https://")) {
                                RequestListener target = new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                            sticker.imagePath = changedImageSticker.getImageStickerImage();
                                            sticker.applyOpacity(changedImageSticker.getOpacity());
                                            imageStickerView.addSticker(sticker, changedImageSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        return false;
                                    }
                                };
                                ImageTarget request = new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                    }
                                };
                                ((ImageLoader) requestManager).loadDrawable(null, changedImageSticker.getImageStickerImage(), target, request, Priority.IMMEDIATE);
                            } else if (imageData.getIsOffline() == 0) {
                                String imagePath = ApiConfig.resourceFolderUrl + changedImageSticker.getImageStickerImage();
                                RequestListener target = new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                            sticker.imagePath = changedImageSticker.getImageStickerImage();
                                            sticker.applyOpacity(changedImageSticker.getOpacity());
                                            imageStickerView.addSticker(sticker, changedImageSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        return false;
                                    }
                                };
                                ImageTarget request = new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                    }
                                };
                                ((ImageLoader) requestManager).loadDrawable(null, imagePath, target, request, Priority.IMMEDIATE);
                            } else {
                                EmojiSticker sticker = new EmojiSticker(Drawable.createFromStream(activity.getAssets().open(changedImageSticker.getImageStickerImage()), null), width, height);
                                sticker.setImagePath(changedImageSticker.getImageStickerImage());
                                sticker.setOpacity(changedImageSticker.getOpacity());
                                imageStickerView.addSticker(sticker, changedImageSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, true);
                            }
                        }
                    } else if (actionType == 4) {
                        // Selection looks up the stored entry by id, under the same sorted-by-id
                        // requirement, then reloads its image into imageStickerView.
                        ImageSticker targetSticker = imageStickerList.get(Collections.binarySearch(imageStickerList, new ImageSticker(imageData.getChangedImageStickerJson().getId()), new Comparator<ImageSticker>() {

                            @Override
                            public int compare(ImageSticker imageStickerJSON, ImageSticker t1) {
                                return imageStickerJSON.getId().compareTo(t1.getId());
                            }
                        }));
                        imageStickerView.setCurrentSticker(targetSticker.getId());
                        reloadStickerImage(targetSticker.getImageStickerImage(), imageStickerView);
                    }
                }

                if (imageData.getChangedStickerJson() != null && imageData.getChangedStickerJson() != null) {
                    ArrayList<StickerData> stickerList = imageData.getStickerJson();
                    StickerData changedStickerAsset = imageData.getChangedStickerJson();

                    int actionType = changedStickerAsset.getStatus();
                    if (actionType == 1) {
                        stickerView.removeSticker(changedStickerAsset.getId());
                    } else if (actionType == 2) {
                        StickerData targetSticker = stickerList.get(Collections.binarySearch(stickerList, new StickerData(imageData.getChangedStickerJson().getId()), new Comparator<StickerData>() {

                            @Override
                            public int compare(StickerData kb, StickerData t1) {
                                return kb.getId().compareTo(t1.getId());
                            }
                        }));
                        if (!targetSticker.getReEdited()) {
                            stickerView.removeSticker(targetSticker.getId());
                            if (targetSticker.getStickerImage() != null && targetSticker.getStickerImage().length() > 0) {
                                float width = targetSticker.getWidth();
                                float height = targetSticker.getHeight();
                                float xPos = targetSticker.getXPos();
                                float yPos = targetSticker.getYPos();
                                double angle = targetSticker.getAngle();
                                if (targetSticker.getStickerImage().startsWith("file://")) {
                                    // decodeFile returns null for an unreadable file, and
                                    // Bitmap.createBitmap then throws on the null source. The
                                    // outer catch reports that, so no sticker is inserted for this
                                    // id.
                                    overlayBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(targetSticker.getStickerImage().replace("file://", "")));
                                    if (overlayBitmap != null) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), overlayBitmap);
                                        EmojiSticker sticker = new EmojiSticker(bitmapDrawable, width, height);
                                        stickerView.removeSticker(targetSticker.getId());
                                        sticker.setImagePath(targetSticker.getStickerImage());
                                        sticker.setOpacity(targetSticker.getOpacity());
                                        sticker.setColorChange(targetSticker.getStickerColorChange());
                                        sticker.setVisible(targetSticker.getStickerVisible());
                                        // A color is applied only when the color-change flag is
                                        // set and a color string is present. The string goes
                                        // through ColorUtil.normalizeColor before
                                        // Color.parseColor. parseColor throws
                                        // IllegalArgumentException on an unknown format, which
                                        // reaches the outer catch here, or the local catch inside
                                        // a load callback.
                                        if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                            AppUtils.normalizeColor(targetSticker.getColor());
                                            sticker.setColor(Color.parseColor(AppUtils.normalizeColor(targetSticker.getColor())));
                                        }
                                        stickerView.insertSticker(sticker, targetSticker.getId(), xPos, yPos, templateWidth, templateHeight, stickerScale, angle, false);
                                    }
                                } else if (targetSticker.getStickerImage().startsWith("http://") || targetSticker.getStickerImage().startsWith("https://")) {
                                    RequestListener target = new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                stickerView.removeSticker(targetSticker.getId());
                                                EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                sticker.colorChange = targetSticker.getStickerColorChange();
                                                sticker.stickerVisible = targetSticker.getStickerVisible();
                                                if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                                    AppUtils.normalizeColor(targetSticker.getColor());
                                                    sticker.color = Color.parseColor(AppUtils.normalizeColor(targetSticker.getColor()));
                                                }
                                                stickerView.insertSticker(sticker, targetSticker.getId(), xPos, yPos, templateWidth, templateHeight, stickerScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    ImageTarget request = new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ImageTransition transition) {
                                        }
                                    };
                                    ((ImageLoader) requestManager).loadDrawable(null, targetSticker.getStickerImage(), target, request, Priority.IMMEDIATE);
                                } else if (imageData.getIsOffline() == 0) {
                                    String imagePath = ApiConfig.resourceFolderUrl + targetSticker.getStickerImage();
                                    RequestListener target = new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                stickerView.removeSticker(targetSticker.getId());
                                                EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                targetSticker.toString();
                                                sticker.colorChange = targetSticker.getStickerColorChange();
                                                sticker.stickerVisible = targetSticker.getStickerVisible();
                                                if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                                    AppUtils.normalizeColor(targetSticker.getColor());
                                                    sticker.color = Color.parseColor(AppUtils.normalizeColor(targetSticker.getColor()));
                                                }
                                                stickerView.insertSticker(sticker, targetSticker.getId(), xPos, yPos, templateWidth, templateHeight, stickerScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    ImageTarget request = new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ImageTransition transition) {
                                        }
                                    };
                                    ((ImageLoader) requestManager).loadDrawable(null, imagePath, target, request, Priority.IMMEDIATE);
                                } else {
                                    EmojiSticker sticker = new EmojiSticker(Drawable.createFromStream(activity.getAssets().open(targetSticker
                                            .getStickerImage()), null), width, height);
                                    sticker.setImagePath(targetSticker.getStickerImage());
                                    sticker.setOpacity(targetSticker.getOpacity());
                                    sticker.setColorChange(targetSticker.getStickerColorChange());
                                    sticker.setVisible(targetSticker.getStickerVisible());
                                    if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                        AppUtils.normalizeColor(targetSticker.getColor());
                                        sticker.setColor(Color.parseColor(AppUtils.normalizeColor(targetSticker.getColor())));
                                    }
                                    stickerView.removeSticker(targetSticker.getId());
                                    stickerView.insertSticker(sticker, targetSticker.getId(), xPos, yPos, templateWidth, templateHeight, stickerScale, angle, true);
                                }
                            }
                        } else {
                            Sticker existingSticker = stickerView.findSticker(targetSticker.getId());
                            if (existingSticker != null && targetSticker.getStickerImage() != null && targetSticker.getStickerImage().length() > 0) {
                                float width = targetSticker.getWidth();
                                float height = targetSticker.getHeight();
                                float x = targetSticker.getXPos();
                                float y = targetSticker.getYPos();
                                double angle = targetSticker.getAngle();
                                if (targetSticker.getStickerImage().startsWith("file://")) {
                                    String stickerPath = targetSticker.getStickerImage();
                                    blurBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(stickerPath.replace("file://", "")));
                                    if (blurBitmap != null) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), blurBitmap);
                                        stickerView.removeSticker(targetSticker.getId());
                                        EmojiSticker sticker = new EmojiSticker(bitmapDrawable, width, height);
                                        sticker.setImagePath(targetSticker.getStickerImage());
                                        sticker.setOpacity(targetSticker.getOpacity());
                                        sticker.setColorChange(targetSticker.getStickerColorChange());
                                        sticker.setVisible(targetSticker.getStickerVisible());
                                        if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                            AppUtils.normalizeColor(targetSticker.getColor());
                                            sticker.setColor(Color.parseColor(AppUtils.normalizeColor(targetSticker.getColor())));
                                        }
                                        stickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                    }
                                } else if (targetSticker.getStickerImage().startsWith("http://") || targetSticker.getStickerImage().startsWith("https://")) {
                                    RequestListener target = new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                stickerView.removeSticker(targetSticker.getId());
                                                EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                sticker.colorChange = targetSticker.getStickerColorChange();
                                                sticker.stickerVisible = targetSticker.getStickerVisible();
                                                if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                                    AppUtils.normalizeColor(targetSticker.getColor());
                                                    sticker.color = Color.parseColor(AppUtils.normalizeColor(targetSticker.getColor()));
                                                }
                                                stickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    ImageTarget request = new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ImageTransition transition) {
                                        }
                                    };
                                    ((ImageLoader) requestManager).loadDrawable(null, targetSticker.getStickerImage(), target, request, Priority.IMMEDIATE);
                                } else if (imageData.getIsOffline() == 0) {
                                    String imagePath = ApiConfig.resourceFolderUrl + targetSticker.getStickerImage();
                                    RequestListener target = new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                stickerView.removeSticker(targetSticker.getId());
                                                EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                sticker.colorChange = targetSticker.getStickerColorChange();
                                                sticker.stickerVisible = targetSticker.getStickerVisible();
                                                if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                                    AppUtils.normalizeColor(targetSticker.getColor());
                                                    sticker.color = Color.parseColor(AppUtils.normalizeColor(targetSticker.getColor()));
                                                }
                                                stickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    ImageTarget request = new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ImageTransition transition) {
                                        }
                                    };
                                    ((ImageLoader) requestManager).loadDrawable(null, imagePath, target, request, Priority.IMMEDIATE);
                                } else {
                                    EmojiSticker sticker = new EmojiSticker(Drawable.createFromStream(activity.getAssets().open(targetSticker
                                            .getStickerImage()), null), width, height);
                                    stickerView.removeSticker(targetSticker.getId());
                                    sticker.setImagePath(targetSticker.getStickerImage());
                                    sticker.setOpacity(targetSticker.getOpacity());
                                    sticker.setColorChange(targetSticker.getStickerColorChange());
                                    sticker.setVisible(targetSticker.getStickerVisible());
                                    if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                        AppUtils.normalizeColor(targetSticker.getColor());
                                        sticker.setColor(Color.parseColor(AppUtils.normalizeColor(targetSticker.getColor())));
                                    }
                                    stickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, true);
                                }
                            }
                        }
                        // An edited sticker is passed to syncStickerFragments even when the view
                        // no longer held it. An added sticker is passed only when it had an image
                        // path.
                        syncStickerFragments(null, targetSticker, true);
                    } else if (actionType == 3) {
                        if (changedStickerAsset.getStickerImage() != null && changedStickerAsset.getStickerImage().length() > 0) {
                            float width = changedStickerAsset.getWidth();
                            float height = changedStickerAsset.getHeight();
                            float x = changedStickerAsset.getXPos();
                            float y = changedStickerAsset.getYPos();
                            double angle = changedStickerAsset.getAngle();
                            if (changedStickerAsset.getStickerImage().startsWith("file://")) {
                                String stickerPath = changedStickerAsset.getStickerImage();
                                changedStickerBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(stickerPath.replace("file://", "")));
                                if (changedStickerBitmap != null) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), changedStickerBitmap);
                                    EmojiSticker sticker = new EmojiSticker(bitmapDrawable, width, height);
                                    sticker.setImagePath(changedStickerAsset.getStickerImage());
                                    sticker.setOpacity(changedStickerAsset.getOpacity());
                                    sticker.setColorChange(changedStickerAsset.getStickerColorChange());
                                    sticker.setVisible(changedStickerAsset.getStickerVisible());
                                    if (changedStickerAsset.getStickerColorChange() && (changedStickerAsset.getColor() != null && !changedStickerAsset.getColor().isEmpty())) {
                                        AppUtils.normalizeColor(changedStickerAsset.getColor());
                                        sticker.setColor(Color.parseColor(AppUtils.normalizeColor(changedStickerAsset.getColor())));
                                    }
                                    stickerView.addSticker(sticker, changedStickerAsset.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                }
                            } else if (changedStickerAsset.getStickerImage().startsWith("http://") || changedStickerAsset.getStickerImage().startsWith("https://")) {
                                RequestListener target = new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                            sticker.imagePath = changedStickerAsset.getStickerImage();
                                            sticker.applyOpacity(changedStickerAsset.getOpacity());
                                            sticker.colorChange = changedStickerAsset.getStickerColorChange();
                                            sticker.stickerVisible = changedStickerAsset.getStickerVisible();
                                            if (changedStickerAsset.getStickerColorChange() && (changedStickerAsset.getColor() != null && !changedStickerAsset.getColor().isEmpty())) {
                                                AppUtils.normalizeColor(changedStickerAsset.getColor());
                                                sticker.color = Color.parseColor(AppUtils.normalizeColor(changedStickerAsset.getColor()));
                                            }
                                            stickerView.addSticker(sticker, changedStickerAsset.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        return false;
                                    }
                                };
                                ImageTarget request = new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                    }
                                };
                                ((ImageLoader) requestManager).loadDrawable(null, changedStickerAsset.getStickerImage(), target, request, Priority.IMMEDIATE);
                            } else if (imageData.getIsOffline() == 0) {
                                String imagePath = ApiConfig.resourceFolderUrl + changedStickerAsset.getStickerImage();
                                RequestListener target = new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object imageUrl, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object imageUrl, Target target, DataSource dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            EmojiSticker sticker = new EmojiSticker(drawable, width, height);
                                            sticker.imagePath = changedStickerAsset.getStickerImage();
                                            sticker.applyOpacity(changedStickerAsset.getOpacity());
                                            sticker.colorChange = changedStickerAsset.getStickerColorChange();
                                            sticker.stickerVisible = changedStickerAsset.getStickerVisible();
                                            if (changedStickerAsset.getStickerColorChange() && (changedStickerAsset.getColor() != null && !changedStickerAsset.getColor().isEmpty())) {
                                                AppUtils.normalizeColor(changedStickerAsset.getColor());
                                                sticker.color = Color.parseColor(AppUtils.normalizeColor(changedStickerAsset.getColor()));
                                            }
                                            stickerView.addSticker(sticker, changedStickerAsset.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, false);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        return false;
                                    }
                                };
                                ImageTarget request = new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                    }
                                };
                                ((ImageLoader) requestManager).loadDrawable(null, imagePath, target, request, Priority.IMMEDIATE);
                            } else {
                                EmojiSticker sticker = new EmojiSticker(Drawable.createFromStream(activity.getAssets().open(changedStickerAsset.getStickerImage()), null), width, height);
                                sticker.setImagePath(changedStickerAsset.getStickerImage());
                                sticker.setOpacity(changedStickerAsset.getOpacity());
                                sticker.setColorChange(changedStickerAsset.getStickerColorChange());
                                sticker.setVisible(changedStickerAsset.getStickerVisible());
                                if (changedStickerAsset.getStickerColorChange() && (changedStickerAsset.getColor() != null && !changedStickerAsset.getColor().isEmpty())) {
                                    AppUtils.normalizeColor(changedStickerAsset.getColor());
                                    sticker.setColor(Color.parseColor(AppUtils.normalizeColor(changedStickerAsset.getColor())));
                                }
                                stickerView.addSticker(sticker, changedStickerAsset.getId(), x, y, templateWidth, templateHeight, stickerScale, angle, true);
                            }
                            syncStickerFragments(null, changedStickerAsset, true);
                        }
                    } else if (actionType == 4) {
                        // This lookup uses the same sorted-by-id requirement as the other lookups,
                        // and the result is applied to imageStickerView.
                        StickerData targetSticker = stickerList.get(Collections.binarySearch(stickerList, new StickerData(imageData.getChangedStickerJson().getId()), new Comparator<StickerData>() {

                            @Override
                            public int compare(StickerData kb, StickerData t1) {
                                return kb.getId().compareTo(t1.getId());
                            }
                        }));
                        imageStickerView.setCurrentSticker(targetSticker.getId());
                        reloadStickerImage(targetSticker.getStickerImage(), imageStickerView);
                        syncStickerFragments(null, targetSticker, true);
                    }
                }

                // Text statuses: 1 removes, 2 rebuilds an existing entry, 3 adds. Any other status
                // changes nothing here.
                if (imageData.getTextJson() != null && imageData.getChangedTextJson() != null) {
                    ArrayList<TextJson> textEntryList = imageData.getTextJson();
                    TextJson changedTextData = imageData.getChangedTextJson();

                    TextSticker sticker;
                    int actionType = changedTextData.getStatus();
                    if (actionType == 1) {
                        textStickerView.removeSticker(changedTextData.getId());
                    } else if (actionType == 2) {
                        TextJson targetText;
                        targetText = textEntryList.get(Collections.binarySearch(textEntryList, new TextJson(imageData.getChangedTextJson().getId()), new Comparator<TextJson>() {

                            @Override
                            public int compare(TextJson pb, TextJson t1) {
                                return pb.getId().compareTo(t1.getId());
                            }
                        }));
                        // The old text sticker is removed before rebuilding in both branches, so
                        // the rebuilt one takes over the same id.
                        textStickerView.removeSticker(targetText.getId());
                        // An entry that is not re-edited is placed from x, y and angle. A
                        // re-edited entry restores its full stored transform instead.
                        // Matrix.setValues reads getValues() as a 3x3 matrix and needs at least 9
                        // floats; fewer throws ArrayIndexOutOfBoundsException.
                        if (!targetText.getReEdited()) {
                            targetText.toString();
                            sticker = createTextSticker(targetText);
                            float x = targetText.getXPos();
                            float y = targetText.getYPos();
                            double angle = targetText.getAngle();

                            textStickerView.addTextSticker(sticker, targetText.getId(), x, y, templateWidth, templateHeight, angle);
                        } else {
                            sticker = createTextSticker(targetText);
                            Matrix updatedMatrix = new Matrix();
                            updatedMatrix.setValues(targetText.getValues());
                            sticker.setMatrix(updatedMatrix);
                            textStickerView.addStickerWithMatrix(sticker, targetText.getId());
                            float[] values1 = new float[9];
                            updatedMatrix.getValues(values1);
                            updatedMatrix.toString();
                            updatedMatrix.isIdentity();
                        }
                        syncStickerFragments(targetText, null, true);
                    } else if (actionType == 3) {
                        // Added text always restores the stored matrix, so getValues() must hold
                        // at least 9 floats here as well.
                        sticker = createTextSticker(changedTextData);
                        Matrix updatedMatrix = new Matrix();
                        updatedMatrix.setValues(changedTextData.getValues());
                        sticker.setMatrix(updatedMatrix);
                        textStickerView.addStickerWithMatrix(sticker, changedTextData.getId());
                        updatedMatrix.toString();

                        syncStickerFragments(changedTextData, null, true);
                    }

                }
                // The block runs only when there is at least one move. Moves are applied in list
                // order, each on the order left by the previous one. For example, a move 0 to 2
                // followed by a move 2 to 0 is not the same as the reverse sequence.
                if (imageData.getChangedLayerJson() != null && imageData.getChangedLayerJson().getLayerPositionList() != null && imageData.getChangedLayerJson().getLayerPositionList().size() != 0) {
                    // ArrayList.clone is shallow. reorderStickers rearranges this copy, not the
                    // list held by imageData, while the StickerData objects themselves are
                    // shared. A null sticker list throws here and reaches the outer catch.
                    ArrayList<StickerData> reorderedStickers = (ArrayList<StickerData>) imageData.getStickerJson().clone();

                    for (int i = 0; i < imageData.getChangedLayerJson().getLayerPositionList().size(); i++) {
                        swapValues(reorderedStickers, imageData.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition(), imageData.getChangedLayerJson().getLayerPositionList().get(i).getToPosition());

                        // swapLayers takes (to, from) while reorderStickers takes (from, to). Keep
                        // both argument orders as they are when changing either call.
                        stickerView.swapLayers(imageData.getChangedLayerJson().getLayerPositionList().get(i).getToPosition(), imageData.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition());
                    }
                    refreshStickerList();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                showError(getString(com.socialmediavideoadsmaker.R.string.err_process_img));
            }
            // canvasView takes the result of copyEditState(imageData) whether or not the changes
            // above succeeded.
            canvasView = createCopy(imageData);
            refreshStickerList();
            // hasChanges2 is set on every call that gets past the size check.
            hasChanges2 = true;
            saveTemplate("");
        }
    }

    public SeekBar seekBar_zoom;
    public int currentProgress;
    public ImageView btnSample;
    public int lastCropHeight;
    public Object waveformView;
    public ImageView previewImageView;
    public boolean isVideoReady;
    public TextView headerText;
    public ImageView backgroundImageView;
    public String backgroundVideoPath = "";
    public BackgroundData currentDesign = new BackgroundData();
    public long audioDurationInMillis = 0L;
    public boolean isProcessing = false;
    public String pendingText = "";
    public int videoTrimRequestCode = 777;
    public ArrayList<Sticker> layerItems = new ArrayList<>();
    public float scaleRatio;
    public int pendingIndex;
    public int pendingCount;
    public boolean pendingFlag;

    public final void showSnackbar(String str) {
        TextView textView = this.headerText;
        if (textView != null && AppUtils.isContextAlive(this.activity)) {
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
        if (!isLocked) {
            lockNotified = false;
            Sticker current = selectedSticker;
            // A text sticker in text mode goes to the text editor and an image sticker in sticker
            // mode to the sticker editor. Everything else goes to the sticker manager.
            if (current != null && (current instanceof TextSticker) && selectedType == textStickerType) {
                textStickerView.moveDown();
            }
            else if (current != null && (current instanceof EmojiSticker) && selectedType == imageStickerType) {
                imageStickerView.moveDown();
            }
            else {
                stickerView.moveDown();
            }
        } else if (!lockNotified) {
            showLockMessage("Unlock your position");
            lockNotified = true;
        }
    }


    public final void loadAudio(String str) {

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (str != null && !str.isEmpty() && FileUtils3.fileExists(str)) {


                MediaSource2 filePathSource = new MediaSource2(str);
                MediaTrackLoader metadataRetriever = new MediaTrackLoader(new MediaContext(activity));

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

                    audioInfo.cropLeft = cropMode;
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
                        MediaSession.getInstance().currentPath = str;
                    }
                } else {
                    // Fall back to the content resolver, then to the player, when the metadata has no duration
                    audioDurationInMillis = FileUtils3.getDurationFromUri(activity, Uri.parse(FileUtils3.ensureFileScheme(str)));

                    if (audioDurationInMillis != 0) {
                        prepareAudioPlayer(str);


                        cropMode = (int) audioDurationInMillis / 1000;

                        audioInfo.cropLeft = cropMode;

                        if (canvasView != null && canvasView.getAudioDuration() != null) {
                            if (reEditId == -1) {
                                if (canvasView.getAudioDuration() == -1) {
                                    audioDuration = (int) audioDurationInMillis / 1000;
                                } else audioDuration = canvasView.getAudioDuration();
                            } else if (canvasView.getAudioDuration() == -1) {
                                audioDuration = (int) audioDurationInMillis / 1000;
                            } else audioDuration = canvasView.getAudioDuration();
                            MediaSession.getInstance().currentPath = str;
                        }
                    } else if (audioDurationInMillis == 0) {
                        // This is the third source, after the metadata retriever and the content
                        // resolver. The player is prepared only when one of the first two gives a
                        // non-zero duration.
                        audioDurationInMillis = exoPlayer != null ? exoPlayer.getDuration() : 0;

                        // All three sources reported 0, so nothing is prepared and a report goes
                        // to Crashlytics instead.
                        if (audioDurationInMillis == 0) {
                            String buildErrorReport = AppUtils.buildErrorReport("NEWEditorFragment",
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
    public final void updateWatermark(boolean hideProButton, boolean hideAll) {
        if (!AppConfig.getInstance().isPurchasedAdFree()) {
            String servicePrefix = ApiConfig.servicePrefix;
            if (hideAll) {
                backButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else if (hideProButton) {
                backButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {

            backButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShadowRadius(int i) {
        // The radius is ignored; the only effect is resetting selectedPosition to its initial -1.
        selectedPosition = -1;
    }

    public final TextJson createTextSticker(String str) {
        TextJson textJson = new TextJson();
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
        if (!isLocked) {
            lockNotified = false;
            Sticker current = selectedSticker;
            if (current != null && (current instanceof TextSticker) && selectedType == textStickerType) {
                textStickerView.resetPosition();
            }
            else if (current != null && (current instanceof EmojiSticker) && selectedType == imageStickerType) {
                imageStickerView.resetPosition();
            }
            else {
                stickerView.resetPosition();
            }
        } else if (!lockNotified) {
            showLockMessage("Unlock your position");
            lockNotified = true;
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


    public final void onVideoPicked(String str) {

        // str must not be null, because isEmpty() is called on it before any null check.
        if (AppUtils.isContextAlive(activity) && isAdded() && !str.isEmpty()) {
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

                    loadVideoDuration(backgroundVideoPath, true, false);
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

    public final DesignData createCopy(DesignData designJson) {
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

    public final ArrayList<StickerData> swapValues(ArrayList<StickerData> arrayList, int i, int i2) {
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
        if (!isLocked) {
            lockNotified = false;
            Sticker current = selectedSticker;
            if (current != null && (current instanceof TextSticker) && selectedType == textStickerType) {
                textStickerView.moveRight();
            }
            else if (current != null && (current instanceof EmojiSticker) && selectedType == imageStickerType) {
                imageStickerView.moveRight();
            }
            else {
                stickerView.moveRight();
            }
        } else if (!lockNotified) {
            showLockMessage("Unlock your position");
            lockNotified = true;
        }
    }


    @Override
    public void deleteText() {
        setEditMode(2);
    }

    public final void finishVideoSetup(String str) {
        String str2 = this.concatSourcePath;
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (str2 != null && !str2.isEmpty() && FileUtils3.fileExists(str2)) {

                MediaSource2 filePathSource = new MediaSource2(str2);
                MediaTrackLoader metadataRetriever = new MediaTrackLoader(new MediaContext(activity));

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

                        videoDurationInMillis = VideoPlayerManager.getInstance().player.getDuration();

                        if (videoDurationInMillis == 0) {
                            String buildErrorReport = AppUtils.buildErrorReport("NEWEditorFragment", "getFileInfo()",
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
        // Continue only while the editor is shown; onResume calls again while the step is pending
        if (!isResumed) {
        } else if (currentActionId == maxLayers) {


                // The counter is reset before anything else so the next round of preparation
                // counts from zero.
                currentActionId = 0;
                hideDefaultProgressBar();
                try {
                    // Without a background video there is nothing to process, so the busy flag is
                    // cleared and playback resumes with an error message.
                    if (str2 == null || str2.isEmpty()) {
                        isProcessing = false;

                        togglePlayback();

                        Snackbar.make(headerText, getString(com.socialmediavideoadsmaker.R.string.err_process_video), 0).show();
                    } else {
                        showExportOptions(str);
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

    /**
     * Request code for the trimmer started from the video pick case. Its result is handled in its
     * own case, separately from request 111.
     */
    private static final int TRIM_VIDEO_ACTIVITY_REQUEST = 777;

    public FileLoadTask filterOptions;
    public FetchStringTask effectOptions;
    public boolean fromMyDesign;

    public PrepareVideoTask exportTask;

    public int itemCount;
    public String cropVideo;
    public VideoPicker stickerPicker;
    public PanelCallback pickerListener;
    public ImagePickListener exporter;
    public CropPickerHelper cropPicker;
    public MediaSession audioInfo;
    public int selectedTab = 1;

    /**
     * Dispatches activity results by request code. Most cases act only on RESULT_OK with non-null
     * data, and an unknown request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handle the logic for each request code
        switch (requestCode) {
            case 1: // Case 1: Handle video picking action
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    Uri uri = data.getData(); // Get the URI of the selected video

                    if (uri != null) { // Check if the URI is not null
                        if (AppUtils.isContextAlive(activity) && isAdded()) {
                            String path = ""; // Holds the file path resolved from the URI
                            Context context = activity;
                            // Resolve the picked URI to a file path
                            if (AppUtils.isContextAlive(context)) {
                                Uri queryUri = uri;
                                String selection = null;
                                String[] selectionArgs = null;
                                boolean resolved = false;
                                // Document URIs are rewritten before the _data lookup below. Only
                                // the external storage branch resolves a path on its own; the
                                // other branches only change the URI and selection that the query
                                // uses.
                                if (Build.VERSION.SDK_INT >= 19
                                        && DocumentsContract.isDocumentUri(context.getApplicationContext(), queryUri)) {
                                    if ("com.android.externalstorage.documents".equals(queryUri.getAuthority())) {
                                        // The document id has the form "<volume>:<relative path>".
                                        // The part before ':' is ignored and the rest is appended
                                        // to the external storage directory, so
                                        // "primary:DCIM/a.mp4" becomes "<external
                                        // storage>/DCIM/a.mp4".
                                        String[] parts = DocumentsContract.getDocumentId(queryUri).split(":");
                                        path = Environment.getExternalStorageDirectory() + "/" + parts[1];
                                        resolved = true;
                                    } else if ("com.android.providers.downloads.documents".equals(queryUri.getAuthority())) {
                                        String documentId = DocumentsContract.getDocumentId(queryUri);
                                        queryUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                Long.parseLong(documentId));
                                    } else if ("com.android.providers.media.documents".equals(queryUri.getAuthority())) {
                                        // A media id such as "video:123" selects row _id=123 from
                                        // the MediaStore table matching "video". For an unknown
                                        // type the document URI is kept, but the _id selection is
                                        // still applied.
                                        String[] parts = DocumentsContract.getDocumentId(queryUri).split(":");
                                        String type = parts[0];
                                        if ("image".equals(type)) {
                                            queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                        } else if ("video".equals(type)) {
                                            queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                        } else if ("audio".equals(type)) {
                                            queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                        }
                                        selectionArgs = new String[]{parts[1]};
                                        selection = "_id=?";
                                    }
                                }
                                // If the query throws, returns no cursor or has no first row, path
                                // stays "" and the mp4 check below rejects it. A URI that is
                                // neither content nor file leaves path "" as well.
                                if (!resolved) {
                                    if ("content".equalsIgnoreCase(queryUri.getScheme()) && AppUtils.isContextAlive(context)
                                            && context.getContentResolver() != null) {
                                        String[] projection = {"_data"};
                                        // The cursor is closed in finally on every path, including
                                        // when getColumnIndexOrThrow throws.
                                        Cursor cursor = null;
                                        try {
                                            cursor = context.getContentResolver().query(queryUri, projection, selection, selectionArgs, null);
                                            if (cursor != null) {
                                                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                                                if (cursor.moveToFirst()) {
                                                    path = cursor.getString(columnIndex);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        } finally {
                                            if (cursor != null) {
                                                cursor.close();
                                            }
                                        }
                                    } else if ("file".equalsIgnoreCase(queryUri.getScheme())) {
                                        path = queryUri.getPath();
                                    }
                                }
                            }
                            // Check if the selected video is a valid format (mp4)
                            if (!FileUtils3.isVideoFile(path)) {
                                Snackbar.make(titleText2, "Please select mp4 video.", Snackbar.LENGTH_LONG).show();
                                return;
                            }

                            if (path != null && !path.isEmpty()) { // Check if the path is not null or empty
                                File videoFile = new File(path); // Create a File object for the selected video
                                long videoDuration = FileUtils3.getDurationFromFile(activity, videoFile);
                                // Videos under 4 seconds and 50 KB are used directly, all others go to the trimmer
                                if (videoDuration >= 4000 || (videoFile.length() / 1024) >= 50) {
                                    Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                                    intent.putExtra("selected_video", path); // Pass the selected video's path to the next activity
                                    // The trimmed path comes back under "selected_trim_video" in
                                    // the TRIM_VIDEO_ACTIVITY_REQUEST case.
                                    startActivityForResult(intent, TRIM_VIDEO_ACTIVITY_REQUEST); // Start the video trimmer activity for a result
                                } else {
                                    // Use the video directly
                                    backgroundChanged = true;
                                    audioPath2 = FileUtils3.ensureFileScheme(path);
                                    loadVideoDuration(audioPath2, true, false);
                                }
                            } else {
                                // Show an error message if the video cannot be retrieved
                                Toast.makeText(activity, getString(com.socialmediavideoadsmaker.R.string.toast_cannot_retrieve_selected_video), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Hide the progress bar if no URI is returned
                        hideDefaultProgressBar();

                        // Show an error message if the video cannot be retrieved
                        Toast.makeText(activity, getString(com.socialmediavideoadsmaker.R.string.toast_cannot_retrieve_selected_video), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 7: // Case 7: Handle filtered video
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    String filteredImagePath = data.getStringExtra("filter_screen");
                    if (filteredImagePath != null && filteredImagePath.length() > 0) {
                        backgroundChanged = true; // Set the background as changed
                        audioPath2 = FileUtils3.ensureFileScheme(filteredImagePath);
                        loadVideoDuration(audioPath2, true, false); // Load the filtered version
                    }
                }
                break;
            case 69: // Case 69: Handle image cropping
                if (resultCode == Activity.RESULT_OK) { // Check if the result is successful
                    Uri croppedImageUri = UCrop.getOutput(data); // Retrieve the cropped image's URI
                    if (croppedImageUri != null) {
                        try {
                            if (croppedImageUri.toString().length() > 0) {
                                // editMode 1 adds the crop as a new sticker and 2 applies it
                                // through applyMediaByMode. Any other value replaces the current
                                // sticker image.
                                if (editMode == 1) {
                                    FileUtils3.ensureFileScheme(croppedImageUri.toString());
                                    addNewSticker(FileUtils3.ensureFileScheme(croppedImageUri.toString()), stickerView, true);
                                } else if (editMode != 2) {
                                    replaceStickerImageScaled(FileUtils3.ensureFileScheme(croppedImageUri.toString()), stickerView, true);
                                } else {
                                    applyMediaByMode(FileUtils3.ensureFileScheme(croppedImageUri.toString()), true);
                                }
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) { // If there is an error in cropping
                    try {
                        final Throwable cropError = UCrop.getError(data); // Get the cropping error
                        if (cropError != null && cropError.getMessage() != null) {
                            cropError.getMessage();
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                break;
            case 111: // Case 111: Handle trim and session results
                // In this case every branch returns instead of breaking. Result codes other than
                // 123, 33333, 44444 and 66666 are ignored.
                if (resultCode == 123) {
                    checkStoragePermissionAndCapture();
                } else if (resultCode == 33333) {
                    resetPlayback(true);
                    muteAudioPlayer();

                } else {
                    if (resultCode != 44444) {
                        if (resultCode == 66666) {
                            // This result code clears the stored session token by writing an empty
                            // string rather than removing the key.
                            PrefsManager prefsManager = PrefsManager.getInstance();
                            prefsManager.editor.putString("session_token", "");
                            prefsManager.editor.commit();
                            return;
                        }
                        return;
                    }
                    // A trim result is only applied when the TRIM_FILE_PATH extra is present. The
                    // trimmed path is stored both in this fragment and in the MediaSession
                    // singleton.
                    if (data != null && data.hasExtra("TRIM_FILE_PATH")) {
                        hasAudio = false;
                        currentBackgroundPath = data.getStringExtra("TRIM_FILE_PATH");
                        MediaSession.getInstance().currentPath = currentBackgroundPath;
                        int trimmedDuration = data.hasExtra("TRIM_FILE_DURATION") ? data.getIntExtra("TRIM_FILE_DURATION", 0) : 0;
                        // The duration is only applied when it is non-zero and the design already
                        // has an audio duration. When applied, cropRight and cropTop both take the
                        // trimmed duration and the design and clipboardItem are kept in step.
                        if (!(trimmedDuration == 0 || canvasView == null || canvasView.getAudioDuration() == null || clipboardItem == null)) {
                            MediaSession session = audioInfo;
                            session.cropRight = session.cropTop = trimmedDuration;

                            canvasView.setAudioDuration(trimmedDuration);
                            clipboardItem.setAudioDuration(trimmedDuration);

                        }
                        audioUrl = FileUtils3.ensureFileScheme(currentBackgroundPath);
                        audioAllowed = true;
                        // The background is reloaded from the existing audioPath2, not the trimmed
                        // file. audioUrl and audioAllowed are set first, before the reload. The
                        // audio player is muted whichever way autoPlay goes.
                        loadVideoDuration(audioPath2, false, false);
                        if (autoPlay) {
                            playVideo();
                            muteAudioPlayer();
                        } else {
                            muteVideo();
                            muteAudioPlayer();
                        }
                        // After the trim is applied, the template is saved.
                        saveTemplate("");
                    }
                    return;
                }
                return;
            case 200: // Case 200: Handle cropped video
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    String selectedStickerImage = data.getStringExtra("crop_screen");
                    backgroundChanged = true; // Set the background as changed
                    audioPath2 = FileUtils3.ensureFileScheme(selectedStickerImage);
                    loadVideoDuration(audioPath2, true, false); // Load the cropped video
                    // After loading the cropped video, a new unique .mp4 path in the app files
                    // directory is reserved in audioPath.
                    audioPath = FileUtils3.getOrCreateFilesDir(BusinessCardApplication.bgVideoCropFolder, activity) + File.separator + FileUtils3.generateUniqueFileName(BusinessCardApplication.bgVideoCropFolder) + ".mp4";
                }
                break;
            case 210: // Case 210: Handle reversed video
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    String filteredImagePath = data.getStringExtra("reverse_screen");
                    if (filteredImagePath != null && filteredImagePath.length() > 0) {
                        backgroundChanged = true; // Set the background as changed
                        audioPath2 = FileUtils3.ensureFileScheme(filteredImagePath);
                        loadVideoDuration(audioPath2, true, false); // Load the reversed version
                    }
                }
                break;
            case TRIM_VIDEO_ACTIVITY_REQUEST:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra("selected_trim_video");
                    data.getStringExtra("selected_video");
                    data.getBooleanExtra("back_video", false);
                    backgroundChanged = true;
                    audioPath2 = FileUtils3.ensureFileScheme(path);
                    loadVideoDuration(audioPath2, true, false);
                }
                break;
            case 1422: // Case 1422: Replace sticker image
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    String newStickerImagePath = data.getStringExtra("img_path");
                    if (newStickerImagePath != null && !newStickerImagePath.isEmpty()) {
                        FileUtils3.ensureFileScheme(newStickerImagePath);
                        replaceStickerImage(FileUtils3.ensureFileScheme(newStickerImagePath), stickerView, true); // Replace the sticker image
                    }
                }
                break;
            case 1712: // Case 1712: Apply picked media
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    String scaledStickerImagePath = data.getStringExtra("img_path");
                    if (scaledStickerImagePath != null && !scaledStickerImagePath.isEmpty()) {
                        backgroundChanged = true;
                        if (scaledStickerImagePath.length() > 0) {
                            applyMediaByMode(scaledStickerImagePath, true);
                        }
                    }
                }
                break;
            case 3111: // Case 3111: Handle picked image
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    // The task is created once, only while the fragment is attached. Its listener
                    // is bound at creation, so a later change to exporter does not reach it. When
                    // the context is gone, the result is dropped.
                    if ((this.filterOptions == null) && AppUtils.isContextAlive(activity) && isAdded()) {
                        this.filterOptions = new FileLoadTask(activity);
                        this.filterOptions.listener = this.exporter;
                    }
                    if (this.filterOptions != null)
                        this.filterOptions.submit(data);
                } else {
                    hideDefaultProgressBar(); // Hide the progress bar if picking failed
                }
                break;
            case 3112: // Case 3112: Handle picked video
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    String pickedVideoPath = data.getStringExtra("img_path"); // Retrieve the path of the picked video
                    if (pickedVideoPath != null && !pickedVideoPath.isEmpty()) {
                        boolean isVideoAvailable = hasVideoTrack(FileUtils3.nonEmptyPathToFile(pickedVideoPath).getAbsolutePath());
                        if (isVideoAvailable) {
                            // When hasAudio is already set, playback is reset at once. Otherwise
                            // the user is asked first.
                            if (hasAudio) {
                                resetPlayback(false);
                            } else {
                                ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("Replace music", "New video has music so do you want to remove your existing music ?", "Yes", "No", "");
                                confirmDialogFragment.listener = new DialogButtonListener() {
                                    @Override
                                    public void onDialogClick(DialogInterface dialogInterface, int which, Object obj) {
                                        // -1 is DialogInterface.BUTTON_POSITIVE, the "Yes" answer.
                                        // Only then is hasAudio set and playback reset; with
                                        // autoPlay on, both crop values are zeroed.
                                        if (which == -1) {
                                            hasAudio = true;
                                            resetPlayback(false);
                                            if (autoPlay) {
                                                MediaSession session = audioInfo;
                                                session.cropTop = 0.0F;
                                                session.cropRight = 0.0F;
                                            }
                                        }
                                    }
                                };
                                // The dialog is only shown while the host activity is alive and
                                // the fragment is attached. Without that, neither the question nor
                                // the reset happens.
                                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                                    Dialog dialog = confirmDialogFragment.createDialog(baseActivity);
                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }
                            }

                        }
                        // This runs straight after the dialog is shown, without waiting for an
                        // answer. The picked video becomes the background whatever the user
                        // chooses, and also when no video track was found.
                        backgroundChanged = true;
                        audioPath2 = pickedVideoPath;
                        lastBackgroundUrl = pickedVideoPath;
                        // The card's previous background image or colour would cover the video.
                        backgroundImage.setImageBitmap(null);
                        backgroundImage.setBackgroundColor(0);
                        loadVideoDuration(audioPath2, true, false); // Load the picked video
                    }
                }
                break;
            case 4222: // Case 4222: Handle captured image
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // outputPath is copied from cardImagePath only when the task is first
                        // created. Later values of cardImagePath are not passed on.
                        if ((this.effectOptions == null) && AppUtils.isContextAlive(activity) && isAdded()) {
                            this.effectOptions = new FetchStringTask(activity);
                            this.effectOptions.listener = this.exporter;
                            this.effectOptions.outputPath = this.cardImagePath;
                        }
                        if (this.effectOptions != null) {
                            this.effectOptions.submit(data);
                        }
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        if (cardImagePath != null && cardImagePath.length() > 0) {
                            onImagePicked(cardImagePath);
                        } else {
                            showError(getString(com.socialmediavideoadsmaker.R.string.err_failed_to_pick_img));
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            case 5333: // Case 5333: Handle picker result
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    // The picker is created on the first result and reused after that. hasAudio is
                    // only set to true on that first creation.
                    if (stickerPicker == null) {
                        hasAudio = true;
                        stickerPicker = new VideoPicker(activity);
                        stickerPicker.pickCallback = pickerListener;
                    }
                    stickerPicker.handleResult(data);
                } else {
                    hideDefaultProgressBar(); // Hide the progress bar if picking failed
                }
                break;
            case 6444: // Case 6444: Handle captured video
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    if (cropPicker == null) {
                        cropPicker = new CropPickerHelper(activity);
                        cropPicker.pickCallback = pickerListener;
                        cropPicker.outputPath = cardImagePath;
                    }
                    cropPicker.handleResult(data);
                } else if ((cardImagePath != null) && (cardImagePath.length() > 0)) {
                    onVideoPicked(cardImagePath);
                } else {
                    Snackbar.make(titleText2, com.socialmediavideoadsmaker.R.string.err_failed_to_pick_img, Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onAdFailedToShow(AdError adError, String errorMessage) {
        adError.toString();

        if (rewardProgressBar != null) {
            rewardProgressBar.setVisibility(View.GONE);
        }

        if (AppUtils.isContextAlive(activity)) {
            if (errorMessage != null && errorMessage.length() != 0) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The working activity is taken from baseActivity, not from the context passed in.
        this.activity = baseActivity;
        new MediaMetadataRetriever();
    }

    public void onBackPress() {
        // While backPressPending is set, the press only closes the left panel and nothing else
        // runs.
        if (backPressPending) {
            animateLeftPanel(!backPressPending);
            return;
        }
        try {
            EditorSession.selectedTag = "";
            FragmentManager fragmentManager = getFragmentManager();

            // When K() reports a positive count, Y() is called, the mode is reset to -1 and the
            // press is consumed, so the video is not paused.
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                currentMode = -1;
                return;
            }
            getChildFragmentManager().getBackStackEntryCount();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Playback is paused before leaving or showing the draft dialog.
        pauseVideo();
        try {
            // With no edits and an original preview (or no design), this ends at once. From my
            // designs the editor exits; otherwise the save draft dialog is shown.
            if (!hasChanges2 && (canvasView == null || canvasView.getPreviewOriginal())) {
                if (this.fromMyDesign) {
                    exitEditor();
                } else {
                    showSaveDraftDialog();
                }
                return;
            }

            // With edits, editMode2 becomes 3 and the font tip flag is set before taking the same
            // exit or dialog path.
            editMode2 = 3;

            PrefsManager.getInstance().setFontTipShow(true);

            if (this.fromMyDesign) {
                exitEditor();
            } else {
                showSaveDraftDialog();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public String cropVideoName;
    public AccountDatabaseUtils audioController;
    public int html_black_color = 0;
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
                showTextOptions("", false);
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
                btnLock.setImageResource(z ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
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
                        confirmDialogFragment.listener = (d, which, data) -> { if (which == DialogInterface.BUTTON_POSITIVE) showRemoveWatermarkDialog(); else checkStoragePermissionAndCapture(); };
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
                VideoTimeDialogFragment fragment = durationPicker = new VideoTimeDialogFragment();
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
                // disables btnLock.
                if (bottomBar2.getVisibility() == 0) {
                    ImageView imageView = btnLock;
                    if (imageView != null) {
                        imageView.setEnabled(false);
                        return;
                    }
                    return;
                }
                ImageView imageView2 = btnLock;
                if (imageView2 != null) {
                    imageView2.setEnabled(true);
                }
                RelativeLayout relativeLayout = bottomBar2;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                // The bar hides itself after 5000 ms and btnLock is enabled again. The
                // Handler is bound to the thread that handles the click.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        RelativeLayout relativeLayout = bottomBar2;
                        if (relativeLayout != null) {
                            relativeLayout.setVisibility(View.GONE);
                        }
                        ImageView imageView = btnLock;
                        if (imageView != null) {
                            imageView.setEnabled(true);
                        }
                    }
                }, 5000);
                break;
            case R.id.btnWaterMarkClose:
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
        clickHandler = new Handler();
        uiHandler = new Handler();
        // This clears the watermark tap guard set in onClick.
        pendingRunnable = new Runnable() {
            public void run() {
                isPlaying = false;
            }
        };
        // This clears the remove-watermark dialog's tap guard.
        clickUnlockRunnable = new Runnable() {
            public void run() {
                isClickLocked = false;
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
        audioListPath = FileUtils3.getAppDir(baseActivity).concat(File.separator).concat("audio-input-list.txt");
        try {
            // createNewFile leaves an existing file untouched. A failure is only logged, and setup
            // continues.
            new File(audioListPath).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoListPath = FileUtils3.getAppDir(baseActivity).concat(File.separator).concat("video-input-list.txt");
        try {
            // This is the same rule for the video input list file.
            new File(videoListPath).createNewFile();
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

    public ArrayList<TextJson> pendingTexts = new ArrayList<TextJson>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_new, container, false);
        cardView = view.findViewById(R.id.layoutFHostFront);
        bottomLayout = view.findViewById(R.id.layWaterMark);
        backButton = view.findViewById(R.id.btnWaterMarkClose);
        infoText = view.findViewById(R.id.txtmadewidth);
        stickerView = view.findViewById(R.id.logoContainer);
        imageStickerView = view.findViewById(R.id.stickerContainer);
        textStickerView = view.findViewById(R.id.textContainer);
        backgroundImage = view.findViewById(R.id.bgImageView);
        borderImage = view.findViewById(R.id.frameImageView);
        titleText2 = view.findViewById(R.id.btnSave);
        headerText = titleText2;
        btnLock = view.findViewById(R.id.btnLock);
        btnLayer = view.findViewById(R.id.btnLayer);

        btnUndo = view.findViewById(R.id.btnUndo);
        btnRedo = view.findViewById(R.id.btnRedo);
        btnShowSample = view.findViewById(R.id.btnShowSample);
        audioButton = view.findViewById(R.id.btnAudio);
        redoButton = view.findViewById(R.id.btnCopy);
        addImageButton = view.findViewById(R.id.btnvideoshow);
        undoButton = view.findViewById(R.id.btnClose);
        previewImage2 = view.findViewById(R.id.imgSample);
        frameLayout = view.findViewById(R.id.layoutTextFragment);
        // The text panel starts hidden.
        frameLayout.setVisibility(View.GONE);
        btnTimeline = view.findViewById(R.id.btnTimeline);
        btnAddText = view.findViewById(R.id.btnAddText);
        audioPanel = view.findViewById(R.id.btnAddImage);
        bottomBar = view.findViewById(R.id.btnText);
        btnAddVideo = view.findViewById(R.id.btnAddVideo);
        btnSticker = view.findViewById(R.id.btnSticker);
        btnGraphics = view.findViewById(R.id.btnGraphics);
        bottomLayout2 = view.findViewById(R.id.btnShapes);
        bottomToolbar = view.findViewById(R.id.btnTextArt);
        btnMyArt = view.findViewById(R.id.btnMyArt);
        btnBackground = view.findViewById(R.id.btnBackground);
        btnCamera = view.findViewById(R.id.btnCamera);
        btnMusic = view.findViewById(R.id.btnMusic);
        layerListView = view.findViewById(R.id.layerListView);
        previewImage = view.findViewById(R.id.btnCloseLayer);
        bottomToolbarContainer = view.findViewById(R.id.layLayers);
currentTimeText= view.findViewById(R.id.tvEndTime);
currentTimeText2= view.findViewById(R.id.tvTime);
        seekBar = view.findViewById(R.id.sbPlayTime);
        bottomBar2 = view.findViewById(R.id.layPreviewProg);

        addImageButton=view.findViewById(R.id.btnvideoshow);
        playButton = view.findViewById(R.id.video_play_pause);

// Clicks on the seek bar are switched off.
seekBar.setClickable(false);


        playerView= view.<PlayerView>findViewById(R.id.videoPlayerView);
        bufferingBar = view.findViewById(R.id.videoProgressBar);

        // Playback is started as soon as the player view is found, with the same arguments
        // onResume uses when no export was cancelled.
        VideoPlayerManager.getInstance().startPlayback(playerView, false, 3, audioPath2, null, 2, true);

        // Each of the three sticker containers gets a distinct type: image container 2, text
        // container 1, logo container 3.
        imageStickerView.setStickerType(2);
        textStickerView.setStickerType(1);
        stickerView.setStickerType(3);
        return view;
    }

    /**
     * One-shot flag. onResume reads it once and then always resets it to false.
     */
    public boolean skipPlayerSetup;


    public SaveImageTask exportTask2;

@Override
public void onDestroy() {

    // audioInfo must be non-null by now, since it is used without a check.
    MediaSession mediaSession = audioInfo;

    mediaSession.recentPaths.clear();
    mediaSession.pendingPaths.clear();

    // Reset state
    mediaSession.cropLeft = -1;
    mediaSession.cropTop = -1;
    mediaSession.cropRight = -1;

    mediaSession.aspectWidth = 16;
    mediaSession.aspectHeight = 9;
    AdManager2.getInstance().destroy();
    hideDefaultProgressBar();
    // playWhenReady is read before stop(true), which resets the player. The fragment field keeps
    // the last play state.
    if (exoPlayer != null) {
        playWhenReady = exoPlayer.getPlayWhenReady();
        exoPlayer.stop(true);
    }

    // The player is released before super.onDestroy. cleanUp also runs from onDetach, so it must
    // tolerate being called twice.
    releasePlayer();

    super.onDestroy();
    cleanUp();
}

    @Override
    public void onDestroyView() {
        pauseVideo();

        // Clearing the adapter lets the RecyclerView drop its view holders.
        if (adapterHolder != null && layerListView != null) {
            layerListView.setAdapter(null);

            layerListView = null;
        }

        if (exportTask != null) {
            exportTask.cancel(true);
        }
        if (exportTask2 != null) {
            exportTask2.cancel(true);
        }

        // Cleanup UI references
        canvasView = null;
        undoButton = null;
        redoButton = null;
        btnShowSample = null;
        backButton = null;
        btnLock = null;
        btnLayer = null;
        btnUndo = null;
        btnRedo = null;
        titleText2 = null;
        backgroundImage = null;
        borderImage = null;
        previewImage2 = null;
        previewImage = null;
        imageStickerView = null;
        textStickerView = null;
        stickerView = null;
        cardView = null;
        bottomToolbarContainer = null;
        bottomLayout = null;
        btnAddText = null;
        bottomBar = null;
        audioPanel = null;
        btnCamera = null;
        btnSticker = null;
        btnBackground = null;
        btnGraphics = null;
        bottomLayout2 = null;
        bottomToolbar = null;
        btnMyArt = null;

        // Cleanup data structures
        filterOptions = null;
        effectOptions = null;
        contentProviderHelper = null;
        audioController = null;
        selectedSticker = null;
        undoStack = null;
        redoStack = null;
        clipboardItem = null;
        animationState = null;
        stickerList = null;
        projectStore = null;
        currentLayer = null;
        exportStates = null;

        // Recycle bitmaps safely
        if (bitmapBackground != null) {
            bitmapBackground.recycle();
            bitmapBackground = null;
        }
        if (bitmapFrame != null) {
            bitmapFrame.recycle();
            bitmapFrame = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (stickerBitmap != null) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        if (backgroundBitmap2 != null) {
            backgroundBitmap2.recycle();
            backgroundBitmap2 = null;
        }
        if (backgroundBitmap3 != null) {
            backgroundBitmap3.recycle();
            backgroundBitmap3 = null;
        }
        if (changedImageStickerBitmap != null) {
            changedImageStickerBitmap.recycle();
            changedImageStickerBitmap = null;
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
        if (changedStickerBitmap != null) {
            changedStickerBitmap.recycle();
            changedStickerBitmap = null;
        }
        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        if (backgroundBitmap4 != null) {
            backgroundBitmap4.recycle();
            backgroundBitmap4 = null;
        }
        if (fallbackBitmap != null) {
            fallbackBitmap.recycle();
            fallbackBitmap = null;
        }

        // super.onDestroyView runs only after the fields above are cleared.
        super.onDestroyView();
        if (undoButton != null) {
            undoButton.setOnClickListener(null);
            undoButton = null;
        }
        if (redoButton != null) {
            redoButton.setOnClickListener(null);
            redoButton = null;
        }
        if (btnShowSample != null) {
            btnShowSample.setOnClickListener(null);
            btnShowSample = null;
        }
        if (btnLock != null) {
            btnLock.setOnClickListener(null);
            btnLock = null;
        }
        if (btnLayer != null) {
            btnLayer.setOnClickListener(null);
            btnLayer = null;
        }
        if (btnUndo != null) {
            btnUndo.setOnClickListener(null);
            btnUndo = null;
        }
        if (btnRedo != null) {
            btnRedo.setOnClickListener(null);
            btnRedo = null;
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (titleText2 != null) {
            titleText2.setOnClickListener(null);
            titleText2 = null;
        }
        if (backgroundImage != null) {
            backgroundImage.setOnClickListener(null);
            backgroundImage = null;
        }
        if (borderImage != null) {
            borderImage.setOnClickListener(null);
            borderImage = null;
        }
        if (previewImage2 != null) {
            previewImage2.setOnClickListener(null);
            previewImage2 = null;
        }
        if (previewImage != null) {
            previewImage.setOnClickListener(null);
            previewImage = null;
        }

        if (imageStickerView != null) {
            imageStickerView.release();
            imageStickerView = null;
        }
        if (textStickerView != null) {
            textStickerView.release();
            textStickerView = null;
        }
        if (stickerView != null) {
            stickerView.release();
            stickerView = null;
        }

        if (cardView != null) {
            cardView.removeAllViews();
            cardView = null;
        }
        // frameLayout is not cleared in the block above, so its child views are removed here.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout = null;
        }
        if (layerListView != null) {
            layerListView.setAdapter(null);
            layerListView = null;
        }
        if (bottomToolbarContainer != null) {
            bottomToolbarContainer.removeAllViews();
            bottomToolbarContainer = null;
        }
        if (bottomLayout != null) {
            bottomLayout.removeAllViews();
            bottomLayout = null;
        }
        if (btnAddText != null) {
            btnAddText.removeAllViews();
            btnAddText = null;
        }
        if (bottomBar != null) {
            bottomBar.removeAllViews();
            bottomBar = null;
        }
        if (audioPanel != null) {
            audioPanel.removeAllViews();
            audioPanel = null;
        }
        if (btnCamera != null) {
            btnCamera.removeAllViews();
            btnCamera = null;
        }
        if (btnSticker != null) {
            btnSticker.removeAllViews();
            btnSticker = null;
        }
        if (btnBackground != null) {
            btnBackground.removeAllViews();
            btnBackground = null;
        }
        if (btnGraphics != null) {
            btnGraphics.removeAllViews();
            btnGraphics = null;
        }
        if (bottomLayout2 != null) {
            bottomLayout2.removeAllViews();
            bottomLayout2 = null;
        }
        if (bottomToolbar != null) {
            bottomToolbar.removeAllViews();
            bottomToolbar = null;
        }
        if (btnMyArt != null) {
            btnMyArt.removeAllViews();
            btnMyArt = null;
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        cleanUp();

    }


    @Override
    public void onPause() {
        // isResumed is cleared before pausing. The shared player is released here, and onResume
        // builds it again through startPlayback.
        isResumed = false;
        pauseVideo();
        VideoPlayerManager.getInstance().release();
        super.onPause();
    }

    @Override
    public void onResume() {


        // skipPlayerSetup skips rebuilding playback for exactly one resume and is always cleared
        // below. Whoever sets it keeps the current player for that single return.
        if (!skipPlayerSetup) {
            // After a cancelled export, playback is rebuilt with the last argument false and the
            // pause icon is left alone. Otherwise it is rebuilt with true and the icon shows
            // pause.
            if (exportCancelled) {
                VideoPlayerManager.getInstance().startPlayback(playerView, false, 3, audioPath2, null, 2, false);
            } else {
                VideoPlayerManager.getInstance().startPlayback(playerView, false, 3, audioPath2, null, 2, true);
                playButton.setImageResource(R.drawable.obaudiopicker_ic_pause);
            }
            if ((VideoPlayerManager.getInstance().player) != null) {
                VideoPlayerManager.getInstance().player.setVideoFrameMetadataListener(this);
            }

        }
        skipPlayerSetup = false;
        bufferingBar.setVisibility(View.GONE);
        // Playback restarts automatically only when nothing was changed and no export was
        // cancelled.
        if (!hasChanges && !exportCancelled)
        {
            resumeVideo();
        }

        // cardView2 can be null here, hence the check before hiding it for ad-free purchasers.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
           if (cardView2 != null) cardView2.setVisibility(View.GONE);
        }

        // Only while defaultBackgroundColor still holds its initial ApiConfig.initialPage value.
        // The fragment tagged with the ResumableFragment class name also gets onResume, and the
        // instanceof check guards the cast.
        if (defaultBackgroundColor == ApiConfig.initialPage && AppUtils.isContextAlive(getLifecycleActivity())) {
            if (getLifecycleActivity().getSupportFragmentManager() != null) {
                final Fragment projectFragment = getLifecycleActivity().getSupportFragmentManager().findFragmentByTag(ResumableFragment.class.getName());
                if (projectFragment != null) {
                    if (projectFragment instanceof ResumableFragment) {
                        ((ResumableFragment) projectFragment).onResume();
                    }
                }
            }
        }

        isResumed = true;

        setHardwareLayers(true);
        updateWatermark(false, watermarkRemoved);
        // This runs 250 ms after onResume, not at once. It reads currentActionId and exportState
        // as they are then, not as they were when it was posted.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public final void run()
            {
                // This check wins over the export count: when both equal maxLayers, only the
                // pending text is handled, because of the return.
                if (currentActionId == maxLayers) {
                    finishVideoSetup(lastText);
                    return;
                }
                if (exportState == stateMerged) {
                    openShareScreen(VideoEditorFragment.this, lockMessage);
                }
            }
        }, 250);
        super.onResume();
    }





    @Override
    public void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
        Looper ll = VideoPlayerManager.getInstance().player.getApplicationLooper();
        if (Build.VERSION.SDK_INT >= 23) {
            if (ll != null && ll.isCurrentThread() && presentationTimeUs == 0) {
                if (exoPlayer != null)
                    exoPlayer.seekTo(0L);
            }
        } else {
            VideoPlayerManager.getInstance().player.setThrowsWhenUsingWrongThread(false);
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        String type = rewardItem.getType();
        int amount = rewardItem.getAmount();
        // Only the flag is set here. The watermark work waits for onRewardedAdClosed.
        audioMuted = true;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError loadAdError) {
        // A null error, or one whose text is empty, returns at once.
        if (loadAdError == null || loadAdError.toString() == null || loadAdError.toString().length() <= 0)
            return;
        String str = loadAdError.toString();

    }

    @Override
    public void onRewardedAdClosed() {
        // audioMuted is the reward-earned flag set in onRewarded. It is cleared first so a
        // repeated close callback does nothing. Closing without a reward changes nothing.
        if (audioMuted) {
            audioMuted = false;
            PrefsManager ps = PrefsManager.getInstance();
            String currentDate = AppUtils.getTodayDate();

            // Stores today's date under "reward_time_watermark". commit writes synchronously, so
            // the date is saved before the watermark changes below.
            ps.editor.putString("reward_time_watermark", currentDate);
            ps.editor.commit();

            if (rewardProgressBar != null) {
                rewardProgressBar.setVisibility(View.GONE);
            }
            if (alertDialog != null) alertDialog.dismiss();

            // Position 1 only removes the watermark. Position 2 also resets editMode2 to 1 and
            // continues to the storage-permission check and capture. Any other position only
            // stores the date and dismisses the dialog.
            if (currentPosition == 1) {
                watermarkRemoved = true;
                updateWatermark(true, true);
            } else if (currentPosition == 2) {


                watermarkRemoved = true;
                updateWatermark(true, true);
                editMode2 = 1;
                checkStoragePermissionAndCapture();

            }
        }
    }

    public LayerListAdapter adapterHolder;
    public androidx.recyclerview.widget.ItemTouchHelper projectStore;
    public int primaryType = 1;
    public int secondaryType = 2;
    public Object editorHelper;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bottomBar2.setVisibility(View.VISIBLE);
        // Hide the overlay after a delay and enable the add-text button again
        final Handler handler = new Handler();
        // 5000 ms, so the overlay stays up for five seconds after the view is created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomBar2.setVisibility(View.GONE);
                btnLock.setEnabled(true);
            }
        }, 5000);
        // The preference defaults to true, so a missing key counts as a first launch and opens the
        // user guide.
        if (AppConfig.getInstance().preferences.getBoolean("is_first_time", true)) {
            startActivity(new Intent(activity, UserGuideActivity.class));
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Static, so every editor instance shares the last density read, e.g. 2.0 on a 320 dpi
        // screen.
        stickerScale = displayMetrics.density;
        // The ad callback is set only for users who have not bought ad-free and only when the ad
        // manager exists.
        if (!AppConfig.getInstance().isPurchasedAdFree() && AdManager.getInstance() != null) {
            AdLauncher.getInstance().inHouseAdsListener = this;
        }
        updateWatermark(false, watermarkRemoved);
        if (VideoPlayerManager.getInstance().player != null) {
            VideoPlayerManager.getInstance().player.setVideoFrameMetadataListener(this);
        }
        redoButton.setOnClickListener(this);
        btnLock.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        titleText2.setOnClickListener(this);
        backButton.setOnClickListener(this);
        btnLayer.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        btnUndo.setOnClickListener(this);
        btnRedo.setOnClickListener(this);
        btnTimeline.setOnClickListener(this);
        btnAddText.setOnClickListener(this);
        audioPanel.setOnClickListener(this);
        btnAddVideo.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        btnMusic.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnGraphics.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        bottomToolbar.setOnClickListener(this);
        btnMyArt.setOnClickListener(this);
        btnBackground.setOnClickListener(this);
        cardView.setRestartActivity(this);
        playButton.setOnClickListener(this);
        seekBar.setFocusableInTouchMode(false);
        // The seek bar only shows progress; touches are swallowed
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // A tap on empty canvas hides the frame panel and the selection box on every layer that
        // has stickers. It also closes the left panel if a back press is pending: pending is true
        // there, so animateLeftPanel gets false.
        GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                hideFramePanel();
                if (imageStickerView.getStickerCount() > 0) {
                    imageStickerView.setSelectionHidden(true);
                }
                if (textStickerView.getStickerCount() > 0) {
                    textStickerView.setSelectionHidden(true);
                }
                if (stickerView.getStickerCount() > 0) {
                    stickerView.setSelectionHidden(true);
                }
                VideoEditorFragment fragment = VideoEditorFragment.this;
                boolean pending = fragment.backPressPending;
                if (pending) {
                    fragment.animateLeftPanel(!pending);
                }
                return false;
            }
        };
        // This calls the tap handler directly on every touch event (down, move and up), not
        // through a GestureDetector. Returning false lets the event reach the views underneath.
        view.findViewById(R.id.clickView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view1, MotionEvent motionEvent) {
                tapListener.onSingleTapConfirmed(motionEvent);
                return false;
            }
        });
        // Show the sample image while the button is held down
        btnShowSample.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 0 is ACTION_DOWN and 1 is ACTION_UP. Every other action is also consumed but
                // changes nothing.
                int action = event.getAction();
                if (action == 0) {
                    try {
                        DesignData state = canvasView;
                        // The sample shows only for a non-null, non-empty sample image. Otherwise
                        // the touch is still consumed with nothing shown.
                        if (state != null && state.getSampleImg() != null && canvasView.getSampleImg().length() > 0) {
                            isImageBackground = true;
                            previewImage2.setVisibility(View.VISIBLE);
                            return true;
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                } else if (action == 1) {
                    boolean imageBackground = isImageBackground;
                    previewImage2.setVisibility(View.GONE);
                }
                return true;
            }
        });
        if (canvasView != null) {
            initFrontCard(canvasView);
        }
        // Each layer reports to applyStickerAction with its own block of four codes: base+0 touch
        // ended, +1 flipped, +2 deleted, +3 moved, scaled or rotated. The base is 8 for text, 0
        // for image and 4 for general stickers.
        textStickerView.listener = new StickerView.StickerListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                selectedSticker = sticker;
                selectedType = textStickerType;
                int layerIndex = sticker.layerIndex;
                imageStickerView.setSelectionHidden(true);
                stickerView.setSelectionHidden(true);
                textStickerView.setSelectionHidden(false);
                // The cast requires every sticker on the text layer to be a TextSticker, or it
                // throws ClassCastException.
                TextJson textData = ((TextSticker) sticker).getTextJson();
                Bundle bundle = new Bundle();
                bundle.putSerializable("text_sticker", textData);
                openToolPage(3, bundle);
            }

            @Override
            public void onStickerMoved(Sticker sticker) {
                // Move, scale and rotate all share code 11.
                applyStickerAction(11, sticker);
            }

            @Override
            public void onStickerScaled(Sticker sticker) {
                applyStickerAction(11, sticker);
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    showTextOptions(sticker.getText(), true);
                }
            }

            @Override
            public void onStickerRotated(Sticker sticker) {
                applyStickerAction(11, sticker);
            }

            @Override
            public void onStickerTouchEnded(Sticker sticker) {
                // Touch-end is recorded only while backgroundChanged is set. The other actions are
                // recorded every time.
                if (backgroundChanged) {
                    applyStickerAction(8, sticker);
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                applyStickerAction(9, sticker);
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                applyStickerAction(10, sticker);
            }
        };
        imageStickerView.listener = new StickerView.StickerListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                selectedSticker = sticker;
                selectedType = imageStickerType;
                // toolMode is 0 after selecting an image sticker and 1 after selecting a general
                // sticker.
                toolMode = 0;
                textStickerView.setSelectionHidden(true);
                stickerView.setSelectionHidden(true);
                imageStickerView.setSelectionHidden(false);
                openToolPage(2, null);
            }

            @Override
            public void onStickerMoved(Sticker sticker) {
                applyStickerAction(3, sticker);
            }

            @Override
            public void onStickerScaled(Sticker sticker) {
                applyStickerAction(3, sticker);
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
            }

            @Override
            public void onStickerRotated(Sticker sticker) {
                applyStickerAction(3, sticker);
            }

            @Override
            public void onStickerTouchEnded(Sticker sticker) {
                if (backgroundChanged) {
                    applyStickerAction(0, sticker);
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                applyStickerAction(1, sticker);
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                applyStickerAction(2, sticker);
            }
        };
        stickerView.listener = new StickerView.StickerListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                selectedSticker = sticker;
                selectedType = addTextArtMode;
                toolMode = 1;
                textStickerView.setSelectionHidden(true);
                imageStickerView.setSelectionHidden(true);
                stickerView.setSelectionHidden(false);
                // Only logo stickers open a tool page. Any other general sticker just closes the
                // frame panel.
                if (sticker.logo) {
                    Bundle bundle = new Bundle();
                    if (AppUtils.isContextAlive(activity)) {
                        // The copy is added only while the activity is alive, so page 6 may
                        // receive an empty bundle.
                        bundle.putSerializable("logo_sticker", stickerView.copySticker(sticker));
                    }
                    openToolPage(6, bundle);
                    refreshStickerList();
                } else {
                    hideFramePanel();
                }
            }

            @Override
            public void onStickerMoved(Sticker sticker) {
                applyStickerAction(7, sticker);
                // Every general-layer change refreshes the layer list so its rows follow the
                // canvas.
                refreshStickerList();
            }

            @Override
            public void onStickerScaled(Sticker sticker) {
                applyStickerAction(7, sticker);
                refreshStickerList();
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                refreshStickerList();
            }

            @Override
            public void onStickerRotated(Sticker sticker) {
                applyStickerAction(7, sticker);
                refreshStickerList();
            }

            @Override
            public void onStickerTouchEnded(Sticker sticker) {
                if (backgroundChanged) {
                    applyStickerAction(4, sticker);
                }
                refreshStickerList();
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                applyStickerAction(5, sticker);
                refreshStickerList();
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                applyStickerAction(6, sticker);
                refreshStickerList();
            }
        };
        showLockMessage("Click on lock icon to fix position");
        // The layer list holds only the general-layer stickers, in the reverse of getAllSticker's
        // order.
        stickerList.clear();
        stickerList.addAll(stickerView.getAllSticker());
        Collections.reverse(stickerList);
        stickerList.size();
        layerListView.setLayoutManager(new LinearLayoutManager(activity));
        LayerListAdapter adapter = new LayerListAdapter(stickerList);
        adapterHolder = adapter;
        adapter.moveListener = new StickerClickListener(this);
        adapter.removeListener = new StickerLongClickListener(this);
        layerListView.setAdapter(adapter);
        // Drag-to-reorder works on the same adapter that shows the rows.
        androidx.recyclerview.widget.ItemTouchHelper touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(new ItemMoveCallback(adapterHolder));
        projectStore = touchHelper;
        touchHelper.attachToRecyclerView(layerListView);
        // Must run after the list is filled, because the button's enabled state depends on the
        // list size.
        updateLayerButton();
    }

    @Override
    public void openInHouseAdsLibraryCallback() {
        // The interstitial is shown only when the host activity is alive and the fragment is still
        // attached.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            AdManager.getInstance().openInHouseAds(activity);
        }
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * Clears the locked file name and mode on every call, even when the panel is already hidden.
     * Any error is printed and swallowed.
     */
    public final void hideFramePanel() {
        EditorSession.lockedFileName = "";
        currentMode = -1;
        try {
            if (frameLayout.getVisibility() == View.VISIBLE) {
                Animation loadAnimation;
                // 1 is ORIENTATION_PORTRAIT. The exit animation runs top to bottom in portrait and
                // left to right otherwise.
                if (getResources().getConfiguration().orientation == 1) {
                    loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.top_to_bottom_exit_anim);
                } else {
                    loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.left_to_right_exit_anim);
                }
                frameLayout.startAnimation(loadAnimation);
                // GONE is set right after the animation starts, so the panel leaves layout at once
                // while the animation plays.
                frameLayout.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A null or empty sticker list disables the layer button and swaps in the disabled icon. A
     * null button is skipped.
     */
    public final void updateLayerButton() {
        if (btnLayer != null) {
            if (stickerList != null && stickerList.size() > 0) {
                btnLayer.setEnabled(true);
                btnLayer.setImageResource(R.drawable.ic_editor_layer);
                return;
            }
            btnLayer.setEnabled(false);
            btnLayer.setImageResource(R.drawable.ic_editor_layer_disable);
        }
    }

    /**
     * The shared player and this fragment's ExoPlayer are paused independently. Either one being
     * null skips only its own branch.
     */
    public final void pauseVideo() {
        if (VideoPlayerManager.getInstance().player != null) {
            VideoPlayerManager.getInstance().pause();
            playButton.setImageResource(R.drawable.ic_editor_pause);
        }
        PlaybackTimer timer = countDownTimer;
        if (timer != null) {
            timer.stop();
        }
        SimpleExoPlayer simpleExoPlayer = exoPlayer;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.isLoading();
            // Recording false here keeps the fragment's own play state in step with the paused
            // player.
            playWhenReady = false;
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.pause();
            playButton.setImageResource(R.drawable.ic_editor_pause);
        }
    }

    /**
     * Both paths set editMode and editMode2 to 2 and start the capture. Only toolMode differs: it
     * is 1 when there is no frame image (null state, null frame JSON, or a null or empty image)
     * and 0 otherwise.
     */
    @Override
    public void stopEditing() {
        DesignData state = canvasView;
        if (state == null || state.getFrameJson() == null || canvasView.getFrameJson().getFrameImage() == null || canvasView.getFrameJson().getFrameImage().isEmpty()) {
            editMode2 = 2;
            editMode = 2;
            toolMode = 1;
            checkStoragePermissionAndCapture();
            return;
        }
        editMode2 = 2;
        editMode = 2;
        toolMode = 0;
        checkStoragePermissionAndCapture();
    }

    public LinearLayoutCompat optionsBar;

    /**
     * Overwritten only when a loaded item has a frame image; otherwise the path from the previous
     * load stays.
     */
    public String framePath = "";


    public boolean isVideoPlaying, isVideoPrepared;
    public int videoPosition;

    /**
     * Rebuilds the canvas from a design: it resets ids, sets up the three sticker views, resolves
     * the frame, audio, background and preview, then adds image, emoji and text stickers in that
     * order, giving each a new id. It does nothing at all if the activity is gone or the fragment
     * is not added. A null item only resets the views and pushes nothing to the undo stack.
     */
    public final void initFrontCard(DesignData item) {
        // Ids are taken with a pre-increment, so the first sticker of each load gets 1.
        stickerIndex = 0;

        // getResources and getString below need an attached fragment, so this guard must stay
        // ahead of any of them.
        if (AppUtils.isContextAlive(activity) && isAdded()) {

            //=============================Listener Icons For Image_Emoji_Sticker==================================================================
            StickerIcon rotateIcon_I = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_scale), 3);
            rotateIcon_I.setListener(new ScaleIconEvent());

            StickerIcon deleteIcon_I = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_remove), 0);
            deleteIcon_I.setListener(new RemoveIconEvent());

            StickerIcon flipIcon_I = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_rotate), 2);
            flipIcon_I.setListener(new RotateIconEvent());

            // Each view gets its own list and its own icon objects built from the same drawables
            // and listeners, so no icon instance is shared between two views.
            ArrayList<StickerIcon> icons_I = new ArrayList<>();
            icons_I.add(rotateIcon_I);
            icons_I.add(deleteIcon_I);
            icons_I.add(flipIcon_I);
            //===========================Listener Icons For Emoji_Sticker===============================================================
            StickerIcon rotateIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_scale), 3);
            rotateIcon.setListener(new ScaleIconEvent());

            StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_remove), 0);
            deleteIcon.setListener(new RemoveIconEvent());

            StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_rotate), 2);
            flipIcon.setListener(new RotateIconEvent());

            ArrayList<StickerIcon> icons = new ArrayList<>();
            icons.add(rotateIcon);
            icons.add(deleteIcon);
            icons.add(flipIcon);
            //==========================Listener Icons For Text_Sticker============================================================

            StickerIcon rotateIcon_T = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_scale), 3);
            rotateIcon_T.setListener(new ScaleIconEvent());

            StickerIcon deleteIcon_T = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_remove), 0);
            deleteIcon_T.setListener(new RemoveIconEvent());

            StickerIcon flipIcon_T = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_rotate), 2);
            flipIcon_T.setListener(new RotateIconEvent());

            ArrayList<StickerIcon> icons_T = new ArrayList<>();
            icons_T.add(rotateIcon_T);
            icons_T.add(deleteIcon_T);
            icons_T.add(flipIcon_T);
            //====================================================================================================
            stickerView.setIcons(icons);
            stickerView.setBackgroundColor(Color.TRANSPARENT);
            stickerView.setIconsEnabled(true);
            stickerView.setLocked(false);
            stickerView.refresh();

            imageStickerView.setIcons(icons_I);
            imageStickerView.setBackgroundColor(Color.TRANSPARENT);
            imageStickerView.setIconsEnabled(true);
            imageStickerView.setLocked(false);
            imageStickerView.refresh();

            textStickerView.setIcons(icons_T);
            textStickerView.setBackgroundColor(Color.TRANSPARENT);
            textStickerView.setIconsEnabled(true);
            textStickerView.setLocked(false);
            textStickerView.refresh();

            if (item != null) {
                try {
                    // A null or empty frame image leaves the border image and framePath untouched.
                    if (item.getFrameJson() != null && item.getFrameJson().getFrameImage() != null && item.getFrameJson().getFrameImage().length() > 0) {

                        // Absolute URIs are used as they are. A bare name is prefixed with
                        // ApiConfig.resourceFolderUrl only when getIsOffline() is 0, e.g. "f.png"
                        // becomes resourceFolderUrl + "f.png". Otherwise it is used unchanged.
                        if (item.getFrameJson().getFrameImage().startsWith("http://") ||
                                item.getFrameJson().getFrameImage().startsWith("https://") ||
                                item.getFrameJson().getFrameImage().startsWith("file://")) {

                            framePath = item.getFrameJson().getFrameImage();
                            loadBackgroundImage(borderImage, item.getFrameJson().getFrameImage());

                        } else {

                            if (item.getIsOffline() == 0) {
                                framePath = ApiConfig.resourceFolderUrl + item.getFrameJson().getFrameImage();
                                loadBackgroundImage(borderImage, ApiConfig.resourceFolderUrl + item.getFrameJson().getFrameImage());
                            } else {
                                framePath = item.getFrameJson().getFrameImage();
                                loadBackgroundImage(borderImage, item.getFrameJson().getFrameImage());
                            }
                        }
                    }

                    if (item.getAudioJson() != null) {
                        if (item.getAudioJson().getAudio_url() != null && item.getAudioJson().getAudio_url().length() > 0 && item.getAudioJson().getAudio_url().startsWith("file://")) {
                            item.getAudioJson().getAudio_url();
                            audioUrl = item.getAudioJson().getAudio_url();
                        }
                    }

                    // Durations are only written when present. A null leaves the value from an
                    // earlier load, and unboxing happens only after the null check.
                    if (item.getTemplateDuration() != null) {
                        String durationLog = "initFrontCardJson: template_duration is -> " + item.getTemplateDuration();
                        templateDuration = item.getTemplateDuration();
                    }
                    if (item.getAudioDuration() != null) {
                        String durationLog = "initFrontCardJson: template_duration is -> " + item.getAudioDuration();
                        audioDuration = item.getAudioDuration();
                    }
                    if (item.getBackgroundJson() != null) {
                        if (item.getBackgroundJson().getBackgroundImage() != null && item.getBackgroundJson().getBackgroundImage().length() > 0) {
                            // The extension decides between video and image. The comparison with
                            // "mp4" is exact, so "MP4" is treated as an image.
                            String bgVideoExtension = FileUtils3.getFileExtension(item.getBackgroundJson().getBackgroundImage());

                            if (item.getBackgroundJson().getBackgroundImage().startsWith("http://") ||
                                    item.getBackgroundJson().getBackgroundImage().startsWith("https://") ||
                                    item.getBackgroundJson().getBackgroundImage().startsWith("file://")) {

                                audioPath2 = item.getBackgroundJson().getBackgroundImage();

                            } else {

                                // A bare mp4 name always resolves against
                                // ApiConfig.videoFolderUrl, whatever the offline flag. A bare
                                // image name gets resourceFolderUrl only when online.
                                if (item.getIsOffline() == 0) {
                                    audioPath2 = bgVideoExtension.equals("mp4") ? ApiConfig.videoFolderUrl + item.getBackgroundJson().getBackgroundImage() : ApiConfig.resourceFolderUrl + item.getBackgroundJson().getBackgroundImage();
                                } else {
                                    audioPath2 = bgVideoExtension.equals("mp4") ? ApiConfig.videoFolderUrl + item.getBackgroundJson().getBackgroundImage() : item.getBackgroundJson().getBackgroundImage();
                                }
                            }
                            if (bgVideoExtension.equals("mp4")) {

                                // New designs, and reopened ones with createOwnSelected, inspect
                                // the video. Designs reopened from My Design skip the check and
                                // are marked as having audio.
                                if (!fromMyDesign || createOwnSelected) {

                                    File bgVideo = FileUtils3.toFile(audioPath2);
                                    audioInfo.setPath(audioPath2);

                                    // hasAudio is only ever set to true in this method, never
                                    // cleared, so a true from an earlier load carries over.
                                    if (hasVideoTrack(bgVideo.getAbsolutePath())) {
                                        hasAudio = true;
                                    } else {
                                        // When hasVideoTrack reports false, a temp_music.mp3 in
                                        // the app folder, if present, becomes the audio. If it is
                                        // absent, audioUrl and hasAudio are left as they were.
                                        String audioPath = FileUtils3.getOfflineFilePath(activity, "temp_music.mp3", BusinessCardApplication.appFolderName);
                                        if (!audioPath.isEmpty() && FileUtils3.fileExists(audioPath)) {
                                            audioUrl = FileUtils3.toFileUri(audioPath);
                                            hasAudio = true;
                                        }
                                    }

                                } else {
                                    hasAudio = true;
                                }
                                loadVideoDuration(audioPath2, true, false);

                            } else {

                                loadBackgroundImage(backgroundImage, audioPath2);

                            }
                        } else {
                            // With no background image, the bitmap is cleared and a non-empty
                            // colour is applied. Color.parseColor throws on a malformed string,
                            // and the outer catch then skips every sticker layer.
                            backgroundImage.setImageBitmap(null);
                            if (item.getBackgroundJson().getBackgroundColor() != null && !item.getBackgroundJson().getBackgroundColor().isEmpty()) {
                                backgroundImage.setBackgroundColor(Color.parseColor(item.getBackgroundJson().getBackgroundColor()));
                            }
                        }
                    }

                    // The preview is taken from canvasView, not from item.
                    if (canvasView != null) {
                        if (canvasView.getSampleImg() != null && canvasView.getSampleImg().length() > 0) {
                            if (canvasView.getSampleImg().startsWith("http://") ||
                                    canvasView.getSampleImg().startsWith("https://") ||
                                    canvasView.getSampleImg().startsWith("file://")) {

                                loadMediaPreview(canvasView.getSampleImg());
                            } else {
                                if (canvasView.getIsOffline() == 0) {
                                    loadMediaPreview(ApiConfig.resourceFolderUrl + canvasView.getSampleImg());
                                } else {
                                    loadMediaPreview(canvasView.getSampleImg());
                                }
                                // previewImage2 is hidden only for bare names; absolute URIs leave
                                // its visibility alone.
                                previewImage2.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The design size is the coordinate space for every sticker position below.
                    float currentWidth = item.getWidth();
                    float currentHeight = item.getHeight();

                    // A zero size would divide by zero in the aspect ratio. This return skips the
                    // shake animation and the undo push, unlike the catch path.
                    if (currentWidth == 0 || currentHeight == 0) {
                        showErrorMessage(getString(R.string.err_process_img));
                        return;
                    }

                    imageStickerView.setBaseSize(currentWidth, currentHeight);
                    stickerView.setBaseSize(currentWidth, currentHeight);
                    textStickerView.setBaseSize(currentWidth, currentHeight);
                    // Ratio is width over height, e.g. 1080 x 1920 gives 0.5625.
                    cardView.setAspectRatio(((float) currentWidth / currentHeight), currentWidth, currentHeight);

                    // Image stickers. An entry that is null or has an empty path is skipped and
                    // consumes no id.
                    if (item.getImageStickerJson() != null) {
                        ArrayList<ImageSticker> arr = item.getImageStickerJson();
                        if (arr != null && arr.size() > 0) {
                            arr.toString();

                            for (final ImageSticker img : arr) {
                                if (img != null && img.getImageStickerImage() != null && img.getImageStickerImage().length() > 0) {
                                    final float width = img.getWidth();
                                    final float height = img.getHeight();

                                    final float xPos = img.getXPos();
                                    final float yPos = img.getYPos();
                                    final double angle = img.getAngle();

                                    //========================Image_Emoji_Sticker==================================================================================
                                    if (img.getImageStickerImage().startsWith("file://")) {
                                        Bitmap loadedBitmap;
                                        loadedBitmap = BitmapFactory.decodeFile(img.getImageStickerImage().replace("file://", ""));
                                        backgroundBitmap = ErrorUtils.scaleBitmap(loadedBitmap, width, height);

                                        // A bitmap that could not be produced adds no sticker and
                                        // consumes no id.
                                        if (backgroundBitmap != null) {
                                            Drawable drawable = new BitmapDrawable(getResources(), backgroundBitmap);
                                            EmojiSticker imageSticker = new EmojiSticker(drawable);
                                            stickerIndex++;
                                            if (clipboardItem != null) {
                                                // The id is written to the clipboardItem entry at
                                                // the same index. indexOf returns the first equal
                                                // entry, so equal duplicates in arr all map to the
                                                // first index.
                                                clipboardItem.getImageStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                            }

                                            imageSticker.setImagePath(img.getImageStickerImage());
                                            imageSticker.applyOpacity(img.getOpacity());
                                            // Placement rule, repeated in every branch below. With
                                            // getFreshAppInstall() == 1, isZeroMatrix true goes to
                                            // addStickerAbsolute and false to addStickerAt.
                                            // Otherwise isZeroMatrix true goes to
                                            // addStickerAbsolute unless the sticker is re-edited,
                                            // and false always goes to addStickerAt.
                                            if (PrefsManager.getInstance().getFreshAppInstall() == 1) {
                                                if (isZeroMatrix(img.getValues())) {
                                                    imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                } else {
                                                    imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                }
                                            } else {
                                                if (isZeroMatrix(img.getValues())) {
                                                    if (img.getReEdited()) {
                                                        imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                    } else {
                                                        imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                    }
                                                } else {
                                                    imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                }
                                            }
                                        }
                                    } else {
                                        if (img.getImageStickerImage().startsWith("http://") ||
                                                img.getImageStickerImage().startsWith("https://") ||
                                                img.getImageStickerImage().startsWith("file://")) {
                                            ((ImageLoader) requestManager).loadImage(null, img.getImageStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    // The sticker is built here, when the resource is
                                                    // ready. If this runs after initFrontCard has moved
                                                    // on, the sticker gets a later id than stickers
                                                    // added synchronously, so ids need not follow list
                                                    // order.
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                                        stickerIndex++;
                                                        if (clipboardItem != null) {
                                                            clipboardItem.getImageStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                        }

                                                        imageSticker.imagePath = img.getImageStickerImage();
                                                        imageSticker.setOpacity(img.getOpacity());
                                                        if (PrefsManager.getInstance().getFreshAppInstall() == 1) {
                                                            if (isZeroMatrix(img.getValues())) {
                                                                imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            } else {
                                                                imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            }
                                                        } else {
                                                            if (isZeroMatrix(img.getValues())) {
                                                                if (img.getReEdited()) {
                                                                    imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                } else {
                                                                    imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            } else {
                                                                imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            }
                                                        }

                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new ImageTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, ImageTransition transition) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, Priority.IMMEDIATE);
                                        } else {
                                            // Bare names load from ApiConfig.resourceFolderUrl
                                            // when online and from the app assets when offline.
                                            if (item.getIsOffline() == 0) {
                                                ((ImageLoader) requestManager).loadImage(null, ApiConfig.resourceFolderUrl + img.getImageStickerImage(), new RequestListener() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                        Drawable drawable = (Drawable) resource;

                                                        try {
                                                            EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                                            stickerIndex++;
                                                            if (clipboardItem != null) {
                                                                clipboardItem.getImageStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                            }

                                                            imageSticker.imagePath = img.getImageStickerImage();
                                                            imageSticker.setOpacity(img.getOpacity());
                                                            if (PrefsManager.getInstance().getFreshAppInstall() == 1) {
                                                                if (isZeroMatrix(img.getValues())) {
                                                                    imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                } else {
                                                                    imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            } else {
                                                                if (isZeroMatrix(img.getValues())) {
                                                                    if (img.getReEdited()) {
                                                                        imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                    } else {
                                                                        imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                    }
                                                                } else {
                                                                    imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            }

                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }
                                                }, new ImageTarget() {
                                                    @Override
                                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                                        Drawable drawable = (Drawable) resource;
                                                    }
                                                }, Priority.IMMEDIATE);
                                            } else {
                                                // Offline bare names are asset paths.
                                                InputStream stream = activity.getAssets().open(img.getImageStickerImage());
                                                Drawable drawable = Drawable.createFromStream(stream, null);
                                                EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                                stickerIndex++;
                                                if (clipboardItem != null) {
                                                    clipboardItem.getImageStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                }
                                                imageSticker.setImagePath(img.getImageStickerImage());
                                                imageSticker.applyOpacity(img.getOpacity());
                                                if (PrefsManager.getInstance().getFreshAppInstall() == 1) {
                                                    if (isZeroMatrix(img.getValues())) {
                                                        // The last argument is true only for stickers opened
                                                        // from assets, in this layer and in the emoji layer.
                                                        imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    } else {
                                                        imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    }
                                                } else {
                                                    if (isZeroMatrix(img.getValues())) {
                                                        if (img.getReEdited()) {
                                                            imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                        } else {
                                                            imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                        }
                                                    } else {
                                                        imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    }
                                                }
                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }

                    //========================Emoji_Sticker==================================================================================
                    if (item.getStickerJson() != null) {
                        // Emoji stickers follow the same path resolution, id rule and placement
                        // rule as image stickers.
                        ArrayList<StickerData> arr = item.getStickerJson();
                        if (arr != null && arr.size() > 0) {
                            arr.toString();

                            for (final StickerData img : arr) {
                                if (img != null && img.getStickerImage() != null && img.getStickerImage().length() > 0) {
                                    final float width = img.getWidth();
                                    final float height = img.getHeight();

                                    final float xPos = img.getXPos();
                                    final float yPos = img.getYPos();
                                    final double angle = img.getAngle();

                                    //========================Emoji_Sticker==================================================================================
                                    if (img.getStickerImage().startsWith("file://")) {
                                        Bitmap loadedBitmap;
                                        loadedBitmap = BitmapFactory.decodeFile(img.getStickerImage().replace("file://", ""));

                                        // createBitmap(source) gives an immutable bitmap, possibly
                                        // the same object as the source. Unlike image stickers, no
                                        // scaling is done here; the size goes to the sticker
                                        // instead.
                                        stickerBitmap = loadedBitmap != null ? Bitmap.createBitmap(loadedBitmap) : null;
                                        if (stickerBitmap != null) {
                                            Drawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
                                            EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                            stickerIndex++;
                                            if (clipboardItem != null) {
                                                clipboardItem.getStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                            }

                                            imageSticker.setImagePath(img.getStickerImage());
                                            imageSticker.setOpacity(img.getOpacity());
                                            // The colour-change flag is written back onto the
                                            // item's own StickerData as well as onto the sticker.
                                            // A null or empty colour means no tint.
                                            img.setStickerColorChange(!(img.getColor() == null || img.getColor().isEmpty()));

                                            imageSticker.setColorChange(!(img.getColor() == null || img.getColor().isEmpty()));
                                            imageSticker.setVisible(img.getStickerVisible());

                                            if (img.getColor() != null && !img.getColor().isEmpty()) {
                                                img.getColor();
                                                // The stored colour is first converted by
                                                // AppUtils.toColorString. A value parseColor rejects
                                                // throws, which the outer catch handles here and the
                                                // inner catch handles in the load callbacks.
                                                imageSticker.setColor(Color.parseColor(AppUtils.normalizeColor(img.getColor())));
                                            }
                                            if (PrefsManager.getInstance().getFreshAppInstall() == 1) {
                                                if (isZeroMatrix(img.getValues())) {
                                                    stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                } else {
                                                    stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                }
                                            } else {
                                                if (isZeroMatrix(img.getValues())) {
                                                    if (img.getReEdited()) {
                                                        stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                    } else {
                                                        stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);

                                                    }
                                                } else {
                                                    stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                }
                                            }
                                        }
                                    } else {

                                        if (img.getStickerImage().startsWith("http://") ||
                                                img.getStickerImage().startsWith("https://") ||
                                                img.getStickerImage().startsWith("file://")) {
                                            ((ImageLoader) requestManager).loadImage(null, img.getStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                                        stickerIndex++;
                                                        if (clipboardItem != null) {
                                                            clipboardItem.getStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                        }

                                                        imageSticker.imagePath = img.getStickerImage();
                                                        imageSticker.setOpacity(img.getOpacity());
                                                        img.setStickerColorChange(!(img.getColor() == null || img.getColor().isEmpty()));

                                                        imageSticker.colorChange = !(img.getColor() == null || img.getColor().isEmpty());
                                                        imageSticker.stickerVisible = img.getStickerVisible();

                                                        if (img.getColor() != null && !img.getColor().isEmpty()) {
                                                            img.getColor();
                                                            imageSticker.color = Color.parseColor(AppUtils.normalizeColor(img.getColor()));
                                                        }

                                                        if (PrefsManager.getInstance().getFreshAppInstall() == 1) {
                                                            if (isZeroMatrix(img.getValues())) {
                                                                stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            } else {
                                                                stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            }
                                                        } else {
                                                            if (isZeroMatrix(img.getValues())) {
                                                                if (img.getReEdited()) {
                                                                    stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                } else {
                                                                    stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            } else {
                                                                stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            }
                                                        }

                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new ImageTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, ImageTransition transition) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, Priority.IMMEDIATE);
                                        } else {
                                            if (item.getIsOffline() == 0) {
                                                ((ImageLoader) requestManager).loadImage(null, ApiConfig.resourceFolderUrl + img.getStickerImage(), new RequestListener() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                        Drawable drawable = (Drawable) resource;
                                                        try {
                                                            EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                                            stickerIndex++;
                                                            if (clipboardItem != null) {
                                                                clipboardItem.getStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                            }

                                                            imageSticker.imagePath = img.getStickerImage();
                                                            imageSticker.setOpacity(img.getOpacity());

                                                            img.setStickerColorChange(!(img.getColor() == null || img.getColor().isEmpty()));

                                                            imageSticker.colorChange = !(img.getColor() == null || img.getColor().isEmpty());
                                                            imageSticker.stickerVisible = img.getStickerVisible();
                                                            if (img.getColor() != null && !img.getColor().isEmpty()) {
                                                                img.getColor();
                                                                imageSticker.color = Color.parseColor(AppUtils.normalizeColor(img.getColor()));
                                                            }
                                                            if (PrefsManager.getInstance().getFreshAppInstall() == 1) {
                                                                if (isZeroMatrix(img.getValues())) {
                                                                    stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                } else {
                                                                    stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            } else {
                                                                if (isZeroMatrix(img.getValues())) {
                                                                    if (img.getReEdited()) {
                                                                        stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                    } else {
                                                                        stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                    }
                                                                } else {
                                                                    stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            }
                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }
                                                }, new ImageTarget() {
                                                    @Override
                                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                                        Drawable drawable = (Drawable) resource;
                                                    }
                                                }, Priority.IMMEDIATE);
                                            } else {
                                                InputStream stream = activity.getAssets().open(img.getStickerImage());
                                                Drawable drawable = Drawable.createFromStream(stream, null);

                                                // Unlike every other branch, no width and height are
                                                // passed to the sticker here.
                                                EmojiSticker imageSticker = new EmojiSticker(drawable);
                                                stickerIndex++;
                                                if (clipboardItem != null) {
                                                    clipboardItem.getStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                }
                                                imageSticker.setImagePath(img.getStickerImage());
                                                imageSticker.setOpacity(img.getOpacity());

                                                img.setStickerColorChange(!(img.getColor() == null || img.getColor().isEmpty()));

                                                imageSticker.setColorChange(!(img.getColor() == null || img.getColor().isEmpty()));
                                                imageSticker.setVisible(img.getStickerVisible());
                                                if (img.getColor() != null && !img.getColor().isEmpty()) {
                                                    img.getColor();
                                                    imageSticker.setColor(Color.parseColor(AppUtils.normalizeColor(img.getColor())));
                                                }
                                                if (PrefsManager.getInstance().getFreshAppInstall() == 1) {
                                                    if (isZeroMatrix(img.getValues())) {
                                                        stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    } else {
                                                        stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    }
                                                } else {
                                                    if (isZeroMatrix(img.getValues())) {
                                                        if (img.getReEdited()) {
                                                            stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                        } else {
                                                            stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                        }
                                                    } else {
                                                        stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    }
                                                }

                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }


                    //========================Add Text Sticker==================================================================================
                    if (item.getTextJson() != null) {
                        // Text stickers. Entries that are null or have empty text are skipped and
                        // consume no id.
                        ArrayList<TextJson> txtJsons = item.getTextJson();
                        for (TextJson json : txtJsons) {

                            if (json != null && json.getText() != null && json.getText().length() > 0) {
                                // If either position is missing, the stored matrix is applied as
                                // is, with no scaling to the design size. Matrix.setValues needs
                                // at least 9 values and throws on fewer.
                                if (json.getXPos() == null || json.getYPos() == null) {
                                    Sticker textSticker = createTextSticker(json);
                                    Matrix matrix = new Matrix();
                                    matrix.setValues(json.getValues());
                                    textSticker.setMatrix(matrix);

                                    stickerIndex++;
                                    if (clipboardItem != null) {
                                        // Same parallel-list rule as for image stickers:
                                        // clipboardItem's text list must match the item's.
                                        clipboardItem.getTextJson().get(txtJsons.indexOf(json)).setId(stickerIndex);
                                    }
                                    textStickerView.addSticker(textSticker, stickerIndex);
                                    matrix.toString();
                                } else {
                                    json.toString();

                                    // With both positions present, the sticker is placed by
                                    // position and angle relative to the design size; unboxing is
                                    // safe because the nulls were handled above.
                                    TextSticker textSticker = createTextSticker(json);
                                    final float xPos = json.getXPos();
                                    final float yPos = json.getYPos();
                                    final double angle = json.getAngle();
                                    stickerIndex++;
                                    if (clipboardItem != null) {
                                        clipboardItem.getTextJson().get(txtJsons.indexOf(json)).setId(stickerIndex);
                                    }


                                    textStickerView.addTextSticker(textSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, angle);
                                }
                            }
                        }
                    }


                } catch (Throwable th) {
                    th.printStackTrace();
                    showErrorMessage(getString(R.string.err_process_img));
                }
                // Runs after a successful load and after a caught error, but not after the
                // zero-size return.
                playShakeAnimation();
                if (clipboardItem != null) {
                    clipboardItem.toString();
                    // The object itself is stored, so ids written later by load callbacks also
                    // change this undo entry.
                    undoStack.add(clipboardItem);
                }
            }
        }
    }

    public boolean fullRefresh;

    public int animationEndSecond;
    public int videoDurationSeconds;
    public int savedPosition;
    public NotificationCompat.Builder progressHelper;
    public boolean isStickerAnimating;
    public ImageView btnMenu;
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
            // With refreshFragment the open TextToolFragment reapplies the bundle; otherwise only
            // its textJson field is replaced.
            if (refreshFragment) {
                Bundle bundle = new Bundle();
                // The bundle is filled only while the activity is alive; otherwise it stays empty.
                if (AppUtils.isContextAlive(activity)) {
                    bundle.putSerializable("text_sticker", newText);
                }
                FragmentManager supportFragmentManager =
                        getLifecycleActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    // The fragment is found by its class name, the same string
                    // addFragmentWithAnimation passes along with the fragment.
                    TextToolFragment fragment =
                            (TextToolFragment) supportFragmentManager.findFragmentByTag(TextToolFragment.class.getName());
                    if (fragment != null) {
                        fragment.updateArguments(bundle);
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                if (AppUtils.isContextAlive(activity)) {
                    bundle.putSerializable("text_sticker", newText);
                }

                FragmentManager supportFragmentManager =
                        getLifecycleActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    TextToolFragment fragment =
                            (TextToolFragment) supportFragmentManager.findFragmentByTag(TextToolFragment.class.getName());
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

            // Same split as for text: refresh the open StickerOptionsFragment, or only replace its
            // stickerData.
            if (refreshFragment) {
                Bundle bundle = new Bundle();
                if (AppUtils.isContextAlive(activity)) {
                    bundle.putSerializable("logo_sticker", newSticker);
                }

                FragmentManager supportFragmentManager =
                        getLifecycleActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    StickerOptionsFragment fragment =
                            (StickerOptionsFragment) supportFragmentManager.findFragmentByTag(StickerOptionsFragment.class.getName());
                    if (fragment != null) {
                        fragment.updateArguments(bundle);
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                if (AppUtils.isContextAlive(activity)) {
                    bundle.putSerializable("logo_sticker", newSticker);
                }

                FragmentManager supportFragmentManager =
                        getLifecycleActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    StickerOptionsFragment fragment =
                            (StickerOptionsFragment) supportFragmentManager.findFragmentByTag(StickerOptionsFragment.class.getName());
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
                loadVideoSource(audioPath2, true, true);
            } else {
                refreshPartial(this);
                loadVideoSource(audioPath2, true, true);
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
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null &&
                            fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    } else {
                        getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }

                FragmentManager supportFragmentManager =
                        getLifecycleActivity().getSupportFragmentManager();

                if (supportFragmentManager != null) {
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.bottom_to_top_enter_anim,
                            R.anim.bottom_to_top_exit_anim);
                    transaction.addToBackStack(targetFragment.getClass().getName());

                    transaction.replace(R.id.layoutTextFragment,
                            targetFragment, targetFragment.getClass().getName());

                    transaction.commitAllowingStateLoss();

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
                    instanceof EmojiSticker && selectedType == imageStickerType) {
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
                DesignData item = createCopy(clipboardItem);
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
                                this.swapValues(modifiedStickers,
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
        launcher.sessionToken = adSource;
        launcher.isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        launcher.showVideo = true;
        launcher.showPromo = true;
        launcher.inHouseAdsListener = this;
        // The result comes back with request code 111.
        AdLauncher.getInstance().launch(null, this, 111);
    }

    // The layer list is rebuilt by refreshLayers; the layer button then follows its size.
    public final void refreshStickerList() {
        refreshLayers();
    }

    public final void onLayersRefreshed() {
        updateLayerButton();
    }

    public static void resetUiAsync(VideoEditorFragment fragment) {
        updateUiAsync(fragment);
    }

    public final void createPlaybackTimer() {
        // The seek bar counts whole seconds: a 15 s video gives max 15 and a 15000 ms timer
        // ticking every 1000 ms.
        seekBar.setMax(videoDurationSeconds);
        seekBar.getMax();
        // Seconds elapsed; an array so the timer callbacks can update it
        final int[] elapsed = {0};
        // The duration is multiplied as int, which stays exact up to 2,147,483 seconds.
        countDownTimer = new PlaybackTimer(videoDurationSeconds * 1000, 1000L) {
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
                startCountDownTimer();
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
                    activity.runOnUiThread(new TimerTickRunnable(VideoEditorFragment.this));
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

    /**
     * Export progress runs from 50 to 100 here: the bar starts half full, and progress read from
     * the FFmpeg log fills the rest. While running it is capped at 98, so only a zero return code
     * shows 100.
     */
    public final void processVideo(String[] cmd, final String filePath) {
        Arrays.toString(cmd);
        exportState = defaultMode;
        hasChanges = true;
        hideDefaultProgressBar();
        exportProgress = 50;
        Config.resetStatistics();
        prepareExport();
        resetCounters();
        startTime = System.currentTimeMillis();
        Config.enableLogCallback(new LogCallback() {
                    @Override
                    public void apply(LogMessage logMessage) {
                        // Log callbacks are posted to the main thread before they touch fields and
                        // views.
                        MainThread.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        hasChanges = true;
                                        int progressResult =
                                                parseFfmpegProgress(
                                                        VideoEditorFragment.this, logMessage.text);
                                        // Progress only moves forward. A log line parsed as 30
                                        // shows 80; a later line parsed as 20 (70) is ignored.
                                        if ((progressResult + 50) > exportProgress) {
                                            exportProgress = progressResult + 50;
                                            updateExportProgress(
                                                    VideoEditorFragment.this,
                                                    exportProgress > 98 ? 98 : exportProgress);
                                        }
                                    }
                                });
                    }
                });
        FFmpeg.executeAsync(
                cmd,
                new ExecuteCallback() {
                    @Override
                    public void apply(long executionId, int returnCode) {
                        // Return code 0 is success; only here is the file at filePath deleted and
                        // the result at outputPath handed to DownloadVideoTask.
                        if (returnCode == 0) {
                            // exportProgress goes back to its starting value of 50 while the bar
                            // is set to 100 directly.
                            exportProgress = 50;
                            updateExportProgress(VideoEditorFragment.this, 100);
                            exportCancelled = false;
                            dismissExportDialog(VideoEditorFragment.this);
                            FileUtils3.deleteFile(filePath);
                            endTime = System.currentTimeMillis();
                            new DownloadVideoTask().execute(new String[]{outputPath});
                        } else if (returnCode == 255) {
                            exportProgress = 0;
                            exportCancelled = false;
                        } else {
                            Config.getLastCommandOutput();
                            exportProgress = 50;
                            dismissExportDialog(VideoEditorFragment.this);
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

    public static LayerPosition getLayerPosition(VideoEditorFragment fragment) {
        return fragment.currentLayer;
    }

    // A watermark reward dated today is still active
    public final boolean isWatermarkFree() {
        return !isWatermarkRewardExpired();
    }

    public final void onWatermarkFree() {
        watermarkRemoved = true;
        updateWatermark(true, true);
    }

    public final void showWatermarkAd() {
        showWatermarkRemoveDialog();
    }

    public final void showError(String message) {
        showSnackbar(message);
    }

    public final void showErrorMessage(String message) {
        showSnackbar(message);
    }

    public final void showSnackbarMessage(String message) {
        showSnackbar(message);
    }

    public final void showLockMessage(String message) {
        showSnackbar(message);
    }

    // Undo and redo stay disabled while a refresh changes the views, as for a history job.
    public final void beginRefresh() {
        updateUiAsync(this);
    }

    // The undo and redo buttons follow the stack sizes again once the refresh is done.
    public final void endRefresh() {
        refreshUiAsync(this);
    }

    // Every sticker view is redrawn and the layer list rebuilt.
    public final void refreshAllViews() {
        if (imageStickerView != null) {
            imageStickerView.refresh();
        }
        if (stickerView != null) {
            stickerView.refresh();
        }
        if (textStickerView != null) {
            textStickerView.refresh();
        }
        refreshStickerList();
    }

    // Only the sticker views holding a selection are redrawn.
    public final void refreshSelectedViews() {
        StickerView[] views = {imageStickerView, stickerView, textStickerView};
        for (StickerView view : views) {
            if (view != null && view.getCurrentSticker() != null) {
                view.refresh();
            }
        }
    }

    // Animated stickers (GIF drawables and other Animatable drawables) of the three sticker views
    public final ArrayList<Sticker> getAnimatedStickers() {
        ArrayList<Sticker> animated = new ArrayList<>();
        StickerView[] views = {imageStickerView, stickerView, textStickerView};
        for (StickerView view : views) {
            if (view != null) {
                for (Sticker sticker : view.getAllSticker()) {
                    if (sticker != null && sticker.getDrawable() instanceof android.graphics.drawable.Animatable) {
                        animated.add(sticker);
                    }
                }
            }
        }
        return animated;
    }

    public final void playStickerAnimation() {
        for (Sticker sticker : getAnimatedStickers()) {
            android.graphics.drawable.Animatable animatable = (android.graphics.drawable.Animatable) sticker.getDrawable();
            if (!animatable.isRunning()) {
                animatable.start();
            }
        }
        isStickerAnimating = true;
    }

    public final void stopStickerAnimation() {
        for (Sticker sticker : getAnimatedStickers()) {
            android.graphics.drawable.Animatable animatable = (android.graphics.drawable.Animatable) sticker.getDrawable();
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
        isStickerAnimating = false;
    }

    // Stopped stickers go back to their first frame.
    public final void resetStickerAnimation() {
        for (Sticker sticker : getAnimatedStickers()) {
            if (sticker.getDrawable() instanceof pl.droidsonroids.gif.GifDrawable) {
                ((pl.droidsonroids.gif.GifDrawable) sticker.getDrawable()).seekToFrame(0);
            }
        }
        refreshAllViews();
    }

    // The counterpart of pauseVideo: both players and the playback timer go on.
    public final void playVideo() {
        if (VideoPlayerManager.getInstance().player != null) {
            VideoPlayerManager.getInstance().setPlayWhenReady(true);
            playButton.setImageResource(R.drawable.ic_editor_play);
        }
        startCountDownTimer();
        SimpleExoPlayer simpleExoPlayer = exoPlayer;
        if (simpleExoPlayer != null) {
            playWhenReady = true;
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.play();
            playButton.setImageResource(R.drawable.ic_editor_play);
        }
    }

    // The export dialog and its notification are opened once and reused by later passes.
    public final void prepareExport() {
        if (exportDialog == null || !exportDialog.isShowing()) {
            showExportDialog();
        }
        if (notificationBuilder == null) {
            startExportNotification();
        }
        refreshExportDialog();
    }

    // The dialog's percentage text follows its bar.
    public final void refreshExportDialog() {
        if (percentageText == null) {
            percentageText = txtProgress;
        }
        if (exportProgressBar != null && percentageText != null) {
            percentageText.setText(exportProgressBar.getProgress() + "%");
        }
    }

    public final void resetCounters() {
        resetExportFiles();
        resetExportCounters();
    }

    // The run's times and cancel flag start afresh.
    public final void resetExportCounters() {
        startTime = 0L;
        endTime = 0L;
        exportCancelled = false;
    }

    // A file left at the output path from an earlier run is removed, so FFmpeg does not stop on it.
    public final void resetExportFiles() {
        if (outputPath != null && !outputPath.isEmpty() && new File(outputPath).exists()) {
            FileUtils3.deleteFile(outputPath);
        }
    }

    // After a failed export the editor is usable again: no dialog, no notification, layers back on.
    public final void restoreEditorUi() {
        dismissExportDialog(this);
        cancelExportNotification();
        setHardwareLayers(true);
        exportCancelled = false;
    }

    // The audio button shows whether an audio file is chosen.
    public final void refreshAudioView() {
        boolean hasAudioFile = audioInfo != null && audioInfo.currentPath != null && !audioInfo.currentPath.isEmpty();
        if (audioButton != null) {
            audioButton.setImageResource(hasAudioFile ? R.drawable.ic_editor_audio : R.drawable.ic_editor_audio_mute);
        }
    }

    // 1 turns the audio on, anything else mutes it.
    public final void setAudioMode(int mode) {
        setAudioEnabled(mode == 1);
    }

    public final void setEditMode(int mode) {
        editMode = mode;
    }

    // The seek bar follows the template length; a non-empty label is shown as the current time.
    public final void updateTimeline(String label) {
        if (seekBar != null) {
            SetSeekBar(templateDuration);
        }
        if (label != null && !label.isEmpty() && currentTimeText2 != null) {
            currentTimeText2.setText(label);
        }
    }

    public final TextSticker getSelectedTextSticker() {
        if (textStickerView != null && textStickerView.getCurrentSticker() instanceof TextSticker) {
            return (TextSticker) textStickerView.getCurrentSticker();
        }
        return null;
    }

    // Clears the gradient before a picked colour is applied.
    @Override
    public void resetTextStyle() {
        applyTextStyle(null);
    }

    @Override
    public void toggleStrike() {
        TextSticker sticker = getSelectedTextSticker();
        if (sticker != null) {
            sticker.textPaint.setStrikeThruText(!sticker.textPaint.isStrikeThruText());
            sticker.refreshText();
            textStickerView.invalidate();
            applyStickerAction(9, sticker);
        }
    }

    // The duration dialog's add-music button: the same music options as the music button.
    @Override
    public void duplicateText() {
        if (btnMusic != null) {
            onClick(btnMusic);
        }
    }

    // The selected sticker moves to the top layer of its view.
    @Override
    public void bringToFront() {
        StickerView[] views = {textStickerView, stickerView, imageStickerView};
        for (StickerView view : views) {
            if (view != null && view.getCurrentSticker() != null) {
                view.moveLayer(view.stickers.indexOf(view.getCurrentSticker()), view.stickers.size() - 1);
                refreshStickerList();
                return;
            }
        }
    }

    @Override
    public void setLetterSpacing(float value) {
        TextSticker sticker = getSelectedTextSticker();
        if (sticker != null) {
            sticker.letterSpacing = value;
            sticker.textPaint.setLetterSpacing(0.02f * value);
            sticker.refreshText();
            textStickerView.invalidate();
            applyStickerAction(9, sticker);
        }
    }

    @Override
    public void flipHorizontal() {
        Sticker sticker = selectedSticker;
        if (sticker != null) {
            sticker.flippedHorizontally = !sticker.flippedHorizontally;
            refreshSelectedViews();
        }
    }

    // The duration dialog reports a new template length.
    @Override
    public void flipVertical() {
        onDurationChanged();
    }

    // The same step back as the undo button.
    @Override
    public void undoEdit() {
        if (btnUndo != null) {
            onClick(btnUndo);
        }
    }

    // From TextInputDialog: new text becomes a new text sticker; an update replaces the selected one's text.
    public void onTextInput(String text, boolean isUpdate) {
        if (textStickerView == null) {
            return;
        }
        if (isUpdate) {
            TextSticker sticker = getSelectedTextSticker();
            if (sticker != null) {
                sticker.text = text;
                sticker.refreshText();
                textStickerView.invalidate();
                applyStickerAction(9, sticker);
            }
        } else {
            stickerIndex++;
            TextSticker sticker = createTextSticker(createTextSticker(text));
            textStickerView.addSticker(sticker, stickerIndex);
            applyStickerAction(8, sticker);
        }
    }
}

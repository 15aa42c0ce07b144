/*
 * Shows a template's sample preview and turns a tap on Edit into a fully prepared design that is
 * handed to an editor screen. Design data comes from the launch intent for offline or re-edited
 * designs, or from the server through fetchDesign, which can first obtain a guest session token.
 * The flow then runs prepareFontsAndSave, which resolves or downloads fonts and updates the stored
 * row. Next, downloadAssets caches images under cacheDirectory/jsonId, and onImageDownloaded
 * rewrites the design's paths to local file URIs and preloads them. Finally finishLoading stores a
 * new design and opens a picker or the editor. Paid templates are gated behind a purchase dialog
 * and a rewarded ad. The shared download counters and imageUrls tie these steps together.
 */
package com.ui.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.view.MaxHeightLinearLayout;
import com.ui.view.MyCardView;
import com.ui.view.fab.FloatingActionButton;
import com.ui.view.fab.FloatingActionMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountDatabaseUtils;
import unnamed.AdManager2;
import androidx.appcompat.app.AlertDialog;
import unnamed.ApiConfig;
import unnamed.ApiError;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CardRepository;
import unnamed.CatalogRequest;
import unnamed.CloseClickListener3;
import unnamed.ConfirmDialogFragment;
import unnamed.ConnectivityClickListener;
import androidx.core.content.ContextCompat;
import unnamed.DesignData;
import unnamed.DesignResponse;
import unnamed.DialogButtonListener;
import unnamed.DownloadListener;
import unnamed.DownloadRequest;
import unnamed.DownloadTask2;
import unnamed.EditActivityCallback;
import unnamed.ErrorUtils;
import unnamed.ExternalVideoImportCallback;
import unnamed.FileStorage;
import unnamed.FileUtils3;
import unnamed.FontFamily;
import unnamed.FontItem;
import unnamed.FontManager;
import unnamed.FontResponse2;
import unnamed.GsonRequest;
import unnamed.Helpers;
import unnamed.ImageLoadFailedListener;
import unnamed.ImageLoadedListener;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.ImagePickerConfig;
import unnamed.ImagePickerLauncher;
import unnamed.ImageSticker;
import com.bumptech.glide.Priority;
import unnamed.MediaLoader;
import unnamed.MediaSelection;
import unnamed.PanelCallback;
import unnamed.ParcelableItem;
import unnamed.PrefsManager;
import unnamed.PreviewLoadListener;
import unnamed.ProgressImageListener;
import unnamed.PurchaseClickListener;
import unnamed.RetryAdCallback;
import unnamed.RewardedAdManager;
import unnamed.DownloadStore;
import unnamed.SessionResponse2;
import unnamed.SettingsDialogListener;
import unnamed.StickerData;
import unnamed.TextJson;
import unnamed.VideoPicker;
import unnamed.VolleyQueue;

/**
 * Serves as the click handler for every button on the screen, and as the listener for the rewarded
 * ad flow. It is also FontManager's download listener, so FontManager calls back into
 * onFontsDownloaded or onError after downloadFonts.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, RetryAdCallback, RewardedAdManager.RewardedAdListener, FontManager.FontDownloadListener {

    /**
     * isOffline 1 means the design came with the intent, and reEditId -1 means a new design rather
     * than a stored one. editorType 1 picks images and 2 picks a video. totalDownloads,
     * downloadedCount and finishedCount track the first (network) phase. totalStickerDownloads,
     * stickerDoneCount and completedCount track the second (bitmap preload) phase. isFree and
     * sampleFree both 0 mark a paid template.
     */
    public int orientation = ApiConfig.initialPage, jsonId, isOffline, reEditId, isFree, editorType = 1, totalDownloads = 0, totalStickerDownloads = 0, stickerDoneCount = 0, downloadedCount = 0, finishedCount = 0, completedCount = 0, sampleFree;
    public boolean fromMyDesignFlag;
    /**
     * Set in onCreate to the storage root plus the templates folder. Each design's files go in a
     * subfolder named after jsonId.
     */
    public String cacheDirectory = "";
    public String sampleImage;
    public float sampleWidth, sampleHeight;
    public ImageView closeButton, frontCardImage, playVideoIcon, previewFailedIcon, wallpaperImage, proTagImage;
    public LinearLayout editButton, retryButton;
    public ProgressBar progressBar, rewardRetryProgress;
    public TextView textShareButton, previewFailedText;
    public FrameLayout bannerAdContainer;
    public View disableView;
    public MyCardView frontCardView;
    public MaxHeightLinearLayout clickContainer;
    public RelativeLayout previewFailedLayout, previewNotGeneratedLayout;
    public CardRepository cardRepository;
    public AccountDatabaseUtils cardDbHelper;
    public AlertDialog purchaseDialog;
    public ImageLoader2 imageLoader;
    public FileStorage fileStorage;
    public Gson gson;
    /**
     * The design being prepared, which is changed in place as it moves through the flow. Font
     * names become catalog URLs and asset names become local file URIs before it is saved and
     * passed to the editor.
     */
    public DesignData designJson;
    /**
     * Raw design JSON from the intent. It is parsed only for offline or re-edit launches, because
     * online designs arrive later from fetchDesign.
     */
    public String jsonObject;
    public VideoPicker videoPicker;
    /**
     * Its item count decides whether a paid template can still be unlocked with a rewarded ad. At
     * 15 or more items the user is sent to the sign-up screen instead.
     */
    public DownloadStore elementManager;
    /**
     * Reused by both download phases. downloadAssets fills it with remote URLs, and
     * onImageDownloaded refills it with local paths. onDestroy sets it to null, which makes
     * downloadAssets return without work.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Path of the design's sample media. An empty string blocks the share buttons and the
     * full-screen preview and shows an info dialog instead.
     */
    public String previewPath = "";
    /**
     * Set by onRewarded and checked in onRewardedAdClosed. Closing an ad without earning the
     * reward therefore unlocks nothing.
     */
    public boolean rewardEarned = false;
    public boolean fromNotification = false;
    public FloatingActionMenu shareFabMenu;
    /**
     * Kept so onDestroy can stop the endless wobble on the share menu.
     */
    private YoYo.YoYoString wobbleAnimation;
    /**
     * Receives the picked videos both from the 5333 result in onActivityResult and from the
     * editorType 2 branch in finishLoading.
     */
    public PanelCallback videoChooserListener = new PanelCallback() {
        @Override
        public void onError(String errorCause) {
        }

        @Override
        public void onVideosChosen(List<ParcelableItem> images) {
            try {
                images.size();
                // An empty selection gets a snackbar and stops here, so images.get(0) below never
                // sees an empty list.
                if (images.size() == 0) {
                    Snackbar.make(editButton, R.string.err_failed_to_pick_img, Snackbar.LENGTH_LONG).show();
                    return;
                }
                // Only the first pick is used; finishLoading also turns off multiple selection.
                final MediaSelection item = images.get(0);
                // Posted to the UI thread because it shows snackbars and starts the editor
                // activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            String selectedVideoPath = item.filePath;
                            // Only an "mp4" extension is accepted. For example "clip.mov" falls
                            // through to the "Please select valid file" snackbar.
                            if (FileUtils3.getFileExtension(selectedVideoPath).equals("mp4")) {
                                if (selectedVideoPath != null) {
                                    EditActivity.this.openEditor(designJson, selectedVideoPath);
                                } else {
                                    Toast.makeText(EditActivity.this, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Snackbar.make(editButton, "Please select valid file", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make(editButton, "Failed to choose image", Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Offers a jump to app settings after storage permission was refused. Liveness is checked
     * again before creating the dialog, because showing a dialog on a finished activity fails.
     */
    public static void showPermissionSettingsDialog(EditActivity editActivity) {
        if (AppUtils.isContextAlive(editActivity)) {
            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("Need Permissions !", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel", "");
            confirmDialogFragment.listener = new SettingsDialogListener(editActivity);
            if (AppUtils.isContextAlive(editActivity)) {
                Dialog dialog = confirmDialogFragment.createDialog(editActivity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Counts results of the second (bitmap preload) phase. stickerDoneCount counts successes and
     * completedCount counts every result. For example, with totalStickerDownloads 3, three
     * successes reach finishLoading on the third one. Two successes and one failure make
     * completedCount 3 while stickerDoneCount is 2, so the retry state is shown.
     */
    public static void onStickerImageLoaded(EditActivity editActivity, boolean success) {
        if (success) {
            int doneCount = editActivity.stickerDoneCount + 1;
            editActivity.stickerDoneCount = doneCount;
            if (editActivity.totalStickerDownloads == doneCount) {
                editActivity.finishLoading();
            }
        }
        int completed = editActivity.completedCount + 1;
        editActivity.completedCount = completed;
        if (completed == editActivity.totalStickerDownloads && editActivity.totalStickerDownloads != editActivity.stickerDoneCount) {
            editActivity.showRetryState();
        }
    }

    /**
     * Wraps the liveness check so anonymous Runnables can call it with the outer activity.
     */
    public static boolean isActivityAlive(EditActivity editActivity) {
        return AppUtils.isContextAlive(editActivity);
    }

    /**
     * First download phase: gathers every remote asset of designJson, downloads missing ones into
     * cacheDirectory/jsonId, and counts each cached or finished file through onImageDownloaded.
     * Offline and re-edited designs skip the network and go straight to finishLoading.
     */
    public void downloadAssets() {
        if(isOfflineMode() || isReEdit()) {
            finishLoading();
            return;
        }
        DesignData aspectCardData = designJson;
        // imageUrls is null only after onDestroy, so this stops a late call from working on a
        // destroyed screen.
        if(imageUrls == null) {
            return;
        }
        imageUrls.clear();
        // Counters are reset so a retry starts from zero instead of adding to an earlier attempt's
        // totals.
        totalDownloads = finishedCount = completedCount = downloadedCount = 0;
        if (aspectCardData != null) {
            if (aspectCardData.getBackgroundJson() != null && aspectCardData.getBackgroundJson().getBackgroundImage() != null && !aspectCardData.getBackgroundJson().getBackgroundImage().equals("")) {
                // The background is fetched from the video folder, while stickers, frame and
                // sample come from the resource folder.
                String backImageUrl = ApiConfig.videoFolderUrl + aspectCardData.getBackgroundJson().getBackgroundImage();
                // Spaces are encoded for the URL. For example "my bg.jpg" becomes "my%20bg.jpg"
                // after the folder URL, and the file name is decoded again when saved.
                backImageUrl = backImageUrl.replace(" ","%20");
                imageUrls.add(backImageUrl);
            }
            if (aspectCardData.getImageStickerJson() != null) {
                for (ImageSticker imageSticker : aspectCardData.getImageStickerJson()) {
                    String imagePath = ApiConfig.resourceFolderUrl + imageSticker.getImageStickerImage();
                    imagePath = imagePath.replace(" ","%20");
                    imageUrls.add(imagePath);
                }
            }
            if (aspectCardData.getStickerJson() != null) {
                for (StickerData frontItemsModel : aspectCardData.getStickerJson()) {
                    if (!frontItemsModel.getStickerImage().equals("")) {
                        String imagePath = ApiConfig.resourceFolderUrl + frontItemsModel.getStickerImage();
                        imagePath = imagePath.replace(" ","%20");
                        imageUrls.add(imagePath);
                    }
                }
            }
            if (aspectCardData.getFrameJson() != null && aspectCardData.getFrameJson().getFrameImage() != null && !aspectCardData.getFrameJson().getFrameImage().equals("")) {
                String imagePath = ApiConfig.resourceFolderUrl + aspectCardData.getFrameJson().getFrameImage();
                imagePath = imagePath.replace(" ","%20");
                imageUrls.add(imagePath);
            }
            if (aspectCardData.getSampleImg() != null && aspectCardData.getSampleImg() != null && !aspectCardData.getSampleImg().equals("")) {
                String imagePath = ApiConfig.resourceFolderUrl + aspectCardData.getSampleImg();
                imagePath = imagePath.replace(" ","%20");
                imageUrls.add(imagePath);
            }
        }
        // The total is fixed before any download starts, so the counters in onImageDownloaded
        // compare against the full count.
        totalDownloads = imageUrls.size();
        // Iterates over a copy because a cached file calls onImageDownloaded synchronously. For
        // the last asset, onImageDownloaded clears and refills imageUrls, which would break an
        // iterator over the live list.
        for (String assetUrl : new ArrayList<>(imageUrls)) {
            if(fileStorage == null) {
                continue;
            }
            // The local file name restores the spaces, so "my%20bg.jpg" is stored as "my bg.jpg".
            // That matches the unencoded name onImageDownloaded later joins to the folder.
            String assetFileName = AppUtils.getFileNameFromUrl(assetUrl).replace("%20", " ");
            fileStorage.createDirectory(cacheDirectory);
            // <cacheDirectory>/<jsonId>/
            String destinationPath = Helpers.appendIntString(new StringBuilder().append(cacheDirectory).append(File.separator), jsonId, File.separator);
            // Only files not already in the cache folder are downloaded. EditActivityCallback is
            // given the folder and name of the file it is waiting for.
            if(!fileStorage.exists(destinationPath + assetFileName)) {
                DownloadRequest assetRequest = new DownloadRequest(assetUrl, destinationPath, assetFileName);
                DownloadTask2 downloadTask2 = new DownloadTask2(assetRequest);
                downloadTask2.onProgressListener = new DownloadListener(this);
                downloadTask2.start(new EditActivityCallback(this, destinationPath, assetFileName));
                continue;
            }
            FileUtils3.ensureFileScheme(destinationPath + assetFileName);
            // A file already on disk counts as a successful download at once. If it is the last
            // one, this starts the second phase before the loop ends.
            onImageDownloaded(true);
        }
    }


    public final Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return gson;
    }

    /**
     * Without a stored session token, the guest session is refreshed first and this method is
     * called again. Otherwise it POSTs a CatalogRequest for jsonId with a Bearer header, and the
     * response feeds prepareFontsAndSave. Errors either retry with a new token or show the retry
     * state.
     */
    public void fetchDesign(int jsonId) {
        try {
            String sessionToken = PrefsManager.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                refreshTokenAndFetch(jsonId);
            } else {
                CatalogRequest catalogRequest = new CatalogRequest();
                catalogRequest.setJsonId(jsonId);
                final String requestJson = getGson().toJson(catalogRequest, CatalogRequest.class);
                final HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", "Bearer " + sessionToken);
                // Copied into a final local so the error listener can call fetchDesign again with
                // the same id.
                final int finalJsonId = jsonId;
                GsonRequest<DesignResponse> gsonRequest = new GsonRequest<>(Request.Method.POST, ApiConfig.jsonDataMethod, requestJson, DesignResponse.class, hashMap, new Response.Listener<DesignResponse>() {
                    @Override
                    public void onResponse(DesignResponse designResponse) {
                        // A response without data ends the request here without changing the
                        // loading UI.
                        if (EditActivity.this == null || designResponse.getData() == null) {
                            return;
                        }
                        // When the response has no prefix URL, a report with the request, both
                        // prefix flags and the full response is sent to Crashlytics. The folder
                        // URLs keep their previous values.
                        if (designResponse.getData().getPrefixUrl() == null || designResponse.getData().getPrefixUrl().isEmpty()) {
                            String apiName = ApiConfig.jsonDataMethod;
                            String isPrefixTagFound = designResponse.getData().getPrefixUrl() != null ? "true" : "false";
                            String isPrefixUrlEmpty = designResponse.getData().getPrefixUrl() == null || !designResponse.getData().getPrefixUrl().isEmpty() ? "false" : "true";
                            String responseJson = new Gson().toJson(designResponse, DesignResponse.class);
                            StringBuilder builder = new StringBuilder();
                            builder.append("TITLE : ");
                            builder.append("Prefix url not found");
                            builder.append("\nAPI_NAME : ");
                            builder.append(apiName);
                            builder.append("\nAPI_REQUEST : ");
                            Helpers.appendFourVoid(builder, requestJson, "\nIS_PREFIX_TAG_FOUND : ", isPrefixTagFound, "\nIS_PREFIX_URL_EMPTY : ");
                            Helpers.appendFourVoid(builder, isPrefixUrlEmpty, "\nERROR : ", "Prefix url not found", "\nAPI_RESPONSE : ");
                            String errorReport = builder.append(responseJson).toString();
                            if (FirebaseCrashlytics.getInstance() != null) {
                                Helpers.recordMessage(errorReport, FirebaseCrashlytics.getInstance());
                            }
                        } else {

                            // A non-empty prefix is saved and the three folder URLs are rebuilt
                            // from it. For example prefix P gives P + "resource/", P + "video/"
                            // and P + "fonts/". The fonts URL is used by prepareFontsAndSave and
                            // the other two by downloadAssets.
                            PrefsManager prefsManager = PrefsManager.getInstance();
                            String prefixUrl = designResponse.getData().getPrefixUrl();
                            prefsManager.editor.putString("prefix_url", prefixUrl);
                            // commit writes synchronously, so the getPrefixUrl reads on the next
                            // lines see the new value.
                            prefsManager.editor.commit();
                            ApiConfig.resourceFolderUrl = PrefsManager.getInstance().getPrefixUrl() + "resource/";
                            ApiConfig.videoFolderUrl = PrefsManager.getInstance().getPrefixUrl() + "video/";
                            ApiConfig.fontFolderUrl = PrefsManager.getInstance().getPrefixUrl() + "fonts/";
                        }
                        // The design is marked online before it replaces designJson and the font
                        // step begins.
                        designResponse.getData().setIsOffline(0);
                        designJson = designResponse.getData();
                        prepareFontsAndSave();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a 401, a non-empty errCause is stored as the new session token and
                        // the request is sent again. On a 400, a guest session is requested.
                        // Errors that are not ApiError show their message in a snackbar.
                        if (AppUtils.isContextAlive(EditActivity.this)) {
                            if (volleyError instanceof ApiError) {
                                ApiError apiError = (ApiError) volleyError;
                                int appendCode = Helpers.appendCode(apiError, Helpers.newBuilder("Status Code: "));
                                if (appendCode == 401) {
                                    String errCause = apiError.getErrCause();
                                    if (errCause != null && !errCause.isEmpty()) {
                                        PrefsManager prefsManager = PrefsManager.getInstance();
                                        prefsManager.editor.putString("session_token", errCause);
                                        prefsManager.editor.commit();
                                        fetchDesign(finalJsonId);
                                    }
                                } else if (appendCode == 400) {
                                    refreshTokenAndFetch(finalJsonId);
                                }
                            } else {
                                String errorString = ErrorUtils.getErrorMessage(volleyError, EditActivity.this);
                                Snackbar.make(findViewById(R.id.btnEdit), errorString, Snackbar.LENGTH_LONG).show();
                            }
                            // Reached in every branch, including those that just started a new
                            // request. The screen stays in the retry state until finishLoading
                            // hides it.
                            showRetryState();
                        }
                    }
                });
                // Responses are never cached. The timeout is ApiConfig.connectTimeout, with one
                // retry and a backoff multiplier of 1.0.
                gsonRequest.setShouldCache(false);
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy((int) ApiConfig.connectTimeout.intValue(), 1, 1.0f));
                VolleyQueue.getInstance(this).getRequestQueue().add(gsonRequest);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final boolean isReEdit() {
        // -1 is the intent default for re_edit_id, meaning the design has not been stored yet.
        return reEditId != -1;
    }

    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String str) {
        // The retry progress bar lives in the purchase dialog, so it is null until that dialog has
        // been built once.
        ProgressBar progressBar2 = this.rewardRetryProgress;
        if (progressBar2 != null) {
            progressBar2.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(this) && str != null && str.length() > 0) {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }

    public final boolean isOfflineMode() {
        return this.isOffline == 1;
    }

    /**
     * Request 223 is the image picker started in finishLoading; its result carries the updated
     * design under "bg_image_res" and opens the editor without a video. Request 5333 is a video
     * pick. Here -1 is RESULT_OK for both.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 223) {
            if (i2 == -1 && intent != null && intent.hasExtra("bg_image_res")) {
                openEditor((DesignData) intent.getSerializableExtra("bg_image_res"), null);
            }
        } else if (i == 5333 && i2 == -1) {
            // The picker is created again when this activity was recreated while the picker was
            // open, so the result still reaches videoChooserListener.
            if (this.videoPicker == null) {
                VideoPicker videoPicker = new VideoPicker(this);
                this.videoPicker = videoPicker;
                videoPicker.pickerCallback = this.videoChooserListener;
            }
            this.videoPicker.handleResult(intent);
        }
    }

    @Override
    public void onAdFailedToShow(AdError adError, String str) {
        adError.toString();
        // Hides the dialog's ad progress bar and shows the message long, when there is one.
        ProgressBar progressBar2 = this.rewardRetryProgress;
        if (progressBar2 != null) {
            progressBar2.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(this) && str != null && str.length() > 0) {
            Toast.makeText(this, str, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Routes every registered view: close, edit (with the paid-template gate), retry, the
        // share actions, and the preview image.
        switch (view.getId()) {
            case R.id.btnClose:
                finish();
                return;
            case R.id.btnEdit:
                // Paid path: neither flag marks the template as free and no ad-free purchase
                // exists.
                if (isFree == 0 && sampleFree == 0 && !PrefsManager.getInstance().isPurchasedAdFree()) {
                    boolean isSticker = false;
                    // A rewarded unlock is offered only when no reward was earned today. If a
                    // reward was already earned today, or elementManager is null, the user goes to
                    // fragment 4 of BaseFragmentActivity.
                    if (this.elementManager != null && isRewardExpired()) {
                        this.elementManager.getItems();
                        isSticker = true;
                    }
                    if (!isSticker) {
                        Intent intent = new Intent(this, BaseFragmentActivity.class);
                        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                        startActivity(intent);
                        return;
                    }
                    // With 15 or more items in elementManager, the ad unlock is skipped and the
                    // same screen opens.
                    if (this.elementManager.getItems().size() >= 15) {
                        Intent intent2 = new Intent(this, BaseFragmentActivity.class);
                        intent2.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                        startActivity(intent2);
                        return;
                    }
                    String sampleImageUrl = this.sampleImage;
                    try {
                        Dialog dialog = this.purchaseDialog;
                        // The purchase dialog is built only when none is showing, so repeated taps
                        // do not stack dialogs.
                        if (dialog == null || !dialog.isShowing()) {
                            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_purchase, null);
                            RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.btnWatchVideo);
                            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.btnPurchase);
                            ImageView imageView = (ImageView) inflate.findViewById(R.id.btnClose);
                            ProgressBar progressBar2 = (ProgressBar) inflate.findViewById(R.id.bannerProgressBar);
                            // Stored in fields so the rewarded-ad callbacks can toggle the
                            // progress bar and onDestroy can clear the wallpaper image.
                            this.rewardRetryProgress = (ProgressBar) inflate.findViewById(R.id.progressRewardRetry);
                            this.wallpaperImage = (ImageView) inflate.findViewById(R.id.imgWallpaper);
                            TextView textView = (TextView) inflate.findViewById(R.id.txtTerms);
                            String string = getString(R.string.terms_n_cond_for_sample);
                            SpannableString spannableString = new SpannableString(string);
                            if (spannableString.length() > 0) {
                                try {
                                    // The colour spans depend on "*Note:" and "1 PRO" appearing in
                                    // the string resource. If either is missing, indexOf gives -1
                                    // and setSpan throws, so the catch falls back to plain text.
                                    // The red span covers the 6 characters of "*Note:", and
                                    // the accent span covers the 5 characters of "1 PRO".
                                    spannableString.setSpan(new ForegroundColorSpan(android.graphics.Color.RED), string.indexOf("*Note:"), string.indexOf("*Note:") + 6, 0);
                                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)), string.indexOf("1 PRO"), string.indexOf("1 PRO") + 5, 0);
                                    textView.setText(spannableString);
                                } catch (Exception e) {
                                    textView.setText(string);
                                    e.printStackTrace();
                                }
                            } else {
                                textView.setText(string);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setView(inflate);
                            this.purchaseDialog = builder.create();
                            this.purchaseDialog.show();
                            // The window exists once the dialog is shown, so its background can be
                            // made transparent to let the layout's own shape show.
                            if (this.purchaseDialog.getWindow() != null) {
                                this.purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            }
                            // A tap outside does not dismiss the dialog; only its close button
                            // does.
                            this.purchaseDialog.setCanceledOnTouchOutside(false);
                            // The sample image is loaded at immediate priority into the dialog's
                            // wallpaper. Its spinner is handed to ProgressImageListener.
                            if (sampleImageUrl != null && !sampleImageUrl.isEmpty()) {
                                try {
                                    progressBar2.setVisibility(View.VISIBLE);
                                    ((ImageLoader) this.imageLoader).loadImageWithPriority(this.wallpaperImage, sampleImageUrl, new ProgressImageListener(this, progressBar2), Priority.IMMEDIATE);
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                            imageView.setOnClickListener(new CloseClickListener3(this));
                            linearLayout.setOnClickListener(new PurchaseClickListener(this));
                            // Watch Video gets a listener that is also given the close button.
                            relativeLayout.setOnClickListener(new ConnectivityClickListener(this, imageView));
                            return;
                        }
                        return;
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    // Free or unlocked path: loading starts and Edit is disabled for 1000 ms. This
                    // blocks a second tap from starting another load, and finishLoading enables it
                    // again on success.
                    startLoading();
                    this.editButton.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (EditActivity.isActivityAlive(EditActivity.this) && EditActivity.this.editButton != null) {
                                EditActivity.this.editButton.setEnabled(true);
                            }
                        }
                    }, 1000);
                    return;
                }
            case R.id.btnFB:
                // Sharing uses the preview path as a file URI and targets one package per button:
                // Facebook, Instagram, WhatsApp, or an empty package for the two generic share
                // buttons.
                if (!this.previewPath.isEmpty()) {
                    AppUtils.shareMedia(EditActivity.this, FileUtils3.ensureFileScheme(previewPath), "com.facebook.katana");
                    return;
                } else {
                    showInfoDialog("Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                    return;
                }
            case R.id.btnInsta:
                if (!this.previewPath.isEmpty()) {
                    AppUtils.shareMedia(EditActivity.this, FileUtils3.ensureFileScheme(previewPath), "com.instagram.android");
                    return;
                } else {
                    showInfoDialog("Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                    return;
                }
            case R.id.btnReTry:
                showLoadingState();
                startLoading();
                return;
            case R.id.btnShare:
                if (!this.previewPath.isEmpty()) {
                    AppUtils.shareMedia(EditActivity.this, FileUtils3.ensureFileScheme(previewPath), "");
                    return;
                } else {
                    showInfoDialog("Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                    return;
                }
            case R.id.btnTextShare:
                if (!this.previewPath.isEmpty()) {
                    AppUtils.shareMedia(EditActivity.this, FileUtils3.ensureFileScheme(previewPath), "");
                    return;
                } else {
                    showInfoDialog("Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                    return;
                }
            case R.id.btnWP:
                if (!this.previewPath.isEmpty()) {
                    AppUtils.shareMedia(EditActivity.this, FileUtils3.ensureFileScheme(previewPath), "com.whatsapp");
                    return;
                } else {
                    showInfoDialog("Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                    return;
                }
            case R.id.frontCard:
                // Only a stored design opens the full-screen player. It passes the orientation,
                // the preview path and the design's width and height as the ratio.
                if (this.reEditId != -1) {
                    if (!this.previewPath.isEmpty()) {
                        try {
                            if (this.designJson != null) {
                                Intent intent3 = new Intent(this, FullScreenActivity.class);
                                intent3.putExtra("orientation", this.orientation);
                                intent3.putExtra("img_path", this.previewPath);
                                intent3.putExtra("image_ratio_width", this.designJson.getWidth());
                                intent3.putExtra("image_ratio_height", this.designJson.getHeight());
                                startActivity(intent3);
                                return;
                            }
                            return;
                        } catch (Throwable e3) {
                            e3.printStackTrace();
                            return;
                        }
                    } else {
                        showInfoDialog("Preview unavailable!", "Video preview was not generated so you can't preview it.\nPlease save again to generate a new preview.");
                        return;
                    }
                }
                // For a new design, tapping the preview only keeps it enabled.
                this.frontCardImage.setEnabled(true);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Helpers are created before setContentView, so the cache path is ready before any intent
        // data is read.
        this.cardRepository = new CardRepository(this);
        this.cardDbHelper = new AccountDatabaseUtils(this);
        this.imageLoader = new ImageLoader(getApplicationContext());
        this.fileStorage = new FileStorage(getApplicationContext());
        getGson();
        this.elementManager = new DownloadStore(this);
        // For example, a storage root R gives R + "/" + the templates folder, and design 42 then
        // caches under that path + "/42/".
        this.cacheDirectory = this.fileStorage.getRootPath() + "/" + BusinessCardApplication.templatesFolder;
        setContentView(R.layout.activity_aspect_edit_card);
        this.disableView = findViewById(R.id.layDisableView);
        this.editButton = findViewById(R.id.btnEdit);
        this.proTagImage = findViewById(R.id.proTag);
        this.closeButton = findViewById(R.id.btnClose);
        this.progressBar = findViewById(R.id.progressBar);
        this.frontCardImage = findViewById(R.id.frontCard);
        this.frontCardView = findViewById(R.id.layoutFHostFront);
        this.playVideoIcon = findViewById(R.id.icPlayVideo);
        this.retryButton = findViewById(R.id.btnReTry);
        this.textShareButton = findViewById(R.id.btnTextShare);
        this.bannerAdContainer = findViewById(R.id.bannerAdView);
        this.clickContainer = findViewById(R.id.clickView);
        this.previewFailedLayout = findViewById(R.id.imgPreviewFailed);
        this.previewNotGeneratedLayout = findViewById(R.id.layPreviewNotGenerate);
        this.previewFailedIcon = findViewById(R.id.ic_preview_failed);
        this.previewFailedText = findViewById(R.id.txt_preview_failed);
        this.shareFabMenu = findViewById(R.id.btnFabShare);
        FloatingActionButton btnFB = findViewById(R.id.btnFB);
        FloatingActionButton btnWP = findViewById(R.id.btnWP);
        FloatingActionButton btnInsta = findViewById(R.id.btnInsta);
        FloatingActionButton btnShare = findViewById(R.id.btnShare);
        Intent intent = getIntent();
        if (intent != null) {
            this.jsonObject = intent.getStringExtra("json_obj");
            intent.getFloatExtra("aspec_ratio", 1.0f);
            this.jsonId = intent.getIntExtra("json_id", 0);
            this.isOffline = intent.getIntExtra("is_offline", 0);
            this.sampleImage = intent.getStringExtra("sample_img");
            this.sampleWidth = intent.getFloatExtra("sample_width", 0.0f);
            this.sampleHeight = intent.getFloatExtra("sample_height", 0.0f);
            // Missing extras fall back to -1 (new design), 0 (online, paid) and false.
            this.reEditId = intent.getIntExtra("re_edit_id", -1);
            this.fromNotification = intent.getBooleanExtra("notification_id", false);
            this.isFree = intent.getIntExtra("is_free", 0);
            this.sampleFree = intent.getIntExtra("sample_free", 0);
            this.fromMyDesignFlag = intent.getBooleanExtra("is_come_from_my_design", false);
            // The click area is capped at the display height.
            this.clickContainer.setMaxHeight(ErrorUtils.getDisplayHeight(this), this);
            this.frontCardView.setAspectRatio(this.sampleWidth / this.sampleHeight, this.sampleWidth, this.sampleHeight);
            // Share controls appear only for stored designs. Their menu button wobbles for 700 ms
            // per cycle until onDestroy stops it.
            if (this.reEditId == -1) {
                this.shareFabMenu.setVisibility(View.GONE);
                this.textShareButton.setVisibility(View.GONE);
            } else {
                this.shareFabMenu.setVisibility(View.VISIBLE);
                this.textShareButton.setVisibility(View.VISIBLE);
                FloatingActionMenu fabMenu = this.shareFabMenu;
                try {
                    // YoYo.INFINITE makes the 700 ms wobble run indefinitely on the share
                    // menu button.
                    wobbleAnimation = YoYo.with(Techniques.Wobble).duration(700L).repeat(YoYo.INFINITE).playOn(fabMenu.menuButton);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Only offline and re-edit launches parse the intent JSON now. Offline takes
            // precedence when both flags are set.
            if (this.isOffline == 1) {
                DesignData aspectCardData = (DesignData) getGson().fromJson(this.jsonObject, DesignData.class);
                if (aspectCardData != null) {
                    this.designJson = aspectCardData;
                    aspectCardData.toString();
                }
            } else if (this.reEditId != -1) {
                DesignData aspectCardData2 = (DesignData) getGson().fromJson(this.jsonObject, DesignData.class);
                if (aspectCardData2 != null) {
                    this.designJson = aspectCardData2;
                    aspectCardData2.toString();
                }
            }
            // Without a sample image, the "preview not generated" message replaces the spinner.
            // With one, the spinner shows while PreviewLoadListener waits for the image.
            String str = this.sampleImage;
            if (str == null || str.equals("")) {
                RelativeLayout relativeLayout = this.previewNotGeneratedLayout;
                if (!(relativeLayout == null || this.previewFailedIcon == null || this.previewFailedText == null || this.progressBar == null)) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    this.previewFailedIcon.setVisibility(View.VISIBLE);
                    this.previewFailedText.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                }
            } else {
                RelativeLayout relativeLayout2 = this.previewNotGeneratedLayout;
                if (!(relativeLayout2 == null || this.previewFailedIcon == null || this.previewFailedText == null || this.progressBar == null)) {
                    relativeLayout2.setVisibility(View.GONE);
                    this.previewFailedIcon.setVisibility(View.GONE);
                    this.previewFailedText.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.VISIBLE);
                }
                ((ImageLoader) this.imageLoader).loadImage(this.frontCardImage, str, new PreviewLoadListener(this));
            }
            // Uses the same three-part test as the paid gate in onClick.
            if (this.isFree == 0 && this.sampleFree == 0 && !PrefsManager.getInstance().isPurchasedAdFree()) {
                this.proTagImage.setVisibility(View.VISIBLE);
            } else {
                this.proTagImage.setVisibility(View.INVISIBLE);
            }
        }
        // Ads run only without an ad-free purchase. The rewarded ad is preloaded only when a
        // reward could still be earned today.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (isRewardExpired() && AdManager2.getInstance() != null) {
                AdManager2.getInstance().initRewardedAd(this);
            }
            FrameLayout frameLayout = this.bannerAdContainer;
            if (frameLayout != null) {
                AdManager2.getInstance().loadBannerAd(frameLayout, this, true, AdManager2.AdPosition.BOTTOM, null);
            }
        }
        if (isReEdit()) {
            playVideoIcon.setVisibility(View.VISIBLE);
        } else {
            playVideoIcon.setVisibility(View.GONE);
        }
        DesignData aspectCardData3 = this.designJson;
        if (aspectCardData3 != null) {
            // A null previewOriginal counts as true. Only an explicit false shows the
            // preview-failed overlay.
            if (aspectCardData3.getPreviewOriginal() == null || this.designJson.getPreviewOriginal().booleanValue()) {
                this.previewFailedLayout.setVisibility(View.GONE);
            } else {
                this.previewFailedLayout.setVisibility(View.VISIBLE);
            }
        }
        DesignData aspectCardData4 = this.designJson;
        // A null or empty sample image leaves previewPath empty, which the share and preview
        // handlers check.
        if (aspectCardData4 == null || aspectCardData4.getSampleImg() == null || this.designJson.getSampleImg().length() <= 0) {
            this.previewPath = "";
        } else {
            this.previewPath = this.designJson.getSampleImg();
        }
        this.editButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.retryButton.setOnClickListener(this);
        frontCardImage.setOnClickListener(this);
        btnInsta.setOnClickListener(this);
        btnWP.setOnClickListener(this);
        btnFB.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        this.textShareButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The infinite animation is stopped before teardown so it does not keep running against a
        // destroyed view.
        if (wobbleAnimation != null) {
            wobbleAnimation.stop();
            wobbleAnimation = null;
        }
        super.onDestroy();
        Dialog dialog = this.purchaseDialog;
        if (dialog != null && dialog.isShowing()) {
            this.purchaseDialog.dismiss();
        }
        // Banner and rewarded ads are released together with the screen.
        AdManager2.getInstance().destroyAds();
        if (frontCardImage != null) {
            frontCardImage = null;
        }
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.closeButton = null;
        }
        if (this.frontCardView != null) {
            this.frontCardView = null;
        }
        LinearLayout linearLayout = this.retryButton;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(null);
            this.retryButton = null;
        }
        TextView textView = this.textShareButton;
        if (textView != null) {
            textView.setOnClickListener(null);
            this.textShareButton = null;
        }
        LinearLayout linearLayout2 = this.editButton;
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(null);
            this.editButton = null;
        }
        if (disableView != null) {
            disableView = null;
        }
        if (this.progressBar != null) {
            this.progressBar = null;
        }
        if (this.previewFailedIcon != null) {
            this.previewFailedIcon = null;
        }
        if (this.previewNotGeneratedLayout != null) {
            this.previewNotGeneratedLayout = null;
        }
        if (this.previewFailedLayout != null) {
            this.previewFailedLayout = null;
        }
        if (this.previewFailedText != null) {
            this.previewFailedText = null;
        }
        ImageView imageView2 = this.wallpaperImage;
        if (imageView2 != null) {
            imageView2.setImageDrawable(null);
            this.wallpaperImage = null;
        }
        ImageView imageView3 = this.proTagImage;
        if (imageView3 != null) {
            this.proTagImage = null;
        }
        ImageLoader2 imageLoader3 = this.imageLoader;
        if (imageLoader3 != null) {
            this.imageLoader = null;
        }
        if (this.gson != null) {
            this.gson = null;
        }
        FileStorage fileStorage3 = this.fileStorage;
        if (fileStorage3 != null) {
            this.fileStorage = null;
        }
        // FontManager is a single shared instance. Dropping its listener keeps a late font
        // callback from reaching this destroyed activity, and its pending and downloaded lists are
        // emptied.
        FontManager fontManager = FontManager.getInstance();
        if (fontManager.downloadListener != null) {
            fontManager.downloadListener = null;
        }
        ArrayList<FontItem> arrayList = fontManager.pendingFonts;
        if (arrayList != null) {
            arrayList.clear();
        }
        ArrayList<FontItem> arrayList2 = fontManager.downloadedFonts;
        if (arrayList2 != null) {
            arrayList2.clear();
        }
        if (this.jsonObject != null) {
            this.jsonObject = null;
        }
        if (this.previewPath != null) {
            this.previewPath = null;
        }
        if (this.designJson != null) {
            this.designJson = null;
        }
        if (this.jsonObject != null) {
            this.jsonObject = null;
        }
        this.cacheDirectory = "";
        ArrayList<String> arrayList3 = this.imageUrls;
        // Setting imageUrls to null acts as the destroyed marker that downloadAssets checks.
        if (arrayList3 != null) {
            arrayList3.clear();
            this.imageUrls = null;
        }
    }

    /**
     * Called by FontManager when a font download fails; str is the failing URL and is always
     * reported. Only a design with jsonId 0 attempts recovery: each text font is matched loosely
     * against the stored catalog, or replaced with a bundled fallback. Other designs, an empty
     * URL, or a missing design show the retry state.
     */
    public void onError(String str) {
        if (AppUtils.isContextAlive(this)) {
            if (!str.isEmpty()) {
                String sb = Helpers.newBuilder("Font Not Found : Json_id : ").append(this.jsonId).append(" URL : ").append(str).toString();
                Throwable throwable = new Throwable(sb);
                AppUtils.recordException2(throwable);
                if (this.jsonId == 0) {
                    FontResponse2 fontResponse = FontManager.getInstance().getFontResponse();
                    ArrayList arrayList = new ArrayList();
                    if (fontResponse != null && fontResponse.getData() != null && fontResponse.getData().getFontFamily() != null && Helpers.fontFamilySize(fontResponse) > 0) {
                        arrayList.addAll(fontResponse.getData().getFontFamily());
                    }
                    ArrayList<FontItem> arrayList2 = new ArrayList<>();
                    DesignData aspectCardData = this.designJson;
                    if (aspectCardData != null) {
                        ArrayList<TextJson> textJson = aspectCardData.getTextJson();
                        if (textJson != null && textJson.size() > 0) {
                            Iterator<TextJson> it = textJson.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                TextJson next = it.next();
                                if (next.getFontName() != null && !next.getFontName().isEmpty()) {
                                    // For example "fonts/OpenSans-Bold.TTF" gives fileName
                                    // "OpenSans-Bold.TTF", extension "TTF" and baseName
                                    // "OpenSans-Bold". The name is rebuilt as "OpenSans-Bold.ttf",
                                    // because catalog matching expects a lowercase extension.
                                    String fileName = next.getFontName().substring(next.getFontName().lastIndexOf("/") + 1);
                                    String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    String baseName = (fileName.length() > 0 && fileName.contains(".")) ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
                                    if (!(extension == null || extension.isEmpty() || baseName == null || baseName.isEmpty())) {
                                        fileName = Helpers.buildTwoStringBuilder(baseName, ".").append(extension.toLowerCase()).toString();
                                    }
                                    next.getFontName();
                                    boolean found = false;
                                    Iterator it2 = arrayList.iterator();
                                    while (true) {
                                        if (!it2.hasNext()) {
                                            break;
                                        }
                                        FontFamily fontFamily = (FontFamily) it2.next();
                                        fontFamily.getName();
                                        ArrayList<FontItem> fontList = fontFamily.getFontList();
                                        Iterator<FontItem> it3 = fontList.iterator();
                                        while (true) {
                                            if (!it3.hasNext()) {
                                                break;
                                            }
                                            FontItem fontItem = it3.next();
                                            // Matching here is looser than in prepareFontsAndSave.
                                            // Besides equality it accepts a catalog file
                                            // containing the name, or containing it with "TTF" or
                                            // "OTF" in upper case. For example "Lato.ttf" matches
                                            // a catalog file "Lato.TTF", and the text gets that
                                            // entry's URL.
                                            if (fontItem.getFontFile().equals(fileName) || fontItem.getFontFile().contains(fileName) || fontItem.getFontFile().contains(fileName.replace("ttf", "TTF")) || fontItem.getFontFile().contains(fileName.replace("otf", "OTF"))) {
                                                fontItem.getFontUrl();
                                                next.setFontName(fontItem.getFontUrl());
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (found) {
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        // A font with no catalog match gets the bundled
                                        // Chivo-Light path instead of failing the design.
                                        next.setFontName("fonts/Chivo-Light.ttf");
                                    }
                                }
                            }
                        }
                        if (arrayList2.size() > 0) {
                            FontManager.getInstance().downloadFonts(removeDuplicateFonts(arrayList2), this);
                        } else {
                            // Continues at the asset download step, skipping the stored-row update
                            // in prepareFontsAndSave.
                            downloadAssets();
                        }
                    } else {
                        showRetryState();
                        return;
                    }
                } else if (AppUtils.isContextAlive(this)) {
                    showRetryState();
                }
            } else if (AppUtils.isContextAlive(this)) {
                showRetryState();
            }
        }
    }

    /**
     * Every queued font is on disk and in FontManager's catalog now, so the design's fonts resolve
     * and the save goes on.
     */
    @Override
    public void onFontsDownloaded() {
        if (AppUtils.isContextAlive(this)) {
            prepareFontsAndSave();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles a purchase made while away from this screen: it hides the banner and pro tag and
        // closes any open purchase dialog.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            FrameLayout frameLayout = this.bannerAdContainer;
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
            ImageView imageView = this.proTagImage;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            Dialog dialog = this.purchaseDialog;
            if (dialog != null && dialog.isShowing()) {
                this.purchaseDialog.dismiss();
            }
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewardItem.getType();
        rewardItem.getAmount();
        this.rewardEarned = true;
    }

    @Override
    public void onRewardedAdClosed() {
        if (this.rewardEarned) {
            this.rewardEarned = false;
            // Today's date is saved as the reward time, so isRewardExpired returns false for the
            // rest of the day. The template id is also added to the sticker-free list.
            PrefsManager.getInstance().setRewardTime(AppUtils.getTodayDate());
            ImageView imageView = this.proTagImage;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            PrefsManager.getInstance().addStickerFreeId(String.valueOf(this.jsonId));
            ProgressBar progressBar2 = this.rewardRetryProgress;
            if (progressBar2 != null) {
                progressBar2.setVisibility(View.GONE);
            }
            Dialog dialog = this.purchaseDialog;
            if (dialog != null && dialog.isShowing()) {
                this.purchaseDialog.dismiss();
            }
            // Loading starts straight away after dismissing the dialog. Edit stays disabled until
            // finishLoading enables it.
            startLoading();
            this.editButton.setEnabled(false);
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError loadAdError) {
        if (loadAdError != null && loadAdError.toString() != null && loadAdError.toString().length() > 0) {
            loadAdError.toString();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    /**
     * The stored default "0" means no reward was ever earned, so this returns true. Otherwise it
     * returns true only when the stored date is before today. A reward from yesterday is expired,
     * one from today is not, and an unparsable date counts as not expired.
     */
    public final boolean isRewardExpired() {
        String rewardTime = PrefsManager.getInstance().preferences.getString("reward_time", "0");
        Boolean valueOf = Boolean.valueOf(!rewardTime.equals("0"));
        if (valueOf.booleanValue()) {
            try {
                valueOf = Boolean.valueOf(AppUtils.dateOnlyFormat.parse(rewardTime).before(AppUtils.dateOnlyFormat.parse(AppUtils.getTodayDate())));
            } catch (Throwable th) {
                th.printStackTrace();
                valueOf = Boolean.FALSE;
            }
        } else {
            valueOf = Boolean.TRUE;
        }
        return valueOf.booleanValue();
    }

    /**
     * Keeps the first item for each fontFile value and preserves order. For example [a.ttf, b.ttf,
     * a.ttf] gives [a.ttf, b.ttf]. Each item is compared with every kept item, so the work grows
     * with the square of the list size.
     */
    public final ArrayList<FontItem> removeDuplicateFonts(ArrayList<FontItem> arrayList) {
        ArrayList<FontItem> arrayList2 = new ArrayList<>();
        Iterator<FontItem> it = arrayList.iterator();
        while (it.hasNext()) {
            FontItem next = it.next();
            String fontFile = next.getFontFile();
            boolean isDuplicate = false;
            Iterator<FontItem> it2 = arrayList2.iterator();
            while (true) {
                if (it2.hasNext()) {
                    FontItem added = it2.next();
                    if (added != null && added.getFontFile() != null && added.getFontFile().equals(fontFile)) {
                        isDuplicate = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!isDuplicate) {
                arrayList2.add(next);
            }
        }
        return arrayList2;
    }

    public final void checkStoragePermission() {
        if (AppUtils.isContextAlive(this)) {
            // Requests READ_EXTERNAL_STORAGE through Dexter. The rationale step continues the
            // request at once, and callbacks arrive on the calling thread because of onSameThread.
            Dexter.withContext(this).withPermissions(Helpers.singletonList("android.permission.READ_EXTERNAL_STORAGE")).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    permissionToken.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    // Granted and permanently denied are checked separately, so a report could
                    // trigger both the loading path and the settings dialog.
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        EditActivity.this.showLoadingState();
                        if (EditActivity.this.designJson != null) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            // Local background or audio files that pass
                            // FileUtils3.matchesSearchTerm are collected without their file
                            // scheme. They are then handed to MediaLoader.scanFiles, and
                            // ExternalVideoImportCallback continues the flow.
                            if (EditActivity.this.designJson.getBackgroundJson() != null && EditActivity.this.designJson.getBackgroundJson().getBackgroundImage() != null && !EditActivity.this.designJson.getBackgroundJson().getBackgroundImage().isEmpty() && FileUtils3.matchesSearchTerm(EditActivity.this.designJson.getBackgroundJson().getBackgroundImage(), EditActivity.this.fileStorage)) {
                                arrayList.add(FileUtils3.stripFileScheme(EditActivity.this.designJson.getBackgroundJson().getBackgroundImage()));
                            }
                            if (EditActivity.this.designJson.getAudioJson() != null && EditActivity.this.designJson.getAudioJson().getAudio_url() != null && !EditActivity.this.designJson.getAudioJson().getAudio_url().isEmpty() && FileUtils3.matchesSearchTerm(EditActivity.this.designJson.getAudioJson().getAudio_url(), EditActivity.this.fileStorage)) {
                                arrayList.add(FileUtils3.stripFileScheme(EditActivity.this.designJson.getAudioJson().getAudio_url()));
                            }
                            if (arrayList.size() > 0) {
                                String[] strArr = new String[arrayList.size()];
                                arrayList.toArray(strArr);
                                if (strArr.length > 0) {
                                    MediaLoader.scanFiles(EditActivity.this, strArr, null, new ExternalVideoImportCallback(EditActivity.this));
                                }
                            } else {
                                // With nothing to scan, or no design, the flow goes directly to
                                // the font step.
                                EditActivity.this.prepareFontsAndSave();
                            }
                        } else {
                            EditActivity.this.prepareFontsAndSave();
                        }
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        EditActivity.showPermissionSettingsDialog(EditActivity.this);
                    }
                }
            }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError dexterError) {
                    EditActivity.showPermissionSettingsDialog(EditActivity.this);
                }
            }).onSameThread().check();
        }
    }

    public final void finishLoading() {
        if (AppUtils.isContextAlive(this) && this.progressBar != null && this.disableView != null && this.retryButton != null && this.editButton != null && this.frontCardImage != null) {
            // A design no wider than it is tall keeps ApiConfig.initialPage, and a wider one gets
            // 0. For example 1080 by 1920 gives -840, so initialPage; 1920 by 1080 gives 0.
            if (this.designJson.getWidth() - this.designJson.getHeight() <= 0.0f) {
                this.orientation = ApiConfig.initialPage;
            } else {
                this.orientation = 0;
            }
            this.progressBar.setVisibility(View.GONE);
            this.disableView.setVisibility(View.GONE);
            this.retryButton.setVisibility(View.GONE);
            this.editButton.setEnabled(true);
            this.frontCardImage.setEnabled(true);
            // The next steps are delayed 100 ms after the loading UI is cleared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A new online design is inserted into the repository here. The returned id,
                    // parsed as an int, becomes reEditId, so later saves update that row instead
                    // of adding another.
                    if (!EditActivity.this.isOfflineMode() && !EditActivity.this.isReEdit() && EditActivity.this.reEditId == -1 && EditActivity.this.cardDbHelper != null && EditActivity.this.cardRepository != null && EditActivity.this.getGson() != null) {
                        EditActivity.this.reEditId = Integer.parseInt(EditActivity.this.cardRepository.insertDesign(EditActivity.this.getGson().toJson(EditActivity.this.designJson)));
                    }
                    EditActivity activity = EditActivity.this;
                    DesignData aspectCardData = activity.designJson;
                    if (aspectCardData != null && aspectCardData.getImageStickerJson() != null) {
                        Helpers.newBuilder("Image sticker: ").append(aspectCardData.getImageStickerJson()).toString();
                        int imageCount = 0;
                        int stickerCount = 0;
                        for (ImageSticker imageSticker : aspectCardData.getImageStickerJson()) {
                            if (imageSticker != null) {
                                stickerCount++;
                            }
                        }
                        // The picker runs only when the design has at least one non-null image
                        // sticker and reEditId is still -1. Since the insert above replaces
                        // reEditId, this means the insert was skipped, for example for an offline
                        // template. Every other case opens the editor directly.
                        if ((stickerCount > 0 && aspectCardData.getImageStickerJson() != null && aspectCardData.getImageStickerJson().size() > 0) && activity.reEditId == -1) {
                            activity.designJson = aspectCardData;
                            int type = activity.editorType;
                            if (type == 1) {
                                try {
                                    // The picker gets a white toolbar and back icon and a fresh
                                    // ImageLoader before being configured globally through
                                    // setConfig.
                                    ImagePickerConfig.Builder builder = new ImagePickerConfig.Builder();
                                    builder.activity = activity;
                                    builder.imageLoader = new ImageLoader(activity);
                                    builder.backIconRes = R.drawable.ic_editor_back_white;
                                    builder.toolbarColor = ContextCompat.getColor(activity, R.color.white);
                                    ImagePickerLauncher.setConfig(new ImagePickerConfig(builder, null));
                                    for (ImageSticker imageSticker : activity.designJson.getImageStickerJson()) {
                                        if (imageSticker != null) {
                                            imageCount++;
                                        }
                                    }
                                    ImagePickerLauncher imagePickerLauncher = new ImagePickerLauncher(activity);
                                    imagePickerLauncher.selectedIndex = -1;
                                    // imageCount is the number of non-null image stickers, the
                                    // same value as stickerCount above. maxSelection comes from
                                    // ApiConfig.threadCount.
                                    imagePickerLauncher.imageCount = imageCount;
                                    imagePickerLauncher.maxSelection = ApiConfig.threadCount;
                                    imagePickerLauncher.pickerType = 1;
                                    imagePickerLauncher.designData = aspectCardData;
                                    imagePickerLauncher.reEditId = activity.reEditId;
                                    // Request code 223 is handled in onActivityResult, which opens
                                    // the editor with the returned design.
                                    imagePickerLauncher.start(223);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else if (type == 2) {
                                // editorType 2 asks for one video instead of images. Its result
                                // reaches videoChooserListener.
                                VideoPicker videoPicker = new VideoPicker(activity);
                                activity.videoPicker = videoPicker;
                                videoPicker.pickerCallback = activity.videoChooserListener;
                                videoPicker.allowMultiple = false;
                                videoPicker.pickVideo();
                            }
                        } else {
                            activity.openEditor(aspectCardData, null);
                        }
                    }
                }
            }, 100);
        }
    }

    @Override
    public void showRetryRewardedAd() {
        ProgressBar progressBar2 = this.rewardRetryProgress;
        if (progressBar2 != null) {
            progressBar2.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(this)) {
            // The ad is shown only while the activity is alive, with this activity as the reward
            // listener.
            AdManager2.getInstance().showRewardedAd(this, this);
        }
    }

    @Override
    public void showRetryRewardedAdProgress() {
        ProgressBar progressBar2 = this.rewardRetryProgress;
        if (progressBar2 != null) {
            progressBar2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a single "Ok" dialog whose button does nothing beyond closing it. Any failure while
     * building it is printed rather than thrown.
     */
    public final void showInfoDialog(String str, String str2) {
        try {
            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(str, str2, "Ok");
            confirmDialogFragment.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialogInterface, int i, Object obj) {
                }
            };
            if (AppUtils.isContextAlive(this)) {
                Dialog dialog = confirmDialogFragment.createDialog(this);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void openEditor(DesignData aspectCardData, String str) {
        if (aspectCardData != null) {
            // i is 1 when the width does not exceed the height, else 0. For example 1920 by 1080
            // gives i = 0. Only i equal to ApiConfig.initialPage opens EditorActivity; any other
            // value opens LandScapEditorActivity.
            int i = aspectCardData.getWidth() - aspectCardData.getHeight() <= 0.0f ? 1 : 0;
            if (i == ApiConfig.initialPage) {
                Intent intent = new Intent(this, EditorActivity.class);
                Bundle bundle = new Bundle();
                // Both editors get the same keys: orientation, re_edit_id, json_id, selected_video
                // (null when no video was picked), the serialised design, and the my-design flag.
                bundle.putInt("orientation", i);
                bundle.putInt("re_edit_id", this.reEditId);
                bundle.putInt("json_id", this.jsonId);
                bundle.putString("selected_video", str);
                bundle.putSerializable("json_obj", aspectCardData);
                bundle.putBoolean("is_come_from_my_design", fromMyDesignFlag);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                // This screen closes once the editor starts, so Back from the editor does not
                // return here.
                finish();
                return;
            }
            Intent intent2 = new Intent(this, LandScapEditorActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("orientation", i);
            bundle2.putInt("re_edit_id", this.reEditId);
            bundle2.putInt("json_id", this.jsonId);
            bundle2.putString("selected_video", str);
            bundle2.putSerializable("json_obj", aspectCardData);
            bundle2.putBoolean("is_come_from_my_design", fromMyDesignFlag);
            intent2.putExtra("bundle", bundle2);
            startActivity(intent2);
            finish();
        }
    }

    /**
     * Shown whenever any step fails. It disables Edit and the preview and reveals Retry, whose
     * handler calls showLoadingState and startLoading again.
     */
    public final void showRetryState() {
        if (AppUtils.isContextAlive(this) && this.progressBar != null && this.disableView != null && this.retryButton != null && this.editButton != null && this.frontCardImage != null) {
            this.progressBar.setVisibility(View.GONE);
            this.playVideoIcon.setVisibility(View.GONE);
            this.disableView.setVisibility(View.VISIBLE);
            this.retryButton.setVisibility(View.VISIBLE);
            this.editButton.setEnabled(false);
            this.frontCardImage.setEnabled(false);
        }
    }

    /**
     * Unlike showRetryState, it leaves the preview image's enabled state unchanged.
     */
    public final void showLoadingState() {
        if (AppUtils.isContextAlive(this) && this.progressBar != null && this.disableView != null && this.retryButton != null && this.editButton != null) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.disableView.setVisibility(View.VISIBLE);
            this.retryButton.setVisibility(View.GONE);
            this.editButton.setEnabled(false);
        }
    }

    public final void startLoading() {
        // Offline and re-edited designs already hold their data, so they go through the storage
        // permission check. Nothing happens if designJson is null. Other designs are fetched from
        // the server behind the loading UI.
        if (isOfflineMode()) {
            if (this.designJson != null) {
                checkStoragePermission();
            }
        } else if (isReEdit()) {
            if (this.designJson != null) {
                checkStoragePermission();
            }
        } else {
            showLoadingState();
            fetchDesign(this.jsonId);
        }
    }

    /**
     * Counts results of the first (network) phase. When every file has succeeded, each remote name
     * in the design is rewritten to a local file URI. A second phase then preloads those files as
     * bitmaps. For example background "bg 1.jpg" for design 42 becomes a file URI for
     * cacheDirectory + "/42/bg 1.jpg".
     */
    public final void onImageDownloaded(boolean success) {
        if (success) {
            int downloaded = this.downloadedCount + 1;
            this.downloadedCount = downloaded;
            if (this.totalDownloads == downloaded) {
                DesignData aspectCardData = this.designJson;
                if (aspectCardData != null) {
                    if (!(aspectCardData.getBackgroundJson() == null || aspectCardData.getBackgroundJson().getBackgroundImage() == null || aspectCardData.getBackgroundJson().getBackgroundImage().equals(""))) {
                        String backgroundImage = aspectCardData.getBackgroundJson().getBackgroundImage();
                        aspectCardData.getBackgroundJson().setBackgroundImage(FileUtils3.ensureFileScheme(this.cacheDirectory + File.separator + this.jsonId + File.separator + backgroundImage));
                    }
                    if (aspectCardData.getImageStickerJson() != null) {
                        for (ImageSticker imageSticker : aspectCardData.getImageStickerJson()) {
                            if (!(imageSticker.getImageStickerImage() == null || imageSticker.getImageStickerImage().equals(""))) {
                                String imageStickerImage = imageSticker.getImageStickerImage();
                                imageSticker.setImageStickerImage(FileUtils3.ensureFileScheme(this.cacheDirectory + File.separator + this.jsonId + File.separator + imageStickerImage));
                            }
                        }
                    }
                    if (aspectCardData.getStickerJson() != null) {
                        for (StickerData frontItemsModel : aspectCardData.getStickerJson()) {
                            if (!(frontItemsModel.getStickerImage() == null || frontItemsModel.getStickerImage().equals(""))) {
                                String stickerImage = frontItemsModel.getStickerImage();
                                frontItemsModel.setStickerImage(FileUtils3.ensureFileScheme(this.cacheDirectory + File.separator + this.jsonId + File.separator + stickerImage));
                            }
                        }
                    }
                    if (!(aspectCardData.getFrameJson() == null || aspectCardData.getFrameJson().getFrameImage() == null || aspectCardData.getFrameJson().getFrameImage().equals(""))) {
                        String frameImage = aspectCardData.getFrameJson().getFrameImage();
                        aspectCardData.getFrameJson().setFrameImage(FileUtils3.ensureFileScheme(this.cacheDirectory + File.separator + this.jsonId + File.separator + frameImage));
                    }
                    if (!(aspectCardData.getSampleImg() == null || aspectCardData.getSampleImg().equals(""))) {
                        String sampleImg = aspectCardData.getSampleImg();
                        aspectCardData.setSampleImg(FileUtils3.ensureFileScheme(this.cacheDirectory + File.separator + this.jsonId + File.separator + sampleImg));
                    }
                    // When a background exists, the sample image is replaced by the background's
                    // local path, so the sample matches what was just cached.
                    if (!(aspectCardData.getBackgroundJson() == null || aspectCardData.getBackgroundJson().getBackgroundImage() == null || aspectCardData.getBackgroundJson().getBackgroundImage().equals("") || aspectCardData.getSampleImg() == null)) {
                        String backgroundImage2 = aspectCardData.getBackgroundJson().getBackgroundImage();
                        aspectCardData.setSampleImg(backgroundImage2);
                    }
                    final DesignData aspectCardData2 = this.designJson;
                    // Phase two lists the rewritten local paths and loads each as a bitmap at
                    // immediate priority. ImageLoadedListener and ImageLoadFailedListener receive
                    // this activity for reporting.
                    if (imageUrls != null) {
                        imageUrls.clear();
                        totalStickerDownloads = finishedCount = completedCount = stickerDoneCount = 0;
                        if (aspectCardData2 != null) {
                            if (aspectCardData2.getImageStickerJson() != null) {
                                for (ImageSticker imageSticker : aspectCardData2.getImageStickerJson()) {
                                    imageUrls.add(imageSticker.getImageStickerImage());
                                }
                            }
                            if (aspectCardData2.getStickerJson() != null) {
                                for (StickerData frontItemsModel : aspectCardData2.getStickerJson()) {
                                    if (!frontItemsModel.getStickerImage().equals("")) {
                                        imageUrls.add(frontItemsModel.getStickerImage());
                                    }
                                }
                            }
                            if (aspectCardData2.getFrameJson() != null && aspectCardData2.getFrameJson().getFrameImage() != null && !aspectCardData2.getFrameJson().getFrameImage().equals("")) {
                                imageUrls.add(aspectCardData2.getFrameJson().getFrameImage());
                            }
                            if (aspectCardData2.getSampleImg() != null && aspectCardData2.getSampleImg() != null && !aspectCardData2.getSampleImg().equals("")) {
                                imageUrls.add(aspectCardData2.getSampleImg());
                            }
                        }
                        // The count is fixed before loading starts, so onStickerImageLoaded has a
                        // full total to compare with.
                        this.totalStickerDownloads = imageUrls.size();
                        for (String next : imageUrls) {
                            // The loader is recreated on demand because onDestroy sets it to null.
                            if (this.imageLoader == null) {
                                this.imageLoader = new ImageLoader(this);
                            }
                            ImageLoader2 imageLoader3 = this.imageLoader;
                            ((ImageLoader) imageLoader3).loadBitmap(next, new ImageLoadedListener(this), new ImageLoadFailedListener(this), false, Priority.IMMEDIATE);
                        }
                    }
                }
            }
        }
        // Every result counts toward finishedCount, success or failure. For example with
        // totalDownloads 4 and one failure, the fourth result finds downloadedCount 3 and shows
        // the retry state.
        int finished = this.finishedCount + 1;
        this.finishedCount = finished;
        if (finished == this.totalDownloads && this.totalDownloads != this.downloadedCount) {
            showRetryState();
        }
    }

    /**
     * Requests a guest session with a POST (method 1), an empty JSON body and no headers. It
     * retries fetchDesign only when a non-empty token comes back; an empty token or a network
     * error shows the retry state.
     */
    public final void refreshTokenAndFetch(final int jsonId) {
        try {
            GsonRequest<SessionResponse2> gsonRequest = new GsonRequest<>(1, ApiConfig.guestLoginSecondaryMethod, "{}", SessionResponse2.class, null, new Response.Listener<SessionResponse2>() {
                @Override
                public void onResponse(SessionResponse2 sessionResponse) {
                    String sessionToken = sessionResponse.getResponse().getSessionToken();
                    if (sessionToken != null && sessionToken.length() > 0) {
                        Helpers.setSessionToken(sessionResponse, PrefsManager.getInstance());
                        EditActivity.this.fetchDesign(jsonId);
                    } else {
                        EditActivity.this.showRetryState();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.getMessage();
                    if (EditActivity.this != null) {
                        ErrorUtils.getErrorMessage(volleyError, EditActivity.this);
                    }
                    EditActivity.this.showRetryState();
                }
            });
            gsonRequest.setShouldCache(false);
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy((int) ApiConfig.connectTimeout.intValue(), 1, 1.0f));
            VolleyQueue.getInstance(getApplicationContext()).getRequestQueue().add(gsonRequest);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves each text font of designJson against FontManager's stored catalog by exact file
     * name. Any font not found is queued for download, and the flow resumes through
     * onFontsDownloaded or onError. When every font resolves, a stored design's row is updated and
     * downloadAssets runs. Without a design it shows the retry state.
     */
    public final void prepareFontsAndSave() {
        FontResponse2 stored = FontManager.getInstance().getFontResponse();
        ArrayList arrayList = new ArrayList();
        if (stored != null && stored.getData() != null && stored.getData().getFontFamily() != null && Helpers.fontFamilySize(stored) > 0) {
            arrayList.addAll(stored.getData().getFontFamily());
        }
        ArrayList<FontItem> fontsToCheck = new ArrayList<>();
        DesignData aspectCardData = this.designJson;
        if (aspectCardData != null) {
            ArrayList<TextJson> textJson = aspectCardData.getTextJson();
            if (textJson != null && textJson.size() > 0) {
                Iterator<TextJson> it = textJson.iterator();
                while (true) {
                    // found is reset for each text item, so one match does not mark later fonts as
                    // found.
                    boolean found = false;
                    if (!it.hasNext()) {
                        break;
                    }
                    TextJson next = it.next();
                    next.toString();
                    if (next.getFontName() != null && !next.getFontName().isEmpty()) {
                        // For example "fonts/Lato.TTF" gives "Lato.ttf" after the extension is
                        // lowercased. Catalog entries are compared against that form.
                        String fileName = next.getFontName().substring(next.getFontName().lastIndexOf("/") + 1);
                        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                        String baseName = (fileName.length() > 0 && fileName.contains(".")) ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
                        if (extension != null && !extension.isEmpty() && baseName != null && !baseName.isEmpty()) {
                            fileName = Helpers.buildTwoStringBuilder(baseName, ".").append(extension.toLowerCase()).toString();
                        }
                        next.getFontName();
                        Iterator it2 = arrayList.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            FontFamily fontFamily = (FontFamily) it2.next();
                            fontFamily.getName();
                            ArrayList<FontItem> fontList = fontFamily.getFontList();
                            Iterator<FontItem> it3 = fontList.iterator();
                            while (true) {
                                if (it3.hasNext()) {
                                    FontItem fontItem = it3.next();
                                    // Only an exact file name counts here, unlike the looser
                                    // matching in onError. On a match the text's font becomes the
                                    // catalog entry's URL.
                                    if (fontItem.getFontFile().equals(fileName)) {
                                        fontItem.getFontUrl();
                                        next.setFontName(fontItem.getFontUrl());
                                        found = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (found) {
                                break;
                            }
                        }
                        if (!found) {
                            // font missing locally, queue it for download
                            FontItem fontItem = new FontItem();
                            // A font not in the catalog is queued with URL fontFolderUrl + file
                            // name, for example the fonts folder + "Lato.ttf", under the name
                            // "Text".
                            fontItem.setFontUrl(ApiConfig.fontFolderUrl + fileName);
                            fontItem.setFontFile(fileName);
                            fontItem.setFontName("Text");
                            fontsToCheck.add(fontItem);
                        }
                    }
                }
            }
            if (fontsToCheck.size() > 0) {
                // Duplicates are removed so a font used by several texts is downloaded once. The
                // return leaves saving to the callback, which calls this method again.
                FontManager.getInstance().downloadFonts(removeDuplicateFonts(fontsToCheck), this);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cardDbHelper != null && getGson() != null) {
                        int reEdit = reEditId;
                        // The stored row is updated only for a re-edit whose id still exists in
                        // the content provider. A new design is inserted later in finishLoading.
                        if (reEdit != -1 && cardDbHelper.exists(BusinessCardContentProvider.contentUri, null, "id", (long) reEdit)) {
                            CardRepository repository = cardRepository;
                            String json = getGson().toJson(designJson);
                            int cardId = reEditId;
                            Uri uri = BusinessCardContentProvider.contentUri;
                            ContentResolver resolver = repository.contentResolver;
                            if (resolver != null && uri != null) {
                                ContentValues values = new ContentValues();
                                values.put("json_data", json);
                                // Updates json_data of the matching row, then notifies observers
                                // of the content URI so lists showing saved designs can reload.
                                resolver.update(uri, values, "id =?", new String[]{String.valueOf(cardId)});
                                repository.contentResolver.notifyChange(BusinessCardContentProvider.contentUri, null);
                            }
                        }
                    }
                    // Runs whether or not a row was updated, moving the flow on to asset download.
                    downloadAssets();
                }
            });
            return;
        }
        // Reached only when designJson is null.
        showRetryState();
    }
}

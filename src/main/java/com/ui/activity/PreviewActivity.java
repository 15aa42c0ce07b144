/*
 * Previews a background image or video handed in by intent extras and, once the user selects it,
 * passes it on to an editing screen. onCreate reads the extras and either shows the image directly
 * or shows a thumbnail while downloadVideo caches the video locally and setVideoPath plays it
 * through the shared VideoPlayerManager. When the user selects the item, onClick either shows a
 * purchase dialog (for locked items) or compares the video's aspect ratio with the target ratio. A
 * mismatch leads through showCropDialog and onActivityResult into openEditor; a match goes
 * straight to openEditor. The fields imagePath, ratioWidth/ratioHeight and the pixel sizes filled
 * by loadVideoInfo are shared across these steps, and imagePath is switched to a local file URI
 * once a download completes.
 */
package com.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.ui.videcrop.VideoCropActivity;
import com.ui.view.MyCardView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccountDatabaseUtils;
import unnamed.ActionCallback;
import unnamed.AdManager2;
import androidx.appcompat.app.AlertDialog;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.AspectRatioUtils;
import unnamed.BackgroundData;
import unnamed.BaseActivity;
import unnamed.CancelListener;
import unnamed.CardRepository;
import unnamed.CloseButtonListener;
import unnamed.ConfirmDialogFragment;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.DataSource;
import unnamed.DesignData;
import unnamed.DialogButtonListener;
import unnamed.DownloadRequest;
import unnamed.DownloadTask2;
import unnamed.FileStorage;
import unnamed.FileUtils3;
import unnamed.FragmentPauser;
import unnamed.FrameStyle;
import unnamed.Helpers;
import unnamed.HttpResult;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Priority;
import unnamed.MediaContext;
import unnamed.MediaFormat2;
import unnamed.MediaSize;
import unnamed.MediaSource2;
import unnamed.MediaTrackLoader;
import unnamed.PlayerErrorReport;
import unnamed.PrefsManager;
import unnamed.Progress;
import unnamed.PurchaseButtonListener;
import com.bumptech.glide.request.RequestListener;
import unnamed.OnProgressListener;
import unnamed.RewardedAdManager;
import com.bumptech.glide.request.target.Target;
import unnamed.Task2;
import unnamed.VideoPlayerManager;
import unnamed.WatchVideoButtonListener;

public class PreviewActivity extends BaseActivity implements View.OnClickListener, RewardedAdManager.RewardedAdListener, VideoPlayerManager.PlaybackListener {

    public String videoPath;
    public ImageView thumbnailView;
    public ProgressBar progressBar;
    public LinearLayout selectButton;
    public PlayerView playerView;
    public ImageView closeButton;
    public String imagePath;
    public ImageLoader2 imageLoader;
    public String thumbnailPath;
    public FrameLayout videoLayout;
    /**
     * Compared with ApiConfig.initialPage to choose between the portrait and landscape result
     * screens in openEditor.
     */
    public int orientation;
    public FileStorage fileHelper;
    public AccountDatabaseUtils dataHelper;
    public CardRepository jsonHelper;
    /**
     * When true, the target ratio comes from the sample size, and openEditor builds and stores a
     * brand new design instead of returning a path to the caller.
     */
    public boolean selectedCreateYourOwn = false;
    public float sampleHeight = 0, sampleWidth = 0, videoWidth = 0, videoHeight = 0;
    public ImageView proLabel;
    public MyCardView cardView;
    public String cropOutputPath = "", pendingPath = "";
    /**
     * Target design size. If both values are still zero when loadVideoInfo runs, they take the
     * video's pixel size, so the two computed ratios match and no crop is offered.
     */
    public float ratioWidth = 0, ratioHeight = 0;
    public String cropFileName = "";
    public DesignData designData;
    public RelativeLayout errorView;
    public boolean isFree = false;
    public String videoId = "";
    /**
     * Set by onRewarded and consumed by onRewardedAdClosed, so closing an ad only unlocks the item
     * if a reward was earned first.
     */
    public boolean rewarded = false;
    public ProgressBar rewardRetryProgress;
    public MediaFormat2 metadata = null;
    public AlertDialog purchaseDialog;
    public long videoDurationMs = 0;
    public String videoAspectRatio = "16:9";
    public String aspectRatio = "16:9";
    /**
     * Integer parts of the two "num:den" ratio strings; onClick and onRewardedAdClosed compare
     * these pairs to decide whether to crop.
     */
    public int videoRatioNum = 0, videoRatioDen = 0;
    public int ratioNum = 0, ratioDen = 0;
    public int videoPixelWidth = 0, videoPixelHeight = 0;
    /**
     * Counts automatic playback restarts since the last report; onPlayerError resets it to zero
     * after reporting.
     */
    public int retryCount = 0;
    /**
     * Read from "is_from_sticker" with a default of 1; only 0 selects the background return route
     * in openEditor.
     */
    public int isFromSticker;
    public int catalogId = 0;
    /**
     * The first onResume comes right after onCreate, which starts playback itself through the
     * download path, so that first call skips the restart.
     */
    public boolean firstResume = true;

    /**
     * Reads the pixel size and duration of the local file at imagePath; it does nothing if the
     * activity is gone or the file does not exist. If a URL is still pending download, the file
     * check fails and the pixel sizes stay zero.
     */
    public void loadVideoInfo() {
        if (!AppUtils.isContextAlive(PreviewActivity.this)) return;
        if (imagePath == null || imagePath.isEmpty() || !FileUtils3.fileExists(imagePath))
            return;
        MediaSource2 source = new MediaSource2(imagePath);

        MediaContext metaObj = new MediaContext(PreviewActivity.this);
        MediaTrackLoader retriever = new MediaTrackLoader(metaObj);
        // Read failures are only logged, so the video-track null check below is the only guard
        // against a source that could not be opened.
        try {
            retriever.setDataSource(source);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (retriever.getVideoTrack() != null) {
            metadata = ((MediaFormat2) retriever.getVideoTrack());
            if (metadata != null) {
                MediaSize sizeArr = metadata.getVideoSize();
                videoPixelWidth = sizeArr.width();
                videoPixelHeight = sizeArr.height();
                // Only fills the target when no ratio was supplied. For example, a 1920x1080 video
                // with no ratio extras sets a target of 1920x1080.
                if (ratioHeight == 0 && ratioWidth == 0) {
                    ratioWidth = sizeArr.width();
                    ratioHeight = sizeArr.height();
                }
            }
        }

        // Converts the duration from microseconds to milliseconds, for example 12,500,000 µs
        // becomes 12500 ms.
        videoDurationMs = (long) (retriever.getDurationUs() / 1000f);

        // Fallback chain: first a URI-based lookup on videoPath, then the duration of the player's
        // current media. The crash report below is sent only when all three sources give zero, and
        // the duration then stays 0.
        if (videoDurationMs == 0) {
            videoDurationMs = FileUtils3.getDurationFromUri(PreviewActivity.this, Uri.parse(FileUtils3.ensureFileScheme(videoPath)));
            if (videoDurationMs == 0) {
                videoDurationMs = (VideoPlayerManager.getInstance().player != null) ? VideoPlayerManager.getInstance().player.getDuration() : 0;
                if (videoDurationMs == 0) {
                    final String errorMessage = AppUtils.buildErrorReport(
                            "PreviewActivity",
                            "getVideoDuration()",
                            "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given video path !! ",
                            "VideoPath :- " + videoPath,
                            21101,
                            getString(com.karumi.dexter.R.string.app_name),
                            "MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to getVideoDuration!! ||  videoDurationInMillis = " + videoDurationMs
                    );
                    // The report is recorded only when a Crashlytics instance is available.
                    if (FirebaseCrashlytics.getInstance() != null)
                        Helpers.recordMessage(errorMessage, FirebaseCrashlytics.getInstance());
                }
            }
        }
    }

    /**
     * Starts playback of videoPath in playerView; state changes and errors come back through
     * onPlaybackStateChanged and onPlayerError.
     */
    public void playVideo() {
        VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, videoPath, PreviewActivity.this, 2, true);
    }

    /**
     * Makes the video area visible and records the path before playback. Paths with any other
     * scheme are stored but not played, and playback exceptions are caught so the screen stays up.
     */
    public final void setVideoPath(String videoPath) {
        videoLayout.setVisibility(View.VISIBLE);
        this.videoPath = videoPath;
        if (videoPath.startsWith("file://")) {
            try {
                playVideo();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
            try {
                playVideo();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shown when the video's ratio differs from the target ratio.
     */
    public final void showCropDialog() {
        ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance("Crop Video?", "Do you want to Crop this video?", "Yes", "No", "");
        confirmDialog.listener = new DialogButtonListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int buttonType, Object payload) {
                // "Yes" opens the crop screen with the source file, the output path and the target
                // height and width, in the argument order this call takes them. Request code 200
                // is what onActivityResult checks.
                if (buttonType == Dialog.BUTTON_POSITIVE) {
                    startActivityForResult(VideoCropActivity.newIntent(PreviewActivity.this, imagePath, cropOutputPath, ratioHeight, ratioWidth), 200);
                } else if (buttonType == Dialog.BUTTON_NEGATIVE) {
                    if (dialog != null) {
                        dialog.dismiss();
                        openEditor(imagePath);
                    }
                }
            }
        };
        // The dialog is built and shown directly rather than added as a fragment; a null result
        // means nothing is shown.
        Dialog alertDialog = confirmDialog.createDialog(PreviewActivity.this);
        if (alertDialog != null) alertDialog.show();
    }

    @Override
    public void showRetryRewardedAdProgress() {
        if (rewardRetryProgress != null) {
            rewardRetryProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String errorMsg) {
        if (rewardRetryProgress != null) {
            rewardRetryProgress.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(PreviewActivity.this) && errorMsg != null && errorMsg.length() > 0) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches a remote video in the app's background-video folder, then plays the local copy. The
     * error view is hidden first so that a retry started from it begins with a clean state. If
     * fileHelper is null, nothing happens and the progress bar stays as it was.
     */
    public final void downloadVideo(String videoPath) {
        errorView.setVisibility(View.GONE);
        if (fileHelper != null) {
            String folderPath = fileHelper.getRootPath() + File.separator + BusinessCardApplication.bgVideoFolder;
            // The file name comes from the URL. If none can be taken from it, the current Unix
            // time in seconds plus ".mp4" is used instead.
            String videoFileName = AppUtils.getFileNameFromUrl(videoPath);
            Long fileTimeStamp = System.currentTimeMillis() / 1000;
            if (videoFileName.isEmpty()) {
                videoFileName = fileTimeStamp + ".mp4";
            }
            fileHelper.createDirectory(folderPath);
            // An existing file with the same name is reused without downloading again; the else
            // branch plays it directly.
            if (!fileHelper.exists(folderPath + "/" + videoFileName)) {
                DownloadRequest downloadRequest = new DownloadRequest(videoPath, folderPath, videoFileName);
                DownloadTask2 downloadTask = new DownloadTask2(downloadRequest);
                downloadTask.onStartOrResumeListener = new Task2() {
                    @Override
                    public void run() {

                    }
                };

                downloadTask.onPauseListener = new FragmentPauser() {
                    @Override
                    public void onPause() {

                    }
                };

                downloadTask.onCancelListener = new CancelListener() {
                    @Override
                    public void onCancel() {

                    }
                };

                downloadTask.onProgressListener = new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        String logMessage = " PRDownloader onProgress " + progress;
                    }
                };

                // The effectively final copy lets the completion callback below capture the chosen
                // name.
                String finalVideoFileName = videoFileName;
                downloadTask.start(new ActionCallback() {
                    @Override
                    public void onDismiss() {
                        if (thumbnailView != null) {
                            videoLayout.setVisibility(View.VISIBLE);
                            thumbnailView.setVisibility(View.GONE);
                            ((ImageLoader) imageLoader).clear(thumbnailView);
                            String localLocalPath = FileUtils3.ensureFileScheme(folderPath + "/" + finalVideoFileName);
                            fileHelper.exists(folderPath + "/" + finalVideoFileName);
                            imagePath = localLocalPath;
                            setVideoPath(localLocalPath);
                        }
                    }

                    @Override
                    public void onSelected(HttpResult error) {
                        String logMessage = " PRDownloader onError" + error;
                        progressBar.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        thumbnailView.setVisibility(View.GONE);
                        videoLayout.setVisibility(View.GONE);
                        ((ImageLoader) imageLoader).clear(thumbnailView);
                    }
                });
            } else {
                imagePath = FileUtils3.ensureFileScheme(folderPath + "/" + videoFileName);
                videoLayout.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.GONE);
                setVideoPath(imagePath);
            }
        }
    }

    /**
     * Hands the chosen path on. Taps are ignored while loading or while the error view is showing,
     * and nothing happens when imagePath is empty. There are three routes: a background result
     * returned to the caller, a new design opened in an editor, or a sticker result returned to
     * the caller.
     */
    public final void openEditor(String path) {
        if (progressBar.getVisibility() == View.VISIBLE) return;
        if (errorView.getVisibility() == View.VISIBLE) return;
        if (imagePath != null && !imagePath.isEmpty()) {
            // Background route: the intent only carries "img_path" and "orientation" back to the
            // caller as RESULT_OK data; it is never started here. onPause first releases the
            // shared player.
            if (isFromSticker == 0) {
                if (orientation == ApiConfig.initialPage) {
                    onPause();
                    Intent startEdit = new Intent(PreviewActivity.this, BackgroundActivityPortrait.class);
                    startEdit.putExtra("img_path", path);
                    startEdit.putExtra("orientation", orientation);
                    setResult(Activity.RESULT_OK, startEdit);
                    finish();
                } else {
                    onPause();
                    onStop();
                    Intent startEdit = new Intent(PreviewActivity.this, BackgroundActivityPortrait.class);
                    startEdit.putExtra("img_path", path);
                    startEdit.putExtra("orientation", orientation);
                    setResult(Activity.RESULT_OK, startEdit);
                    finish();
                }
            } else {
                // A new design is created only when both target dimensions are positive; otherwise
                // this branch does nothing.
                if (selectedCreateYourOwn) {
                    if (ratioWidth > 0 && ratioHeight > 0) {
                        if (selectedCreateYourOwn) {
                            // 1 unless the design is wider than it is tall, then 0
                            int editorOrientation = 1;
                            // The new design is marked offline and free, uses the path as its
                            // background image, and has an empty frame and empty text and sticker
                            // lists.
                            designData = new DesignData();
                            designData.setWidth(ratioWidth);
                            designData.setHeight(ratioHeight);
                            designData.setIsOffline(1);
                            designData.setIsFree(1);
                            BackgroundData backgroundData = new BackgroundData();
                            backgroundData.setBackgroundColor("");
                            backgroundData.setBackgroundImage(path);
                            designData.setBackgroundJson(backgroundData);
                            FrameStyle frameData = new FrameStyle();
                            designData.setFrameJson(frameData);
                            designData.setTextJson(new ArrayList<>());
                            designData.setImageStickerJson(new ArrayList<>());
                            designData.setStickerJson(new ArrayList<>());
                            DesignData designModel = designData;
                            boolean insertedDesign = false;
                            if (dataHelper != null && jsonHelper != null) {
                                // The design is stored as JSON, and the returned value is parsed
                                // to an int. -1 means the insert failed, and in that case no
                                // editor opens. Any other value is passed as "re_edit_id".
                                int lastInsertedId = Integer.valueOf(jsonHelper.insertDesign((new Gson()).toJson(designModel)));
                                insertedDesign = lastInsertedId != -1;

                                if (insertedDesign) {
                                    if (designModel != null) {
                                        // Only a design that is wider than it is tall switches to
                                        // 0. For example, 1920x1080 gives 0, while 1080x1920 or
                                        // 1080x1080 keeps 1.
                                        if (!(designModel.getWidth() - designModel.getHeight() <= 0)) {
                                            editorOrientation = 0;
                                        }
                                        if (AppUtils.isContextAlive(PreviewActivity.this) && selectedCreateYourOwn) {
                                            // Orientation equal to ApiConfig.initialPage opens the
                                            // portrait editor; any other value opens the landscape
                                            // editor. Both receive the same bundle.
                                            if (editorOrientation == ApiConfig.initialPage) {
                                                Intent intent = new Intent(PreviewActivity.this, EditorActivity.class);
                                                Bundle bundle = Helpers.newBundleInts(
                                                        "orientation", editorOrientation,
                                                        "re_edit_id", lastInsertedId
                                                );
                                                bundle.putBoolean("selected_create_your_own", selectedCreateYourOwn);
                                                bundle.putSerializable("json_obj", designModel);
                                                intent.putExtra("bundle", bundle);
                                                startActivity(intent);
                                                // The editor is started before this activity
                                                // finishes, and the caller receives result code 3112
                                                // instead of RESULT_OK on this route.
                                                setResult(3112);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(PreviewActivity.this, LandScapEditorActivity.class);
                                                Bundle bundle = Helpers.newBundleInts(
                                                        "orientation", editorOrientation,
                                                        "re_edit_id", lastInsertedId
                                                );
                                                bundle.putBoolean("selected_create_your_own", selectedCreateYourOwn);
                                                bundle.putSerializable("json_obj", designModel);
                                                intent.putExtra("bundle", bundle);
                                                startActivity(intent);
                                                setResult(3112);
                                                finish();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Sticker route: the path and orientation go back to the caller as RESULT_OK
                    // data, wrapped in the portrait or landscape sticker screen intent according
                    // to orientation.
                    if (orientation == ApiConfig.initialPage) {
                        Intent startEdit = new Intent(PreviewActivity.this, StickerActivityPortrait.class);
                        startEdit.putExtra("img_path", path);
                        startEdit.putExtra("orientation", orientation);
                        setResult(Activity.RESULT_OK, startEdit);
                        finish();
                    } else {
                        Intent startEdit = new Intent(PreviewActivity.this, StickerActivityLandscape.class);
                        startEdit.putExtra("img_path", path);
                        startEdit.putExtra("orientation", orientation);
                        setResult(Activity.RESULT_OK, startEdit);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            String logMessage = "onActivityResult: data is : " + data;
            String croppedFilePath = data.getStringExtra("crop_screen");
            cropOutputPath = FileUtils3.ensureFileScheme(croppedFilePath);
            openEditor(cropOutputPath);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // The helpers are created before any later step in onCreate or in callbacks can use them.
        dataHelper = new AccountDatabaseUtils(this);
        jsonHelper = new CardRepository(this);
        fileHelper = new FileStorage(this.getApplicationContext());
        imageLoader = new ImageLoader(this.getApplicationContext());
        System.gc();
        // The rewarded ad is prepared only when the ad-free purchase is absent, because only then
        // can the purchase dialog offer it.
        if (!PrefsManager.getInstance().isPurchasedAdFree() && !PrefsManager.getInstance().isPurchasedAdFree()) {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().initRewardedAd(this);
            }
        }

        // Each visit gets a unique crop file name, so the crop output path inside the crop folder
        // is fresh, ending in ".mp4".
        this.cropFileName = FileUtils3.generateUniqueFileName("crop_video");
        this.cropOutputPath = FileUtils3.getOrCreateFilesDir(BusinessCardApplication.bgVideoCropFolder, this) + File.separator + this.cropFileName + ".mp4";

        thumbnailView = findViewById(R.id.imageViewTest);
        progressBar = findViewById(R.id.progressBar);
        closeButton = findViewById(R.id.btnClose);
        playerView = findViewById(R.id.firstSurface);
        selectButton = findViewById(R.id.btnSelect);
        videoLayout = findViewById(R.id.layoutVideo);
        proLabel = findViewById(R.id.proLabel);
        cardView = findViewById(R.id.layoutFHostFront);
        errorView = findViewById(R.id.errorView);
        TextView labelError = findViewById(R.id.labelError);

        labelError.setText(getString(R.string.err_download_video));

        // The select button is routed to onClick, which decides between the purchase dialog,
        // cropping and the editor.
        selectButton.setOnClickListener(PreviewActivity.this);
        playerView.setRepeatToggleModes(2);
        playerView.setResizeMode((0));

        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("img_path");
            thumbnailPath = intent.getStringExtra("img_path_thumbnail");
            orientation = intent.getIntExtra("orientation", ApiConfig.initialPage);
            // Missing extras fall back to defaults: the initial page for orientation, 1 for the
            // source flag, zeros for all sizes, and false for the free flag.
            isFromSticker = intent.getIntExtra("is_from_sticker", 1);
            selectedCreateYourOwn = intent.getBooleanExtra("selected_create_your_own", false);
            sampleHeight = intent.getFloatExtra("sample_height", 0);
            sampleWidth = intent.getFloatExtra("sample_width", 0);
            videoHeight = intent.getFloatExtra("video_height", 0);
            videoWidth = intent.getFloatExtra("video_width", 0);
            videoId = intent.getStringExtra("video_id");
            catalogId = intent.getIntExtra("catlog_id", 0);
            isFree = intent.getBooleanExtra("is_free", false);
            boolean bgVideo = intent.getBooleanExtra("bg_video", false);
            // Create-your-own uses the sample size as the target ratio; otherwise the image ratio
            // extras are used.
            if (selectedCreateYourOwn) {
                ratioHeight = sampleHeight;
                ratioWidth = sampleWidth;
            } else {
                ratioWidth = intent.getFloatExtra("image_ratio_width", 0);
                ratioHeight = intent.getFloatExtra("image_ratio_height", 0);
            }
        }

        try {
            if (imagePath != null) {
                String fileExtension = FileUtils3.getFileExtension(imagePath);
                // Any extension other than "mp4" is treated as a still image, shown directly, with
                // the progress bar hidden once loading ends.
                if (!fileExtension.equals("mp4")) {
                    // Not a video: show the image itself
                    progressBar.setVisibility(View.GONE);
                    thumbnailView.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.GONE);
                    ((ImageLoader) imageLoader).loadImage(
                            thumbnailView,
                            imagePath,
                            new RequestListener() {
                                // Both listeners return false, so the image loader still sets the
                                // result (or its error handling) on the view itself.
                                @Override
                                public boolean onLoadFailed(GlideException source, Object model, Target target, boolean variable) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean variable) {
                                    Drawable drawable = (Drawable) resource;
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }
                    );
                } else {
                    // Video: show the thumbnail while the video is fetched
                    progressBar.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.GONE);
                    thumbnailView.setVisibility(View.VISIBLE);
                    ((ImageLoader) imageLoader).loadImageWithPriority(
                            thumbnailView,
                            thumbnailPath,
                            new RequestListener() {
                                @Override
                                public boolean onLoadFailed(GlideException source, Object model, Target target, boolean variable) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean variable) {
                                    Drawable drawable = (Drawable) resource;
                                    return false;
                                }
                            },
                            Priority.IMMEDIATE
                    );
                    downloadVideo(imagePath);
                }
            } else {
                // Without a path there is nothing to load, so only the error view is shown.
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            // Any failure while setting up the preview hides the spinner so the screen does not
            // stay in a loading state.
            progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns RESULT_OK with no data.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                downloadVideo(imagePath);
            }
        });

        if (cardView != null) {
            // Fits the card to the video's shape, for example 1920/1080 ≈ 1.78, but only when both
            // sizes were supplied.
            if (videoWidth != 0 && videoHeight != 0) {
                float aspectRatio = videoWidth / videoHeight;


                cardView.setAspectRatio(aspectRatio, videoWidth, videoHeight);
            }
        }

        // Shows the pro badge for items that are still locked.
        updateProLabel();
    }


    @Override
    public void onClick(View view) {
        if (progressBar.getVisibility() == View.VISIBLE) return;
        if (errorView.getVisibility() == View.VISIBLE) return;

        // Locked videos ask for a purchase or a rewarded ad first
        if (!isFree && !isVideoUnlocked(videoId) && !PrefsManager.getInstance().isPurchasedAdFree()) {
            try {
                // A new dialog is built only when none is currently showing, so repeated taps do
                // not stack dialogs.
                if (purchaseDialog == null || !purchaseDialog.isShowing()) {
                    if (AppUtils.isContextAlive(PreviewActivity.this)) {
                        View view1 = LayoutInflater.from(PreviewActivity.this).inflate(R.layout.dialog_sticker_purchase, null);
                        RelativeLayout btnWatchVideo = view1.findViewById(R.id.btnWatchVideo);
                        LinearLayout btnPurchase = view1.findViewById(R.id.btnPurchase);
                        ImageView btnClose = view1.findViewById(R.id.btnClose);
                        ProgressBar bannerProgressBar = view1.findViewById(R.id.bannerProgressBar);
                        rewardRetryProgress = view1.findViewById(R.id.progressRewardRetry);
                        ImageView imgWallpaper = view1.findViewById(R.id.imgWallpaper);
                        TextView textViewTitle = view1.findViewById(R.id.textViewTitle);
                        TextView txtTerms = view1.findViewById(R.id.txtTerms);
                        final TextView txtTitle = view1.findViewById(R.id.txtTitle);
                        txtTitle.setText(getString(R.string.terms_n_title_background));
                        textViewTitle.setText(getString(R.string.unlimited_backgrounds));
                        String strTermsNCond = getString(R.string.terms_n_cond_background);
                        SpannableString spannableString = new SpannableString(strTermsNCond);
                        // Colours "*Note:" (6 characters) red and "1 Video" (7 characters) in the
                        // accent colour. If either text is absent, indexOf returns -1, setSpan
                        // throws, and the catch falls back to plain text.
                        if (spannableString.length() > 0) {
                            try {
                                spannableString.setSpan(
                                        new ForegroundColorSpan(Color.RED),
                                        strTermsNCond.indexOf("*Note:"),
                                        strTermsNCond.indexOf("*Note:") + 6,
                                        0
                                );
                                spannableString.setSpan(
                                        new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)),
                                        strTermsNCond.indexOf("1 Video"),
                                        strTermsNCond.indexOf("1 Video") + 7,
                                        0
                                );
                                txtTerms.setText(spannableString);
                            } catch (Exception exception) {
                                txtTerms.setText(strTermsNCond);
                                exception.printStackTrace();
                            }
                        } else {
                            txtTerms.setText(strTermsNCond);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setView(view1);

                        purchaseDialog = builder.create();
                        purchaseDialog.show();
                        if (purchaseDialog.getWindow() != null) {
                            purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        // Touching outside does not dismiss the dialog; it closes only through its
                        // own buttons or after a rewarded unlock.
                        purchaseDialog.setCanceledOnTouchOutside(false);

                        // The button actions live in separate listener classes that receive this
                        // activity; the watch-video listener also receives the close button.
                        btnClose.setOnClickListener(new CloseButtonListener(this));
                        btnPurchase.setOnClickListener(new PurchaseButtonListener(this));
                        btnWatchVideo.setOnClickListener(new WatchVideoButtonListener(this, btnClose));
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Unlocked path: read the video size, reduce both sizes to "num:den" ratios and
            // compare them. For example, if the video gives 16:9 and the target gives 9:16, the
            // pairs differ and the crop dialog opens.
            loadVideoInfo();
            computeVideoAspectRatio();
            computeAspectRatio();
            if (videoRatioNum != ratioNum || videoRatioDen != ratioDen) {
                showCropDialog();
            } else {
                openEditor(imagePath);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager2.getInstance().destroyRewardedAd();
        if (jsonHelper != null) jsonHelper = null;
        if (dataHelper != null) {
            dataHelper = null;
        }
        if (cropOutputPath != null) {
            cropOutputPath = null;
        }
        if (cropFileName != null) {
            cropFileName = null;
        }
        if (pendingPath != null) {
            pendingPath = null;
        }
        if (dataHelper != null) {
            dataHelper = null;
        }
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().release();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            progressBar.setVisibility(View.GONE);
        } else if (state == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String logMessage = " onPlayerError : error: " + error;
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        if (retryCount > 10) {
            try {
                if (playerView != null) {
                    Snackbar.make(
                            playerView,
                            "We encountered a problem while processing the video. Please try again.",
                            Snackbar.LENGTH_LONG
                    ).show();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            String errorMessage = PlayerErrorReport.buildErrorReport("PreviewActivity", error, -10, videoPath);
            Helpers.recordMessage(errorMessage, FirebaseCrashlytics.getInstance());
            retryCount = 0;
        } else {
            VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, videoPath, PreviewActivity.this, 2, true);
            retryCount = retryCount + 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (videoPath != null && !videoPath.isEmpty() && FileUtils3.fileExists(videoPath) && !firstResume) {
                if (purchaseDialog == null || !purchaseDialog.isShowing()) {
                    VideoPlayerManager.getInstance().startPlayback(
                            playerView,
                            false,
                            3,
                            videoPath,
                            PreviewActivity.this,
                            2,
                            true
                    );
                }
            }
            this.firstResume = false;

            // Refreshed on every resume because an unlock or purchase may have happened while the
            // activity was in the background.
            updateProLabel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
        String currencyType = reward.getType();
        int amount = reward.getAmount();
        rewarded = true;
    }

    @Override
    public void onRewardedAdClosed() {
        if (rewarded) {
            rewarded = false;
            PrefsManager.getInstance().addStickerFreeId(videoId);

            loadVideoInfo();
            computeVideoAspectRatio();
            computeAspectRatio();
            if (videoRatioNum != ratioNum || videoRatioDen != ratioDen) {
                showCropDialog();
            } else {
                openEditor(imagePath);
            }

            if (rewardRetryProgress != null) {
                rewardRetryProgress.setVisibility(View.GONE);
            }
            if (purchaseDialog != null) {
                purchaseDialog.dismiss();
            }
        }
    }

    @Override
    public void onAdFailedToShow(AdError adError, String errorMsg) {
        String error = adError.toString();
        if (rewardRetryProgress != null) {
            rewardRetryProgress.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(PreviewActivity.this) && errorMsg != null && errorMsg.length() > 0) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onRewardedVideoAdLoaded() {
    }


    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError error) {

        if (error != null && error.toString() != null && error.toString().length() > 0) {
            error.toString();
        }
    }


    /**
     * Linear membership test against the stored unlocked ids. A null or empty store means locked.
     */
    public final boolean isVideoUnlocked(String videoId) {
        String[] videoIdsStr = PrefsManager.getInstance().getStickerFreeIds();
        if (videoIdsStr != null && videoIdsStr.length > 0) {
            List<String> ids = new ArrayList<>();
            Collections.addAll(ids, videoIdsStr);
            if (ids.size() > 0) {
                return ids.contains(videoId);
            }
        }
        return false;
    }

    /**
     * Uses the same three conditions as the onClick gate, so the badge is visible exactly when
     * selecting would open the purchase dialog.
     */
    public final void updateProLabel() {
        if (isFree || isVideoUnlocked(videoId) || PrefsManager.getInstance().isPurchasedAdFree()) {
            proLabel.setVisibility(View.GONE);
        } else {
            proLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRetryRewardedAd() {
        if (rewardRetryProgress != null) {
            rewardRetryProgress.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(PreviewActivity.this)) {
            AdManager2.getInstance().showRewardedAd(PreviewActivity.this, this);
        }
    }


    /**
     * Target ratio from ratioWidth and ratioHeight truncated to ints, or "16:9" when either is
     * zero. Spaces are stripped before splitting, so "16 : 9" becomes 16 and 9. The string must
     * contain a colon.
     */
    public void computeAspectRatio() {
        this.aspectRatio = (ratioWidth != 0 && ratioHeight != 0) ? AspectRatioUtils.getAspectRatio((int) ratioWidth, (int) ratioHeight) : "16:9";


        this.aspectRatio = aspectRatio.replace(" ", "");
        String[] arr = this.aspectRatio.split(":");
        String num = arr[0];
        String den = arr[1];
        this.ratioNum = Integer.parseInt(num);
        this.ratioDen = Integer.parseInt(den);
    }

    /**
     * Same reduction for the video's pixel size filled by loadVideoInfo. If no track was read,
     * both sizes are zero and the video ratio falls back to 16:9.
     */
    public void computeVideoAspectRatio() {
        this.videoAspectRatio = (videoPixelWidth != 0 && videoPixelHeight != 0) ?
                AspectRatioUtils.getAspectRatio(videoPixelWidth, videoPixelHeight) : "16:9";
        this.videoAspectRatio = videoAspectRatio.replace(" ", "");
        String[] videoRatio = videoAspectRatio.split(":");
        String strNum = videoRatio[0];
        String strDen = videoRatio[1];
        this.videoRatioNum = Integer.parseInt(strNum);
        this.videoRatioDen = Integer.parseInt(strDen);
    }
}

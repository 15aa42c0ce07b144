/*
 * Previews one stock video in a looping player and, when the user asks to use it as a background,
 * saves that video locally and returns its file URI as the activity result. onCreate reads the
 * serialized video from the launch bundle, creates the save folder, fills the tag strip and
 * labels, shows a banner for non-purchasers and prepares the player through playVideo.
 * getPreviewUrl and the permission callback pick the same rendition and derive the same local file
 * name, so a video saved earlier is played from disk and returned at once instead of being
 * downloaded again. Player callbacks switch between the loading spinner, the player view and a
 * tappable error layout, using readyState as a handshake. playOnResume is shared between the
 * permission callback and onResume so playback stays paused once the save flow has begun.
 */
package com.talrono.stockvideo.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdManager2;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.CancelListener2;
import unnamed.DownloadRequest;
import unnamed.DownloadTask2;
import unnamed.FileUtils3;
import unnamed.DownloadProgressListener5;
import unnamed.FileStorage;
import unnamed.GoToSettingsListener;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.PermissionUtils;
import unnamed.StockVideo;
import unnamed.StringRes;
import unnamed.Helpers;
import unnamed.PreviewDownloadCallback;
import unnamed.PreviewTagClickListener;
import unnamed.StockTagAdapter;
import unnamed.StyleRes;
import unnamed.TokenListener;

/**
 * Acts as the click listener for every clickable view and as the player's event listener, so all
 * UI and playback state changes arrive here.
 */
public class ObStockVidPreviewPortraitActivity extends BaseActivity implements View.OnClickListener, Player.EventListener {
    public static String logTag = ObStockVidPreviewPortraitActivity.class.getName();

    /**
     * Folder for saved videos; set in onCreate before playVideo runs, and both getPreviewUrl and
     * the download flow build file paths from it.
     */
    public String savePath = "";
    public ImageView backButton;
    public TextView userText, sourceText;
    public ProgressBar progressBar;
    public Button setBackgroundButton;
    public PlayerView playerView;

    public StockVideo stockVideo;
    public RelativeLayout errorLayout;
    public ProgressBar errorProgressBar;

    public ProgressDialog progressDialog;
    public RecyclerView tagList;

    public SimpleExoPlayer exoPlayer;
    public StockTagAdapter tagAdapter;
    public ArrayList<String> tags = new ArrayList<>();


    /**
     * Read from the launch bundle's "is_from_five_img" int, which is 0 when the key is absent.
     */
    public int isFromFiveImg;

    /**
     * Set to 1 by onTracksChanged and consumed by the next onPlayerStateChanged, which reveals the
     * player and resets it to 0.
     */
    public int readyState = 0;
    /**
     * 0 lets onResume start playback; the permission callback sets it to 1 so returning from the
     * download or settings flow leaves the video paused.
     */
    public int playOnResume = 0;
    public FrameLayout bannerContainer;
    public FileStorage fileHelper;
    public TokenListener videoController;
    public int adMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_ob_stock_vid_preview);

        // The video arrives serialized under "stockObj" inside a bundle stored as the "bundle"
        // extra; without it stockVideo stays null and the playback and label setup at the end of
        // onCreate is skipped.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            stockVideo = (StockVideo) bundle.getSerializable("stockObj");
            isFromFiveImg = bundle.getInt("is_from_five_img");
            new StringBuilder("onCreate: hit : ").append(stockVideo.getId()).toString();
        }
        bannerContainer = findViewById(IdRes.bannerAdView);
        adMode = AppConfig.getInstance().adMode;

        fileHelper = new FileStorage(this);
        userText = findViewById(IdRes.txtBy);
        progressBar = findViewById(IdRes.progressBar);
        sourceText = findViewById(IdRes.txtSource);
        setBackgroundButton = findViewById(IdRes.btnSetBackground);
        tagList = findViewById(IdRes.tagList);
        backButton = findViewById(IdRes.btnBack);
        errorLayout = findViewById(IdRes.errorView);
        playerView = findViewById(IdRes.exo_player_view);
        videoController = AppConfig.getInstance().tokenListener;
        // Hidden until the first player state change after tracks are known, so the user sees the
        // spinner rather than an empty surface.
        playerView.setVisibility(View.GONE);
        userText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sourceText.setOnClickListener(this);
        setBackgroundButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        TextView textViewError = findViewById(IdRes.labelError);
        errorProgressBar = findViewById(IdRes.errorProgressBar);
        // The error format string takes the app name as its single argument.
        textViewError.setText(String.format(getString(StringRes.obstockvideo_err_error_video_not_play),
                getString(StringRes.app_name)));

        // For example, a root path of "/data/app" gives "/data/app/stock_video".
        savePath = fileHelper.getRootPath() + File.separatorChar + "stock_video";

        // mkdirs also creates any missing parent folders, so the path works even on a fresh
        // install.
        if (!fileHelper.exists(savePath)) {
            File folder = new File(savePath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        // Tags scroll as a single horizontal, non-reversed row.
        tagList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        this.tagAdapter = new StockTagAdapter(this, this.tags, 0);
        tagList.setAdapter(this.tagAdapter);
        // Tag taps go to a PreviewTagClickListener bound to this activity; onDestroy clears this
        // reference again.
        this.tagAdapter.tagClickListener = new PreviewTagClickListener(this);

        // Purchasers skip this block entirely; onResume also hides the container for them.
        if (!AppConfig.getInstance().isPurchased) {
            if (!AppConfig.getInstance().isPurchased && PermissionUtils.isActivityValid(this)) {
                bannerContainer.setVisibility(View.VISIBLE);
                AdManager2.getInstance().showBanner(bannerContainer, this, true,
                        AdManager2.AdPosition.BOTH, null);
            } else if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
        // Playback and labels start only when the large rendition carries a URL; otherwise the
        // player view stays hidden.
        if (stockVideo != null && stockVideo.getVideos() != null && stockVideo.getVideos().getLarge() != null && stockVideo.getVideos().getLarge().getUrl() != null) {
            stockVideo.getVideos().getLarge().getUrl();
            playVideo();
            // Splits on commas with any surrounding whitespace, e.g. "sea, beach ,sun" becomes
            // "sea", "beach" and "sun".
            tags.addAll(Arrays.asList(stockVideo.getTags().split("\\s*,\\s*")));
            tags.size();

            sourceText.setText("Pixabay");
            userText.setText(stockVideo.getUser());
            // Flag 8 is Paint.UNDERLINE_TEXT_FLAG; OR-ing it in underlines both labels while
            // keeping their other paint flags.
            this.sourceText.setPaintFlags(this.sourceText.getPaintFlags() | 8);
            this.userText.setPaintFlags(this.userText.getPaintFlags() | 8);
        }
    }

    /**
     * Builds a fresh player on every call, from onCreate and from the error-layout retry, and
     * prepares it paused; onResume decides whether it starts. Any exception is printed and
     * swallowed, leaving the views unchanged.
     */
    public void playVideo() {
        try {
            String urlString = getPreviewUrl();
            if (urlString != null && urlString.length() > 0) {
                new DefaultBandwidthMeter();
                // The old player is detached from this listener before release so its final events
                // cannot toggle this screen's views.
                if (exoPlayer != null) {
                    exoPlayer.removeListener(this);
                    exoPlayer.release();
                    exoPlayer = null;
                }
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
                exoPlayer = new SimpleExoPlayer.Builder(ObStockVidPreviewPortraitActivity.this).setTrackSelector(trackSelector).build();
                DefaultHttpDataSourceFactory sourceFactory = new DefaultHttpDataSourceFactory("ExoPlayer_Video");
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                MediaSource mediaSource = null;
                // A "file" URI means getPreviewUrl found a saved copy, which is read from disk;
                // anything else is streamed over HTTP with the user agent "ExoPlayer_Video".
                if (!urlString.startsWith("file")) {
                    mediaSource = new ProgressiveMediaSource.Factory(sourceFactory, extractorsFactory)
                            .createMediaSource(MediaItem.fromUri(Uri.parse(urlString)));
                } else {
                    FileDataSourceFactory sourceFactory1 = new FileDataSourceFactory();
                    mediaSource = new ProgressiveMediaSource.Factory(sourceFactory1, new DefaultExtractorsFactory())
                            .createMediaSource(MediaItem.fromUri(Uri.parse(urlString)));
                }
                if (exoPlayer != null) {
                    if (playerView != null) {
                        playerView.setPlayer(exoPlayer);
                    }
                    exoPlayer.prepare(mediaSource);
                    exoPlayer.addListener(this);
                    // Paused until onResume starts it, and REPEAT_MODE_ONE loops the single clip
                    // for as long as the preview stays open.
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the local file uri when the video was already downloaded, else the remote url
    public String getPreviewUrl() {
        // Chooses the first of large, medium and small whose width is below 1920 and whose URL is
        // non-empty, else tiny whatever its size; e.g. large at 1920 wide and medium at 1280 with
        // a URL picks medium.
        String largeUrl = "";
        if (stockVideo != null) {
            if (stockVideo.getVideos().getLarge().getWidth() < 1920 && !stockVideo.getVideos().getLarge().getUrl().isEmpty()) {
                new StringBuilder("downloadImage: Large : width :").append(stockVideo.getVideos().getLarge().getWidth()).append(" : height : ").append(stockVideo.getVideos().getLarge().getHeight()).toString();
                largeUrl = stockVideo.getVideos().getLarge().getUrl();
            } else if (stockVideo.getVideos().getMedium().getWidth() < 1920 && !stockVideo.getVideos().getMedium().getUrl().isEmpty()) {
                new StringBuilder("downloadImage: Medium : width :").append(stockVideo.getVideos().getMedium().getWidth()).append(" : height : ").append(stockVideo.getVideos().getMedium().getHeight()).toString();
                largeUrl = stockVideo.getVideos().getMedium().getUrl();
            } else if (stockVideo.getVideos().getSmall().getWidth() < 1920 && !stockVideo.getVideos().getSmall().getUrl().isEmpty()) {
                new StringBuilder("downloadImage: Small : width :").append(stockVideo.getVideos().getSmall().getWidth()).append(" : height : ").append(stockVideo.getVideos().getSmall().getHeight()).toString();
                largeUrl = stockVideo.getVideos().getSmall().getUrl();
            } else {
                new StringBuilder("downloadImage: Tiny : width :").append(stockVideo.getVideos().getTiny().getWidth()).append(" : height : ").append(stockVideo.getVideos().getTiny().getHeight()).toString();
                largeUrl = stockVideo.getVideos().getTiny().getUrl();
            }
        }
        // Everything from "?s=" onward is dropped from the derived name;
        // checkPermissionAndDownload derives the name the same way, so both find the same file.
        String fileNameHash = FileUtils3.getFileName(largeUrl + "Mp4");
        String[] getFileNameFromUrl = fileNameHash.split("\\?s=");
        String finalUrl = FileUtils3.ensureFileScheme(savePath + "/" + getFileNameFromUrl[0]);
        if (null == fileHelper) {
            fileHelper = new FileStorage(this);
        }
        boolean exist = fileHelper.exists(savePath + "/" + getFileNameFromUrl[0]);
        // The file URI is returned only when the file already exists; otherwise the remote URL is
        // returned and playVideo streams it.
        return exist ? finalUrl : largeUrl;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 123 reruns the permission check and save flow; other codes are
        // ignored.
        if (requestCode == 123) {
            checkPermissionAndDownload();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.txtBy) {
            // The author page path is built as users/<user>-<userId>, e.g. user "u1" with id 42
            // gives users/u1-42.
            if (this.stockVideo != null && this.stockVideo.getUser() != null && this.stockVideo.getUser().length() > 0) {
                StringBuilder authorUrl = new StringBuilder();
                authorUrl.append("https://pixabay.com/users/");
                authorUrl.append(this.stockVideo.getUser());
                authorUrl.append("-");
                authorUrl.append(this.stockVideo.getUserId());
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(authorUrl.toString())));
            }
        } else if (id == IdRes.txtSource) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://pixabay.com/en/")));

        } else if (id == IdRes.btnSetBackground) {
            checkPermissionAndDownload();

        } else if (id == IdRes.btnBack) {

            finish();
        } else if (id == IdRes.errorView) {
            // A retry starts only while the error spinner is hidden, so repeated taps cannot
            // rebuild the player again; onTracksChanged or onPlayerError hides the spinner
            // afterwards.
            if (errorProgressBar != null && errorProgressBar.getVisibility() != View.VISIBLE) {
                errorProgressBar.setVisibility(View.VISIBLE);
                playVideo();
            }
        }
    }

    /**
     * Requests storage permissions and, once all are granted, returns the saved file at once or
     * downloads the chosen rendition first. Called from the set-background button and after
     * request code 123 returns.
     */
    public final void checkPermissionAndDownload() {
        if (PermissionUtils.isActivityValid(this)) {
            List<String> permissions = Helpers.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);
            // WRITE_EXTERNAL_STORAGE is requested only below API 29; READ is always requested.
            if (Build.VERSION.SDK_INT < 29) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            Dexter.withContext(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // A partial grant does nothing here; only the permanent-denial branch below
                    // can react to it.
                    if (report.areAllPermissionsGranted()) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                        // Keeps onResume from restarting playback while the download runs or after
                        // returning from settings.
                        playOnResume = 1;
                        String urlString = "";
                        if (stockVideo != null) {
                            // Same rendition rule as getPreviewUrl, but the remote URL is kept
                            // here as the download source while finalUrl names the local target.
                            if (stockVideo.getVideos().getLarge().getWidth() < 1920 && !stockVideo.getVideos().getLarge().getUrl().isEmpty()) {
                                new StringBuilder("downloadImage: Large : width :").append(stockVideo.getVideos().getLarge().getWidth()).append(" : height : ").append(stockVideo.getVideos().getLarge().getHeight()).toString();
                                urlString = stockVideo.getVideos().getLarge().getUrl();
                            } else if (stockVideo.getVideos().getMedium().getWidth() < 1920 && !stockVideo.getVideos().getMedium().getUrl().isEmpty()) {
                                new StringBuilder("downloadImage: Medium : width :").append(stockVideo.getVideos().getMedium().getWidth()).append(" : height : ").append(stockVideo.getVideos().getMedium().getHeight()).toString();
                                urlString = stockVideo.getVideos().getMedium().getUrl();
                            } else if (stockVideo.getVideos().getSmall().getWidth() < 1920 && !stockVideo.getVideos().getSmall().getUrl().isEmpty()) {
                                new StringBuilder("downloadImage: Small : width :").append(stockVideo.getVideos().getSmall().getWidth()).append(" : height : ").append(stockVideo.getVideos().getSmall().getHeight()).toString();
                                urlString = stockVideo.getVideos().getSmall().getUrl();
                            } else {
                                new StringBuilder("downloadImage: Tiny : width :").append(stockVideo.getVideos().getTiny().getWidth()).append(" : height : ").append(stockVideo.getVideos().getTiny().getHeight()).toString();
                                urlString = stockVideo.getVideos().getTiny().getUrl();
                            }
                        }
                        if (urlString != null && urlString.length() > 0) {
                            String fileNameHash = FileUtils3.getFileName(urlString + "Mp4");
                            if (fileNameHash != null && fileNameHash.length() > 0) {
                                String[] getFileNameFromUrl = fileNameHash.split("\\?s=");
                                if (getFileNameFromUrl[0] != null && getFileNameFromUrl[0].length() > 0) {
                                    if (savePath != null && savePath.length() > 0) {
                                        String finalUrl = FileUtils3.ensureFileScheme(savePath + "/" + getFileNameFromUrl[0]);
                                        if (null == fileHelper) {
                                            fileHelper = new FileStorage(ObStockVidPreviewPortraitActivity.this);
                                        }
                                        boolean exist = fileHelper.exists(savePath + "/" + getFileNameFromUrl[0]);

                                        // No saved copy exists, so a non-cancelable spinner is
                                        // shown, reusing the dialog if it was created before, and
                                        // stays up until dismissProgress runs.
                                        if (!exist) {
                                            if (PermissionUtils.isActivityValid(ObStockVidPreviewPortraitActivity.this)) {
                                                if (progressDialog == null) {
                                                    progressDialog = new ProgressDialog(ObStockVidPreviewPortraitActivity.this, StyleRes.obStockVidAppCompatAlertDialogStyle);  // Create a ProgressDialog
                                                    progressDialog.setMessage("Please wait...");
                                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  // Set the progress style to ProgressDialog.STYLE_SPINNER
                                                    progressDialog.setIndeterminate(true);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.show();
                                                } else if (!progressDialog.isShowing()) {
                                                    progressDialog.show();
                                                }
                                            }

                                            // Saves into savePath under the derived name; the
                                            // progress listener and completion callback are bound
                                            // to this activity, and the callback receives
                                            // finalUrl, the same URI the existing-file branch
                                            // returns.
                                            DownloadTask2 videoDownloader = new DownloadTask2(new DownloadRequest(urlString, savePath, getFileNameFromUrl[0]));
                                            videoDownloader.onProgressListener = new DownloadProgressListener5(ObStockVidPreviewPortraitActivity.this);
                                            videoDownloader.start(new PreviewDownloadCallback(ObStockVidPreviewPortraitActivity.this, finalUrl));

                                        } else {
                                            // A saved copy already exists, so the activity returns
                                            // it immediately with white as the background color.
                                            finishWithResult(finalUrl, Color.WHITE);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // check for permanent denial of any permission
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        // Runs regardless of the grant result; the dialog cannot be dismissed with
                        // back, so the user must choose settings or cancel.
                        if (PermissionUtils.isActivityValid(ObStockVidPreviewPortraitActivity.this)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ObStockVidPreviewPortraitActivity.this);
                            builder.setTitle("Need Permissions");
                            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                            builder.setPositiveButton("GOTO SETTINGS", new GoToSettingsListener(ObStockVidPreviewPortraitActivity.this));
                            builder.setNegativeButton("Cancel", new CancelListener2(ObStockVidPreviewPortraitActivity.this));
                            builder.setCancelable(false);
                            builder.show();
                        }
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Continues without a custom rationale so the system permission prompt is
                    // shown again.
                    token.continuePermissionRequest();
                }
            }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError error) {
                }
            }).onSameThread().check();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (userText != null) {
            userText.setOnClickListener(null);
            userText = null;
        }
        if (sourceText != null) {
            sourceText.setOnClickListener(null);
            sourceText = null;
        }
        if (setBackgroundButton != null) {
            setBackgroundButton.setOnClickListener(null);

            setBackgroundButton = null;
        }
        if (progressBar != null) {

            progressBar = null;
        }
        if (tagList != null) {
            // Detaching the adapter first lets the RecyclerView drop its item views before the
            // list is cleared.
            tagList.setAdapter(null);
            tagList.removeAllViews();
            tagList = null;
        }
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout.removeAllViews();
            errorLayout = null;
        }
        if (this.tagAdapter != null) {
            this.tagAdapter.tagClickListener = null;
            this.tagAdapter = null;
        }
        if (playerView != null) {


            playerView = null;
        }
        if (exoPlayer != null) {
            exoPlayer.stop();

            exoPlayer.release();
            exoPlayer = null;
        }
        if (logTag != null) {
            logTag = null;
        }

        if (adMode != 0) {
            adMode = 0;
        }

        if (progressDialog != null) {
            progressDialog = null;
        }
        if (fileHelper != null) {
            fileHelper = null;
        }
        if (tags != null) {
            // The list is cleared in place rather than set to null.
            tags.clear();
        }
        if (videoController != null) {
            videoController = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing, so resuming continues from the same position.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }

        if (videoController != null) {
            videoController.onScreenPause();
        }
    }

    @Override

    public void onResume() {
        super.onResume();
        // Closes the screen when the shared tokenListener has been cleared in AppConfig.
        if (AppConfig.getInstance().tokenListener == null) {
            finish();
        }

        if (videoController != null) {
            videoController.onScreenResume();
        }

        if (exoPlayer != null) {
            // 0 means no save flow has begun, so playback starts; after a permission grant it
            // stays paused.
            if (playOnResume == 0) {
                exoPlayer.setPlayWhenReady(true);
            } else {
                exoPlayer.setPlayWhenReady(false);
            }

        }
        // Hides the banner if the purchase happened while this screen was in the background.
        if (AppConfig.getInstance().isPurchased && bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void dismissProgress() {
        // The dialog is dismissed only when isActivityValid reports true.
        if (PermissionUtils.isActivityValid(this)) {
            if (this.progressDialog != null && progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    /**
     * A non-empty URL notifies the controller, sets result -1 (Activity.RESULT_OK) with the path,
     * color and orientation 1, and closes the screen; a null or empty URL only dismisses the
     * dialog and keeps the screen open.
     */
    public final void finishWithResult(String videoUrl, int bgColor) {
        if (null != videoUrl && videoUrl.length() > 0) {
            if (videoController != null) {
                videoController.onStockVideoSelected(videoUrl);
            }
            Intent intent = new Intent();
            intent.putExtra("img_path", videoUrl);
            intent.putExtra("bg_color", bgColor);
            intent.putExtra("orientation", 1);
            setResult(-1, intent);
            dismissProgress();
            finish();
        } else {
            dismissProgress();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Reacts only after onTracksChanged has set readyState, and switches from the spinner to
        // the player view once.
        if (progressBar != null && playerView != null && readyState == 1) {
            progressBar.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            readyState = 0;
        }

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Swaps the loading spinner for the error layout with its own spinner hidden, so a tap on
        // it can start a retry.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (errorLayout != null && errorProgressBar != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorProgressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Tracks arriving, whether first or after a retry, hide the error layout and its spinner
        // and arm the reveal in onPlayerStateChanged.
        if (errorLayout != null && errorProgressBar != null) {
            errorLayout.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }

        readyState = 1;
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }
}

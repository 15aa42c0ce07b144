/*
 * Shows the result screen after a video has been compressed. It reads the file path and size texts
 * from the launching intent. When is_from_video is 0 it stores or updates the video's record, then
 * renders the original size, compressed size and space saved, with a bar scaled to the compression
 * ratio. Home, back and preview taps go through showAdOrProceed; unless the user is ad-free, the
 * interstitial callbacks later run handleAction with the shared pendingAction field. Lifecycle
 * methods forward pause, resume and destroy to AdManager2, and each resume offers a rate dialog.
 */
package com.ui.compressvideo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.gms.ads.LoadAdError;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.FullScreenActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.view.AspectRatioImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.AccountDatabaseUtils;
import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.AdManager3;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.ConvertedVideo;
import unnamed.ShareFeedbackListener;
import unnamed.FileUtils3;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.InHouseAdAdapter;
import unnamed.MediaContext;
import unnamed.MediaFormat2;
import unnamed.MediaSession;
import unnamed.MediaSize;
import unnamed.MediaSource2;
import unnamed.MediaTrackLoader;
import unnamed.PrefsManager;
import unnamed.RateUsDialog;
import androidx.core.view.ViewCompat;
import unnamed.VideoRepository;

public class CompressShareActivity extends BaseActivity implements View.OnClickListener, AdManager3.AdListener {

    /**
     * Doubles as the navigation action code passed to handleAction and as a default for intent
     * extras and the bar width.
     */
    public static final int DEFAULT_INDEX = 0;
    public AspectRatioImageView previewImage;
    public VideoRepository mediaHelper;
    public AccountDatabaseUtils databaseHelper;
    public ImageLoader2 imageLoader;
    public MediaSession appConfig;
    /**
     * Filled from the intent and from file metadata in onCreate, then passed to mediaHelper for
     * insert or update.
     */
    public ConvertedVideo videoInfo;
    public ProgressDialog progressDialog;

    /**
     * Set only when the preview is tapped and the file decodes; otherwise both stay 0, which
     * handleAction treats as portrait.
     */
    public float imageWidth;
    public float imageHeight;
    public FrameLayout bannerContainer;
    public ImageView homeButton;
    public int videoType;
    public int isFromVideo;
    public TextView originalSizeView;
    public TextView compressedSizeView;
    public TextView finalSizeText;
    public TextView pathText;
    public RecyclerView adList;
    public LinearLayout adLayout;
    public ImageView backButton;
    public ImageView rateButton;
    public ImageView progressImage, progressBackground;
    public ImageView emailButton, messengerButton, facebookButton, whatsAppButton, instaButton, shareButton;
    /**
     * Replaced in onCreate by the img_path extra, which may be null; each share branch checks for
     * null before use.
     */
    public String imagePath = "";
    public String compressExternalFlag = "", externalPath = "", externalPath1 = "",  compressVideoSize = "";
    public String compressSizeText = "", compSizeText = "", originalSizeText = "", sizeUnit = "";
    /**
     * -1 means no record has been stored yet; onSaveInstanceState keeps the real id across
     * recreation.
     */
    public int savedVideoId = -1;
    /**
     * Pushed into appConfig in onCreate before the aspect ratio is read back.
     */
    public float videoRatioWidth = 16;
    public float videoRatioHeight = 9;
    /**
     * Read by the ad callbacks, so it must be set before showAdOrProceed runs: 0 navigates
     * according to clickAction, 1 opens the full-screen preview.
     */
    public int pendingAction = -1;
    /**
     * Destination for action 0: 1 restarts the main screen and 2 finishes this one; any other
     * value does nothing.
     */
    public int clickAction = 0;
    public int resultWidth = 0;
    public int orientation;
    public MediaFormat2 decodedImage = null;

    @Override
    public void hideProgressDialog() {
        // The dialog is only dismissed, not cleared, so showProgressDialog reuses the same
        // instance next time.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs the deferred user action, either directly for ad-free users or from the ad callbacks
     * once an interstitial is closed or unavailable.
     */
    public final void handleAction(int action) {
        if (action == 0) {
            switch (clickAction) {
                case 1:
                    Intent intent = new Intent(CompressShareActivity.this, NEWBusinessCardMainActivity.class);
                    // Clears the back stack and starts a new task, so the main screen becomes the
                    // only one left; the two extras tell it where the user came from.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("showDialog", 1);
                    intent.putExtra("selected_from_share_screen", true);
                    startActivity(intent);
                    break;

                case 2:
                    finish();
                    break;
            }
        } else if (action == 1) {
            // Re-decodes the file on every tap so the full-screen view receives the real pixel
            // size; if the path is empty or missing, the previous or zero dimensions are sent.
            if (imagePath != null && !imagePath.isEmpty() && FileUtils3.fileExists(imagePath)) {
                MediaSource2 mediaSource = new MediaSource2(imagePath);
                MediaTrackLoader mediaTrackLoader = new MediaTrackLoader(new MediaContext(this));

                // Any failure while setting the data source is only logged, and getResult is then
                // checked for null before its size is read.
                try {
                    mediaTrackLoader.setDataSource(mediaSource);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                if (mediaTrackLoader.getResult() != null) {
                    decodedImage = (MediaFormat2) mediaTrackLoader.getResult();
                    if (decodedImage != null) {
                        MediaSize size = decodedImage.getSize();
                        imageWidth = size.width();
                        imageHeight = size.height();
                    }
                }
            }
            int imageOrientation = DEFAULT_INDEX;
            // A width minus height of zero or less counts as portrait, including square images and
            // undecoded ones. Example: 1080x1920 gives -840, so orientation becomes 1.
            if (imageWidth - imageHeight <= 0.0F) {
                imageOrientation = 1;

            }
            Intent fullScreenIntent = new Intent(CompressShareActivity.this, FullScreenActivity.class);
            fullScreenIntent.putExtra("orientation", imageOrientation);
            fullScreenIntent.putExtra("img_path", imagePath);
            fullScreenIntent.putExtra("image_ratio_width", imageWidth);
            fullScreenIntent.putExtra("image_ratio_height", imageHeight);
            startActivity(fullScreenIntent);
        }
    }

    /**
     * Ad-free users get the action at once. Everyone else gets an interstitial request, and the
     * action runs later through notLoadedYetGoAhead or onAdClosed, which read pendingAction.
     */
    public final void showAdOrProceed(int action) {
        if (PrefsManager.getInstance().isPurchasedAdFree()){
            handleAction(action);
        }else {
            boolean showAd = false;
            // Only action codes 1 and 2 set the last argument of showInterstitialAd to true;
            // navigation code 0 passes false.
            switch (action) {
                case 1:
                case 2:
                    showAd = true;
                    break;

            }
            // If the activity is no longer alive, no ad is requested and neither callback path
            // runs the action.
            if (AppUtils.isContextAlive(this)){
                AdManager2.getInstance().showInterstitialAd(this, this, AdManager3.AdPlacement.SAVE, showAd);
            }
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        // Called when no interstitial is ready, so the user proceeds without waiting.
        handleAction(this.pendingAction);
    }

    /**
     * Left empty; the pending action runs only from notLoadedYetGoAhead or onAdClosed.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }

    @Override
    public void onAdClosed() {
        handleAction(this.pendingAction);
    }

    @Override
    public void onClick(View view) {
        // Home and back both use action code 0 and differ only in clickAction, which must be set
        // before showAdOrProceed because the callback reads it.
        switch (view.getId()) {
            case R.id.btnHome:
                clickAction = 1;
                pendingAction = DEFAULT_INDEX;
                showAdOrProceed(pendingAction);
                break;
            case R.id.btnBack:
                clickAction = 2;
                pendingAction = DEFAULT_INDEX;
                showAdOrProceed(pendingAction);
                break;
            case R.id.btnFB:
                if (imagePath != null) {
                    // Each target-specific share button passes an app package name to
                    // AppUtils.shareMedia, with the path turned into a file-scheme form first.
                    AppUtils.shareMedia(this, FileUtils3.ensureFileScheme(imagePath), "com.facebook.katana");
                }
                break;
            case R.id.btnInsta:
                if (imagePath != null) {
                    AppUtils.shareMedia(this, FileUtils3.ensureFileScheme(imagePath), "com.instagram.android");
                }
                break;
            case R.id.btnRate:
                // The same builder runs on every resume, but here disableBackKey is false, so the
                // user can dismiss this manually opened dialog with back.
                try {
                    if (AppUtils.isContextAlive(this)) {
                        RateUsDialog.RateUsDialogBuilder builder = new RateUsDialog.RateUsDialogBuilder(this);
                        builder.icon = ContextCompat.getDrawable(this, R.drawable.ob_rate_us_app_logo_with_shadow);
                        builder.title = CompressShareActivity.this.getString(R.string.app_name);
                        builder.disableBackKey = false;
                        // The store link is built from this app's own package name.
                        builder.marketLink = "http://play.google.com/store/apps/details?id=" + getPackageName();
                        builder.feedbackListener = new ShareFeedbackListener(CompressShareActivity.this);
                        builder.create().showWithStyle(RateUsDialog.RateUsStyle.LOTTIE);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            case R.id.btnShare:
                if (imagePath != null) {
                    // An empty package name is passed instead of a specific app.
                    AppUtils.shareMedia(this, FileUtils3.ensureFileScheme(imagePath), "");
                }
                break;
            case R.id.btnWP:
                if (imagePath != null) {
                    AppUtils.shareMedia(this, FileUtils3.ensureFileScheme(imagePath), "com.whatsapp");
                }
                break;
            case R.id.imageViewTest:
                // A tap on the preview image sets action 1, so handleAction decodes the file and
                // opens the full-screen viewer.
                pendingAction = 1;
                showAdOrProceed(pendingAction);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On recreation the stored id is restored so the record below is updated rather than
        // inserted a second time.
        if (bundle != null) {
            savedVideoId = bundle.getInt("saved_video_id", -1);
        }
        // The session must be initialised before getInstance is read on the next line.
        MediaSession.init(this);
        appConfig = MediaSession.getInstance();
        imageLoader = new ImageLoader(this.getApplicationContext());
        mediaHelper = new VideoRepository(this);
        databaseHelper = new AccountDatabaseUtils(this);
        videoInfo = new ConvertedVideo();
        this.setContentView(R.layout.activity_share_compress_video);
        finalSizeText = findViewById(R.id.final_Compress_size);
        pathText = findViewById(R.id.txt_compress_path);
        originalSizeView = findViewById(R.id.txt_original_size);
        compressedSizeView = findViewById(R.id.compress_size);
        progressImage = findViewById(R.id.img_progress);
        progressBackground = findViewById(R.id.bg_color);
        emailButton = findViewById(R.id.btnEmail);
        messengerButton = findViewById(R.id.btnMessenger);
        facebookButton = findViewById(R.id.btnFB);
        whatsAppButton = findViewById(R.id.btnWP);
        instaButton = findViewById(R.id.btnInsta);
        shareButton = findViewById(R.id.btnShare);
        previewImage = findViewById(R.id.imageViewTest);
        backButton = findViewById(R.id.btnBack);
        homeButton = findViewById(R.id.btnHome);
        rateButton = findViewById(R.id.btnRate);
        adLayout = findViewById(R.id.layAdvertise);
        adList = findViewById(R.id.listAllAd);
        bannerContainer = findViewById(R.id.bannerAdView);
        previewImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        Intent intent = this.getIntent();
        // Every string extra may be null; later blocks check the texts they use before touching
        // them.
        if (intent != null) {
            imagePath = intent.getStringExtra("img_path");
            compressExternalFlag = intent.getStringExtra("is_compress_external_video");
            compressSizeText = intent.getStringExtra("compress_video_size");
            compSizeText = intent.getStringExtra("is_com_size");
            externalPath = intent.getStringExtra("img_path_external");
            externalPath1 = intent.getStringExtra("img_path_external1");
            originalSizeText = intent.getStringExtra("is_origional_size");
            compressVideoSize = intent.getStringExtra("is_compress_video_size");
            orientation = intent.getIntExtra("orientation", 1);
            intent.getLongExtra("video_duration", 0);
            videoType = intent.getIntExtra("video_type", DEFAULT_INDEX);
            isFromVideo = intent.getIntExtra("is_from_video", DEFAULT_INDEX);
            // Only when is_from_video is 0 is videoInfo filled with path, type and title; that is
            // the same condition under which it is later saved.
            if (isFromVideo == 0) {
                videoInfo.setVideoPath(imagePath);
                videoInfo.setVideoType(videoType);
                videoInfo.setVideoTitle(FileUtils3.getFileName(imagePath));
            }
            appConfig.aspectWidth = videoRatioWidth;
            appConfig.aspectHeight = videoRatioHeight;
            float ratioWidth = MediaSession.getInstance().getAspectRatio().x;
            float ratioHeight = MediaSession.getInstance().getAspectRatio().y;
            // A wider-than-tall ratio gives 0; otherwise orientation takes ApiConfig.initialPage,
            // and only then is the preview's aspect ratio set.
            orientation = ratioWidth - ratioHeight > 0.0F ? 0 : ApiConfig.initialPage;
            if (orientation == ApiConfig.initialPage) {
                // The ratio is height over width, e.g. 9 by 16 gives 16 / 9, about 1.78; if either
                // side is exactly 1 the preview is forced square.
                if (ratioHeight != 1.0F && ratioWidth != 1.0F) {
                    previewImage.setAspectRatio(ratioHeight / ratioWidth);
                } else {
                    previewImage.setAspectRatio(1.0F);
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            adList.setLayoutManager(layoutManager);
            // Nested scrolling is turned off for the in-house ad list filled in onResume.
            ViewCompat.setNestedScrollingEnabled(this.adList, false);
            try {
                if (isFromVideo == 0) {
                    if (imagePath != null) {
                        try {
                            StringBuilder durationInfo = new StringBuilder();

                            // Duration and file size are written into videoInfo before the insert
                            // or update below, so the stored record carries them; a failure here
                            // is logged and the save still proceeds.
                            long durationMs = FileUtils3.getDurationFromUri(this, Uri.parse(imagePath));
                            if (durationMs > 0) {
                                String formattedDuration = FileUtils3.formatDuration(durationMs);
                                if (videoInfo != null) {
                                    videoInfo.setVideoDuration(formattedDuration);
                                }
                                durationInfo.append(formattedDuration);
                            }

                            File videoFile = FileUtils3.pathToFile(imagePath);
                            if (videoFile.exists()) {
                                long fileSizeBytes = videoFile.length();
                                String formattedSize = FileUtils3.formatFileSizeWithUnit(fileSizeBytes);

                                if (videoInfo != null) {
                                    videoInfo.setVideoSize(formattedSize);
                                }

                                durationInfo.append(" (").append(formattedSize).append(")");
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }


                        ((ImageLoader) imageLoader).loadImage(previewImage, FileUtils3.ensureFileScheme(imagePath), null);
                        // With a saved id, the record is updated only if a row with that id still
                        // exists, otherwise nothing is written. Without one, insert's returned
                        // text is parsed as the new id, and a non-numeric result is caught by the
                        // outer handler.
                        if (databaseHelper != null && mediaHelper != null) {
                            if (savedVideoId != -1) {
                                if (databaseHelper.exists(BusinessCardContentProvider.g, null, "id", (long) savedVideoId)) {
                                    mediaHelper.update(videoInfo, savedVideoId);
                                }
                            } else {
                                savedVideoId = Integer.parseInt(mediaHelper.insert(videoInfo));
                            }
                        }
                    } else {
                        // With no path, a placeholder image is shown and nothing is saved.
                        previewImage.setImageResource(R.drawable.app_img_loader);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                // Runs only when both the original-size text and the compressed-size number are
                // present; otherwise the size labels keep their layout text.
                if (originalSizeView != null && pathText != null && originalSizeText != null && !originalSizeText.isEmpty() && compressVideoSize != null && !compressVideoSize.isEmpty() && finalSizeText != null) {
                    originalSizeView.setText(originalSizeText);
                    // compressExternalFlag is appended as is, so a null extra shows as the word
                    // null.
                    pathText.setText("Saved in " + compressExternalFlag);

                    // The number texts pass through toLatinDigits before the regex check.
                    String compressSizeDigits = FileUtils3.toLatinDigits(compressSizeText);
                    String compressVideoSizeDigits = FileUtils3.toLatinDigits(compressVideoSize);

                    float savedFileSize = 0.0F;
                    // matches() must cover the whole string: "12.50" parses, but "12" or "12.50
                    // MB" become 0. The original number comes from compressSizeText and its unit
                    // from originalSizeText.
                    float originalSize = compressSizeDigits.matches("^\\d+\\.\\d+") ? Float.parseFloat(compressSizeDigits) : 0.0F;
                    float compressedSize = compressVideoSizeDigits.matches("^\\d+\\.\\d+") ? Float.parseFloat(compressVideoSizeDigits) : 0.0F;

                    // Both sizes are brought to kilobytes before they are compared
                    if (!originalSizeText.contains("MB") && !originalSizeText.contains("mb")) {
                        // Neither MB nor GB leaves the value as kilobytes; GB is multiplied by
                        // 1024 twice, e.g. 1.5 GB becomes 1,572,864 KB.
                        if (originalSizeText.contains("GB") || originalSizeText.contains("gb")) {
                            originalSize *= 1024.0F;
                            originalSize *= 1024.0F;
                        }
                    } else {
                        originalSize *= 1024.0F;
                    }
                    // The display unit follows compSizeText alone: KB unless it names MB or GB.
                    boolean isKiloBytes = true;

                    if (!compSizeText.contains("MB") && !compSizeText.contains("mb")) {
                        if (compSizeText.contains("GB") || compSizeText.contains("gb")) {
                            compressedSize *= 1024.0F;
                            compressedSize *= 1024.0F;
                            isKiloBytes = false;
                        }
                    } else {
                        compressedSize *= 1024.0F;
                        isKiloBytes = false;
                    }
                    // The compressed size shown is measured from the saved file on disk, not taken
                    // from the intent; if the path is not a file, 0.00 is shown.
                    File savedFile = new File(imagePath);

                    if (savedFile.isFile()) {
                        savedFileSize = savedFile.length();
                        // The on-disk size is reduced to MB or KB to match the label sizeUnit,
                        // which comes from compSizeText. Example: 5,242,880 bytes shows as 5.00 MB.
                        if (!isKiloBytes) {
                            savedFileSize /= 1048576;
                        } else {
                            savedFileSize /= 1024;
                        }
                    }
                    Locale locale;
                    // Locale.US forces a dot as the decimal mark, so Float.parseFloat on the next
                    // line can read the rounded text back.
                    String formattedFileSize = String.format(locale = Locale.US, "%.2f", savedFileSize);
                    // The difference is still in kilobytes and rounded to two places before any
                    // unit change.
                    float reducedSize = Float.parseFloat(String.format(locale, "%.2f", originalSize - compressedSize));

                    // Example: 10.50 MB original and 4.20 MB compressed give 10752 - 4300.8 =
                    // 6451.2 KB, and dividing by 1024 shows 6.30MB.
                    if (!isKiloBytes) {
                        reducedSize /= 1024.0F;
                        sizeUnit = "MB";
                    } else sizeUnit = "KB";

                    compressedSizeView.setText(formattedFileSize.concat(" " + sizeUnit));

                    // A negative difference, when the output is larger than the input, is shown as
                    // 0.00.
                    String formattedReducedSize = String.format(locale, "%.2f", reducedSize >= 0.0F ? reducedSize : 0.0F);
                    finalSizeText.setText(formattedReducedSize.concat(sizeUnit));
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        // Ad-free users get no banner or interstitial preload; showAdOrProceed then skips the
        // interstitial entirely.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (bannerContainer != null) {
                AdManager2.getInstance().loadBannerAd(bannerContainer, this, true, AdManager2.AdPosition.TOP, null);
            }
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().loadInterstitialAd(AdManager3.AdPlacement.SAVE);
            }
        }

        // Posted so it runs after layout, when the label has a real width; a width of 0 skips the
        // whole block.
        compressedSizeView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressImage != null && compressSizeText != null && !compressSizeText.isEmpty() && compressVideoSize != null && !compressVideoSize.isEmpty() && compressedSizeView != null && compressedSizeView.getWidth() != 0 && originalSizeText != null && !originalSizeText.isEmpty() && compSizeText != null && !compSizeText.isEmpty()) {
                        resultWidth = compressedSizeView.getWidth();
                        // Stays 0 when the original size parses to 0; in that case the bar is not
                        // resized.
                        int barWidth = DEFAULT_INDEX;
                        String compressSizeDigits = FileUtils3.toLatinDigits(compressSizeText);
                        String compressVideoSizeDigits = FileUtils3.toLatinDigits(compressVideoSize);
                        float originalSize = compressSizeDigits.matches("^\\d+\\.\\d+") ? Float.parseFloat(compressSizeDigits) : 0.0F;
                        float compressedSize = compressVideoSizeDigits.matches("^\\d+\\.\\d+") ? Float.parseFloat(compressVideoSizeDigits) : 0.0F;
                        // Repeats the kilobyte conversion from the labels above so the two sizes
                        // share a unit before the ratio is taken.
                        if (!originalSizeText.contains("MB") && !originalSizeText.contains("mb")) {
                            if (originalSizeText.contains("GB") || originalSizeText.contains("gb")) {
                                originalSize *= 1024.0F;
                                originalSize *= 1024.0F;
                            }

                        } else {
                            originalSize *= 1024.0F;
                        }

                        if (!compSizeText.contains("MB") && !compSizeText.contains("mb")) {
                            if (compSizeText.contains("GB") || compSizeText.contains("gb")) {
                                compressedSize *= 1024.0F;
                                compressedSize *= 1024.0F;
                            }

                        } else {
                            compressedSize *= 1024.0F;
                        }

                        // Scale the progress bar to the compressed/original size ratio
                        if (originalSize != 0.0F) {
                            // Example: 4300.8 KB over 10752 KB on a 600 px label gives 240 px;
                            // both views take the label's height, and the background spans the
                            // full width.
                            barWidth = (int) (compressedSize * (float) resultWidth / originalSize);
                            progressImage.getLayoutParams().width = barWidth;
                            progressImage.getLayoutParams().height = compressedSizeView.getHeight();
                            progressImage.requestLayout();
                            progressBackground.getLayoutParams().width = compressedSizeView.getWidth();
                            progressBackground.getLayoutParams().height = compressedSizeView.getHeight();
                            progressBackground.requestLayout();
                        }
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the record id so a recreated activity updates the same entry.
        outState.putInt("saved_video_id", savedVideoId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared ad manager is released when this screen is destroyed.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow follows the back path (clickAction 2) and the menu home item the
        // home path (clickAction 1); both return the superclass result.
        switch (itemId) {
            case android.R.id.home:
                clickAction = 2;
                this.pendingAction = DEFAULT_INDEX;
                this.showAdOrProceed(this.pendingAction);
                return super.onOptionsItemSelected(item);
            case R.id.menu_home:
                clickAction = 1;
                this.pendingAction = DEFAULT_INDEX;
                this.showAdOrProceed(this.pendingAction);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Only hides the banner for ad-free users; a banner already loaded for others stays as is.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resume();
        }
        try {
            // Runs on every resume with disableBackKey set to true, unlike the button path in
            // onClick.
            if (AppUtils.isContextAlive(this)) {
                RateUsDialog.RateUsDialogBuilder builder = new RateUsDialog.RateUsDialogBuilder(this);
                builder.icon = ContextCompat.getDrawable(this, R.drawable.ob_rate_us_app_logo_with_shadow);
                builder.title = CompressShareActivity.this.getString(R.string.app_name);
                builder.disableBackKey = true;
                builder.marketLink = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
                builder.feedbackListener = new ShareFeedbackListener(this);
                builder.create().showWithStyle(RateUsDialog.RateUsStyle.LOTTIE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        boolean hasAds = false;

        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            // The manager's list is copied before it is given to the adapter; with ad-free
            // purchase or an empty list, the ad section is hidden.
            ArrayList adItems = new ArrayList(AdManager.getInstance().getAdList());
            if (adItems.size() > 0) {
                InHouseAdAdapter adapter = new InHouseAdAdapter(this, adItems, this.imageLoader);
                adList.setAdapter(adapter);
                hasAds = true;
            }

        }

        if (!hasAds) {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressDialog() {
        // One dialog is created lazily and reused: the first call builds and shows it, later calls
        // refresh the message and show it again if hidden.
        String msg = this.getString(R.string.loading_ad);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            progressDialog.setMessage(msg);
            progressDialog.setProgressStyle(0);
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss it; only hideProgressDialog closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
        } else if (!progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }
}

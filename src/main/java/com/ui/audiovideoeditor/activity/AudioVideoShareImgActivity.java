/*
 * Reads the tool's output paths and type flags from the intent and shows the output's name,
 * duration, size and location. On first creation it inserts one row per existing output file into
 * the audio or video repository and records each row id and path in parallel lists, which
 * onSaveInstanceState carries across recreation. Play, home and back first set pendingAction and
 * clickAction, then call showAdOrProceed, which either runs handleAction at once for ad-free users
 * or leaves it to the interstitial callbacks. Delete removes the recorded rows and the output
 * files before closing. Each resume shows the rate dialog and refreshes the banner and in-house ad
 * list.
 */
package com.ui.audiovideoeditor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.AdManager3;
import unnamed.AppUtils;
import unnamed.AudioRecordRepository;
import unnamed.BaseActivity;
import unnamed.ConvertedAudio;
import unnamed.ConvertedVideo;
import unnamed.FeedbackMailer;
import unnamed.FeedbackSender;
import unnamed.FileUtils3;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.InHouseAdAdapter;
import unnamed.PrefsManager;
import unnamed.RateUsDialog;
import unnamed.VideoRepository;

/**
 * Result screen of the audio and video tools. img_path is the output (vid_path the second part of
 * a split); is_from_video 1 means an audio output of type audio_opt, 0 a video output of type
 * video_type. The output is stored as a row of the converted audio or video table, and can be
 * played, shared or deleted here.
 */
public class AudioVideoShareImgActivity extends BaseActivity implements View.OnClickListener, AdManager3.AdListener {

    /**
     * Serves as the default for the integer extras and as action code 0, the navigation action
     * that handleAction runs according to clickAction.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds an ImageLoader; showOutput casts it back to ImageLoader to load the preview, and the
     * in-house ad adapter receives it unchanged.
     */
    public ImageLoader2 imageLoader;
    public AudioRecordRepository audioRepository;
    public VideoRepository videoRepository;
    public ProgressDialog progressDialog;

    public FrameLayout bannerContainer;
    public ImageView previewImage;
    public ImageView playButton;
    public TextView titleText;
    public TextView infoText;
    public TextView pathText;
    public RecyclerView adList;
    public LinearLayout adLayout;
    public ImageView backButton, homeButton, rateButton, deleteButton;
    public ImageView facebookButton, whatsAppButton, instaButton, shareButton;

    /**
     * These start empty, but getStringExtra returns null for a missing extra, so after onCreate a
     * missing path is null rather than empty.
     */
    public String imagePath = "", secondPath = "", externalPath = "", externalPath1 = "";
    public int audioOpt;
    public int videoType;
    public int isFromVideo;
    public int orientation;
    public long videoDuration;
    /**
     * For an audio output this holds one entry, or two for a split (imagePath first, then
     * secondPath).
     */
    public ArrayList<ConvertedAudio> savedAudios = new ArrayList<>();
    public ConvertedVideo savedVideo;
    /**
     * Ids and paths are always appended together, so index i of one list matches index i of the
     * other; these are the lists written to the saved state.
     */
    private final ArrayList<String> savedRowIds = new ArrayList<>();
    private final ArrayList<String> savedRowPaths = new ArrayList<>();
    /**
     * Stays -1 until a click or back sets it; the ad callbacks pass it to handleAction, and -1
     * matches neither action, so nothing runs.
     */
    public int pendingAction = -1;
    /**
     * 0 matches no case in handleAction, so action 0 does nothing until home or back sets 1 or 2.
     */
    public int clickAction = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        imageLoader = new ImageLoader(this.getApplicationContext());
        audioRepository = new AudioRecordRepository(this);
        videoRepository = new VideoRepository(this);
        setContentView(R.layout.activity_audio_video_share);
        previewImage = findViewById(R.id.imageViewTest);
        playButton = findViewById(R.id.btnPlay);
        titleText = findViewById(R.id.txtTitle);
        infoText = findViewById(R.id.txtInfo);
        pathText = findViewById(R.id.txtPath);
        backButton = findViewById(R.id.btnBack);
        homeButton = findViewById(R.id.btnHome);
        rateButton = findViewById(R.id.btnRate);
        deleteButton = findViewById(R.id.btnDelete);
        facebookButton = findViewById(R.id.btnFB);
        whatsAppButton = findViewById(R.id.btnWP);
        instaButton = findViewById(R.id.btnInsta);
        shareButton = findViewById(R.id.btnShare);
        adLayout = findViewById(R.id.layAdvertise);
        adList = findViewById(R.id.listAllAd);
        bannerContainer = findViewById(R.id.bannerAdView);
        previewImage.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        adList.setLayoutManager(new LinearLayoutManager(this));
        adList.setNestedScrollingEnabled(false);

        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("img_path");
            secondPath = intent.getStringExtra("vid_path");
            externalPath = intent.getStringExtra("img_path_external");
            externalPath1 = intent.getStringExtra("img_path_external1");
            orientation = intent.getIntExtra("orientation", 1);
            videoDuration = intent.getLongExtra("video_duration", 0);
            audioOpt = intent.getIntExtra("audio_opt", DEFAULT_INDEX);
            videoType = intent.getIntExtra("video_type", DEFAULT_INDEX);
            isFromVideo = intent.getIntExtra("is_from_video", DEFAULT_INDEX);
        }
        // showOutput reads only the intent fields, so it can run before any row is stored.
        showOutput();
        // Rows are stored once per screen, not again when it is recreated.
        if (bundle == null) {
            saveOutputRows();
        } else {
            // Rows are rebuilt from the saved ids and paths without querying the database, so the
            // rebuilt objects carry no duration or size.
            restoreOutputRows(bundle);
        }

        // Banner and interstitial are loaded only for users who have not bought ad-free.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (bannerContainer != null) {
                AdManager2.getInstance().loadBannerAd(bannerContainer, this, true, AdManager2.AdPosition.TOP, null);
            }
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().loadInterstitialAd(AdManager3.AdPlacement.SAVE);
            }
        }
    }

    /** Title, duration and size of the output, and where it was saved. */
    public final void showOutput() {
        // With no output path only the title is cleared; info, path text and preview keep their
        // layout defaults.
        if (imagePath == null || imagePath.isEmpty()) {
            titleText.setText("");
            return;
        }
        // For a split the two file names appear on separate lines.
        String title = FileUtils3.getFileName(imagePath);
        if (secondPath != null && !secondPath.isEmpty()) {
            title = title + "\n" + FileUtils3.getFileName(secondPath);
        }
        titleText.setText(title);
        infoText.setText(describe(imagePath));
        // The external path is shown when given; otherwise the internal output path.
        pathText.setText(externalPath != null && !externalPath.isEmpty() ? externalPath : imagePath);
        // A video tool's audio output (Video to MP3) shows the music picture, as the audio tools' do.
        if (isFromVideo == 0 && !FileUtils3.checkExtension(FileUtils3.getFileExtension(imagePath))) {
            ((ImageLoader) imageLoader).loadImage(previewImage, FileUtils3.ensureFileScheme(imagePath), null);
        } else {
            // Reached for every output with isFromVideo 1, and for an output with isFromVideo 0
            // whose extension checkExtension accepts.
            previewImage.setImageResource(R.drawable.ic_music_tools_share_screen);
        }
    }

    /** "duration (size)" of the file, each part only when known. */
    public final String describe(String path) {
        StringBuilder info = new StringBuilder();
        try {
            // A duration of 0 or less counts as unknown and is left out; with only the size known
            // the result is just the bracketed size with no leading space, and with neither it is
            // empty.
            long durationMs = FileUtils3.getDurationFromUri(this, Uri.fromFile(new File(path)));
            if (durationMs > 0) {
                info.append(FileUtils3.formatDuration(durationMs));
            }
            File file = FileUtils3.pathToFile(path);
            if (file.exists()) {
                if (info.length() > 0) {
                    info.append(" ");
                }
                info.append("(").append(FileUtils3.formatFileSizeWithUnit(file.length())).append(")");
            }
        } catch (Throwable th) {
            // Any failure keeps whatever was appended before it, so the text may lack the size.
            th.printStackTrace();
        }
        return info.toString();
    }

    /** Inserts the output into the converted audio table (both parts of a split) or video table. */
    public final void saveOutputRows() {
        try {
            if (isFromVideo == 1) {
                // secondPath is null or empty unless the output is a split, so a single output
                // gives one row and a split gives two, in the order imagePath, secondPath.
                for (String path : new String[]{imagePath, secondPath}) {
                    // A path whose file is not on disk gets no row.
                    if (path != null && !path.isEmpty() && FileUtils3.fileExists(path)) {
                        ConvertedAudio audio = new ConvertedAudio();
                        audio.setAudioPath(path);
                        audio.setAudioType(audioOpt);
                        audio.setAudioTitle(FileUtils3.getFileName(path));
                        long durationMs = FileUtils3.getDurationFromUri(this, Uri.fromFile(new File(path)));
                        audio.setAudioDuration(durationMs > 0 ? FileUtils3.formatDuration(durationMs) : "");
                        audio.setAudioSize(FileUtils3.formatFileSizeWithUnit(new File(path).length()));
                        String id = audioRepository.insertAudio(audio);
                        // The repository returns the new id as a string; if it does not parse, the
                        // exception ends the whole method, so for a split the second part is then
                        // left without a row.
                        audio.setId(Integer.parseInt(id));
                        savedAudios.add(audio);
                        savedRowIds.add(id);
                        savedRowPaths.add(path);
                    }
                }
            } else if (imagePath != null && !imagePath.isEmpty() && FileUtils3.fileExists(imagePath)) {
                ConvertedVideo video = new ConvertedVideo();
                video.setVideoPath(imagePath);
                video.setVideoType(videoType);
                video.setVideoTitle(FileUtils3.getFileName(imagePath));
                long durationMs = FileUtils3.getDurationFromUri(this, Uri.fromFile(new File(imagePath)));
                // When the file's duration cannot be read, the video_duration extra is used; if
                // that is 0 too, the stored duration is empty.
                if (durationMs <= 0) {
                    durationMs = videoDuration;
                }
                video.setVideoDuration(durationMs > 0 ? FileUtils3.formatDuration(durationMs) : "");
                video.setVideoSize(FileUtils3.formatFileSizeWithUnit(new File(imagePath).length()));
                String id = videoRepository.insert(video);
                video.setId(Integer.parseInt(id));
                savedVideo = video;
                savedRowIds.add(id);
                savedRowPaths.add(imagePath);
            }
        } catch (Throwable th) {
            // Failures are only printed; the screen still opens with whatever rows were recorded
            // up to that point.
            th.printStackTrace();
        }
    }

    /** Rebuilds the rows stored by this screen before it was recreated. */
    private void restoreOutputRows(Bundle bundle) {
        ArrayList<String> ids = bundle.getStringArrayList("saved_row_ids");
        ArrayList<String> paths = bundle.getStringArrayList("saved_row_paths");
        // Without the saved lists nothing is rebuilt, so a later delete removes only the files.
        if (ids == null || paths == null) {
            return;
        }
        // The loop stops at the shorter list, so a length mismatch drops the extra entries.
        for (int i = 0; i < ids.size() && i < paths.size(); i++) {
            String path = paths.get(i);
            // The type comes from the intent again, which the recreated activity receives
            // unchanged.
            if (isFromVideo == 1) {
                ConvertedAudio audio = new ConvertedAudio();
                audio.setId(Integer.parseInt(ids.get(i)));
                audio.setAudioPath(path);
                audio.setAudioType(audioOpt);
                audio.setAudioTitle(FileUtils3.getFileName(path));
                savedAudios.add(audio);
            } else {
                ConvertedVideo video = new ConvertedVideo();
                video.setId(Integer.parseInt(ids.get(i)));
                video.setVideoPath(path);
                video.setVideoType(videoType);
                video.setVideoTitle(FileUtils3.getFileName(path));
                // Only the last entry is kept for a video, since saveOutputRows records at most
                // one video row.
                savedVideo = video;
            }
            savedRowIds.add(ids.get(i));
            savedRowPaths.add(path);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies are put in the bundle, so it holds its own lists rather than these fields.
        outState.putStringArrayList("saved_row_ids", new ArrayList<>(savedRowIds));
        outState.putStringArrayList("saved_row_paths", new ArrayList<>(savedRowPaths));
    }

    /** Plays the output: music in the music player, video full screen. */
    public final void playOutput() {
        // A missing or deleted output file makes play do nothing.
        if (imagePath == null || !FileUtils3.fileExists(imagePath)) {
            return;
        }
        // An audio output opens the music player and a video output the full-screen player; both
        // receive the path under img_path.
        Intent intent = new Intent(this, isFromVideo == 1 ? FullScreenMusicActivity.class : AudioVideoFullScreenActivity.class);
        intent.putExtra("img_path", imagePath);
        startActivity(intent);
    }

    /** Deletes the output files and their rows, then closes the screen. */
    public final void deleteOutput() {
        try {
            if (isFromVideo == 1) {
                // Only rows recorded by this screen are deleted; rows from other screens stay.
                for (ConvertedAudio audio : savedAudios) {
                    audioRepository.deleteAudio(audio);
                }
                savedAudios.clear();
            } else if (savedVideo != null) {
                videoRepository.delete(savedVideo);
                savedVideo = null;
            }
            // Files are deleted even when no row was recorded for them.
            FileUtils3.deleteFile(imagePath);
            if (secondPath != null && !secondPath.isEmpty()) {
                FileUtils3.deleteFile(secondPath);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Runs whether or not the deletions failed, so delete always closes the screen.
        finish();
    }

    /**
     * Action 0 navigates according to clickAction: 1 restarts the main screen and 2 closes this
     * one. Action 1 plays the output.
     */
    public final void handleAction(int action) {
        if (action == 0) {
            switch (clickAction) {
                case 1:
                    Intent intent = new Intent(this, NEWBusinessCardMainActivity.class);
                    // NEW_TASK together with CLEAR_TASK clears the current task, so the main
                    // screen becomes its only activity.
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
            playOutput();
        }
    }

    /** Ad-free users run the action directly; others after the interstitial (or without one). */
    public final void showAdOrProceed(int action) {
        // The ad callbacks read pendingAction, not this parameter, so callers must set
        // pendingAction first, as onClick and onBackPressed do.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            handleAction(action);
        } else if (AppUtils.isContextAlive(this)) {
            // When the context is no longer alive nothing happens and the pending action never
            // runs.
            AdManager2.getInstance().showInterstitialAd(this, this, AdManager3.AdPlacement.SAVE, action == 1);
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        // No interstitial is ready, so the pending action runs without one.
        handleAction(pendingAction);
    }

    /**
     * A load failure runs nothing here; the pending action runs only through notLoadedYetGoAhead
     * or onAdClosed.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }

    @Override
    public void onAdClosed() {
        // After the user closes the interstitial, the action chosen before it was shown runs.
        handleAction(pendingAction);
    }

    @Override
    public void onClick(View view) {
        // Computed once per click; null when there is no output path, which makes each share
        // button do nothing.
        String sharePath = imagePath != null ? FileUtils3.ensureFileScheme(imagePath) : null;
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
            case R.id.imageViewTest:
            case R.id.btnPlay:
                pendingAction = 1;
                showAdOrProceed(pendingAction);
                break;
            case R.id.btnDelete:
                // Delete runs at once, with no ad and no confirmation.
                deleteOutput();
                break;
            case R.id.btnFB:
                if (sharePath != null) {
                    // The package name picks the app that receives the share.
                    AppUtils.shareMedia(this, sharePath, "com.facebook.katana");
                }
                break;
            case R.id.btnInsta:
                if (sharePath != null) {
                    AppUtils.shareMedia(this, sharePath, "com.instagram.android");
                }
                break;
            case R.id.btnWP:
                if (sharePath != null) {
                    AppUtils.shareMedia(this, sharePath, "com.whatsapp");
                }
                break;
            case R.id.btnShare:
                if (sharePath != null) {
                    AppUtils.shareMedia(this, sharePath, "");
                }
                break;
            case R.id.btnRate:
                showRateDialog(true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the rate dialog only while the activity is alive; any failure while building or
     * showing it is only printed.
     */
    public final void showRateDialog(boolean fromButton) {
        try {
            if (AppUtils.isContextAlive(this)) {
                RateUsDialog.RateUsDialogBuilder builder = new RateUsDialog.RateUsDialogBuilder(this);
                builder.icon = ContextCompat.getDrawable(this, R.drawable.ob_rate_us_app_logo_with_shadow);
                builder.title = getString(R.string.app_name);
                // From the button the dialog can be closed with back; on resume it cannot.
                builder.disableBackKey = !fromButton;
                // The store link uses this app's own package name.
                builder.marketLink = "http://play.google.com/store/apps/details?id=" + getPackageName();
                // The button path sends feedback through FeedbackSender, and the resume path
                // through FeedbackMailer.
                if (fromButton) {
                    builder.feedbackListener = new FeedbackSender(this);
                } else {
                    builder.feedbackListener = new FeedbackMailer(this);
                }
                builder.create().showWithStyle(RateUsDialog.RateUsStyle.LOTTIE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only when handleAction runs case 2, after the
        // ad or directly for ad-free users.
        clickAction = 2;
        pendingAction = DEFAULT_INDEX;
        showAdOrProceed(pendingAction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the shared AdManager2 ads when this screen goes away.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroy();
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
        // Hides the banner for a user who is ad-free when the screen resumes, even if it was
        // loaded before.
        if (PrefsManager.getInstance().isPurchasedAdFree() && bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resume();
        }
        // Runs on every resume, including after returning from the player or an interstitial.
        showRateDialog(false);
        boolean hasAds = false;
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            // The ad list is copied before it goes to the adapter, so the adapter holds its own
            // list.
            ArrayList adItems = new ArrayList(AdManager.getInstance().getAdList());
            if (adItems.size() > 0) {
                adList.setAdapter(new InHouseAdAdapter(this, adItems, imageLoader));
                hasAds = true;
            }
        }
        // Hidden for ad-free users or when the list is empty; nothing here makes it visible again.
        if (!hasAds) {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressDialog() {
        String msg = getString(R.string.loading_ad);
        // One dialog is created and reused; it cannot be cancelled by the user, so only
        // hideProgressDialog removes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            progressDialog.setMessage(msg);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.setMessage(msg);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        // Dismisses without clearing the field, so a later showProgressDialog shows the same
        // dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}

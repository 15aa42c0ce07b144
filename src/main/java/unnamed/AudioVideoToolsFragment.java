/*
 * Hosts a grid of audio and video tool buttons and routes each tap to the matching editor screen.
 * A tap stores a tool number in option and a route in nextMove, then goes through storage
 * permission checks and an interstitial ad. The ad callbacks and the ad-free path call
 * startVideoProcessing, openAudioPicker or requestAudioPermissions according to nextMove. Picked
 * videos arrive in onVideosChosen, where they are copied if needed and checked for format,
 * duration and size. They then go to performVideoAction for merging or to processSelectedVideo for
 * single-file tools, and onActivityResult takes trimmer, picker and audio results on to the share
 * screen.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.R;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import com.ui.audiovideoeditor.activity.AudioPickerMainActivity;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.audiovideoeditor.activity.ConvertedAudioActivity;
import com.ui.audiovideoeditor.activity.ConvertedVideoActivity;
import com.ui.audiovideoeditor.activity.TrimVideoActivity;
import com.ui.mergevideo.activity.VideoMergeActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment that serves as the main hub for the app's audio and video editing tools.
 * It provides a grid of options for the user to choose from, such as mixing audio,
 * compressing videos, converting formats, and more.
 */
public class AudioVideoToolsFragment extends BaseFragment2 implements View.OnClickListener, PanelCallback, AdManager3.AdListener, AdEventListener {

    // region Fields
    /** For selected option */
    public int option = -1;
    
    /** Set when the developer options warning has to be shown before picking a video */
    public boolean storagePermission = false;

    /**
     * Ad card details appended from AdManager's list each time onViewCreated runs.
     */
    public ArrayList<AppDetails> cardList = new ArrayList<>();

    /** For selected audio path */
    public String selectedAudioPath = "";

    /** For selected video path */
    public String selectedVideoPath = "";

    /** For selected video thumb path */
    public String selectedThumbPath = "";

    /** For store video total duration */
    public long totalVideoDuration = 0;

    /**
     * Route taken once the ad step finishes: 1 runs startVideoProcessing, 2 runs openAudioPicker
     * and 3 runs requestAudioPermissions. Audio and video tools reuse the same option numbers (1
     * is both mix audio and video to GIF), so nextMove is what tells the two sets apart when a
     * callback fires later.
     */
    public int nextMove = 0;

    /** Output folder and temporary video folder paths */
    public String outputFolder = "", tempFolder = "";

    /**
     * Passed as the option argument by every permission listener in this class that opens the
     * settings dialog.
     */
    public static final int DEF_OPT = 0;
    /**
     * Set by onVideosChosen when a merge clip's timestamp falls outside the accepted range. It is
     * forwarded to the merge screen as "video_duration" and reset at the start of each pick, on an
     * empty merge list and in onDestroy.
     */
    public boolean isDurationExceeded = false;

    /** MediaInfo information reference */
    public MediaFormat2 mi = null;
    /**
     * Clips accepted by the latest pick, rebuilt on every onVideosChosen call; merge passes the
     * whole list on, while single-file tools use only its first entry through processVideoList.
     */
    public List<MediaItem3> videoList = new ArrayList<>();

    /**
     * Frame size read by processSelectedVideo from the loader's video track; only the compress
     * tool (option 2) forwards it. When a new file has no video track, the values from the
     * previous file remain.
     */
    public float videoWidth, videoHeight;

    /** Video duration in Milliseconds */
    public long duration = 0;
    /**
     * Built anew by each startVideoProcessing launch, or lazily in onActivityResult when a result
     * for request code 5333 arrives while it is null; its callback is this fragment, which then
     * receives onVideosChosen.
     */
    public VideoPicker picker;
    /**
     * Created on first use by getFileHelper, so callers should go through that getter instead of
     * reading this field directly.
     */
    public FileStorage fileStorage;
    /**
     * Built by getGson and set back to null in onDestroy; the next getGson call recreates it with
     * the same settings.
     */
    public Gson gson;
    // endregion

    // region Views
    public LinearLayout btnMixAudio, btnMergeAudio, btnConvertAudio, btnSplitAudio;
    /**
     * Tool buttons, all registered in onViewCreated with this fragment as click listener;
     * btnAudioFolder also serves as the anchor view for every Snackbar this class shows.
     */
    public LinearLayout btnTrimAudio, btnRecordAudio;
    public LinearLayout btnVideoToGIF, btnVideoCompress, btnMergeVideo, btnTrimVideo;
    public LinearLayout btnSpeedVideo, btnVideoToMP3, btnReverseVideo, btnChangeAudioVideo;
    public LinearLayout btnFilterVideo, btnAudioFolder, btnVideoFolder;
    //endregion

    public ProgressDialog progressDialog;
    /**
     * Copied from the inherited activity field in onAttach; used alongside that field for
     * context-alive checks, dialogs and the Volley request queue.
     */
    public Activity mActivity;

    /**
     * Builds the Gson instance up front so showAdForPath can serialise an ad card without creating
     * it on demand.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getGson();
    }

    /**
     * Inflates the tool layout and stores each tool button in its field so that onViewCreated,
     * which runs afterwards, can attach the click listener to all of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.socialmediavideoadsmaker.R.layout.fragment_audio_video_tool, container, false);
        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(com.socialmediavideoadsmaker.R.id.linear_main_nested);
        LinearLayout linearMain = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.linear_main);
        btnMixAudio = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnMixAudio);
        btnMergeAudio = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnMergeAudio);
        btnConvertAudio = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnConvertAudio);
        btnSplitAudio = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnSplitAudio);
        btnTrimAudio = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnTrimAudio);
        btnRecordAudio = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnRecordAudio);
        btnVideoToGIF = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnVideoToGIF);
        btnVideoCompress = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnVideoCompress);
        btnMergeVideo = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnMergeVideo);
        btnTrimVideo = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnTrimVideo);
        btnSpeedVideo = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnSpeedVideo);
        btnVideoToMP3 = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnVideoToMp3);
        btnReverseVideo = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnReverseVideo);
        btnChangeAudioVideo = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnChangeMusicVideo);
        btnFilterVideo = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnFilterVideo);
        btnAudioFolder = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnAudioFolder);
        btnVideoFolder = (LinearLayout) rootView.findViewById(com.socialmediavideoadsmaker.R.id.BtnVideoFolder);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Finished outputs go to a fixed subfolder of the storage root reported by FileStorage;
        // the GIF-trim result in onActivityResult copies renamed files into this folder.
        outputFolder = getFileHelper().getRootPath() + "/SocialMediaVideoAdsMaker";
        // Preloads the card-click interstitial only when isPurchasedAdFree is false; AdManager2
        // may not have an instance yet, hence the null check.
        if (!PrefsManager.getInstance().isPurchasedAdFree() && AdManager2.getInstance() != null) {
            AdManager2.getInstance().loadAd(AdManager3.AdPlacement.CARD_CLICK);
        }

        cardList.addAll(AdManager.getInstance().getAdList());

        // All seventeen buttons share onClick, which dispatches on the view id, so each button
        // must keep a distinct id in the layout.
        btnMixAudio.setOnClickListener(this);
        btnMergeAudio.setOnClickListener(this);
        btnConvertAudio.setOnClickListener(this);
        btnSplitAudio.setOnClickListener(this);
        btnTrimAudio.setOnClickListener(this);
        btnRecordAudio.setOnClickListener(this);
        btnVideoToGIF.setOnClickListener(this);
        btnVideoCompress.setOnClickListener(this);
        btnMergeVideo.setOnClickListener(this);
        btnTrimVideo.setOnClickListener(this);
        btnSpeedVideo.setOnClickListener(this);
        btnVideoToMP3.setOnClickListener(this);
        btnReverseVideo.setOnClickListener(this);
        btnChangeAudioVideo.setOnClickListener(this);
        btnFilterVideo.setOnClickListener(this);
        btnAudioFolder.setOnClickListener(this);
        btnVideoFolder.setOnClickListener(this);

        // Make sure the temporary video folder exists
        tempFolder = MediaSession.getVideoFolderPath(activity);
        // tempFolder is the target of the copies onVideosChosen makes for paths containing
        // separators, so it has to exist before any pick.
        File folder = new File(tempFolder);

        if (!folder.exists()) {
            folder.getName();
            folder.mkdirs();
        }
    }

    /**
     * onAttach runs before onCreate and onViewCreated, so mActivity is set before any click
     * handler or callback reads it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = activity;
    }

    /**
     * Pauses the shared AdManager2 ad with the fragment; skipped when AdManager2 has no instance.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pause();
        }
    }

    /**
     * Counterpart of onPause, resuming the shared AdManager2 ad when the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resume();
        }
    }

    /**
     * Destroys the shared AdManager2 ad, clears the duration flag and drops the Gson instance so a
     * new one is built on the next getGson call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroy();
        }

        isDurationExceeded = false;
        if (gson != null) {
            gson = null;
        }
    }

    // region onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two independent switches run for every result: this one keys on requestCode, the one
        // after it on resultCode, so one result can be handled by both.
        switch (requestCode) {
            // Results for request code 5333 are handed to a VideoPicker, which reports back
            // through onVideosChosen. A cancel hides the progress bar that startVideoProcessing
            // left showing.
            case 5333:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (picker == null) {
                            picker = new VideoPicker(this);
                            picker.callback = this;
                        }
                        picker.handleResult(data);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    hideDefaultProgressBar();
                    super.onActivityResult(requestCode, resultCode, data);
                }
                // A picker result is also checked as a merge result below
            case 4256:
                if (resultCode == 1) {
                    if (data != null) {
                        String filepath = data.getStringExtra("MERGE_FILE_OUTPUT_PATH");
                        String extPath = data.getStringExtra("MERGE_FILE_OUTPUT_PATH");
                    }
                }
                break;
            case 888: // GIF Conversion Request
                // Reached when GIF, reverse or filter sent an over-long video to
                // VideoTrimmerActivity with request code 888. The trimmed file goes back through
                // processSelectedVideo, where option still holds the tool that was tapped, so the
                // same tool continues with the shorter clip.
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("selected_trim_video");
                    if (path != null && path.length() > 0) {
                        File croppedFile = new File(path);
                        if (croppedFile.exists()) {
                            long duration = FileUtils3.getDurationIfExists(mActivity, croppedFile) / 1000;
                            long size = croppedFile.length() / 1024;
                            boolean pathExists = new File(path).exists();
                            boolean slashExists = new File(path).exists();
                            // Matches a comma, any whitespace, or two @ characters with anything
                            // between them; "/DCIM/my clip.mp4" matches on the space, while
                            // "/DCIM/my_clip.mp4" does not and is processed as is.
                            Matcher m = Pattern.compile("[,\\s]|@.*@").matcher(path);
                            boolean fileNameHasSpecialChar = m.find();

                            if (fileNameHasSpecialChar) {
                                // Only spaces are removed before the file name is taken, and the
                                // copy lands in outputFolder and is processed instead of the
                                // original. Example: "/DCIM/my clip.mp4" becomes
                                // "/DCIM/myclip.mp4", then FileUtils3.getFileName supplies the
                                // name used under outputFolder.
                                String fileName = path.replace(" ", "");
                                String outputPath_ = outputFolder + File.separator + FileUtils3.getFileName(fileName);
                                getFileHelper().copyFile(path, outputPath_);
                                processSelectedVideo(outputPath_);
                            } else {
                                processSelectedVideo(path);
                            }
                        }
                    }
                }
                break;
            case 777:
                // Result of the trim video tool (option 10), launched with request code 777; the
                // trimmed output path arrives as "selected_trim_video" and the result must be
                // RESULT_OK with that extra present.
                if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("selected_trim_video") != null) {
                    String path = data.getStringExtra("selected_trim_video");
                    String video = data.getStringExtra("selected_video");
                    // Check if the trimmed video is saved in storage
                    if (path.startsWith("storage/emulated/0/")) {
                        String publicMediaPath = path;
                        if (publicMediaPath != null && !publicMediaPath.isEmpty()) {
                            if (publicMediaPath.startsWith("content://")) {
                                publicMediaPath = FileUtils3.getPathFromUri(activity, Uri.parse(publicMediaPath));
                            }
                        } else {
                            publicMediaPath = "";
                        }

                        openAudioVideoShare(path, publicMediaPath);
                    } else {
                        // The trimmed video is not saved in storage, copy it to public storage
                        String trimmedPath = path;
                        String publicMediaPath = FileUtils3.copyToPublicMedia(activity, trimmedPath);
                        if (publicMediaPath != null && !publicMediaPath.isEmpty()) {
                            if (publicMediaPath.startsWith("content://")) {
                                publicMediaPath = FileUtils3.getPathFromUri(activity, Uri.parse(publicMediaPath));
                            }
                        } else {
                            publicMediaPath = "";
                        }

                        openAudioVideoShare(trimmedPath, publicMediaPath);
                    }
                }

                break;
        }

        // Runs after the request-code switch for every result and looks only at resultCode, so any
        // returning screen that uses these codes triggers the handling below.
        switch (resultCode) {
            // Returning 456 or 123 restarts the storage permission request, which on full grant
            // leads to the ad or, for isPurchasedAdFree users, straight to startVideoProcessing.
            case 456:
            case 123:
                requestReadPermissions();
                break;
            // 44444 carries a trimmed audio file. TRIM_FILE_PATH is required for anything to
            // happen, while duration and title are optional and default to 0 and "". The file is
            // copied to public media and both paths go to the share screen with audio_opt 5.
            case 44444:
                if (data != null) {
                    String filePath = "";
                    String fileTitle = "";
                    int fileDuration = 0;
                    if (data.hasExtra("TRIM_FILE_PATH")) {
                        filePath = data.getStringExtra("TRIM_FILE_PATH");
                        if (data.hasExtra("TRIM_FILE_DURATION")) {
                            fileDuration = data.getIntExtra("TRIM_FILE_DURATION", 0);
                        }

                        if (data.hasExtra("TRIM_FILE_TITLE")) {
                            fileTitle = data.getStringExtra("TRIM_FILE_TITLE");
                        }

                        // Stored in selectedAudioPath, which is the value the share intent sends
                        // as img_path below.
                        selectedAudioPath = filePath;

                        String extPath = FileUtils3.copyToPublicMedia(activity, filePath);
                        if (extPath != null && !extPath.isEmpty()) {
                            if (extPath.startsWith("content://")) {
                                extPath = FileUtils3.getPathFromUri(activity, Uri.parse(extPath));
                            }
                        } else {
                            extPath = "";
                        }

                        // A failed launch is caught, printed and answered with a "Please try
                        // again." Snackbar instead of ending the app.
                        try {
                            Intent intent = new Intent(activity, AudioVideoShareImgActivity.class);
                            intent.putExtra("img_path", selectedAudioPath);
                            intent.putExtra("img_path_external", extPath);
                            intent.putExtra("orientation", getResources().getConfiguration().orientation);
                            intent.putExtra("audio_opt", 5);
                            intent.putExtra("is_from_video", 1);
                            startActivity(intent);
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                            Snackbar.make(btnAudioFolder, "Please try again.", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
        }
    }
    // endregion

    // region onClick
    @Override
    public void onClick(View v) {
        // Each tool button sets option, and where used nextMove, before anything asynchronous
        // starts, because the ad and permission callbacks read these fields later to decide what
        // to open.
        switch (v.getId()) {
            // Audio tools 1 to 4 take the ad route with nextMove 2, ending in openAudioPicker,
            // which branches on the same option number.
            case com.socialmediavideoadsmaker.R.id.BtnMixAudio:
                option = 1;
                nextMove = 2;
                showAd();
                break;
            case com.socialmediavideoadsmaker.R.id.BtnMergeAudio:
                option = 2;
                nextMove = 2;
                showAd();
                break;
            case com.socialmediavideoadsmaker.R.id.BtnConvertAudio:
                option = 3;
                nextMove = 2;
                showAd();
                break;
            case com.socialmediavideoadsmaker.R.id.BtnSplitAudio:
                option = 4;
                nextMove = 2;
                showAd();
                break;
            case com.socialmediavideoadsmaker.R.id.BtnTrimAudio:
                // Trim audio does not use the ad listener route. With a stored session token it
                // goes straight to showAdForPath; without one it first posts a guest login
                // request.
                option = 5;

                String sessionToken = PrefsManager.getInstance().getSessionToken();
                if (sessionToken != null && sessionToken.length() > 0) {
                    showAdForPath(sessionToken);
                } else {
                    // The progress bar stays up while the login runs; showAdForPath hides it once
                    // it is called.
                    showDefaultProgressBarWithoutHide();
                    // Empty JSON object body. The response is parsed as SessionResponse2 and
                    // handed to ConfigSuccessListener, errors to ProgressErrorListener, both given
                    // this fragment.
                    String param = "{}";
                    GsonRequest<SessionResponse2> request = new GsonRequest<>(Request.Method.POST, ApiConfig.guestLoginSecondaryMethod,
                            param, SessionResponse2.class, null, new ConfigSuccessListener(this),
                            new ProgressErrorListener(this));
                    // The request is queued only while the fragment is added and its activity
                    // alive.
                    if (AppUtils.isContextAlive(mActivity) && isAdded()) {
                        request.setShouldCache(false);
                        // ApiConfig.readTimeout is the initial timeout, with Volley's default
                        // retry count and backoff multiplier; caching is off so each request
                        // reaches the network.
                        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.readTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        VolleyQueue.getInstance(mActivity).getRequestQueue().add(request);
                    }
                }
                break;
            case com.socialmediavideoadsmaker.R.id.BtnRecordAudio:
                // Record audio needs microphone access, so nextMove 3 sends the ad close to
                // requestAudioPermissions rather than a picker.
                option = 6;
                nextMove = 3;
                showAd();
                break;
            case com.socialmediavideoadsmaker.R.id.BtnVideoToGIF:
                // Video tools use option numbers 1, 2, 3 and 5 to 10 with nextMove 1; no video
                // button uses 4. processSelectedVideo and onVideosChosen branch on these numbers.
                option = 1;
                nextMove = 1;
                // "Don't keep activities" is checked on every tap. When it is on, the developer
                // options warning is shown. Otherwise requestReadPermissions asks, and on grant
                // continues through the ad to startVideoProcessing.
                storagePermission = KeyboardUtils.checkStoragePermission(activity);

                if (storagePermission) {
                    showDeveloperOptionsDialog();
                } else {
                    requestReadPermissions();
                }
                break;
            case com.socialmediavideoadsmaker.R.id.BtnVideoCompress:
                // Compress (2) is the only tool with a duration and size gate in onVideosChosen.
                option = 2;
                nextMove = 1;
                storagePermission = KeyboardUtils.checkStoragePermission(activity);
                if (storagePermission) {
                    showDeveloperOptionsDialog();
                } else {
                    requestReadPermissions();
                }
                break;
            case com.socialmediavideoadsmaker.R.id.BtnMergeVideo:
                // Merge (3) gets a multi-select picker and ends in performVideoAction instead of
                // processVideoList.
                option = 3;
                nextMove = 1;
                storagePermission = KeyboardUtils.checkStoragePermission(activity);
                if (storagePermission) {
                    showDeveloperOptionsDialog();
                } else {
                    requestReadPermissions();
                }
                break;
            case com.socialmediavideoadsmaker.R.id.BtnTrimVideo:
                // Trim video uses 10 and, in processSelectedVideo, opens VideoTrimmerActivity with
                // request code 777, whose result opens the share screen.
                option = 10;
                nextMove = 1;
                storagePermission = KeyboardUtils.checkStoragePermission(activity);
                if (storagePermission) {
                    showDeveloperOptionsDialog();
                } else {
                    requestReadPermissions();
                }
                break;
            case com.socialmediavideoadsmaker.R.id.BtnSpeedVideo:
                option = 5;
                nextMove = 1;
                storagePermission = KeyboardUtils.checkStoragePermission(activity);
                if (storagePermission) {
                    showDeveloperOptionsDialog();
                } else {
                    requestReadPermissions();
                }
                break;
            case com.socialmediavideoadsmaker.R.id.BtnVideoToMp3:
                option = 6;
                nextMove = 1;
                storagePermission = KeyboardUtils.checkStoragePermission(activity);
                if (storagePermission) {
                    showDeveloperOptionsDialog();
                } else {
                    requestReadPermissions();
                }
                break;
            case com.socialmediavideoadsmaker.R.id.BtnReverseVideo:
                option = 7;
                nextMove = 1;
                storagePermission = KeyboardUtils.checkStoragePermission(activity);
                if (storagePermission) {
                    showDeveloperOptionsDialog();
                } else {
                    requestReadPermissions();
                }
                break;
            case com.socialmediavideoadsmaker.R.id.BtnChangeMusicVideo:
                option = 8;
                nextMove = 1;
                storagePermission = KeyboardUtils.checkStoragePermission(activity);
                if (storagePermission) {
                    showDeveloperOptionsDialog();
                } else {
                    requestReadPermissions();
                }
                break;
            case com.socialmediavideoadsmaker.R.id.BtnFilterVideo:
                option = 9;
                nextMove = 1;
                storagePermission = KeyboardUtils.checkStoragePermission(activity);
                if (storagePermission) {
                    showDeveloperOptionsDialog();
                } else {
                    requestReadPermissions();
                }
                break;
            // Folder buttons pass 2 for the audio output list and 1 for the video output list to
            // openOutputFolder, and go through permissions only, with no ad.
            case com.socialmediavideoadsmaker.R.id.BtnAudioFolder:
                openOutputFolder(2);
                break;
            case com.socialmediavideoadsmaker.R.id.BtnVideoFolder:
                openOutputFolder(1);
                break;
        }
    }
    // endregion

    // region onAdEvent
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
    // endregion

    // region onAdListener
    @Override
    public void onAdClosed() {
        // Continues the flow chosen by the last tap once the interstitial is dismissed; a nextMove
        // outside 1 to 3 does nothing.
        if (nextMove == 1) {
            startVideoProcessing();
        } else if (nextMove == 2) {
            openAudioPicker();
        } else if (nextMove == 3) {
            requestAudioPermissions();
        }
    }
    // endregion

    @Override
    public void onError(@NonNull String error) {
    }

    // region onVideosChosen
    @Override
    public void onVideosChosen(final List<ParcelableItem> chosenVideoList) {
        // Cleared first so a flag from an earlier merge pick does not reach this one.
        isDurationExceeded = false;

        // Any exception in this method is printed, the progress bar is hidden and a failure
        // message is shown.
        try {
            // A null or empty pick hides the progress bar from startVideoProcessing and stops
            // without a message.
            if (chosenVideoList == null || chosenVideoList.size() == 0) {
                hideDefaultProgressBar();
                return;
            }

            String logMessage = "[onVideosChosen] choosen Video List ==: " + chosenVideoList;

            // Earlier picks are discarded before the new clips are added.
            if (videoList != null) {
                videoList.clear();
            }

            long duration = 0;
            long size = 0;
            totalVideoDuration = 0;
            // Every clip's timestamp is added to totalVideoDuration. selectedVideoPath ends the
            // loop with the last clip's original path and is then reset from the first clip after
            // the loop.
            for (ParcelableItem video : chosenVideoList) {
                String currentPath = video.path;
                selectedVideoPath = currentPath;
                totalVideoDuration += video.timestamp;
                boolean containsSpecialCharacters = AppUtils.containsSeparator(currentPath);
                // A path with separators is copied into tempFolder under a name from
                // FileUtils3.generateUniqueFileName("temp_video") plus the original extension. If
                // the copy fails, the original path is kept.
                if (containsSpecialCharacters) {
                    String fileName = FileUtils3.generateUniqueFileName("temp_video");
                    String finalPath = tempFolder + File.separator + fileName + "." + FileUtils3.getFileExtension(currentPath);
                    String selectedVideoUriStr = FileUtils3.ensureFileScheme(currentPath);
                    String finalPathUriStr = FileUtils3.ensureFileScheme(finalPath);
                    boolean isCopied = FileUtils3.copyUriToUri(activity, selectedVideoUriStr, finalPathUriStr);
                    if (isCopied) {
                        currentPath = finalPath;
                    }
                }

                File videoFile = new File(currentPath);
                long durationMillis = FileUtils3.getDurationFromFile(mActivity, videoFile);
                // Truncated to whole minutes and megabytes: 185000 gives 3, and 52428800 bytes
                // gives 50. Both are overwritten per clip, so the compress check below sees the
                // last clip's values.
                duration = durationMillis / (1000 * 60);
                size = videoFile.length() / 1024 / 1024;
                String videoPath = "onVideosChosen(): videoFile > " + videoFile;
                // Merge keeps a clip only when its timestamp is between 1000 and 1800000
                // inclusive: 1000 and 1800000 are accepted, while 999 or 1800001 are dropped and
                // set isDurationExceeded.
                if (option == 3) {
                    long videoDuration = video.timestamp;
                    if (videoDuration >= 1000 && videoDuration <= 1800000) {
                        MediaItem3 mediaItem = new MediaItem3(video.subtitle, currentPath, videoDuration, false);
                        videoList.add(mediaItem);
                    } else {
                        isDurationExceeded = true;
                    }
                } else {
                    // Other tools keep every clip, whatever its duration.
                    MediaItem3 mediaItem = new MediaItem3(video.subtitle, currentPath, video.timestamp, false);
                    videoList.add(mediaItem);
                }
            }

            // The first clip decides the extension check and the selected video and thumbnail
            // paths, and its timestamp is passed to FileUtils3.setLastDuration.
            ParcelableItem video = chosenVideoList.get(0);
            String type = video.mimeType;
            FileUtils3.setLastDuration(video.timestamp);
            String filePath = video.path;
            String subtitle = video.subtitle;
            String extension = video.extension;
            // The extension may arrive with or without a leading dot, which is why both forms are
            // compared below; a null one is derived from the path.
            if (extension == null) {
                extension = FileUtils3.getFileExtension(filePath);
            }
            selectedVideoPath = filePath;
            selectedThumbPath = subtitle;
            if (option == 3) {
                // Merge accepts MP4, MKV and 3GP in either form, ignoring case; any other type
                // gets the merge error dialog.
                if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase(".MKV")
                        || extension.equalsIgnoreCase("3GP") || extension.equalsIgnoreCase(".3GP")) {
                    // MP4, MKV, or 3GP format accepted for merging, continue to next step
                    if (videoList != null && videoList.size() > 0) {
                        showDefaultProgressBarWithoutHide();
                        performVideoAction(videoList);
                    } else {
                        hideDefaultProgressBar();
                        isDurationExceeded = false;
                        // The alert is shown only while the fragment is added and both strings
                        // resolve to non-empty text.
                        if (AppUtils.isContextAlive(this.mActivity) && isAdded()) {
                            String alert = getString(com.socialmediavideoadsmaker.R.string.error_pick_video_duration_not_valid);
                            String title = getString(com.socialmediavideoadsmaker.R.string.alert);
                            if (AppUtils.isContextAlive(this.mActivity) && isAdded() && (alert != null)
                                    && (!alert.isEmpty()) && (title != null) && (!title.isEmpty())) {
                                AppUtils.showAlertDialog(mActivity, alert, title);
                            }
                        }
                    }
                } else {
                    hideDefaultProgressBar();
                    FileUtils3.logVideoPath(selectedVideoPath);
                    ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(getString(
                            com.socialmediavideoadsmaker.R.string.alert), getString(com.socialmediavideoadsmaker.R.string.err_select_video_merge), getString(com.socialmediavideoadsmaker.R.string.ok));
                    confirmDialogFragment.listener = new DialogButtonListener() {
                        @Override
                        public void onDialogClick(DialogInterface dialog, int which, Object data) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.cancel();
                            }
                        }
                    };

                    if (AppUtils.isContextAlive(this.mActivity) && isAdded()) {
                        Dialog dialog = confirmDialogFragment.createDialog(mActivity);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }
            } else {
                // Single-file tools accept only MP4, in either form; anything else gets the
                // "Please select mp4 video." dialog.
                if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase(".mp4")) {
                    if (option == 2) {
                        // Example: a clip of 59 minutes and 999 MB passes. 60 minutes or 1000 MB
                        // fails and shows the limit dialog.
                        if (duration < 60 && size < 1000) {
                            // MP4 format accepted for compressing, continue to next step
                            processVideoList(videoList);
                        } else {
                            // Video duration or size exceeds limit for compressing
                            hideDefaultProgressBar();
                            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("", "Video duration smaller than 60 minute and Maximum video size is 1GB.", "Ok");
                            confirmDialogFragment.listener = DialogDismissListener4.DEFAULT_LISTENER;
                            Dialog dialog = confirmDialogFragment.createDialog(activity);
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    } else {
                        // Every other single-file tool goes straight to processVideoList once the
                        // format matches.
                        processVideoList(videoList);
                    }
                } else {
                    hideDefaultProgressBar();
                    FileUtils3.logVideoPath(selectedVideoPath);
                    ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("Alert", "Please select mp4 video.", "Ok");
                    confirmDialogFragment.listener = new DialogButtonListener() {
                        @Override
                        public void onDialogClick(DialogInterface dialog, int which, Object data) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.cancel();
                            }
                        }
                    };

                    if (AppUtils.isContextAlive(this.mActivity) && isAdded()) {
                        Dialog dialog = confirmDialogFragment.createDialog(mActivity);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            hideDefaultProgressBar();
            if (btnAudioFolder != null) {
                Snackbar.make(btnAudioFolder, com.socialmediavideoadsmaker.R.string.err_failed_to_pick_video, Snackbar.LENGTH_LONG).show();
            }
        }
    }
    // endregion

    @Override
    public void notLoadedYetGoAhead() {
        // Called when no ad is ready; runs the same nextMove routing as onAdClosed, so a missing
        // ad still leads to the tool.
        if (nextMove == 1) {
            startVideoProcessing();
        } else if (nextMove == 2) {
            openAudioPicker();
        } else if (nextMove == 3) {
            requestAudioPermissions();
        }
    }

    @Override
    public void showProgressDialog() {
        // One spinner dialog is created on first use and then reused. Later calls update the
        // message and show it only if it is hidden, and it cannot be cancelled by the user, so it
        // stays until hideProgressDialog dismisses it.
        String loadingMessage = getString(com.socialmediavideoadsmaker.R.string.loading_ad);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity, com.socialmediavideoadsmaker.R.style.RoundedProgressDialog);
            progressDialog.setMessage(loadingMessage);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.setMessage(loadingMessage);
            } else {
                if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(loadingMessage);
                    progressDialog.show();
                }
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        // dismiss keeps the instance, so showProgressDialog can show the same dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void openInHouseAdsLibraryCallback() {
        // Opens AdManager's in-house ads only while the fragment is added and its activity alive.
        if (AppUtils.isContextAlive(this.activity) && isAdded()) {
            AdManager.getInstance().openInHouseAds(activity);
        }
    }

    // region showDeveloperOptionsDialog
    public void showDeveloperOptionsDialog() {
        // Shown instead of the permission request when the check in onClick is true. MODIFY NOW
        // opens developer settings with FLAG_ACTIVITY_NO_HISTORY, so that screen is not kept in
        // the back stack. Cancel has no handler, and the tool flow does not continue from this
        // dialog.
        if (AppUtils.isContextAlive(activity)) {
            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(
                    "Developer Options Detected!",
                    "To avoid app malfunction, please disable option [Don't keep activities]",
                    "MODIFY NOW",
                    "Cancel"
            );
            confirmDialogFragment.setCancelable(false);

            confirmDialogFragment.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, @Nullable Object data) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                    }
                }
            };

            Dialog dialog = confirmDialogFragment.createDialog(mActivity);
            if (dialog != null) {
                dialog.show();
            }
        }
    }
    // endregion

    public final void showAdForPath(String path) {
        // Hides the progress bar left by the login request and picks one random ad card,
        // serialised with the @Expose-only Gson. It then configures the shared AdLauncher
        // singleton and launches it with request code 111, passing path as the session token. An
        // empty ad list sends "" as the card JSON.
        if (AppUtils.isContextAlive(this.mActivity) && isAdded()) {
            hideDefaultProgressBar();
            String ad = "";
            ArrayList<AppDetails> list = AdManager.getInstance().getAdList();
            if (list.size() > 0) {
                // Collections.shuffle reorders the list returned by getAdList in place, so index 0
                // is a random card.
                Collections.shuffle(list);
                ad = getGson().toJson(list.get(0));
            }

            AdLauncher adLauncher = AdLauncher.getInstance();
            adLauncher.title = "";
            adLauncher.cardJson = ad;
            adLauncher.showBanner = true;
            adLauncher.showInterstitial = true;
            adLauncher.allowSkip = true;
            adLauncher.allowBack = true;
            adLauncher.showRewardVideo = false;
            adLauncher.autoClose = true;
            adLauncher.sessionToken = path;
            adLauncher.showFooter = true;

            adLauncher.isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
            adLauncher.enableAnalytics = true;
            adLauncher.inHouseAdsListener = this;

            // Every launcher field is assigned above before launching, because the same singleton
            // instance is reused on every call.
            AdLauncher.getInstance().launch(null, this, 111);
        }
    }

    /**
     * Opens the share screen for a trimmed video with the internal path, the public copy path and
     * the current orientation; only the 777 trim result calls it.
     */
    public final void openAudioVideoShare(String path, String externalPath) {
        Intent intent = new Intent(activity, AudioVideoShareImgActivity.class);
        intent.putExtra("img_path", path);
        intent.putExtra("img_path_external", externalPath);
        intent.putExtra("orientation", getResources().getConfiguration().orientation);
        intent.putExtra("video_type", 10);
        intent.putExtra("is_from_video", 0);
        startActivity(intent);
    }

    // region openOutputFolder
    public final void openOutputFolder(int option) {
        // Asks for storage read, plus write below API 29, where scoped storage does not apply. On
        // full grant it opens the converted video list for 1 or the converted audio list for 2;
        // other values open nothing.
        if (AppUtils.isContextAlive(this.activity) && isAdded()) {
            ArrayList<String> permissions = Helpers.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < 29) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            final int finalOption = option;
            Dexter.withContext(this.activity)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Grant and permanent denial are checked separately, so if any
                            // permission is permanently denied only the settings dialog appears.
                            if (report.areAllPermissionsGranted()) {
                                switch (finalOption) {
                                    case 1:
                                        try {
                                            // The attachment check is repeated because Dexter
                                            // answers after the user responds, and the fragment
                                            // may have been detached by then.
                                            if (AppUtils.isContextAlive(activity) && isAdded()) {
                                                Intent intent = new Intent(activity, ConvertedVideoActivity.class);
                                                intent.putExtra("catalog_id", "-1");
                                                intent.putExtra("is_from_output_folder", 1);
                                                startActivity(intent);
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 2:
                                        try {
                                            if (AppUtils.isContextAlive(activity) && isAdded()) {
                                                Intent intent = new Intent(activity, ConvertedAudioActivity.class);
                                                intent.putExtra("catalog_id", "-1");
                                                intent.putExtra("is_from_output_folder", 2);
                                                startActivity(intent);
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showSettingsDialog(AudioVideoToolsFragment.this, DEF_OPT);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues straight to the system prompt without showing a custom
                            // rationale first.
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }
    // endregion

    // region showSettingsDialog
    public static void showSettingsDialog(AudioVideoToolsFragment fragment, int option) {
        // The option is not used by the settings listener; callers here always pass DEF_OPT.
        if (AppUtils.isContextAlive(fragment.mActivity) && fragment.isAdded()) {
            // The dialog is built with the fragment's mActivity and shown only if createDialog
            // returns one; SettingsDialogListener receives the fragment itself.
            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(
                    "Need Permissions !",
                    "This app needs permission to use this feature. You can grant them in app settings.",
                    "GOTO SETTINGS", "Cancel", "");

            confirmDialogFragment.listener = new SettingsDialogListener(fragment);
            if (AppUtils.isContextAlive(fragment.mActivity) && fragment.isAdded()) {
                Dialog dialog = confirmDialogFragment.createDialog(fragment.mActivity);
                if (dialog != null)
                    dialog.show();
            }
        }
    }
    // endregion

    // region showAd
    public void showAd() {
        // When isPurchasedAdFree is true the interstitial is skipped and the flow continues at
        // once with the same nextMove routing as onAdClosed. Otherwise the card-click interstitial
        // is shown with this fragment as listener, and its callbacks resume the flow.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            if (nextMove == 1) {
                startVideoProcessing();
            } else if (nextMove == 2) {
                openAudioPicker();
            } else if (nextMove == 3) {
                requestAudioPermissions();
            }
        } else if (AppUtils.isContextAlive(activity)) {
            AdManager2.getInstance().showAd(activity, this, AdManager3.AdPlacement.CARD_CLICK, true);
        }
    }
    // endregion

    // region performVideoAction
    public final void performVideoAction(List<MediaItem3> movieList) {
        // Used for merge only. It needs both the argument and videoList non-empty and builds the
        // merge bundle from videoList itself, the same list onVideosChosen passes in.
        if (movieList != null && movieList.size() > 0 && videoList != null && videoList.size() > 0) {
            hideDefaultProgressBar();

            List<MediaItem3> mergeVideolList = videoList;
            String logMessage = "performVideo for " + option + " of " + mergeVideolList;

            if ((mergeVideolList != null) && (!mergeVideolList.isEmpty())) {
                if (option == 3) {
                    Intent intent = new Intent(mActivity, VideoMergeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("video_opt", option);
                    bundle.putString("image_path", selectedThumbPath);
                    bundle.putString("video_path", selectedVideoPath);
                    // Reuses the "video_path" key, so the clip list replaces the single path
                    // string put just above it in the Bundle.
                    bundle.putSerializable("video_path", (Serializable) mergeVideolList);
                    // totalVideoDuration is the sum of all picked timestamps, including clips
                    // dropped by the duration range.
                    bundle.putLong("time", totalVideoDuration);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
                    // Tells the merge screen whether any clip was dropped for its duration.
                    bundle.putBoolean("video_duration", isDurationExceeded);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("reverse_screen", true);
                    startActivity(intent);
                }
            } else {
                String path = "performVideo: movie List ===" + mergeVideolList;
                Snackbar.make(btnAudioFolder, com.socialmediavideoadsmaker.R.string.err_failed_to_pick_video, Snackbar.LENGTH_LONG).show();
            }
        } else {
            hideDefaultProgressBar();
            if (btnAudioFolder != null) {
                Snackbar.make(btnAudioFolder, "Failed to choose image", Snackbar.LENGTH_LONG).show();
            }
        }
    }
    // endregion

    // region processVideoList
    public final void processVideoList(List<MediaItem3> videoList) {
        // Only the first clip is processed. A path with separators is copied into the video folder
        // with spaces removed from its name before processing. Every branch hides the progress
        // bar.
        if (videoList != null && videoList.size() > 0) {
            String path = videoList.get(0).getPath();
            if (FileUtils3.fileExists(path)) {
                boolean containsSpecialCharacters = AppUtils.containsSeparator(path);
                if (containsSpecialCharacters) {
                    String fileName = path.replace(" ", "");
                    String outputPath = MediaSession.getVideoFolderPath(activity) + FileUtils3.getFileName(fileName);
                    getFileHelper().copyFile(path, outputPath);
                    processSelectedVideo(outputPath);
                    hideDefaultProgressBar();
                } else {
                    processSelectedVideo(path);
                    hideDefaultProgressBar();
                }
            } else {
                hideDefaultProgressBar();
                // -1 is the value of Snackbar.LENGTH_SHORT.
                Snackbar.make(btnAudioFolder, "File Not Found !!", -1).show();
            }
        } else {
            hideDefaultProgressBar();
            Snackbar.make(btnAudioFolder, "Failed to choose image", Snackbar.LENGTH_LONG).show();
        }
    }
    // endregion

    // region processSelectedVideo
    public final void processSelectedVideo(String finalPath) {
        // Needs a non-empty path to an existing file; otherwise it only shows the pick-failure
        // Snackbar. It reads the frame size and duration from the file, then opens the editor for
        // the current option.
        if (finalPath != null && !finalPath.isEmpty() && FileUtils3.pathToFile(finalPath).exists()) {
            if (AppUtils.isContextAlive(activity) && isAdded() && !finalPath.isEmpty() && FileUtils3.fileExists(finalPath)) {
                MediaSource2 mediaDataSource = new MediaSource2(finalPath);
                MediaContext mediaContext = new MediaContext(activity);
                MediaTrackLoader mediaTrackLoader = new MediaTrackLoader(mediaContext);

                // Load failures are only printed; the track and duration reads below still run on
                // the loader.
                try {
                    mediaTrackLoader.setDataSource(mediaDataSource);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if (mediaTrackLoader.getVideoTrack() != null) {
                    mi = (MediaFormat2) mediaTrackLoader.getVideoTrack();
                    if (mi != null) {
                        MediaSize size = mi.getSize();
                        videoWidth = size.width();
                        videoHeight = size.height();
                    }
                }

                // Microseconds divided by 1000f and truncated by the cast: 12345678 gives 12345.
                duration = (long) (mediaTrackLoader.getDurationUs() / 1000f);
                // A zero from the loader triggers the fallback read from the file URI. Report
                // 21102 is recorded whenever the loader gave 0, and report 21101 as well when the
                // fallback is also 0. Both go to Crashlytics when an instance exists.
                if (duration == 0) {
                    duration = FileUtils3.getDurationFromUri(activity, Uri.parse(FileUtils3.ensureFileScheme(finalPath)));
                    if (duration == 0) {
                        String errorReport = AppUtils.buildErrorReport(
                                "VideoToolsFragment",
                                "getVideoDuration()",
                                "MediaMetadataRetriever function returns 0 duration",
                                "VideoPath :- " + FileUtils3.ensureFileScheme(finalPath),
                                21101,
                                getString(R.string.app_name),
                                "In Media-For-Mobile, getDurationInMicroSec function returns 0 duration that's why used MediaMetadataRetriever");
                        if (FirebaseCrashlytics.getInstance() != null) {
                            Helpers.recordMessage(errorReport, FirebaseCrashlytics.getInstance());
                        }
                    }

                    String errorReport = AppUtils.buildErrorReport(
                            "VideoToolsFragment",
                            "getVideoDuration()",
                            "getDurationInMicroSec function returns 0 duration",
                            "VideoPath :- " + FileUtils3.ensureFileScheme(finalPath),
                            21102,
                            getString(R.string.app_name),
                            "In Media-For-Mobile, getDurationInMicroSec function returns 0 duration");
                    if (FirebaseCrashlytics.getInstance() != null) {
                        Helpers.recordMessage(errorReport, FirebaseCrashlytics.getInstance());
                    }
                }
            }

            // Tools 1, 7 and 9 cap the clip length, sending longer clips to VideoTrimmerActivity
            // with request code 888 so the trimmed file returns through onActivityResult. Tool 10
            // uses its own trimmer call, and the other tools open their editor directly.
            switch (option) {
                case 1: {
                    File gifFile = FileUtils3.pathToFile(finalPath);
                    if (gifFile.exists()) {
                        long dur = FileUtils3.getDurationIfExists(activity, gifFile) / 1000;
                        // Example: a reading of 45000 gives 45, which is over 30, so the trimmer
                        // opens with a limit of 29. A reading of 30999 gives 30 and goes straight
                        // to the GIF editor.
                        if (dur > 30) {
                            Intent gifIntent = new Intent(activity, VideoTrimmerActivity.class);
                            gifIntent.putExtra("selected_video", finalPath);
                            gifIntent.putExtra("selected_trim_video", MediaSession.getTrimVideoOutputPath(activity));
                            gifIntent.putExtra("max_trim_video_duration", 29);
                            gifIntent.putExtra("is_from_gif", true);
                            gifIntent.putExtra("video_tools", true);
                            startActivityForResult(gifIntent, 888);
                        } else {
                            Intent gifIntent = new Intent(activity, BaseFragmentActivity.class);
                            Bundle gifBundle = new Bundle();
                            gifBundle.putInt("video_opt", option);
                            gifBundle.putString("img_path", finalPath);
                            gifIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                            gifIntent.putExtra("bundle", gifBundle);
                            startActivity(gifIntent);
                        }
                    }
                    break;
                }
                case 2: {
                    // Compress is the only branch that forwards the width and height read above.
                    Intent intent = new Intent(activity, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("video_opt", option);
                    bundle.putString("img_path", finalPath);
                    bundle.putFloat("video_width", videoWidth);
                    bundle.putFloat("video_height", videoHeight);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 24);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    break;
                }
                case 5: {
                    Intent speedIntent = new Intent(activity, BaseFragmentActivity.class);
                    Bundle speedBundle = new Bundle();
                    speedBundle.putInt("video_opt", option);
                    speedBundle.putString("img_path", finalPath);
                    speedIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                    speedIntent.putExtra("bundle", speedBundle);
                    speedIntent.putExtra("reverse_screen", true);
                    startActivity(speedIntent);
                    break;
                }
                case 6: {
                    Intent mp3Intent = new Intent(activity, BaseFragmentActivity.class);
                    Bundle mp3Bundle = new Bundle();
                    mp3Bundle.putInt("video_opt", option);
                    mp3Bundle.putString("img_path", finalPath);
                    mp3Intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                    mp3Intent.putExtra("bundle", mp3Bundle);
                    startActivity(mp3Intent);
                    break;
                }
                case 7: {
                    File reverseFile = FileUtils3.pathToFile(finalPath);
                    if (reverseFile.exists()) {
                        long dur = FileUtils3.getDurationIfExists(activity, reverseFile) / 1000;
                        // Reverse limit: a reading of 61000 gives 61, which is over 60, so the
                        // trimmer opens with 59 as maximum; at 60 or less the reverse screen opens
                        // directly.
                        if (dur > 60) {
                            Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                            intent.putExtra("selected_video", finalPath);
                            intent.putExtra("selected_trim_video", MediaSession.getTrimVideoOutputPath(activity));
                            intent.putExtra("max_trim_video_duration", 59);
                            intent.putExtra("is_from_reverse", true);
                            intent.putExtra("video_tools", true);
                            startActivityForResult(intent, 888);
                        } else {
                            Intent reverseIntent = new Intent(activity, BaseFragmentActivity.class);
                            Bundle reverseBundle = new Bundle();
                            reverseBundle.putInt("video_opt", option);
                            reverseBundle.putString("img_path", finalPath);
                            reverseIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                            reverseIntent.putExtra("bundle", reverseBundle);
                            reverseIntent.putExtra("reverse_screen", true);
                            startActivity(reverseIntent);
                        }
                    }
                    break;
                }
                case 8: {
                    Intent changeIntent = new Intent(activity, BaseFragmentActivity.class);
                    Bundle changeBundle = new Bundle();
                    changeBundle.putInt("video_opt", option);
                    changeBundle.putString("img_path", finalPath);
                    changeIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                    changeIntent.putExtra("bundle", changeBundle);
                    changeIntent.putExtra("reverse_screen", true);
                    startActivity(changeIntent);
                    break;
                }
                case 9: {
                    File filterFile = FileUtils3.pathToFile(finalPath);
                    if (filterFile.exists()) {
                        long dur = FileUtils3.getDurationIfExists(activity, filterFile) / 1000;
                        // Filter limit: over 600 opens the trimmer with a maximum of 599, while
                        // shorter clips open TrimVideoActivity with "editor" false.
                        if (dur > 600) {
                            Intent filterIntent = new Intent(activity, VideoTrimmerActivity.class);
                            filterIntent.putExtra("selected_video", finalPath);
                            filterIntent.putExtra("selected_trim_video", MediaSession.getTrimVideoOutputPath(activity));
                            filterIntent.putExtra("max_trim_video_duration", 599);
                            filterIntent.putExtra("is_from_filter", true);
                            filterIntent.putExtra("video_tools", true);
                            startActivityForResult(filterIntent, 888);
                        } else {
                            Intent trimIntent = new Intent(activity, TrimVideoActivity.class);
                            trimIntent.putExtra("videoPath", finalPath);
                            trimIntent.putExtra("editor", false);
                            startActivity(trimIntent);
                        }
                    }
                    break;
                }
                case 10:
                    // Checks the file again, then rejects a clip over 3 whose file is under 10 KB,
                    // such as 4 and 9 KB, as already trimmed. Otherwise the trimmer opens with the
                    // whole length as its maximum and request code 777.
                    if (!finalPath.isEmpty() && FileUtils3.pathToFile(finalPath).exists()) {
                        File trimFile = FileUtils3.pathToFile(finalPath);
                        long dur = FileUtils3.getDurationIfExists(activity, trimFile) / 1000;
                        long sizeKb = trimFile.length() / 1024;
                        if (dur > 3 && sizeKb < 10) {
                            Snackbar.make(btnAudioFolder,
                                    com.socialmediavideoadsmaker.R.string.err_edit_video_already_trimmed, Snackbar.LENGTH_LONG)
                                    .show();
                            // Leaves the switch, skipping the trimmer launch below.
                            break;
                        }
                        Intent trimIntent = new Intent(activity, VideoTrimmerActivity.class);
                        trimIntent.putExtra("selected_video", finalPath);
                        trimIntent.putExtra("selected_trim_video", MediaSession.getTrimVideoFilePath(mActivity));
                        trimIntent.putExtra("selected_from_trim_screen", true);
                        trimIntent.putExtra("video_tools", true);
                        trimIntent.putExtra("max_trim_video_duration", (int) dur);
                        startActivityForResult(trimIntent, 777);
                        break;
                    }
                    // Reached only when the path is empty or the file is missing.
                    Snackbar.make(btnAudioFolder, getString(com.socialmediavideoadsmaker.R.string.toast_cannot_retrieve_selected_video), Snackbar.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        } else {
            Snackbar.make(btnAudioFolder, com.socialmediavideoadsmaker.R.string.err_failed_to_pick_video, Snackbar.LENGTH_LONG).show();
        }
    }
    // endregion

    // region requestReadPermissions
    public final void requestReadPermissions() {
        // Same storage permission set as openOutputFolder. On full grant, isPurchasedAdFree users
        // go straight to startVideoProcessing and return. Others see the interstitial, whose close
        // or not-loaded callback runs the nextMove route. A permanent denial opens the settings
        // dialog.
        if (AppUtils.isContextAlive(this.activity) && isAdded()) {
            ArrayList<String> permissions = Helpers.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < 29) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            Dexter.withContext(this.activity)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                if (PrefsManager.getInstance().isPurchasedAdFree()) {
                                    startVideoProcessing();
                                    return;
                                }
                                if (AppUtils.isContextAlive(activity)) {
                                    AdManager2.getInstance().showAd(activity, AudioVideoToolsFragment.this, AdManager3.AdPlacement.CARD_CLICK, false);
                                }
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showSettingsDialog(AudioVideoToolsFragment.this, DEF_OPT);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }
    // endregion

    // region requestAudioPermissions
    public final void requestAudioPermissions() {
        if (AppUtils.isContextAlive(this.activity) && isAdded()) {
            // Asks for storage read and microphone together on every API level. Full grant opens
            // BaseFragmentActivity with EXTRA_FRAGMENT_SIGNUP 8; the record audio button reaches
            // this through nextMove 3.
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.RECORD_AUDIO);

            Dexter.withContext(this.activity)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                if (AppUtils.isContextAlive(mActivity) && isAdded()) {
                                    Intent intent = new Intent(activity, BaseFragmentActivity.class);
                                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 8);
                                    startActivity(intent);
                                }
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showSettingsDialog(AudioVideoToolsFragment.this, DEF_OPT);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }
    // endregion

    /**
     * Gets the Gson instance, creating it if it doesn't already exist.
     * @return The lazily created Gson instance.
     */
    @NonNull
    public final Gson getGson() {
        Gson gsonInstance = gson;
        if (gsonInstance == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked @Expose are serialised, and NaN or infinite floats are written as
            // such instead of raising an exception.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            gsonBuilder.serializeSpecialFloatingPointValues();
            gsonInstance = gsonBuilder.create();
            gson = gsonInstance;
        }
        return gsonInstance;
    }

    @NonNull
    public final FileStorage getFileHelper() {
        // Created on first use with the inherited activity as context.
        if (fileStorage == null) {
            fileStorage = new FileStorage(activity);
        }
        return fileStorage;
    }

    public void openAudioPicker() {
        // Acts only for nextMove 2 and options 1 to 4. Merge audio (2) opens BaseFragmentActivity
        // with request code 4256, so its result reaches onActivityResult; mix, convert and split
        // open AudioPickerMainActivity without expecting a result.
        if (nextMove == 2 && AppUtils.isContextAlive(this.activity) && isAdded()) {
            switch (option) {
                case 1:
                    Intent mixIntent = new Intent(activity, AudioPickerMainActivity.class);
                    mixIntent.putExtra("audio_opt", option);
                    mixIntent.putExtra("is_from_reverse", true);
                    startActivity(mixIntent);
                    break;
                case 2:
                    Intent mergeIntent = new Intent(activity, BaseFragmentActivity.class);
                    mergeIntent.putExtra("audio_opt", option);
                    mergeIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 7);
                    startActivityForResult(mergeIntent, 4256);
                    break;
                case 3:
                    Intent formatIntent = new Intent(activity, AudioPickerMainActivity.class);
                    formatIntent.putExtra("audio_opt", option);
                    formatIntent.putExtra("is_from_reverse", true);
                    startActivity(formatIntent);
                    break;
                case 4:
                    Intent cutIntent = new Intent(activity, AudioPickerMainActivity.class);
                    cutIntent.putExtra("audio_opt", option);
                    cutIntent.putExtra("is_from_reverse", true);
                    startActivity(cutIntent);
                    break;
            }
        }
    }

    /**
     * Starts the video processing workflow based on the selected option.
     * It first clears the temporary video folder to ensure a clean slate,
     * then launches the video picker to allow the user to select video files
     * for merging or a single file for other operations.
     */
    public void startVideoProcessing() {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // The app-private temp folder under getFilesDir is deleted on every call while the
            // fragment is added, before nextMove is checked.
            String tempVideoFolder = BusinessCardApplication.tempVideoFolder;
            String path = activity.getFilesDir().getAbsolutePath() + File.separator + tempVideoFolder;
            if (getFileHelper().exists(path)) {
                getFileHelper().delete(path);
            }
        }

        // Only nextMove 1 launches a picker. Merge gets multi-select with camera and merge mode,
        // other tools a single-file picker without camera. Each launch builds a new VideoPicker
        // and shows a progress bar, which onVideosChosen or a cancelled 5333 result hides.
        if (nextMove == 1) {
            if (option == 3) {
                if (AppUtils.isContextAlive(this.mActivity) && isAdded()) {
                    showDefaultProgressBarWithoutHide();
                    picker = new VideoPicker(this);
                    picker.callback = this;
                    picker.multiSelect = true;
                    picker.showCamera = true;
                    picker.mergeMode = true;
                    picker.launch();
                }
            } else {
                if (AppUtils.isContextAlive(this.mActivity) && isAdded()) {
                    showDefaultProgressBarWithoutHide();
                    picker = new VideoPicker(this);
                    picker.callback = this;
                    picker.multiSelect = false;
                    picker.showCamera = false;
                    picker.launch();
                }
            }
        }
    }
}

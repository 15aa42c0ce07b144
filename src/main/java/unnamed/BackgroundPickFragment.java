/*
 * Lets the user choose a background video from the gallery, record one with the camera, or pick
 * one from the converted-video screen, and also hosts a stock-video list as a child fragment.
 * Tapping a card sets pickMode and calls checkPermissionsAndPick, which asks for storage
 * permissions and then starts the matching picker or screen. Picked files come back through
 * videoPickListener or onActivityResult and pass to processSelectedVideo, which reads the video's
 * duration and frame size. Videos of 60 seconds or more go through the trimmer (777) and then the
 * crop screen (200); shorter ones go straight to openEditorWithVideo. That method either saves a
 * new design and opens an editor, or returns the path to the host activity. The shared state is
 * pickMode, capturedVideoPath, the working paths and the imageRatio fields, which the arguments
 * set and the first video frame can fill in.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import com.ui.audiovideoeditor.activity.ConvertedVideoActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.videcrop.VideoCropActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class BackgroundPickFragment extends BaseFragment2 implements View.OnClickListener, TokenListener {

    public static final String TAG = BackgroundPickFragment.class.getSimpleName();

    /**
     * These three cards are the tap targets that onClick handles; captureVideoCard is also the
     * anchor for every Snackbar in this class.
     */
    public CardView chooseVideoCard;
    public CardView captureVideoCard;
    public CardView chooseConvertCard;
    public Activity activity;
    /**
     * Path returned by cameraRecorder.start() when recording begins; the 6444 result reads it
     * again when the camera returns RESULT_OK with no data Intent.
     */
    public String capturedVideoPath;
    public CropPickerHelper cameraRecorder;
    public VideoPicker videoChooser;
    /**
     * Only its nullness is read, in openEditorWithVideo; once onDestroy clears it, no design is
     * saved.
     */
    public AccountDatabaseUtils cacheHelper;
    public CardRepository projectSaver;
    public FileStorage fileCopier;
    /**
     * Tells the permission callback what to open: 1 the gallery picker, 2 the camera, 3 the
     * converted-video screen. The value 0, kept until a card is tapped, opens nothing.
     */
    public int pickMode = 0;
    /**
     * Taken from the arguments; forwarded to the trimmer and converted-video screens, and used to
     * work out the orientation for the converted-video screen.
     */
    public float sampleHeight = 0f, sampleWidth = 0f;
    /**
     * Chooses the branch in openEditorWithVideo: when true and both ratios are positive, a design
     * is saved and an editor is opened; otherwise the path is handed back to the host activity.
     */
    public boolean createYourOwn = false;
    public boolean isFootageSelected = false;
    public String videoSourcePath = "";
    public String sessionToken = "";
    public String outputVideoPath = "";
    public String outputFileName = "";
    public String workingDirectoryPath = "";
    /**
     * Target aspect taken from the arguments. When both are 0, processSelectedVideo fills them
     * with the width and height of the first video frame.
     */
    public float imageRatioWidth = 0f, imageRatioHeight = 0f;
    /**
     * Filled by processSelectedVideo. If a path's file does not exist, the value is not refreshed,
     * so the value from the previous pick stays.
     */
    public long videoDurationInMillis = 0L;


    /**
     * Sends each result to the step waiting for it. 5333 and 6444 finish a gallery or camera pick,
     * 777 returns from the trimmer, 200 returns from the crop screen, and 123 runs the permission
     * check again.
     */
    @Override
    public void onActivityResult(int requestCnt, int resultCode, Intent data) {
        super.onActivityResult(requestCnt, resultCode, data);

        switch (requestCnt) {
            case 5333:
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // The picker is null if this fragment instance did not launch it, so one
                        // is built with the same listener before the result is handled; the result
                        // then reaches videoPickListener.
                        if (videoChooser == null) {
                            videoChooser = new VideoPicker(activity);
                            videoChooser.pickCallback = videoPickListener;
                        }
                        videoChooser.handleResult(data);
                    } else {
                        hideDefaultProgressBar();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;

            case 6444:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Rebuilt if needed in the same way as the gallery picker, with
                    // capturedVideoPath as the output path, so the helper can still find the
                    // recording.
                    if (cameraRecorder == null) {
                        cameraRecorder = new CropPickerHelper(activity);
                        cameraRecorder.pickCallback = videoPickListener;
                        cameraRecorder.outputPath = capturedVideoPath;
                    }
                    cameraRecorder.handleResult(data);
                } else {
                    // The progress bar shown before recording is hidden on every path where no
                    // data Intent arrives.
                    hideDefaultProgressBar();
                    if (resultCode == Activity.RESULT_OK) {
                        // A camera app that wrote to the output path can return RESULT_OK with no
                        // data, so the path saved at start() is used; an empty or null path means
                        // nothing was recorded.
                        if (capturedVideoPath != null && capturedVideoPath.length() > 0) {
                            hideDefaultProgressBar();
                            // Paths with commas, whitespace or several '@' are copied to a clean file name first
                            if (Pattern.compile("[,\\s]|@.*@").matcher(capturedVideoPath).find()) {
                                // Only spaces are removed to build the new name; commas and other
                                // whitespace stay. For example, "/x/My clip.mp4" becomes
                                // "/x/Myclip.mp4", and the copy is placed in workingDirectoryPath
                                // under the name FileUtils3.getFileName returns.
                                String clean = capturedVideoPath.replace(" ", "");
                                String dest = workingDirectoryPath + File.separator + FileUtils3.getFileName(clean);
                                fileCopier.copyFile(capturedVideoPath, dest);
                                processSelectedVideo(dest);
                            } else {
                                processSelectedVideo(capturedVideoPath);
                            }
                        } else {
                            hideDefaultProgressBar();
                            Snackbar.make(captureVideoCard, R.string.err_failed_to_pick_video, Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        hideDefaultProgressBar();
                    }
                }
                break;
            case 777:
                // A successful trim returns "selected_trim_video", which is passed on to the crop
                // screen; the "selected_video" and "back_video" extras are read but do not change
                // the flow.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String newVideo = data.getStringExtra("selected_trim_video");
                    String newBackVideo = data.getStringExtra("selected_video");
                    boolean isBackVideo = data.getBooleanExtra("back_video", false);
                    "onActivityResult: isBackVideo : ".concat(String.valueOf(isBackVideo));
                    if (newVideo != null && newVideo.length() > 0) {
                        // newIntent takes the height before the width; the crop output goes to
                        // outputVideoPath, which onCreate built, and the result comes back as
                        // request 200.
                        startActivityForResult(VideoCropActivity.newIntent(activity, newVideo, outputVideoPath, imageRatioHeight, imageRatioWidth), 200);
                    }

                } else {

                    // When the trimmer does not return RESULT_OK but still sends data, the trimmed
                    // path is used if present, otherwise the original "selected_video", and the
                    // crop step is skipped.
                    if (data != null) {
                        String outputVideoPath = data.getStringExtra("selected_trim_video");
                        if (outputVideoPath != null) {
                            isFootageSelected = true;
                            videoSourcePath = FileUtils3.ensureFileScheme(outputVideoPath);
                            openEditorWithVideo(videoSourcePath);
                        } else if (data.getStringExtra("selected_video") != null) {
                            isFootageSelected = true;
                            videoSourcePath = FileUtils3.ensureFileScheme(data.getStringExtra("selected_video"));
                            openEditorWithVideo(videoSourcePath);
                        }


                    }


                }
                break;
            case 200:
                // The crop screen returns the final file under "crop_screen". It is marked as the
                // chosen footage and opened, and then the host activity is finished here as well.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String message = "onActivityResult: data is : ".concat(String.valueOf(data));
                    String string = data.getStringExtra("crop_screen");
                    isFootageSelected = true;
                    videoSourcePath = FileUtils3.ensureFileScheme(string);
                    openEditorWithVideo(videoSourcePath);
                    activity.finish();
                }
                break;

            case 123:
                // Runs the permission flow again with whatever pickMode was last set.
                checkPermissionsAndPick();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the host from the base class's baseActivity instead of the context parameter;
        // onAttach runs before onCreate, so activity is set before onCreate uses it below.
        activity = baseActivity;
        cacheHelper = new AccountDatabaseUtils(baseActivity);
        projectSaver = new CardRepository(baseActivity);
    }

    @Override
    public void onClick(View view) {

        // Each card only records its mode; the picker itself starts only after
        // checkPermissionsAndPick gets the permissions.
        switch (view.getId()) {
            case R.id.btnChooseVideo:
                pickMode = 1;
                checkPermissionsAndPick();
                break;

            case R.id.btnCaptureVideo:
                pickMode = 2;
                checkPermissionsAndPick();
                break;

            case R.id.btnChooseConvertVideo:
                pickMode = 3;
                checkPermissionsAndPick();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fileCopier and workingDirectoryPath are used when a picked path must be copied to a
        // cleaner file name.
        fileCopier = new FileStorage(activity);
        workingDirectoryPath = FileUtils3.getOrCreateFilesDir(BusinessCardApplication.bgVideoFolder, activity);
        // A new crop output name is made for each fragment instance. The crop folder path, a
        // separator, that name and ".mp4" are joined into outputVideoPath, which the crop screen
        // writes to.
        outputFileName = FileUtils3.generateUniqueFileName("crop_video");
        outputVideoPath = Helpers.appendTwoStrings(new StringBuilder().append(FileUtils3.getOrCreateFilesDir(BusinessCardApplication.bgVideoCropFolder, activity)).append(File.separator), outputFileName, ".mp4");
        Bundle bundle = getArguments();
        // With no arguments, every size and ratio stays 0 and createYourOwn stays false, so
        // openEditorWithVideo returns the path to the host activity.
        if (bundle != null) {


            String imagePath = bundle.getString("selected_trim_video");
            float ratioWidth = bundle.getFloat("image_ratio_width");
            float ratioHeight = bundle.getFloat("image_ratio_height");
            boolean isVideoFromUrl = bundle.getBoolean("bg_video");
            sampleHeight = bundle.getFloat("sample_height");
            sampleWidth = bundle.getFloat("sample_width");
            createYourOwn = bundle.getBoolean("selected_create_your_own");
            imageRatioWidth = bundle.getFloat("image_ratio_width");
            imageRatioHeight = bundle.getFloat("image_ratio_height");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The card ids here must match the ids in onClick, because onViewCreated registers this
        // fragment as each card's listener.
        View inflate = layoutInflater.inflate(R.layout.background_pick_your_own, viewGroup, false);
        chooseVideoCard = inflate.findViewById(R.id.btnChooseVideo);
        captureVideoCard = inflate.findViewById(R.id.btnCaptureVideo);
        chooseConvertCard = inflate.findViewById(R.id.btnChooseConvertVideo);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears references when the fragment is destroyed; any later callback would find these
        // paths null, and no design would be saved because cacheHelper is null.
        if (activity != null) {
            activity = null;
        }
        if (sessionToken != null) {
            sessionToken = null;
        }
        if (outputVideoPath != null) {
            outputVideoPath = null;
        }
        if (outputFileName != null) {
            outputFileName = null;
        }
        if (workingDirectoryPath != null) {
            workingDirectoryPath = null;
        }
        if (videoSourcePath != null) {
            videoSourcePath = null;
        }
        if (cacheHelper != null) {
            cacheHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        chooseVideoCard.setOnClickListener(this);
        captureVideoCard.setOnClickListener(this);
        chooseConvertCard.setOnClickListener(this);

        // The AppConfig singleton is filled in before the StockVideoListFragment is committed: the
        // current session token, screen orientation, the two API methods, purchase state, a span
        // count of 2, request code 1002, and this fragment as the token listener.
        if (AppUtils.isContextAlive(activity)) {
            AppConfig instance = AppConfig.getInstance();
            instance.authToken = PrefsManager.getInstance().getSessionToken();
            instance.orientation = getResources().getConfiguration().orientation;
            instance.searchApiUrl = ApiConfig.pixabayVideosMethod;
            instance.guestLoginUrl = ApiConfig.guestLoginMethod;
            instance.isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
            instance.spanCount = 2;
            instance.requestCode = 1002;
            instance.tokenListener = this;
            StockVideoListFragment newInstance = new StockVideoListFragment();
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction mFragmentTransaction = manager.beginTransaction();
            // The child is added to the back stack under its class name and replaces whatever is
            // in R.id.loadChildFragment, so it can be found again by that tag.
            mFragmentTransaction.addToBackStack(StockVideoListFragment.class.getName());
            mFragmentTransaction.replace(R.id.loadChildFragment, newInstance, StockVideoListFragment.class.getName());
            mFragmentTransaction.commit();
        }
    }

    @Override
    public void onStockVideoSelected(String token) {
        // Keeps the token passed in by the stock-video list; the read of the static flag has no
        // effect here.
        this.sessionToken = token;
        boolean appFlag = BusinessCardApplication.isEnabled;
    }

    @Override
    public void onTokenError(String token) {
        PrefsManager prefsManager = PrefsManager.getInstance();
        // Saves the token under "session_token" with a synchronous commit, then reads it back into
        // AppConfig so later stock requests use the new value.
        prefsManager.editor.putString("session_token", token);
        prefsManager.editor.commit();
        AppConfig.getInstance().authToken = PrefsManager.getInstance().getSessionToken();
    }

    @Override
    public void onScreenResume() {
        // This static flag is shared by the whole app: it is set on screen resume and cleared on
        // pause.
        BusinessCardApplication.isEnabled = true;
    }

    @Override
    public void onScreenPause() {
        BusinessCardApplication.isEnabled = false;
    }

    @Override
    public void onUpgradeClick() {
        // Opens BaseFragmentActivity with "EXTRA_FRAGMENT_SIGNUP" set to 4, but only while the
        // host is alive and the fragment is attached.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            Intent launchSignup = new Intent(activity, BaseFragmentActivity.class);
            launchSignup.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(launchSignup);
        }
    }


    public final void checkPermissionsAndPick() {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // Read access is always requested; write access is added only below API 29 (Android
            // 10), because newer versions do not grant it for app storage.
            List<String> arrayList = Helpers.singletonList("android.permission.READ_EXTERNAL_STORAGE");
            if (Build.VERSION.SDK_INT < 29) {
                arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }

            Dexter.withContext(activity)
                    .withPermissions(arrayList)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // The rationale step goes straight on to the system prompt, without an
                            // explanation screen.
                            permissionToken.continuePermissionRequest();
                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            // The pick starts only if every requested permission was granted. The
                            // permanently-denied check below runs separately, so a partial denial
                            // can show the settings dialog while nothing is picked.
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                int i = pickMode;
                                if (i != 1) {
                                    if (i == 2) {
                                        try {
                                            if (AppUtils.isContextAlive(activity) && isAdded()) {
                                                if (!KeyboardUtils.isCameraAvailable(activity)) {
                                                    Snackbar.make(captureVideoCard, "Your device doesn't support camera", Snackbar.LENGTH_LONG).show();
                                                } else {
                                                    // The progress bar stays up until a pick result or
                                                    // an error hides it.
                                                    showDefaultProgressBarWithoutHide();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("android.intent.extra.videoQuality", 0);
                                                    bundle.putInt("android.intent.extra.durationLimit", 5);
                                                    cameraRecorder = new CropPickerHelper(BackgroundPickFragment.this);
                                                    cameraRecorder.allowMetadata = true;
                                                    cameraRecorder.allowPreview = false;
                                                    cameraRecorder.pickCallback = videoPickListener;
                                                    // start() returns the output path. It is stored so
                                                    // the 6444 result can fall back on it when the
                                                    // camera sends back no data.
                                                    capturedVideoPath = cameraRecorder.start();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (i == 3) {
                                        if (AppUtils.isContextAlive(baseActivity)) {
                                            // The orientation is 1 when the sample is taller than
                                            // wide or square, and 0 otherwise; for example, width
                                            // 1080 and height 1920 gives 1080 - 1920 = -840, which
                                            // is 1.
                                            int i2 = sampleWidth - sampleHeight <= 0.0f ? 1 : 0;
                                            Intent intent = new Intent(baseActivity, ConvertedVideoActivity.class);
                                            intent.putExtra("selected_from_converted_video_screen", true);
                                            intent.putExtra("sample_height", sampleHeight);
                                            intent.putExtra("sample_width", sampleWidth);
                                            intent.putExtra("selected_create_your_own", createYourOwn);
                                            intent.putExtra("orientation", i2);
                                            intent.putExtra("bg_video", false);
                                            // Request 4256 has no case in onActivityResult, so
                                            // whatever this screen returns is not handled here.
                                            startActivityForResult(intent, 4256);
                                        }
                                    }
                                } else if (AppUtils.isContextAlive(activity) && isAdded()) {
                                    showDefaultProgressBarWithoutHide();
                                    // A new picker is made on each tap and given this fragment and
                                    // the shared listener; the chosen files come back through
                                    // videoPickListener.onVideosChosen.
                                    videoChooser = new VideoPicker(BackgroundPickFragment.this);
                                    videoChooser.pickCallback = videoPickListener;
                                    videoChooser.allowMetadata = true;
                                    videoChooser.allowPreview = false;
                                    videoChooser.launch();
                                }
                            }
                            // A permanent denial means the system prompt will not appear again, so
                            // the only way forward is the settings dialog.
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                showPermissionDeniedDialog(BackgroundPickFragment.this);
                            }
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError dexterError) {
                            // Dexter errors, such as a request made while another is running, lead
                            // to the same settings dialog.
                            showPermissionDeniedDialog(BackgroundPickFragment.this);
                        }
                    }).onSameThread().check();
        }
    }

    public final void processSelectedVideo(String path) {
        // Runs only while the fragment is attached and the path is not empty; otherwise nothing
        // happens, and any progress bar the caller showed stays up.
        if (AppUtils.isContextAlive(activity) && isAdded() && !path.isEmpty()) {
            if (!FileUtils3.isVideoFile(path)) {
                hideDefaultProgressBar();
                Snackbar.make(captureVideoCard, "Please select mp4 video.", Snackbar.LENGTH_LONG).show();
            } else if (!path.isEmpty()) {
                hideDefaultProgressBar();
                // The duration is read only when the file exists. A missing file skips this block,
                // and videoDurationInMillis keeps its earlier value.
                if ((AppUtils.isContextAlive(activity) && isAdded()) && !path.isEmpty() && FileUtils3.fileExists(path)) {
                    MediaSource2 fileDataSource = new MediaSource2(path);
                    MediaTrackLoader mediaFileInfo = new MediaTrackLoader(new MediaContext(activity));
                    try {
                        mediaFileInfo.setDataSource(fileDataSource);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    // getDurationUs is in microseconds, so dividing by 1000 gives milliseconds;
                    // for example, 75,500,000 µs gives 75500 ms, which is sent to the trimmer.
                    double metadata = mediaFileInfo.getDurationUs() / 1000.0f;
                    long duration = (long) metadata;
                    videoDurationInMillis = duration;
                    // A zero from the track loader falls back to reading the duration from the
                    // file Uri. If that is also 0, a report goes to Crashlytics and the flow goes
                    // on with 0, which leads to the editor branch.
                    if (videoDurationInMillis == 0 && (videoDurationInMillis = FileUtils3.getDurationFromUri(activity, Uri.parse(FileUtils3.ensureFileScheme(path)))) == 0) {
                        String message = AppUtils.buildErrorReport("NEWEditorFragment", "getVideoDuration()", "MediaMetadataRetriever  & M4M returns 0 duration of given video path !! ", "VideoPath :- ".concat(String.valueOf(path)), 21101, getString(R.string.app_name), "MediaMetadataRetriever & M4M both are failed to getVideoDuration!! ||  videoDurationInMillis = " + videoDurationInMillis);
                        if (FirebaseCrashlytics.getInstance() != null) {
                            Helpers.recordMessage(message, FirebaseCrashlytics.getInstance());
                        }
                    }
                }
                // The frame size stays 0x0 if the file can't be opened, the retriever fails, or
                // getFrameAtTime returns null; the null case ends in a NullPointerException, which
                // is caught as a RuntimeException.
                float _videoWidth = 0.0f;
                float _videoHeight = 0.0f;
                MediaMetadataRetriever _metadataRetriever = null;
                FileInputStream _fileInputStream = null;
                try {
                    _metadataRetriever = new MediaMetadataRetriever();
                    _fileInputStream = new FileInputStream(path);
                    _metadataRetriever.setDataSource(_fileInputStream.getFD());
                    Bitmap _videoFrame = _metadataRetriever.getFrameAtTime();
                    _videoWidth = _videoFrame.getWidth();
                    _videoHeight = _videoFrame.getHeight();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    // Both the retriever and the stream are released on every path, whether or not
                    // reading the frame failed.
                    if (_metadataRetriever != null) {
                        try { _metadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                    }
                    if (_fileInputStream != null) {
                        try {
                            _fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Pair<Float, Float> dimensions = new Pair(_videoWidth, _videoHeight);
                // The measured size is used only when both sides are non-zero, and only if the
                // arguments gave no ratio. For example, arguments of 1080x1920 stay in place even
                // for a 1280x720 video.
                if ((float) dimensions.first != 0f && (float) dimensions.second != 0f) {
                    String str2 = "startTrimActivity_2: Left is >  " + dimensions.first;
                    String str3 = "startTrimActivity_2: Right is > " + dimensions.second;
                    if (imageRatioWidth == 0.0f && imageRatioHeight == 0.0f) {
                        imageRatioWidth = (float) dimensions.first;
                        imageRatioHeight = (float) dimensions.second;
                    }
                }
                // Videos of a minute or longer go through the trimmer first
                if (videoDurationInMillis >= 60000L) {
                    // The trimmer gets the original path, ratios and sample size. Its result comes
                    // back as request 777, which then leads to cropping.
                    Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                    intent.putExtra("selected_video", path);
                    intent.putExtra("image_ratio_width", imageRatioWidth);
                    intent.putExtra("image_ratio_height", imageRatioHeight);
                    intent.putExtra("sample_height", sampleHeight);
                    intent.putExtra("sample_width", sampleWidth);
                    intent.putExtra("bg_video", true);
                    intent.putExtra("video_tools", false);
                    startActivityForResult(intent, 777);
                } else {
                    // Videos under 60000 ms, including those whose duration could not be read,
                    // skip trimming and cropping.
                    isFootageSelected = true;
                    videoSourcePath = FileUtils3.ensureFileScheme(path);
                    openEditorWithVideo(videoSourcePath);
                }
                hideDefaultProgressBar();
            } else {
                hideDefaultProgressBar();
                Toast.makeText(activity, getString(R.string.toast_cannot_retrieve_selected_video), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void openEditorWithVideo(String string) {
        // Both ratios must be above 0 and createYourOwn must be set for a design to be saved;
        // otherwise the path is handed back to the host activity.
        if (imageRatioHeight > 0.0f && imageRatioWidth > 0.0f && createYourOwn) {
            // The new design has the ratio as its size, the video path as its background image, an
            // empty background colour, a default frame, and empty text, image-sticker and sticker
            // lists.
            DesignData dataValue = new DesignData();
            dataValue.setWidth(imageRatioWidth);
            dataValue.setHeight(imageRatioHeight);
            dataValue.setIsOffline(1);
            dataValue.setIsFree(1);
            BackgroundData backgroundData = new BackgroundData();
            backgroundData.setBackgroundColor("");
            backgroundData.setBackgroundImage(string);
            dataValue.setBackgroundJson(backgroundData);
            dataValue.setFrameJson(new FrameStyle());
            dataValue.setTextJson(new ArrayList());
            dataValue.setImageStickerJson(new ArrayList());
            dataValue.setStickerJson(new ArrayList());

            if (cacheHelper != null && projectSaver != null) {
                // The design is stored as Gson JSON. The returned id becomes "re_edit_id" for the
                // editor, and -1 means it was not saved.
                int saveToDb = Integer.valueOf(projectSaver.insertDesign(new Gson().toJson(dataValue)));
                Pair<Integer, DesignData> _returnReEditIDAndDataObject = new Pair(Integer.valueOf(saveToDb), dataValue);

                // When saving fails, no editor opens and the host activity stays open, with no
                // message shown.
                if (((Integer) _returnReEditIDAndDataObject.first).intValue() != -1) {
                    Pair<Float, Float> _imageDimensions = new Pair(Float.valueOf(imageRatioWidth), Float.valueOf(imageRatioHeight));
                    // The orientation is 1 when the width is not greater than the height; for
                    // example, 1080x1920 gives 1 and 1920x1080 gives 0.
                    boolean isVerticalImage = ((Float) _imageDimensions.first).floatValue() - ((Float) _imageDimensions.second).floatValue() <= 0.0f;
                    int orientationFlag = isVerticalImage ? 1 : 0;
                    // Only a flag equal to AppConstants.ORIENTATION_PORTRAIT opens EditorActivity;
                    // any other value opens LandScapEditorActivity with the same extras.
                    if ((AppUtils.isContextAlive(activity) && isAdded()) && orientationFlag == AppConstants.ORIENTATION_PORTRAIT) {
                        Intent editorIntent = new Intent(baseActivity, EditorActivity.class);
                        Bundle editorBundle = Helpers.newBundleInts("orientation", orientationFlag, "re_edit_id", ((Integer) _returnReEditIDAndDataObject.first).intValue());
                        editorBundle.putBoolean("selected_create_your_own", true);
                        editorBundle.putSerializable("json_obj", (DesignData) _returnReEditIDAndDataObject.second);
                        editorIntent.putExtra("image_ratio_width", imageRatioWidth);
                        editorIntent.putExtra("image_ratio_height", imageRatioHeight);
                        editorIntent.putExtra("bundle", editorBundle);
                        startActivity(editorIntent);
                        // Result code 3112 tells the host activity that an editor was opened from
                        // here, and then the host is closed.
                        activity.setResult(3112);
                        activity.finish();
                    } else if (AppUtils.isContextAlive(activity) && isAdded()) {
                        Intent editorIntent = new Intent(baseActivity, LandScapEditorActivity.class);
                        Bundle editorBundle = Helpers.newBundleInts("orientation", orientationFlag, "re_edit_id", ((Integer) _returnReEditIDAndDataObject.first).intValue());
                        editorBundle.putBoolean("selected_create_your_own", true);
                        editorBundle.putSerializable("json_obj", (DesignData) _returnReEditIDAndDataObject.second);
                        editorIntent.putExtra("image_ratio_width", imageRatioWidth);
                        editorIntent.putExtra("image_ratio_height", imageRatioHeight);
                        editorIntent.putExtra("bundle", editorBundle);
                        startActivity(editorIntent);
                        activity.setResult(3112);
                        activity.finish();
                    }
                }
            }
        } else {
            string.toString();
            int _imageOrientation;
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                // If the fragment is no longer attached, the orientation falls back to 0, which
                // takes the landscape intent.
                _imageOrientation = imageRatioWidth - imageRatioHeight <= 0.0f ? 1 : 0;
            } else {
                _imageOrientation = 0;
            }
            // The intent is only used as result data: the path goes back as "img_path" with its
            // "orientation", and the host finishes with RESULT_OK.
            if (_imageOrientation == 1) {
                Intent intent = new Intent(activity, BackgroundActivityPortrait.class);
                intent.putExtra("img_path", string);
                intent.putExtra("orientation", _imageOrientation);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, BackgroundActivityLandscape.class);
                intent.putExtra("img_path", string);
                intent.putExtra("orientation", _imageOrientation);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * Shared by the gallery picker and the camera helper, so both kinds of pick end in
     * processSelectedVideo.
     */
    public PanelCallback videoPickListener = new PanelCallback() {
        @Override
        public void onVideosChosen(List<ParcelableItem> list) {
            try {
                // An empty list counts as a failed pick. Otherwise only the first item is used,
                // and any others are ignored.
                if (list.size() == 0) {
                    hideDefaultProgressBar();
                    Snackbar.make(captureVideoCard, R.string.err_failed_to_pick_video, Snackbar.LENGTH_LONG).show();
                } else {
                    // Files larger than 536870912 bytes (512 × 1024 × 1024) are rejected before
                    // any copy starts.
                    final ParcelableItem selected = list.get(0);
                    // Videos larger than 512 MB are rejected
                    if (selected != null && selected.size > 536870912L) {
                        hideDefaultProgressBar();
                        Snackbar.make(captureVideoCard, R.string.err_video_too_large, Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                        // processSelectedVideo shows Snackbars and starts activities, so the work
                        // is moved onto the UI thread; runOnUiThread runs it at once if the
                        // callback is already on that thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (selected != null) {
                                    // The same comma, whitespace and double-'@' check as for
                                    // camera paths: matching files are copied under a name without
                                    // spaces before processing.
                                    if (Pattern.compile("[,\\s]|@.*@").matcher(selected.originalPath).find()) {
                                        String fileName = selected.originalPath.replace(" ", "");
                                        String str5 = workingDirectoryPath + File.separator + FileUtils3.getFileName(fileName);
                                        fileCopier.copyFile(selected.originalPath, str5);
                                        processSelectedVideo(str5);
                                    } else {
                                        processSelectedVideo(selected.originalPath);
                                    }
                                } else {
                                    hideDefaultProgressBar();
                                    Snackbar.make(captureVideoCard, "Failed to choose video", Snackbar.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public void onError(String string) {
            // The error text is ignored; the only effect is hiding the progress bar so the screen
            // does not stay blocked.
            hideDefaultProgressBar();
        }
    };

    /**
     * Static and given the fragment, so the permission listeners can call it with
     * BackgroundPickFragment.this. It does nothing unless the host activity is alive.
     */
    public static void showPermissionDeniedDialog(BackgroundPickFragment backgroundPickFragment) {
        if (AppUtils.isContextAlive(backgroundPickFragment.activity)) {
            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("Need Permissions !", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel", "");
            // The confirm button handling goes to a SettingsDialogListener bound to this fragment.
            confirmDialogFragment.listener = new SettingsDialogListener(backgroundPickFragment);
            if (AppUtils.isContextAlive(backgroundPickFragment.activity) && backgroundPickFragment.isAdded()) {
                // The dialog is built from the fragment and shown directly, not through a fragment
                // transaction, and only while the fragment is still attached.
                Dialog _dialogInstance = confirmDialogFragment.createDialog(backgroundPickFragment.activity);
                if (_dialogInstance != null) {
                    _dialogInstance.show();
                }
            }
        }
    }
}

/*
 * Lists the saved videos of one category from a local repository in a RecyclerView and turns a
 * tapped video into an editor background. A tap first checks storage permissions, then either
 * shows an interstitial ad or goes on at once. pendingPath carries the tapped path across the ad,
 * so onAdClosed or notLoadedYetGoAhead can finish the step. From the converted-video screen,
 * handleVideoSelection reads the clip's size and duration through loadMediaInfo; clips over a
 * minute go to a trimmer and then a cropper through onActivityResult, and shorter ones go straight
 * to openEditor. Elsewhere a tap only opens a full-screen preview. openEditor either stores a new
 * design and launches an editor, or hands the path back to the host activity as its result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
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
import com.ui.activity.EditorActivity;
import com.ui.activity.FullScreenActivity;
import com.ui.activity.LandScapEditorActivity;
import com.ui.audiovideoeditor.activity.FullScreenMusicActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.videcrop.VideoCropActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackgroundVideoFragment extends BaseFragment2 implements AdManager3.AdListener {
    public RecyclerView recyclerView;
    /**
     * Path of the last tapped item, kept so the ad callbacks can continue with it after the ad
     * closes or fails to load.
     */
    public String pendingPath;
    /**
     * List handed to the adapter in setupAdapter; it is cleared and refilled in place on each
     * query rather than replaced, so the adapter keeps showing this same list.
     */
    public ArrayList<ConvertedVideo> items = new ArrayList<>();
    public ConvertedVideoAdapter adapter;
    public RelativeLayout emptyView;
    /**
     * Category index from the arguments; onCreate maps it to the query id in orientation, and it
     * is also passed to the adapter.
     */
    public int videoType;
    public boolean fromConvertedScreen = false;
    /**
     * Width and height of the last video read by loadMediaInfo; openFullScreen compares them to
     * choose portrait or landscape.
     */
    public float ratioWidth;
    public float ratioHeight;
    /**
     * Design size from the arguments, which loadMediaInfo overwrites with the video's own size;
     * openEditor uses it to pick the orientation and as the size of a new design.
     */
    public float sampleWidth = 0f;
    public float sampleHeight = 0f;
    public boolean createOwnMode = false;
    public ProgressDialog progressDialog;
    /**
     * Not a screen orientation here: this is the id passed to queryByType, set in onCreate from
     * videoType.
     */
    public int orientation = 1;
    public Activity activity;
    public VideoRepository dataManager;
    public AccountDatabaseUtils cardHelper;
    public CardRepository projectStore;
    public boolean fromSelection = false;
    public String selectedPath = "";
    public boolean bgVideo = false;
    /**
     * Duration in milliseconds set by loadMediaInfo; it is 0 when neither the loader nor the uri
     * fallback could read one.
     */
    public long durationMs = 0;
    /**
     * Destination file for the crop step, given a unique name once per fragment in onCreate.
     */
    public String outputPath = "";
    public String cropName = "";

    public MediaFormat2 mediaInfo = null;

    public BackgroundVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the options into arguments so they survive fragment recreation; onCreate reads them
     * back under the same keys, with height and width stored as sample_height and sample_width.
     */
    public static BackgroundVideoFragment newInstance(int videoType, boolean fromConvertedVideo, boolean createYourOwn, float height, float width, int orientation) {
        BackgroundVideoFragment fragment = new BackgroundVideoFragment();
        Bundle args = new Bundle();
        args.putInt("video_type", videoType);
        args.putBoolean("selected_from_converted_video_screen", fromConvertedVideo);
        args.putBoolean("selected_create_your_own", createYourOwn);
        args.putFloat("sample_height", height);
        args.putFloat("sample_width", width);
        args.putInt("orientation", orientation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Keeps the activity from BaseFragment2 in a field, so that onCreate and the later methods
        // use the same activity.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = new VideoRepository(activity);
        cardHelper = new AccountDatabaseUtils(activity);
        projectStore = new CardRepository(baseActivity);

        // Reserves a unique output file up front, so the crop screen launched from
        // onActivityResult already has a destination.
        cropName = FileUtils3.generateUniqueFileName("crop_video");
        outputPath = FileUtils3.getOrCreateFilesDir(BusinessCardApplication.bgVideoCropFolder, activity)
                + File.separator + cropName + ".mp4";

        if (getArguments() != null) {
            videoType = getArguments().getInt("video_type", 1);
            int from = getArguments().getInt("is_from_output_folder");
            fromConvertedScreen = getArguments().getBoolean("selected_from_converted_video_screen", false);
            createOwnMode = getArguments().getBoolean("selected_create_your_own", false);
            sampleHeight = getArguments().getFloat("sample_height", 0f);
            sampleWidth = getArguments().getFloat("sample_width", 0f);
            int orientation = getArguments().getInt("orientation", 0);
            boolean videoTool = getArguments().getBoolean("video_tools", false);
            bgVideo = getArguments().getBoolean("bg_video", false);

            // Map the video type to the id used to query saved videos
            if (fromConvertedScreen) {
                // The two tables differ from videoType 5 on: from the converted screen 5 maps to 8
                // and 7 maps to 9, while elsewhere 5 maps to 6, 7 to 8 and 8 to 9. A type outside
                // a table keeps the default id of 1.
                if (videoType == 0)
                    this.orientation = 1;
                else if (videoType == 1)
                    this.orientation = 2;
                else if (videoType == 2)
                    this.orientation = 3;
                else if (videoType == 3)
                    this.orientation = 10;
                else if (videoType == 4)
                    this.orientation = 5;
                else if (videoType == 5)
                    this.orientation = 8;
                else if (videoType == 6)
                    this.orientation = 7;
                else if (videoType == 7)
                    this.orientation = 9;
            } else {
                if (videoType == 0)
                    this.orientation = 1;
                else if (videoType == 1)
                    this.orientation = 2;
                else if (videoType == 2)
                    this.orientation = 3;
                else if (videoType == 3)
                    this.orientation = 10;
                else if (videoType == 4)
                    this.orientation = 5;
                else if (videoType == 5)
                    this.orientation = 6;
                else if (videoType == 6)
                    this.orientation = 7;
                else if (videoType == 7)
                    this.orientation = 8;
                else if (videoType == 8)
                    this.orientation = 9;
            }

        }
    }


    /**
     * The write permission is requested only below API 29, the same split that the check in
     * onItemClick uses, so granting this list satisfies that check.
     */
    private ArrayList<String> getPermissions() {
        ArrayList<String> permissions = Helpers.singletonList("android.permission.READ_EXTERNAL_STORAGE");
        if (Build.VERSION.SDK_INT < 29)
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        return permissions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_converted_video_tool, container, false);

        this.emptyView = (RelativeLayout) rootView.findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recylerConvertedVideo);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!PrefsManager.getInstance().isPurchasedAdFree() && AdManager2.getInstance() != null) {
            AdManager2.getInstance()
                    .loadAd(AdManager3.AdPlacement.CARD_CLICK);
        }
        setupAdapter();

        // Cleared before the query so that recreating the view does not append duplicates.
        items.clear();

        if (dataManager != null) {
            ArrayList<ConvertedVideo> videos = new ArrayList<>(dataManager.queryByType(orientation));
            // If setupAdapter built no adapter because the activity was gone or the fragment was
            // detached, the empty view is shown even when videos exist.
            if (videos.size() > 0 && adapter != null) {
                items.addAll(videos);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Reset the adapter's shown list to the full list
                adapter.displayedVideos.clear();
                adapter.displayedVideos.addAll(adapter.videos);
            } else {
                showEmptyView();
            }
        }
    }

    public final void setupAdapter() {
        // The adapter and layout manager need a live context, so the list is built only while the
        // activity is alive and the fragment is added.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            adapter = new ConvertedVideoAdapter(activity, items, videoType);
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            adapter.itemClickListener = new ItemClickListener4() {
                @Override
                public void onItemClick(int position, String path) {
                    // Checks the same permission set that getPermissions requests: read and write
                    // below API 29, and read only from API 29.
                    if (Build.VERSION.SDK_INT < 29
                            ? FileUtils3.hasPermissions(baseActivity, "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                            : FileUtils3.hasPermissions(baseActivity, "android.permission.READ_EXTERNAL_STORAGE")) {
                        // Saved before the ad is shown, so the ad callbacks can carry on with this
                        // path.
                        pendingPath = path;
                        if (PrefsManager.getInstance().isPurchasedAdFree()) {
                            if (fromConvertedScreen) {
                                handleVideoSelection(path);
                            } else {
                                openFullScreen(path);
                            }
                        } else {
                            // The ad is shown with this fragment as its listener; the selection
                            // then continues in onAdClosed or notLoadedYetGoAhead, not here.
                            if (AppUtils.isContextAlive(activity)) {
                                AdManager2.getInstance()
                                        .showAd(activity, BackgroundVideoFragment.this,
                                                AdManager3.AdPlacement.CARD_CLICK, true);
                            }
                        }

                    } else
                        requestStoragePermission();
                }

                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                @SuppressLint("LongLogTag")
                public void onItemClick(int position, Object object) {

                }

                @Override
                public void onItemChecked(int position, Boolean isChecked) {
                    String message = "[onItemChecked] " + isChecked;
                    // Keeps the empty view in step with the list each time the adapter reports a
                    // checked change.
                    if (items != null && items.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        showEmptyView();
                    }
                }

                @Override
                public void onItemClick(int position) {

                }
            };
        }
    }

    /**
     * Requests the permissions from getPermissions through Dexter and acts on the combined report.
     */
    public final void requestStoragePermission() {
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            Dexter.withContext(baseActivity)
                    .withPermissions(getPermissions())
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                // Rebuilding the adapter after a grant rebinds the list to the
                                // RecyclerView.
                                setupAdapter();
                            }
                            // A permanently denied permission can no longer be requested from
                            // inside the app, so a dialog with a settings button is shown, handled
                            // by SettingsDialogListener.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                                    SettingsDialogListener listener = new SettingsDialogListener(BackgroundVideoFragment.this);
                                    ConfirmDialogFragment permissionDialogFragment = ConfirmDialogFragment.newInstance("Need Permissions !", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel", "");
                                    permissionDialogFragment.listener = listener;
                                    if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                                        Dialog dialog = permissionDialogFragment.createDialog(baseActivity);
                                        if (dialog != null) {
                                            dialog.show();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues the request at once instead of showing a rationale first.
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
    }

    @Override
    public void onResume() {
        // Queries again on every resume, so videos saved while the fragment was in the background
        // appear. Unlike onViewCreated, it also makes the list visible again after an earlier
        // empty state.
        super.onResume();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resume();
        }
        if (dataManager != null) {
            ArrayList<ConvertedVideo> videos = new ArrayList<>(dataManager.queryByType(orientation));
            if (videos.size() > 0 && adapter != null) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                items.clear();

                items.addAll(videos);
                String message = "[getAllTextFile] " + videos.toArray();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                adapter.displayedVideos.clear();
                adapter.displayedVideos.addAll(adapter.videos);
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ad state follows the fragment lifecycle: paused here, resumed in onResume and destroyed
        // in onDestroy.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pause();
        }
    }

    @Override
    public void hideProgressDialog() {
        // Dismisses the dialog only if showProgressDialog ever created it.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void notLoadedYetGoAhead() {
        // Called when no ad was ready; it continues with the tapped path the same way onAdClosed
        // does, so the tap is not lost.
        if (pendingPath != null) {
            if (fromConvertedScreen) {
                handleVideoSelection(pendingPath);
            } else {
                openFullScreen(pendingPath);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != AdManager2.getInstance()) {
            AdManager2.getInstance().destroy();
        }

        // Detaching the adapter lets the RecyclerView release it. onDetach does the same, and its
        // null check makes a second pass do nothing.
        if (adapter != null && items != null) {
            recyclerView.setAdapter(null);
            adapter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (adapter != null && recyclerView != null) {
            recyclerView.setAdapter(null);
            adapter = null;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

    }

    @Override
    public void onAdClosed() {
        // Continues the action that was waiting for the ad, taking the same branch as a tap made
        // without ads.
        if (pendingPath != null) {
            if (fromConvertedScreen) {
                handleVideoSelection(pendingPath);
            } else {
                openFullScreen(pendingPath);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 123 runs the permission request again on return. 777 is the trimmer started
        // in handleVideoSelection, and 200 is the cropper started below.
        if (requestCode == 123) {
            requestStoragePermission();
        } else if (requestCode == 777) {
            // Even when the trimmer does not return RESULT_OK, a returned path is still used: the
            // trimmed path first, then the original. Either one goes straight to the editor
            // without cropping.
            if (resultCode != Activity.RESULT_OK || data == null) {
                if (null != data && null != data.getStringExtra("selected_trim_video")) {
                    String path = data.getStringExtra("selected_trim_video");
                    fromSelection = true;
                    selectedPath = FileUtils3.ensureFileScheme(path);
                    openEditor(selectedPath);
                } else if (null != data && null != data.getStringExtra("selected_video")) {
                    String path = data.getStringExtra("selected_video");
                    fromSelection = true;
                    selectedPath = FileUtils3.ensureFileScheme(path);
                    openEditor(selectedPath);
                }
                return;
            }

            String videoPath = data.getStringExtra("selected_trim_video");
            String path = data.getStringExtra("selected_video");
            Boolean back_video = data.getBooleanExtra("back_video", false);

            // On RESULT_OK, a background-video request whose result sets back_video uses the
            // untrimmed selected_video path. Otherwise the trimmed file goes to the cropper, which
            // writes to outputPath.
            if (bgVideo && back_video) {
                if (path != null && path.length() > 0) {
                    fromSelection = true;
                    selectedPath = FileUtils3.ensureFileScheme(path);
                    openEditor(selectedPath);
                }
            } else {
                if (videoPath != null && videoPath.length() > 0) {
                    Intent cropIntent = VideoCropActivity.createIntent(activity, videoPath, outputPath, 0f, 0f);
                    startActivityForResult(cropIntent, 200);
                }
            }
        } else if (requestCode == 200) {
            // The crop screen returns the path it wrote under "crop_screen".
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A cancelled crop leaves the selection unchanged, and no editor opens.
                fromSelection = true;
                selectedPath = FileUtils3.ensureFileScheme(data.getStringExtra("crop_screen"));
                openEditor(selectedPath);
            }
        }
    }

    /**
     * Writes the video's size and duration into fields instead of returning them; callers read
     * ratioWidth, ratioHeight, sampleWidth, sampleHeight and durationMs right after the call.
     */
    public final void loadMediaInfo(String filePath) {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // An empty or missing path leaves every field at its previous value.
            if (filePath.isEmpty() || !FileUtils3.fileExists(filePath)) {
                return;
            }

            final String src = filePath;
            final MediaSource2 source = new MediaSource2(src);
            final MediaTrackLoader loader = new MediaTrackLoader(new MediaContext(activity));

            // A failed data source is only logged; the method carries on and relies on the track
            // and duration checks below.
            try {
                loader.setDataSource(source);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Without a video track, the size fields keep the values from the previous call.
            if (loader.getVideoTrack() != null) {
                mediaInfo = ((MediaFormat2) loader.getVideoTrack());

                if (mediaInfo != null) {
                    final MediaSize videoSize = mediaInfo.getVideoSize();

                    ratioWidth = videoSize.width();
                    ratioHeight = videoSize.height();

                    // Overwriting the sample size replaces the size given to newInstance, so
                    // openEditor then picks the orientation from the video itself.
                    sampleWidth = videoSize.width();
                    sampleHeight = videoSize.height();
                }
            }

            // getDurationUs is in microseconds: 90,000,000 µs becomes 90,000 ms, which
            // handleVideoSelection treats as longer than one minute.
            durationMs = (long) (loader.getDurationUs() / 1000f);

            // Fall back to reading the duration from the file's uri
            if (durationMs == 0) {
                durationMs = FileUtils3.getDurationFromUri(activity, Uri.parse(FileUtils3.ensureFileScheme(filePath)));

                // When both sources return zero, a report is sent to Crashlytics and durationMs
                // stays 0, so the clip counts as short and skips trimming.
                if (durationMs == 0) {
                    String original = "VideoPath :- " + FileUtils3.ensureFileScheme(filePath);
                    String error = "MediaMetadataRetriever  & M4M returns 0 duration";
                    String trace = "MediaMetadataRetriever & M4M  both are failed returns 0 duration that's why used MediaMetadataRetriever";
                    String message = AppUtils.buildErrorReport("BackGroundPickYourownFragment", "getVideoDuration()", error, original, 21101, getString(R.string.app_name), trace);
                    if (FirebaseCrashlytics.getInstance() != null) {
                        Helpers.recordMessage(message, FirebaseCrashlytics.getInstance());
                    }
                }
            }
        }
    }

    /**
     * Opens the tapped file in a full-screen activity chosen by its extension. Any other extension
     * does nothing, and any error is only printed.
     */
    public final void openFullScreen(String path) {
        try {
            if (path != null) {
                String ext = FileUtils3.getFileExtension(path);
                loadMediaInfo(path);
                int orientation = 1;
                // A positive difference means wider than tall: 1920 by 1080 gives 840, so
                // orientation 0. A square or portrait clip keeps 1.
                float isLandscape = ratioWidth - ratioHeight;
                if (isLandscape > 0) {
                    orientation = 0;
                }
                FileUtils3.fileExists(ext);
                switch (ext) {
                    case "mp4": {
                        Intent in = new Intent(this.baseActivity, FullScreenActivity.class);
                        in.putExtra("img_path", path);
                        in.putExtra("orientation", orientation);
                        in.putExtra("image_ratio_width", ratioWidth);
                        in.putExtra("image_ratio_height", ratioHeight);
                        startActivity(in);
                        break;
                    }
                    case "gif": {
                        Intent in = new Intent(this.baseActivity, FullScreenActivity.class);
                        in.putExtra("img_path", path);
                        in.putExtra("orientation", orientation);
                        in.putExtra("image_ratio_width", ratioWidth);
                        in.putExtra("image_ratio_height", ratioHeight);
                        startActivity(in);
                        break;
                    }
                    // Audio files go to the music player, which is not given the ratio values.
                    case "mp3": {
                        Intent in = new Intent(this.baseActivity, FullScreenMusicActivity.class);
                        in.putExtra("video_to_mp3_screen", true);
                        in.putExtra("img_path", path);
                        startActivity(in);
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Has two outcomes. In create-your-own mode with a known size, it stores a new design with the
     * video as background, opens an editor and finishes the host. Otherwise it returns the path as
     * the host's result and finishes it.
     */
    public final void openEditor(String path) {
        int orientation = 0;

        // All three conditions are required; a zero size, or the normal mode, falls through to
        // returning the path.
        if (sampleHeight > 0 &&
                sampleWidth > 0 &&
                createOwnMode) {
            DesignData cardSize = new DesignData();
            cardSize.setWidth(sampleWidth);
            cardSize.setHeight(sampleHeight);
            cardSize.setIsOffline(1);
            cardSize.setIsFree(1);

            BackgroundData backgroundData = new BackgroundData();
            backgroundData.setBackgroundColor("");
            backgroundData.setBackgroundImage(path);
            cardSize.setBackgroundJson(backgroundData);

            FrameStyle frameStyleData = new FrameStyle();
            cardSize.setFrameJson(frameStyleData);

            cardSize.setTextJson(new ArrayList<>());

            cardSize.setImageStickerJson(new ArrayList<>());

            cardSize.setStickerJson(new ArrayList<>());

            int reEditId;
            if (cardHelper != null && projectStore != null) {
                Gson json = new Gson();
                String strObject = json.toJson(cardSize);
                // The id returned for the stored JSON becomes re_edit_id; -1 means nothing was
                // stored, and no editor opens.
                reEditId = Integer.valueOf(projectStore.insertDesign(strObject));
                if (reEditId != -1) {
                    // A width not greater than the height gives 1: 1080 by 1920 gives -840, so
                    // orientation 1, while 1920 by 1080 keeps 0.
                    if (cardSize.getWidth() - cardSize.getHeight() <= 0) {
                        orientation = 1;
                    }

                    if (AppUtils.isContextAlive(baseActivity)) {
                        // The editor class is chosen by comparing orientation with
                        // ApiConfig.initialPage: when they are equal EditorActivity opens,
                        // otherwise LandScapEditorActivity.
                        if (orientation == ApiConfig.initialPage) {
                            Intent in = new Intent(baseActivity, EditorActivity.class);
                            Bundle bundle = Helpers.newBundleInts("orientation", orientation, "re_edit_id", reEditId);
                            bundle.putSerializable("json_obj", cardSize);
                            in.putExtra("bundle", bundle);
                            startActivity(in);
                            // The host is finished with result code 3112 right after the editor
                            // starts, so the picker does not stay in the back stack behind the
                            // editor.
                            baseActivity.setResult(3112);
                            baseActivity.finish();
                        } else {
                            Intent in = new Intent(baseActivity, LandScapEditorActivity.class);
                            Bundle bundle = Helpers.newBundleInts("orientation", orientation, "re_edit_id", reEditId);
                            bundle.putSerializable("json_obj", cardSize);
                            in.putExtra("bundle", bundle);
                            startActivity(in);
                            baseActivity.setResult(3112);
                            baseActivity.finish();
                        }
                    }
                }
            }
        } else {
            // With a dead activity, orientation stays 0 and the landscape class is chosen. A zero
            // size counts as portrait, since 0 - 0 is not positive.
            if (AppUtils.isContextAlive(baseActivity) && sampleWidth - sampleHeight <= 0) {
                orientation = 1;
            }
            if (orientation == 1) {
                // This intent is never started: it only carries img_path and orientation back as
                // the host's RESULT_OK data, and its component names the portrait or landscape
                // background screen.
                Intent in = new Intent(activity, BackgroundActivityPortrait.class);
                in.putExtra("img_path", path);
                in.putExtra("orientation", orientation);
                baseActivity.setResult(Activity.RESULT_OK, in);
                baseActivity.finish();
            } else {
                Intent in = new Intent(activity, BackgroundActivityLandscape.class);
                in.putExtra("img_path", path);
                in.putExtra("orientation", orientation);
                baseActivity.setResult(Activity.RESULT_OK, in);
                baseActivity.finish();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public void showProgressDialog() {
        // One dialog is reused across ad loads: it is created on first use, shown again when
        // hidden, and cannot be cancelled, so the user waits for the ad.
        String message = getString(R.string.loading_ad);
        if (progressDialog == null){
            progressDialog = new ProgressDialog(activity, R.style.RoundedProgressDialog);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog.isShowing()){
            progressDialog.setMessage(message);
        } else if (!progressDialog.isShowing()){
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * Assumes onCreateView has run, since both views are used without null checks.
     */
    public final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Handles a tap from the converted-video screen: it checks the path, measures the clip with
     * loadMediaInfo, and chooses between trimming and direct use.
     */
    public final void handleVideoSelection(String path) {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (path.isEmpty()) {
                return;
            }

            // A file that is not a video is rejected with a message anchored to the list.
            if (!FileUtils3.isVideoFile(path)) {
                Snackbar.make(recyclerView, "Please select mp4 video.", Snackbar.LENGTH_LONG).show();
                return;
            }

            if (!path.isEmpty()) {

                loadMediaInfo(path);

                // The limit is 60,000 ms. A 90-second clip goes to the trimmer under request code
                // 777, which onActivityResult handles; a 45-second clip, or one whose duration was
                // read as 0, goes straight to openEditor.
                if (durationMs > 1 * 60 * 1000L) {
                    Intent mainIntent = new Intent(activity, VideoTrimmerActivity.class);
                    mainIntent.putExtra("selected_video", path);
                    mainIntent.putExtra("image_ratio_width", 0f);
                    mainIntent.putExtra("image_ratio_height", 0f);
                    // The sample size passed here is the video's own size, set by loadMediaInfo
                    // just above.
                    mainIntent.putExtra("sample_height", sampleHeight);
                    mainIntent.putExtra("sample_width", sampleWidth);
                    mainIntent.putExtra("bg_video", true);
                    mainIntent.putExtra("video_tools", false);
                    startActivityForResult(mainIntent, 777);
                } else {
                    fromSelection = true;
                    selectedPath = FileUtils3.ensureFileScheme(path);
                    openEditor(selectedPath);
                }
            } else {
                Toast.makeText(activity, getString(R.string.toast_cannot_retrieve_selected_video), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

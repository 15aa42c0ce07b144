package unnamed;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.gms.ads.AdError;
import com.google.android.material.snackbar.Snackbar;
import com.ui.BusinessCardApplication;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import com.yalantis.ucrop.UCrop;
import java.io.File;

/**
 * Editor screen for a video design. It collects results from the image and video pickers, the
 * cropper, the trimmer and the filter and reverse screens, and reacts to ads, layers, media and
 * color events through its listener interfaces.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener,
        ColorPickerDialog.OnColorSelectListener, EditorToolListener, MyCardViewNew.CardActionListener,
        RewardedAdManager.RewardedAdListener, LayerEventListener, VideoFrameMetadataListener, MediaActionListener {
    /**
     * Request code for the trimmer started from the video pick case. Its result is handled in its
     * own case, separately from request 111.
     */
    private static final int TRIM_VIDEO_ACTIVITY_REQUEST = 777;

    public LinearLayoutCompat optionsLayout;
    public ImageLoader2 requestManager;
    public Activity activity;

    public FileLoadTask filterOptions;
    public FetchStringTask effectOptions;

    public DesignData canvasView = new DesignData();

    public static float stickerScale;

    public ImageView borderImage;
    public int exportProgress = 0;
    public ProgressBar progressBar;
    public TextView titleText2;

    public ImageView btnUndo;

    public ImageView redoButton;

    public CardView cardView2;
    public boolean fromMyDesign;

    public int frameCounter;

    public PrepareVideoTask exportTask;

    public TextView titleText;

    public int editMode2 = 1;
    public boolean backgroundChanged = false;
    public boolean hasChanges2 = false;

    public StickerView stickerView;
    public int currentPosition;
    public int alignmentMode;
    public ImageView addImageButton;
    public String lastBackgroundUrl;
    public int selectedType = -1;
    public DesignData clipboardItem = new DesignData();

    public int currentMode = -1;

    public boolean backPressPending = false;
    public int cropMode;

    public int ratioIndex;

    public int itemCount;
    public String cropVideo;


    public boolean hasAudio = false;


    public boolean hasChanges = false;
    public int maxLayers = 2;

    public Bitmap changedStickerBitmap = null;
    public ProgressBar rewardProgressBar;

    public boolean watermarkRemoved = false;

    public int editMode = 1;
    public VideoPicker stickerPicker;
    public PanelCallback pickerListener;
    public String cardImagePath;
    public FrameLayout frameLayout;
    public ImagePickListener exporter;
    public CropPickerHelper cropPicker;
    public RelativeLayout bottomBar2;
    public float aspectRatio2;
    public String audioPath;
    public float canvasHeight;
    public MediaSession audioInfo;
    public ImageView previewImage;
    public boolean isPlaying;
    public String currentBackgroundPath;
    public boolean autoPlay = true;
    public boolean audioAllowed = true;
    public String audioPath2 = "";
    public int selectedTab = 1;
    public String audioUrl = "";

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
                                    setBackgroundVideo(audioPath2, true, false);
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
                        setBackgroundVideo(audioPath2, true, false); // Load the filtered version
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
                        setBackgroundVideo(audioPath2, false, false);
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
                    setBackgroundVideo(audioPath2, true, false); // Load the cropped video
                    // After loading the cropped video, a new unique .mp4 path in the app files
                    // directory is reserved in audioPath.
                    audioPath = FileUtils3.getOrCreateFilesDir(BusinessCardApplication.instance, activity) + File.separator + FileUtils3.generateUniqueFileName(BusinessCardApplication.instance) + ".mp4";
                }
                break;
            case 210: // Case 210: Handle reversed video
                if (resultCode == Activity.RESULT_OK && data != null) { // Check if the result is successful and data is not null
                    String filteredImagePath = data.getStringExtra("reverse_screen");
                    if (filteredImagePath != null && filteredImagePath.length() > 0) {
                        backgroundChanged = true; // Set the background as changed
                        audioPath2 = FileUtils3.ensureFileScheme(filteredImagePath);
                        setBackgroundVideo(audioPath2, true, false); // Load the reversed version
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
                    setBackgroundVideo(audioPath2, true, false);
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
                        this.filterOptions.imagePickListener = this.exporter;
                    }
                    if (this.filterOptions != null)
                        this.filterOptions.handleResult(data);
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
                        setBackgroundVideo(audioPath2, true, false); // Load the picked video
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
                            this.effectOptions.imagePickListener = this.exporter;
                            this.effectOptions.outputPath = this.cardImagePath;
                        }
                        if (this.effectOptions != null) {
                            this.effectOptions.handleResult(data);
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
            if (fragmentManager != null && fragmentManager.K() > 0) {
                fragmentManager.Y();
                currentMode = -1;
                return;
            }
            getChildFragmentManager().K();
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
}

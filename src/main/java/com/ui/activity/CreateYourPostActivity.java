/*
 * Composes a post from picked images or one picked video plus a caption, lets the user choose
 * stored social accounts, and either publishes at once or saves a schedule entry with an alarm.
 * Media come from permission-gated pickers whose callbacks fill selectedMediaPaths, the list the
 * preview adapter is built on. Posting now goes through Twitter accounts one after another, then
 * decodes every selected path as a bitmap, then sends Facebook page uploads as Graph requests
 * whose asynchronous callbacks share counter fields to tell when a batch has finished. Scheduling
 * skips Twitter, uploads unpublished with a publish time, then stores the post through the
 * schedule provider and sets an alarm. Finishing a post-now run deletes the schedule row it came
 * from, and listener classes built with this activity handle the dialog buttons and read its
 * public fields.
 */
package com.ui.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.core.reminder.broadcastreceiver.AlarmReceiver;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.socialmediavideoadsmaker.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.PersistedSessionManager;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

import unnamed.AccountClickListener;
import unnamed.AccountDatabaseUtils;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.AddAccountListener;
import androidx.appcompat.app.AlertDialog;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BitmapTarget;
import unnamed.CancelAccountsListener;
import unnamed.CardSelectAdapter;
import unnamed.ConfirmAccountsListener;
import unnamed.ConfirmDialogFragment;
import com.bumptech.glide.load.DataSource;
import unnamed.DialogButtonListener;
import unnamed.DoNotShowListener;
import unnamed.ErrorDialogListener;
import unnamed.FacebookLoginDialogListener;
import unnamed.FacebookPostCallback;
import unnamed.FileLoadTask;
import unnamed.FileStorage;
import unnamed.FileUtils3;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import com.bumptech.glide.load.engine.GlideException;
import unnamed.ImagePickListener;
import unnamed.InstagramLoginDialogListener;
import unnamed.ItemClickListener3;
import com.bumptech.glide.Priority;
import unnamed.MediaLogger;
import unnamed.MediaPreviewAdapter;
import unnamed.PagePostData;
import unnamed.PanelCallback;
import unnamed.ParcelableItem;
import unnamed.AlarmScheduler;
import unnamed.PhotoPostCallback;
import unnamed.PickedMedia;
import unnamed.PostNowListener;
import unnamed.PostToAccountAdapter;
import unnamed.PrefsManager;
import unnamed.PremiumFeatureDialog;
import unnamed.ProfileDetail;
import com.bumptech.glide.request.RequestListener;
import unnamed.ScheduleRepository;
import unnamed.SchedulePostCheckCallback;
import unnamed.ScheduleTimePickerListener;
import unnamed.SelectedImageClickListener;
import unnamed.SettingsDialogListener;
import unnamed.SocialAccountAdapter;
import unnamed.SocialAccountStore;
import com.bumptech.glide.request.target.Target;
import unnamed.ImageTransition;
import unnamed.UploadPhotosId;
import unnamed.VideoPicker;

/**
 * Besides button clicks, this activity is the PanelCallback for VideoPicker, so onVideosChosen and
 * onError receive the video picker's results.
 */
public class CreateYourPostActivity extends BaseActivity implements View.OnClickListener, PanelCallback {
    public static final String logTag = CreateYourPostActivity.class.getSimpleName();
    public ImageView backButton, moreAppButton, addImageButton, addVideoButton;
    public ImageLoader2 imageLoader;
    public Gson gson;
    public RecyclerView accountRecycler, selectedImageRecycler;
    public SocialAccountAdapter accountAdapter;
    public MediaPreviewAdapter selectedImageAdapter;
    public Button scheduleButton, postButton;
    public ProgressDialog progressDialog;
    public SocialAccountStore accountStore;
    public ScheduleRepository scheduleDb;
    /**
     * Holds the schedule row that loadSavedPost fetched; stays an empty ProfileDetail when no
     * schedule was loaded.
     */
    public ProfileDetail currentAccount = new ProfileDetail();
    /**
     * Account handed in by the launching intent; when present it becomes the only real entry in
     * selectedAccounts.
     */
    public ProfileDetail socialProfile;
    /**
     * Comes from the intent (default 1) or is set to 0 or 1 by onVideosChosen.
     */
    public int orientation;
    /**
     * Both default to 1; onVideosChosen overwrites them with the picked video's pixel height and
     * width.
     */
    public float imageRatioWidth = 1.0F, imageRatioHeight = 1.0F;
    public AccountDatabaseUtils accountDatabase;
    public RelativeLayout mainLayout;
    /**
     * After onCreate this list ends with a placeholder whose id is "-1", so code here reads a size
     * above one as "at least one real account" and skips id "-1" when sorting accounts by type.
     */
    public ArrayList<ProfileDetail> selectedAccounts = new ArrayList<>();
    public AlertDialog accountDialog;
    public AlertDialog postAccountDialog;
    /**
     * Folder under the FileStorage root that picked videos are copied into; processChosenVideos
     * empties it on every pick, so only the latest copy remains.
     */
    public String appMediaDirectory = "";
    /**
     * The media the preview adapter was created with and what every posting path reads; the
     * Facebook video uploads always open the file at index 0.
     */
    public ArrayList<String> selectedMediaPaths = new ArrayList<>();
    /**
     * Appended by processChosenVideos and stored with a schedule; only restoreSavedPost clears it.
     */
    public ArrayList<String> selectedVideoPaths = new ArrayList<>();
    /**
     * Account ids stored with a schedule; saving after the Facebook step needs at least one entry.
     */
    public ArrayList<String> selectedAccountIds = new ArrayList<>();
    /**
     * Facebook post ids stored with a loaded schedule; prepareAccountsForPosting pairs them by
     * index with facebookPages.
     */
    public List<String> schedulePostIds = new ArrayList<>();
    /**
     * Key of the schedule row being edited; empty, null or "0" is treated as no schedule.
     */
    public String scheduleId;
    /**
     * Set from the launch extras; decides whether restoreSavedPost filters out pages and whether
     * finishing after a save returns RESULT_OK.
     */
    public boolean isFromNotification = false;
    /**
     * One manager shared by every Facebook login; onActivityResult forwards request codes it does
     * not handle itself to it.
     */
    public CallbackManager facebookCallbackManager;
    public Bundle intentExtras;
    public NotificationManager notificationManager;
    public EditText captionText;
    public FrameLayout bannerAdView;
    /**
     * Filled by prepareAccountsForPosting with fb_account and instagram_account entries; it drives
     * the account-list step that follows the automatic posts.
     */
    public ArrayList<ProfileDetail> facebookAccounts = new ArrayList<>();
    public ArrayList<ProfileDetail> twitterAccounts = new ArrayList<>();
    public ArrayList<ProfileDetail> facebookPages = new ArrayList<>();
    /**
     * One entry per page per media stream for the batch in flight; failedPostList collects the
     * entries whose request failed so retryFailedPosts can resend them.
     */
    public ArrayList<PagePostData> readyPostList = new ArrayList<>();
    public ArrayList<PagePostData> failedPostList = new ArrayList<>();
    /**
     * Counters for the parallel page batch: totalPostCount is pages times media, and the batch is
     * over when completedCount reaches it, whatever successCount is.
     */
    public int pageCount = 0, mediaCount = 0, totalPostCount = 0, successCount = 0, completedCount = 0;
    /**
     * Per-page counters for the sequential path in postNextFacebookPage; photoCount is the number
     * of uploads started for the current page.
     */
    public int photoCount = 0, photoSuccessCount = 0, photoCompletedCount = 0;
    public int currentPageIndex = 0;
    /**
     * Ids returned by the unpublished video uploads for currentPage, later attached to its feed
     * post.
     */
    public ArrayList<String> uploadedMediaIds = new ArrayList<>();
    public ProfileDetail currentPage = null;
    /**
     * Position in twitterAccounts; postToTwitter advances it on each successful tweet.
     */
    public int twitterIndex = 0;
    public ArrayList<String> twitterMediaIds = new ArrayList<>();
    public PostToAccountAdapter postAccountAdapter;
    public ProfileDetail currentTwitterAccount = null;
    /**
     * Filled by loadMediaBitmaps, one PNG stream per decoded bitmap, appended in the order the
     * loads finish.
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public ArrayList<ByteArrayOutputStream> imageStreams = new ArrayList<>();
    /**
     * scheduledPostIds and successPageIds are appended together for each successful scheduled
     * upload; scheduledFinalPostIds is the subset saved with the schedule.
     */
    public ArrayList<String> scheduledPostIds = new ArrayList<>();
    public ArrayList<String> scheduledFinalPostIds = new ArrayList<>();
    public ArrayList<String> successPageIds = new ArrayList<>();
    public ArrayList<String> selectedPageIds = new ArrayList<>();
    /**
     * Sent as scheduled_publish_time with every scheduled upload and feed post.
     */
    public int scheduledPublishTime = 0;
    public int scheduleYear, scheduleMonth, scheduleDay, scheduleHour, scheduleMinute;
    public String scheduleDate = "";
    public FileStorage mediaStorage;
    public FileLoadTask imagePicker;
    public String shareImageDirName = "social_share_image";
    /**
     * 1 asks for the video picker, 2 for the image picker; set by onClick and read inside the
     * permission callback.
     */
    public int pickerType = 0;
    public PremiumFeatureDialog purchaseHelper;

    public List<PickedMedia> mediaItems = new ArrayList<>();
    /**
     * Receives image picks from FileLoadTask; accepted files are appended to selectedMediaPaths
     * and the previews refreshed.
     */
    public ImagePickListener mediaCallback = new ImagePickListener() {
        @Override
        public void setItems(final List<PickedMedia> list) {
            try {
                // Work is skipped once the context is no longer alive; the lists change on the UI
                // thread because the preview adapter is notified afterwards.
                if (AppUtils.isContextAlive(getApplicationContext())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty result, or no FileStorage, only closes the spinner;
                            // previews stay as they were.
                            if (list == null || list.size() <= 0 || mediaStorage == null) {
                                dismissProgress();
                                return;
                            }
                            dismissProgress();
                            // mediaItems holds only this batch, while selectedMediaPaths keeps
                            // earlier picks and grows by each accepted file.
                            mediaItems.clear();
                            boolean invalidFile = false;
                            for (PickedMedia imageModel : list) {
                                // Entries with no path or a non-image extension are skipped and
                                // flagged, so a single snackbar covers all of them.
                                if (imageModel.filePath == null
                                        || imageModel.filePath.isEmpty()
                                        || !isImageFile(imageModel.filePath)) {
                                    invalidFile = true;
                                } else if (PrefsManager.getInstance().isPurchasedAdFree()
                                        || selectedMediaPaths.size() < ApiConfig.minRetries) {
                                    // Reached only with the ad-free purchase or while fewer than
                                    // ApiConfig.minRetries paths are selected.
                                    mediaItems.add(imageModel);
                                    String fileUri = imageModel.filePath;
                                    selectedMediaPaths.add(fileUri);
                                } else {
                                    // The first file past the cap ends the loop, so later entries
                                    // are neither added nor checked.
                                    break;
                                }
                            }
                            if (invalidFile) {
                                Snackbar.make(postButton, "Please select valid Video.", Snackbar.LENGTH_LONG).show();
                            }
                            if (selectedImageAdapter != null) {
                                selectedImageAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorString) {
        }
    };
    /**
     * Path of the last video chosen through onVideosChosen; the rejected-file branch deletes the
     * file at this path.
     */
    public String selectedVideoPath = "";
    public String currentVideoPath = "";
    public InputStream videoInputStream = null;
    public List<ParcelableItem> chosenVideos = new ArrayList<>();
    /**
     * Scratch fields overwritten by each Facebook upload method just before it builds its request.
     */
    public byte[] videoBytes = null;
    public Bundle graphParams = null;
    /**
     * Created on demand by the permission callback or by onActivityResult when still null.
     */
    public VideoPicker videoPicker;
    /**
     * Handle to the endless pulse on the more-apps button, kept so onDestroy can stop it.
     */
    private YoYo.YoYoString pulseAnimation;

    // let vector drawables load from resources
    static {
        // Runs once per process, when this class is first loaded, not once per activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Sets up the SDKs, stores and views, reads the launch extras (a prepared video path, an
     * incoming profile or a schedule key), may show the premium prompt for schedules, then builds
     * the account and preview lists with the placeholder appended last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_your_post);
        mediaStorage = new FileStorage(this);
        // processChosenVideos copies picked videos into this folder and empties it first on each
        // pick.
        appMediaDirectory = mediaStorage.getRootPath() + "/SocialMediaVideoAdsMaker";
        // The Facebook SDK is initialised before CallbackManager, AccessToken and LoginManager are
        // used later in this activity.
        FacebookSdk.sdkInitialize(this);
        Context context = this.getApplicationContext();
        // Consumer key and secret come from string resources; Twitter.initialize has to run before
        // postToTwitter calls TwitterCore.getInstance.
        TwitterConfig config = new TwitterConfig(context,
                new DefaultLogger(3),
                new TwitterAuthConfig(
                        getResources().getString(R.string.twitter_sdk_CONSUMER_KEY),
                        getResources().getString(R.string.twitter_sdk_CONSUMER_SECRET)),
                null,
                Boolean.TRUE,
                null);
        Twitter.initialize(config);

        imageLoader = new ImageLoader(this);
        gson = new Gson();
        // A single CallbackManager serves every login attempt; loginToFacebook registers on it and
        // onActivityResult feeds it.
        facebookCallbackManager = CallbackManager.Factory.create();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        accountStore = new SocialAccountStore(this);
        scheduleDb = new ScheduleRepository(this);
        accountDatabase = new AccountDatabaseUtils(this);
        accountRecycler = findViewById(R.id.listAccount);
        // Selected accounts scroll horizontally above the caption.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        accountRecycler.setLayoutManager(layoutManager);

        selectedImageRecycler = findViewById(R.id.listSelectedImage);

        purchaseHelper = new PremiumFeatureDialog(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedImageRecycler.setLayoutManager(layoutManager2);
        captionText = findViewById(R.id.editCaptionText);
        moreAppButton = findViewById(R.id.btnMoreApp);
        backButton = findViewById(R.id.btnback);
        addImageButton = findViewById(R.id.btnAddImage);
        addVideoButton = findViewById(R.id.btnAddVideo);
        scheduleButton = findViewById(R.id.btnSchedule);
        postButton = findViewById(R.id.btnPost);
        mainLayout = findViewById(R.id.layMain);
        bannerAdView = findViewById(R.id.bannerAdView);


        mediaStorage = new FileStorage(this);
        mediaStorage.getRootPath();

        Intent intent = getIntent();
        if (intent != null) {
            // Account passed by the caller; if present it replaces any restored selection further
            // down.
            socialProfile = (ProfileDetail) intent.getSerializableExtra("social_profile_detail");
            intentExtras = intent.getExtras();
            if (intentExtras != null) {
                // A prepared video path from the caller becomes the first selected media item.
                currentVideoPath = intentExtras.getString("social_card_path_detail");
                orientation = intent.getIntExtra("orientation", 1);
                imageRatioWidth = intent.getFloatExtra("image_ratio_width", 1F);
                imageRatioHeight = intent.getFloatExtra("image_ratio_height", 1F);
                if (currentVideoPath != null) {
                    selectedMediaPaths.add(currentVideoPath);
                }
                // A string keyId names an existing schedule to edit and is restored straight away.
                scheduleId = intentExtras.getString("keyId");
                if ((scheduleId != null)) {
                    loadSavedPost(scheduleId);
                }
                isFromNotification = intentExtras.getBoolean("isFromNotification");
                // Without keyId the int extra scheduleId is used; getInt returns 0 when the extra
                // is absent, so scheduleId becomes the string "0", which the check below and
                // prepareAccountsForPosting treat as no schedule.
                if ((scheduleId == null)) {
                    scheduleId = String.valueOf(intentExtras.getInt("scheduleId"));
                }
                // Opened from a notification with a usable key: the schedule's accounts, media and
                // caption are restored.
                if (isFromNotification && !scheduleId.isEmpty()) {
                    loadSavedPost(scheduleId);
                }
            }
        }

        // Only for a new post by a user without the ad-free purchase: the largest schedule id is
        // compared with a stored high-water mark before showSchedulePurchase is asked.
        if (scheduleId == null || scheduleId.isEmpty() || scheduleId.equals("0")) {
            if (scheduleDb != null && !PrefsManager.getInstance().isPurchasedAdFree()) {
                // reads the highest schedule key stored so far
                int keyId = 0;
                ContentResolver resolver = scheduleDb.resolver;
                Uri scheduleUri = BusinessCardContentProvider.SCHEDULE_CONTENT_URI;
                Cursor cursor;
                // The LIMIT is passed through the sort argument, asking the provider for just the
                // row with the largest id; keyId stays 0 if the query returns null or no rows.
                if (resolver != null && scheduleUri != null
                        && (cursor = resolver.query(scheduleUri, null, null, null, "id DESC  LIMIT 1")) != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            keyId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                // schedule_last_keyid remembers the largest id seen so far; -1 switches the prompt
                // off, 0 means nothing recorded yet.
                int latestValue = PrefsManager.getInstance().preferences.getInt("schedule_last_keyid", 0);
                PrefsManager.getInstance().preferences.getInt("schedule_last_keyid", 0);
                // Examples: stored 0 and table maximum 7 stores 7 and checks 7; stored 5 and
                // maximum 9 stores 9 and checks 9; stored 12 and maximum 9 checks 12 without
                // writing.
                if (latestValue != -1) {
                    if (latestValue == 0) {
                        latestValue = keyId;
                        PrefsManager prefsManager = PrefsManager.getInstance();
                        prefsManager.editor.putInt("schedule_last_keyid", latestValue);
                        prefsManager.editor.apply();

                        showSchedulePurchase(latestValue);
                    } else {
                        if (latestValue < keyId) {
                            latestValue = keyId;
                            PrefsManager prefsManager = PrefsManager.getInstance();
                            prefsManager.editor.putInt("schedule_last_keyid", latestValue);
                            prefsManager.editor.apply();
                            showSchedulePurchase(latestValue);
                        } else {
                            showSchedulePurchase(latestValue);
                        }
                    }
                }
            }
        }

        // The caller's profile wins over restored accounts: both selection lists are reset to just
        // this account.
        if (socialProfile != null) {
            selectedAccounts.clear();
            selectedAccountIds.clear();
            selectedAccounts.add(socialProfile);
            selectedAccountIds.add(socialProfile.getId());
        }
        // Placeholder entry with id "-1", added after every real account; validateAndPost counts
        // it and prepareAccountsForPosting skips it.
        ProfileDetail addAccountProfileDetail = new ProfileDetail("-1");
        selectedAccounts.add(addAccountProfileDetail);

        // Account chips use AccountClickListener, built with this activity, for taps.
        accountAdapter = new SocialAccountAdapter(selectedAccounts, new ImageLoader(this), this);
        accountAdapter.itemClickListener = new AccountClickListener(this);
        accountRecycler.setAdapter(accountAdapter);

        // Preview strip over selectedMediaPaths; code that changes that list calls
        // notifyDataSetChanged on this adapter.
        selectedImageAdapter = new MediaPreviewAdapter(this, new ImageLoader(this), selectedMediaPaths);
        selectedImageAdapter.listener = new SelectedImageClickListener(this);
        selectedImageRecycler.setAdapter(selectedImageAdapter);

        backButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        addVideoButton.setOnClickListener(this);
        postButton.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);

        try {
            // Endless pulse on the more-apps button; a failure to start it is only logged.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700L).repeat(YoYo.INFINITE).playOn(moreAppButton);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Banner ads load only for users without the ad-free purchase.
        if (!PrefsManager.getInstance().isPurchasedAdFree() && bannerAdView != null) {
            AdManager2.getInstance().showBanner(bannerAdView, this, true, AdManager2.AdPosition.BOTH, null);
        }
    }

    /**
     * Shows the premium dialog once the given schedule id reaches ApiConfig.maxItems; below that
     * nothing happens.
     */
    public final void showSchedulePurchase(final int lastKeyId) {
        if (lastKeyId >= ApiConfig.maxItems) {
            if (purchaseHelper != null) {
                purchaseHelper.showPremiumDialog(getString(R.string.purchase_text_schedule),
                        "compose_post"
                );
            }
        }
    }

    /**
     * Runs on every return to the foreground, so an ad-free purchase made while paused hides the
     * banner and more-apps button and closes the premium dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.INVISIBLE);
            }
            if (purchaseHelper != null) {
                purchaseHelper.dismissPremiumDialog("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request codes 5333 and -1 carry a video pick: the picker parses the data and reports
            // back through onVideosChosen.
            case 5333:
            case -1:
                if (resultCode == RESULT_OK && data != null) {
                    if (videoPicker == null) {
                        videoPicker = new VideoPicker(CreateYourPostActivity.this);
                        videoPicker.listener = CreateYourPostActivity.this;
                    }
                    videoPicker.handleIntent(data);
                } else {
                    // Cancelled or empty pick: only the spinner shown before launching the picker
                    // is closed.
                    dismissProgress();
                }
                break;
            case 0:
                dismissProgress();
                super.onActivityResult(requestCode, resultCode, data);
                break;
            // Request code 3111 carries an image pick, parsed by FileLoadTask and delivered to
            // mediaCallback.
            case 3111:
                if (resultCode == RESULT_OK && data != null) {
                    if (imagePicker == null && AppUtils.isContextAlive(CreateYourPostActivity.this)) {
                        imagePicker = new FileLoadTask(CreateYourPostActivity.this);
                        imagePicker.listener = mediaCallback;
                    }
                    imagePicker.handleIntent(data);
                } else {
                    dismissProgress();
                }
                break;
            // Request code 123 re-runs the permission request for the current pickerType.
            case 123:
                requestMediaPermissions();
                // falls through to the Facebook callback manager
            default:
                if (facebookCallbackManager != null) {
                    facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }

    }

    /**
     * Dialogs still showing when an activity is destroyed leak their window, so the spinner is
     * closed before anything else.
     */
    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
        // The infinite animation is stopped so it no longer runs on this activity's view.
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
        if (postAccountDialog != null) {
            postAccountDialog.dismiss();
        }
        // Clearing the lists drops the bitmap and PNG byte references kept from the last media
        // load.
        if (bitmaps != null && bitmaps.size() > 0) {
            bitmaps.clear();
        }
        if (imageStreams != null && imageStreams.size() > 0) {
            imageStreams.clear();
        }
    }

    /**
     * Uses only the first chosen item: records its path, an orientation flag and its pixel height
     * and width from MediaMetadataRetriever, then accepts mp4, mkv or 3gp files and deletes any
     * other picked file.
     */
    @Override
    public void onVideosChosen(List<ParcelableItem> chosenVideos) {
        try {
            if (chosenVideos.size() != 0) {
                int i = 0;
                ParcelableItem item = chosenVideos.get(0);
                long timeStamp = item.timestamp;
                MediaMetadataRetriever mediaMetadataRetriever
                        = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(item.path);
                String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever
                        .METADATA_KEY_VIDEO_HEIGHT);
                String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever
                        .METADATA_KEY_VIDEO_WIDTH);
                MediaLogger.logDuration(timeStamp);
                String path = item.path;
                // orientation becomes 1 when the item's count minus its index is zero or less,
                // otherwise 0.
                if (path != null && item.count - item.index <= 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                String extension = item.extension;
                // Falls back to the text after the last dot, lowercased: a path ending in clip.MP4
                // gives mp4; with no dot lastIndexOf is -1 and the whole path is taken.
                if (extension == null) {
                    extension = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
                }
                selectedVideoPath = path;
                orientation = i;
                // Height and width strings from the metadata are parsed into the two ratio fields.
                imageRatioHeight = Float.parseFloat(height);
                imageRatioWidth = Float.parseFloat(width);

                // Compared case-insensitively, so MP4, Mkv and 3gp all pass.
                if (extension.equalsIgnoreCase("mp4")
                        || extension.equalsIgnoreCase("MKV")
                        || extension.equalsIgnoreCase("3GP")) {
                    processChosenVideos(chosenVideos);
                } else {
                    dismissProgress();
                    if (selectedVideoPath != null) {
                        File file = new File(selectedVideoPath.replace("file://", ""));
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                    Snackbar.make(mainLayout, "please select mp4, mkv, 3gp videos  ", Snackbar.LENGTH_LONG).show();
                }

            } else {
                dismissProgress();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onError(String errorString) {

    }

    /**
     * process when chosen videos come back from video picker
     *
     * @param chosenVideos the list of chosen videos
     */
    public final void processChosenVideos(final List<ParcelableItem> chosenVideos) {

        // Needs at least one item and a FileStorage; the app folder is created, emptied and given
        // a copy of the first item under its fileName, and that copy is what later gets posted.
        if (chosenVideos.size() > 0 && mediaStorage != null) {
            dismissProgress();
            mediaStorage.createDirectory(appMediaDirectory);
            mediaStorage.clearDirectory(appMediaDirectory);
            ParcelableItem item = chosenVideos.get(0);
            mediaStorage.copyFile(item.path, appMediaDirectory
                    + "/" + item.fileName);
            // Image files among the items are copied as well; selectedMediaPaths is reset inside
            // the loop and refilled with the first item's copy, so at most one path remains.
            for (ParcelableItem items : chosenVideos) {
                if (items.path != null && !items.path.isEmpty()) {
                    if (isImageFile(items.path)) {
                        mediaStorage.copyFile(items.path, appMediaDirectory
                                + "/" + items.fileName);
                    }
                }
                dismissProgress();
                this.chosenVideos.clear();
                selectedMediaPaths.clear();
                File file = new File(appMediaDirectory
                        + "/" + item.fileName);
                if (file.exists()) {
                    dismissProgress();
                    // 15728640 bytes is 15 × 1024 × 1024; a larger copy is refused and the method
                    // returns with selectedMediaPaths already cleared.
                    if (file.length() > 15728640L) {
                        Snackbar.make(mainLayout, "Video files cannot be larger than 15MB",
                                Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    if (selectedMediaPaths.size() < ApiConfig.minRetries) {
                        this.chosenVideos.addAll(chosenVideos);
                        String fileUri = file.getAbsolutePath();
                        selectedMediaPaths.add(fileUri);
                        // currentVideoPath points at the copied file, and the same path is
                        // appended to selectedVideoPaths for saving with a schedule.
                        currentVideoPath = file.getPath();
                        selectedVideoPaths.add(currentVideoPath);
                    }
                } else {
                    dismissProgress();
                    Snackbar.make(mainLayout,
                            "File Not Found !!",
                            Snackbar.LENGTH_SHORT).show();
                }

            }
            if (selectedImageAdapter != null) {
                selectedImageAdapter.notifyDataSetChanged();
            }
        } else {
            dismissProgress();
            Snackbar.make(mainLayout, "Failed to choose video", Snackbar
                    .LENGTH_LONG).show();
        }

    }

    /**
     * The image and video buttons only record pickerType; the picker starts inside the permission
     * callback. Post and schedule share validateAndPost.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddImage: {
                pickerType = 2;
                requestMediaPermissions();
                break;
            }
            case R.id.btnAddVideo: {
                pickerType = 1;
                requestMediaPermissions();
                break;
            }
            case R.id.btnMoreApp: {
                AdManager.getInstance().showMoreApps(this);
                break;
            }
            case R.id.btnPost: {
                validateAndPost(false);
                break;
            }
            case R.id.btnSchedule: {
                validateAndPost(true);
                break;
            }
            case R.id.btnback: {
                finish();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Asks for storage and camera permissions through Dexter; when all are granted the picker
     * chosen by pickerType starts, and a permanent denial offers the app settings instead.
     */
    public final void requestMediaPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        // WRITE_EXTERNAL_STORAGE is added only below API 29.
        if (Build.VERSION.SDK_INT < 29) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // Video: VideoPicker with its camera and gallery flags both false;
                            // results come back through onActivityResult and then onVideosChosen.
                            if (pickerType == 1) {
                                showProgressDialog();
                                videoPicker = new VideoPicker(CreateYourPostActivity.this);
                                videoPicker.listener = CreateYourPostActivity.this;
                                videoPicker.allowCamera = false;
                                videoPicker.allowGallery = false;
                                videoPicker.execute();
                            } else if (pickerType == 2) {
                                // Images: FileLoadTask allowing several files from gallery or
                                // camera, reporting to mediaCallback.
                                showProgressDialog();
                                if (AppUtils.isContextAlive(CreateYourPostActivity.this)) {
                                    imagePicker = new FileLoadTask(CreateYourPostActivity.this);
                                    imagePicker.listener = mediaCallback;
                                    imagePicker.allowMultiple = true;
                                    imagePicker.allowGallery = true;
                                    imagePicker.allowCamera = true;
                                    imagePicker.execute();
                                }
                            }
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                                    "Need Permissions !",
                                    "This app needs permission to use this feature. You can grant them in app settings.",
                                    "GOTO SETTINGS", "Cancel", "");
                            dialogFragment.listener = new SettingsDialogListener(CreateYourPostActivity.this);
                            if (AppUtils.isContextAlive(CreateYourPostActivity.this)) {
                                Dialog dialog = dialogFragment.createDialog(CreateYourPostActivity.this);
                                if (dialog != null) {
                                    dialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // Goes straight on to the system prompt without showing a rationale.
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
     * Creates the shared non-cancelable spinner on first use and reuses it later; a dialog already
     * showing keeps its current message.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }
    }

    /**
     * Same shared dialog as showProgressDialog, but always sets the given text, also while
     * showing, so each posting step can relabel it in place.
     */
    public void showProgress(CharSequence charSequence) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            progressDialog.setMessage(charSequence);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.setMessage(charSequence);
        } else if (!progressDialog.isShowing()) {
            progressDialog.setMessage(charSequence);
            progressDialog.show();
        }
    }

    /**
     * Safe to call at any point: it does nothing when no dialog exists or it is hidden.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void validateAndPost(final boolean isSchedule) {
        int selectedAccountSize = 0, selectedImageSize = 0;
        selectedAccountSize = selectedAccounts.size();
        selectedImageSize = selectedMediaPaths.size();

        // Checked first: if any selected account is a Facebook page or account and there is no
        // current Facebook token, a login starts and the login callback calls this method again
        // with the same flag.
        if (selectedAccountSize > 1) {
            Boolean fbAccount = false;
            for (int i = 0; i < selectedAccounts.size(); i++) {
                ProfileDetail profile = selectedAccounts.get(i);
                if (profile.getAccountType() != null) {
                    if (profile.getAccountType().equals("fb_page") ||
                            profile.getAccountType().equals("fb_account")) {
                        fbAccount = true;
                    }
                }
            }
            if (fbAccount == true) {
                if (AccessToken.getCurrentAccessToken() == null) {
                    if (isSchedule) {
                        loginToFacebook(true);
                    } else {
                        loginToFacebook(false);
                    }
                    return;
                }
            }
        }
        // selectedAccounts includes the placeholder, so a size of one means no real account is
        // chosen.
        if (selectedAccountSize <= 1) {
            if (isSchedule) {
                Snackbar.make(mainLayout, "You should select at least one account to make schedule.", Snackbar.LENGTH_LONG).show();
                return;
            } else {
                Snackbar.make(mainLayout, "You should select at least one account to make post.", Snackbar.LENGTH_LONG).show();
                return;
            }
        } else if (selectedImageSize <= 0) {
            if (isSchedule) {
                Snackbar.make(mainLayout, "You should select at least one Video to make schedule.", Snackbar.LENGTH_LONG).show();
                return;
            } else {
                Snackbar.make(mainLayout, "You should select at least one Video to make post.", Snackbar.LENGTH_LONG).show();
                return;
            }
        } else if (selectedImageSize > 4) {
            // More than 4 media paths are refused for posting and scheduling alike.
            Snackbar.make(mainLayout, "You can post max 4 Video at same time.", Snackbar.LENGTH_LONG).show();
            return;
        } else if (isSchedule) {
            // Scheduling continues with the date and time pickers.
            showSchedulePicker();
        } else {
            try {
                // Posting now asks for confirmation first; PostNowListener receives the button
                // press.
                ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                        getString(R.string.dialog_confirm),
                        getString(R.string.Posting_content),
                        getString(R.string.Post_now),
                        getString(R.string.cancel)
                );
                dialogFragment.listener = new PostNowListener(CreateYourPostActivity.this);
                if (AppUtils.isContextAlive(CreateYourPostActivity.this)) {
                    Dialog dialog = dialogFragment.createDialog(CreateYourPostActivity.this);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs out any current Facebook session, registers a callback on the shared manager and starts
     * a login for public_profile; the result reaches the callback through onActivityResult. A
     * token in the result re-runs validateAndPost with the same flag, cancel does nothing and an
     * error shows a snackbar.
     */
    public void loginToFacebook(final boolean isForSchedule) {
        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
            LoginManager.getInstance().registerCallback(facebookCallbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            loginResult.toString();
                            if (loginResult.getAccessToken() != null) {
                                if (isForSchedule) {
                                    validateAndPost(true);
                                } else {
                                    validateAndPost(false);
                                }

                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Snackbar.make(postButton, "Something going wrong to connect to Facebook", Snackbar.LENGTH_LONG).show();
                        }
                    });
            LoginManager.getInstance().logIn(this, Arrays.asList("public_profile"));
        }
    }


    public void showSchedulePicker() {
        Calendar calendar2 = Calendar.getInstance();
        int year = calendar2.get(Calendar.YEAR);
        int month = calendar2.get(Calendar.MONTH);
        int dayOfMonth = calendar2.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            // This listener runs its body only once; later calls return at once, so at most one
            // time picker follows.
            private boolean fired = false;

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthofYear, int dayofMonth) {

                if (fired) {
                    return;
                }
                fired = true;
                // Picker months start at zero, hence the +1; nothing is zero-padded, so month
                // index 2 and day 5 give year-3-5.
                String strDateTime = year + "-" + (monthofYear + 1) + "-" + dayofMonth;
                Calendar calendar2 = Calendar.getInstance();
                int lastHour = calendar2.get(Calendar.HOUR_OF_DAY);
                int lastMinus = calendar2.get(Calendar.MINUTE);
                // ScheduleTimePickerListener receives the date string; the time picker opens at
                // the current hour and minute in 12-hour mode.
                new TimePickerDialog(CreateYourPostActivity.this, new ScheduleTimePickerListener(CreateYourPostActivity.this, strDateTime), lastHour, lastMinus, false).show();
            }
        };

        DatePickerDialog pickerDialog = new DatePickerDialog(CreateYourPostActivity.this, onDateSetListener, year, month, dayOfMonth);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date());
        // The latest pickable day is five months plus 25 days ahead; the earliest is one second
        // before now, which keeps today selectable.
        calendar1.add(Calendar.MONTH, (int) 5);
        calendar1.add(Calendar.DATE, (int) 25);
        pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        pickerDialog.getDatePicker().setMaxDate(calendar1.getTimeInMillis());
        pickerDialog.show();
    }

    /**
     * Saves the current post as a schedule entry and hands the resulting row id to
     * showNotificationAndFinish.
     */
    public void saveScheduledPost(String dateTime) {
        ProfileDetail detail = new ProfileDetail();
        String message = captionText.getText().toString();
        if (message != "") {
            message = captionText.getText().toString();
        } else {
            message = "";
        }
        // The entry carries the current media and video paths, account ids, caption, dateTime,
        // type Image_Post and scheduledFinalPostIds, marked as not yet posted.
        if (selectedMediaPaths != null) {
            detail.setImagesPath(selectedMediaPaths);
            detail.setVideoPath(selectedVideoPaths);
            detail.setAccountsID(selectedAccountIds);
            detail.setPosted(false);
            detail.setMessage(message);
            detail.setDateAndTime(dateTime);
            detail.setScheduleType("Image_Post");
            detail.setSchedulePostID(scheduledFinalPostIds);
            int insertIdOrRowsNo = -1;
            // With a scheduleId, the row is updated when the provider already has that id and
            // inserted otherwise; with a scheduleId but no accountDatabase nothing is saved.
            if (scheduleId != null && !scheduleId.isEmpty()) {
                if (accountDatabase != null) {
                    if (accountDatabase.exists(BusinessCardContentProvider.SCHEDULE_CONTENT_URI, null, "id", scheduleId)) {
                        scheduleDb.update(detail, scheduleId);
                        // An update keeps the existing key, so the alarm is set for that same id.
                        insertIdOrRowsNo = Integer.parseInt(scheduleId);
                        showNotificationAndFinish(insertIdOrRowsNo, detail.getDateAndTime());
                    } else {
                        insertIdOrRowsNo = scheduleDb.insert(detail);
                        showNotificationAndFinish(insertIdOrRowsNo, detail.getDateAndTime());
                    }
                }
            } else {
                insertIdOrRowsNo = scheduleDb.insert(detail);
                showNotificationAndFinish(insertIdOrRowsNo, detail.getDateAndTime());
            }
        }
    }

    /**
     * An insertId of -1 stops here and leaves the screen open. Otherwise AlarmScheduler sets an
     * alarm keyed by the row id for the given time string and the activity finishes; RESULT_OK is
     * set only when not opened from a notification.
     */
    public final void showNotificationAndFinish(int insertId, String time) {
        if (insertId != -1) {
            new AlarmScheduler(CreateYourPostActivity.this).scheduleAtDateTime(insertId, time);
            if (isFromNotification) {
                finish();
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Replaces the current selection with a saved schedule's account ids, media paths, video paths
     * and caption, then resolves each id back to a full account.
     */
    public void restoreSavedPost(ProfileDetail currentAccount) {
        int i = 0;
        selectedAccountIds.clear();
        selectedAccounts.clear();
        selectedMediaPaths.clear();
        selectedVideoPaths.clear();
        List<String> accountsIds = currentAccount.getAccountsID();
        List<String> accountsIdsWithoutFbPage = new ArrayList<>();
        List<String> imagePaths = currentAccount.getImagesPath();
        List<String> videoPaths = currentAccount.getVideoPath();
        String message = currentAccount.getMessage();
        schedulePostIds = currentAccount.getSchedulePostID();
        if (accountsIds != null && accountsIds.size() > 0) {
            // From a notification, fb_page accounts are dropped unless the saved post ids are
            // missing, empty or start with "0"; the remaining ids keep their saved order. Without
            // accountStore the filtered list stays empty.
            if (isFromNotification) {
                for (int j = 0; j < accountsIds.size(); j++) {
                    ProfileDetail accountDetail = new ProfileDetail();
                    if (accountStore != null) {
                        accountDetail = accountStore.getAccountById(accountsIds.get(j));
                        if (!accountDetail.getAccountType().equals("fb_page")) {
                            accountsIdsWithoutFbPage.add(accountsIds.get(j));
                        }
                    }
                }
                if (schedulePostIds != null && schedulePostIds.size() > 0) {
                    if (schedulePostIds.get(0).equals("0")) {
                        selectedAccountIds.addAll(accountsIds);
                    } else {
                        selectedAccountIds.addAll(accountsIdsWithoutFbPage);
                    }

                } else {
                    selectedAccountIds.addAll(accountsIds);
                }
            } else {
                selectedAccountIds.addAll(accountsIds);
            }
        }
        if (imagePaths != null && imagePaths.size() > 0) {
            selectedMediaPaths.addAll(imagePaths);
        }
        if (videoPaths != null && videoPaths.size() > 0) {
            selectedVideoPaths.addAll(videoPaths);
        }
        // Each id is looked up in accountStore; no placeholder is added here, onCreate appends it
        // after calling this.
        if (selectedAccountIds != null && selectedAccountIds.size() > 0) {
            for (; i < selectedAccountIds.size(); i++) {
                ProfileDetail detail = accountStore.getAccountById(selectedAccountIds.get(i));
                selectedAccounts.add(detail);
            }
        }
        if (message != null && !message.isEmpty()) {
            captionText.setText(message);
        }
    }

    /**
     * Loads the schedule row, cancels the notification whose id is the numeric key, and restores
     * the row's content; a non-numeric key or any other error is only logged.
     */
    public void loadSavedPost(String keyId) {
        if (keyId != null) {
            try {
                currentAccount = scheduleDb.getById(keyId);
                if (currentAccount != null) {
                    if (notificationManager != null) {
                        Integer id = Integer.parseInt(keyId);
                        notificationManager.cancel(Integer.parseInt(keyId));
                    }
                    restoreSavedPost(currentAccount);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies the stream to its end into memory in 1024-byte chunks and returns all bytes; the
     * stream is left open for the caller to close, and a whole video file ends up in memory.
     */
    public byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int bytesRead = 0;
        while ((bytesRead = is.read(b)) != -1) {
            bo.write(b, 0, bytesRead);
        }
        return bo.toByteArray();
    }

    /**
     * Shows a non-cancelable list of the accounts that need a manual post, each tap leading to a
     * login reminder for that account.
     */
    public final void showPostAccountList() {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.post_accountlist_dialog, null);
            RecyclerView postAccountListRecycler = view.findViewById(R.id.listPostAccount);
            postAccountListRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            TextView cancelButton = view.findViewById(R.id.btnCancel);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setCancelable(false);
            postAccountDialog = builder.create();
            if (postAccountDialog.getWindow() != null) {
                postAccountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Lists facebookAccounts, which prepareAccountsForPosting fills with fb_account and
            // instagram_account entries.
            postAccountAdapter = new PostToAccountAdapter(this, new ImageLoader(this), facebookAccounts);
            postAccountAdapter.hostListener = new ItemClickListener3() {
                @Override
                public void onItemClick(int index) {

                }

                @Override
                public void onItemClick(int position, ProfileDetail profileDetail) {
                    // A tap opens the login reminder that matches the account type; other types
                    // and the remaining callbacks do nothing.
                    if (profileDetail != null) {
                        if (profileDetail.getAccountType().equals("fb_account")) {
                            showFacebookAccountLogInDialog(profileDetail);
                        } else if (profileDetail.getAccountType().equals("instagram_account")) {
                            showInstagramAccountLogInDialog(profileDetail);
                        }
                    }
                }

                @Override
                public void onItemClick(int position, String task) {

                }

                @Override
                public void onItemCloseListener(String imagePath, String accountId, int position) {

                }

                @Override
                public void onScheduleCloseListener(String imagePath, int position, String time, String postId) {

                }
            };
            postAccountListRecycler.setAdapter(postAccountAdapter);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel empties facebookAccounts before closing the dialog.
                    facebookAccounts.clear();
                    postAccountDialog.dismiss();
                }
            });
            postAccountDialog.setCanceledOnTouchOutside(false);
            postAccountDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers to open the system app-details screen for a package chosen by appName; other names
     * make the positive button do nothing.
     */
    public void showEnableAppDialog(final String appName) {
        try {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                    "Enable " + appName + " App",
                    appName + " app must be enabled in device to post in your profile.",
                    "Enable", "cancel");
            dialogFragment.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int buttonPosition, Object extraData) {
                    if (buttonPosition == DialogInterface.BUTTON_POSITIVE) {
                        if (appName == "Facebook") {
                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            settingsIntent.setData(Uri.fromParts("package", "com.facebook.katana", null));
                            startActivity(settingsIntent);
                        } else if (appName == "Instagram") {
                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            settingsIntent.setData(Uri.fromParts("package", "com.instagram.android", null));
                            startActivity(settingsIntent);
                        } else {
                            return;
                        }

                    }
                }
            };
            if (AppUtils.isContextAlive(CreateYourPostActivity.this)) {
                Dialog dialog = dialogFragment.createDialog(CreateYourPostActivity.this);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the store's market URI first and falls back to the web store page when no activity
     * handles it.
     */
    public void showInstallAppDialog(final String appName) {
        try {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                    "Posting failed",
                    appName + " app must be installed in device to auto post in your profile.",
                    "Install", "cancel");
            dialogFragment.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int buttonPosition, Object extraData) {
                    if (buttonPosition == DialogInterface.BUTTON_POSITIVE) {
                        String packageName = "";
                        if (appName == "Facebook") {
                            packageName = "com.facebook.katana";
                        } else if (appName == "Instagram") {
                            packageName = "com.instagram.android";
                        } else {
                            return;
                        }
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + packageName)));
                        }
                    }
                }
            };
            if (AppUtils.isContextAlive(CreateYourPostActivity.this)) {
                Dialog dialog = dialogFragment.createDialog(CreateYourPostActivity.this);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reminds the user which Facebook account to be logged into, naming it when a name is stored;
     * FacebookLoginDialogListener handles the buttons for this account.
     */
    private void showFacebookAccountLogInDialog(final ProfileDetail profileDetail) {
        String name = "";
        if (profileDetail.getName() != null && !profileDetail.getName().isEmpty()) {
            name = profileDetail.getName();
        }
        try {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                    getString(R.string.insta_dialog_title),
                    String.valueOf(Html.fromHtml("Please ensure you're logged into Facebook with : <b>" + name + "</b> and have that account selected.")),
                    getString(R.string.insta_dialog_go_to_account),
                    getString(R.string.insta_dialog_check));
            dialogFragment.listener = new FacebookLoginDialogListener(this, profileDetail);
            if (AppUtils.isContextAlive(this)) {
                Dialog dialog = dialogFragment.createDialog(this);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reminds the user which account to be logged into, using its user name when stored;
     * InstagramLoginDialogListener handles the buttons.
     */
    private void showInstagramAccountLogInDialog(final ProfileDetail profileDetail) {
        String name = "";
        if (profileDetail.getUserName() != null && !profileDetail.getUserName().isEmpty()) {
            name = profileDetail.getUserName();
        }
        try {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                    getString(R.string.insta_dialog_title),
                    Html.fromHtml("Please ensure you're logged into Instagram with : <b>" + name + "</b> and have that account selected."),
                    getString(R.string.insta_dialog_go_to_account),
                    getString(R.string.insta_dialog_check));
            dialogFragment.listener = new InstagramLoginDialogListener(this, profileDetail);
            if (AppUtils.isContextAlive(this)) {
                Dialog dialog = dialogFragment.createDialog(this);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the enabled flag of an installed package; a missing package is logged and gives
     * false.
     */
    public boolean isPackageEnabled(String packageName) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            return appInfo.enabled;
        }
        return false;
    }

    /**
     * A package counts as installed when its PackageInfo can be fetched.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks only the extension, case-insensitively, against JPEG, TIFF, GIF, PNG and JPG; a.PNG
     * passes, a.webp does not.
     */
    public final boolean isImageFile(String path) {
        String extension = FileUtils3.getFileExtension(path);
        return extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("TIFF")
                || extension.equalsIgnoreCase("GIF") || extension.equalsIgnoreCase("PNG")
                || extension.equalsIgnoreCase("JPG");
    }

    /**
     * Wraps a page token string in an AccessToken that borrows app id, user id and permission sets
     * from the current Facebook login; with no current login it returns null, and every caller
     * here treats null as an error.
     */
    public final AccessToken createAccessToken(String token) {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken != null) {
            return new AccessToken(token, currentAccessToken.getApplicationId(), currentAccessToken.getUserId(),
                    currentAccessToken.getPermissions(), null, currentAccessToken.getExpiredPermissions(),
                    AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, null, null, null);
        }
        return null;
    }

    /**
     * Splits the selected accounts by type, then either checks existing scheduled posts, loads
     * media for a new schedule, or starts posting now with Twitter.
     */
    public void prepareAccountsForPosting(boolean isForSchedule) {
        showProgress("Please wait...");
        if (selectedAccounts != null && selectedAccounts.size() > 0) {
            facebookAccounts.clear();
            facebookPages.clear();
            twitterAccounts.clear();
            // The placeholder is skipped and types other than the four named ones are ignored.
            for (ProfileDetail account : selectedAccounts) {
                account.toString();
                if (!"-1".equals(account.getId())) {
                    if (account.getAccountType().equals("fb_account") || account.getAccountType().equals("instagram_account")) {
                        facebookAccounts.add(account);
                    } else if (account.getAccountType().equals("fb_page")) {
                        facebookPages.add(account);
                    } else if (account.getAccountType().equals("twitter_account")) {
                        twitterAccounts.add(account);
                    }
                }
            }
            if (isForSchedule) {
                // Editing a saved schedule whose Facebook post ids match the page count one to
                // one: each saved post is fetched with GET /{postId} using the page token at the
                // same index, and SchedulePostCheckCallback takes over.
                if (scheduleId != null && !scheduleId.isEmpty() && !scheduleId.equals("0")) {
                    if (schedulePostIds != null) {
                        if (schedulePostIds.size() > 0 && facebookPages.size() > 0 &&
                                schedulePostIds.size() == facebookPages.size()) {
                            int size = schedulePostIds.size();
                            for (int i = 0; i < schedulePostIds.size(); i++) {
                                ProfileDetail page = facebookPages.get(i);
                                String postId = schedulePostIds.get(i);
                                AccessToken accessToken = createAccessToken(page.getAccessToken());
                                if (accessToken == null) {
                                    showSnackbar("Something went wrong, Please try again !");
                                    dismissProgress();
                                } else {
                                    GraphRequest request =
                                            new GraphRequest(accessToken, "/" + postId, null,
                                                    HttpMethod.GET,
                                                    new SchedulePostCheckCallback(this, postId, page)
                                            );
                                    request.executeAsync();
                                }
                            }
                        } else {
                            // Counts differ or nothing was saved: the spinner closes and the media
                            // are loaded to schedule afresh.
                            dismissProgress();
                            loadMediaBitmaps(true);
                        }
                    } else {
                        // schedulePostIds is null: the run stops here with the spinner closed.
                        dismissProgress();
                    }

                } else {
                    // A new schedule goes straight to loading the media.
                    loadMediaBitmaps(true);
                }
            } else {
                // Posting now starts with Twitter; continuePosting(3) moves on to the media and
                // Facebook steps afterwards.
                continuePosting(3);
            }
        }
    }

    /**
     * Handles the page at currentPageIndex: resets the per-page counters and starts one
     * unpublished video upload per image stream with that page's token. Past the last page it
     * saves the schedule or moves on to confirmPostingAccounts.
     */
    public final void postNextFacebookPage(boolean isForSchedule) {
        String message;
        if (currentPageIndex < facebookPages.size()) {
            photoCount = 0;
            photoCompletedCount = 0;
            photoSuccessCount = 0;
            uploadedMediaIds.clear();
            // photoCount is set before any upload starts, because each callback compares
            // photoCompletedCount against it.
            photoCount = imageStreams.size();
            message = captionText.getText().toString();
            currentPage = facebookPages.get(currentPageIndex);
            if (isForSchedule) {
                showProgress(Html.fromHtml("Scheduling to your facebook page.\n<b>" + currentPage.getName() + "</b>"));
            } else {
                showProgress(Html.fromHtml("Posting to your facebook page.\n<b>" + currentPage.getName() + "</b>"));
            }
            AccessToken accessToken = createAccessToken(currentPage.getAccessToken());
            if (accessToken == null) {
                showSnackbar("Something went wrong, Please try again !");
                dismissProgress();
            } else {
                // Example: two streams start two uploads, and the page is decided when
                // photoCompletedCount reaches 2.
                for (ByteArrayOutputStream imageStream : imageStreams) {
                    PagePostData readyPostData = new PagePostData();
                    readyPostData.accessToken = accessToken;
                    readyPostData.message = message;
                    readyPostData.pageId = currentPage.getId();
                    readyPostData.imageStream = imageStream;
                    if (isForSchedule) {
                        postVideoToFacebook(readyPostData, true);
                    } else {
                        postVideoToFacebook(readyPostData, false);
                    }
                }
            }
        } else {
            dismissProgress();
            if (isForSchedule) {
                // Saving needs a schedule date and at least one account id; otherwise the run ends
                // with the spinner closed.
                if (scheduleDate != null && !scheduleDate.isEmpty()) {
                    if (selectedAccountIds.size() > 0) {
                        saveScheduledPost(this.scheduleDate);
                    }
                }
            } else {
                confirmPostingAccounts();
            }

        }
    }

    /**
     * Path for more than one media item: starts the page-by-page sequence at index 0, but only
     * when every selected path produced an image stream. With no pages the run ends at once by
     * saving the schedule or confirming accounts.
     */
    public static void postToFacebookPages(CreateYourPostActivity activity, boolean isForSchedule) {
        if (activity.facebookPages != null && activity.facebookPages.size() > 0) {
            if (activity.imageStreams != null && activity.imageStreams.size() > 0) {
                if (activity.selectedMediaPaths != null && activity.selectedMediaPaths.size() > 0) {
                    if (activity.selectedMediaPaths.size() == activity.imageStreams.size()) {
                        activity.currentPageIndex = 0;
                        if (isForSchedule) {
                            activity.postNextFacebookPage(true);
                        } else {
                            activity.postNextFacebookPage(false);
                        }
                    }
                }
            }

        } else {
            activity.dismissProgress();
            if (isForSchedule) {
                if (activity.selectedAccountIds.size() > 0) {
                    activity.saveScheduledPost(activity.scheduleDate);
                }
            } else {
                activity.confirmPostingAccounts();
            }
        }
    }

    /**
     * Path for a single media item: builds one PagePostData per page per stream and sends them all
     * at once, the callbacks counting towards totalPostCount.
     */
    public static void prepareFacebookPagePosts(CreateYourPostActivity activity, boolean isForSchedule) {
        if (activity.facebookPages != null && activity.facebookPages.size() > 0) {
            if (activity.imageStreams != null && activity.imageStreams.size() > 0) {
                if (activity.selectedMediaPaths != null && activity.selectedMediaPaths.size() > 0) {
                    if (activity.selectedMediaPaths.size() == activity.imageStreams.size()) {
                        activity.pageCount = 0;
                        activity.mediaCount = 0;
                        activity.totalPostCount = 0;
                        activity.completedCount = 0;
                        activity.successCount = 0;
                        activity.scheduledPostIds.clear();
                        activity.scheduledFinalPostIds.clear();
                        activity.selectedPageIds.clear();
                        activity.successPageIds.clear();
                        activity.pageCount = activity.facebookPages.size();
                        activity.mediaCount = activity.selectedMediaPaths.size();
                        // Example: 3 pages and 1 media item give totalPostCount 3; the batch ends
                        // when completedCount reaches 3.
                        activity.totalPostCount = activity.pageCount * activity.mediaCount;
                        String message = activity.captionText.getText().toString();
                        activity.readyPostList.clear();
                        activity.failedPostList.clear();
                        for (int i = 0; i < activity.facebookPages.size(); i++) {
                            AccessToken accessToken = activity.createAccessToken(activity.facebookPages.get(i).getAccessToken());
                            String pageId;
                            // createAccessToken returns null only without a current login, so this
                            // stops on the first page before anything is sent.
                            if (accessToken == null) {
                                activity.showSnackbar("Something went wrong, Please try again !");
                                activity.dismissProgress();
                                return;
                            } else {
                                pageId = activity.facebookPages.get(i).getId();
                                for (ByteArrayOutputStream imageStream : activity.imageStreams) {
                                    activity.readyPostList.add(new PagePostData(
                                            accessToken, message, pageId, activity.facebookPages.get(i).getName(), imageStream));
                                }
                            }
                        }
                        if (isForSchedule) {
                            for (PagePostData postData : activity.readyPostList) {
                                String pageId = postData.pageId;
                                // selectedPageIds receives one entry per post in send order;
                                // scheduleFacebookPagePost uses it to pick the post ids to save.
                                activity.selectedPageIds.add(pageId);
                                activity.scheduleFacebookPagePost(postData);
                            }
                        } else {
                            for (PagePostData postData : activity.readyPostList) {
                                activity.postToFacebookPage(postData);
                            }
                        }
                    }
                }
            }
        } else {
            activity.dismissProgress();
            if (isForSchedule) {
                if (activity.scheduleDate != null && !activity.scheduleDate.isEmpty()) {
                    if (activity.selectedAccountIds.size() > 0) {
                        activity.saveScheduledPost(activity.scheduleDate);
                    }
                }
            } else {
                activity.confirmPostingAccounts();
            }
        }
    }

    /**
     * Every errorType offers Retry and Cancel; ErrorDialogListener receives the press with
     * errorType and the schedule flag. Each branch assigns dialogFragment, so it is never null
     * when the listener is set.
     */
    public static void showErrorDialog(CreateYourPostActivity activity,
                                       int errorType,
                                       String title,
                                       String message,
                                       boolean isForSchedule) {
        ConfirmDialogFragment dialogFragment = null;
        // error types 3, 4 and 6 may offer to skip to the next account
        switch (errorType) {
            case 1:
                dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                        "Retry", "Cancel");
                break;
            case 2:
                dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                        "Retry", "Cancel");
                break;
            case 3:
                // The third option appears only while facebookAccounts still has entries.
                if (activity.facebookAccounts != null && activity.facebookAccounts.size() > 0) {
                    dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                            "Retry", "Cancel", "Skip and post to next account");
                } else {
                    dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                            "Retry", "Cancel");
                }
                break;
            case 4:
                if (activity.facebookAccounts != null && activity.facebookAccounts.size() > 0) {
                    dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                            "Retry", "Cancel", "Skip and post to next account");
                } else {
                    dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                            "Retry", "Cancel");
                }
                break;
            case 5:
                dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                        "Retry", "Cancel");
                break;
            case 6:
                if (activity.facebookAccounts != null && activity.facebookAccounts.size() > 0) {
                    dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                            "Retry", "Cancel", "Skip and post to next account");
                } else {
                    dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                            "Retry", "Cancel");
                }
                break;
            case 7:
                dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                        "Retry", "Cancel");
                break;
            default:
                dialogFragment = ConfirmDialogFragment.newInstance(title, message,
                        "Retry", "Cancel");
                break;
        }
        dialogFragment.listener = new ErrorDialogListener(activity,
                errorType,
                isForSchedule);
        if (AppUtils.isContextAlive(activity)) {
            Dialog dialog = dialogFragment.createDialog(activity);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Ends an automatic run: with accounts left for manual posting it shows the explanation or the
     * account list, otherwise the done dialog.
     */
    public final void confirmPostingAccounts() {
        if (facebookAccounts != null && facebookAccounts.size() > 0) {
            // Until is_post_to_account_dialog_show is set, an explanation dialog comes first with
            // DoNotShowListener handling OK and the checkbox; once set, the account list opens
            // directly.
            if (!Boolean.valueOf(PrefsManager.getInstance().preferences.getBoolean("is_post_to_account_dialog_show", false))) {
                try {
                    LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                    final View view = layoutInflater.inflate(R.layout.posting_to_account_dialog, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    final CheckBox doNotShow = view.findViewById(R.id.checkbox_doNotshow);
                    final TextView okButton = view.findViewById(R.id.btnOk);
                    final AlertDialog dialog;
                    // The builder made above is replaced; on Lollipop and later it uses the
                    // platform Material light alert theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(this);
                    }
                    builder.setView(view);
                    builder.setCancelable(false);
                    dialog = builder.create();
                    if (dialog.getWindow() != null) {

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }

                    dialog.setCanceledOnTouchOutside(false);
                    okButton.setOnClickListener(new DoNotShowListener(this,
                            doNotShow,
                            dialog));
                    dialog.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                showPostAccountList();
            }

        } else {
            // No fb_account or instagram_account entries: posting is complete.
            showPostingDoneDialog();
        }
    }

    /**
     * Tells the user posting finished; the Done button leads to cancelScheduledAlarm.
     */
    public final void showPostingDoneDialog() {
        try {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                    getString(R.string.posting_done),
                    "",
                    getString(R.string.done));
            dialogFragment.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int buttonPosition, Object extraData) {
                    // Done removes the originating schedule, if any, and closes the screen.
                    if (buttonPosition == DialogInterface.BUTTON_POSITIVE) {
                        cancelScheduledAlarm();
                    }
                }
            };
            if (AppUtils.isContextAlive(CreateYourPostActivity.this)) {
                Dialog materialDialog = dialogFragment.createDialog(CreateYourPostActivity.this);
                if (materialDialog != null) {
                    materialDialog.show();
                }
            } else {
                Toast.makeText(CreateYourPostActivity.this, "context not valid", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the schedule row being edited, cancels its alarm and finishes with RESULT_OK; with
     * no scheduleId it only finishes.
     */
    public final void cancelScheduledAlarm() {
        if (scheduleId != null) {
            if (scheduleDb != null) {
                // A result other than -1 is taken as success; only then is the alarm cancelled.
                int deletedRows = scheduleDb.deleteByIds(scheduleId);
                if (deletedRows != -1) {
                    long scheduleKey = Long.valueOf(scheduleId);
                    int code = (int) scheduleKey;
                    // PendingIntent matching ignores extras, so this cancel reaches an alarm
                    // registered for AlarmReceiver with the same request code, the schedule id
                    // cast to int.
                    Intent alarmIntent = new Intent(this, AlarmReceiver.class);
                    alarmIntent.putExtra("code", code);
                    alarmIntent.putExtra("isSocialNotification", true);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            this, code,
                            alarmIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                    if (alarmMgr != null) {
                        alarmMgr.cancel(pendingIntent);
                    }
                }
            }
            // RESULT_OK is returned whether or not a row was deleted.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Anchors on the add-video button and does nothing when the button is missing or the context
     * is gone.
     */
    public final void showSnackbar(String message) {
        if (addVideoButton != null && AppUtils.isContextAlive(this)) {
            Snackbar.make(addVideoButton, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Posts for the account at twitterIndex or, after the last one, hands over to the media step
     * through continuePosting(1); a successful tweet advances the index and calls back here, so
     * accounts go strictly one after another.
     */
    public final void postNextTwitterAccount() {
        if (twitterIndex < twitterAccounts.size()) {
            twitterMediaIds.clear();
            int mediaSize = selectedMediaPaths.size();
            currentTwitterAccount = twitterAccounts.get(twitterIndex);
            showProgress(Html.fromHtml("Posting to your twitter account.\n<b>" + currentTwitterAccount.getName() + "</b>"));
            postToTwitter();
        } else {
            continuePosting(1);
        }
    }

    public final void postToTwitter() {
        if (currentTwitterAccount != null) {
            showProgress(Html.fromHtml("Posting to your twitter account.\n<b>" + currentTwitterAccount.getName() + "</b>"));
            SessionManager<TwitterSession> sessionManager = TwitterCore.getInstance().getSessionManager();
            // The account id is parsed as a long to key the persisted session map.
            long id = Long.parseLong(currentTwitterAccount.getId());

            ((PersistedSessionManager) sessionManager).restoreAllSessionsIfNecessary();

            // Sessions are restored from storage first, so the map holds every saved login before
            // the lookup.
            TwitterSession session = (TwitterSession) ((PersistedSessionManager) sessionManager).getSessionMap().get(id);

            TwitterCore core = TwitterCore.getInstance();

            TwitterApiClient client = core.getApiClient(session);

            if (client != null) {
                // Media ids become a comma list: ["1", "2"] prints as [1, 2], the comma spaces
                // collapse to [1,2], and the regex strips brackets and dots to 1,2; an empty list
                // gives an empty string.
                String mediaIds = twitterMediaIds.toString();
                mediaIds = mediaIds.replace(", ", ",");
                mediaIds = mediaIds.replaceAll("[\\[.\\]]", "");
                final StatusesService statusesService = client.getStatusesService();
                if (statusesService != null) {
                    statusesService.update(captionText.getText().toString(),
                            null,
                            null,
                            null,
                            null,
                            null, null,
                            true, mediaIds.trim()).enqueue(new Callback<Tweet>() {
                        @Override
                        public void failure(TwitterException exception) {
                            // A failed tweet stops the chain and shows error type 6 for posting
                            // now.
                            dismissProgress();
                            showErrorDialog(CreateYourPostActivity.this,
                                    6,
                                    "Post Failed",
                                    "",
                                    false
                            );
                        }

                        @Override
                        public void success(Result<Tweet> twitterResult) {
                            long tweetId = twitterResult.data.id;
                            twitterIndex++;
                            postNextTwitterAccount();
                        }

                    });
                } else {
                    dismissProgress();
                }
            } else {
                dismissProgress();
            }
        } else {
            dismissProgress();
        }
    }

    /**
     * Step 3 runs Twitter and then step 1; step 1 loads the media for the Facebook part; any other
     * step does nothing.
     */
    public final void continuePosting(int step) {
        switch (step) {
            case 1:
                loadMediaBitmaps(false);
                break;
            case 3:
                // Twitter runs only when there are Twitter accounts and media; with no Twitter
                // accounts it goes straight to step 1.
                if (twitterAccounts != null && twitterAccounts.size() > 0) {
                    if (selectedMediaPaths != null && selectedMediaPaths.size() > 0) {
                        twitterIndex = 0;
                        postNextTwitterAccount();
                    }
                } else {
                    continuePosting(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the video unpublished to one page for the sequential path; when the page's last
     * upload reports, the feed post is made or an error dialog shown.
     */
    public final void postVideoToFacebook(final PagePostData readyPostData, final boolean isForSchedule) {
        try {
            // The file read is always selectedMediaPaths index 0; readyPostData supplies only the
            // token, message and page id here.
            String filePath = selectedMediaPaths.get(0);
            currentVideoPath = filePath;
            videoInputStream = new FileInputStream(currentVideoPath);
            videoBytes = readStream(videoInputStream);
            videoInputStream.close();
            graphParams = new Bundle();
            // Uploaded unpublished so the returned id can be attached to a feed post by
            // publishPhotoPost or schedulePhotoPost.
            graphParams.putBoolean("published", false);
            graphParams.putString("message", readyPostData.message);
            graphParams.putByteArray("video.mp4", videoBytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            failVideoUpload(isForSchedule);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            failVideoUpload(isForSchedule);
            return;
        }
        String graphPath = "/" + readyPostData.pageId + "/videos";

        GraphRequest request =
                new GraphRequest(readyPostData.accessToken,
                        graphPath,
                        graphParams,
                        HttpMethod.POST,
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                if (response.getError() == null) {
                                    // The raw JSON response is parsed with Gson into
                                    // UploadPhotosId and its id kept for the feed post.
                                    photoSuccessCount++;
                                    photoCompletedCount++;
                                    uploadedMediaIds.add(gson
                                            .fromJson(response.getRawResponse(), UploadPhotosId.class)
                                            .getId());
                                    // Only the last callback for this page decides: all uploads
                                    // succeeded with an id for each, then the feed post follows;
                                    // otherwise error type 2. Example: photoCount 2 with one
                                    // failure reaches 2 completions but only 1 success.
                                    if (photoCompletedCount == photoCount) {
                                        if (!(photoSuccessCount == photoCount) ||
                                                !(uploadedMediaIds != null) ||
                                                !(uploadedMediaIds.size() == photoCount)) {
                                            dismissProgress();
                                            if (isForSchedule) {
                                                showErrorDialog(CreateYourPostActivity.this,
                                                        2,
                                                        "Scheduling Failed",
                                                        "",
                                                        true
                                                );
                                            } else {
                                                showErrorDialog(CreateYourPostActivity.this,
                                                        2,
                                                        "Post Failed",
                                                        "",
                                                        false
                                                );
                                            }

                                        } else if (photoSuccessCount == photoCount
                                                && uploadedMediaIds != null
                                                && uploadedMediaIds.size() == photoCount) {
                                            if (isForSchedule) {
                                                schedulePhotoPost(CreateYourPostActivity.this);
                                            } else {
                                                publishPhotoPost(
                                                        CreateYourPostActivity.this);
                                            }
                                        }
                                    }
                                } else {
                                    // A failed upload still counts as completed, so the page's
                                    // last callback can be recognised.
                                    photoCompletedCount++;
                                    if (photoCompletedCount == photoCount) {
                                        dismissProgress();
                                        if (isForSchedule) {
                                            showErrorDialog(CreateYourPostActivity.this,
                                                    2,
                                                    "Scheduling Failed",
                                                    "",
                                                    true
                                            );
                                        } else {
                                            showErrorDialog(CreateYourPostActivity.this,
                                                    2,
                                                    "Post Failed",
                                                    "",
                                                    false
                                            );
                                        }
                                    }
                                }
                            }
                        });
        request.executeAsync();
    }

    /**
     * A file that cannot be read counts as a completed, failed upload, so the page's total can
     * still be reached.
     */
    private void failVideoUpload(boolean isForSchedule) {
        photoCompletedCount++;
        if (photoCompletedCount == photoCount) {
            dismissProgress();
            showErrorDialog(this, 2, isForSchedule ? "Scheduling Failed" : "Post Failed", "", isForSchedule);
        }
    }

    /**
     * Same for page posts: counts one completion, queues the post for retry, and shows error type
     * 3 if it was the last outstanding one.
     */
    private void failPagePost(PagePostData readyPostData, boolean isForSchedule) {
        completedCount++;
        failedPostList.add(readyPostData);
        if (completedCount == totalPostCount) {
            dismissProgress();
            showErrorDialog(this, 3, isForSchedule ? "Scheduling Failed" : "Post Failed", "", isForSchedule);
        }
    }

    /**
     * Publishes the video straight to the page's videos edge with the caption as description;
     * results are counted across the whole batch.
     */
    public final void postToFacebookPage(final PagePostData readyPostData) {
        showProgress(Html.fromHtml("Posting to your facebook page.\n<b>" + readyPostData.pageName + "</b>"));
        try {
            String filePath = selectedMediaPaths.get(0);
            currentVideoPath = filePath;
            // FileUtils3.toFilePath converts the stored path before it is opened.
            videoInputStream = new FileInputStream(FileUtils3.toFilePath(currentVideoPath));
            videoBytes = readStream(videoInputStream);
            videoInputStream.close();
            graphParams = new Bundle();
            graphParams.putString("description", readyPostData.message);
            graphParams.putBoolean("published", true);
            graphParams.putByteArray("video.mp4", videoBytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            failPagePost(readyPostData, false);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            failPagePost(readyPostData, false);
            return;
        }
        String graphPath = "/" + readyPostData.pageId + "/videos";

        GraphRequest request =
                new GraphRequest(readyPostData.accessToken,
                        graphPath,
                        graphParams,
                        HttpMethod.POST,
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                if (response.getError() == null) {
                                    successCount++;
                                    completedCount++;
                                    // All posts done and all succeeded: the caption is cleared and
                                    // the account step follows; any failure ends in error type 3,
                                    // and retryFailedPosts can resend failedPostList.
                                    if (completedCount == totalPostCount) {
                                        if (successCount == totalPostCount) {
                                            captionText.setText("");
                                            dismissProgress();
                                            confirmPostingAccounts();
                                        } else {
                                            dismissProgress();
                                            showErrorDialog(CreateYourPostActivity.this, 3, "Post Failed", "", false);
                                        }
                                    }
                                } else {
                                    completedCount++;
                                    failedPostList.add(readyPostData);
                                    if (completedCount == totalPostCount) {
                                        dismissProgress();
                                        showErrorDialog(CreateYourPostActivity.this, 3, "Post Failed", "", false);
                                    }
                                }
                            }
                        });
        request.executeAsync();
    }

    /**
     * Opens a checklist of every stored account, or a prompt to add accounts when the store is
     * empty.
     */
    public static void showAccountSelectionDialog(CreateYourPostActivity activity) {
        ArrayList<ProfileDetail> accountList = new ArrayList<>();
        if (activity.accountStore != null) {
            accountList.clear();
            accountList.addAll(activity.accountStore.getAccounts());
        }
        if (accountList.size() > 0) {
            for (ProfileDetail detail : accountList) {
                // With real accounts selected only those ids are checked; otherwise all are.
                // Example: stored A, B, C with A selected checks only A; only the placeholder
                // checks all three.
                if (activity.selectedAccounts != null && activity.selectedAccounts.size() > 1) {
                    detail.setChecked(false);
                    for (ProfileDetail profileDetail : activity.selectedAccounts) {
                        if (detail.getId().equals(profileDetail.getId())) {
                            detail.setChecked(true);
                            break;
                        }
                    }
                } else {
                    detail.setChecked(true);
                }
            }
        }
        if (accountList.size() > 0) {
            try {
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                View view = layoutInflater.inflate(R.layout.customedialog_account, null);
                AlertDialog.Builder builder;
                RecyclerView accountRecycler = view.findViewById(R.id.listAccount);
                TextView cancelButton = view.findViewById(R.id.btnCancel);
                TextView okButton = view.findViewById(R.id.btnOk);
                builder = new AlertDialog.Builder(activity);
                builder.setView(view);
                activity.accountDialog = builder.create();
                activity.accountDialog.show();
                if (activity.accountDialog.getWindow() != null) {
                    activity.accountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                activity.accountDialog.setCanceledOnTouchOutside(false);
                // ConfirmAccountsListener is given the same list object that the adapter shows.
                CardSelectAdapter adapter = new CardSelectAdapter(accountList, activity, new ImageLoader(activity));
                accountRecycler.setLayoutManager(new LinearLayoutManager(activity));
                accountRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                cancelButton.setOnClickListener(new CancelAccountsListener(activity));
                okButton.setOnClickListener(new ConfirmAccountsListener(activity, accountList));
                activity.accountDialog.setCanceledOnTouchOutside(false);
                activity.accountDialog.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                        "Confirm",
                        "You should add accounts first to compose post.",
                        "Add", "Cancel");
                dialogFragment.listener = new AddAccountListener(activity);
                if (AppUtils.isContextAlive(activity)) {
                    Dialog dialog = dialogFragment.createDialog(activity);
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    Toast.makeText(activity, "context not valid", Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resends only the posts that failed: totalPostCount becomes the failed count and the counters
     * restart, so the same completion test applies. Example: 4 posts with 1 failure retry as a
     * batch of 1.
     */
    public static void retryFailedPosts(CreateYourPostActivity activity, boolean isForSchedule) {
        if (activity.failedPostList != null && activity.failedPostList.size() > 0) {
            activity.pageCount = 0;
            activity.mediaCount = 0;
            activity.totalPostCount = 0;
            activity.completedCount = 0;
            activity.successCount = 0;

            activity.totalPostCount = activity.failedPostList.size();
            activity.readyPostList.clear();
            activity.readyPostList.addAll(activity.failedPostList);
            // failedPostList is emptied before sending, so new failures build a fresh list.
            activity.failedPostList.clear();
            if (isForSchedule) {
                for (PagePostData readyPostData : activity.readyPostList) {
                    activity.scheduleFacebookPagePost(readyPostData);
                }
            } else {
                for (PagePostData readyPostData : activity.readyPostList) {
                    activity.postToFacebookPage(readyPostData);
                }
            }
        }
    }

    /**
     * Publishes a feed post on currentPage with the caption and one attached_media entry per
     * uploaded id; FacebookPostCallback handles the result. A missing page, token or id sends
     * nothing.
     */
    public static void publishPhotoPost(CreateYourPostActivity activity) {
        if (activity.currentPage != null
                && activity.currentPage.getAccessToken() != null
                && !activity.currentPage.getAccessToken().isEmpty()
                && activity.currentPage.getId() != null
                && !activity.currentPage.getId().isEmpty()) {


            int size = activity.uploadedMediaIds.size();
            Bundle postImages = new Bundle();
            postImages.putString("message", activity.captionText.getText().toString());
            // Each entry is the Gson JSON of an UploadPhotosId; ids a and b become
            // attached_media[0] and attached_media[1].
            for (int bundleIndex = 0; bundleIndex < activity.uploadedMediaIds.size(); bundleIndex++) {
                postImages.putString("attached_media[" + bundleIndex + "]",
                        activity.gson.toJson(new UploadPhotosId(activity.uploadedMediaIds.get(bundleIndex))));
            }
            AccessToken accessToken = activity.createAccessToken(activity.currentPage.getAccessToken());
            if (accessToken == null) {
                activity.showSnackbar("Something went wrong, Please try again !");
                activity.dismissProgress();
            } else {
                GraphRequest request =
                        new GraphRequest(accessToken,
                                "/" + activity.currentPage.getId() + "/feed", postImages, HttpMethod.POST,
                                new FacebookPostCallback(activity)
                        );
                request.executeAsync();
            }
        }
    }

    /**
     * Same as publishPhotoPost but unpublished with scheduled_publish_time set; the result goes to
     * PhotoPostCallback.
     */
    public static void schedulePhotoPost(CreateYourPostActivity activity) {
        if (activity.currentPage != null
                && activity.currentPage.getAccessToken() != null
                && !activity.currentPage.getAccessToken().isEmpty()
                && activity.currentPage.getId() != null
                && !activity.currentPage.getId().isEmpty()) {


            int size = activity.uploadedMediaIds.size();
            Bundle postImages = new Bundle();
            postImages.putString("message", activity.captionText.getText().toString());
            postImages.putBoolean("published", false);
            for (int bundleIndex = 0; bundleIndex < activity.uploadedMediaIds.size(); bundleIndex++) {
                postImages.putString("attached_media[" + bundleIndex + "]",
                        activity.gson.toJson(new UploadPhotosId(activity.uploadedMediaIds.get(bundleIndex))));
            }
            postImages.putInt("scheduled_publish_time", activity.scheduledPublishTime);
            AccessToken accessToken = activity.createAccessToken(activity.currentPage.getAccessToken());
            if (accessToken == null) {
                activity.showSnackbar("Something went wrong, Please try again !");
                activity.dismissProgress();
            } else {
                GraphRequest request =
                        new GraphRequest(accessToken,
                                "/" + activity.currentPage.getId() + "/feed", postImages, HttpMethod.POST,
                                new PhotoPostCallback(activity)
                        );
                request.executeAsync();
            }
        }
    }

    /**
     * Schedules the video on one page as part of the parallel batch, collecting the returned post
     * ids so they can be saved with the schedule.
     */
    public final void scheduleFacebookPagePost(final PagePostData readyPostData) {
        showProgress(Html.fromHtml("Scheduling to your facebook page.\n<b>" + readyPostData.pageName + "</b>"));
        try {
            String filePath = selectedMediaPaths.get(0);
            currentVideoPath = filePath;
            videoInputStream = new FileInputStream(FileUtils3.toFilePath(currentVideoPath));
            videoBytes = readStream(videoInputStream);
            videoInputStream.close();
            graphParams = new Bundle();
            graphParams.putString("id", readyPostData.pageId);
            graphParams.putBoolean("published", false);
            graphParams.putString("description", readyPostData.message);
            graphParams.putByteArray("video.mp4", videoBytes);
            // scheduledPublishTime is sent as an int together with published false.
            graphParams.putInt("scheduled_publish_time", scheduledPublishTime);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            failPagePost(readyPostData, true);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            failPagePost(readyPostData, true);
            return;
        }
        String graphPath = "/" + readyPostData.pageId + "/videos";

        GraphRequest request =
                new GraphRequest(readyPostData.accessToken,
                        graphPath,
                        graphParams,
                        HttpMethod.POST,
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                if (response.getError() == null) {
                                    successCount++;
                                    completedCount++;
                                    successPageIds.add(readyPostData.pageId);
                                    String id;
                                    try {
                                        // On a JSON error the id becomes a single space, which is
                                        // not empty, so it is still added; scheduledPostIds and
                                        // successPageIds then stay the same length.
                                        id = response.getJSONObject().getString("id");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        id = " ";
                                    }
                                    if (!id.isEmpty()) {
                                        scheduledPostIds.add(id);
                                    }
                                    if (completedCount == totalPostCount) {
                                        if (successCount == totalPostCount) {
                                            // keep the post ids of the pages picked for scheduling
                                            for (int i = 0; i < selectedPageIds.size(); i++) {
                                                // Both lists are appended in the same callback, so
                                                // index j in successPageIds matches the post id at
                                                // index j in scheduledPostIds.
                                                for (int j = 0; j < successPageIds.size(); j++) {
                                                    if (selectedPageIds.get(i) == successPageIds.get(j)) {
                                                        scheduledFinalPostIds.add(scheduledPostIds.get(j));
                                                    }
                                                }
                                            }
                                            dismissProgress();
                                            // The schedule is saved only when a date was chosen.
                                            if (scheduleDate != null && !scheduleDate.isEmpty()) {
                                                saveScheduledPost(scheduleDate);
                                            }
                                        } else {
                                            dismissProgress();
                                            showErrorDialog(CreateYourPostActivity.this, 3, "Scheduling Failed", "", true);
                                        }
                                    }
                                } else {
                                    dismissProgress();
                                    completedCount++;
                                    failedPostList.add(readyPostData);
                                    if (completedCount == totalPostCount) {
                                        dismissProgress();
                                        showErrorDialog(CreateYourPostActivity.this, 3, "Scheduling Failed", "", true);
                                    }
                                }
                            }
                        });
        request.executeAsync();
    }

    /**
     * Decodes each selected path as a bitmap, compresses it to PNG into imageStreams, and once
     * every load has reported picks the Facebook path: postToFacebookPages for several media,
     * prepareFacebookPagePosts for one. With no pages, Facebook accounts or Twitter accounts it
     * just closes the spinner.
     */
    public final void loadMediaBitmaps(final boolean isForSchedule) {
        int loadErrorCount = 0;
        int loadSuccessCount = 0;
        if ((facebookPages == null || facebookPages.size() <= 0)
                && (facebookAccounts == null || facebookAccounts.size() <= 0)
                && twitterAccounts.size() <= 0) {
            dismissProgress();
            return;
        }

        showProgress("Please wait...");
        bitmaps.clear();
        imageStreams.clear();
        // The total is fixed before any callback runs, so every callback compares against the same
        // number.
        final int TOTAL_MEDIA_COUNT = selectedMediaPaths.size();
        // counts finished loads, successful or not
        final int[] mediaErrorCount = {loadErrorCount};
        // Counters sit in one-element arrays because the anonymous callbacks cannot assign
        // captured locals.
        final int[] mediaSuccessCount = {loadSuccessCount};
        for (int count = 0; count < selectedMediaPaths.size(); count++) {
            ((ImageLoader) imageLoader).load(null, FileUtils3.ensureFileScheme(selectedMediaPaths.get(count)), new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException error,
                                            Object model,
                                            Target target,
                                            boolean isFirstResource) {
                    mediaErrorCount[0]++;
                    // Only the callback that completes the last load acts; any failure keeps
                    // successes below the total and shows error type 1.
                    if (mediaErrorCount[0] == TOTAL_MEDIA_COUNT) {
                        if (mediaSuccessCount[0] == TOTAL_MEDIA_COUNT) {
                            if (TOTAL_MEDIA_COUNT > 1) {
                                if (isForSchedule) {
                                    postToFacebookPages(CreateYourPostActivity.this, true);
                                } else {
                                    postToFacebookPages(CreateYourPostActivity.this, false);

                                }
                            } else {
                                if (isForSchedule) {
                                    prepareFacebookPagePosts(CreateYourPostActivity.this, true);
                                } else {
                                    prepareFacebookPagePosts(CreateYourPostActivity.this, false);
                                }
                            }
                        } else {
                            dismissProgress();
                            showErrorDialog(CreateYourPostActivity.this,
                                    1,
                                    "Oops!", "Something went wrong.",
                                    false);
                        }
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                    return false;
                }
            }, new BitmapTarget() {
                @Override
                public void onBitmapReady(Object o, ImageTransition targetInfo) {
                    final Bitmap bitmap = (Bitmap) o;
                    bitmaps.add(bitmap);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality value; streams are appended in
                    // completion order, which can differ from selectedMediaPaths order.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 95, stream);
                    imageStreams.add(stream);
                    mediaErrorCount[0]++;
                    mediaSuccessCount[0]++;
                    if (mediaErrorCount[0] == TOTAL_MEDIA_COUNT) {
                        if (mediaSuccessCount[0] == TOTAL_MEDIA_COUNT) {
                            // Example: two paths both loaded make both counters 2, so
                            // postToFacebookPages runs; a single path goes to
                            // prepareFacebookPagePosts.
                            if (TOTAL_MEDIA_COUNT > 1) {
                                if (isForSchedule) {
                                    postToFacebookPages(CreateYourPostActivity.this, true);
                                } else {
                                    postToFacebookPages(CreateYourPostActivity.this, false);
                                }
                            } else {
                                if (isForSchedule) {
                                    prepareFacebookPagePosts(CreateYourPostActivity.this, true);
                                } else {
                                    prepareFacebookPagePosts(CreateYourPostActivity.this, false);
                                }
                            }
                        } else {
                            dismissProgress();
                            showErrorDialog(CreateYourPostActivity.this, 1, "Oops!", "Something went wrong.", false);
                        }
                    }
                }

            }, Priority.IMMEDIATE);

        }
    }
}

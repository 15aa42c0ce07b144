/*
 * Sets up process-wide state once per process, before any screen runs. The static block loads a
 * native library whose getters supply server settings, which onCreate copies into ServerConfig
 * before it derives the folder names from the app name. onCreate then starts the database,
 * preferences, downloads, billing, ads, social SDKs, category sync, fonts, audio picker and
 * editing configuration in a fixed order, since later steps read what earlier ones set up. It also
 * registers itself with the process lifecycle so the static isResumed and isStopped flags follow
 * the app's foreground state.
 */
package com.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.socialmediavideoadsmaker.R;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AdLauncher;
import unnamed.AdManager2;
import unnamed.ApiConfig;
import unnamed.AppConfig;
import unnamed.AppConfig2;
import unnamed.AppDatabaseHelper;
import unnamed.BillingManager;
import unnamed.CategorySync;
import unnamed.DownloadManager;
import unnamed.FontManager;
import unnamed.PrefsManager;
import unnamed.RateUsPrefs;
import unnamed.ServerConfig;
import unnamed.StartupManager;
import unnamed.VideoPlayerManager;

public class BusinessCardApplication extends MultiDexApplication implements LifecycleObserver {

    /**
     * These static folder names hold "All" until onCreate overwrites them, so code that reads them
     * before onCreate sees "All".
     */
    public static String imagePrefix = "AllImages";
    public static String appFolderName = "All";
    public static String audioFolder = "All";

    public CategorySync adsHelper;

    //folder names and paths
    public static String tempFolder = "All";
    public static String templatesFolder = "All";
    public static String bgVideoFolder = "All";
    public static String bgVideoCropFolder = "All";
    public static String bgVideoFilterFolder = "All";
    public static String bgVideoReverseFolder = "All";
    public static String bgVideoTrimFolder = "All";
    public static String saveTemplatesFolder = "All";
    public static String imageEraserFolder = "All";
    public static String tempName = "All";
    public static String imageUCropFolder = "All";
    public static String exportedFileFolder = "All";
    public static String socialMediaToolsFolder = "All";
    public static String tempAudioFolder = "All";
    public static String tempVideoFolder = "All";
    public static String hiddenTempFolder = "All";
    public static String patternFolder = "All";

    /**
     * Set in onCreate to whether the user allows notifications for this app.
     */
    public boolean isSubscribed;
    /**
     * Static flags written only by the lifecycle callbacks below; both stay false until the first
     * process event arrives.
     */
    public static boolean isResumed;
    public static boolean isStopped;
    /**
     * Null until the first line of onCreate assigns it.
     */
    public static Context appContext;
    public static boolean isEnabled;

    static {
        // Runs when the class loads, before onCreate, so the native getters below can be called;
        // if the library cannot be found, loading the class throws UnsatisfiedLinkError.
        System.loadLibrary("server_config");
    }

    /**
     * Each native getter returns one server setting, and its value comes from the loaded library,
     * not from Java code.
     */
    public native String getServiceName();

    public native String getBaseUrl();

    public native String getBucketName();

    public native String getImageBucketName();

    public native String getAdvBaseUrl();

    public native String getVideoBucketName();

    public native String getTutorialVideoUrl();

    public native String getFontBucketUrl();


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because later steps, such as the notification check, read the static
        // context.
        appContext = getApplicationContext();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        String serviceName = getServiceName();
        String baseUrl = getBaseUrl();
        String bucketName = getBucketName();
        String imageBucketName = getImageBucketName();
        String videoBucketName = getVideoBucketName();
        String advBaseUrl = getAdvBaseUrl();
        String tutorialVideoUrl = getTutorialVideoUrl();
        String fontBucketUrl = getFontBucketUrl();

        ServerConfig.serviceName = serviceName;
        // The base URL is the service name followed by the native base part; a service "S" and a
        // base "B" give "SB".
        ServerConfig.baseUrl = serviceName + baseUrl;
        ServerConfig.bucketName = bucketName;
        ServerConfig.imageBucketName = imageBucketName;
        ServerConfig.videoBucketName = videoBucketName;
        ServerConfig.advBaseUrl = advBaseUrl;
        ServerConfig.tutorialVideoUrl = tutorialVideoUrl;
        ServerConfig.fontBucketUrl = fontBucketUrl;

        // Removes every run of whitespace, so an app name "Video Ads Maker" gives the folder
        // "VideoAdsMaker" and the prefix "VideoAdsMaker_".
        appFolderName = getString(R.string.app_name).replaceAll("\\s+", "");
        imagePrefix = appFolderName + "_";
        imagePrefix = appFolderName + "_";
        tempFolder = appFolderName + File.separator + "temp";
        templatesFolder = "app_templates";
        bgVideoFolder = "bg_video";
        bgVideoCropFolder = "bg_video_crop";
        bgVideoFilterFolder = "bg_video_filter";
        bgVideoReverseFolder = "bg_video_reverse";
        bgVideoTrimFolder = "bg_video_trim";
        exportedFileFolder = ".exported_file";
        saveTemplatesFolder = "save_templates";
        imageEraserFolder = "image_eraser";
        imageUCropFolder = "image_u_crop";
        tempName = "temp";
        socialMediaToolsFolder = appFolderName + File.separator + "SocialMediaTools";
        // With the "/" separator these become "temp/temp_audio", "temp/temp_video" and then
        // ".temp" for the hidden folder.
        tempAudioFolder = tempName + File.separator + "temp_audio";
        tempVideoFolder = tempName + File.separator + "temp_video";
        hiddenTempFolder = "." + tempName;
        patternFolder = appFolderName + File.separator + "pattern";

        // Replaces the "temp" value set above, so the final temp folder is the app folder plus
        // "/.temp".
        tempFolder = appFolderName + File.separator + ".temp";

        audioFolder = appFolderName + File.separator + "Audio";

        // parseInt throws NumberFormatException if the string resource is not a plain integer,
        // which ends startup with a crash; the same holds for every id parsed below.
        int appMainCategoryId = Integer.parseInt(
                getString(R.string.bg_sub_cat_id));

        int stickerMainCategoryId = Integer.parseInt(
                getString(R.string.sticker_sub_cat_id));

        int frameMainCategoryId = Integer.parseInt(
                getString(R.string.frame_sub_cat_id));
        
        // DownloadManager is initialized here, while its setUp and refresh calls wait until the
        // database and preferences are ready.
        DownloadManager.init(this);

        //initialize app database
        AppDatabaseHelper.init(getApplicationContext());
        AppDatabaseHelper.getInstance();

        //initialize preferences
        PrefsManager.getInstance().init(getApplicationContext());

        DownloadManager.setUp(getApplicationContext());
        DownloadManager.refresh(getApplicationContext());

        FirebaseApp.initializeApp(this);

        BillingManager.getInstance().init(getApplicationContext());

        // Must come after preferences are initialized, because configureAds reads the ad-free
        // purchase flag from PrefsManager.
        configureAds();

        FacebookSdk.sdkInitialize(this);

        // The consumer key and secret come from string resources, and DefaultLogger(3) sets the
        // log level to Android's DEBUG.
        Twitter.initialize(new TwitterConfig(getApplicationContext(), new DefaultLogger(3), new TwitterAuthConfig(getResources().getString(R.string.twitter_sdk_CONSUMER_KEY), getResources().getString(R.string.twitter_sdk_CONSUMER_SECRET)), null, false, null));

        // The notification permission state is kept both in the field and in preferences.
        isSubscribed = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        PrefsManager.getInstance().setOpenNotification(isSubscribed);

        adsHelper = new CategorySync(this);
        // Starts a sync for category id 4 and then for category id 5.
        adsHelper.syncCategory(4);
        adsHelper.syncCategory(5);

        FontManager.getInstance().init(this);

        StartupManager.getInstance().run();

        RateUsPrefs.getInstance().init(getApplicationContext());

        ///////////////////////////// AUDIO PICKER CONFIGURATION ///////////////////////////////
        String[] testDevices = {"E5699AB6450A47DBEA2CEDD742A4DE5B", "794FFAE8B0FDCE37B11FA39A2DFB8958", "3EC79687DCC37A3826EEE3589F4EEF8B", "D8616E5D824954B887665318AE63EE45", "22297599F132CC5EF4CB35A2F413A860", "F031B6D5D1A318174AB97F36A139DEE7"};
        new ArrayList<String>().addAll(Arrays.asList(testDevices));

        // The singleton is initialized before it is fetched and configured; the two category ids
        // below come from string resources and go through parseInt.
        AdLauncher.getInstance().init(getApplicationContext());
        AdLauncher fm = AdLauncher.getInstance();
        fm.setToolbarTitleColor(ContextCompat.getColor(getApplicationContext(), R.color.obaudiopicker_color_toolbar_title));
        fm.setBackIcon(R.drawable.ic_back_white);
        fm.setToolbarTitle(R.string.obaudiopicker_toolbar_title);
        fm.setAudioByCatalogMethod(ApiConfig.audioByCatalogMethod);
        fm.setCatalogMethodBySubCatIdWithSyncTime(ApiConfig.catalogBySubCategoryWithSyncTimeMethod);
        fm.setSessionToken("");
        int MUSIC_CATEGORY_ID = Integer.parseInt(getString(R.string.music_sub_cat_id));
        fm.setMusicCategoryId(MUSIC_CATEGORY_ID);

        int SOUND_CATEGORY_ID = Integer.parseInt(getString(R.string.sound_sub_cat_id));
        fm.setSoundCategoryId(SOUND_CATEGORY_ID);

        ////////////////////////////// FONT MANAGER CONFIGURATION //////////////////////////////////

        FontManager fontManager = FontManager.getInstance();

        // Fonts are stored under the app's internal files directory.
        fontManager.setBaseDirectory(getFilesDir().getAbsolutePath());

        fontManager.setGuestLoginMethod(ApiConfig.guestLoginSecondaryMethod);
        fontManager.setCatalogByCatTypeMethod(ApiConfig.catalogsByTypeWebpMethod);
        fontManager.setAllFontsMethod(ApiConfig.allFontsByCatalogMethod);
        fontManager.setCorruptedFontListMethod(ApiConfig.corruptedFontListMethod);
        fontManager.setFontSubCategoryId(Integer.valueOf(getString(R.string.font_sub_cat_id)));
        fontManager.setLogEnabled(false);
        // As a color int, -1 is 0xFFFFFFFF, opaque white.
        fontManager.setToolbarTitleColor(-1);
        fontManager.setBackIcon(R.drawable.ic_back_white);
        // Reads the session token saved in preferences, which is why preferences are initialized
        // earlier in onCreate.
        fontManager.setSessionToken(PrefsManager.getInstance().getSessionToken());
        fontManager.setToolbarTitle(R.string.font);
        fontManager.setDownloadEnabled(true);
        fontManager.setPreviewEnabled(true);
        fontManager.setTagMethod(ApiConfig.searchTagBySubCategoryAltMethod);
        fontManager.setCatalogMethod(ApiConfig.searchCatalogBySubCategoryMethod);
        fontManager.setPurchaseEnabled(false);

        // Called after every setter above, so the font manager starts with its full configuration.
        fontManager.start();

        /////////////////////////EDITING SDK CONFIGURATION ///////////////////////////////////
        AppConfig2.getInstance().init(this);

        AppConfig2 materialPickerManager = AppConfig2.getInstance();
        materialPickerManager.setGuestLoginMethod(ApiConfig.guestLoginSecondaryMethod);
        materialPickerManager.setCatalogMethod(ApiConfig.catalogBySubCategoryAltMethod);
        materialPickerManager.setImagesByCatalogMethod(ApiConfig.imagesByCatalogAltMethod);
        // Both shape and pattern ids are parsed from string resources and throw on non-numeric
        // text.
        materialPickerManager.setShapeSubCategoryId(Integer.parseInt(getString(R.string.cshape_shape_sub_cat_id)));
        materialPickerManager.setPatternCategoryId(Integer.parseInt(getString(R.string.cshape_pattern_cat_id)));
        materialPickerManager.setEnabled(true);

        AppConfig.getInstance().init(getApplicationContext());

        // From here on, process lifecycle events reach the onMoveTo callbacks through the
        // generated lifecycle adapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        VideoPlayerManager.getInstance().setContext(this);

    }

    public BusinessCardApplication() {
    }

    /**
     * Builds the list of test device ids, initializes the ad manager, applies style, URL and
     * flags, then calls prepare, sets the ad mode and finally loads ads.
     */
    public void configureAds() {

        ArrayList<String> testDevices = new ArrayList<>();
        testDevices.add("E5699AB6450A47DBEA2CEDD742A4DE5B");
        testDevices.add("794FFAE8B0FDCE37B11FA39A2DFB8958");
        testDevices.add("3EC79687DCC37A3826EEE3589F4EEF8B");
        testDevices.add("D8616E5D824954B887665318AE63EE45");
        testDevices.add("22297599F132CC5EF4CB35A2F413A860");
        testDevices.add("F031B6D5D1A318174AB97F36A139DEE7");
        testDevices.add("D9505344D2C90E840BEF02618A135FDA");

        AdManager2.getInstance().init(getApplicationContext());

        AdManager2 adManager = AdManager2.getInstance();
        adManager.setTextStyle(R.color.textColor, R.font.cooper_black);
        adManager.setDemoMode(false);
        adManager.setTestDeviceId("E5699AB6450A47DBEA2CEDD742A4DE5B");
        adManager.setPrivacyPolicyUrl(getString(R.string.privacy_policy_link));
        adManager.setTestDeviceIds(testDevices);
        adManager.setDebugMode(false);

        // A user who has bought the ad-free option is passed to the ad manager as purchased.
        adManager.setPurchased(PrefsManager.getInstance().isPurchasedAdFree());
        adManager.setAppOpenEnabled(false);

        // prepare runs before the mode is set and before loadAds, so loading uses the
        // configuration set above.
        adManager.prepare();
        adManager.setAdMode(AdManager2.AdMode.FOUR);
        adManager.loadAds();
    }

    /**
     * The process owner sends ON_RESUME when the app comes to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onMoveToRESUME() {
        isResumed = true;
        isStopped = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onMoveToPAUSE() {
        // ON_PAUSE keeps the flags in their resumed state; only ON_STOP sets isStopped and clears
        // isResumed.
        isResumed = true;
        isStopped = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToSTOP() {
        isStopped = true;
        isResumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onMoveToDESTROY() {
        // ON_DESTROY clears both flags.
        isStopped = false;
        isResumed = false;
    }

}

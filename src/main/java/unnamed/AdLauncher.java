package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Settings of the audio picker module and its entry point. The Application sets the toolbar look,
 * the API methods, the session token and the music/sound category ids once; each screen that
 * opens the picker then fills the per-launch fields (title, promoted app, options, purchase flag,
 * listener) and calls launch/open, which starts ObAudioPickerMainActivity for a result.
 */
public class AdLauncher {

    public static final String PICKER_ACTIVITY = "com.talrono.audiopicker.ui.activity.ObAudioPickerMainActivity";

    public static AdLauncher instance;

    public Context context;

    // Toolbar and tabs.
    public int toolbarTitleColor;
    public int toolbarTitleRes;
    public int backIconRes;
    public String tabBackgroundColor;
    public String tabTextColor;
    public boolean isMaterialTheme;
    public boolean isRoundedProgressDialog;
    public boolean useRoundedDialog;
    public boolean isMusicTabEnabled = true;
    public boolean isSoundTabEnabled = true;
    public boolean isDownloadTabEnabled = true;
    public boolean isMyMusicTabEnabled = true;
    public boolean isRecordingTabEnabled = true;
    public boolean isTextToSpeechTabEnabled = true;
    public boolean trimmerEnabled = true;
    public boolean otherAppPickEnabled = true;
    public boolean isInterstitialAdEnabled = true;

    // Server settings.
    public String audioByCatalogMethod = "";
    public String catalogMethodBySubCatIdWithSyncTime = "";
    public String sessionToken = "";
    public int musicCategoryId;
    public int soundCategoryId;

    // Folders.
    public String downloadFolder = "";
    public String customFolder;

    // Purchase state and the "more apps" listener.
    public boolean isPurchased;
    public boolean premiumUser;
    public AdEventListener inHouseAdsListener;

    // Per-launch fields, as each screen names them.
    public String title = "";
    public String subtitle = "";
    public String promoAppJson = "";
    public String adJson = "";
    public String cardJson = "";
    public String musicJson = "";
    public String appDetailsJson = "";
    public boolean showToolbar;
    public boolean showGallery;
    public boolean showCamera;
    public boolean showCrop;
    public boolean showAds;
    public boolean showPreview;
    public boolean showVideo;
    public boolean showPromo;
    public boolean showOnlineMusic;
    public boolean showLocalMusic;
    public boolean showRecordedAudio;
    public boolean showDownloadedMusic;
    public boolean showCategories;
    public boolean enableTrimmer;
    public boolean enableSearch;
    public boolean showBanner;
    public boolean showInterstitial;
    public boolean showNative;
    public boolean showRewardedAd;
    public boolean showAppOpenAd;
    public boolean showBannerRectangle;
    public boolean showRewardVideo;
    public boolean showFooter;
    public boolean allowSkip;
    public boolean allowBack;
    public boolean autoClose;
    public boolean cancelable;
    public boolean dismissible;
    public boolean enableAnalytics;
    public boolean enableLocalMusic;
    public boolean enableOnlineMusic;
    public boolean enableRecording;
    public boolean enableTrimming;
    public boolean enableDownload;
    public boolean enableSort;
    public boolean enableCategory;

    public static AdLauncher getInstance() {
        if (instance == null) {
            instance = new AdLauncher();
        }
        return instance;
    }

    /**
     * Keeps the application context and puts downloaded music under the app's files folder.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        File folder = new File(this.context.getFilesDir(), "audio_picker" + File.separator + "downloads");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        downloadFolder = folder.getAbsolutePath();
        // The picker closes itself without a tab text colour; the module's own colour is the default.
        if (tabTextColor == null || tabTextColor.isEmpty()) {
            tabTextColor = AppUtils.toHexColor(androidx.core.content.ContextCompat.getColor(this.context, AudioPickerColors.obaudiopicker_color_toolbar_title));
        }
    }

    public void setToolbarTitleColor(int toolbarTitleColor) {
        this.toolbarTitleColor = toolbarTitleColor;
    }

    public void setBackIcon(int backIconRes) {
        this.backIconRes = backIconRes;
    }

    public void setToolbarTitle(int toolbarTitleRes) {
        this.toolbarTitleRes = toolbarTitleRes;
    }

    public void setAudioByCatalogMethod(String audioByCatalogMethod) {
        this.audioByCatalogMethod = audioByCatalogMethod;
    }

    public void setCatalogMethodBySubCatIdWithSyncTime(String catalogMethodBySubCatIdWithSyncTime) {
        this.catalogMethodBySubCatIdWithSyncTime = catalogMethodBySubCatIdWithSyncTime;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setMusicCategoryId(int musicCategoryId) {
        this.musicCategoryId = musicCategoryId;
    }

    public void setSoundCategoryId(int soundCategoryId) {
        this.soundCategoryId = soundCategoryId;
    }

    public String getCustomFolder() {
        return customFolder;
    }

    /**
     * Starts the picker for a result: from the fragment when one is given, else from the
     * activity, with the purchase flag, listener and session token that the screen set.
     */
    public void launch(Activity activity, Fragment fragment, int requestCode) {
        premiumUser = isPurchased;

        Context from = fragment != null ? fragment.getActivity() : activity;
        if (from == null) {
            return;
        }
        Intent intent = new Intent().setClassName(from, PICKER_ACTIVITY);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void open(Activity activity, Fragment fragment, int requestCode) {
        launch(activity, fragment, requestCode);
    }
}

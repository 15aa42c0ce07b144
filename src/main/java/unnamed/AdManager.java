package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;
import com.talrono.obinhouseads.ui.activity.ObAdsMainActivity;

import java.util.ArrayList;

/**
 * The in-house ads manager: the ads stored by the ads module (synced from the ads server by
 * AdsSyncManager), the "more apps" screen and the ad event counts. The first getInstance starts a
 * sync, so ads stored by one launch are there for the next.
 */
public class AdManager {
    public static final String TAG = "AdManager";

    public static AdManager instance;

    public Context context;
    public AdsDatabaseHelper adsDatabase;
    public AdsSyncManager syncManager;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager(ObAdsContentProvider.appContext);
        }
        return instance;
    }

    public AdManager(Context context) {
        this.context = context;
        if (context != null) {
            adsDatabase = new AdsDatabaseHelper(context);
            syncManager = new AdsSyncManager(context);
            try {
                syncManager.syncAll();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    // Ads ready to show at once (banner and logo cached): the splash's launcher ad.
    public ArrayList<AppDetails> getAds() {
        return adsDatabase != null ? adsDatabase.getCachedAds() : new ArrayList<AppDetails>();
    }

    // Ads for the advert pagers.
    public ArrayList<AppDetails> getAdvertiseList() {
        return getAds();
    }

    // Every stored ad, for promotions in other screens; callers may shuffle it.
    public ArrayList<AppDetails> getAppList() {
        return adsDatabase != null ? adsDatabase.getAllAds() : new ArrayList<AppDetails>();
    }

    public ArrayList<AppDetails> getAdList() {
        return getAppList();
    }

    /**
     * Counts one event of an ad (2 card click, 6 launcher install, 7 click in the more apps
     * screen); fromAdsScreen tells the more apps screen from the other places.
     */
    public void recordEvent(Integer adsId, int event, boolean fromAdsScreen) {
        if (adsId == null) {
            return;
        }
        PrefsManager3 prefs = PrefsManager3.getInstance();
        if (prefs.preferences == null) {
            return;
        }
        String key = "ads_event_" + adsId + "_" + event + (fromAdsScreen ? "_screen" : "");
        int count = prefs.preferences.getInt(key, 0) + 1;
        prefs.editor.putInt(key, count);
        prefs.editor.commit();
        Log.i(TAG, "ad " + adsId + " event " + event + " count " + count);
    }

    public void reportAdEvent(Integer adsId, int event, boolean fromAdsScreen) {
        recordEvent(adsId, event, fromAdsScreen);
    }

    public void logAdEvent(Integer adsId, int event, boolean fromAdsScreen) {
        recordEvent(adsId, event, fromAdsScreen);
    }

    public int getEventCount(Integer adsId, int event, boolean fromAdsScreen) {
        PrefsManager3 prefs = PrefsManager3.getInstance();
        return prefs.preferences == null ? 0 : prefs.preferences.getInt("ads_event_" + adsId + "_" + event + (fromAdsScreen ? "_screen" : ""), 0);
    }

    // Opens the more apps screen (Featured, Apps, Games).
    public void showMoreApps(Activity activity) {
        if (!AppUtils.isContextAlive(activity)) {
            return;
        }
        Intent intent = new Intent(activity, ObAdsMainActivity.class);
        intent.putExtra("PARAM_APP_ID", PrefsManager3.getInstance().preferences != null ? PrefsManager3.getInstance().getAppId() : 0);
        activity.startActivity(intent);
    }

    public void openMoreApps(Activity activity) {
        showMoreApps(activity);
    }

    public void openInHouseAds(Activity activity) {
        showMoreApps(activity);
    }
}

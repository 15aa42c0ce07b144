package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

/**
 * Preferences of the in-house ads module: the app id sent with its requests, the last sync time
 * ("advertise_last_sync") and the ad event counts. It opens its own file on first use, with the
 * context that ObAdsContentProvider keeps (providers start before the Application).
 */
public class PrefsManager3 {
    public static PrefsManager3 instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static PrefsManager3 getInstance() {
        if (instance == null) {
            instance = new PrefsManager3();
            if (ObAdsContentProvider.appContext != null) {
                instance.init(ObAdsContentProvider.appContext);
            }
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(context.getPackageName() + "_ob_ads_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    // The app's id on the ads server; 0 until a screen stores one.
    public int getAppId() {
        return preferences.getInt("app_id", 0);
    }

    public void setAppId(int appId) {
        editor.putInt("app_id", appId);
        editor.commit();
    }
}

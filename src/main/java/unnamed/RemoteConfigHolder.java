package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the Firebase Remote Config instance with the app's defaults and fetches it once.
 * defaultVersionCode stands in for the update version codes while no config is at hand.
 */
public class RemoteConfigHolder {
    public static RemoteConfigHolder instance;

    public FirebaseRemoteConfig remoteConfig;
    public int defaultVersionCode = 1;

    public static RemoteConfigHolder getInstance() {
        if (instance == null) {
            instance = new RemoteConfigHolder();
        }
        return instance;
    }

    public RemoteConfigHolder() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build());
            Map<String, Object> defaults = new HashMap<>();
            defaults.put("update_force_version_code", defaultVersionCode);
            defaults.put("update_recommended_version_code", defaultVersionCode);
            defaults.put("is_in_app_update_enable", "1");
            defaults.put("is_reward_ads_enable", "1");
            remoteConfig.setDefaultsAsync(defaults);
            remoteConfig.fetchAndActivate();
        } catch (Throwable e) {
            // Without Firebase the callers fall back to defaultVersionCode.
            remoteConfig = null;
            e.printStackTrace();
        }
    }
}

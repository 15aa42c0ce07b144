/*
 * Stand-in for Firebase Remote Config, which is not served: only the members the app calls.
 * Values are the defaults the app sets; a fetch completes with no change.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig. */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    public static FirebaseRemoteConfig instance;

    public final Map<String, String> defaults = new HashMap<>();
    public FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    public long lastFetchTime = -1;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    // No server here: the fetch succeeds and nothing new is activated.
    public Task<Boolean> fetchAndActivate() {
        // Ignores the settings' minimum fetch interval, while the real client serves its cached
        // values for a fetch made within that interval.
        lastFetchTime = System.currentTimeMillis();
        return Tasks.forResult(false);
    }

    public Task<Void> fetch() {
        lastFetchTime = System.currentTimeMillis();
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(lastFetchTime, settings);
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }

    public long getLong(String key) {
        return (long) getDouble(key);
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        // Only "1" and "true" read as true here, while the real client also accepts values such as
        // "yes", "on" or "t".
        return value.equals("1") || value.equalsIgnoreCase("true");
    }
}

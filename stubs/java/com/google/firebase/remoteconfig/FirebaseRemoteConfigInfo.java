/*
 * Stand-in for Firebase Remote Config, which is not served: only the members the app calls.
 */
package com.google.firebase.remoteconfig;

/** Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo. */
public class FirebaseRemoteConfigInfo {
    public final long fetchTimeMillis;
    public final FirebaseRemoteConfigSettings configSettings;

    public FirebaseRemoteConfigInfo(long fetchTimeMillis, FirebaseRemoteConfigSettings configSettings) {
        this.fetchTimeMillis = fetchTimeMillis;
        this.configSettings = configSettings;
    }

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}

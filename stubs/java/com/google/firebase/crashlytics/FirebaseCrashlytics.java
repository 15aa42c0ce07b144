/*
 * Stand-in for Firebase Crashlytics: the served library needs a Firebase project and its crash
 * service, which are not here. Only the members the app calls: a recorded exception goes to the
 * log, as a non-fatal report would go to the service.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

/** Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) {
            Log.w("FirebaseCrashlytics", "non-fatal", throwable);
        }
    }
}

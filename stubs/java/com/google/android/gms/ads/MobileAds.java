/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not served: only the members the app
 * calls. Ads never load; load callbacks report "no fill" on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for com.google.android.gms.ads.MobileAds. */
public class MobileAds {

    public static boolean initialized;

    /** Nothing to start: the stand-in has no ad server. Remembers that initialisation ran. */
    public static void initialize(Context context) {
        initialized = true;
    }

    /** Posts a failed load to the main thread, as the SDK reports loads asynchronously. */
    public static <T> void failLoad(final AdLoadCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}

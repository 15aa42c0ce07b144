/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not served: only the members the app
 * calls. Ads never load; load callbacks report "no fill" on the main thread.
 */
package com.google.android.gms.ads;

/** Stand-in for com.google.android.gms.ads.AdLoadCallback. */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

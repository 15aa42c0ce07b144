/*
 * Load callback for an interstitial ad that writes the outcome back into the shared manager state:
 * the loading flag, the loaded ad and, on failure, the pending request.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdLoadListener extends InterstitialAdLoadCallback {
    public final  AdManager3 manager;

    public InterstitialAdLoadListener(AdManager3 manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {

        ErrorUtils.debug(AdManager3.TAG, " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_card_click");
        manager.isLoading = false;
        manager.interstitialAd = interstitialAd;
        // The content callback is built once per manager and reused for every later ad, so it is
        // attached to each newly loaded ad here.
        if(this.manager.fullScreenContentCallback == null){
            manager.fullScreenContentCallback = new InterstitialContentCallback(this.manager);
        }
        interstitialAd.setFullScreenContentCallback(manager.fullScreenContentCallback);

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error.
        ErrorUtils.debug(AdManager3.TAG, " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_card_click");
        ErrorUtils.debug(AdManager3.TAG, " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_card_click \n loadAdError : "+loadAdError.toString());

        manager.isLoading = false;
        // Clearing the ad and the request leaves the manager ready for a fresh request; the error
        // is passed on only when a listener is set.
        manager.interstitialAd = null;
        manager.adRequest = null;
        if(this.manager.adListener != null)
            this.manager.adListener.onAdFailedToLoad(loadAdError);

    }
}

/*
 * Handles the end of an interstitial for an AdHelper: on dismissal it drops the helper's ad
 * references, runs a SAVE action that was waiting on the ad, and notifies the listener; on a
 * failed show it only tells the listener to carry on.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Callback invoked when an interstitial ad is dismissed or fails to show. */
public class InterstitialCallback extends FullScreenContentCallback {
    public final AdHelper owner;

    public InterstitialCallback(AdHelper z)
    {
        owner = z;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ErrorHandler.log(AdHelper.TAG, "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_save");

        // Set the mInterstitialAd as null Again
        owner.loadedAd = null;
        owner.interstitialAd=null;

        // The flag is cleared before performAction, so the deferred save runs once.
        if (owner.pendingSave)
        {
            owner.pendingSave = false ;
            owner.performAction(AdHelper.AdPlacement.SAVE);
        }

        ErrorHandler.log(AdHelper.TAG, "mInterstitialAd Closed");

        if (owner.listener != null)
        {
            owner.listener.onAdClosed( );
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

        // A failed show leaves loadedAd, interstitialAd and pendingSave untouched.
        ErrorHandler.log(AdHelper.TAG, " onAdFailedToShowFullScreenContent : getInstance_Of_FullScreenContentCallback_save");
        if (owner.listener != null)
        {
            owner.listener.notLoadedYetGoAhead();
        }
    }
}

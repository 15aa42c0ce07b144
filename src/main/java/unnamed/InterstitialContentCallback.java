package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The full-screen callback that InterstitialAdLoadListener sets on each ad AdManager3 loads: the
 * held ad is dropped when it closes or fails to show, and the screen goes on.
 */
public class InterstitialContentCallback extends FullScreenContentCallback {
    public final AdManager3 manager;

    public InterstitialContentCallback(AdManager3 manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.interstitialAd = null;
        if (manager.adListener != null) {
            manager.adListener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.interstitialAd = null;
        if (manager.adListener != null) {
            manager.adListener.notLoadedYetGoAhead();
        }
    }
}

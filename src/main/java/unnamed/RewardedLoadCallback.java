package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Load result of RewardedAdManager's rewarded ad. When the user waits for the ad (AdManager2's
 * retry), a loaded ad is shown through showRetryRewardedAd and a failed one ends the retry.
 */
public class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final RewardedAdManager manager;

    public RewardedLoadCallback(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        manager.isLoading = false;
        manager.rewardedAd = rewardedAd;
        if (manager.listener != null) {
            manager.listener.onRewardedVideoAdLoaded();
            if (AdManager2.getInstance().isRetryPending) {
                AdManager2.getInstance().isRetryPending = false;
                manager.listener.showRetryRewardedAd();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        manager.isLoading = false;
        manager.rewardedAd = null;
        boolean wasWaiting = AdManager2.getInstance().isRetryPending;
        AdManager2.getInstance().isRetryPending = false;
        if (manager.listener != null) {
            manager.listener.onRewardedVideoAdFailedToLoad(loadAdError);
            if (wasWaiting) {
                manager.listener.hideRetryRewardedAdProgressDueToFailToLoad(loadAdError.getMessage());
            }
        }
    }
}

/*
 * Holds the state for requesting a rewarded ad: context and adUnitId must be set before
 * loadRewardedAd is called. A request is sent only when the user is not pro, no ad is held and no
 * load is running. The reused RewardedLoadCallback is built with a reference to this manager, so
 * it can reach these fields. Callers register a RewardedAdListener through setListener to receive
 * load, show, reward and retry events.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdManager {

    /**
     * Tag passed to every debug and error log call in this class.
     */
    public static final String TAG = "n41";

    public Context context;
    public String adUnitId = "";
    public RewardedAd rewardedAd;
    public RewardedAdLoadCallback loadCallback;
    public FullScreenContentCallback fullScreenCallback;
    public OnUserEarnedRewardListener rewardListener;

    /**
     * Guards against overlapping requests; it is set to true here just before the asynchronous
     * load starts.
     */
    public boolean isLoading = false;
    public boolean isRewardGranted = false;
    public boolean isShowingAd = false;

    public RewardedAdListener listener;

    /**
     * Whether the rewarded ad is loaded
     *
     * @return isLoadedRewarded
     */
    public boolean isAdLoaded() {
        ErrorUtils.debug(TAG, "isAdLoaded: ");
        // The loaded state rests only on whether rewardedAd is non-null, not on any flag.
        if (rewardedAd != null) {
            ErrorUtils.debug(TAG, "isAdLoaded: isLoadedRewarded: TRUE");
            return true;
        } else {
            ErrorUtils.debug(TAG, "isAdLoaded: isLoadedRewarded: FALSE");
            return false;
        }
    }

    /**
     * Method to Receive Rewarded Video
     */
    public void loadRewardedAd() {
        ErrorUtils.debug(TAG, "requestNewRewardedVideoAd: ");
        ErrorUtils.debug(TAG, "Has purchased pro ? " + AdManager2.getInstance().isProUser());
        ErrorUtils.debug(TAG, "Is loading process ?: " + isLoading);
        // All three conditions must hold; the else branch below logs which one failed, checking
        // pro status first, then a held ad, then an active load.
        if (!AdManager2.getInstance().isProUser() && !isAdLoaded() && !isLoading) {
            ErrorUtils.debug(TAG, "requestNewRewardedVideoAd: Load Add request accept.... ");

            // An empty or null unit id or an unavailable context stops the request before
            // isLoading is set, so a later call can still try.
            if (ContextUtils.isContextAvailable(context) && adUnitId != null && !adUnitId.isEmpty()) {
                ErrorUtils.debug(TAG, "requestNewRewardedVideoAd: Load Add request with new Object created....of Rewarded Video..");
                // Set before RewardedAd.load so that a second call while this one is pending takes
                // the "LOADING IN PROGRESS" path.
                isLoading = true;
                AdRequest adRequest = AdManager2.getInstance().createAdRequest();
                // The callback is created on first use and reused by every later load.
                if (loadCallback == null) {
                    loadCallback = new RewardedLoadCallback(this);
                }
                RewardedAd.load(context, adUnitId, adRequest, loadCallback);
            } else {

                // Logs a single reason, checking the preconditions in the same order as the test
                // above.
                if (!ContextUtils.isContextAvailable(context)) {
                    ErrorUtils.error(TAG, "CONTEXT GETTING NULL.");
                } else if (adUnitId == null || adUnitId.isEmpty()) {
                    ErrorUtils.error(TAG, "REWARDED VIDEO STRING GETTING NULL OR EMPTY.");
                } else if (loadCallback == null) {
                    ErrorUtils.error(TAG, "rewardedAdLoadCallback GETTING NULL.");

                } else {
                    ErrorUtils.error(TAG, "AdRequest GETTING NULL.");

                }

            }
        } else {
            if (AdManager2.getInstance().isProUser()) {
                ErrorUtils.error(TAG, "ALREADY PRO USER");
            } else if (isAdLoaded()) {
                ErrorUtils.error(TAG, "ALREADY AD LOADED");
            } else {
                ErrorUtils.error(TAG, "LOADING IN PROGRESS");
            }
        }
    }

    public void setListener(RewardedAdListener listener) {
        ErrorUtils.debug(TAG, "setAdHandlerListener: ");
        this.listener = listener;
    }

    /**
     * Events a caller can react to, covering load results, the ad closing, reward delivery, show
     * failures and retry progress display.
     */
    public interface RewardedAdListener {
        void onRewardedVideoAdFailedToLoad(LoadAdError error);

        void onRewardedVideoAdLoaded();

        void onRewardedAdClosed();

        void onRewarded(RewardItem reward);

        void onAdFailedToShow(AdError adError, String showError);

        void showRetryRewardedAdProgress();

        void showRetryRewardedAd();

        void hideRetryRewardedAdProgressDueToFailToLoad(String stringMSg);
    }
}

package unnamed;

/**
 * A screen that offers a rewarded ad and retries its load on demand: it shows its progress while
 * the load runs, then either shows the ad or hides the progress with a message.
 */
public interface RetryAdCallback {

    void showRetryRewardedAdProgress();

    void showRetryRewardedAd();

    void hideRetryRewardedAdProgressDueToFailToLoad(String message);
}

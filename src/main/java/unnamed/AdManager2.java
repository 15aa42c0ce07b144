package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Process-wide AdMob wrapper. The Application sets it up once (init, settings, prepare, mode,
 * loadAds); screens then ask it for banners, native slots, interstitials per placement and the
 * rewarded ad. Nothing loads for a purchased user. When no ad is ready a screen is told to go on
 * (notLoadedYetGoAhead, or the rewarded listener's failure callbacks), and no reward is granted
 * unless a rewarded ad was really shown and earned.
 */
public class AdManager2 {

    public static final String TAG = "AdManager2";

    public static AdManager2 instance;

    public enum AdMode {
        ONE,
        TWO,
        THREE,
        FOUR
    }

    /** Where a banner sits on its screen. */
    public enum AdPosition {
        TOP,
        BOTTOM,
        BOTH
    }

    /** Told when the ads SDK finished starting; every callback is optional. */
    public interface InitListener {
        default void onInitialized() {
        }
    }

    public Context context;
    public int textColorRes;
    public int fontRes;
    public boolean isDemoMode;
    public String testDeviceId = "";
    public ArrayList<String> testDeviceIds = new ArrayList<>();
    public String privacyPolicyUrl = "";
    public boolean isDebugMode;
    public boolean isPurchased;
    public boolean isAppOpenEnabled;
    public boolean isPrepared;
    public boolean isInitialized;
    public AdMode adMode = AdMode.ONE;

    // Interstitials, one holder a placement.
    public final Map<AdManager3.AdPlacement, AdManager3> interstitials = new EnumMap<>(AdManager3.AdPlacement.class);
    public AdManager3.AdPlacement placement = AdManager3.AdPlacement.CARD_CLICK;
    public AdManager3.AdListener adListener;

    // Banners and native slots currently shown, so pause/resume/destroy reach them.
    public final ArrayList<ViewGroup> bannerContainers = new ArrayList<>();
    public boolean isBannerPaused;

    // Rewarded ad, and whether the user waits for a load to show it.
    public RewardedAdManager rewardedAdManager;
    public boolean isRetryPending;

    public static AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    ////////////////////////////////// SETTINGS //////////////////////////////////

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Colour and font resources for the text of native ad views. */
    public void setTextStyle(int textColorRes, int fontRes) {
        this.textColorRes = textColorRes;
        this.fontRes = fontRes;
    }

    public void setDemoMode(boolean demoMode) {
        this.isDemoMode = demoMode;
    }

    public void setTestDeviceId(String testDeviceId) {
        this.testDeviceId = testDeviceId;
    }

    public void setTestDeviceIds(ArrayList<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds != null ? testDeviceIds : new ArrayList<String>();
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setDebugMode(boolean debugMode) {
        this.isDebugMode = debugMode;
    }

    /**
     * A purchase drops every held ad and hides the banners shown.
     */
    public void setPurchased(boolean purchased) {
        this.isPurchased = purchased;
        if (purchased) {
            for (ViewGroup container : bannerContainers) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
            bannerContainers.clear();
            for (AdManager3 holder : interstitials.values()) {
                holder.destroy();
            }
            if (rewardedAdManager != null) {
                rewardedAdManager.rewardedAd = null;
            }
        }
    }

    public boolean isProUser() {
        return isPurchased;
    }

    public void setAppOpenEnabled(boolean appOpenEnabled) {
        this.isAppOpenEnabled = appOpenEnabled;
    }

    /** Starts the ads SDK once a context is set. */
    public void prepare() {
        if (context != null && !isPrepared) {
            MobileAds.initialize(context);
            isPrepared = true;
        }
    }

    public void setAdMode(AdMode adMode) {
        this.adMode = adMode;
    }

    /** Preloads the card-click interstitial and the rewarded ad for a user who has not paid. */
    public void loadAds() {
        if (isPurchased) {
            return;
        }
        loadInterstitialAd(AdManager3.AdPlacement.CARD_CLICK);
        getRewardedAdManager().loadRewardedAd();
    }

    public void initialize(Activity activity, InitListener listener) {
        if (context == null && activity != null) {
            init(activity);
        }
        prepare();
        isInitialized = isPrepared;
        if (listener != null) {
            listener.onInitialized();
        }
    }

    public void initAds(Activity activity) {
        initialize(activity, null);
        loadAds();
    }

    public AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    public String getAdUnitId(int stringRes) {
        return context != null ? context.getString(stringRes) : "";
    }

    ////////////////////////////////// BANNER AND NATIVE //////////////////////////////////

    /**
     * Shows a banner in the container. No banner ever loads here, so the container is emptied
     * and hidden, as after a failed load.
     */
    public void loadBannerAd(ViewGroup container, Activity activity, boolean adaptive, AdPosition position, AdManager3.AdListener listener) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(View.GONE);
        if (!isPurchased && !bannerContainers.contains(container)) {
            bannerContainers.add(container);
        }
    }

    public void showBanner(ViewGroup container, Activity activity, boolean adaptive, AdPosition position, AdManager3.AdListener listener) {
        loadBannerAd(container, activity, adaptive, position, listener);
    }

    public void loadBanner(ViewGroup container, Activity activity, boolean adaptive, AdPosition position, AdManager3.AdListener listener) {
        loadBannerAd(container, activity, adaptive, position, listener);
    }

    /**
     * Fills a native slot of the given layout type inside a card; the slot stays hidden because
     * no native ad loads.
     */
    public void loadNativeAd(Activity activity, FrameLayout adContainer, View card, int layoutType, boolean showMedia, boolean showHeadline) {
        loadBannerAd(adContainer, activity, false, AdPosition.BOTH, null);
    }

    public void showNativeAd(Activity activity, FrameLayout adContainer, View card, int layoutType, boolean showMedia, boolean showHeadline) {
        loadNativeAd(activity, adContainer, card, layoutType, showMedia, showHeadline);
    }

    public void loadDialogAd(Activity activity, FrameLayout adContainer, View card, int layoutType, boolean showMedia, boolean showHeadline) {
        loadNativeAd(activity, adContainer, card, layoutType, showMedia, showHeadline);
    }

    public void showBannerWithCard(Activity activity, FrameLayout adContainer, View card, int layoutType, boolean showMedia, boolean showHeadline) {
        loadNativeAd(activity, adContainer, card, layoutType, showMedia, showHeadline);
    }

    public void pauseBannerAd() {
        isBannerPaused = true;
    }

    public void resumeBannerAd() {
        isBannerPaused = false;
    }

    public void destroyBannerAd() {
        for (ViewGroup container : bannerContainers) {
            container.removeAllViews();
        }
        bannerContainers.clear();
    }

    ////////////////////////////////// INTERSTITIAL //////////////////////////////////

    public AdManager3 getInterstitial(AdManager3.AdPlacement placement) {
        AdManager3 holder = interstitials.get(placement);
        if (holder == null) {
            holder = new AdManager3(context, getAdUnitId(R.string.interstitial_ad1_card_click), placement);
            interstitials.put(placement, holder);
        }
        return holder;
    }

    /** Sets the current placement and starts loading its interstitial. */
    public void loadInterstitialAd(AdManager3.AdPlacement placement) {
        if (placement != null) {
            this.placement = placement;
        }
        if (isPurchased || context == null) {
            return;
        }
        AdManager3 holder = getInterstitial(this.placement);
        holder.adListener = adListener;
        holder.load(createAdRequest());
    }

    public void loadAd(AdManager3.AdPlacement placement) {
        loadInterstitialAd(placement);
    }

    public void setPlacement(AdManager3.AdPlacement placement) {
        loadInterstitialAd(placement);
    }

    public void setAdPlacement(AdManager3.AdPlacement placement) {
        loadInterstitialAd(placement);
    }

    public void showAd(AdManager3.AdPlacement placement) {
        loadInterstitialAd(placement);
    }

    public void setAdListener(AdManager3.AdListener listener) {
        this.adListener = listener;
        AdManager3 holder = interstitials.get(placement);
        if (holder != null) {
            holder.adListener = listener;
        }
    }

    /**
     * Shows the placement's interstitial; when none is ready (or the user paid) the listener goes
     * ahead at once. showProgress puts the screen's progress dialog up while the ad opens.
     */
    public void showInterstitialAd(Activity activity, AdManager3.AdListener listener, AdManager3.AdPlacement placement, boolean showProgress) {
        if (placement != null) {
            this.placement = placement;
        }
        this.adListener = listener;
        AdManager3 holder = isPurchased ? null : interstitials.get(this.placement);
        if (holder == null || !holder.isLoaded()) {
            if (listener != null) {
                listener.notLoadedYetGoAhead();
            }
            return;
        }
        if (showProgress && listener != null) {
            listener.showProgressDialog();
        }
        holder.show(activity, listener);
        if (showProgress && listener != null) {
            listener.hideProgressDialog();
        }
    }

    public void showInterstitial(Activity activity, AdManager3.AdListener listener, AdManager3.AdPlacement placement, boolean showProgress) {
        showInterstitialAd(activity, listener, placement, showProgress);
    }

    public void showAd(Activity activity, AdManager3.AdListener listener, AdManager3.AdPlacement placement, boolean showProgress) {
        showInterstitialAd(activity, listener, placement, showProgress);
    }

    ////////////////////////////////// REWARDED //////////////////////////////////

    public RewardedAdManager getRewardedAdManager() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new RewardedAdManager();
        }
        // The context and unit id are set before every load, so a late init still reaches it.
        rewardedAdManager.context = context;
        if (context != null && (rewardedAdManager.adUnitId == null || rewardedAdManager.adUnitId.isEmpty())) {
            rewardedAdManager.adUnitId = getAdUnitId(R.string.rewarded_video_ad1);
        }
        return rewardedAdManager;
    }

    /** Preloads the rewarded ad for this screen; a later load shows nothing by itself. */
    public void initRewardedAd(RewardedAdManager.RewardedAdListener listener) {
        setRewardedAdListener(listener);
        isRetryPending = false;
        if (!isPurchased) {
            getRewardedAdManager().loadRewardedAd();
        }
    }

    public void setRewardedAdListener(RewardedAdManager.RewardedAdListener listener) {
        getRewardedAdManager().setListener(listener);
    }

    public boolean isRewardedAdLoaded() {
        return getRewardedAdManager().isAdLoaded();
    }

    /**
     * The user asked for the rewarded ad while none is held: the listener shows its retry progress
     * and, when the load ends, either shows the ad (showRetryRewardedAd) or hides the progress.
     */
    public void requestRewardedAd(RewardedAdManager.RewardedAdListener listener) {
        RewardedAdManager manager = getRewardedAdManager();
        manager.setListener(listener);
        if (isPurchased || manager.isAdLoaded()) {
            return;
        }
        isRetryPending = true;
        if (listener != null) {
            listener.showRetryRewardedAdProgress();
        }
        if (!manager.isLoading) {
            manager.loadRewardedAd();
        }
        // No load could start (no unit id or context): the retry ends here.
        if (!manager.isLoading && !manager.isAdLoaded()) {
            isRetryPending = false;
            if (listener != null) {
                listener.hideRetryRewardedAdProgressDueToFailToLoad("");
            }
        }
    }

    public void loadRewardedAd(RewardedAdManager.RewardedAdListener listener) {
        requestRewardedAd(listener);
    }

    public void loadRewardedAd(AdManager3.AdPlacement placement) {
        if (placement != null) {
            this.placement = placement;
        }
        if (!isPurchased) {
            getRewardedAdManager().loadRewardedAd();
        }
    }

    /**
     * Shows the rewarded ad. The reward reaches the listener only when the user earns it; without
     * a loaded ad the listener hears that the ad failed to show and nothing is granted.
     */
    public void showRewardedAd(final RewardedAdManager.RewardedAdListener listener, Activity activity) {
        final RewardedAdManager manager = getRewardedAdManager();
        manager.setListener(listener);
        isRetryPending = false;
        final RewardedAd ad = manager.rewardedAd;
        if (ad == null || activity == null || isPurchased) {
            if (listener != null) {
                listener.onAdFailedToShow(new AdError(0, "Rewarded ad not loaded.", "com.google.android.gms.ads"), "Ad not loaded yet.");
            }
            return;
        }
        manager.isRewardGranted = false;
        manager.fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                manager.rewardedAd = null;
                manager.isShowingAd = false;
                if (manager.listener != null) {
                    manager.listener.onRewardedAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                manager.rewardedAd = null;
                manager.isShowingAd = false;
                if (manager.listener != null) {
                    manager.listener.onAdFailedToShow(adError, adError.getMessage());
                }
            }
        };
        manager.rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                manager.isRewardGranted = true;
                if (manager.listener != null) {
                    manager.listener.onRewarded(rewardItem);
                }
            }
        };
        ad.setFullScreenContentCallback(manager.fullScreenCallback);
        manager.isShowingAd = true;
        ad.show(activity, manager.rewardListener);
    }

    /** The user left the unlock dialog: a load still running no longer reaches the listener. */
    public void cancelPendingRewardedAd() {
        isRetryPending = false;
        getRewardedAdManager().setListener(null);
    }

    public void destroyRewardedAd() {
        cancelPendingRewardedAd();
        getRewardedAdManager().rewardedAd = null;
    }

    ////////////////////////////////// LIFECYCLE //////////////////////////////////

    public void pause() {
        pauseBannerAd();
    }

    public void resume() {
        resumeBannerAd();
    }

    public void pauseAds() {
        pause();
    }

    public void resumeAds() {
        resume();
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        resume();
    }

    public void onPauseAd() {
        pause();
    }

    public void onResumeAd() {
        resume();
    }

    /** The screen is gone: its banners and listeners are dropped; loaded ads stay for the next. */
    public void destroy() {
        destroyBannerAd();
        adListener = null;
        for (AdManager3 holder : interstitials.values()) {
            holder.adListener = null;
        }
        if (rewardedAdManager != null) {
            rewardedAdManager.setListener(null);
        }
    }

    public void destroyAds() {
        destroy();
    }

    public void destroyAd() {
        destroy();
    }

    public void onDestroyAd() {
        destroy();
    }

    public void release() {
        destroy();
    }

    public void releaseAds() {
        destroy();
    }
}

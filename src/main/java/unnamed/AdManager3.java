package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds the interstitial ad of one placement for AdManager2, and the ad types the screens share:
 * where an ad is asked for (AdPlacement) and the listener that a screen implements to go on when
 * the ad closes or is not loaded.
 */
public class AdManager3 {

    public static final String TAG = "AdManager3";

    public enum AdPlacement {
        CARD_CLICK,
        INSIDE_EDITOR,
        SAVE
    }

    public interface AdListener {
        void showProgressDialog();

        void hideProgressDialog();

        /** No ad is ready: the screen goes on at once. */
        void notLoadedYetGoAhead();

        void onAdFailedToLoad(LoadAdError error);

        void onAdClosed();
    }

    public Context context;
    public String adUnitId = "";
    public AdPlacement placement;
    public boolean isLoading = false;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public FullScreenContentCallback fullScreenContentCallback;
    public InterstitialAdLoadCallback loadCallback;
    public AdListener adListener;

    public AdManager3(Context context, String adUnitId, AdPlacement placement) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    public boolean isLoaded() {
        return interstitialAd != null;
    }

    /**
     * Starts one load unless an ad is held or a load runs. The result arrives through loadCallback.
     */
    public void load(AdRequest request) {
        if (isLoaded() || isLoading || context == null || adUnitId == null || adUnitId.isEmpty()) {
            return;
        }
        isLoading = true;
        adRequest = request;
        if (loadCallback == null) {
            loadCallback = new InterstitialAdLoadListener(this);
        }
        InterstitialAd.load(context, adUnitId, request, loadCallback);
    }

    /**
     * Shows the held ad; without one, the listener is told to go ahead.
     */
    public void show(Activity activity, AdListener listener) {
        adListener = listener;
        if (interstitialAd != null && activity != null) {
            interstitialAd.show(activity);
        } else if (listener != null) {
            listener.notLoadedYetGoAhead();
        }
    }

    public void destroy() {
        interstitialAd = null;
        adRequest = null;
        adListener = null;
        isLoading = false;
    }
}

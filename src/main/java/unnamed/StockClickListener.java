package unnamed;

import android.view.View;

/**
 * Taps on the stock video grid: remembers the video and opens its preview, after an interstitial
 * ad for users who have not bought the app. Taps within a second of the last one are ignored.
 */
public class StockClickListener implements ItemClickListener4 {
    public final StockVideoListFragment fragment;

    public StockClickListener(StockVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (fragment.clickLocked || !(item instanceof StockVideo)) {
            return;
        }
        fragment.clickLocked = true;
        if (fragment.handler != null && fragment.unlockClickRunnable != null) {
            fragment.handler.postDelayed(fragment.unlockClickRunnable, 1000L);
        }
        fragment.stockItem = (StockVideo) item;
        if (AppConfig.getInstance().isPurchased || AdManager2.getInstance() == null) {
            fragment.openPreviewActivity();
        } else {
            // No ad ready calls notLoadedYetGoAhead, a closed ad onAdClosed: both open the preview.
            AdManager2.getInstance().showInterstitialAd(fragment.hostActivity, fragment, AdManager3.AdPlacement.INSIDE_EDITOR, true);
        }
    }

    @Override
    public void onItemClick(int position, String name) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }
}

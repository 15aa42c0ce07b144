package unnamed;

import android.view.View;

import com.ui.fragment.DailySuggestionResultFragment;

/**
 * Scroll callbacks of the daily suggestion list: the back-to-top button shows once the list is
 * scrolled past its first rows, and a tap on the refresh row asks for that page again.
 */
public class SuggestionScrollListener implements LoadMoreListener3 {

    public final DailySuggestionResultFragment owner;

    public SuggestionScrollListener(DailySuggestionResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolledPastTop(boolean pastTop) {
        if (owner.btnBottomTop != null) {
            int visibility = pastTop ? View.VISIBLE : View.GONE;
            if (owner.btnBottomTop.getVisibility() != visibility) {
                owner.btnBottomTop.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onRefresh(final int page) {
        if (owner.listBgImg == null) {
            return;
        }
        owner.listBgImg.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The refresh row is the last entry; it goes before the page is asked again.
                    owner.sampleJsonList.remove(owner.sampleJsonList.size() - 1);
                    owner.bgImageAdapterNEW.notifyItemRemoved(owner.sampleJsonList.size());
                    owner.onLoadMore(page, true);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }
}

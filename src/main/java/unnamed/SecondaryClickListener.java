package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Scroll callbacks of the search results list: the back-to-top button follows the scroll, and a
 * tap on the refresh row drops it and asks for that page again.
 */
public class SecondaryClickListener implements LoadMoreListener3 {

    public final SearchResultFragment host;

    public SecondaryClickListener(SearchResultFragment host) {
        this.host = host;
    }

    @Override
    public void onScrolledPastTop(boolean show) {
        ImageView button = host.btnBottomTop;
        if (button == null) {
            return;
        }
        int visibility = show ? View.VISIBLE : View.GONE;
        if (button.getVisibility() != visibility) {
            button.setVisibility(visibility);
        }
    }

    @Override
    public void onRefresh(final int page) {
        if (host.listAllImgBySearch == null) {
            return;
        }
        host.listAllImgBySearch.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The last row is the refresh row; it goes before the page is asked again.
                    if (host.sampleJsonList != null && host.bgImageAdapterNEW != null && host.sampleJsonList.size() > 0) {
                        host.sampleJsonList.remove(host.sampleJsonList.size() - 1);
                        host.bgImageAdapterNEW.notifyItemRemoved(host.sampleJsonList.size());
                    }
                    host.onLoadMore(page, true);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }
}

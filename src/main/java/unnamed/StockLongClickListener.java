/*
 * Only onItemClick(int, Object) acts; the other callbacks are empty. Unlike StockClickListener, it
 * neither checks nor sets clickLocked, so repeated long presses are not throttled.
 */
package unnamed;

import android.view.View;

/**
 * Long presses on the stock video grid open the video's preview at once, without an ad.
 */
public class StockLongClickListener implements ItemClickListener4 {
    public final StockVideoListFragment fragment;

    public StockLongClickListener(StockVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(int position, Object item) {
        // An item that is not a StockVideo, null included, is ignored.
        if (item instanceof StockVideo) {
            fragment.stockItem = (StockVideo) item;
            fragment.openPreviewActivity();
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

package unnamed;

/**
 * Posted to the stock video grid after a page ends: redraws the list once the loading rows are
 * gone.
 */
public class RefreshRunnable implements Runnable {
    public final StockVideoListFragment fragment;

    public RefreshRunnable(StockVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.stockAdapter != null) {
            fragment.stockAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Reacts to a failed load-more request in FontFragment: on the list's UI queue it removes the last
 * entry of fontFamilies, notifies the search adapter of the removal, and asks the fragment to load
 * the same page again.
 */
package unnamed;

public class LoadMoreCallback implements LoadMoreListener {

    // Variables
    public final FontFragment fragment;

    /**
     * Constructor
     * @param fragment {@link FontFragment} instance
     */
    public LoadMoreCallback(final FontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onLoadMoreFailed(final int page) {
        if (fragment.listAllFont != null) {
            // Posting runs the change on the list's message queue, after the current layout pass,
            // instead of changing the adapter during it.
            fragment.listAllFont.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (fragment.fontFamilies != null && fragment.obFontSearchFamilyAdapter != null) {

                            // The item is removed before notifying, so the notified index equals
                            // the new size: with 21 items, index 20 is removed and position 20 is
                            // reported.
                            fragment.fontFamilies.remove(fragment.fontFamilies.size() - 1);
                            fragment.obFontSearchFamilyAdapter.notifyItemRemoved(fragment.fontFamilies.size());
                            // Retries the same page number that failed.
                            fragment.onLoadMore(page, true);
                        }

                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
    }
}

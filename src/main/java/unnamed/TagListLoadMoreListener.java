/*
 * When more tags are requested, removes the last tag-list entry, tells the adapter about it, and
 * asks the fragment to load the next batch.
 */
package unnamed;

public class TagListLoadMoreListener implements LoadMoreListener {
    public final FontFragment fragment;


    public TagListLoadMoreListener(FontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(final int limit_value) {

        // Runs the change later on the view's message queue. notifyItemRemoved gets the new size,
        // which is the index the entry had. On an empty list remove(-1) throws, and the error is
        // caught and printed.
        fragment.tagRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    fragment.tagList.remove(fragment.tagList.size() - 1);
                    fragment.adapter.notifyItemRemoved(fragment.tagList.size());

                    fragment.onLoadMore(limit_value, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }
}

/*
 * Load-more hook for the tag list that drops the list's last entry and asks the fragment for the
 * requested page.
 */
package unnamed;

public class TagLoadMoreCallback implements LoadMoreListener3 {
    public final TagSearchFragment tagListHost;

    public TagLoadMoreCallback(TagSearchFragment slideListHost) {
        this.tagListHost = slideListHost;
    }

    @Override
    public void onRefresh(int pageNo) {
        // Posted to the list view so the change runs on its UI thread; an empty list throws there,
        // and the error is only printed.
        this.tagListHost.listTag.post(new Runnable() {
            @Override
            public void run() {
                try {
                    tagListHost.tagList.size();
                    tagListHost.tagList.remove(tagListHost.tagList.size() - 1);
                    tagListHost.tagAdapter.notifyItemRemoved(tagListHost.tagList.size());
                    tagListHost.onLoadMoreTag(pageNo, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onScrolledPastTop(boolean isProgress) {

    }
}

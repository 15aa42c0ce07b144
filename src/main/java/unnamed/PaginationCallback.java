/*
 * Connects a list's scroll events to its SampleListFragment host: it toggles the host's
 * bottomTopButton, and on each page request drops the trailing loading placeholder and asks the
 * host for the next page.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public class PaginationCallback implements LoadMoreListener3 {

    public final SampleListFragment host;

    public PaginationCallback(SampleListFragment z)
    {
        host = z;
    }

    @Override
    public void onScrolledPastTop(boolean show){
        if (show) {
            ImageView button = host.bottomTopButton;
            // Visibility is set only when it differs, so repeated scroll callbacks don't re-apply
            // the same state.
            if (button != null && button.getVisibility() != View.VISIBLE){
                host.bottomTopButton.setVisibility(View.VISIBLE);
            }
        }else{
            ImageView button = host.bottomTopButton;
            if (button != null && button.getVisibility() != View.GONE){
                host.bottomTopButton.setVisibility(View.GONE);
            }
        }
    }

    /** Loads the next page of content **/
    @Override
    public void onRefresh(int page) {
        // Posting runs the list change on the main thread after the current callback returns, not
        // inside it.
        host.categoryRecyclerView.post(new Runnable() {
            @Override
            public void run() {


                try {

                    /** Remove the loading placeholder item from the adapter **/
                    if (host.sampleList != null && host.sampleAdapter != null) {

                        int sample_list_old_item_count = host.sampleList.size();
                        // Removing the last item and notifying at the new size target the same
                        // index: with 21 items, index 20 goes, the size becomes 20, and
                        // notifyItemRemoved(20) follows. On an empty list remove(-1) throws; the
                        // catch absorbs it and onLoadMore is skipped.
                        host.sampleList.remove(host.sampleList.size() - 1);
                        host.sampleAdapter.notifyItemRemoved(host.sampleList.size());
                    }
                    host.onLoadMore(page, true);
                } catch (Throwable oom)
                {
                    oom.printStackTrace();
                }
            }


        });
    }


}

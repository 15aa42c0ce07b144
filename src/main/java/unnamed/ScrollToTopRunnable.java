package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.ui.fragment.DailySuggestionResultFragment;

/**
 * Posted to a paged list once a load has ended and its adapter may ask for pages again: scrolls
 * the list back to its first row, so scrolling down to the end asks for the next page anew.
 */
public class ScrollToTopRunnable implements Runnable {

    public final RecyclerView list;

    public ScrollToTopRunnable(SampleListFragment fragment) {
        this.list = fragment.sampleRecyclerView;
    }

    public ScrollToTopRunnable(DailySuggestionResultFragment fragment) {
        this.list = fragment.listBgImg;
    }

    public ScrollToTopRunnable(SearchResultFragment fragment) {
        this.list = fragment.listAllImgBySearch;
    }

    public ScrollToTopRunnable(TagSearchFragment fragment) {
        this.list = fragment.listTag;
    }

    @Override
    public void run() {
        if (list != null) {
            list.scrollToPosition(0);
        }
    }
}

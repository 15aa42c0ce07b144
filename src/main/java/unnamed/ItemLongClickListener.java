package unnamed;

/**
 * Refresh-row taps of the music category list: LoadMoreTask drops the refresh row and asks for
 * the page again.
 */
public class ItemLongClickListener implements LoadMoreListener3 {

    public final CategoryMusicFragment host;

    public ItemLongClickListener(CategoryMusicFragment host) {
        this.host = host;
    }

    @Override
    public void onScrolledPastTop(boolean pastTop) {
    }

    @Override
    public void onRefresh(int page) {
        if (host.recyclerCategoryView != null) {
            host.recyclerCategoryView.post(new LoadMoreTask(this, page));
        }
    }
}

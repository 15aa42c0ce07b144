package unnamed;

/**
 * Asked by a paged adapter for the given page; hasMore false means no page is left and the host
 * only takes its loading row away again.
 */
public interface LoadMoreListener2 {
    void onLoadMore(int page, Boolean hasMore);
}

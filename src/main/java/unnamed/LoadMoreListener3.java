package unnamed;

/**
 * Scroll callbacks of a paged adapter: whether the list is scrolled past its first rows (the host
 * shows its back-to-top button), and a tap on the refresh row that asks for the page again.
 */
public interface LoadMoreListener3 {
    void onScrolledPastTop(boolean pastTop);

    void onRefresh(int page);
}

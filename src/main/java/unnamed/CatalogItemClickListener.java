package unnamed;

/**
 * Tap on a catalog card of the music category lists: its position, catalog id and name.
 */
public interface CatalogItemClickListener {
    void onItemClick(int position, int catalogId, String catalogName);
}

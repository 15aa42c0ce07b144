package unnamed;

/**
 * Told when an ad of an ads list is tapped.
 */
public interface AdClickListener {
    void onAdClick(AppDetails ad);
}

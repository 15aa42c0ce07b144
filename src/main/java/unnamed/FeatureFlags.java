package unnamed;

/**
 * App-wide flags kept in memory; isPurchased mirrors the ad-free purchase for the screens that
 * read it.
 */
public class FeatureFlags {
    public static FeatureFlags instance;

    public boolean isPurchased;

    public static FeatureFlags getInstance() {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }
}

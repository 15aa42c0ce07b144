package unnamed;

/**
 * App-wide flags kept in memory; isPurchased is set with the purchase state by the main screen
 * and the purchase screen.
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

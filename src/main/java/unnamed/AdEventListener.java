package unnamed;

/**
 * Told by the audio picker when the user taps its "more apps" button, so the host opens the
 * in-house ads screen.
 */
public interface AdEventListener {
    void openInHouseAdsLibraryCallback();
}

package unnamed;

/**
 * The tracks chosen from a MediaTrackFinder.
 */
public class TrackSelection {
    public final MediaTrackFinder finder;

    public TrackSelection(MediaTrackFinder finder) {
        this.finder = finder;
    }
}

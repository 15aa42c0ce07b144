package unnamed;

import java.util.List;

/**
 * A list of tracks.
 */
public class TrackCollection {
    public final List tracks;

    public TrackCollection(List tracks) {
        this.tracks = tracks;
    }
}

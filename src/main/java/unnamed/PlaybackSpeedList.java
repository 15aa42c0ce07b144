/*
 * Builds the fixed playback speed labels, in order 2.0x, 1.5x, 1.0x and 0.5x, and keeps the given
 * VideoToolsFragment.
 */
package unnamed;

import java.util.ArrayList;

public class PlaybackSpeedList extends ArrayList<String> {

    public final VideoToolsFragment videoToolsFragment;

    public PlaybackSpeedList(VideoToolsFragment videoToolsFragment) {
        super();
        this.videoToolsFragment = videoToolsFragment;
        this.add("2.0x");
        this.add("1.5x");
        this.add("1.0x");
        this.add("0.5x");
    }
}

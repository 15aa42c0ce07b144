package unnamed;

/**
 * Kind of a track; its text is the MIME type's leading part ("video", "audio").
 */
public enum TrackType {
    VIDEO("video"),
    AUDIO("audio");

    public final String mimePrefix;

    TrackType(String mimePrefix) {
        this.mimePrefix = mimePrefix;
    }

    @Override
    public String toString() {
        return mimePrefix;
    }
}

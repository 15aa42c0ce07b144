package unnamed;

/**
 * A media file to read track information from: a plain path, a file URI or a content URI.
 */
public class MediaSource2 {
    public final String path;

    public MediaSource2(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}

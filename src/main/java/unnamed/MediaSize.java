package unnamed;

/**
 * Width and height of a video frame in pixels.
 */
public class MediaSize {
    public final int width;
    public final int height;

    public MediaSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}

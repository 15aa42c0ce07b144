package unnamed;

/**
 * Sizes shared by the video trimmer: the frame strip shows ten thumbnails of a tenth of the screen
 * width each (see ThumbnailAdapter), so one full window of the strip is ten of them wide.
 */
public class TrimConstants {
    /** Empty space before the first and after the last thumbnail of the strip, in pixels. */
    public static int RECYCLER_PADDING = 0;
    /** Pixel width of one window of the frame strip (ten thumbnails). */
    public static int VIDEO_FRAMES_WIDTH = Math.max(10, (ScreenUtils.screenWidth / 10) * 10);
    /** Length in ms of the last trimmed clip, in whole seconds. */
    public static long trimDurationMs = 0;
}

package unnamed;

/**
 * Aspect ratios as text.
 */
public class AspectRatioUtils {

    /**
     * The ratio of width to height in lowest terms, as "num:den": 1920 x 1080 gives "16:9",
     * 720 x 1280 gives "9:16".
     */
    public static String getAspectRatio(int width, int height) {
        int a = Math.abs(width), b = Math.abs(height);
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a == 0 ? "0:0" : (width / a) + ":" + (height / a);
    }
}

package unnamed;

import android.content.res.Resources;

/**
 * The device's screen size in pixels, read once from the system display metrics.
 */
public class ScreenUtils {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
}

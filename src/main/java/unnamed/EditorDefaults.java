package unnamed;

import android.graphics.Color;

/**
 * Holds process-wide mutable editor settings as static fields, starting at stroke width 3, black
 * and empty text.
 */
public class EditorDefaults {
    public static int currentValue = 0;
    public static boolean enabled = false;
    public static int defaultStrokeWidth = 3;
    public static int defaultColor = Color.BLACK;
    public static GradientColor2 defaultPalette;
    public static String defaultText = "";
}

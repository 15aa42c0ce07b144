package unnamed;

import android.graphics.Color;

/**
 * Style of the text or sticker being edited, kept in one place while the editor and its tool
 * panels change it: the editor writes each value as it applies it, and when a text or sticker is
 * selected all of them are taken from its JSON (colour, opacity 0-100, angle, spacing...).
 */
public class OpacityState {
    public static String fontName = "";
    public static int color = Color.WHITE;
    public static float opacity = 100.0f;
    public static float angle = 0.0f;
    public static float defaultSize = 15.0f;
    public static float letterSpacing = 0.0f;
    public static float lineSpacing = 0.0f;
    public static float shadowDistance = 0.0f;
    public static float textScale = 1.0f;
    public static float skew = 0.0f;
    public static int padding = 0;
    public static float zoomProgress = 15.0f;
    public static boolean underline = false;
    public static int selectedColor = Color.WHITE;
    /**
     * The colour the colour picker opens on.
     */
    public static int lastColor = Color.WHITE;
    public static String stickerImage = "";
}

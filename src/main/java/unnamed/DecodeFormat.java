/*
 * Two decode preferences, with DEFAULT fixed to PREFER_ARGB_8888 by the static block.
 */
package unnamed;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT;

    static {
        DEFAULT = PREFER_ARGB_8888;
    }
}

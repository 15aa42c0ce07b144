/*
 * Integer constants named after colours. Each value is one greater than the previous in
 * declaration order. tw__composer_light_gray is assigned in the static block rather than inline
 * but still fits that sequence.
 */
package unnamed;

public final class TwColors {
    public static final int tw__blue_default = 2131100400;
    public static final int tw__blue_pressed = 2131100401;
    public static final int tw__composer_black = 2131100402;
    public static final int tw__composer_blue = 2131100403;
    public static final int tw__composer_blue_text = 2131100404;
    public static final int tw__composer_deep_gray = 2131100405;
    public static final int tw__composer_light_gray;
    public static final int tw__composer_red = 2131100407;
    public static final int tw__composer_white = 2131100408;
    public static final int tw__light_gray = 2131100409;
    public static final int tw__solid_white = 2131100410;

    static {
        tw__composer_light_gray = 2131100406;
    }
}

/*
 * Fixed int ids, one per named color entry, kept as constants so code can pass an id without
 * looking it up by name.
 */
package unnamed;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it,
 * and a changed value reaches those classes only after they are recompiled.
 */
public final class ColorResources {

    /**
     * In every _dark/_light pair the dark name comes first and the light value is one higher, here
     * 2131099649 and 2131099650.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;

    public static final int abc_background_cache_hint_selector_material_light = 2131099650;

    public static final int abc_btn_colored_borderless_text_material = 2131099651;

    public static final int abc_btn_colored_text_material = 2131099652;

    /**
     * Values rise in the order the names sort as strings, but with gaps, as from 2131099653 here
     * to 2131099656 next, so no id can be worked out from a neighbour by adding an offset.
     */
    public static final int abc_color_highlight_material = 2131099653;

    public static final int abc_hint_foreground_material_dark = 2131099656;

    public static final int abc_hint_foreground_material_light = 2131099657;

    public static final int abc_primary_text_disable_only_material_dark = 2131099658;

    public static final int abc_primary_text_disable_only_material_light = 2131099659;

    public static final int abc_primary_text_material_dark = 2131099660;

    public static final int abc_primary_text_material_light = 2131099661;

    public static final int abc_search_url_text = 2131099662;

    public static final int abc_search_url_text_normal = 2131099663;

    public static final int abc_search_url_text_pressed = 2131099664;

    public static final int abc_search_url_text_selected = 2131099665;

    public static final int abc_secondary_text_material_dark = 2131099666;

    public static final int abc_secondary_text_material_light = 2131099667;

    public static final int abc_tint_btn_checkable = 2131099668;

    public static final int abc_tint_default = 2131099669;

    public static final int abc_tint_edittext = 2131099670;

    public static final int abc_tint_seek_thumb = 2131099671;

    public static final int abc_tint_spinner = 2131099672;

    public static final int abc_tint_switch_track = 2131099673;

    public static final int accent_material_dark = 2131099675;

    public static final int accent_material_light = 2131099676;

    public static final int background_floating_material_dark = 2131099682;

    public static final int background_floating_material_light = 2131099683;

    public static final int background_material_dark = 2131099684;

    public static final int background_material_light = 2131099685;

    public static final int bright_foreground_disabled_material_dark = 2131099698;

    public static final int bright_foreground_disabled_material_light = 2131099699;

    public static final int bright_foreground_inverse_material_dark = 2131099700;

    public static final int bright_foreground_inverse_material_light = 2131099701;

    public static final int bright_foreground_material_dark = 2131099702;

    public static final int bright_foreground_material_light = 2131099703;

    public static final int button_material_dark = 2131099709;

    public static final int button_material_light = 2131099710;

    /**
     * colorAccent, colorPrimary and colorPrimaryDark have no dark or light twin. They fall among
     * the lowercase names because "colorA" sorts before "colorP" and before "dim".
     */
    public static final int colorAccent = 2131099719;

    public static final int colorPrimary = 2131099722;

    public static final int colorPrimaryDark = 2131099723;

    public static final int dim_foreground_disabled_material_dark = 2131099845;

    public static final int dim_foreground_disabled_material_light = 2131099846;

    public static final int dim_foreground_material_dark = 2131099847;

    public static final int dim_foreground_material_light = 2131099848;

    public static final int error_color_material_dark = 2131099855;

    public static final int error_color_material_light = 2131099856;

    public static final int foreground_material_dark = 2131099873;

    public static final int foreground_material_light = 2131099874;

    public static final int highlighted_text_material_dark = 2131099882;

    public static final int highlighted_text_material_light = 2131099883;

    /**
     * The numbered shades follow string order, not numeric order, so material_grey_50 comes after
     * material_grey_300 and has the larger id, 2131099899.
     */
    public static final int material_blue_grey_800 = 2131099891;

    public static final int material_blue_grey_900 = 2131099892;

    public static final int material_blue_grey_950 = 2131099893;

    public static final int material_deep_teal_200 = 2131099895;

    public static final int material_deep_teal_500 = 2131099896;

    public static final int material_grey_100 = 2131099897;

    public static final int material_grey_300 = 2131099898;

    public static final int material_grey_50 = 2131099899;

    public static final int material_grey_600 = 2131099900;

    public static final int material_grey_800 = 2131099901;

    public static final int material_grey_850 = 2131099902;

    public static final int material_grey_900 = 2131099903;

    public static final int notification_action_color_filter = 2131099977;

    public static final int notification_icon_bg_color = 2131099978;

    public static final int primary_dark_material_dark = 2131100335;

    public static final int primary_dark_material_light = 2131100336;

    public static final int primary_material_dark = 2131100337;

    public static final int primary_material_light = 2131100338;

    public static final int primary_text_default_material_dark = 2131100339;

    public static final int primary_text_default_material_light = 2131100340;

    public static final int primary_text_disabled_material_dark = 2131100341;

    public static final int primary_text_disabled_material_light = 2131100342;

    public static final int ripple_material_dark = 2131100354;

    public static final int ripple_material_light = 2131100355;

    /**
     * The four rsbColor ids run in a row from 2131100357 to 2131100360 and, like the color names
     * above, have no dark or light twin.
     */
    public static final int rsbColorSeekBarDefault = 2131100357;

    public static final int rsbColorThumbBorder = 2131100358;

    public static final int rsbColorThumbDefault = 2131100359;

    public static final int rsbColorThumbPressed = 2131100360;

    public static final int secondary_text_default_material_dark = 2131100363;

    public static final int secondary_text_default_material_light = 2131100364;

    public static final int secondary_text_disabled_material_dark = 2131100365;

    public static final int secondary_text_disabled_material_light = 2131100366;

    public static final int switch_thumb_disabled_material_dark = 2131100383;

    public static final int switch_thumb_disabled_material_light = 2131100384;

    public static final int switch_thumb_material_dark = 2131100385;

    public static final int switch_thumb_material_light = 2131100386;

    public static final int switch_thumb_normal_material_dark = 2131100387;

    public static final int switch_thumb_normal_material_light = 2131100388;

    /**
     * tooltip_background_dark and _light hold the highest values here, 2131100395 and 2131100396,
     * because they sort last.
     */
    public static final int tooltip_background_dark = 2131100395;

    public static final int tooltip_background_light = 2131100396;

}

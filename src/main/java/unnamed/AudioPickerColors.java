package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The audio picker module's color resources, as its screens name them.
 */
public class AudioPickerColors {
    public static final int obaudiopicker_color_toolbar_title = R.color.obaudiopicker_color_toolbar_title;
    public static final int obaudiopicker_snackbar_bg_color = R.color.obaudiopicker_snackbar_bg_color;
    public static final int obaudiopicker_snackbar_text_color = R.color.obaudiopicker_snackbar_text_color;
}

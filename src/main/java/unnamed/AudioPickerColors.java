package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The audio picker module's color resources, as its screens name them.
 */
public class AudioPickerColors {
    public static final int obaudiopicker_color_toolbar_title = R.color.obaudiopicker_color_toolbar_title;
}

package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The audio picker module's drawable resources, as its screens name them.
 */
public class AudioPickerDrawables {
    public static final int obaudiopicker_ic_back_white = R.drawable.obaudiopicker_ic_back_white;
}

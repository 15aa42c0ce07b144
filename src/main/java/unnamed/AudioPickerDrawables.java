package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The audio picker module's drawable resources, as its screens name them.
 */
public class AudioPickerDrawables {
    public static final int obaudiopicker_ic_back_white = R.drawable.obaudiopicker_ic_back_white;
    public static final int obaudiopicker_ic_import_music = R.drawable.obaudiopicker_ic_import_music;
    public static final int obaudiopicker_ic_search = R.drawable.obaudiopicker_ic_search;
}

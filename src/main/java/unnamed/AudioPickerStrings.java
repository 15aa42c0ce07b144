package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The audio picker module's string resources, as its screens name them.
 */
public class AudioPickerStrings {
    public static final int obaudiopicker_action_Recording = R.string.obaudiopicker_action_Recording;
    public static final int obaudiopicker_action_music = R.string.obaudiopicker_action_music;
    public static final int obaudiopicker_action_my_downloads = R.string.obaudiopicker_action_my_downloads;
    public static final int obaudiopicker_action_my_music = R.string.obaudiopicker_action_my_music;
    public static final int obaudiopicker_action_sound = R.string.obaudiopicker_action_sound;
    public static final int obaudiopicker_action_text_to_speech = R.string.obaudiopicker_action_text_to_speech;
    public static final int obaudiopicker_loading_ad = R.string.obaudiopicker_loading_ad;
    public static final int obaudiopicker_toolbar_title = R.string.obaudiopicker_toolbar_title;
}

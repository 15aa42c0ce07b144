/*
 * Re-exports string resource ids from the app's generated R.string class under the same names, for
 * the audio picker code. Each field is only the resource id; the text is looked up at run time
 * through a Context.
 */
package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The audio picker module's string resources, as its screens name them.
 */
public class AudioPickerStrings {
    /**
     * These hold resource ids, not text: pass them to getString or setText(int), never show them
     * as numbers.
     */
    public static final int obaudiopicker_action_Recording = R.string.obaudiopicker_action_Recording;
    public static final int obaudiopicker_action_music = R.string.obaudiopicker_action_music;
    public static final int obaudiopicker_action_my_downloads = R.string.obaudiopicker_action_my_downloads;
    public static final int obaudiopicker_action_my_music = R.string.obaudiopicker_action_my_music;
    public static final int obaudiopicker_action_sound = R.string.obaudiopicker_action_sound;
    public static final int obaudiopicker_action_text_to_speech = R.string.obaudiopicker_action_text_to_speech;
    /**
     * A changed or deleted string in the resources breaks this line at build time, not at run
     * time.
     */
    public static final int obaudiopicker_loading_ad = R.string.obaudiopicker_loading_ad;
    public static final int obaudiopicker_toolbar_title = R.string.obaudiopicker_toolbar_title;
    public static final int obaudiopicker_info_audio_picker = R.string.obaudiopicker_info_audio_picker;
    public static final int obaudiopicker_err_select_file = R.string.obaudiopicker_err_select_file;
    public static final int obaudiopicker_cancel = R.string.obaudiopicker_cancel;
    public static final int obaudiopicker_go_to_setting = R.string.obaudiopicker_go_to_setting;
    public static final int obaudiopicker_need_permission = R.string.obaudiopicker_need_permission;
    public static final int obaudiopicker_permission_msg = R.string.obaudiopicker_permission_msg;
}

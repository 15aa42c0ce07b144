package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The audio picker module's layout resources, as its screens name them.
 */
public class AudioPickerLayouts {
    public static final int obaudiopicker_activity_audio_picker_main = R.layout.obaudiopicker_activity_audio_picker_main;
    public static final int obaudiopicker_activity_base = R.layout.obaudiopicker_activity_base;
    public static final int obaudiopicker_layout_mymusic_fragment = R.layout.obaudiopicker_layout_mymusic_fragment;
}

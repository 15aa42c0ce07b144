/*
 * Holds the same int id as each R.string field under a module-side name, so module code can pass
 * these constants anywhere a string resource id is expected, such as getString. No text is stored
 * here; the values change whenever the app's R class is regenerated.
 */
package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The stock video module's string resources, as its screens name them.
 */
public class StringRes {
    public static final int app_name = R.string.app_name;
    public static final int application = R.string.application;
    public static final int loading_ad = R.string.loading_ad;
    public static final int obstockvideo_err_error_list = R.string.obstockvideo_err_error_list;
    public static final int obstockvideo_err_error_video_not_play = R.string.obstockvideo_err_error_video_not_play;
    public static final int obstockvideo_err_no_internet = R.string.obstockvideo_err_no_internet;
    public static final int obstockvideo_learn_more_info_dailog = R.string.obstockvideo_learn_more_info_dailog;
    public static final int obstockvideo_unlimited_note_txt = R.string.obstockvideo_unlimited_note_txt;
    public static final int obstockvideo_unlimited_warn_txt = R.string.obstockvideo_unlimited_warn_txt;
}

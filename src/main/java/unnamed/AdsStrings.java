package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * String resource ids of the in-house ads module.
 */
public final class AdsStrings {
    public static final int plateform_id = R.string.plateform_id;
    public static final int category_app_id = R.string.category_app_id;
    public static final int category_game_id = R.string.category_game_id;
}

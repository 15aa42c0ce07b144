/*
 * Constants that copy the ads module's layout ids from the app's R class; each holds the same int
 * as the R.layout field of the same name.
 */
package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * Layout resource ids of the in-house ads module.
 */
public final class LayoutRes2 {
    public static final int ob_ads_activity_main = R.layout.ob_ads_activity_main;
    public static final int ob_ads_fragment_apps = R.layout.ob_ads_fragment_apps;
    public static final int ob_ads_card_vertical_item = R.layout.ob_ads_card_vertical_item;
    public static final int ob_ads_card_horizontal_item = R.layout.ob_ads_card_horizontal_item;
    public static final int ob_ads_card_slider_item = R.layout.ob_ads_card_slider_item;
}

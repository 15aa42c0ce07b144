/*
 * Constants that copy the stock video module's layout ids from the app's R class, so its screens
 * refer to them through one class.
 */
package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The stock video module's layout resources, as its screens name them.
 */
public class LayoutRes {
    /**
     * Each value equals the R.layout field of the same name, so a renamed layout file needs the
     * matching field here.
     */
    public static final int activity_ob_stock_vid_preview = R.layout.activity_ob_stock_vid_preview;
    public static final int fragment_ob_stock_vid_list = R.layout.fragment_ob_stock_vid_list;
    public static final int ob_stock_video_layout_upgrade_dialog = R.layout.ob_stock_video_layout_upgrade_dialog;
    public static final int ob_stock_vid_card_video = R.layout.ob_stock_vid_card_video;
    public static final int ob_stock_vid_card_tag = R.layout.ob_stock_vid_card_tag;
    public static final int ob_stock_vid_card_loading = R.layout.ob_stock_vid_card_loading;
}

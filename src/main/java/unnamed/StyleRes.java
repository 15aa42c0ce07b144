package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The stock video module's style resources.
 */
public class StyleRes {
    public static final int obStockVidAppCompatAlertDialogStyle = R.style.obStockVidAppCompatAlertDialogStyle;
}

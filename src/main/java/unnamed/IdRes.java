/*
 * Collects R.id values used by the stock video module's screens, such as its list, search, error
 * and player views, as constants of a single class. Each field copies the resource id of the same
 * name, so a layout these screens inflate must declare that id. Otherwise findViewById returns
 * null.
 */
package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The stock video module's id resources, as its screens name them.
 */
public class IdRes {
    /**
     * The value comes from the app's R class, so renaming an id in a layout means changing the
     * matching line here.
     */
    public static final int bannerAdView = R.id.bannerAdView;
    public static final int btnBack = R.id.btnBack;
    public static final int btnBottomTop = R.id.btnBottomTop;
    public static final int btnCloseDialog = R.id.btnCloseDialog;
    public static final int btnGo = R.id.btnGo;
    public static final int btnInfo = R.id.btnInfo;
    public static final int btnSetBackground = R.id.btnSetBackground;
    public static final int btnUpgradeNow = R.id.btnUpgradeNow;
    public static final int edtSearchImage = R.id.edtSearchImage;
    public static final int emptyView = R.id.emptyView;
    public static final int errorProgressBar = R.id.errorProgressBar;
    public static final int errorView = R.id.errorView;
    public static final int exo_player_view = R.id.exo_player_view;
    public static final int labelError = R.id.labelError;
    public static final int progressBar = R.id.progressBar;
    public static final int stockImageList = R.id.stockImageList;
    public static final int stockStickTagList = R.id.stockStickTagList;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int tagList = R.id.tagList;
    public static final int txtBy = R.id.txtBy;
    public static final int txtNote = R.id.txtNote;
    public static final int txtSource = R.id.txtSource;
    public static final int txtWarn = R.id.txtWarn;
    public static final int imgStockVideo = R.id.imgStockVideo;
    public static final int txtDuration = R.id.txtDuration;
    public static final int txtTag = R.id.txtTag;
}

/*
 * Re-exports view id values from the app's generated R.id class under the same names, so the audio
 * picker code reads them from one class. Each field is a compile-time copy of the R.id value it
 * names and carries no logic.
 */
package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The audio picker module's id resources, as its screens name them.
 */
public class AudioPickerIds {
    /**
     * Each value comes from R.id at build time, so removing or renaming the matching id in the
     * layouts stops this class from compiling.
     */
    public static final int bannerAdView = R.id.bannerAdView;
    public static final int btnBack = R.id.btnBack;
    public static final int btnMoreApp = R.id.btnMoreApp;
    public static final int layoutFHostFragment = R.id.layoutFHostFragment;
    public static final int tabLayout = R.id.tabLayout;
    public static final int toolBar = R.id.toolBar;
    public static final int txtToolBarTitle = R.id.txtToolBarTitle;
    public static final int viewpager = R.id.viewpager;
    /**
     * The capitalised names are kept exactly as the R.id entries spell them.
     */
    public static final int RecyclerMyMusic = R.id.RecyclerMyMusic;
    public static final int txtMusicDownload = R.id.txtMusicDownload;
    public static final int PickMusicOtherApp = R.id.PickMusicOtherApp;
    public static final int layoutEmptyView = R.id.layoutEmptyView;
    public static final int layoutPermission = R.id.layoutPermission;
    public static final int layoutNone = R.id.layoutNone;
    public static final int layoutRemoveOriginalSound = R.id.layoutRemoveOriginalSound;
    public static final int txtBottomPanel = R.id.txtBottomPanel;
    public static final int laySearch = R.id.laySearch;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int btn_clear = R.id.btn_clear;
    public static final int imgViewMusic = R.id.imgViewMusic;
    public static final int searchTemplate = R.id.searchTemplate;
}

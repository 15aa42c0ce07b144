package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The audio picker module's id resources, as its screens name them.
 */
public class AudioPickerIds {
    public static final int bannerAdView = R.id.bannerAdView;
    public static final int btnBack = R.id.btnBack;
    public static final int btnMoreApp = R.id.btnMoreApp;
    public static final int layoutFHostFragment = R.id.layoutFHostFragment;
    public static final int tabLayout = R.id.tabLayout;
    public static final int toolBar = R.id.toolBar;
    public static final int txtToolBarTitle = R.id.txtToolBarTitle;
    public static final int viewpager = R.id.viewpager;
}

package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * Colour resource ids of the in-house ads module.
 */
public final class ColorRes {
    public static final int obAdsColorStart = R.color.obAdsColorStart;
    public static final int obAdsColorEnd = R.color.obAdsColorEnd;
    public static final int colorAccent = R.color.colorAccent;
    public static final int textColor = R.color.textColor;
}

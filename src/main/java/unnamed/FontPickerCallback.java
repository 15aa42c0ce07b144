/*
 * Reacts to a font picked in FontListFragment's list by storing it on the fragment. The font is
 * returned at once, unless the user lacks the full version and is online; then ObFontMainActivity
 * shows an ad first.
 */
package unnamed;

import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

public class FontPickerCallback implements FontFamilyAdapter.FontLongClickListener {
    public final FontListFragment fragment;

    public FontPickerCallback(FontListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int position, Object item) {
        
        fragment.selectedFont = (FontItem) item;
        if (fragment.selectedFont != null ) {
            // Counts as full when the purchase flag is set or ads on font preview are switched
            // off.
            boolean isFullVersion =  FontManager.getInstance().isPurchased || !FontManager.getInstance().showAdsOnPreviewFont.booleanValue();
            if (!isFullVersion && NetworkUtils.isNetworkAvailable( fragment.activity) && fragment.isAdded()) {
                ErrorHandler.logTrace();

                ((ObFontMainActivity) fragment.activity).showAdAndPerformAction(1);
            } else {
                ErrorHandler.logTrace();
                fragment.returnSelectedFont(fragment.selectedFont);
            }
        } else ErrorHandler.logTrace();
    }

   
}

/*
 * Only the onItemClick overload that takes a position and an object acts; the other callbacks do
 * nothing. A DesignData item is stored as the owner's selectedJsonListObj. Then, while the owner's
 * activity is alive and the fragment is added, the tap leads to either showItemClickAd or
 * gotoEditScreen.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class TemplateItemClickListener implements ItemClickListener4 {
    public final SearchResultFragment owner;

    public TemplateItemClickListener(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View row, int position) {

    }

    @Override
    public void onItemChecked(int position, Boolean data) {

    }

    @Override
    public void onItemClick(int position) {

    }
    @Override
    @SuppressLint("LongLogTag")
    public void onItemClick(int position, Object designData) {
        try {
            if (designData != null && designData instanceof DesignData) {
                designData.toString();
                DesignData designData2 = (DesignData) designData;
                this.owner.selectedJsonListObj = designData2;
                if (AppUtils.isContextAlive(this.owner.activity) && this.owner.isAdded()) {
                    // showItemClickAd runs when isFree is nonzero, ad-free is purchased,
                    // freeSampleList is null, or the list holds the design's json id. Only a
                    // design with isFree 0 that is outside the sample list goes straight to
                    // gotoEditScreen.
                    if (designData2.getIsFree().intValue() != 0 || PrefsManager.getInstance().isPurchasedAdFree() || this.owner.freeSampleList == null || this.owner.freeSampleList.contains(designData2.getJsonId())) {
                        this.owner.showItemClickAd();
                    } else {
                        this.owner.gotoEditScreen();
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, String albumId) {

    }
}

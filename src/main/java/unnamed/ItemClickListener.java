package unnamed;

import android.view.View;

import com.ui.fragment.DailySuggestionResultFragment;

/**
 * Template taps of the daily suggestion list. Free, unlocked or rewarded templates go through the
 * interstitial to the editor; a locked pro template offers the purchase dialog with its preview.
 */
public class ItemClickListener implements ItemClickListener4 {

    public final DailySuggestionResultFragment owner;

    public ItemClickListener(DailySuggestionResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, Object item) {
        try {
            if (item instanceof DesignData) {
                DesignData template = (DesignData) item;
                owner.selectedJsonListObj = template;
                if (AppUtils.isContextAlive(owner.activity) && owner.isAdded()) {
                    boolean locked = owner.bgImageAdapterNEW != null && owner.bgImageAdapterNEW.isLocked(template);
                    if (!locked || owner.freeSampleList.contains(template.getJsonId())) {
                        owner.showItemClickAd();
                    } else {
                        owner.showPurchaseDialog(template.getSampleImg());
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(int position, String name) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }
}

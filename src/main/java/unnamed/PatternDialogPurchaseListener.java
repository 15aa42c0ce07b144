package unnamed;

import android.content.Intent;
import android.view.View;

import com.ui.activity.BaseFragmentActivity;

/**
 * Purchase button of the pattern unlock dialog: drops any pending rewarded ad, dismisses the
 * dialog and opens the purchase screen (screen 4 of BaseFragmentActivity).
 */
public class PatternDialogPurchaseListener implements View.OnClickListener {
    public final PatternListFragment fragment;

    public PatternDialogPurchaseListener(PatternListFragment patternListFragment) {
        fragment = patternListFragment;
    }

    @Override
    public void onClick(View view) {
        AdManager2.getInstance().cancelPendingRewardedAd();
        if (fragment.retryDialog != null) {
            fragment.retryDialog.dismiss();
        }
        if (AppUtils.isContextAlive(fragment.activity)) {
            Intent intent = new Intent(fragment.activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            fragment.startActivity(intent);
        }
    }
}

package unnamed;

import android.view.View;

/**
 * Close button of the pattern unlock dialog: drops any pending rewarded ad, then dismisses the
 * dialog.
 */
public class PatternDialogCloseListener implements View.OnClickListener {
    public final PatternListFragment fragment;

    public PatternDialogCloseListener(PatternListFragment patternListFragment) {
        fragment = patternListFragment;
    }

    @Override
    public void onClick(View view) {
        AdManager2.getInstance().cancelPendingRewardedAd();
        if (fragment.retryDialog != null) {
            fragment.retryDialog.dismiss();
        }
    }
}

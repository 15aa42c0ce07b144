package unnamed;

import android.view.View;

import com.ui.activity.EditActivity;

/**
 * Close button of EditActivity's purchase dialog: dismisses it and stops a rewarded ad load the
 * user no longer waits for.
 */
public class CloseClickListener3 implements View.OnClickListener {

    public final EditActivity activity;

    public CloseClickListener3(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.rewardRetryProgress != null) {
            activity.rewardRetryProgress.setVisibility(View.GONE);
        }
        AdManager2.getInstance().cancelPendingRewardedAd();
        if (activity.purchaseDialog != null && activity.purchaseDialog.isShowing()) {
            activity.purchaseDialog.dismiss();
        }
    }
}

/*
 * A click runs two independent steps: it closes the purchase dialog if one is on screen, then,
 * only while the activity is alive, starts the purchase screen. The dialog is read from the
 * activity's own field each time.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;

/**
 * Purchase button of EditActivity's purchase dialog: closes it and opens the purchase screen
 * (BaseFragmentActivity, screen 4).
 */
public class PurchaseClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public PurchaseClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A dialog that was never built is null, and one already closed is skipped.
        if (activity.purchaseDialog != null && activity.purchaseDialog.isShowing()) {
            activity.purchaseDialog.dismiss();
        }
        // If AppUtils.isContextAlive reports the activity gone, nothing is started.
        if (AppUtils.isContextAlive(activity)) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            activity.startActivity(intent);
        }
    }
}

package unnamed;

import android.content.Intent;
import android.view.View;

import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.PreviewActivity;

/**
 * Purchase button of the preview's unlock dialog: closes the dialog and opens the purchase screen
 * (BaseFragmentActivity screen 4).
 */
public class PurchaseButtonListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public PurchaseButtonListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.purchaseDialog != null) {
            activity.purchaseDialog.dismiss();
        }
        if (AppUtils.isContextAlive(activity)) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            activity.startActivity(intent);
        }
    }
}

package unnamed;

import android.view.View;

import com.ui.activity.CreateYourPostActivity;

/**
 * Cancel of the account selection dialog: the selection stays as it was.
 */
public class CancelAccountsListener implements View.OnClickListener {
    public final CreateYourPostActivity activity;

    public CancelAccountsListener(CreateYourPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.accountDialog != null) {
            activity.accountDialog.dismiss();
        }
    }
}

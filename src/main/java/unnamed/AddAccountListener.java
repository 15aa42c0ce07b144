package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.CreateYourPostActivity;

/**
 * "Add" of the no-accounts dialog opens the accounts screen (BaseFragmentActivity case 21,
 * AddAccountFragment); back on the post screen, the account strip offers the new accounts.
 */
public class AddAccountListener implements DialogButtonListener {
    public final CreateYourPostActivity activity;

    public AddAccountListener(CreateYourPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE && AppUtils.isContextAlive(activity)) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 21);
            activity.startActivity(intent);
        }
    }
}

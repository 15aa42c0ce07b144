package unnamed;

import android.view.View;

/**
 * OK of the Twitter account dialog: stores the checked candidate and reloads the list.
 */
public class TwitterDialogOkListener implements View.OnClickListener {
    public final AddAccountFragment fragment;

    public TwitterDialogOkListener(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        fragment.saveSelectedAccounts(fragment.profileDetails);
    }
}

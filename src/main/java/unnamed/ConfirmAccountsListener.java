/*
 * Rebuilds the post's account selection from the checked entries of the dialog's list, then
 * refreshes the account strip and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.ui.activity.CreateYourPostActivity;

import java.util.ArrayList;

/**
 * OK of the account selection dialog: the checked accounts become the selection, followed by the
 * "-1" add card that the strip shows last.
 */
public class ConfirmAccountsListener implements View.OnClickListener {
    public final CreateYourPostActivity activity;
    public final ArrayList<ProfileDetail> accounts;

    public ConfirmAccountsListener(CreateYourPostActivity activity, ArrayList<ProfileDetail> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public void onClick(View view) {
        // Both lists are rebuilt from scratch, so an account unchecked in the dialog is dropped.
        activity.selectedAccounts.clear();
        activity.selectedAccountIds.clear();
        for (ProfileDetail account : accounts) {
            // getChecked gives a Boolean that may be null, and null counts as unchecked.
            if (account.getChecked() != null && account.getChecked()) {
                activity.selectedAccounts.add(account);
                activity.selectedAccountIds.add(account.getId());
            }
        }
        // The "-1" card is appended after the loop, so it is last even when nothing is checked. It
        // goes into selectedAccounts only, not selectedAccountIds.
        activity.selectedAccounts.add(new ProfileDetail("-1"));
        if (activity.accountAdapter != null) {
            activity.accountAdapter.notifyDataSetChanged();
        }
        if (activity.accountDialog != null) {
            activity.accountDialog.dismiss();
        }
    }
}

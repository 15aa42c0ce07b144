package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * "Continue" of the business-profile dialog: stores the accounts it was given and closes the
 * dialog. With no accounts the dialog stays open.
 */
public class ContinueShareListener implements View.OnClickListener {
    public final AddAccountFragment fragment;
    public final ArrayList<ProfileDetail> accounts;

    public ContinueShareListener(AddAccountFragment fragment, ArrayList<ProfileDetail> accounts) {
        this.fragment = fragment;
        this.accounts = accounts;
    }

    @Override
    public void onClick(View view) {
        if (accounts != null && accounts.size() > 0) {
            fragment.saveSelectedAccounts(accounts);
            if (fragment.dialog != null) {
                fragment.dialog.dismiss();
            }
        }
    }
}

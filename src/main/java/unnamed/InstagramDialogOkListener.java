package unnamed;

import android.view.View;

/**
 * OK of the Instagram account dialog: stores the checked candidate and reloads the list.
 */
public class InstagramDialogOkListener implements View.OnClickListener {
    public final AddAccountFragment fragment;

    public InstagramDialogOkListener(AddAccountFragment fragment) {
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

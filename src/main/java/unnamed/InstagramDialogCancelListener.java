package unnamed;

import android.view.View;

/**
 * Cancel of the Instagram account dialog: drops the candidate so a later save can't pick it up.
 */
public class InstagramDialogCancelListener implements View.OnClickListener {
    public final AddAccountFragment fragment;

    public InstagramDialogCancelListener(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.profileDetails.clear();
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
    }
}

package unnamed;

import android.view.View;

/**
 * Cancel of the Twitter account dialog: drops the candidate so a later save can't pick it up.
 */
public class TwitterDialogCancelListener implements View.OnClickListener {
    public final AddAccountFragment fragment;

    public TwitterDialogCancelListener(AddAccountFragment fragment) {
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

/*
 * Click handler that closes the credit dialog of an AudioPickerPreviewDialog, and does nothing
 * while that dialog is null.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final AudioPickerPreviewDialog dialogFragment;

    public DismissDialogListener(AudioPickerPreviewDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(View v) {
        // The field is read at click time, so a dialog created after this listener was built still
        // gets dismissed.
        AlertDialog alertDialog = this.dialogFragment.creditDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

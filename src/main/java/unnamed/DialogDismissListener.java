/*
 * Closes the dialog held by a copy fragment when the attached view is clicked, and does nothing if
 * that fragment has no dialog yet.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final CopyFragment dialogHolder;

    public DialogDismissListener(CopyFragment copyFragment) {
        this.dialogHolder = copyFragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog alertDialog = this.dialogHolder.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

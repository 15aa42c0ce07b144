/*
 * Closes the owner's AlertDialog on click and does nothing if no dialog exists.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

public class DialogDismissListener2 implements View.OnClickListener {

    public final DownloadEditorDialog owner;

    public DialogDismissListener2(DownloadEditorDialog downloadEditorDialog) {
        owner = downloadEditorDialog;
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so a dialog created after this listener still gets dismissed.
        AlertDialog alertDialog = owner.alertDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

/*
 * Closes the resolution dialog from its close button, without compressing and without changing any
 * of the fragment's settings.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * The close button of the resolution dialog: closes it without compressing.
 */
public class CompressDialogCloseListener implements View.OnClickListener {
    public final CompressVideoFragment fragment;
    public final AlertDialog dialog;

    public CompressDialogCloseListener(CompressVideoFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The null and isShowing checks make a second tap, or a tap on a dialog already closed, do
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Closes the suggestion info dialog on back, handling the key itself instead of leaving it to the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the suggestion information dialog; every key is consumed while it is open.
 */
public class InfoDialogKeyListener implements DialogInterface.OnKeyListener {

    public final PostPreviewAdapter adapter;
    public final Dialog dialog;

    public InfoDialogKeyListener(PostPreviewAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
        }
        // Returning true for every key also consumes the back ACTION_DOWN, so the dialog's own
        // back handling never runs. Only the ACTION_UP branch closes it.
        return true;
    }
}

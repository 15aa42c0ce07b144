package unnamed;

import android.content.DialogInterface;

/**
 * Told which button of a dialog built by a BaseDialogFragment was pressed: which is one of the
 * DialogInterface.BUTTON_* codes, or a list index for option dialogs; data is what the dialog
 * hands on with it.
 */
public interface DialogButtonListener {
    void onDialogClick(DialogInterface dialog, int which, Object data);
}

package unnamed;

import android.content.DialogInterface;

/**
 * For alerts with only an Ok button: the button closes the alert and nothing else is to be done.
 */
public final class DialogDismissListener4 implements DialogButtonListener {
    public static final DialogDismissListener4 DEFAULT_LISTENER = new DialogDismissListener4();

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
    }
}

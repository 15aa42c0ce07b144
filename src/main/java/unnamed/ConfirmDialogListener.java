/*
 * When the dialog reports the positive button (-1, DialogInterface.BUTTON_POSITIVE), sets the
 * shared font confirmation flag to true, commits it, then calls back the owning fragment. Every
 * other button value does nothing.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Stores the font confirmation flag when the positive button is pressed.
 */
public class ConfirmDialogListener implements ConfirmationClickListener {
    public final ConfirmDialogFragment dialogFragment;

    public ConfirmDialogListener(ConfirmDialogFragment confirmDialogFragment) {
        dialogFragment = confirmDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, Object obj) {
        if (i == -1) {
            FontPreferences preferences = FontPreferences.getInstance();
            Boolean bool = Boolean.TRUE;
            String message = "KeyIsShowConfirmation changed to: " + bool;
            ErrorUtils.log();
            preferences.editor.putBoolean("ob_font_is_confirmation", true);
            // commit writes synchronously, so the flag is stored before onConfirmed runs.
            preferences.editor.commit();
            dialogFragment.onConfirmed();
        }
    }
}

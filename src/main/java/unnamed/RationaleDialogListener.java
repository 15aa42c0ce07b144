package unnamed;

import android.content.DialogInterface;

/**
 * Only the positive button (which == -1, DialogInterface.BUTTON_POSITIVE) is acted on. It cancels
 * the dialog and then asks the owning fragment to open the app settings; other buttons are
 * ignored.
 */
public class RationaleDialogListener implements DialogButtonListener {

    public final AudioRecorderFragment owner;

    public RationaleDialogListener(AudioRecorderFragment deprecatedAudioRecorderFragment) {
        this.owner = deprecatedAudioRecorderFragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object args) {
        if (which == -1) {
            dialog.cancel();
            owner.openAppSettings();
        }
    }
}

/*
 * Dialog button handler for the positive button. It cancels the dialog and then, if the fragment's
 * activity is still alive, opens this app's details page in system settings from the fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

public class PermissionDialogListener2  implements DialogButtonListener {

    public final BackgroundVideoFragment fragment;
    public PermissionDialogListener2(BackgroundVideoFragment customVideoFragment) {
        fragment = customVideoFragment;
    }

    @Override
    public void onDialogClick(@Nullable DialogInterface dialog, int which, @Nullable Object additionalData) {
        // -1 is DialogInterface.BUTTON_POSITIVE; other buttons do nothing.
        if (which == -1) {
            dialog.cancel();
            if (AppUtils.isContextAlive(fragment.activity)) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", this.fragment.activity.getPackageName(), null);
                intent.setData(uri);
                // The result comes back to the fragment's onActivityResult with request code 123.
                this.fragment.startActivityForResult(intent, 123);
            }
        }
    }
}

package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Listener of the "Need Permissions" dialog. Negative only closes it. Positive closes it and opens
 * this app's page in the system settings with request code 123, so that the host checks the
 * permissions again when it comes back. A fragment host gets the result itself.
 */
public class SettingsDialogListener implements DialogButtonListener {
    public final Activity activity;
    public final Fragment fragment;

    public SettingsDialogListener(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public SettingsDialogListener(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_POSITIVE) {
            if (dialog != null) {
                dialog.cancel();
            }
        }
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        Activity host = fragment != null ? fragment.getActivity() : activity;
        if (!AppUtils.isContextAlive(host)) {
            return;
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", host.getPackageName(), null));
        if (fragment != null) {
            if (fragment.isAdded()) {
                fragment.startActivityForResult(intent, 123);
            }
        } else {
            host.startActivityForResult(intent, 123);
        }
    }
}

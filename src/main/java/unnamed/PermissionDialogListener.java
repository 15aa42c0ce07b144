package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Buttons of MyMusicFragment's "permission needed" dialog: "go to settings" opens the app's
 * settings screen for requestCode, whose return asks for the permission again; cancel closes.
 */
public class PermissionDialogListener implements DialogButtonListener {
    public final MyMusicFragment fragment;
    public final int requestCode;

    public PermissionDialogListener(MyMusicFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.activity != null && fragment.isAdded()) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", fragment.activity.getPackageName(), null));
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}

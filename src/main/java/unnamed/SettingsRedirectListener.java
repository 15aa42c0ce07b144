package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles a permission dialog for MergeFragment. The negative button (-2) only cancels the dialog.
 * The positive button (-1) cancels it and, while the host activity is alive, opens the system
 * details page for this app with request code 123. Other buttons do nothing.
 */
public class SettingsRedirectListener implements DialogButtonListener {

    public final MergeFragment activity;

    public SettingsRedirectListener(MergeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object args) {
        switch (which) {
            case -2:
                if (dialog != null) {
                    dialog.cancel();
                    break;
                }
                break;

            case -1:
                MergeFragment contextWeakReference;
                if (dialog != null) {
                    dialog.cancel();
                }
                contextWeakReference = this.activity;
                // The intent is started only when AppUtils.isContextAlive accepts the fragment's
                // activity, since that activity supplies the package name.
                if (AppUtils.isContextAlive(contextWeakReference.activity)) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // A package: URI built from this app's package name makes the details screen
                    // open for this app itself.
                    Uri fromParts = Uri.fromParts("package", contextWeakReference.activity.getPackageName(), null);
                    Intent dataIntent = intent.setData(fromParts);
                    // Request code 123 identifies this return when the result comes back.
                    contextWeakReference.startActivityForResult(dataIntent,
                            123);
                    break;
                }
                break;
        }
    }
}

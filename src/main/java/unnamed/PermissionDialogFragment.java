/*
 * Dialog fragment that builds a non-cancelable alert from its arguments. On the positive button,
 * it opens the system app-details settings screen for the activity held by its listener.
 * createDialog reads the TITLE, MSG, OK, CANCEL and NEUTRAL arguments into the fields and adds a
 * button only for each non-empty label. It uses a Material builder or a platform AlertDialog, as
 * AppConfig2 chooses, and this fragment is every button's click listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class PermissionDialogFragment extends BaseDialogFragment2 {

    /**
     * Default values until createDialog overwrites each one from the arguments bundle.
     */
    public String title = "";
    public String message = "";
    public String okText = ""; //positive
    public String cancelText = ""; //negative
    public String neutralText = "";  //neutral

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener comes from the base class; with none set, clicks do nothing beyond the
        // dialog's own dismissal.
        final DialogListener dialogListener = listener;
        if (dialogListener != null) {
            // The listener must be a DialogResultHolder, or this cast throws ClassCastException.
            DialogResultHolder holder = (DialogResultHolder) dialogListener;

            // The neutral button has no case here, so its click only closes the dialog.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    // Open the app's system settings page
                    ObCShapeMainActivity activity = holder.activity;
                    try {
                        // Settings opens only when ActivityUtils accepts the activity; any failure
                        // while starting it is printed and ignored.
                        if (ActivityUtils.isActivityValid(activity)) {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            // The settings result returns to the activity with request code 123.
                            activity.startActivityForResult(intent, 123);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    break;
            }
        }
    }

    @Override
    public Dialog createDialog(@Nullable Context context) {
        // Stays null when the fragment has no arguments.
        Dialog dialog = null;

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
            message = args.getString("MSG");
            okText = args.getString("OK");
            cancelText = args.getString("CANCEL");
            neutralText = args.getString("NEUTRAL");


            if (AppConfig2.getInstance().useMaterialDialog) {
                // On API 21 and above, the Material builder gets the app's alert theme overlay.
                MaterialAlertDialogBuilder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                        new MaterialAlertDialogBuilder(context, ThemeRes.ObCSThemeOverlay_App_MaterialAlertDialog) :
                        new MaterialAlertDialogBuilder(context);

                builder.setTitle(title);

                builder.setMessage(message);

                // Not cancelable, so the back key does not close the dialog; only the buttons do.
                builder.setCancelable(false);

                // A button is added only when its label is non-empty, so blank labels leave that
                // button out.
                if (0 != okText.length()) {
                    builder.setPositiveButton(okText, this);
                }


                if (0 != cancelText.length()) {
                    builder.setNegativeButton(cancelText, this);
                }

                if (0 != neutralText.length()) {
                    builder.setNeutralButton(neutralText, this);
                }

                builder.create();
                builder.setCancelable(false);
                // show() builds and displays the dialog, so this branch returns one that is
                // already showing, unlike the platform branch.
                dialog = builder.show();

            } else {
                AlertDialog.Builder builder;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Uses the platform Material light alert theme on API 21 and above.
                    builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(context);
                }

                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);

                if (0 != okText.length()) {
                    builder.setPositiveButton(okText, this);
                }

                if (0 != cancelText.length()) {
                    builder.setNegativeButton(cancelText, this);
                }

                if (0 != neutralText.length()) {
                    builder.setNeutralButton(neutralText, this);
                }

                dialog = builder.create();
                // Touches outside the dialog do not close it either.
                dialog.setCanceledOnTouchOutside(false);
            }
        }
        return dialog;
    }
}

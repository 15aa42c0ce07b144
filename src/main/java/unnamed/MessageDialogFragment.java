/*
 * Alert dialog fragment with a title, a message and up to three buttons. newInstance packs the
 * texts into arguments under fixed keys. createDialog reads them back and builds either a Material
 * dialog or a platform AlertDialog, depending on AdLauncher's isMaterialTheme flag. Button presses
 * return through onClick, which forwards them to the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.socialmediavideoadsmaker.R;

public class MessageDialogFragment extends BaseDialogFragment {
    public String title = "";
    public String message = "";
    public String okText = "";
    public String cancelText = "";
    public String neutralText = "";
    /**
     * The neutral text is always stored empty here, so dialogs made by this factory never get a
     * neutral button.
     */
    public static MessageDialogFragment newInstance(String title, String message, String okText, String cancelText) {
        MessageDialogFragment dialogWindowFragment = new MessageDialogFragment();
        Bundle f = Helpers.newBundleTwo("TITLE", title,"MSG",  message);
        f.putString("OK", okText);
        f.putString("CANCEL", cancelText);
        f.putString("NEUTRAL","");
        dialogWindowFragment.setArguments(f);
        return dialogWindowFragment;
    }

    /**
     * Passes the button code twice, once as the int and once boxed as the additional data. Nothing
     * happens when no listener is set.
     */
    public void onClick(DialogInterface dialog, int which) {
        Integer iWhich = Integer.valueOf(which);
        if (this.listener != null) {
            this.listener.onDialogClick(dialog, which, iWhich);
        }
    }

    public Dialog createDialog(Context activity) {
        Bundle arg = getArguments();
        // Stays null when the fragment has no arguments, so the method then returns null instead
        // of a dialog.
        AlertDialog dialog = null;
        if (arg != null) {
            title = arg.getString("TITLE");
            message = arg.getString("MSG");
            okText = arg.getString("OK");
            cancelText = arg.getString("CANCEL");
            neutralText = arg.getString("NEUTRAL");
            if (AdLauncher.getInstance().isMaterialTheme) {
                MaterialAlertDialogBuilder builder = null;
                // From API 21 the Material builder applies the app's overlay style; lower levels
                // use the builder's default theme.
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new MaterialAlertDialogBuilder(activity, R.style.ObAudiopicker_ThemeOverlay_App_MaterialAlertDialog);
                } else {
                    builder = new MaterialAlertDialogBuilder(activity);
                }
                builder.setTitle(title);
                builder.setMessage(message);
                // The back key and outside taps cannot cancel the dialog, so the user closes it
                // with a button.
                builder.setCancelable(false);
                // A button is added only when its text is non-empty, so an empty string leaves
                // that button out.
                if (okText.length() != 0) {
                    builder.setPositiveButton(okText, this);
                }

                if (cancelText.length() != 0) {
                    builder.setNegativeButton(cancelText, this);
                }
                if (neutralText.length() != 0) {
                    builder.setNeutralButton(neutralText, this);
                }
                builder.create();
                // show() both builds and displays the dialog, so this branch returns a dialog that
                // is already showing.
                Dialog alertDialog = builder.show();
                return alertDialog;
            } else {
                AlertDialog.Builder builder = null;
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                if (okText.length() != 0) {
                    builder.setPositiveButton(okText, this);
                }
                if (cancelText.length() != 0) {
                    builder.setNegativeButton(cancelText, this);
                }
                if (neutralText.length() != 0) {
                    builder.setNeutralButton(neutralText, this);
                }
                // Unlike the Material branch, this branch returns a dialog that has been created
                // but not yet shown.
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                return alertDialog;
            }
        }
        return dialog;
    }
}

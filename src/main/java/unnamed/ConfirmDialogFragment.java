package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.socialmediavideoadsmaker.R;

/**
 * The app's confirm dialog: a title, a message and up to three buttons (positive, negative,
 * neutral). An empty label leaves its button out. Every press goes to the listener with the
 * button code, which is handed on a second time, boxed, as the data.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    public static ConfirmDialogFragment newInstance(String title, CharSequence message, String okText) {
        return newInstance(title, message, okText, "", "");
    }

    public static ConfirmDialogFragment newInstance(String title, CharSequence message, String okText, String cancelText) {
        return newInstance(title, message, okText, cancelText, "");
    }

    /**
     * The texts go into the arguments bundle, so they survive the fragment being recreated.
     */
    public static ConfirmDialogFragment newInstance(String title, CharSequence message, String okText, String cancelText, String neutralText) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putCharSequence("MSG", message);
        args.putString("OK", okText);
        args.putString("CANCEL", cancelText);
        args.putString("NEUTRAL", neutralText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onDialogClick(dialog, which, Integer.valueOf(which));
        }
    }

    /**
     * Builds the dialog unshown; callers show it. Without arguments there is no dialog. The
     * dialog can be dismissed with Back only while the fragment is cancelable (setCancelable),
     * and never by a touch outside it.
     */
    @Override
    public Dialog createDialog(Context context) {
        Bundle args = getArguments();
        if (args == null || context == null) {
            return null;
        }
        String title = args.getString("TITLE", "");
        CharSequence message = args.getCharSequence("MSG", "");
        String okText = args.getString("OK", "");
        String cancelText = args.getString("CANCEL", "");
        String neutralText = args.getString("NEUTRAL", "");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog);
        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(isCancelable());
        if (okText != null && okText.length() != 0) {
            builder.setPositiveButton(okText, this);
        }
        if (cancelText != null && cancelText.length() != 0) {
            builder.setNegativeButton(cancelText, this);
        }
        if (neutralText != null && neutralText.length() != 0) {
            builder.setNeutralButton(neutralText, this);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

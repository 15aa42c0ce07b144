package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

/**
 * List dialog of options that may be styled text (a "PRO" mark), with a Cancel button. Arguments:
 * stockOptions, title, cancelable, isDefaultDialog (the app's dialog style, else the context's
 * own) and checkedItem (-1 a plain list, else a single-choice list with that item checked).
 * A pick or Cancel goes to listener and closes the dialog.
 */
public class OptionsDialogFragment2 extends BaseDialogFragment {

    public ArrayList<?> options;

    @Override
    public Dialog createDialog(Context context) {
        return buildDialog(context);
    }

    /**
     * Built, not shown; null without options.
     */
    public Dialog buildDialog(Context context) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        options = (ArrayList<?>) bundle.getSerializable("stockOptions");
        if (options == null || options.isEmpty()) {
            return null;
        }
        boolean isDefaultDialog = bundle.getBoolean("isDefaultDialog", true);
        int checkedItem = bundle.getInt("checkedItem", -1);
        MaterialAlertDialogBuilder builder = isDefaultDialog
                ? new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog)
                : new MaterialAlertDialogBuilder(context);
        builder.setTitle(bundle.getString("title"));
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) {
            Object option = options.get(i);
            items[i] = option instanceof CharSequence ? (CharSequence) option : String.valueOf(option);
        }
        if (checkedItem >= 0) {
            builder.setSingleChoiceItems(items, checkedItem, this);
        } else {
            builder.setItems(items, this);
        }
        builder.setNegativeButton("Cancel", this);
        builder.setCancelable(bundle.getBoolean("cancelable", true));
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener == null) {
            dialog.dismiss();
            return;
        }
        if (which >= 0 && options != null && which < options.size()) {
            listener.onDialogClick(dialog, which, options.get(which));
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener.onDialogClick(dialog, which, null);
        }
        // A single-choice list does not close by itself.
        dialog.dismiss();
    }
}

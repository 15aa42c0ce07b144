/*
 * Shows a Material list dialog of string options with a title and a Cancel button, and reports the
 * choice to a listener. newInstance stores the options, the title and the cancelable flag in the
 * arguments bundle. createDialog reads them back and builds the dialog, or returns null when there
 * are no arguments or no options. onClick turns an item index into its option string, or reports
 * Cancel with a null choice.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class OptionsDialogFragment extends BaseDialogFragment {

    public ArrayList<String> options;
    public String title;
    public boolean cancelable = true;

    public OptionsDialogFragment() {

    }

    public static OptionsDialogFragment newInstance(ArrayList<String> options, String title, boolean cancelable) {
        OptionsDialogFragment fragment = new OptionsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("stockOptions", options);
        args.putSerializable("title", title);
        args.putSerializable("cancelable", cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }


    @Override
    public Dialog createDialog(Context activity) {

        // use the Builder class for convenient dialog construction

        Bundle bundle = getArguments();
        if (bundle != null) {
            options = (ArrayList<String>) bundle.getSerializable("stockOptions");
            title = bundle.getString("title");
            cancelable = getArguments().getBoolean("cancelable");

            if (options != null && options.size() > 0) {
                MaterialAlertDialogBuilder builder;
                // The themed overlay is applied only on API 21 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog);
                } else {
                    builder = new MaterialAlertDialogBuilder(activity);
                }
                builder.setTitle(title);

                String items[] = new String[options.size()];
                for (int i = 0; i < options.size(); i++) {
                    items[i] = options.get(i);
                }

                builder.setItems(items, this);

                // Add the cancel button
                builder.setNegativeButton("Cancel", this);
                builder.setCancelable(cancelable);

                builder.create();
                // show() builds, displays and returns the dialog that the caller receives.
                return builder.show();
            }
        }
        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonClicked) {
        // Item taps give indices 0 to size-1, while the Cancel button gives
        // Dialog.BUTTON_NEGATIVE, a negative constant, so the two cases cannot overlap. Example:
        // with three options, index 2 reports the third string.
        if (buttonClicked > -1 && buttonClicked < options.size()) {     // an option was selected
            Object selected = options.get(buttonClicked);
            if (null != listener) {
                listener.onDialogClick(dialog, buttonClicked, selected);
            }
        } else if (buttonClicked == Dialog.BUTTON_NEGATIVE) {           // Cancel
            if (null != listener) {
                listener.onDialogClick(dialog, buttonClicked, null);
            }
        }
    }
}

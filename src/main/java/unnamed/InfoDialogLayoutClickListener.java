/*
 * Closes the suggestion info dialog when its container view is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A tap on the suggestion information dialog's container closes the dialog.
 */
public class InfoDialogLayoutClickListener implements View.OnClickListener {

    public final PostPreviewAdapter adapter;
    public final Dialog dialog;

    public InfoDialogLayoutClickListener(PostPreviewAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The null and isShowing checks make a second tap after dismissal do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

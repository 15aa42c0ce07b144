/*
 * Click handler that makes the given dialog cancelable when the view is clicked; it does not
 * dismiss the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public DialogCancelListener(PostPreviewAdapter postPreviewAdapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.setCancelable(true);
    }
}

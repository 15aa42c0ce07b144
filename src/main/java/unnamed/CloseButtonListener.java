package unnamed;

import android.view.View;

import com.ui.activity.PreviewActivity;

/**
 * Close button of the preview's unlock dialog: the dialog goes, the preview stays.
 */
public class CloseButtonListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public CloseButtonListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.purchaseDialog != null) {
            activity.purchaseDialog.dismiss();
        }
    }
}

package unnamed;

import android.content.DialogInterface;

import com.ui.activity.CreateYourPostActivity;

/**
 * OK of the schedule-window alert: the dialog closes itself; nothing was started, so any spinner
 * is closed too and the screen stays as it was.
 */
public class DismissAlertListener implements DialogButtonListener {
    public final CreateYourPostActivity activity;

    public DismissAlertListener(CreateYourPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        activity.dismissProgress();
    }
}

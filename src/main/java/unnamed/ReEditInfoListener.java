package unnamed;

import android.content.DialogInterface;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * The "You can re-edit the template in My Projects." notice after the resume-last-edit dialog was
 * declined: OK closes it while the main screen is alive.
 */
public class ReEditInfoListener implements DialogButtonListener {
    public final NEWBusinessCardMainActivity activity;

    public ReEditInfoListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE && dialog != null && AppUtils.isContextAlive(activity)) {
            dialog.dismiss();
        }
    }
}

package unnamed;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.ui.activity.CreateYourPostActivity;

/**
 * OK of the "posting to your accounts" info dialog: a ticked "don't show again" stores
 * is_post_to_account_dialog_show, then the list of accounts to post to by hand opens.
 */
public class DoNotShowListener implements View.OnClickListener {
    public final CreateYourPostActivity activity;
    public final CheckBox doNotShow;
    public final AlertDialog dialog;

    public DoNotShowListener(CreateYourPostActivity activity, CheckBox doNotShow, AlertDialog dialog) {
        this.activity = activity;
        this.doNotShow = doNotShow;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (doNotShow != null && doNotShow.isChecked()) {
            PrefsManager prefsManager = PrefsManager.getInstance();
            prefsManager.editor.putBoolean("is_post_to_account_dialog_show", true);
            prefsManager.editor.apply();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.showPostAccountList();
    }
}

/*
 * Base fragment that holds its host activity from attach until detach and owns a single horizontal
 * progress dialog. The dialog is built lazily by showDefaultProgressDialogWithoutHide, updated in
 * place on later calls, dismissed in onDestroy and dropped in onDetach.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment3 extends Fragment {
    public Activity activity;
    public ProgressDialog progressDialog;

    public void hideDefaultProgressBar() {
        ProgressDialog progressDialog2 = this.progressDialog;
        if (progressDialog2 != null) {
            // Progress is reset to 0 so that a dialog shown again starts empty.
            progressDialog2.setProgress(0);
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity2) {
        super.onAttach(activity2);
        // The SDK check stops this overload from recording the activity and notifying on API 23
        // and up, where the Context overload does both.
        if (Build.VERSION.SDK_INT < 23 && (activity2 instanceof Activity)) {
            this.activity = activity2;
            ErrorUtils.notifyAttached();
        }
    }

    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            ErrorUtils.notifyAttached();
        }
    }

    @Override
    public void onDestroy() {
        hideDefaultProgressBar();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // onDestroy has already dismissed the dialog; nulling it makes the next attach build a new
        // one.
        this.activity = null;
        this.progressDialog = null;
        super.onDetach();
    }

    /**
     * An empty string leaves the current title unchanged. A null string throws
     * NullPointerException, which the show method catches.
     */
    public final void setProgressTitle(String str) {
        if (this.progressDialog != null && !str.isEmpty()) {
            this.progressDialog.setTitle(str);
        }
    }

    public final void setProgressSubtitle(String str) {
        if (this.progressDialog != null && !str.isEmpty()) {
            this.progressDialog.setMessage(str);
        }
    }

    /**
     * Acts only when NetworkUtils.isConnected returns true. i is the progress out of a maximum of
     * 100, so 40 shows 40%. The dialog cannot be cancelled by the user, and any Throwable is
     * printed and swallowed.
     */
    public void showDefaultProgressDialogWithoutHide(String str, String str2, int i) {
        try {
            if (NetworkUtils.isConnected(this.activity)) {
                ProgressDialog progressDialog3 = this.progressDialog;
                if (progressDialog3 == null) {
                    this.progressDialog = new ProgressDialog(this.activity, FontPickerStyle.obFontPickerProgressDialog);
                    this.progressDialog.setProgressStyle(1);
                    setProgressSubtitle(str);
                    setProgressTitle(str2);
                    this.progressDialog.setMax(100);
                    this.progressDialog.setProgress(i);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                } else if (progressDialog3.isShowing()) {
                    setProgressSubtitle(str);
                    setProgressTitle(str2);
                    this.progressDialog.setProgress(i);
                } else if (!this.progressDialog.isShowing()) {
                    setProgressSubtitle(str);
                    setProgressTitle(str2);
                    this.progressDialog.setProgress(i);
                    this.progressDialog.show();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}

/*
 * Fragment that shows a blocking, non-cancelable spinner dialog over its host activity, and keeps
 * the host only when it is the tutorial video activity. The host reference is set on attach and
 * cleared on detach. The dialog is created once, shown again on later calls and dismissed when the
 * fragment is destroyed.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentTutorialVideoActivity;

public class ProgressDialogFragment extends Fragment {
    public BaseFragmentTutorialVideoActivity activity;
    public ProgressDialog progressDialog;

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Context overload below sets the field on every API level; this older callback only
        // sets it below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (activity instanceof BaseFragmentTutorialVideoActivity) {
                this.activity = (BaseFragmentTutorialVideoActivity) activity;
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragmentTutorialVideoActivity) {
            this.activity = (BaseFragmentTutorialVideoActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the fragment.
        if (progressDialog != null)

            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    public void showProgressBarWithoutHide() {
        // Does nothing unless the host is still alive; an existing hidden dialog is shown again
        // rather than rebuilt.
        if (AppUtils.isContextAlive(activity)) {
            if (null == progressDialog) {
                progressDialog = new ProgressDialog(activity, R.style.RoundedProgressDialog);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {

                progressDialog.show();
            }
        }
    }

}

package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.socialmediavideoadsmaker.R;

/**
 * Base of the app's fragments (BaseFragment2 and BaseFragment4 add to it).
 * activity and baseActivity are the host, set only between attach and detach and null otherwise
 * (baseActivity only when the host is a BaseActivity). One spinner dialog is reused by the show
 * calls and closed by the hide calls and on destroy.
 */
public abstract class BaseFragment extends Fragment {
    public Activity activity;
    public BaseActivity baseActivity;
    public ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity2) {
        super.onAttach(activity2);
        // On API 23 and later onAttach(Context) does this.
        if (Build.VERSION.SDK_INT < 23) {
            setHost(activity2);
        }
    }

    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            setHost((Activity) context);
        }
    }

    public final void setHost(Activity host) {
        this.activity = host;
        this.baseActivity = host instanceof BaseActivity ? (BaseActivity) host : null;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before destroy so its window does not outlive the fragment.
        hideDefaultProgressBar();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        this.activity = null;
        this.baseActivity = null;
        this.progressDialog = null;
        super.onDetach();
    }

    /**
     * The host as a FragmentActivity, or null while detached.
     */
    public final FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Shows the spinner with message; the user cannot cancel it. The message is set each time, so
     * a reused dialog shows the newest text. Does nothing while the host is gone.
     */
    public void showProgressBarWithoutHide(String message) {
        if (!AppUtils.isContextAlive(activity)) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity, R.style.RoundedProgressDialog);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressBarWithoutHide() {
        if (activity != null) {
            showProgressBarWithoutHide(activity.getString(R.string.please_wait));
        }
    }

    public void showDefaultProgressBarWithoutHide(String message) {
        showProgressBarWithoutHide(message);
    }

    public void showDefaultProgressBarWithoutHide() {
        showProgressBarWithoutHide();
    }

    public void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideDefaultProgressBar() {
        hideProgressBar();
    }

    /**
     * Shows the title in the host's toolbar title view (toolBarTitle in BaseFragmentActivity,
     * txtToolBarTitle in the audio picker), else as the action bar's title.
     */
    public void setToolbarTitle(String title) {
        if (activity == null) {
            return;
        }
        TextView titleView = activity.findViewById(R.id.toolBarTitle);
        if (titleView == null) {
            titleView = activity.findViewById(R.id.txtToolBarTitle);
        }
        if (titleView != null) {
            titleView.setText(title);
        } else if (baseActivity != null && baseActivity.getSupportActionBar() != null) {
            baseActivity.getSupportActionBar().setTitle(title);
        }
    }

    public void setToolbarTitle(int titleRes) {
        if (activity != null) {
            setToolbarTitle(activity.getString(titleRes));
        }
    }

    /**
     * Hides the host's toolbar, for screens that draw their own.
     */
    public void hideToolbar() {
        if (baseActivity != null) {
            ActionBar actionBar = baseActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
}

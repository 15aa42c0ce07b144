package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.ui.activity.CreateYourPostActivity;

/**
 * Posting by hand to an Instagram account. Positive hands the first selected media to the
 * Instagram app; the account then leaves the list, and after the last one the done dialog shows.
 * Negative opens the Instagram app so the user can check which account is logged in. Both first
 * ask to install or enable the app when needed.
 */
public class InstagramLoginDialogListener implements DialogButtonListener {
    public static final String PACKAGE_NAME = "com.instagram.android";
    public final CreateYourPostActivity activity;
    public final ProfileDetail profileDetail;

    public InstagramLoginDialogListener(CreateYourPostActivity activity, ProfileDetail profileDetail) {
        this.activity = activity;
        this.profileDetail = profileDetail;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which != DialogInterface.BUTTON_POSITIVE && which != DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        if (!activity.isAppInstalled(activity, PACKAGE_NAME)) {
            activity.showInstallAppDialog("Instagram");
        } else if (!activity.isPackageEnabled(PACKAGE_NAME)) {
            activity.showEnableAppDialog("Instagram");
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            if (activity.selectedMediaPaths.size() > 0) {
                AppUtils.shareMedia(activity, FileUtils3.toFilePath(activity.selectedMediaPaths.get(0)), PACKAGE_NAME);
            }
            markPosted(activity, profileDetail);
        } else {
            try {
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
                activity.startActivity(launchIntent);
            } catch (Exception e) {
                Toast.makeText(activity, "Sorry, Instagram Apps Not Found", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Takes an account handed to its app off the list of accounts to post to by hand; when none
     * is left, the list closes and the done dialog shows.
     */
    public static void markPosted(CreateYourPostActivity activity, ProfileDetail profileDetail) {
        activity.facebookAccounts.remove(profileDetail);
        if (activity.postAccountAdapter != null) {
            activity.postAccountAdapter.notifyDataSetChanged();
        }
        if (activity.facebookAccounts.isEmpty()) {
            if (activity.postAccountDialog != null) {
                activity.postAccountDialog.dismiss();
            }
            activity.showPostingDoneDialog();
        }
    }
}

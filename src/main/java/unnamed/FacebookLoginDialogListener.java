package unnamed;

import android.content.DialogInterface;

import com.ui.activity.CreateYourPostActivity;

/**
 * Posting by hand to a Facebook profile. Positive hands the first selected media to the Facebook
 * app, where the user posts it with the account they are logged in with; the account then leaves
 * the list, and after the last one the done dialog shows. Negative opens the Facebook app so the
 * user can check which account is logged in. Both first ask to install or enable the app when
 * needed.
 */
public class FacebookLoginDialogListener implements DialogButtonListener {
    public static final String PACKAGE_NAME = "com.facebook.katana";
    public final CreateYourPostActivity activity;
    public final ProfileDetail profileDetail;

    public FacebookLoginDialogListener(CreateYourPostActivity activity, ProfileDetail profileDetail) {
        this.activity = activity;
        this.profileDetail = profileDetail;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which != DialogInterface.BUTTON_POSITIVE && which != DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        if (!activity.isAppInstalled(activity, PACKAGE_NAME)) {
            activity.showInstallAppDialog("Facebook");
        } else if (!activity.isPackageEnabled(PACKAGE_NAME)) {
            activity.showEnableAppDialog("Facebook");
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            if (activity.selectedMediaPaths.size() > 0) {
                AppUtils.shareMedia(activity, FileUtils3.toFilePath(activity.selectedMediaPaths.get(0)), PACKAGE_NAME);
            }
            InstagramLoginDialogListener.markPosted(activity, profileDetail);
        } else {
            AppUtils.openFacebookUrl(activity, "");
        }
    }
}

package unnamed;

import android.content.DialogInterface;

import com.ui.activity.CreateYourPostActivity;

/**
 * Buttons of the posting error dialog. Retry repeats the step that failed: 1 loads the media
 * again, 2 uploads to the current page again, 3 resends the failed page posts, 4 publishes the
 * current page's feed post again, 5 schedules it again, 6 tweets to the current Twitter account
 * again. Cancel stops. "Skip" (types 3, 4 and 6) leaves Twitter for the next account, or the pages
 * for the accounts posted to by hand.
 */
public class ErrorDialogListener implements DialogButtonListener {
    public final CreateYourPostActivity activity;
    public final int errorType;
    public final boolean isForSchedule;

    public ErrorDialogListener(CreateYourPostActivity activity, int errorType, boolean isForSchedule) {
        this.activity = activity;
        this.errorType = errorType;
        this.isForSchedule = isForSchedule;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            retry();
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            if (errorType == 6) {
                activity.twitterIndex++;
                activity.postNextTwitterAccount();
            } else {
                activity.confirmPostingAccounts();
            }
        } else {
            activity.dismissProgress();
        }
    }

    public final void retry() {
        switch (errorType) {
            case 1:
                activity.loadMediaBitmaps(isForSchedule);
                break;
            case 2:
                activity.postNextFacebookPage(isForSchedule);
                break;
            case 3:
                activity.showProgress("Please wait...");
                CreateYourPostActivity.retryFailedPosts(activity, isForSchedule);
                break;
            case 4:
                activity.showProgress("Please wait...");
                CreateYourPostActivity.publishPhotoPost(activity);
                break;
            case 5:
                activity.showProgress("Please wait...");
                CreateYourPostActivity.schedulePhotoPost(activity);
                break;
            case 6:
                activity.postToTwitter();
                break;
            default:
                activity.dismissProgress();
                break;
        }
    }
}

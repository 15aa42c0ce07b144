package unnamed;

import com.ui.activity.ShareImgActivity;

/**
 * Feedback written in the share screen's rate dialog goes to support by e-mail, with the app's
 * name in the subject.
 */
public class RateUsListener implements RateUsDialog.RateUsDialogBuilder.FeedbackListener {
    public final ShareImgActivity activity;

    public RateUsListener(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedback(String feedback) {
        AppUtils.sendFeedbackEmail(activity, "support@app.example", "FeedBack (" + activity.getString(com.karumi.dexter.R.string.app_name) + ")", feedback);
    }
}

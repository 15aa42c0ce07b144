/*
 * Takes the text a user enters in the rate-us dialog and sends it as a feedback email through
 * AppUtils, with a subject built from "FeedBack" and the app name read from string resources.
 */
package unnamed;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.NEWBusinessCardMainActivity;

public class FeedbackSubmitListener implements RateUsDialog.RateUsDialogBuilder.FeedbackListener {
    public final NEWBusinessCardMainActivity activity;

    public FeedbackSubmitListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedback(String feedback) {
        String tag = NEWBusinessCardMainActivity.TAG;
        AppUtils.sendFeedbackEmail(this.activity, "support@company.example", "FeedBack (" + this.activity.getString(R.string.app_name) + ")", feedback);
    }
}

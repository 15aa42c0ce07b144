package unnamed;

import com.karumi.dexter.R;
import com.ui.activity.NEWBusinessCardMainActivity;

public class FeedbackSubmitListener implements gd1.c.a {
    public final NEWBusinessCardMainActivity activity;

    public FeedbackSubmitListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Emails the feedback text with a subject built from the app name, such as "FeedBack
     * (AppName)".
     */
    @Override
    public void a(String feedback) {
        String tag = NEWBusinessCardMainActivity.logTag;
        AppUtils.sendFeedbackEmail(this.activity, "support@company.example", "FeedBack (" + this.activity.getString(R.string.app_name) + ")", feedback);
    }
}

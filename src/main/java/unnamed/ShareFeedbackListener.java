/*
 * When the rate-us dialog delivers feedback text, sends it by email to the support address. The
 * subject is "FeedBack (" plus the app name plus ")", and the CompressShareActivity is used as the
 * context.
 */
package unnamed;

import com.karumi.dexter.R;
import com.ui.compressvideo.activity.CompressShareActivity;

/**
 * The listener that is fired when user provide feedback
 */
public class ShareFeedbackListener implements RateUsDialog.RateUsDialogBuilder.FeedbackListener {
    public final CompressShareActivity activity;

    public ShareFeedbackListener(CompressShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedback(String message) {
        int i = CompressShareActivity.DEFAULT_INDEX;
        AppUtils.sendFeedbackEmail(this.activity, "support@app.example", Helpers.newBuilder("FeedBack (").append(this.activity.getString(R.string.app_name)).append(")").toString(), message);
    }
}

/*
 * Turns feedback text from the rate-us dialog into a feedback email sent through
 * AppUtils.sendFeedbackEmail, with a subject that includes the app name resource read from the
 * held activity.
 */
package unnamed;

import com.karumi.dexter.R;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;

public class FeedbackSender implements RateUsDialog.RateUsDialogBuilder.FeedbackListener {

    public final AudioVideoShareImgActivity activity;

    public FeedbackSender(AudioVideoShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedback(String feedbackText) {
        AppUtils.sendFeedbackEmail(activity, "feedback@company.example", "FeedBack (" + activity.getString(R.string.app_name) + ")",
                feedbackText);
    }
}

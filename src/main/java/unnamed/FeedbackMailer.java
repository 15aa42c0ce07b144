/*
 * Sends the feedback text from the rate-us dialog as an email to the support address, with a
 * subject that includes the app's name.
 */
package unnamed;

import com.karumi.dexter.R;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;

public class FeedbackMailer implements RateUsDialog.RateUsDialogBuilder.FeedbackListener {

    public final AudioVideoShareImgActivity activity;

    public FeedbackMailer(AudioVideoShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedback(String str) {
        AppUtils.sendFeedbackEmail(this.activity, "support@app.example", "FeedBack (" + this.activity.getString(R.string.app_name) + ")", str);
    }
}

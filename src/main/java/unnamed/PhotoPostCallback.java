package unnamed;

import com.facebook.GraphResponse;
import com.facebook.GraphRequest;
import com.ui.activity.CreateYourPostActivity;

import org.json.JSONObject;

/**
 * Schedules pages one after another: the id of each scheduled feed post is kept to be saved with
 * the schedule, then the next page starts. Error 100 skips the page; any other error ends the
 * sequence with a retry dialog (type 5).
 */
public class PhotoPostCallback implements GraphRequest.Callback {
    public final CreateYourPostActivity activity;

    public PhotoPostCallback(CreateYourPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        if (graphResponse.getError() == null) {
            JSONObject json = graphResponse.getJSONObject();
            String postId = json != null ? json.optString("id", "") : "";
            if (!postId.isEmpty()) {
                activity.scheduledFinalPostIds.add(postId);
            }
            activity.currentPageIndex++;
            activity.postNextFacebookPage(true);
        } else if (graphResponse.getError().getErrorCode() == 100) {
            activity.currentPageIndex++;
            activity.postNextFacebookPage(true);
        } else {
            activity.dismissProgress();
            CreateYourPostActivity.showErrorDialog(activity, 5, "Scheduling Failed", "", true);
        }
    }
}

package unnamed;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.ui.activity.CreateYourPostActivity;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Rescheduling a saved post: each Facebook post stored with the schedule is looked up. One that
 * still waits unpublished is deleted, since the pages get new scheduled posts; one that is gone
 * or already published is left alone. When every stored post has answered, the media load and
 * the pages are scheduled again.
 */
public class SchedulePostCheckCallback implements GraphRequest.Callback {
    public final CreateYourPostActivity activity;
    public final String postId;
    public final ProfileDetail page;

    public SchedulePostCheckCallback(CreateYourPostActivity activity, String postId, ProfileDetail page) {
        this.activity = activity;
        this.postId = postId;
        this.page = page;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        JSONObject json = graphResponse.getJSONObject();
        if (graphResponse.getError() == null && json != null
                && !json.optBoolean("is_published", false) && !json.optBoolean("published", false)) {
            AccessToken accessToken = activity.createAccessToken(page.getAccessToken());
            if (accessToken != null) {
                new GraphRequest(accessToken, "/" + postId, null, HttpMethod.DELETE, null).executeAsync();
            }
        }
        if (activity.schedulePostIds != null) {
            // The stored ids come in a fixed-size list: the answered one is dropped from a copy.
            activity.schedulePostIds = new ArrayList<>(activity.schedulePostIds);
            activity.schedulePostIds.remove(postId);
            if (activity.schedulePostIds.isEmpty()) {
                activity.dismissProgress();
                activity.loadMediaBitmaps(true);
            }
        }
    }
}

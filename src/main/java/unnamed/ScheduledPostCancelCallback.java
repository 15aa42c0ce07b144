/*
 * Handles the response to a Graph request made for a scheduled post. On success it sends a DELETE
 * for the post, handled by ScheduledPostDeleteCallback. On failure it counts the failure and, once
 * failures equal the number of page ids, either reports a connection problem or removes the
 * schedule locally. The counters live on the ScheduleFragment, so every callback instance adds to
 * the same totals.
 */
package unnamed;

import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

public class ScheduledPostCancelCallback implements GraphRequest.Callback {
    public final String postId;
    public final ProfileDetail account;
    public final String scheduleId;
    public final int position;
    public final AlarmScheduler listener;
    public final ScheduleFragment activity;

    public ScheduledPostCancelCallback(ScheduleFragment activity, String postId, ProfileDetail account, String scheduleId, int position, AlarmScheduler listener) {
        this.activity = activity;
        this.postId = postId;
        this.account = account;
        this.scheduleId = scheduleId;
        this.position = position;
        this.listener = listener;
    }
    @Override
    public void onCompleted(GraphResponse response) {
        // Counted for every response, success or error.
        activity.pageSize++;
        if (response.getError()==null) {
            activity.batchOffset++;
            String TAG=" ScheduledActivity onCompleted: response: "+response;
            AccessToken token = activity.buildAccessToken(account.getAccessToken());
            String tokenMessage = "cancelSchedule:PageAT " + token;
            String profileMessage = "cancelSchedule: profileDetail " + account.getAccountsID();
            // A null token ends the flow with a snackbar instead of a DELETE.
            if (token == null) {
                activity.showSnackbar("Something went wrong, Please try again !");
                activity.hideDefaultProgressBar();
            } else {
                // Graph API post ids are prefixed with the page id
                String graphPostId = !postId.contains("_") ? account.getId() + "_" + postId : postId;
                // Post ids without an underscore get the account id prefixed: post 123 on account
                // 456 becomes /456_123.
                new GraphRequest(token, "/" + graphPostId, null, HttpMethod.DELETE,
                        new ScheduledPostDeleteCallback(activity, scheduleId, listener, position), "v7.0")
                        .executeAsync();
            }
        } else {
            String message = "onCompleted: post available " + response;
            int errorCode = response.getError().getErrorCode();
            activity.batchLimit++;
            // Only the response that brings batchLimit up to facebookPageIds.size() acts; earlier
            // failures just add to the count.
            if ((activity.batchLimit== activity.facebookPageIds.size())) {
                // An error code of -1 is reported as a connection problem.
                if (errorCode == -1) {
                    activity.hideDefaultProgressBar();
                    Toast.makeText(activity.activity, "please check you internet connection", Toast.LENGTH_SHORT).show();
                }else{

                    // If scheduleStore is null, nothing here runs and the progress bar stays
                    // shown.
                    if (activity.scheduleStore!=null){
                        // Delete the stored schedule by its id
                        if(activity.scheduleStore.deleteByIds(scheduleId)!=-1){
                            // Cancel the scheduler
                            listener.scheduleSocialNotification(Long.valueOf(scheduleId));
                        }
                        // Removal from scheduleItems and the refresh happen even when deleteByIds
                        // returns -1.
                        if (activity.scheduleItems !=null)
                        {
                            activity.scheduleItems.remove(position);
                        }
                        activity.refreshSchedules();

                        activity.hideDefaultProgressBar();
                    }
                }
            }else{
                int currentBatchLimit=activity.batchLimit;
                String failedMessage = "onCompleted:failedFbPageID " + activity.failedFacebookPageIds;
            }
        }
    }
}

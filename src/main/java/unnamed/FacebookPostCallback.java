/*
 * Receives the result of one Graph request made while posting to a sequence of Facebook pages, and
 * moves the activity on to the next page. A success and a Graph error with code 100 both advance
 * currentPageIndex and call postNextFacebookPage(false). Any other error hides the progress and
 * shows a "Post Failed" dialog.
 */
package unnamed;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.ui.activity.CreateYourPostActivity;

public class FacebookPostCallback implements GraphRequest.Callback {
    public final CreateYourPostActivity activity;

    public FacebookPostCallback(CreateYourPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        String tag = CreateYourPostActivity.logTag;
        String tagCopy = CreateYourPostActivity.logTag;
        String message = "onCompleted: response: " + graphResponse;
        if (graphResponse.getError() == null) {
            String tokenMessage = "onCompleted: token: " + AccessToken.getCurrentAccessToken();
            this.activity.currentPageIndex++;
            this.activity.postNextFacebookPage(false);
        } else if (graphResponse.getError().getErrorCode() == 100) {
            this.activity.currentPageIndex++;
            this.activity.postNextFacebookPage(false);
        } else {
            // Every other error ends the sequence here, and no further page is posted.
            this.activity.dismissProgress();
            if (!(graphResponse.getError() == null || graphResponse.getError().getErrorMessage() == null || graphResponse.getError().getErrorMessage().isEmpty())) {
                graphResponse.getError().getErrorMessage();
            }
            CreateYourPostActivity.showErrorDialog(this.activity, 4, "Post Failed", "", false);
        }
    }
}

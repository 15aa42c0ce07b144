package unnamed;

import com.google.android.material.snackbar.Snackbar;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Twitter sign-in result: a session goes on to verify the user's credentials, which keeps the
 * spinner up until it answers; a failure closes the spinner and says so.
 */
public class TwitterLoginCallback extends Callback<TwitterSession> {
    public final AddAccountFragment fragment;

    public TwitterLoginCallback(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        if (result != null) {
            fragment.verifyTwitterCredentials();
        }
    }

    @Override
    public void failure(TwitterException exception) {
        fragment.hideDefaultProgressBar();
        if (fragment.linearmain != null) {
            Snackbar.make(fragment.linearmain, "Something going wrong to connect to Twitter.", Snackbar.LENGTH_LONG).show();
        }
        if (fragment.client != null) {
            fragment.client.cancelAuthorize();
        }
    }
}

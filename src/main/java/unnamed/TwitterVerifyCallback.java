/*
 * Handles the reply to the Twitter credentials check that follows sign-in. Both outcomes clear the
 * progress indicator. A non-null result opens the fragment's account dialog, while a failure is
 * logged and, if the main layout still exists, reported in a Snackbar.
 */
package unnamed;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

/**
 * Answer of verifyCredentials: closes the sign-in spinner either way and offers the verified
 * user in the account dialog.
 */
public class TwitterVerifyCallback extends Callback<User> {
    public final AddAccountFragment fragment;

    public TwitterVerifyCallback(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Result<User> result) {
        fragment.hideDefaultProgressBar();
        // A null result still ends the spinner but opens no dialog.
        if (result != null) {
            fragment.showTwitterAccountDialog(result);
        }
    }

    @Override
    public void failure(TwitterException exception) {
        String message = "failure: exception: " + exception;
        Log.e("TwitterVerifyCallback", message, exception);
        fragment.hideDefaultProgressBar();
        if (fragment.linearmain != null) {
            Snackbar.make(fragment.linearmain, "Something going wrong to connect to Twitter.", Snackbar.LENGTH_LONG).show();
        }
    }
}

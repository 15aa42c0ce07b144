/*
 * Receives a Boolean sign-in result and, when the owner's activity has a network connection, calls
 * updateSignInState(false) on the ExportScreen whatever the result was.
 */
package unnamed;

public class SignInResultListener implements Callbacks.ResultCallback {
    public final ExportScreen owner;

    public SignInResultListener(ExportScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object obj) {
        Boolean isSignIn = (Boolean) obj;
        String tag = ExportScreen.TAG;
        String message = "Result was: " + isSignIn;
        ErrorUtils.log();
        if (NetworkUtils.isNetworkAvailable(this.owner.activity)) {
            this.owner.updateSignInState(false);
        }
    }
}

package unnamed;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Result of the Facebook login that asks for instagram_basic. Only the permission grant is
 * wanted: the token stays with the Facebook SDK, and no outcome changes the screen.
 */
public class InstagramLoginCallback implements FacebookCallback<LoginResult> {
    public final AddAccountFragment fragment;

    public InstagramLoginCallback(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        String message = "onSuccess : LoginResult" + loginResult;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}

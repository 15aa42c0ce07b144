/*
 * Handles a session-token response. The network check on the owner's context must pass and the
 * response must hold a non-empty token. The listener then stores the token on the FontManager
 * singleton, passes it to the singleton's callback, and asks the owner to retry its request.
 */
package unnamed;

import com.android.volley.Response;

public class SessionTokenListener implements Response.Listener<SessionResponse2> {
    public final FontManager owner;

    public SessionTokenListener(FontManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(SessionResponse2 sessionTokenResponse) {
        if (NetworkUtils.isValid(owner.context)) {
            if (sessionTokenResponse != null) {
                if (sessionTokenResponse.getResponse() != null) {
                    if (sessionTokenResponse.getResponse().getSessionToken() != null) {
                        String sessionToken = sessionTokenResponse.getResponse().getSessionToken();
                        ErrorUtils.logDebug();
                        if (sessionToken != null && sessionToken.length() > 0) {
                            // When the callback is null, nothing is stored or retried and the
                            // token is dropped. The cast requires the callback to be an
                            // AppConfig4; any other type throws ClassCastException.
                            if (FontManager.getInstance().callback != null) {
                                FontManager.getInstance().sessionToken = sessionToken;
                                ((AppConfig4) FontManager.getInstance().callback).setSessionToken(sessionToken);
                                owner.retryRequest();
                            }
                        }
                    }
                }
            }
        }
    }
}

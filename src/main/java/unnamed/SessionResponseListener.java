/*
 * Hides the progress first in every case, then ignores the reply once the fragment's activity is
 * gone or the fragment is detached.
 */
package unnamed;

import com.android.volley.Response;

/**
 * Guest login answer for CompressVideoFragment: stores the new session token and goes on to launchShareOrAd.
 */
public class SessionResponseListener implements Response.Listener<SessionResponse2> {
    public final CompressVideoFragment fragment;

    public SessionResponseListener(CompressVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(SessionResponse2 response) {
        fragment.hideDefaultProgressBar();
        if (!AppUtils.isContextAlive(fragment.baseActivity) || !fragment.isAdded()) {
            return;
        }
        // A reply without a non-empty token stores nothing and does not continue, so the user is
        // left with the progress hidden and no message.
        if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null
                && response.getResponse().getSessionToken().length() > 0) {
            Helpers.setSessionToken(response, PrefsManager.getInstance());
            fragment.launchShareOrAd(response.getResponse().getSessionToken());
        }
    }
}

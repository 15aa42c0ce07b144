/*
 * Handles a successful guest login for VideoToolsFragment. The progress bar is hidden before the
 * liveness check, so it goes away even when the fragment has left; a missing or empty token ends
 * the flow with nothing shown.
 */
package unnamed;

import com.android.volley.Response;

/**
 * Guest login answer for VideoToolsFragment: stores the new session token and goes on to launchAdForMusic.
 */
public class MusicResponseListener implements Response.Listener<SessionResponse2> {
    public final VideoToolsFragment fragment;

    public MusicResponseListener(VideoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(SessionResponse2 response) {
        fragment.hideDefaultProgressBar();
        if (!AppUtils.isContextAlive(fragment.baseActivity) || !fragment.isAdded()) {
            return;
        }
        if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null
                && response.getResponse().getSessionToken().length() > 0) {
            // The token is saved to PrefsManager before launchAdForMusic receives it.
            Helpers.setSessionToken(response, PrefsManager.getInstance());
            fragment.launchAdForMusic(response.getResponse().getSessionToken());
        }
    }
}

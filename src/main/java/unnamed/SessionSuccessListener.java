/*
 * Hides the progress first in every case, then ignores the reply once the fragment's activity is
 * gone or the fragment is detached.
 */
package unnamed;

import com.android.volley.Response;

/**
 * Guest login answer for the editor: stores the new session token and goes on to launchMediaPicker.
 */
public class SessionSuccessListener implements Response.Listener<SessionResponse2> {
    public final VideoEditorFragment fragment;

    public SessionSuccessListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(SessionResponse2 response) {
        fragment.hideDefaultProgressBar();
        if (!AppUtils.isContextAlive(fragment.baseActivity) || !fragment.isAdded()) {
            return;
        }
        // A reply without a non-empty token stores nothing and never opens the picker, leaving the
        // progress hidden and no message shown.
        if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null
                && response.getResponse().getSessionToken().length() > 0) {
            Helpers.setSessionToken(response, PrefsManager.getInstance());
            fragment.launchMediaPicker(response.getResponse().getSessionToken());
        }
    }
}

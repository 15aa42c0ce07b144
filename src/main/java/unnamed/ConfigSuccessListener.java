package unnamed;

import com.android.volley.Response;

/**
 * Guest login answer for the Tools tab's Trim Audio: stores the new session token and goes on to
 * the audio picker with it.
 */
public class ConfigSuccessListener implements Response.Listener<SessionResponse2> {
    public final AudioVideoToolsFragment owner;

    public ConfigSuccessListener(AudioVideoToolsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(SessionResponse2 response) {
        owner.hideDefaultProgressBar();
        if (!AppUtils.isContextAlive(owner.mActivity) || !owner.isAdded()) {
            return;
        }
        if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null
                && response.getResponse().getSessionToken().length() > 0) {
            Helpers.setSessionToken(response, PrefsManager.getInstance());
            owner.showAdForPath(response.getResponse().getSessionToken());
        }
    }
}

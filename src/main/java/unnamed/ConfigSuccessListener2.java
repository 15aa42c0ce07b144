package unnamed;

import com.android.volley.Response;

import com.ui.audiovideoeditor.activity.AudioPickerMainActivity;

/**
 * Guest login answer on the mixing picker: a non-empty session token is stored for the music
 * requests that follow.
 */
public class ConfigSuccessListener2 implements Response.Listener<SessionResponse2> {
    public final AudioPickerMainActivity owner;

    public ConfigSuccessListener2(AudioPickerMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(SessionResponse2 response) {
        if (!AppUtils.isContextAlive(owner)) {
            return;
        }
        if (response != null && response.getResponse() != null) {
            String sessionToken = response.getResponse().getSessionToken();
            if (sessionToken != null && sessionToken.length() > 0) {
                Helpers.setSessionToken(response, PrefsManager.getInstance());
            }
        }
    }
}

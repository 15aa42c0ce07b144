package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import com.ui.audiovideoeditor.activity.AudioPickerMainActivity;

/**
 * Guest login failure on the mixing picker: the reason is shown; the local tabs keep working.
 */
public class ConfigErrorListener2 implements Response.ErrorListener {
    public final AudioPickerMainActivity owner;

    public ConfigErrorListener2(AudioPickerMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!AppUtils.isContextAlive(owner) || owner.firstSongNameText == null) {
            return;
        }
        Snackbar.make(owner.firstSongNameText, ErrorUtils.getErrorMessage(error, owner), Snackbar.LENGTH_LONG).show();
    }
}

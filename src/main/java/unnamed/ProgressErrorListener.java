/*
 * Volley error callback for the audio/video tools fragment. It always hides the default progress
 * bar first. Only while the activity is alive and the fragment is added does it show ErrorUtils'
 * message in a long Snackbar anchored to the audio folder button.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

public class ProgressErrorListener implements Response.ErrorListener {
    public final AudioVideoToolsFragment owner;

    public ProgressErrorListener(AudioVideoToolsFragment audioVideoToolsFragment) {
        this.owner = audioVideoToolsFragment;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        this.owner.hideDefaultProgressBar();
        // This guard stops a late response from touching a dead activity or a detached fragment.
        if (AppUtils.isContextAlive(this.owner.mActivity) && this.owner.isAdded()) {
            String message = ErrorUtils.getErrorMessage(error, this.owner.mActivity);
            Snackbar.make(owner.btnAudioFolder, message, Snackbar.LENGTH_LONG).show();
        }
    }
}

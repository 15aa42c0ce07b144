/*
 * Volley error handler for the guest login: it hides the default progress bar, then shows
 * ErrorUtils' message for the error as a toast.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Guest login failure for VideoToolsFragment: hides the progress and tells the user why.
 */
public class MusicErrorListener implements Response.ErrorListener {
    public final VideoToolsFragment fragment;

    public MusicErrorListener(VideoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.hideDefaultProgressBar();
        // The progress is hidden in every case; the toast needs a live activity and an attached
        // fragment, and is skipped otherwise.
        if (AppUtils.isContextAlive(fragment.baseActivity) && fragment.isAdded()) {
            Toast.makeText(fragment.baseActivity, ErrorUtils.getErrorMessage(error, fragment.baseActivity), Toast.LENGTH_SHORT).show();
        }
    }
}

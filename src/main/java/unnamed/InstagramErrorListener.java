/*
 * Handles a failed Instagram request. It closes the progress spinner and, if the layout still
 * exists, shows a long snackbar.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

/**
 * Instagram users/self failed: closes the spinner and says so.
 */
public class InstagramErrorListener implements Response.ErrorListener {
    public final AddAccountFragment fragment;

    public InstagramErrorListener(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = "onErrorResponse: error: " + error.getMessage();
        // The spinner closes before the view check, so it goes away even when no snackbar can be
        // shown.
        fragment.hideDefaultProgressBar();
        // With no root layout, for example after the view is gone, the failure is silent apart
        // from the spinner closing.
        if (fragment.linearmain != null) {
            Snackbar.make(fragment.linearmain, "Something going wrong to connect to Instagram.", Snackbar.LENGTH_LONG).show();
        }
    }
}

/*
 * Runs only while the fragment and its activity are alive. It clears the loader, then by the
 * ApiError status either stores a new token and sends the request again, or starts a new guest
 * session, or ends with a snackbar and the error view.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.socialmediavideoadsmaker.R;

/**
 * Error side of the post-suggestion request. A 401 carries the new session token and the request
 * is sent again; a 400 asks for a new guest session first; any other failure shows the error view.
 */
public class SyncErrorListener implements Response.ErrorListener {

    public final ScheduleFragment fragment;

    public SyncErrorListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!AppUtils.isContextAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        ScheduleFragment.hideErrorAndLoader(fragment);
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            int statusCode = Helpers.appendCode(apiError, Helpers.newBuilder("Status Code: "));
            if (statusCode == 401) {
                // A 401 whose cause is null or empty does not retry; it falls through to the
                // snackbar and error view.
                String sessionToken = apiError.getErrCause();
                if (sessionToken != null && !sessionToken.isEmpty()) {
                    PrefsManager prefsManager = PrefsManager.getInstance();
                    prefsManager.editor.putString("session_token", sessionToken);
                    // commit() writes synchronously, so the token is saved before the request goes
                    // out again.
                    prefsManager.editor.commit();
                    ScheduleFragment.loadScheduleSuggestions(fragment);
                    return;
                }
            } else if (statusCode == 400) {
                // Returns without the error view; the session fetch takes over from here.
                fragment.fetchSessionToken();
                return;
            }
            fragment.showSnackbar(apiError.getMessage());
        } else {
            // Any failure that is not an ApiError shows the same no-internet text, whatever its
            // cause.
            ErrorUtils.getErrorMessage(error, fragment.activity);
            fragment.showSnackbar(fragment.getString(R.string.err_no_internet_templates));
        }
        fragment.showErrorView();
    }
}

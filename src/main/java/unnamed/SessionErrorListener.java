package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Guest login failure for CompressVideoFragment and the editor: hides the progress and tells the user why.
 */
public class SessionErrorListener implements Response.ErrorListener {
    public final BaseFragment fragment;

    public SessionErrorListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.hideDefaultProgressBar();
        if (AppUtils.isContextAlive(fragment.baseActivity) && fragment.isAdded()) {
            Toast.makeText(fragment.baseActivity, ErrorUtils.getErrorMessage(error, fragment.baseActivity), Toast.LENGTH_SHORT).show();
        }
    }
}

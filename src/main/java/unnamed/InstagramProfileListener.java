package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Instagram users/self answer: closes the spinner and offers the profile in the account dialog.
 */
public class InstagramProfileListener implements Response.Listener<JSONObject> {
    public final AddAccountFragment fragment;

    public InstagramProfileListener(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        fragment.hideDefaultProgressBar();
        fragment.showInstagramAccountDialog(String.valueOf(response));
    }
}

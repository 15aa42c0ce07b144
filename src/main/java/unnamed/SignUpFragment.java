/*
 * The title reflects whether a session token is stored, both on open and after each login attempt.
 * The button posts the guest login through Volley with an empty JSON body; while it runs the
 * button is disabled and the spinner shown, and either callback restores them if the fragment is
 * still attached. A failure shows the error message in the title in place of the state.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.socialmediavideoadsmaker.R;

/**
 * Number 2: signs in to the app's service. The service knows only guest accounts, so signing up
 * is the guest login (doLoginForGuest), whose session token is stored for every later request.
 */
public class SignUpFragment extends BaseFragment4 implements View.OnClickListener {
    public TextView txtTitle;
    public Button btnOk;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        txtTitle = view.findViewById(R.id.txtTitle);
        btnOk = view.findViewById(R.id.btnOk);
        progressBar = view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.sign_in);
        btnOk.setOnClickListener(this);
        // Hidden until a request is in flight.
        progressBar.setVisibility(View.GONE);
        showSessionState();
    }

    public void showSessionState() {
        String token = PrefsManager.getInstance().getSessionToken();
        // A null or empty token counts as not signed in.
        txtTitle.setText(token != null && !token.isEmpty() ? R.string.signed_in_as_guest : R.string.not_signed_in);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            signInAsGuest();
        }
    }

    public void signInAsGuest() {
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // Disabling the button keeps a second tap from queuing another login while one is pending.
        btnOk.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        GsonRequest<SessionResponse2> request = new GsonRequest<>(Request.Method.POST, ApiConfig.guestLoginMethod, "{}",
                SessionResponse2.class, null, new Response.Listener<SessionResponse2>() {
            @Override
            public void onResponse(SessionResponse2 response) {
                if (response != null && response.getResponse() != null) {
                    String sessionToken = response.getResponse().getSessionToken();
                    if (sessionToken != null && sessionToken.length() > 0) {
                        // The token is saved even when the fragment has gone, so a reply arriving
                        // after the user leaves still signs them in.
                        Helpers.setSessionToken(response, PrefsManager.getInstance());
                    }
                }
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    btnOk.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    showSessionState();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    btnOk.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    txtTitle.setText(ErrorUtils.getErrorMessage(error, activity));
                }
            }
        });
        // Caching is off so each attempt reaches the server for a fresh token.
        request.setShouldCache(false);
        // The timeout comes from ApiConfig; the retry count and backoff keep Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyQueue.getInstance(activity).getRequestQueue().add(request);
    }
}

package unnamed;

import com.android.volley.VolleyError;

/**
 * An error reply of the API: the code of the reply, its message, and a cause string that
 * carries the new session token on a 401 or the policy id on a 440/427.
 */
public class ApiError extends VolleyError {
    public final int code;
    public final String errCause;

    public ApiError(int code, String message, String errCause) {
        super(message);
        this.code = code;
        this.errCause = errCause;
    }

    public int getCode() {
        return code;
    }

    public String getErrCause() {
        return errCause;
    }
}

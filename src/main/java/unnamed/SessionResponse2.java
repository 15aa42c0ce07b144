package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the guest login, and the body of a 401 (new session token), 440 or 427 (policy id,
 * status) error: all carry their values in the "response" object.
 */
public class SessionResponse2 extends BaseResponse implements Serializable {

    @SerializedName("response")
    @Expose
    private Session response;

    public Session getResponse() {
        return response;
    }

    public static class Session implements Serializable {

        @SerializedName("session_token")
        @Expose
        private String sessionToken;

        @SerializedName("policy_id")
        @Expose
        private Integer policyId;

        @SerializedName("status")
        @Expose
        private String status;

        public String getSessionToken() {
            return sessionToken;
        }

        public Integer getPolicyId() {
            return policyId;
        }

        public String getStatus() {
            return status;
        }
    }
}

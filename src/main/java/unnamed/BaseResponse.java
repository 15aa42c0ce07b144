package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields every API reply carries: GsonRequest reads the code first, and a 401 with
 * token_expire set means the session token must be replaced.
 */
public class BaseResponse implements Serializable {

    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("token_expire")
    @Expose
    private Boolean tokenExpire;

    /**
     * 0 when the reply has no "code".
     */
    public int getCode() {
        return code == null ? 0 : code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isTokenExpire() {
        return tokenExpire != null && tokenExpire;
    }
}

package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the template JSON method: the whole design, with the prefix URL of its files.
 */
public class DesignResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private DesignData data;

    public DesignData getData() {
        return data;
    }
}

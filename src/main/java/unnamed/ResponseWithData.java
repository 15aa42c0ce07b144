/*
 * Gson model that adds a data field, read from the JSON key "data", to BaseResponse; Expose keeps
 * it included when Gson filters by exposure.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseWithData extends BaseResponse implements Serializable {

    @Expose
    @SerializedName("data")
    private ResponseData data;

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }
}

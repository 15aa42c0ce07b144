/*
 * Gson envelope whose only field is the JSON "data" object, mapped to ResponseData; it stays null
 * until set or filled from JSON.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataWrapper implements Serializable {
    // fields
    @SerializedName("data")
    @Expose
    private ResponseData data;

    // getters and setters
    public ResponseData getData() { return this.data; }
    public void setData(ResponseData data) { this.data = data; }
}

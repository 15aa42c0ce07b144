/*
 * A Gson and Java-serializable response that adds a TemplateData under the "data" key to
 * BaseResponse's fields; toString prints only that data.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Template extends BaseResponse implements Serializable {
    @Expose
    @SerializedName("data")
    private TemplateData data;

    /**
     * Null when the response had no "data" key.
     */
    public TemplateData getData() {
        return this.data;
    }

    public void setData(TemplateData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("Template{data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }
}

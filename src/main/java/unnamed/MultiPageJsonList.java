package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pages of the design being edited, as the auto-save worker writes them into a re-edit row:
 * {"json_list": [design, ...]}.
 */
public class MultiPageJsonList implements Serializable {

    @SerializedName("json_list")
    @Expose
    public ArrayList<DesignData> jsonList = new ArrayList<>();
}

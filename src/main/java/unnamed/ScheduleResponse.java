package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the post-schedule request: the suggested posts under "data".
 */
public class ScheduleResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private ScheduleList suggestions;

    public ScheduleList getSuggestions() {
        return suggestions;
    }
}

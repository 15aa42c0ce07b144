package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One suggested post of the schedule, for the day in post_date ("yyyy-MM-dd").
 */
public class ScheduledPost implements Serializable {

    @SerializedName("post_date")
    @Expose
    private String postDate;

    public String getPostDate() {
        return postDate;
    }
}

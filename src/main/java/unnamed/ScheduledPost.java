package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One suggested post of the schedule, for the day in post_date ("yyyy-MM-dd").
 */
public class ScheduledPost implements Serializable {

    @SerializedName("post_date")
    @Expose
    private String postDate;

    /**
     * Up to three suggestions of that day are shown on its pager page.
     */
    @SerializedName("post_list")
    @Expose
    private ArrayList<PostSuggestion> postList;

    public String getPostDate() {
        return postDate;
    }

    public ArrayList<PostSuggestion> getPostList() {
        return postList;
    }
}

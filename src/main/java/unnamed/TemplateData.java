package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "data" of the tag list reply: one page of tags under "result" and the next-page flag. Both stay
 * null when their keys are absent.
 */
public class TemplateData implements Serializable {

    @SerializedName("result")
    @Expose
    private ArrayList<TagModel> tagList;

    @SerializedName("is_next_page")
    @Expose
    private Boolean isNextPage;

    public ArrayList<TagModel> getTagList() {
        return tagList;
    }

    public Boolean getIsNextPage() {
        return isNextPage;
    }

    @Override
    public String toString() {
        return "TemplateData{tagList=" + tagList + ", isNextPage=" + isNextPage + '}';
    }
}

package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One search tag of the tag list reply ("id", "tag_name"). The id is boxed, so it is null when the
 * key is absent; -11 marks the list's refresh row.
 */
public class TagModel implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("tag_name")
    @Expose
    private String tagName;

    public Integer getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public String toString() {
        return "TagModel{id=" + id + ", tagName='" + tagName + "'}";
    }
}

package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page the Facebook user manages, from the "accounts" field of /me: the page's own access
 * token is what posts to it.
 */
public class FacebookAccount implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("tasks")
    @Expose
    private List<String> tasks = null;

    public String getId() { return this.id; }
    public String getName() { return this.name; }
    public String getCategory() { return this.category; }
    public String getAccessToken() { return this.accessToken; }
    public List<String> getTasks() { return this.tasks; }
}

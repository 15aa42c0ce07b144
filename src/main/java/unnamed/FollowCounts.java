/*
 * Holds three counts read from JSON under the keys followed_by, follows and media through Gson's
 * @SerializedName and @Expose. Each is a boxed Integer, so a missing key yields null from its
 * getter rather than 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowCounts implements Serializable
{

    @Expose
    @SerializedName("followed_by")
    private Integer followedBy;
    @Expose
    @SerializedName("follows")
    private Integer follows;
    @SerializedName("media")
    @Expose
    private Integer media;

    public Integer getFollowedBy() {
        return followedBy;
    }

    public void setFollowedBy(Integer followedBy) {
        this.followedBy = followedBy;
    }

    public Integer getFollows() {
        return follows;
    }

    public void setFollows(Integer follows) {
        this.follows = follows;
    }

    public Integer getMedia() {
        return media;
    }

    public void setMedia(Integer media) {
        this.media = media;
    }
}

/*
 * Serializable value with two string fields that Gson maps to the JSON keys id and media_fbid;
 * both carry @Expose, so they are kept when exposure filtering is on. The constructor sets only
 * the media id, leaving id null until a setter or deserialization fills it, and toString prints
 * only the media id.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadPhotosId implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("media_fbid")
    @Expose
    private String mediaFbid;


    public UploadPhotosId(String fbid){
        this.mediaFbid=fbid;
    }
    public String getId() {
        return id;
    }

    public String getMediaFbid() {
        return mediaFbid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaFbid(String mediaFbid) {
        this.mediaFbid = mediaFbid;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UploadPhotosId{");
        sb.append("mediaFbid='").append(mediaFbid).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * A Gson and Java-serializable record of one converted video: id, title, type, file path,
 * duration, size, and create and update values, each mapped to a JSON key. Setters return the same
 * object so calls can be chained, and toString prints only id, type, path, duration and size.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConvertedVideo implements Serializable {
    /**
     * Expose keeps each field in Gson instances built to skip unannotated fields; SerializedName
     * sets the JSON key, which is snake_case for every field but videoType. The boxed id stays
     * null when its key is absent.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("video_create")
    private String videoCreate;
    @Expose
    @SerializedName("video_duration")
    private String videoDuration;
    @Expose
    @SerializedName("video_path")
    private String videoPath;
    @Expose
    @SerializedName("video_size")
    private String videoSize;
    @Expose
    @SerializedName("video_title")
    private String videoTitle;
    /**
     * Unlike id this is a primitive, so a missing or null key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("videoType")
    private int videoType;
    @Expose
    @SerializedName("video_update")
    private String videoUpdate;

    public Integer getId() {
        return this.id;
    }

    public String getVideoCreate() {
        return this.videoCreate;
    }

    public String getVideoDuration() {
        return this.videoDuration;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public String getVideoSize() {
        return this.videoSize;
    }

    public String getVideoTitle() {
        return this.videoTitle;
    }

    public int getVideoType() {
        return this.videoType;
    }

    public String getVideoUpdate() {
        return this.videoUpdate;
    }

    /**
     * Each setter stores its value as given, without checks, and returns this, as in new
     * ConvertedVideo().setId(5).setVideoType(1).
     */
    public ConvertedVideo setId(Integer val) {
        this.id = val;
        return this;
    }

    public ConvertedVideo setVideoCreate(String val) {
        this.videoCreate = val;
        return this;
    }

    public ConvertedVideo setVideoDuration(String val) {
        this.videoDuration = val;
        return this;
    }

    public ConvertedVideo setVideoPath(String val) {
        this.videoPath = val;
        return this;
    }

    public ConvertedVideo setVideoSize(String val) {
        this.videoSize = val;
        return this;
    }

    public ConvertedVideo setVideoTitle(String val) {
        this.videoTitle = val;
        return this;
    }

    public ConvertedVideo setVideoType(int val) {
        this.videoType = val;
        return this;
    }

    public ConvertedVideo setVideoUpdate(String val) {
        this.videoUpdate = val;
        return this;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and null fields print as null.
        StringBuilder sb = Helpers.newBuilder("ConvertedVideo{id=");
        sb.append(this.id);
        sb.append(", videoType=");
        sb.append(this.videoType);
        sb.append(", videoPath='");
        sb.append(this.videoPath);
        sb.append('\'');
        sb.append(", videoDuration='");
        sb.append(this.videoDuration);
        sb.append('\'');
        sb.append(", videoSize='");
        sb.append(this.videoSize);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}

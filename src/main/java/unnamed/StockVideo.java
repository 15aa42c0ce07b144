package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One stock video of a search: its id, comma-separated tags, the author's name and id, the
 * length in seconds, the preview picture id and the file in four sizes. A user id of -11 marks a
 * loading row of the list, not a video.
 */
public class StockVideo implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("tags")
    @Expose
    private String tags;

    @SerializedName("user")
    @Expose
    private String user;

    @SerializedName("user_id")
    @Expose
    private Integer userId;

    @SerializedName("duration")
    @Expose
    private Integer duration;

    @SerializedName("picture_id")
    @Expose
    private String pictureId;

    @SerializedName("videos")
    @Expose
    private Videos videos;

    public Integer getId() {
        return id;
    }

    public String getTags() {
        return tags == null ? "" : tags;
    }

    public String getUser() {
        return user;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getDuration() {
        return duration;
    }

    public Videos getVideos() {
        return videos;
    }

    /**
     * The same clip in four sizes, largest first.
     */
    public static class Videos implements Serializable {

        @SerializedName("large")
        @Expose
        private VideoFile large;

        @SerializedName("medium")
        @Expose
        private VideoFile medium;

        @SerializedName("small")
        @Expose
        private VideoFile small;

        @SerializedName("tiny")
        @Expose
        private VideoFile tiny;

        public VideoFile getLarge() {
            return large;
        }

        public VideoFile getMedium() {
            return medium;
        }

        public VideoFile getSmall() {
            return small;
        }

        public VideoFile getTiny() {
            return tiny;
        }
    }

    /**
     * One size of the clip: where to fetch it, its frame size and its length in bytes.
     */
    public static class VideoFile implements Serializable {

        @SerializedName("url")
        @Expose
        private String url;

        @SerializedName("width")
        @Expose
        private Integer width;

        @SerializedName("height")
        @Expose
        private Integer height;

        @SerializedName("size")
        @Expose
        private Long size;

        public String getUrl() {
            return url == null ? "" : url;
        }

        public int getWidth() {
            return width == null ? 0 : width;
        }

        public int getHeight() {
            return height == null ? 0 : height;
        }
    }
}

package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One canvas ratio of the bundled ratio lists (custom_ratio.json, custom_ratio_video_merge.json):
 * its label, preview image, size in pixels and the multipliers the merge canvas applies.
 */
public class CustomRatio {
    @SerializedName("no")
    @Expose
    private Integer no;
    @SerializedName("ratio")
    @Expose
    private String ratio;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("width")
    @Expose
    private Integer width;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("mul_x")
    @Expose
    private Float mulX;
    @SerializedName("mul_y")
    @Expose
    private Float mulY;

    public int getNo() {
        return no != null ? no : 0;
    }

    public String getRatio() {
        return ratio;
    }

    public String getImage() {
        return image;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public float getMulX() {
        return mulX != null ? mulX : 0f;
    }

    public float getMulY() {
        return mulY != null ? mulY : 0f;
    }
}

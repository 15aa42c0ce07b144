package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One pattern image of a catalog, as the image list of a catalog gives it; is_free is set again
 * on the device once a purchase or reward unlocks the image.
 */
public class PatternImage implements Serializable {

    @SerializedName("img_id")
    @Expose
    private Integer imgId;
    @SerializedName("original_img")
    @Expose
    private String originalImg;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;
    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    public Integer getImgId() {
        return imgId;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }
}

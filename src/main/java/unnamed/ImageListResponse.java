/*
 * Gson model for a response whose "image_list" array maps to ImageItem objects with id, original,
 * compressed and thumbnail image fields. imageList stays null when the key is absent, and @Expose
 * only matters when the Gson instance excludes fields that lack it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageListResponse implements Serializable {

    @SerializedName("image_list")
    @Expose
    private ArrayList<ImageItem> imageList = null;

    public ArrayList<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageItem> imageList) {
        this.imageList = imageList;
    }

    /**
     * Being non-static, each item holds a reference to its enclosing ImageListResponse, which is
     * also Serializable.
     */
    public class ImageItem implements Serializable {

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

        public String getCompressedImg() {
            return compressedImg;
        }

        public Integer getImgId() {
            return imgId;
        }

        public String getOriginalImg() {
            return originalImg;
        }
    }
}

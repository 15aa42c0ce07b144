/*
 * Gson model for one post suggestion. Each field maps to the JSON key named in its
 * @SerializedName. Every field carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still reads and writes all of them. Boxed Integer and
 * String types let keys that are missing from the JSON stay null instead of becoming 0. It
 * implements Serializable, so instances can go through Java serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostSuggestion implements Serializable {

    /**
     * Integer rather than int: an absent "post_suggestion_id" leaves null, and callers that unbox
     * it must check for that first.
     */
    @SerializedName("post_suggestion_id")
    @Expose
    private Integer postSuggestionId;
    @SerializedName("ps_title")
    @Expose
    private String psTitle;
    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("original_img")
    @Expose
    private String originalImg;
    @SerializedName("webp_original_img")
    @Expose
    private String webpOriginalImg;
    @SerializedName("webp_thumbnail_img")
    @Expose
    private String webpThumbnailImg;

    /**
     * The Java name keeps the underscore, so its accessors are getGradient_id and setGradient_id;
     * the JSON key is set by the annotation anyway.
     */
    @SerializedName("gradient_id")
    @Expose
    private Integer gradient_id;

    /**
     * Accessors return and store the raw values with no checks, so any of them may be null when
     * the key was absent.
     */
    public String getCompressedImg() {
        return compressedImg;
    }

    public Integer getGradient_id() {
        return gradient_id;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public Integer getPostSuggestionId() {
        return postSuggestionId;
    }

    public String getPsTitle() {
        return psTitle;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public String getWebpOriginalImg() {
        return webpOriginalImg;
    }

    public String getWebpThumbnailImg() {
        return webpThumbnailImg;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public void setGradient_id(Integer gradient_id) {
        this.gradient_id = gradient_id;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setPostSuggestionId(Integer postSuggestionId) {
        this.postSuggestionId = postSuggestionId;
    }

    public void setPsTitle(String psTitle) {
        this.psTitle = psTitle;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public void setWebpOriginalImg(String webpOriginalImg) {
        this.webpOriginalImg = webpOriginalImg;
    }

    public void setWebpThumbnailImg(String webpThumbnailImg) {
        this.webpThumbnailImg = webpThumbnailImg;
    }

    /**
     * Prints all eight fields under the label "Post"; string concatenation shows null fields as
     * the text null.
     */
    @Override
    public String toString() {
        return "Post{" +
                "postSuggestionId=" + postSuggestionId +
                ", psTitle='" + psTitle + '\'' +
                ", thumbnailImg='" + thumbnailImg + '\'' +
                ", compressedImg='" + compressedImg + '\'' +
                ", originalImg='" + originalImg + '\'' +
                ", webpOriginalImg='" + webpOriginalImg + '\'' +
                ", webpThumbnailImg='" + webpThumbnailImg + '\'' +
                ", gradient_id=" + gradient_id +
                '}';
    }
}

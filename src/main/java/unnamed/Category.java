/*
 * Holds one category record that Gson reads from or writes to JSON. Each field maps to a
 * snake_case key through @SerializedName and is marked @Expose, so a Gson set to expose-only still
 * includes it. The constructors fill different subsets: a gradient pairing, a gradient pairing
 * with selection state, or offline data with its JSON string. Every other field stays null, apart
 * from the isFree and isSelected defaults. Serializable lets a whole record be written with Java
 * serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("catalog_id")
    private Integer catalogId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("thumbnail_img")
    private String thumbnailImg;
    @Expose
    @SerializedName("compressed_img")
    private String compressedImg;
    @Expose
    @SerializedName("original_img")
    private String originalImg;
    /**
     * Defaults to 1 when neither a constructor nor the JSON sets it. Gson builds the object
     * through the public no-argument constructor, so a payload without "is_free" keeps this 1.
     */
    @Expose
    @SerializedName("is_free")
    private Integer isFree = 1;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("webp_original_img")
    private String webpImg;
    @Expose
    @SerializedName("is_featured")
    private Integer isFeatured;
    /**
     * The JSON key has a capital S, so only payloads spelled "is_Selected" fill it. It defaults to
     * false unless the Boolean constructor, setSelected or the JSON sets it.
     */
    @Expose
    @SerializedName("is_Selected")
    private Boolean isSelected=false;


    /**
     * Set together with is_offline by the four-argument constructor whose last parameter is a
     * String.
     */
    @Expose
    @SerializedName("offline_json")
    private String offline_json;

    @Expose
    @SerializedName("gradient_id")
    private Integer gradient_id;

    @Expose
    @SerializedName("is_offline")
    private Integer is_offline;



    public Category(Integer catalogId, String name, Integer gradient_id) {
        this.catalogId = catalogId;
        this.name = name;
        this.gradient_id = gradient_id;
    }

    /**
     * Used by Gson and by code that fills the record through setters. The field defaults isFree =
     * 1 and isSelected = false still apply.
     */
    public Category() {
    }

    /**
     * The Boolean type of the fourth argument picks this constructor over the offline one. Here
     * the third argument is the gradient id; in the offline constructor it is the offline flag.
     */
    public Category(Integer catalogId, String name, Integer gradient_id, Boolean isSelected) {
        this.catalogId = catalogId;
        this.name = name;
        this.gradient_id = gradient_id;
        this.isSelected = isSelected;
    }

    public Category(Integer catalogId, String name, Integer is_offline, String offline_json) {
        this.catalogId = catalogId;
        this.name = name;
        this.is_offline = is_offline;
        this.offline_json = offline_json;
    }

    public Integer getId() {
        return id;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public Integer getGradient_id() {
        return gradient_id;
    }

    public void setGradient_id(Integer gradient_id) {
        this.gradient_id = gradient_id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public Integer getIs_offline() {
        return is_offline;
    }

    public void setIs_offline(Integer is_offline) {
        this.is_offline = is_offline;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOffline_json() {
        return offline_json;
    }

    public void setOffline_json(String offline_json) {
        this.offline_json = offline_json;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    /**
     * Returns the boxed value, which is null after setSelected(null) or a JSON null. Unboxing such
     * a value to boolean throws NullPointerException.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getWebpImg() {
        return webpImg;
    }

    public void setWebpImg(String webpImg) {
        this.webpImg = webpImg;
    }

    /**
     * Builds a debug string that leaves out updatedAt, webpImg and isSelected. Two records that
     * differ only in those fields print the same.
     */
    @Override
    public String toString() {
        return "Category{" +
                "id=" + id +
                ", catalogId=" + catalogId +
                ", name='" + name + '\'' +
                ", thumbnailImg='" + thumbnailImg + '\'' +
                ", compressedImg='" + compressedImg + '\'' +
                ", originalImg='" + originalImg + '\'' +
                ", isFree=" + isFree +
                ", isFeatured=" + isFeatured +
                ", is_offline=" + is_offline +
                ", offline_json='" + offline_json + '\'' +
                ", gradient_id=" + gradient_id +
                '}';
    }
}

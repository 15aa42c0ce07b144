/*
 * A serializable data holder that Gson fills from JSON, with each field bound to a snake_case key
 * by @SerializedName and marked @Expose so it still maps when Gson is built to skip unannotated
 * fields. The getters and setters read and write the fields directly, with no checks or
 * conversion. The only defaults are 0 for the two cache flags and 0.0f for the primitive rating.
 * All other fields stay null until JSON or a setter supplies them.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppDetails implements Serializable {

    /**
     * Boxed Integer, so a missing is_featured key leaves null rather than 0, and callers that
     * unbox it can throw NullPointerException.
     */
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    /**
     * Initialized to 0. The class has an implicit no-arg constructor that Gson uses, so this
     * default survives when the JSON omits is_banner_cache.
     */
    @SerializedName("is_banner_cache")
    @Expose
    private Integer isBannerCache=0;
    @SerializedName("fg_thumbnail_img")
    @Expose
    private String fgThumbnailImg;
    @SerializedName("fg_compressed_img")
    @Expose
    private String fgCompressedImg;
    @SerializedName("fg_original_img")
    @Expose
    private String fgOriginalImg;
    /**
     * Same rule as isBannerCache: it stays 0 unless the JSON or setIsLogoCache supplies a value.
     */
    @SerializedName("is_logo_cache")
    @Expose
    private Integer isLogoCache=0;
    @SerializedName("app_logo_thumbnail_img")
    @Expose
    private String appLogoThumbnailImg;
    @SerializedName("app_logo_compressed_img")
    @Expose
    private String appLogoCompressedImg;
    @SerializedName("app_logo_original_img")
    @Expose
    private String appLogoOriginalImg;
    /**
     * Written by setFgGifImg, not by a setter named after this field.
     */
    @SerializedName("feature_graphic_gif")
    @Expose
    private String featureGraphicGif;
    @SerializedName("cta_bg_color")
    @Expose
    private String ctaBgColor;
    @SerializedName("cta_text")
    @Expose
    private String ctaText;
    /**
     * Boxed, so it may be null when the key is absent, unlike the cache flags, which default to 0.
     */
    @SerializedName("cta_is_visible")
    @Expose
    private Integer ctaIsVisible;
    @SerializedName("cta_text_color")
    @Expose
    private String ctaTextColor;
    /**
     * Primitive float, so an absent rating key leaves 0.0f, and getRating never returns null.
     */
    @SerializedName("rating")
    @Expose
    private float rating;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("platform")
    @Expose
    private Integer platform;
    @SerializedName("ads_id")
    @Expose
    private Integer adsId;
    @SerializedName("content_type")
    @Expose
    private Integer contentType;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    /**
     * Kept as the raw string from the JSON, with no parsing into a date type.
     */
    @SerializedName("update_time")
    @Expose
    private String updateTime;

    /**
     * Getters return the stored references as they are. Integer getters may return null, except
     * the two cache flags, which start at 0.
     */
    public Integer getAdsId() {
        return adsId;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppLogoCompressedImg() {
        return appLogoCompressedImg;
    }

    public String getAppLogoOriginalImg() {
        return appLogoOriginalImg;
    }

    public String getAppLogoThumbnailImg() {
        return appLogoThumbnailImg;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getCtaBgColor() {
        return ctaBgColor;
    }

    public Integer getCtaIsVisible() {
        return ctaIsVisible;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getCtaTextColor() {
        return ctaTextColor;
    }

    public String getFeatureGraphicGif() {
        return featureGraphicGif;
    }

    public String getFgCompressedImg() {
        return fgCompressedImg;
    }

    public String getFgOriginalImg() {
        return fgOriginalImg;
    }

    public String getFgThumbnailImg() {
        return fgThumbnailImg;
    }

    /**
     * Returns 0 unless the JSON or setIsBannerCache replaced the initial value, and setting null
     * makes it return null.
     */
    public Integer getIsBannerCache() {
        return isBannerCache;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsLogoCache() {
        return isLogoCache;
    }

    public String getName() {
        return name;
    }

    public Integer getPlatform() {
        return platform;
    }

    public float getRating() {
        return rating;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }


    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setAppLogoCompressedImg(String appLogoCompressedImg) {
        this.appLogoCompressedImg = appLogoCompressedImg;
    }

    public void setAppLogoOriginalImg(String appLogoOriginalImg) {
        this.appLogoOriginalImg = appLogoOriginalImg;
    }

    public void setAppLogoThumbnailImg(String appLogoThumbnailImg) {
        this.appLogoThumbnailImg = appLogoThumbnailImg;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setCtaBgColor(String ctaBgColor) {
        this.ctaBgColor = ctaBgColor;
    }

    public void setCtaIsVisible(Integer ctaIsVisible) {
        this.ctaIsVisible = ctaIsVisible;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setCtaTextColor(String ctaTextColor) {
        this.ctaTextColor = ctaTextColor;
    }

    public void setFgCompressedImg(String fgCompressedImg) {
        this.fgCompressedImg = fgCompressedImg;
    }

    /**
     * The only setter for the feature_graphic_gif field, despite its different name.
     */
    public void setFgGifImg(String fgGifImg) {
        this.featureGraphicGif = fgGifImg;
    }

    public void setFgOriginalImg(String fgOriginalImg) {
        this.fgOriginalImg = fgOriginalImg;
    }

    public void setFgThumbnailImg(String fgThumbnailImg) {
        this.fgThumbnailImg = fgThumbnailImg;
    }

    public void setIsBannerCache(Integer isBannerCache) {
        this.isBannerCache = isBannerCache;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsLogoCache(Integer isLogoCache) {
        this.isLogoCache = isLogoCache;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    /**
     * Takes a primitive, so rating cannot be set to null.
     */
    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

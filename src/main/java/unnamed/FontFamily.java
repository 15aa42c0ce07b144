/*
 * Gson model for a font catalog that combines JSON-mapped fields with two local-only fields,
 * typeface and isExpand, which carry no annotations. setAllValues refreshes an existing instance
 * in place from another one. It copies every field except catalogId and isExpand, so the object
 * keeps its identity and its expanded state. Some fields have defaults: isOffline starts at 0,
 * isCorruptedCatalog at false, and fontList at null.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FontFamily implements Serializable {
    /**
     * The identity of the catalog; setAllValues never overwrites it.
     */
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("webp_thumbnail_img")
    @Expose
    private String webpThumbnailImg;
    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("original_img")
    @Expose
    private String originalImg;
    /**
     * Integer flags like this one are null when their JSON key is missing.
     */
    @SerializedName("is_free")
    @Expose
    private Integer isFree;
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * The initializer runs whenever an instance is constructed, so a catalog without is_offline
     * reads as 0.
     */
    @SerializedName("is_offline")
    @Expose
    private Integer isOffline = 0;
    /**
     * Stays null until JSON supplies font_list or setFontList is called.
     */
    @SerializedName("font_list")
    @Expose
    private ArrayList<FontItem> fontList = null;
    @SerializedName("is_corrupted_catalog")
    @Expose
    private Boolean isCorruptedCatalog = false;
    /**
     * Not bound to any JSON key; it is filled only through setTypeface or setAllValues.
     */
    private Typeface typeface;
    /**
     * Local state that only setExpand changes; setAllValues leaves it as it is.
     */
    private boolean isExpand = false;

    public FontFamily() {
    }

    /**
     * Sets only the id; every other field keeps its default until filled.
     */
    public FontFamily(Integer mCatalogId) {
        catalogId = mCatalogId;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public Boolean getCorruptedCatalog() {
        return isCorruptedCatalog;
    }

    public ArrayList<FontItem> getFontList() {
        return fontList;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public String getName() {
        return name;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getWebpThumbnailImg() {
        return webpThumbnailImg;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Copies references, not contents, so afterwards both instances share the same fontList object
     * and a change to one list is seen through the other. A null argument throws
     * NullPointerException on the first getter call.
     */
    public void setAllValues(FontFamily fontFamily) {
        name = fontFamily.getName();
        webpThumbnailImg = fontFamily.getWebpThumbnailImg();
        thumbnailImg = fontFamily.getThumbnailImg();
        compressedImg = fontFamily.getCompressedImg();
        originalImg = fontFamily.getOriginalImg();
        isFree = fontFamily.getIsFree();
        isFeatured = fontFamily.getIsFeatured();
        updatedAt = fontFamily.getUpdatedAt();
        isOffline = fontFamily.getIsOffline();
        fontList = fontFamily.getFontList();
        isCorruptedCatalog = fontFamily.getCorruptedCatalog();
        typeface = fontFamily.getTypeface();
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public void setCorruptedCatalog(Boolean mIsCorruptedCatalog) {
        isCorruptedCatalog = mIsCorruptedCatalog;
    }

    public void setExpand(boolean mIsExpand) {
        isExpand = mIsExpand;
    }

    public void setFontList(ArrayList<FontItem> fontList) {
        this.fontList = fontList;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public void setTypeface(Typeface mTypeface) {
        typeface = mTypeface;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWebpThumbnailImg(String webpThumbnailImg) {
        this.webpThumbnailImg = webpThumbnailImg;
    }

    /**
     * String fields are quoted through the Helpers calls, while the Integer fields are appended
     * directly and print "null" when unset.
     */
    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("ObFontFamily{catalogId=");
        builder.append(this.catalogId);
        builder.append(", name='");
        Helpers.appendStringCharString(builder, this.name, '\'', ", webpThumbnailImg='");
        Helpers.appendStringCharString(builder, this.webpThumbnailImg, '\'', ", thumbnailImg='");
        Helpers.appendStringCharString(builder, this.thumbnailImg, '\'', ", compressedImg='");
        Helpers.appendStringCharString(builder, this.compressedImg, '\'', ", originalImg='");
        Helpers.appendStringCharString(builder, this.originalImg, '\'', ", isFree=");
        builder.append(this.isFree);
        builder.append(", isFeatured=");
        builder.append(this.isFeatured);
        builder.append(", updatedAt='");
        Helpers.appendStringCharString(builder, this.updatedAt, '\'', ", isOffline=");
        // fontList is printed through the list's own toString, which includes each FontItem's
        // toString.
        return builder.append(this.isOffline).append(", fontList=").append(this.fontList).append(", isCorruptedCatalog=")
                .append(this.isCorruptedCatalog).append(", typeface=").append(this.typeface).append(", isExpand=")
                .append(this.isExpand).append('}').toString();
    }
}

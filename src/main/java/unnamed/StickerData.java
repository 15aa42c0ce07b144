/*
 * Holds one sticker of a design as read from and written to JSON by Gson, whose SerializedName
 * keys name the fields. The boxed fields stay null when the JSON has no such key and none has an
 * initializer; callers that unbox them must check. clone gives a copy with its own matrix array,
 * while setAllValues copies field by field and shares that array. The drawable is transient, so
 * neither Gson nor Java serialization writes it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sticker of a design (sticker_json): a picture from the sticker catalogs, its place, size,
 * angle, opacity, tint and the 3x3 matrix values it was last drawn with.
 */
public class StickerData implements Serializable, Cloneable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("xPos")
    @Expose
    private Float xPos;
    @SerializedName("yPos")
    @Expose
    private Float yPos;
    @SerializedName("width")
    @Expose
    private Float width;
    @SerializedName("height")
    @Expose
    private Float height;
    @SerializedName("angle")
    @Expose
    private Double angle = 0.0;
    @SerializedName("opacity")
    @Expose
    private Integer opacity = 100;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("sticker_image")
    @Expose
    private String stickerImage;
    @SerializedName("is_sticker_lock")
    @Expose
    private Boolean stickerLock = false;
    @SerializedName("isReEdited")
    @Expose
    private Boolean reEdited = false;
    @SerializedName("is_sticker_visible")
    @Expose
    private Boolean stickerVisible = true;
    @SerializedName("sticker_color_change")
    @Expose
    private Boolean stickerColorChange = false;
    /**
     * Nine entries of a 3x3 matrix; getValues hands out this array itself, so writes through it
     * change this object.
     */
    @SerializedName("values")
    @Expose
    private float[] values = new float[9];

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Float getXPos() {
        return xPos;
    }

    public void setXPos(Float xPos) {
        this.xPos = xPos;
    }

    public Float getYPos() {
        return yPos;
    }

    public void setYPos(Float yPos) {
        this.yPos = yPos;
    }

    /**
     * May return null if the JSON lacked width; setWidth takes a primitive and so can never store
     * null.
     */
    public Float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStickerImage() {
        return stickerImage;
    }

    public void setStickerImage(String stickerImage) {
        this.stickerImage = stickerImage;
    }

    public Boolean getStickerLock() {
        return stickerLock;
    }

    public void setStickerLock(Boolean stickerLock) {
        this.stickerLock = stickerLock;
    }

    public Boolean getReEdited() {
        return reEdited;
    }

    public void setReEdited(Boolean reEdited) {
        this.reEdited = reEdited;
    }

    public Boolean getStickerVisible() {
        return stickerVisible;
    }

    public void setStickerVisible(Boolean stickerVisible) {
        this.stickerVisible = stickerVisible;
    }

    public Boolean getStickerColorChange() {
        return stickerColorChange;
    }

    public void setStickerColorChange(Boolean stickerColorChange) {
        this.stickerColorChange = stickerColorChange;
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    /**
     * Deep-copies values, so a copy can be moved without moving this one.
     */
    @Override
    public StickerData clone() throws CloneNotSupportedException {
        // super.clone copies each reference; the boxed numbers and strings cannot change, so only
        // the array needs its own copy. The drawable reference is shared by the copy.
        StickerData copy = (StickerData) super.clone();
        copy.values = this.values == null ? null : this.values.clone();
        return copy;
    }

    /**
     * Copies every field from the source; the values array is shared, not copied.
     */
    public void setAllValues(StickerData source) {
        // Unlike clone, this leaves the drawable field as it was.
        this.id = source.id;
        this.xPos = source.xPos;
        this.yPos = source.yPos;
        this.width = source.width;
        this.height = source.height;
        this.angle = source.angle;
        this.opacity = source.opacity;
        this.color = source.color;
        this.status = source.status;
        this.stickerImage = source.stickerImage;
        this.stickerLock = source.stickerLock;
        this.reEdited = source.reEdited;
        this.stickerVisible = source.stickerVisible;
        this.stickerColorChange = source.stickerColorChange;
        // From here on, writes to this array show up in both objects.
        this.values = source.values;
    }

    /** The picture of the layer while it is on the canvas; never written to the JSON. */
    private transient android.graphics.drawable.Drawable drawable;

    public android.graphics.drawable.Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(android.graphics.drawable.Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Used by Gson, so the defaults such as opacity 100 and visible true hold for keys the JSON
     * lacks.
     */
    public StickerData() {
    }

    // An entry standing for the id alone, as the key of a search by id.
    public StickerData(Integer id) {
        // All other fields keep their defaults, so such an entry is equal to a real one only when
        // compared by id.
        this.id = id;
    }
}

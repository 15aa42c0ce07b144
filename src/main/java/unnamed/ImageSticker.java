/*
 * A Gson data model for one image layer. Every field has a getter and setter, and some have
 * defaults that a new or deserialized object starts with. clone and setAllValues both copy a
 * sticker but treat the values array and the drawable differently. clone gives the copy its own
 * array, while setAllValues shares the source's array and leaves the target's drawable alone.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture layer of a design (image_sticker_json): a photo or drawing the user placed, by
 * path or url, with its place, size, angle, opacity, tint and matrix values.
 */
public class ImageSticker implements Serializable, Cloneable {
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
    /**
     * Gson can build the object through the no-argument constructor, so a JSON without this key
     * keeps 0.0 here. The same holds for opacity 100 and the three Boolean flags.
     */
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
    @SerializedName("image_sticker_image")
    @Expose
    private String imageStickerImage;
    @SerializedName("sticker_image")
    @Expose
    private String stickerImage;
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
     * Nine entries, the size of an android.graphics.Matrix value array. A new sticker starts with
     * nine zeros.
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
     * Returns null until a width is set or read from JSON, although setWidth itself only accepts a
     * primitive float.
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

    public String getImageStickerImage() {
        return imageStickerImage;
    }

    public void setImageStickerImage(String imageStickerImage) {
        this.imageStickerImage = imageStickerImage;
    }

    public String getStickerImage() {
        return stickerImage;
    }

    public void setStickerImage(String stickerImage) {
        this.stickerImage = stickerImage;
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

    /**
     * Returns the live array, so writing into it changes this sticker and any sticker it was
     * shared with by setAllValues.
     */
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
    public ImageSticker clone() throws CloneNotSupportedException {
        // super.clone copies every field reference, including the transient drawable. Only the
        // values array is then replaced with a copy.
        ImageSticker copy = (ImageSticker) super.clone();
        copy.values = this.values == null ? null : this.values.clone();
        return copy;
    }

    /**
     * Copies every field from the source; the values array is shared, not copied.
     */
    public void setAllValues(ImageSticker source) {
        this.id = source.id;
        this.xPos = source.xPos;
        this.yPos = source.yPos;
        this.width = source.width;
        this.height = source.height;
        this.angle = source.angle;
        this.opacity = source.opacity;
        this.color = source.color;
        this.status = source.status;
        this.imageStickerImage = source.imageStickerImage;
        this.stickerImage = source.stickerImage;
        this.reEdited = source.reEdited;
        this.stickerVisible = source.stickerVisible;
        this.stickerColorChange = source.stickerColorChange;
        // drawable is not among the copied fields, so the target keeps its own drawable.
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

    public ImageSticker() {
    }

    // An entry standing for the id alone, as the key of a search by id.
    public ImageSticker(Integer id) {
        // Every other field keeps its default. Position and size stay null, angle stays 0.0 and
        // opacity stays 100.
        this.id = id;
    }
}

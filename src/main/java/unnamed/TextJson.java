/*
 * Serializable, cloneable model of one text element, mapped to JSON by Gson. It holds position,
 * color, font, size, background and texture images, opacity, angle, shadow, the text with its
 * alignment and spacing, flags, status, style and a nine-float values array. clone gives an
 * independent copy with its own values array, while setAllValues overwrites this object from
 * another one field by field and shares that array. Fields without initializers stay null, or 0
 * for size, until set or read from JSON.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class TextJson implements Serializable, Cloneable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("xPos")
    @Expose
    private Float xPos;

    @SerializedName("yPos")
    @Expose
    private Float yPos;

    @SerializedName("color")
    @Expose
    private String color;

    /**
     * Stored under the JSON key fontPath, although the field and its accessors say fontName.
     */
    @SerializedName("fontPath")
    @Expose
    private String fontName;

    /**
     * Primitive, so an absent size reads as 0 rather than null.
     */
    @SerializedName("size")
    @Expose
    private float size;

    @SerializedName("bg_image")
    @Expose
    private String bgImage;

    @SerializedName("texture_image")
    @Expose
    private String textureImage;

    @SerializedName("opacity")
    @Expose
    private Integer opacity;

    @SerializedName("angle")
    @Expose
    private Double angle = 0.0;

    @SerializedName("shadowColor")
    @Expose
    private String shadowColor;

    @SerializedName("shadowRadius")
    @Expose
    private Double shadowRadius = 0.0;

    @SerializedName("shadowDistance")
    @Expose
    private Float shadowDistance;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("alignment")
    @Expose
    private Integer textAlign;

    /**
     * Starts at -1; no other value is assigned anywhere in this class.
     */
    @SerializedName("field_type")
    @Expose
    private Integer fieldType = -1;

    @SerializedName("line_spacing")
    @Expose
    private Float line_spacing;

    @SerializedName("latter_spacing")
    @Expose
    private Float latter_spacing;

    @SerializedName("isReEdited")
    @Expose
    private Boolean isReEdited = false;

    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Starts as nine zeros; setValues stores the given array as is, whatever its length.
     */
    @SerializedName("values")
    @Expose
    private float[] values = new float[9];

    @SerializedName("isUnderline")
    @Expose
    private Boolean isUnderline = false;

    @SerializedName("text_style")
    @Expose
    private Integer textStyle = 0;

    /**
     * Sets only id; the other fields keep their initializers.
     */
    public TextJson(Integer id) {
        this.id = id;
    }

    /**
     * No-arg constructor, so the field initializers above also apply to objects Gson builds
     * through it.
     */
    public TextJson() {}

    @Override
    public TextJson clone() throws CloneNotSupportedException {
        // super.clone already copies every field shallowly, so the assignments below repeat that
        // work. The one that changes anything is values, which gets its own array, so edits to the
        // copy's values leave this object untouched.
        TextJson textJSON = (TextJson) super.clone();
        textJSON.id = this.id;
        textJSON.xPos = this.xPos;
        textJSON.yPos = this.yPos;
        textJSON.color = this.color;
        textJSON.fontName = this.fontName;
        textJSON.size = this.size;
        textJSON.bgImage = this.bgImage;
        textJSON.textureImage = this.textureImage;
        textJSON.opacity = this.opacity;
        textJSON.angle = this.angle;
        textJSON.shadowColor = this.shadowColor;
        textJSON.shadowRadius = this.shadowRadius;
        textJSON.shadowDistance = this.shadowDistance;
        textJSON.text = this.text;
        textJSON.textAlign = this.textAlign;
        textJSON.fieldType = this.fieldType;
        textJSON.line_spacing = this.line_spacing;
        textJSON.latter_spacing = this.latter_spacing;
        textJSON.isReEdited = this.isReEdited;
        textJSON.status = this.status;
        textJSON.values = this.values.clone();
        textJSON.isUnderline = this.isUnderline;
        textJSON.textStyle = this.textStyle;
        return textJSON;
    }

    public Double getAngle() {
        return this.angle;
    }

    public String getBgImage() {
        return this.bgImage;
    }

    public String getColor() {
        return this.color;
    }

    public Integer getFieldType() {
        return this.fieldType;
    }

    public String getFontName() {
        return this.fontName;
    }

    public Integer getId() {
        return this.id;
    }

    public Float getLatter_spacing() {
        return this.latter_spacing;
    }

    public Float getLine_spacing() {
        return this.line_spacing;
    }

    public Integer getOpacity() {
        return this.opacity;
    }

    public Boolean getReEdited() {
        return this.isReEdited;
    }

    public String getShadowColor() {
        return this.shadowColor;
    }

    public Float getShadowDistance() {
        return this.shadowDistance;
    }

    public Double getShadowRadius() {
        return this.shadowRadius;
    }

    public float getSize() {
        return this.size;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getText() {
        return this.text;
    }

    public Integer getTextAlign() {
        return this.textAlign;
    }

    public Integer getTextStyle() {
        return this.textStyle;
    }

    public String getTextureImage() {
        return this.textureImage;
    }

    public Boolean getUnderline() {
        return this.isUnderline;
    }

    /**
     * Returns the stored array itself, so changes made through it change this object.
     */
    public float[] getValues() {
        return this.values;
    }

    public Float getXPos() {
        return this.xPos;
    }

    public Float getYPos() {
        return this.yPos;
    }

    /**
     * Overwrites every field from the given object, which must be non-null. values is shared by
     * reference, unlike in clone, so later in-place edits show in both objects.
     */
    public void setAllValues(TextJson textJSON) {
        setId(textJSON.getId());
        setXPos(textJSON.getXPos());
        setYPos(textJSON.getYPos());
        setColor(textJSON.getColor());
        setFontName(textJSON.getFontName());
        setSize(textJSON.getSize());
        setBgImage(textJSON.getBgImage());
        setTextureImage(textJSON.getTextureImage());
        setOpacity(textJSON.getOpacity());

        // The source angle must be non-null, since it is unboxed here. A NaN angle is stored as
        // 0.0 and any other value as is.
        double angle = textJSON.getAngle();
        setAngle(Double.isNaN(angle) ? 0.0 : angle);

        setShadowColor(textJSON.getShadowColor());
        setShadowDistance(textJSON.getShadowDistance());
        setShadowRadius(textJSON.getShadowRadius());
        setText(textJSON.getText());
        setTextAlign(textJSON.getTextAlign());
        setFieldType(textJSON.getFieldType());
        // The spacing setters take a primitive float, so these fields are assigned directly and
        // a null spacing in the source is kept.
        this.line_spacing = textJSON.getLine_spacing();
        this.latter_spacing = textJSON.getLatter_spacing();
        setValues(textJSON.getValues());
        setReEdited(textJSON.getReEdited());
        setStatus(textJSON.getStatus());
        setUnderline(textJSON.getUnderline());
        setTextStyle(textJSON.getTextStyle());
    }

    public void setAngle(Double d) {
        this.angle = d;
    }

    public void setBgImage(String str) {
        this.bgImage = str;
    }

    public void setColor(String str) {
        this.color = str;
    }

    public void setFieldType(Integer num) {
        this.fieldType = num;
    }

    public void setFontName(String str) {
        this.fontName = str;
    }

    public void setId(Integer num) {
        this.id = num;
    }

    /**
     * Takes a primitive float, so this setter, like setLine_spacing, cannot clear a spacing to
     * null.
     */
    public void setLatter_spacing(float f) {
        this.latter_spacing = f;
    }

    public void setLine_spacing(float f) {
        this.line_spacing = f;
    }

    public void setOpacity(Integer num) {
        this.opacity = num;
    }

    public void setReEdited(Boolean bool) {
        this.isReEdited = bool;
    }

    public void setShadowColor(String str) {
        this.shadowColor = str;
    }

    public void setShadowDistance(Float f) {
        this.shadowDistance = f;
    }

    public void setShadowRadius(Double d) {
        this.shadowRadius = d;
    }

    public void setSize(float f) {
        this.size = f;
    }

    public void setStatus(Integer num) {
        this.status = num;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setTextAlign(Integer num) {
        this.textAlign = num;
    }

    public void setTextStyle(Integer num) {
        this.textStyle = num;
    }

    public void setTextureImage(String str) {
        this.textureImage = str;
    }

    public void setUnderline(Boolean bool) {
        this.isUnderline = bool;
    }

    public void setValues(float[] fArr) {
        this.values = fArr;
    }

    public void setXPos(Float f) {
        this.xPos = f;
    }

    public void setYPos(Float f) {
        this.yPos = f;
    }

    @Override
    public String toString() {
        // String fields appear in single quotes, numbers and flags as plain values, and values
        // through Arrays.toString, which gives [0.0, 0.0, ...] for the default array.
        StringBuilder sb = Helpers.newBuilder("TextJson{id=");
        sb.append(this.id);
        sb.append(", xPos=");
        sb.append(this.xPos);
        sb.append(", yPos=");
        sb.append(this.yPos);
        sb.append(", color='");
        Helpers.appendStringCharString(sb, this.color, '\'', ", fontName='");
        Helpers.appendStringCharString(sb, this.fontName, '\'', ", size=");
        sb.append(this.size);
        sb.append(", bgImage='");
        Helpers.appendStringCharString(sb, this.bgImage, '\'', ", textureImage='");
        Helpers.appendStringCharString(sb, this.textureImage, '\'', ", opacity=");
        sb.append(this.opacity);
        sb.append(", angle=");
        sb.append(this.angle);
        sb.append(", shadowColor='");
        Helpers.appendStringCharString(sb, this.shadowColor, '\'', ", shadowRadius=");
        sb.append(this.shadowRadius);
        sb.append(", shadowDistance=");
        sb.append(this.shadowDistance);
        sb.append(", text='");
        Helpers.appendStringCharString(sb, this.text, '\'', ", textAlign=");
        sb.append(this.textAlign);
        sb.append(", fieldType=");
        sb.append(this.fieldType);
        sb.append(", line_spacing=");
        sb.append(this.line_spacing);
        sb.append(", latter_spacing=");
        sb.append(this.latter_spacing);
        sb.append(", isReEdited=");
        sb.append(this.isReEdited);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", values=");
        sb.append(Arrays.toString(this.values));
        sb.append(", isUnderline=");
        sb.append(this.isUnderline);
        sb.append(", textStyle=");
        sb.append(this.textStyle);
        sb.append('}');
        return sb.toString();
    }
}

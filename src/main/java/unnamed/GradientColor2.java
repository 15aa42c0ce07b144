/*
 * Holds one gradient's settings as a Gson model: each field is read from and written to the JSON
 * key in its @SerializedName, with colors as strings, location as an int array, and the geometry
 * and flags as boxed values that stay null when absent. Plain getters and setters share the fields
 * with callers, and clone gives a field-by-field copy. The defaults of 1 and -1.0f apply when an
 * object is made through the no-arg constructor, which Gson also uses.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class GradientColor2 implements Serializable, Cloneable {

    @SerializedName("colors")
    @Expose
    private String[] colorList;

    @SerializedName("gradientType")
    @Expose
    private Integer gradientType;

    @SerializedName("isLinerHorizontal")
    @Expose
    private Integer isLinerHorizontal = 1;

    @SerializedName("gradientRadius")
    @Expose
    private Float gradientRadius = -1.0f;

    @SerializedName("location")
    @Expose
    private int[] location;

    @SerializedName("startPointX")
    @Expose
    private Float startPointX;

    @SerializedName("startPointY")
    @Expose
    private Float startPointY;

    @SerializedName("endPointX")
    @Expose
    private Float endPointX;

    @SerializedName("endPointY")
    @Expose
    private Float endPointY;

    @SerializedName("angle")
    @Expose
    private Float angle  = -1.0f;

    public Float getEndPointX() {
        return endPointX;
    }

    public void setEndPointX(Float endPointX) {
        this.endPointX = endPointX;
    }

    public Float getEndPointY() {
        return endPointY;
    }

    public void setEndPointY(Float endPointY) {
        this.endPointY = endPointY;
    }

    @SerializedName("isFree")
    @Expose
    private Integer isFree = 1;

    /**
     * Gson calls this no-arg constructor, which lets the field defaults hold for keys missing from
     * the JSON.
     */
    public GradientColor2() {
    }

    @Override
    public GradientColor2 clone() throws CloneNotSupportedException {
        // super.clone() already copies every field, including location and the start and end
        // points that are not re-set below. Arrays are shared rather than copied, so editing
        // colorList[0] on the clone also changes the original.
        GradientColor2 gradientColor = (GradientColor2) super.clone();
        gradientColor.colorList = colorList;
        gradientColor.gradientRadius = gradientRadius;
        gradientColor.gradientType = gradientType;
        gradientColor.angle = angle;
        gradientColor.isLinerHorizontal = isLinerHorizontal;
        gradientColor.isFree = isFree;
        return gradientColor;
    }

    public Float getAngle() {
        return angle;
    }

    public String[] getColorList() {
        return colorList;
    }

    public Float getGradientRadius() {
        return gradientRadius;
    }

    public Integer getGradientType() {
        return gradientType;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public int[] getLocation() {
        return location;
    }

    public Float getStartPointX() {
        return startPointX;
    }

    public Float getStartPointY() {
        return startPointY;
    }

    public Integer isLinerHorizontal() {
        return isLinerHorizontal;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public void setColorList(String[] colorList) {
        this.colorList = colorList;
    }

    public void setGradientRadius(Float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public void setGradientType(Integer gradientType) {
        this.gradientType = gradientType;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setLinerHorizontal(Integer linerHorizontal) {
        isLinerHorizontal = linerHorizontal;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }

    public void setStartPointX(Float startPointX) {
        this.startPointX = startPointX;
    }

    public void setStartPointY(Float startPointY) {
        this.startPointY = startPointY;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element, or null for a null array. The label begins
        // OBGradientColor rather than the class name.
        return  "OBGradientColor{" +
                "colorList=" + Arrays.toString(colorList) +
                ", gradientType=" + gradientType +
                ", isLinerHorizontal=" + isLinerHorizontal +
                ", gradientRadius=" + gradientRadius +
                ", location=" + Arrays.toString(location) +
                ", startPointX=" + startPointX +
                ", startPointY=" + startPointY +
                ", endPointX=" + endPointX +
                ", endPointY=" + endPointY +
                ", angle=" + angle +
                ", isFree=" + isFree +
                '}';
    }
}

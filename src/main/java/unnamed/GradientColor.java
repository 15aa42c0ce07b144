/*
 * Serializable gradient settings: a color array, a type, a radius and an angle, with Gson names
 * that bind the fields to their JSON keys. clone copies the scalar fields but shares one colors
 * array with the copy, so changing an element through one changes the other.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class GradientColor implements Serializable, Cloneable{

    @Expose
    @SerializedName("colors")
   private int[] colors;
    @Expose
    @SerializedName("gradientType")
    private int gradientType;

    @Expose
    @SerializedName("gradient_radius")
    private float gradientRadius;

    @Expose
    @SerializedName("gradient_angle")
    private int angle;

    @Override
    public GradientColor clone() throws CloneNotSupportedException {
        GradientColor gradientColor = (GradientColor) super.clone();
        gradientColor.colors = this.colors;
        gradientColor.gradientRadius = this.gradientRadius;
        gradientColor.gradientType = this.gradientType;
        gradientColor.angle = this.angle;
        return gradientColor;
    }

    public int getAngle() {
        return angle;
    }

    public int[] getColors() {
        return colors;
    }

    public float getGradientRadius() {
        return gradientRadius;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    @Override
    public String toString() {
        return "OBGradientColor{" +
                "colors=" + Arrays.toString(colors) +
                ", gradientType=" + gradientType +
                ", gradientRadius=" + gradientRadius +
                ", angle=" + angle +
                '}';
    }
}

/*
 * Serializable, cloneable holder for a background's image, color and status. Gson maps the fields
 * to the JSON keys background_image, background_color and status through @SerializedName, and
 * @Expose marks them for Gson's exposure filtering. Callers use plain getters and setters,
 * setAllValues copies the look from another instance, and clone makes a field-for-field copy.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BackgroundData implements Serializable, Cloneable {

    /**
     * super.clone already copies every field, and the assignments below repeat that. All three
     * fields hold immutable String or Integer values, so setters on the copy replace references
     * without affecting the original.
     */
    @Override
    public BackgroundData clone() throws CloneNotSupportedException {
        BackgroundData clone = (BackgroundData) super.clone();
        clone.backgroundImage = this.backgroundImage;
        clone.backgroundColor = this.backgroundColor;
        clone.status = this.status;
        return clone;
    }

    @Expose
    @SerializedName("background_image")
    private String backgroundImage;
    @Expose
    @SerializedName("background_color")
    private String backgroundColor;
    @Expose
    @SerializedName("status")
    private Integer status;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Copies image and color only, so status keeps its current value. A null argument throws
     * NullPointerException.
     */
    public void setAllValues(BackgroundData backgroundData) {
        setBackgroundImage(backgroundData.getBackgroundImage());
        setBackgroundColor(backgroundData.getBackgroundColor());
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BackgroundJson{");
        sb.append("backgroundImage='").append(backgroundImage).append('\'');
        sb.append(", backgroundColor='").append(backgroundColor).append('\'');
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }

}

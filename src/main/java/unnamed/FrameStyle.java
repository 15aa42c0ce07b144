/*
 * Frame colour and image strings read from JSON through Gson's @SerializedName and @Expose.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FrameStyle implements Serializable, Cloneable {
    @SerializedName("frame_color")
    @Expose
    private String frameColor;
    @SerializedName("frame_image")
    @Expose
    private String frameImage;

    public String getFrameColor() {
        return frameColor;
    }

    public void setFrameColor(String frameColor) {
        this.frameColor = frameColor;
    }

    public String getFrameImage() {
        return frameImage;
    }

    public void setFrameImage(String frameImage) {
        this.frameImage = frameImage;
    }

    /**
     * Object.clone makes a shallow copy, and both fields are immutable Strings. Because the class
     * implements Cloneable, the declared exception does not arise here.
     */
    @Override
    public FrameStyle clone() throws CloneNotSupportedException {
        return (FrameStyle) super.clone();
    }
}

package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Graph picture as JSON (the picture edge asked with redirect=false, or the picture field of
 * /me): its url and size.
 */
public class ResponseData implements Serializable {
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("width")
    @Expose
    private Integer width;
    @SerializedName("is_silhouette")
    @Expose
    private Boolean isSilhouette;

    public String getUrl() { return this.url; }
    public void setUrl(String url) { this.url = url; }
    public Integer getHeight() { return this.height; }
    public Integer getWidth() { return this.width; }
    public Boolean getIsSilhouette() { return this.isSilhouette; }
}

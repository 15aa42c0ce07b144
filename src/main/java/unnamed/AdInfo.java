/*
 * Carries four integer ad fields mapped from JSON keys by Gson's @SerializedName, each marked
 * @Expose so a Gson set to honour only exposed fields still reads and writes them. Every field is
 * a boxed Integer, so a key absent from the JSON leaves its getter returning null rather than 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdInfo implements Serializable
{

    @SerializedName("ads_format_id")
    @Expose
    private Integer adsFormatId;
    @SerializedName("ads_id")
    @Expose
    private Integer adsId;
    @SerializedName("app_id")
    @Expose
    private Integer appId;
    @SerializedName("is_app_store")
    @Expose
    private Integer isAppStore;

    public Integer getAdsFormatId() {
        return adsFormatId;
    }

    public void setAdsFormatId(Integer adsFormatId) {
        this.adsFormatId = adsFormatId;
    }

    public Integer getAdsId() {
        return adsId;
    }

    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Integer getIsAppStore() {
        return isAppStore;
    }

    public void setIsAppStore(Integer isAppStore) {
        this.isAppStore = isAppStore;
    }

}

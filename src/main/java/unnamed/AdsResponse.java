/*
 * Gson model of a response whose "data" object holds two lists of AppDetails, read from the keys
 * "result" and "app_ads". Either list stays null when its key is absent from the JSON.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private AdsData data;

    public AdsData getData() {
        return data;
    }

    public void setData(AdsData data) {
        this.data = data;
    }

    public class AdsData {

        @SerializedName("result")
        @Expose
        private ArrayList<AppDetails> result;

        @SerializedName("app_ads")
        @Expose
        private ArrayList<AppDetails> appAds;

        public ArrayList<AppDetails> getResult() {
            return result;
        }

        /**
         * Returns the list read from the "app_ads" key, not the "result" list.
         */
        public ArrayList<AppDetails> getAdsList() {
            return appAds;
        }

    }

}

/*
 * Gson fills this from the ads-by-category reply: the "data" object becomes an AdData holding two
 * AppDetails lists, and each page reads the list under its own key.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the ads-by-category request; the Apps page reads "advertise_list", the Games page
 * "ad_list".
 */
public class AdResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private AdData data;

    public AdData getData() {
        return data;
    }

    /**
     * A list stays null when the reply lacks its key, so callers check before iterating.
     */
    public class AdData {
        @SerializedName("advertise_list")
        @Expose
        private ArrayList<AppDetails> advertiseList;
        @SerializedName("ad_list")
        @Expose
        private ArrayList<AppDetails> adList;

        public ArrayList<AppDetails> getAdvertiseList() {
            return advertiseList;
        }

        public ArrayList<AppDetails> getAdList() {
            return adList;
        }
    }
}

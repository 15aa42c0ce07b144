/*
 * Gson model for a sync response whose "data" object holds a record total, the last sync time as a
 * string, a next-page flag and a list of DesignData. Only the list and the flag have getters here.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SyncResponse2 extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private SyncData data;

    public SyncData getData() {
        return data;
    }

    public void setData(SyncData data) {
        this.data = data;
    }

    public class SyncData {

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;

        @SerializedName("is_next_page")
        @Expose
        private Boolean hasNextPage;

        /**
         * This "data" key is nested inside the outer "data" object; it is not the same field.
         */
        @SerializedName("data")
        @Expose
        private ArrayList<DesignData> items;

        public ArrayList<DesignData> getItems() {
            return items;
        }

        /**
         * Boxed Boolean that is null when "is_next_page" is missing, so unboxing it without a
         * check throws a NullPointerException.
         */
        public Boolean getHasNextPage() {
            return hasNextPage;
        }

    }

}

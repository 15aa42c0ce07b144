/*
 * Gson model for a sync reply: "data" maps to SyncData, which holds "last_sync_time" as a string
 * and "result" as a list of FontFamily. @Expose marks each field for Gson setups that only handle
 * exposed fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SyncResponse extends BaseResponse implements Serializable {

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

        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;

        @SerializedName("result")
        @Expose
        private ArrayList<FontFamily> results;

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        public ArrayList<FontFamily> getResults() {
            return results;
        }
    }
}

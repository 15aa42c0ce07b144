package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the ads sync: the new last sync time, the held ids to delete and the ads to update or
 * insert.
 */
public class AdsSyncResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private SyncData data;

    public SyncData getData() {
        return data;
    }

    public class SyncData {
        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;
        @SerializedName("advertise_id_list")
        @Expose
        private ArrayList<Integer> advertiseIdList;
        @SerializedName("link_list")
        @Expose
        private ArrayList<AppDetails> linkList;

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        public ArrayList<Integer> getAdvertiseIdList() {
            return advertiseIdList;
        }

        public ArrayList<AppDetails> getLinkList() {
            return linkList;
        }
    }
}

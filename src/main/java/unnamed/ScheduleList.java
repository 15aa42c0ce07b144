package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Suggested posts with the sync date to send with the next request; also stored as JSON in
 * PrefsManager (suggestion_last).
 */
public class ScheduleList implements Serializable {

    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncDate;

    @SerializedName("result")
    @Expose
    private ArrayList<ScheduledPost> scheduleList;

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public ArrayList<ScheduledPost> getScheduleList() {
        return scheduleList;
    }
}

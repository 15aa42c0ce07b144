package unnamed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Answer of the Graph API delete of a scheduled page post. Without an error the schedule's row is
 * deleted, its alarm cancelled and the list shown again; with one the user is told and the
 * schedule stays.
 */
public class ScheduledPostDeleteCallback implements GraphRequest.Callback {

    public final ScheduleFragment fragment;
    public final String scheduleId;
    public final AlarmScheduler alarmScheduler;
    public final int position;

    public ScheduledPostDeleteCallback(ScheduleFragment fragment, String scheduleId, AlarmScheduler alarmScheduler, int position) {
        this.fragment = fragment;
        this.scheduleId = scheduleId;
        this.alarmScheduler = alarmScheduler;
        this.position = position;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        fragment.hideDefaultProgressBar();
        if (response == null || response.getError() != null) {
            fragment.showSnackbar("Something went wrong, Please try again !");
            return;
        }
        if (fragment.scheduleStore != null) {
            if (fragment.scheduleStore.deleteByIds(scheduleId) != -1) {
                alarmScheduler.scheduleSocialNotification(Long.valueOf(scheduleId));
            }
            if (fragment.scheduleItems != null && position >= 0 && position < fragment.scheduleItems.size()) {
                fragment.scheduleItems.remove(position);
            }
            fragment.refreshSchedules();
        }
    }
}

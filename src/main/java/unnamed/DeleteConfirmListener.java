package unnamed;

import android.content.DialogInterface;

/**
 * Yes/no dialog for deleting one scheduled post: yes removes its row and cancels its alarm, then
 * the list is shown again without it.
 */
public class DeleteConfirmListener implements DialogButtonListener {

    public final ScheduleFragment owner;
    public final int position;
    public final String scheduleId;

    public DeleteConfirmListener(ScheduleFragment owner, int position, String scheduleId) {
        this.owner = owner;
        this.position = position;
        this.scheduleId = scheduleId;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object extra) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        if (owner.scheduleStore != null) {
            // The alarm was set under the row id, so it is cancelled under the same id.
            if (owner.scheduleStore.deleteByIds(scheduleId) != -1) {
                new AlarmScheduler(owner.activity).scheduleSocialNotification(Long.valueOf(scheduleId));
            }
            if (owner.scheduleItems != null && position >= 0 && position < owner.scheduleItems.size()) {
                owner.scheduleItems.remove(position);
            }
            owner.refreshSchedules();
        }
    }
}

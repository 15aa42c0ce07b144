/*
 * Handles the time chosen for a scheduled post. It builds a date-time string from the stored date
 * and the picked time, then checks it against the allowed window. A valid time is stored on the
 * activity, which then prepares the accounts for posting. An invalid time shows an alert dialog.
 * The fired flag makes only the first callback on this listener take effect.
 */
package unnamed;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.ui.activity.CreateYourPostActivity;

import java.util.Calendar;
import java.util.Date;

public class ScheduleTimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final CreateYourPostActivity activity;
    /**
     * Set on the first onTimeSet call and never cleared, so one listener instance handles only one
     * selection.
     */
    public boolean fired;
    public final String dateString;

    public ScheduleTimePickerListener(CreateYourPostActivity activity, String dateString) {
        this.activity = activity;
        this.dateString = dateString;
        fired = false;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The dialog may report the same selection twice; only handle the first one.
        if (fired) {
            String tag = CreateYourPostActivity.logTag;
            tag = CreateYourPostActivity.logTag;
            return;
        }
        fired = true;
        Calendar selectedDateTime = Calendar.getInstance();
        selectedDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedDateTime.set(Calendar.MINUTE, minute);

        var tag = CreateYourPostActivity.logTag;
        // Seconds are always zero and fields are zero-padded; for example, hour 9 and minute 5
        // give "09:05:00".
        var timeString = String.format("%02d:%02d", hourOfDay, minute) + ":00";
        String dateTimeString = "";
        if (!timeString.isEmpty()) {
            dateTimeString = Helpers.appendThreeStrings(new StringBuilder(), dateString, " ", timeString);

        }
        // All comparisons are in whole seconds. The window runs from now plus ApiConfig.retryLimit
        // minutes to now plus ApiConfig.maxConcurrentDownloads months, with both ends excluded.
        var now = new Date();
        var nowTs = now.getTime() / 1000L;
        final Calendar maxLimit = Calendar.getInstance();
        maxLimit.setTime(now);
        maxLimit.add(Calendar.MONTH, ApiConfig.maxConcurrentDownloads);

        final Calendar minLimit = Calendar.getInstance();
        minLimit.setTime(now);
        minLimit.add(Calendar.MINUTE, ApiConfig.retryLimit);
        var selected = AppUtils.parseDateTime(dateTimeString).getTime() / 1000L;
        boolean isValid = selected > minLimit.getTimeInMillis() / 1000L && selected < maxLimit.getTimeInMillis() / 1000L;
        if (isValid) {
            var message = "Selected DateTime : " + selectedDateTime;
            // The separate year, month, day, hour and minute fields are reset to zero. The
            // selection is carried by scheduledPublishTime and scheduleDate instead.
            activity.scheduleYear = 0;
            activity.scheduleMonth = 0;
            activity.scheduleDay = 0;
            activity.scheduleHour = 0;
            activity.scheduleMinute = 0;
            // Stored as epoch seconds, parsed again from the same combined string that passed the
            // window check.
            activity.scheduledPublishTime = (int) (AppUtils.parseDateTime(dateTimeString).getTime() / 1000L);
            activity.scheduleDate = dateTimeString;
            // The schedule fields above are all set before this call.
            activity.prepareAccountsForPosting(true);
        } else {
            activity.getClass();
            try {
                // An out-of-window time leaves the activity's schedule fields untouched and shows
                // a single-button alert. The dialog is created only while the activity context is
                // alive. Any error while building or showing it is printed rather than thrown.
                var dialog = ConfirmDialogFragment.newInstance("Alert",
                        "Scheduled posts need to be shared between 15 minutes and 6 months from when you create them.", "Ok");
                dialog.listener = new DismissAlertListener(activity);
                if (AppUtils.isContextAlive(activity)) {
                    Dialog dialog1 = dialog.createDialog(activity);
                    if (dialog1 != null)
                        dialog1.show();
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}

/*
 * Schedules reminder broadcasts to AlarmReceiver through AlarmManager. Each alarm is a broadcast
 * PendingIntent for AlarmReceiver, keyed by a request code that is also stored in the "code"
 * extra. The scheduling methods cancel that PendingIntent before setting a new time, so a later
 * call for the same code replaces the earlier alarm. scheduleAlarm puts the stored reminder time
 * onto today and, by reminder count, hands it to a method that pushes a past time forward one, two
 * or three days. scheduleAtDateTime and scheduleSocialNotification set and cancel one-off
 * social-notification alarms.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.core.reminder.broadcastreceiver.AlarmReceiver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmScheduler {
    /**
     * Used both for getSystemService and for building every Intent, so it must be non-null before
     * any method is called.
     */
    public Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    //Cancel Alarm
    public void cancelAlarm(PendingIntent pendingIntent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(pendingIntent);
        }

    }

    // Cancels the social notification alarm registered under this code
    public void scheduleSocialNotification(long datetimesecond) {
        Intent myIntent1 = new Intent(context, AlarmReceiver.class);
        // The long is narrowed to int for both the extra and the request code, keeping its low 32
        // bits, so 4294967297 becomes 1; the cancel only matches an alarm from scheduleAtDateTime
        // whose reqCode equals this narrowed value.
        myIntent1.putExtra("code", (int) datetimesecond);
        myIntent1.putExtra("isSocialNotification", true);
        final PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, (int) datetimesecond, myIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
        cancelAlarm(pendingIntent1);

    }

    /**
     * Mutates the passed calendar. A past time is moved forward once by two days, so 09:00 today
     * with now at 10:00 becomes 09:00 two days later; a time more than two days old is still in
     * the past after the shift.
     */
    public void scheduleCalendarAlarm(Calendar calendar, int requestCode) {

        Helpers.newBuilder("New Scheduled Calendar : ").append(calendar.getTime()).toString();

        Intent myIntent1 = new Intent(context, AlarmReceiver.class);
        myIntent1.putExtra("code", requestCode);
        final PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, requestCode, myIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
        long datetime = Calendar.getInstance().getTimeInMillis();

        if (calendar.getTimeInMillis() < datetime) {
            calendar.add(Calendar.DATE, 2);

        }
        cancelAlarm(pendingIntent1);
        setAlarm(calendar.getTimeInMillis(), pendingIntent1);
    }

    /**
     * Always uses request code 333. A past time is moved forward by three days. The alarm is then
     * re-registered only when the three-day flag in PrefsManager is set and is otherwise just
     * cancelled, so clearing the flag switches this reminder off on the next call.
     */
    public void schedule3DayAlarm(Calendar calendar) {

        Intent myIntent1 = new Intent(context, AlarmReceiver.class);
        myIntent1.putExtra("code", 333);
        final PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 333, myIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
        long datetime = Calendar.getInstance().getTimeInMillis();

        if (calendar.getTimeInMillis() < datetime) {
            Helpers.newBuilder("Date Before :").append(calendar.getTime()).toString();
            calendar.add(Calendar.DATE, 3);
            String dateAfter = "Date After :" + calendar.getTime();

        }
        if (PrefsManager.getInstance().getThreeDayFlag()) {

            cancelAlarm(pendingIntent1);
            setAlarm(calendar.getTimeInMillis(), pendingIntent1);
            String messageSuccess = "Alarm SuccessFully Set" + "\n" + "calendar3Day : " + calendar.getTime();

        } else {
            cancelAlarm(pendingIntent1);
            String messageSuccess = "Alarm Cancel SuccessFully" + "\n" + "calendar3Day : " + calendar.getTime();
        }
    }

    /**
     * Only request code 333 is handled; any other code returns without touching alarms. A
     * non-empty stored app-use date selects the count-based routing, otherwise the three-day path
     * is used directly.
     */
    public void scheduleAlarm(int requestcode) {
        DateFormat sdf = new SimpleDateFormat("h:mm a", Locale.getDefault());

        if (requestcode == 333) {

            Calendar Cal3Day = Calendar.getInstance();
            if (!PrefsManager.getInstance().getAppUseDate().equals("")) {
                //Date is here
                String dateString = DateUtils2.getFormattedDate(PrefsManager.getInstance().getAppUseDate()) + " " + PrefsManager.getInstance().getDaysReminderTime();
                Date myDate = null;
                try {
                    myDate = DateUtils2.parseDate(dateString, "MM.dd.yyyy");

                    Calendar mCal = Calendar.getInstance();
                    mCal.setTime(myDate);
                    // Only the hour and minute of the parsed value are copied onto today's
                    // calendar, with seconds zeroed, so the date part of the string does not
                    // choose the trigger day.
                    Cal3Day.set(Calendar.HOUR_OF_DAY, mCal.get(Calendar.HOUR_OF_DAY));
                    Cal3Day.set(Calendar.MINUTE, mCal.get(Calendar.MINUTE));
                    Cal3Day.set(Calendar.SECOND, 0);

                    int hour = Cal3Day.get(Calendar.HOUR_OF_DAY);
                    int minute = Cal3Day.get(Calendar.MINUTE);
                    int days = Cal3Day.get(Calendar.DAY_OF_MONTH);

                    // A count of 2 or more shifts a past time by one day, a count of 1 by two
                    // days, and a count of 0 by three days through the flag-checked path. With the
                    // reminder at 08:00, now at 09:00 and a count of 1, the alarm lands at 08:00
                    // two days later.
                    if (DateUtils2.getReminderCount(333) >= 2) {
                        scheduleAlarmRolledOneDay(Cal3Day, requestcode);
                    } else if (DateUtils2.getReminderCount(333) >= 1) {
                        scheduleCalendarAlarm(Cal3Day, requestcode);
                    } else {
                        schedule3DayAlarm(Cal3Day);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                Date myDate2 = null;
                try {
                    // The stored time must match "h:mm a" in the default locale, so "8:30 PM"
                    // yields 20:30 on today's date.
                    myDate2 = sdf.parse(PrefsManager.getInstance().getDaysReminderTime());

                    Calendar mCal = Calendar.getInstance();
                    mCal.setTime(myDate2);
                    Cal3Day.set(Calendar.HOUR_OF_DAY, mCal.get(Calendar.HOUR_OF_DAY));
                    Cal3Day.set(Calendar.MINUTE, mCal.get(Calendar.MINUTE));
                    Cal3Day.set(Calendar.SECOND, 0);

                    int hour = Cal3Day.get(Calendar.HOUR_OF_DAY);
                    int minute = Cal3Day.get(Calendar.MINUTE);
                    int days = Cal3Day.get(Calendar.DAY_OF_MONTH);

                    // Without an app-use date the reminder count is not consulted, so this branch
                    // always takes the three-day path.
                    schedule3DayAlarm(Cal3Day);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    /**
     * Works like scheduleCalendarAlarm except that a past time moves forward by one day, so 08:00
     * today with now at 09:00 becomes 08:00 tomorrow; the passed calendar is mutated.
     */
    public void scheduleAlarmRolledOneDay(Calendar calendar, int requestCode) {

        Helpers.newBuilder("New Scheduled Calendar : ").append(calendar.getTime()).toString();

        Intent myIntent1 = new Intent(context, AlarmReceiver.class);
        myIntent1.putExtra("code", requestCode);
        final PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, requestCode, myIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
        long datetime = Calendar.getInstance().getTimeInMillis();

        if (calendar.getTimeInMillis() < datetime) {
            calendar.add(Calendar.DATE, 1);

        }
        cancelAlarm(pendingIntent1);
        setAlarm(calendar.getTimeInMillis(), pendingIntent1);


    }


    public void scheduleAtDateTime(int reqCode, String date) {

        Date datetime = DateUtils2.parseDate(date, "yyyy-MM-dd HH:mm:ss");

        DateUtils2.getFormattedDate(date);

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.getDefault());

        try {
            Date myDate2 = sdf1.parse(date);
            sdf.format(myDate2);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Calendar Cal3Day = Calendar.getInstance();
        Cal3Day.setTime(datetime);

        Helpers.newBuilder("New Scheduled Calendar : ").append(Cal3Day.getTime()).toString();

        Intent myIntent1 = new Intent(context, AlarmReceiver.class);
        myIntent1.putExtra("code", reqCode);
        // Carries the same class, request code and isSocialNotification extra that
        // scheduleSocialNotification uses, so that method can cancel this alarm.
        myIntent1.putExtra("isSocialNotification", true);
        final PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, reqCode, myIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
        long currentime = Calendar.getInstance().getTimeInMillis();

        // A time already past only cancels any alarm under this code and sets nothing, while a
        // future time replaces it.
        if (Cal3Day.getTimeInMillis() < currentime) {
            this.cancelAlarm(pendingIntent1);
        } else {
            this.cancelAlarm(pendingIntent1);
            this.setAlarm(Cal3Day.getTimeInMillis(), pendingIntent1);
        }

    }

    /**
     * From API 19 on, one exact RTC_WAKEUP alarm fires at the wall-clock time; on older versions a
     * repeating alarm fires then and every day after.
     */
    public void setAlarm(long timeInMillis, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }


}

package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the three-day reminder: the day the app was last used ("app_use_date", written by the
 * splash screen) and how many reminders were posted since.
 */
public class DateUtils2 {

    /**
     * Today as "yyyy-MM-dd", the form stored under "app_use_date".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Turns a stored date ("yyyy-MM-dd", optionally followed by a time) into "MM.dd.yyyy". A value
     * that does not start with such a date is returned unchanged.
     */
    public static String getFormattedDate(String date) {
        Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date, new ParsePosition(0));
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat("MM.dd.yyyy", Locale.getDefault()).format(parsed);
    }

    /**
     * Reads value whose date is written in pattern. A time of day written after it, as "h:mm a"
     * (the reminder time), is added to the date. Returns null when the date or that time does not
     * parse.
     */
    public static Date parseDate(String value, String pattern) {
        if (value == null) {
            return null;
        }
        ParsePosition position = new ParsePosition(0);
        Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(value, position);
        if (date == null) {
            return null;
        }
        String rest = value.substring(position.getIndex()).trim();
        if (rest.isEmpty()) {
            return date;
        }
        ParsePosition timePosition = new ParsePosition(0);
        Date time = new SimpleDateFormat("h:mm a", Locale.getDefault()).parse(rest, timePosition);
        if (time == null) {
            return null;
        }
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTime(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * How many reminders were posted under requestCode since the app was last used. A count
     * written before the stored app-use date changed no longer counts, so it reads 0.
     */
    public static int getReminderCount(int requestCode) {
        PrefsManager prefs = PrefsManager.getInstance();
        String countDate = prefs.preferences.getString("reminder_count_date_" + requestCode, "");
        if (!countDate.equals(prefs.getAppUseDate())) {
            return 0;
        }
        return prefs.preferences.getInt("reminder_count_" + requestCode, 0);
    }

    /**
     * Adds one posted reminder to the count of requestCode, tied to the current app-use date.
     */
    public static void countReminder(int requestCode) {
        PrefsManager prefs = PrefsManager.getInstance();
        int count = getReminderCount(requestCode) + 1;
        prefs.editor.putInt("reminder_count_" + requestCode, count);
        prefs.editor.putString("reminder_count_date_" + requestCode, prefs.getAppUseDate());
        prefs.editor.commit();
    }

    /**
     * Whole days from a stored date ("yyyy-MM-dd") to today. An empty or unreadable date counts as
     * today, 0.
     */
    public static int getDaysSince(String date) {
        Date parsed = date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date, new ParsePosition(0));
        if (parsed == null) {
            return 0;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(parsed);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Rounded, so a daylight-saving change between the two dates does not lose a day.
        return (int) Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / 86400000.0);
    }
}

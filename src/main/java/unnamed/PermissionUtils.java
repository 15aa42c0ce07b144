package unnamed;

import android.app.Activity;

import java.util.Calendar;

/**
 * Helpers of the stock video module: whether a screen can still be used, and today's date.
 */
public class PermissionUtils {

    /** False when the activity is null, finishing or destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Midnight of today, in milliseconds. */
    public static Long getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

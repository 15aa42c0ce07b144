package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Preferences of the rate-us dialog: launch count, first start time, rate status (close 0, rate 1,
 * no 2), the app version rated and the dates the dialog was last shown or feedback given.
 * RateUsDialog reads `prefs` and writes through `editor` with the same keys.
 */
public class RateUsPrefs {

    public static final String KEY_LAUNCHES = "obrateusdialog_number_of_app_launches";
    public static final String KEY_START_DATE = "obrateusdialog_start_date";
    public static final String KEY_RATE_STATUS = "obrateusdialog_rate_status";
    public static final String KEY_LAST_SHOW_DATE = "obrateusdialog_last_dialog_show_date";

    // Start date with time, as AppUtils2.parseDateTime reads it; show dates without time, as
    // AppUtils2.parseDate reads them.
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static RateUsPrefs instance;

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String startDate = "";

    public static RateUsPrefs getInstance() {
        if (instance == null) {
            instance = new RateUsPrefs();
        }
        return instance;
    }

    /**
     * Called once a launch: counts the launch and stores the first start time.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("obrateusdialog_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1);
        if (prefs.getString(KEY_START_DATE, "").isEmpty()) {
            editor.putString(KEY_START_DATE, new SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH).format(new Date()));
        }
        editor.commit();
        startDate = prefs.getString(KEY_START_DATE, "");
    }

    public int getRateStatus() {
        return prefs.getInt(KEY_RATE_STATUS, 0);
    }

    public void setRateStatus(int status) {
        editor.putInt(KEY_RATE_STATUS, status);
        editor.commit();
    }

    /** Stores today as the date the dialog was last shown. */
    public void markDialogShown() {
        editor.putString(KEY_LAST_SHOW_DATE, new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(new Date()));
        editor.commit();
    }

    /** The installed version code, or 0 when the package can't be read. */
    public int getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the stock video module: API paths, session and auth tokens, the purchase flags, the
 * daily free search limit, the grid and the preview request code. The last search text is kept
 * in the module's preferences so it survives a restart.
 */
public class AppConfig {

    public static final String KEY_SAVED_SEARCH = "saved_search";

    public static AppConfig instance;

    public Context context;
    public SharedPreferences preferences;

    public String sessionToken = "";
    public String authToken = "";
    public String guestLoginMethod = "";
    public String guestLoginUrl = "";
    public String pixabayVideosMethod = "";
    public String searchApiUrl = "";
    public String savedSearch = "";

    public boolean isPurchased;
    public int adMode;
    public int dailyLimit = 3;
    public int orientation;
    public int spanCount = 2;
    public int requestCode = 1002;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("ob_stock_video_prefs", Context.MODE_PRIVATE);
        savedSearch = preferences.getString(KEY_SAVED_SEARCH, "");
    }

    /** Keeps the search text in memory and in preferences. */
    public void saveSearch(String search) {
        savedSearch = search == null ? "" : search;
        if (preferences != null) {
            preferences.edit().putString(KEY_SAVED_SEARCH, savedSearch).apply();
        }
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public boolean isPurchasedAdFree() {
        return isPurchased();
    }

    /** The screen that opened the stock video list; told of tokens, upgrades and the pick. */
    public TokenListener tokenListener;
}

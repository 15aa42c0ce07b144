package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences: one shared instance, filled by init(Context) from the Application.
 * Callers also read `preferences` and write through `editor` (then commit) with their own keys.
 * Every getter/setter below reads or writes one key; aliases share the key of the value they mean.
 */
public class PrefsManager {
    public static PrefsManager instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_app_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public final void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public final void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    // Session token of the backend; "" until a login stores one.
    public String getSessionToken() {
        return preferences.getString("session_token", "");
    }

    public void setSessionToken(String token) {
        putString("session_token", token);
    }

    // Folder prefix of the served files (resource/, video/, fonts/ are appended); "" when unset.
    public String getPrefixUrl() {
        return preferences.getString("prefix_url", "");
    }

    // Category list as JSON, written by the category sync.
    public String getAllCategorySync() {
        return preferences.getString("all_category_sync", "");
    }

    public String getCategoryListJson() {
        return getAllCategorySync();
    }

    // Date of the app's last launch (written by SplashActivity); "" when unset.
    public String getAppUseDate() {
        return preferences.getString("app_use_date", "");
    }

    // Time of day ("h:mm a") of the three-day reminder.
    public String getDaysReminderTime() {
        return preferences.getString("days_reminder_time", "10:00 AM");
    }

    // Whether the three-day reminder is on.
    public boolean getThreeDayFlag() {
        return preferences.getBoolean("three_day_flag", true);
    }

    // Whether the user lets the app show notifications.
    public void setOpenNotification(boolean open) {
        putBoolean("open_notification", open);
    }

    public void setFontTipShow(boolean show) {
        putBoolean("font_tip_show", show);
    }

    // Date of the last rewarded ad ("0" when none); read by callers under "reward_time".
    public void setRewardTime(String date) {
        putString("reward_time", date);
    }

    // Ids unlocked by a rewarded ad, stored comma-separated.
    public String[] getStickerFreeIds() {
        String ids = preferences.getString("sticker_free_ids", "");
        if (ids.isEmpty()) {
            return new String[0];
        }
        return ids.split(",");
    }

    public void addStickerFreeId(String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        String ids = preferences.getString("sticker_free_ids", "");
        for (String saved : getStickerFreeIds()) {
            if (saved.equals(id)) {
                return;
            }
        }
        putString("sticker_free_ids", ids.isEmpty() ? id : ids + "," + id);
    }

    // Stored schedule suggestions (ScheduleList JSON) and the sync date sent with the next request.
    public String getSuggestionLast() {
        return preferences.getString("suggestion_last", "");
    }

    public void setSuggestionLast(String json) {
        putString("suggestion_last", json);
    }

    public String getScheduleJson() {
        return getSuggestionLast();
    }

    // "0" means never synced (AppUtils.isRecentDate counts it as due).
    public String getSuggestionLastSyncTime() {
        return preferences.getString("suggestion_last_sync_time", "0");
    }

    public void setSuggestionLastSyncTime(String date) {
        putString("suggestion_last_sync_time", date == null ? "0" : date);
    }

    public String getLastSyncDate() {
        return getSuggestionLastSyncTime();
    }

    // Ad-free purchase; false until a purchase is recorded.
    public boolean isPurchasedAdFree() {
        return preferences.getBoolean("is_purchased_ad_free", false);
    }

    public void setPurchasedAdFree(boolean purchased) {
        putBoolean("is_purchased_ad_free", purchased);
    }

    // The last purchase as JSON; "" when none.
    public String getPurchasedDetail() {
        return preferences.getString("purchased_detail", "");
    }

    public void setPurchasedDetail(String json) {
        putString("purchased_detail", json);
    }

    // Product details (SkuDetails JSON) of the three subscriptions; "" until queried.
    public String getMonthlyPriceDetails() {
        return preferences.getString("monthly_price_details", "");
    }

    public void setMonthlyPriceDetails(String json) {
        putString("monthly_price_details", json);
    }

    public String getSixMonthlyPriceDetails() {
        return preferences.getString("six_monthly_price_details", "");
    }

    public void setSixMonthlyPriceDetails(String json) {
        putString("six_monthly_price_details", json);
    }

    public String getTwelveMonthlyPriceDetails() {
        return preferences.getString("twelve_monthly_price_details", "");
    }

    public void setTwelveMonthlyPriceDetails(String json) {
        putString("twelve_monthly_price_details", json);
    }

    // 1 on an install that started at this version (stickers are placed by their stored matrix
    // rules for new designs); no writer changes it, so every install counts as fresh.
    public int getFreshAppInstall() {
        return preferences.getInt("fresh_app_install", 1);
    }
}

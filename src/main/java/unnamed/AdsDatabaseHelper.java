/*
 * Converts AppDetails to and from rows of the in-house ads table at
 * ObAdsContentProvider.masterUri. toContentValues builds a full row for writing; queryAds runs a
 * filtered query sorted by display_order_time, newest first, and turns each row back into an
 * AppDetails through fromCursor. updateFlag changes one cache flag by adv_id and then notifies
 * observers of the uri. The cached and non-cached queries split rows by the two 0/1 cache flags.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

import java.util.ArrayList;

/**
 * Reads and writes the in-house ad rows (tbl_ob_ads_master) through ObAdsContentProvider. An ad
 * counts as cached once both its banner and its logo are in the image cache.
 */
public class AdsDatabaseHelper {
    public Context context;
    public ContentResolver contentResolver;

    /**
     * A null context leaves contentResolver null, so every read returns an empty list and every
     * update does nothing.
     */
    public AdsDatabaseHelper(Context context) {
        this.context = context;
        if (context != null) {
            this.contentResolver = context.getContentResolver();
        }
    }

    /**
     * Column names here must match those fromCursor reads back. created_time and updated_time get
     * the same current timestamp, while display_order_time takes the row's update time and sets
     * the order of later queries.
     */
    public ContentValues toContentValues(AppDetails row) {
        ContentValues values = new ContentValues();
        values.put("adv_id", row.getAdsId());
        values.put("adv_name", row.getName());
        values.put("adv_description", row.getAppDescription());
        values.put("adv_rating", Float.valueOf(row.getRating()));
        values.put("adv_call_to_action_text", row.getCtaText());
        values.put("adv_call_to_action_background", row.getCtaBgColor());
        values.put("adv_call_to_action_text_color", row.getCtaTextColor());
        values.put("adv_call_to_action_is_visible", row.getCtaIsVisible());
        values.put("adv_play_url", row.getUrl());
        values.put("adv_banner_image", row.getFgCompressedImg());
        values.put("adv_banner_gif_image", row.getFeatureGraphicGif());
        values.put("adv_logo_image", row.getAppLogoThumbnailImg());
        values.put("adv_is_content_type", row.getContentType());
        values.put("adv_is_banner_cache", row.getIsBannerCache());
        values.put("adv_is_logo_cache", row.getIsLogoCache());
        values.put("display_order_time", row.getUpdateTime());
        String now = AdsRepository.currentTimestamp();
        values.put("created_time", now);
        values.put("updated_time", now);
        return values;
    }

    // Ads whose banner and logo are both cached, newest first.
    public ArrayList<AppDetails> getCachedAds() {
        // Both flags must be 1: a row with banner 1 and logo 0 is left out here and returned by
        // getNonCachedAds instead.
        return queryAds("adv_is_banner_cache = ? AND adv_is_logo_cache = ?", new String[]{"1", "1"});
    }

    // Ads still missing their banner or logo in the cache.
    public ArrayList<AppDetails> getNonCachedAds() {
        // OR lets a row in when either image is missing, so with 0/1 flags each row falls in
        // exactly one of the two queries.
        return queryAds("adv_is_banner_cache = ? OR adv_is_logo_cache = ?", new String[]{"0", "0"});
    }

    public ArrayList<AppDetails> getAllAds() {
        return queryAds(null, null);
    }

    /**
     * A null selection matches every row. The result is never null: it is empty when the resolver
     * or uri is missing, or when the query finds nothing.
     */
    public ArrayList<AppDetails> queryAds(String selection, String[] selectionArgs) {
        ArrayList<AppDetails> list = new ArrayList<>();
        Uri uri = ObAdsContentProvider.masterUri;
        if (contentResolver == null || uri == null) {
            return list;
        }
        // A null projection fetches all columns, which fromCursor needs because it looks each one
        // up by name.
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, "display_order_time DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            // The cursor is closed only after every row has been copied into the list.
            cursor.close();
        }
        return list;
    }

    public AppDetails fromCursor(Cursor cursor) {
        AppDetails row = new AppDetails();
        // getColumnIndex returns -1 for a column that is absent, so each name read here must exist
        // in the table.
        row.setAdsId(cursor.getInt(cursor.getColumnIndex("adv_id")));
        row.setName(cursor.getString(cursor.getColumnIndex("adv_name")));
        row.setAppDescription(cursor.getString(cursor.getColumnIndex("adv_description")));
        row.setRating(cursor.getFloat(cursor.getColumnIndex("adv_rating")));
        row.setCtaText(cursor.getString(cursor.getColumnIndex("adv_call_to_action_text")));
        row.setCtaBgColor(cursor.getString(cursor.getColumnIndex("adv_call_to_action_background")));
        row.setCtaTextColor(cursor.getString(cursor.getColumnIndex("adv_call_to_action_text_color")));
        row.setCtaIsVisible(cursor.getInt(cursor.getColumnIndex("adv_call_to_action_is_visible")));
        row.setUrl(cursor.getString(cursor.getColumnIndex("adv_play_url")));
        row.setFgCompressedImg(cursor.getString(cursor.getColumnIndex("adv_banner_image")));
        row.setFgGifImg(cursor.getString(cursor.getColumnIndex("adv_banner_gif_image")));
        row.setAppLogoThumbnailImg(cursor.getString(cursor.getColumnIndex("adv_logo_image")));
        row.setContentType(cursor.getInt(cursor.getColumnIndex("adv_is_content_type")));
        row.setIsBannerCache(cursor.getInt(cursor.getColumnIndex("adv_is_banner_cache")));
        row.setIsLogoCache(cursor.getInt(cursor.getColumnIndex("adv_is_logo_cache")));
        row.setUpdateTime(cursor.getString(cursor.getColumnIndex("display_order_time")));
        return row;
    }

    // Stores the row's banner cache flag.
    public void updateBannerCache(AppDetails row) {
        updateFlag(row, "adv_is_banner_cache", row.getIsBannerCache());
    }

    // Stores the row's logo cache flag.
    public void updateLogoCache(AppDetails row) {
        updateFlag(row, "adv_is_logo_cache", row.getIsLogoCache());
    }

    /**
     * Only the named column changes, and only on the row whose adv_id matches. A row without an id
     * is skipped. The notifyChange call after the update lets observers of masterUri reload.
     */
    public void updateFlag(AppDetails row, String column, Integer value) {
        Uri uri = ObAdsContentProvider.masterUri;
        if (contentResolver == null || uri == null || row.getAdsId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(column, value);
        contentResolver.update(uri, values, "adv_id = ?", new String[]{String.valueOf(row.getAdsId())});
        contentResolver.notifyChange(uri, null);
    }
}

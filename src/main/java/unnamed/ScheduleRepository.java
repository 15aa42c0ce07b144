/*
 * Stores scheduled posts, modelled as ProfileDetail, in a content provider at
 * BusinessCardContentProvider.SCHEDULE_URI through one ContentResolver. List fields (image paths,
 * video paths, account ids and post ids) are joined with ", " on write and split on commas on
 * read, so list items must not contain commas. insert and update send a change notification after
 * writing, and reads return rows ordered by schedule_post_date_and_time ascending.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;
import java.util.Arrays;

public class ScheduleRepository {
    /**
     * Taken once from the context; when it is null, update and deleteByIds return -1 and the two
     * reads return empty results.
     */
    public ContentResolver resolver;

    public ScheduleRepository(Context context) {
        resolver =  context.getContentResolver();
    }

    @SuppressLint("LongLogTag")
    public int insert(ProfileDetail schedule){
        try
        {
            // Rows are built by toContentValues, which also stamps created_time and updated_time.
            Uri url = resolver.insert(BusinessCardContentProvider.SCHEDULE_URI,
                    toContentValues(schedule));

            String message = "insert social_account @ - " + url;
            resolver.notifyChange(url, null);

            // The new row id is read from the uri's last path segment, so a uri ending in /42
            // yields 42. A null uri or segment yields -1, and a non-numeric segment throws
            // NumberFormatException, which the catch below also turns into -1.
            if (url != null && (url.getLastPathSegment() != null))
                return Integer.parseInt(url.getLastPathSegment());
            else
                return -1;
        } catch (Throwable e) {
            // Any failure, including one thrown by the provider, is printed and reduced to -1, so
            // callers cannot tell errors apart.
            e.printStackTrace();
            return -1;
        }
    }

    public final ContentValues toContentValues(ProfileDetail schedule) {
        // Image, video and account lists must be non-null because TextUtils.join iterates them; an
        // empty list is stored as an empty string. The two timestamps come from separate
        // getCurrentDateTime calls.
        ContentValues values = new ContentValues();
        values.put("schedule_images", TextUtils.join(", ",schedule.getImagesPath()));
        values.put("schedule_videos", TextUtils.join(", ",schedule.getVideoPath()));
        values.put("schedule_accounts_id", TextUtils.join(", ",schedule.getAccountsID()));
        values.put("schedule_isPosted", schedule.getPosted());
        values.put("schedule_message", schedule.getMessage());
        values.put("schedule_post_date_and_time", schedule.getDateAndTime());
        values.put("schedule_type", schedule.getScheduleType());
        // Post ids are joined only when present: [a, b] becomes "a, b", while null or an empty
        // list is stored as "0", which the readers later split into the one-item list [0].
        values.put("schedule_fb_post_id", schedule.getSchedulePostID() != null && schedule.getSchedulePostID().size() > 0 ? TextUtils.join(", ",schedule.getSchedulePostID()) : "0");
        values.put("updated_time", AccountDatabaseUtils.getCurrentDateTime());
        values.put("created_time", AccountDatabaseUtils.getCurrentDateTime());
        return values;
    }

    @SuppressLint("LongLogTag")
    public int deleteByIds(String ids){
        Uri url = BusinessCardContentProvider.SCHEDULE_URI;
        if (this.resolver != null && url != null) {
            // No selection args are passed, so ids goes into the SQL text itself and must already
            // be a comma-separated list such as 3, 7. Returns the number of rows deleted, or -1
            // without a resolver or uri.
            return this.resolver.delete(url, Helpers.concatThree("id IN (", ids, ")"), null);
        }
        return -1;
    }
    @SuppressLint("LongLogTag")
    public ArrayList<ProfileDetail> getAll() {

        ArrayList<ProfileDetail> list = new ArrayList<>();
        Uri uri = BusinessCardContentProvider.SCHEDULE_URI;

        if (this.resolver != null && uri != null) {
            // All columns are fetched, earliest scheduled time first.
            Cursor cursor = this.resolver.query(uri, null, null, null, "schedule_post_date_and_time ASC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        ProfileDetail schedule = new ProfileDetail();
                        schedule.setKeyID(cursor.getString(cursor.getColumnIndex("id")));
                        String images = cursor.getString(cursor.getColumnIndex("schedule_images"));
                        // Each list column is split on commas with any surrounding whitespace,
                        // undoing the ", " join: "a, b" gives [a, b], and an empty string gives an
                        // empty list. Arrays.asList returns a fixed-size list, so adding to it
                        // later throws UnsupportedOperationException. These columns must be
                        // non-null, since isEmpty is called on them.
                        schedule.setImagesPath(!images.isEmpty() ? Arrays.asList(images.split("\\s*,\\s*")) : new ArrayList<String>());
                        String videos = cursor.getString(cursor.getColumnIndex("schedule_videos"));
                        schedule.setVideoPath(!videos.isEmpty() ? Arrays.asList(videos.split("\\s*,\\s*")) : new ArrayList<String>());
                        String accounts_id = cursor.getString(cursor.getColumnIndex("schedule_accounts_id"));
                        schedule.setAccountsID(!accounts_id.isEmpty() ? Arrays.asList(accounts_id.split("\\s*,\\s*")) : new ArrayList<String>());
                        String allWallPost = cursor.getString(cursor.getColumnIndex("schedule_fb_post_id"));
                        schedule.setSchedulePostID(!allWallPost.isEmpty() ? Arrays.asList(allWallPost.split("\\s*,\\s*")) : new ArrayList<String>());
                        // The flag is stored as 1 or 0.
                        schedule.setPosted(cursor.getInt(cursor.getColumnIndex("schedule_isPosted")) == 1);
                        schedule.setMessage(cursor.getString(cursor.getColumnIndex("schedule_message")));
                        schedule.setDateAndTime(cursor.getString(cursor.getColumnIndex("schedule_post_date_and_time")));
                        schedule.setScheduleType(cursor.getString(cursor.getColumnIndex("schedule_type")));

                        list.add(schedule);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        String.valueOf(list.size());
        return list;
    }


    @SuppressLint("LongLogTag")
    public ProfileDetail getById(String id) {

        // A blank ProfileDetail, not null, is returned when no row matches or the resolver or uri
        // is missing; only the first matching row is read.
        ProfileDetail schedule = new ProfileDetail();
        Uri uri = BusinessCardContentProvider.SCHEDULE_URI;
        if (this.resolver != null && uri != null) {
            Cursor cursor = this.resolver.query(uri, null, "id = ? ", new String[]{id}, "schedule_post_date_and_time ASC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    schedule.setKeyID(cursor.getString(cursor.getColumnIndex("id")));
                    String images = cursor.getString(cursor.getColumnIndex("schedule_images"));
                    schedule.setImagesPath(!images.isEmpty() ? Arrays.asList(images.split("\\s*,\\s*")) : new ArrayList<String>());
                    String videos = cursor.getString(cursor.getColumnIndex("schedule_videos"));
                    schedule.setVideoPath(!videos.isEmpty() ? Arrays.asList(videos.split("\\s*,\\s*")) : new ArrayList<String>());
                    String accounts_id = cursor.getString(cursor.getColumnIndex("schedule_accounts_id"));
                    schedule.setAccountsID(!accounts_id.isEmpty() ? Arrays.asList(accounts_id.split("\\s*,\\s*")) : new ArrayList<String>());
                    String allFBPost = cursor.getString(cursor.getColumnIndex("schedule_fb_post_id"));
                    schedule.setSchedulePostID(!allFBPost.isEmpty() ? Arrays.asList(allFBPost.split("\\s*,\\s*")) : new ArrayList<String>());
                    schedule.setPosted(cursor.getInt(cursor.getColumnIndex("schedule_isPosted")) == 1);
                    schedule.setMessage(cursor.getString(cursor.getColumnIndex("schedule_message")));
                    schedule.setDateAndTime(cursor.getString(cursor.getColumnIndex("schedule_post_date_and_time")));
                    schedule.setScheduleType(cursor.getString(cursor.getColumnIndex("schedule_type")));
                }
                cursor.close();
            }
        }

        return schedule;
    }


    @SuppressLint("LongLogTag")
    public int update(ProfileDetail schedule, String id) {
        String selection = "id =?";
        Uri uri = BusinessCardContentProvider.SCHEDULE_URI;
        if (this.resolver != null && uri != null) {
            // Rewrites every stored field except created_time and refreshes updated_time. Unlike
            // insert, post ids are joined without the "0" fallback, so an empty list is stored as
            // an empty string and the list must be non-null.
            ContentValues values = new ContentValues();
            values.put("schedule_images", TextUtils.join(", ",schedule.getImagesPath()));
            values.put("schedule_videos", TextUtils.join(", ",schedule.getVideoPath()));
            values.put("schedule_accounts_id", TextUtils.join(", ",schedule.getAccountsID()));
            values.put("schedule_isPosted", schedule.getPosted());
            values.put("schedule_message", schedule.getMessage());
            values.put("schedule_post_date_and_time", schedule.getDateAndTime());
            values.put("schedule_type", schedule.getScheduleType());
            values.put("schedule_fb_post_id", TextUtils.join(", ",schedule.getSchedulePostID()));
            values.put("updated_time", AccountDatabaseUtils.getCurrentDateTime());

            // Returns the number of rows changed; the notification goes to the table uri even when
            // no row matched.
            int update = this.resolver.update(uri, values, selection, new String[]{id});
            this.resolver.notifyChange(BusinessCardContentProvider.SCHEDULE_URI, null);
            return update;
        }
        return -1;
    }
}

/*
 * Opens a SQLite database named after the app's package name plus ".db" at schema version 6,
 * creating eleven tables on first open and migrating older schemas on upgrade. One shared helper
 * lives in a static field, so init must run before getInstance. In onUpgrade, the case for the
 * stored version runs, then falls through every later case down to the version 5 step, which marks
 * the schema as 6. A stored version that matches no case has all eleven tables dropped and rebuilt
 * by onCreate.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set once by init and null until then; getInstance reads it.
     */
    public static AppDatabaseHelper instance;

    public AppDatabaseHelper(Context context) {
        // The name is the package name plus ".db", so a package a.b gives a.b.db. Raising the
        // version argument above 6 makes SQLiteOpenHelper call onUpgrade with the stored version
        // as oldVersion.
        super(context, Helpers.appendTwoStrings(new StringBuilder(), context.getApplicationInfo().packageName, ".db"), (SQLiteDatabase.CursorFactory) null, 6);
        context.getDatabasePath(context.getApplicationInfo().packageName + ".db");
    }

    /**
     * Throws NullPointerException when init has not yet run, so every caller depends on init
     * having been called first.
     */
    public static AppDatabaseHelper getInstance() {
        AppDatabaseHelper helper = instance;
        if (helper == null) {
            throw new NullPointerException();
        }
        return helper;
    }

    /**
     * Only the first call creates the helper; later calls keep it whatever context they pass.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AppDatabaseHelper(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only for a database with no schema yet, and builds each table at its version 6
        // layout, which the upgrade steps below must end up matching.
        db.execSQL("CREATE TABLE user_master(id INTEGER PRIMARY KEY AUTOINCREMENT,company_logo TEXT,company_name TEXT,company_slogan TEXT,name TEXT,email_id TEXT,designation TEXT,phone_no1 TEXT,phone_no2 TEXT,fax_no TEXT,website1 TEXT,website2 TEXT,address TEXT,qr_list TEXT,create_time DATETIME,update_time DATETIME)");
        db.execSQL("CREATE TABLE Tbl_sample_master(catalog_id INTEGER,catalog_name TEXT,sample_image TEXT,json_data TEXT,json_id INTEGER PRIMARY KEY,is_cache INTEGER,is_featured INTEGER,is_free INTEGER,is_offline INTEGER,created_time DATETIME,updated_time DATETIME)");
        Integer num = DownloadStore.TYPE_SAMPLE;
        db.execSQL("CREATE TABLE tbl_purchase_items(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,item_type INTEGER,catalog_id INTEGER,sample_id INTEGER,create_time DATETIME,update_time DATETIME)");
        db.execSQL("CREATE TABLE sync_history(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,sync_catalog_id INTEGER,sync_catalog_name VARCHAR,is_offline INTEGER,offline_json TEXT,last_sync_time DATETIME DEFAULT 0,created_at DATETIME,updated_time DATETIME,webp_original_img TEXT)");
        db.execSQL("CREATE TABLE tbl_re_edit(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,json_data VARCHAR,created_time DATETIME,updated_time DATETIME)");
        db.execSQL("CREATE TABLE tbl_advertise_master(adv_id INTEGER PRIMARY KEY,adv_name TEXT,adv_description TEXT,play_url TEXT,banner_image TEXT,logo_image TEXT,is_banner_cache INTEGER,is_logo_cache INTEGER,created_time DATETIME,updated_time DATETIME)");
        db.execSQL("CREATE TABLE convert_audio_table(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,key_audio_type INTEGER,key_audio_path TEXT,audio_title TEXT,audio_duration TEXT,audio_size TEXT,created_time DATETIME,updated_time DATETIME)");
        db.execSQL("CREATE TABLE convert_video_table(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,key_video_type INTEGER,key_video_path TEXT,video_title TEXT,video_duration TEXT,video_size TEXT,created_time DATETIME,updated_time DATETIME)");
        db.execSQL("CREATE TABLE AUDIO_TABLE(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,TITLE TEXT,ARTIST TEXT,DATA TEXT,DURATION TEXT,URL TEXT,CREATE_TIME DATETIME,UPDATE_TIME DATETIME)");
        db.execSQL("CREATE TABLE tbl_social_account_master(account_id TEXT PRIMARY KEY,account_access_token TEXT,account_bio TEXT,account_category TEXT,account_email TEXT,account_user_name TEXT,account_full_name TEXT,account_name TEXT,account_profile_pic TEXT,account_task TEXT,account_type TEXT,account_is_business INTEGER,created_time DATETIME,updated_time DATETIME)");
        db.execSQL("CREATE TABLE tbl_social_post_schedule_master(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,schedule_images TEXT ,schedule_videos TEXT ,schedule_accounts_id TEXT ,schedule_isPosted BOOLEAN,schedule_message TEXT,schedule_post_date_and_time DATETIME,schedule_type TEXT,schedule_fb_post_id TEXT,created_time DATETIME,updated_time DATETIME)");
    }

    /**
     * Called by SQLiteOpenHelper when the stored version is lower than the 6 passed to the
     * constructor.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each version runs its own migration and those of the versions after it; version 5
        // only clears the convert tables and keeps the rest.
        switch (oldVersion) {
            // Version 1 gets the advertise table, and its purchase table is dropped and recreated,
            // losing its rows.
            case 1:
                db.execSQL("CREATE TABLE tbl_advertise_master(adv_id INTEGER PRIMARY KEY,adv_name TEXT,adv_description TEXT,play_url TEXT,banner_image TEXT,logo_image TEXT,is_banner_cache INTEGER,is_logo_cache INTEGER,created_time DATETIME,updated_time DATETIME)");
                db.execSQL("DROP TABLE IF EXISTS tbl_purchase_items");
                Integer num = DownloadStore.TYPE_SAMPLE;
                db.execSQL("CREATE TABLE tbl_purchase_items(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,item_type INTEGER,catalog_id INTEGER,sample_id INTEGER,create_time DATETIME,update_time DATETIME)");
            // Adds item_type with existing rows set to DownloadStore.TYPE_SAMPLE. Coming from
            // version 1 the column already exists from the CREATE above, so the ALTER fails; the
            // exception is printed and the upgrade continues.
            case 2:
                try {
                    db.execSQL("ALTER TABLE tbl_purchase_items ADD COLUMN item_type INTEGER DEFAULT " + DownloadStore.TYPE_SAMPLE);
                } catch (SQLiteException e) {
                    String message = "onUpgrade: Add Column for purchase : " + e;
                    e.printStackTrace();
                }
            // Version 3 adds the webp column and the three audio and video tables. They share one
            // try, so a failing statement skips the ones after it in this block.
            case 3:
                try {
                    db.execSQL("ALTER TABLE sync_history ADD COLUMN webp_original_img TEXT");
                    db.execSQL("CREATE TABLE convert_audio_table(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,key_audio_type INTEGER,key_audio_path TEXT,audio_title TEXT,audio_duration TEXT,audio_size TEXT,created_time DATETIME,updated_time DATETIME)");
                    db.execSQL("CREATE TABLE convert_video_table(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,key_video_type INTEGER,key_video_path TEXT,video_title TEXT,video_duration TEXT,video_size TEXT,created_time DATETIME,updated_time DATETIME)");
                    db.execSQL("CREATE TABLE AUDIO_TABLE(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,TITLE TEXT,ARTIST TEXT,DATA TEXT,DURATION TEXT,URL TEXT,CREATE_TIME DATETIME,UPDATE_TIME DATETIME)");
                } catch (SQLiteException e) {
                    String message = "onUpgrade: Add Column for purchase : " + e;
                    e.printStackTrace();
                }
            // These CREATE statements have no try, so an SQLiteException here leaves onUpgrade and
            // stops the remaining steps.
            case 4:
                db.execSQL("CREATE TABLE tbl_social_account_master(account_id TEXT PRIMARY KEY,account_access_token TEXT,account_bio TEXT,account_category TEXT,account_email TEXT,account_user_name TEXT,account_full_name TEXT,account_name TEXT,account_profile_pic TEXT,account_task TEXT,account_type TEXT,account_is_business INTEGER,created_time DATETIME,updated_time DATETIME)");
                db.execSQL("CREATE TABLE tbl_social_post_schedule_master(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,schedule_images TEXT ,schedule_videos TEXT ,schedule_accounts_id TEXT ,schedule_isPosted BOOLEAN,schedule_message TEXT,schedule_post_date_and_time DATETIME,schedule_type TEXT,schedule_fb_post_id TEXT,created_time DATETIME,updated_time DATETIME)");
                SimpleDateFormat simpleDateFormat = AccountDatabaseUtils.dateFormat;
                boolean hasFbPostIdColumn;
                Cursor cursor = null;
                try {
                    // LIMIT 0 returns no rows but still gives the cursor the table's column names,
                    // so getColumnIndex returns -1 only when the column is absent.
                    cursor = db.rawQuery("SELECT * FROM tbl_social_post_schedule_master LIMIT 0", null);
                    hasFbPostIdColumn = cursor.getColumnIndex("schedule_fb_post_id") != -1;
                } catch (SQLiteException e) {
                    hasFbPostIdColumn = false;
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The column is added with default '0' only when the check did not find it.
                if (!hasFbPostIdColumn) {
                    db.execSQL("ALTER TABLE tbl_social_post_schedule_master ADD COLUMN schedule_fb_post_id TEXT DEFAULT '0' ");
                }
                // Versions 1 to 4 go on to the version 5 step, which ends at 6 and keeps their
                // migrated tables out of the drop-and-recreate below.
            case 5:
                // Version 5 empties both convert tables but keeps their structure; a failure is
                // printed and ignored.
                try {
                    db.execSQL("delete from convert_video_table");
                    db.execSQL("delete from convert_audio_table");
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                // Marks the schema as 6 so the drop-and-rebuild below is skipped.
                oldVersion = 6;
                break;
        }
        // Reached only when oldVersion matched no case. All eleven tables are dropped with their
        // data, then onCreate rebuilds them.
        if (oldVersion != 6) {
            db.execSQL("DROP TABLE IF EXISTS user_master");
            db.execSQL("DROP TABLE IF EXISTS Tbl_sample_master");
            db.execSQL("DROP TABLE IF EXISTS tbl_purchase_items");
            db.execSQL("DROP TABLE IF EXISTS sync_history");
            db.execSQL("DROP TABLE IF EXISTS tbl_re_edit");
            db.execSQL("DROP TABLE IF EXISTS tbl_advertise_master");
            db.execSQL("DROP TABLE IF EXISTS convert_video_table");
            db.execSQL("DROP TABLE IF EXISTS convert_audio_table");
            db.execSQL("DROP TABLE IF EXISTS AUDIO_TABLE");
            db.execSQL("DROP TABLE IF EXISTS tbl_social_account_master");
            db.execSQL("DROP TABLE IF EXISTS tbl_social_post_schedule_master");
            onCreate(db);
        }
    }
}

package com.core.database.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import unnamed.AppDatabaseHelper;

/**
 * The app's own tables behind one authority. Each table has one path; several field names below
 * stand for the same uri because callers know them under different names.
 */
public class BusinessCardContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.socialmediavideoadsmaker.businesscardprovider";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Synced catalogs (sync_history), read and pruned by CatalogStore and CategorySync.
     */
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("sync_history").build();

    /**
     * Downloaded samples and purchased catalogs (tbl_purchase_items), written by DownloadStore.
     */
    public static final Uri b = BASE_CONTENT_URI.buildUpon().appendPath("tbl_purchase_items").build();
    public static final Uri SAMPLE_CONTENT_URI = b;
    public static final Uri CONTENT_URI_FREE_SAMPLE = b;

    /**
     * Saved designs (tbl_re_edit): Gson JSON of DesignData in json_data.
     */
    public static final Uri RE_EDIT_CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("tbl_re_edit").build();
    public static final Uri REEDIT_CONTENT_URI = RE_EDIT_CONTENT_URI;
    public static final Uri contentUri = RE_EDIT_CONTENT_URI;
    public static final Uri EDIT_INFORMATION_CONTENT_URI = RE_EDIT_CONTENT_URI;

    public static final Uri SCHEDULE_URI = BASE_CONTENT_URI.buildUpon().appendPath("tbl_social_post_schedule_master").build();
    public static final Uri SCHEDULE_CONTENT_URI = SCHEDULE_URI;

    public static final Uri SOCIAL_ACCOUNT_URI = BASE_CONTENT_URI.buildUpon().appendPath("tbl_social_account_master").build();
    public static final Uri CONTENT_URI_ACCOUNT = SOCIAL_ACCOUNT_URI;
    public static final Uri SOCIAL_ACCOUNT_CONTENT_URI = SOCIAL_ACCOUNT_URI;

    /**
     * Downloaded music (AUDIO_TABLE, upper-case columns).
     */
    public static final Uri MUSIC_CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("AUDIO_TABLE").build();
    public static final Uri AUDIO_JSON_URI = MUSIC_CONTENT_URI;

    /**
     * Outputs of the audio tools (convert_audio_table).
     */
    public static final Uri i = BASE_CONTENT_URI.buildUpon().appendPath("convert_audio_table").build();
    public static final Uri CONVERTED_AUDIO_URI = i;

    /**
     * Outputs of the video tools (convert_video_table).
     */
    public static final Uri g = BASE_CONTENT_URI.buildUpon().appendPath("convert_video_table").build();

    /**
     * The root of the authority. It names no table: it is only notified, which reaches every
     * observer registered on the root with notifyForDescendants.
     */
    public static final Uri e = BASE_CONTENT_URI;

    public static final String[] TABLES = {"sync_history", "tbl_purchase_items", "tbl_re_edit",
            "tbl_social_post_schedule_master", "tbl_social_account_master", "AUDIO_TABLE",
            "convert_audio_table", "convert_video_table"};

    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The match code is the table's index in TABLES.
        for (int index = 0; index < TABLES.length; index++) {
            uriMatcher.addURI(AUTHORITY, TABLES[index], index);
        }
    }

    @Override
    public boolean onCreate() {
        // Only the provider's own context is needed, so this works before the Application runs.
        AppDatabaseHelper.init(getContext());
        return true;
    }

    /**
     * The table a uri names, or null for any other uri.
     */
    public static String getTableName(Uri uri) {
        int match = uriMatcher.match(uri);
        return match == UriMatcher.NO_MATCH ? null : TABLES[match];
    }

    public static String requireTable(Uri uri) {
        String table = getTableName(uri);
        if (table == null) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(requireTable(uri));
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + requireTable(uri);
    }

    /**
     * Returns the table uri with the new row id appended, for example ".../tbl_re_edit/5".
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = getTableName(uri);
        if (table == null) {
            throw new SQLException("Failed to add a record into " + uri);
        }
        SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
        long id = db.insert(table, null, values);
        if (id == -1) {
            throw new SQLException("Failed to add a record into " + uri);
        }
        Uri resultUri = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(resultUri, null);
        return resultUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
        int count = db.delete(requireTable(uri), selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
        int count = db.update(requireTable(uri), values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}

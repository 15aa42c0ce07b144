/*
 * Exposes one SQLite table, tbl_ob_ads_master, through the ContentProvider interface. onCreate
 * fills shared static state (the application context, the content URIs and the database helper
 * singleton), and query, insert, update and delete then read it. Each of those methods asks the
 * URI matcher for the URI's type, accepts only the master type and throws for any other, then runs
 * the matching SQLiteDatabase call. Writes notify the content resolver so observers of the
 * affected URI learn of the change.
 */
package com.talrono.obinhouseads.core.database.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import unnamed.StringResourceIds;
import unnamed.ObAdsDatabaseHelper;
import unnamed.ObAdsUriMatcher;

public class ObAdsContentProvider extends ContentProvider {

    /**
     * Static, so shared by every instance; these three stay null until onCreate runs.
     */
    public static Context appContext;
    public static Uri baseContentUri;
    /**
     * The base URI with the table name appended as a path segment; insert builds each new row's
     * URI from it.
     */
    public static Uri masterUri;

    public ObAdsUriMatcher uriMatcher;

    public String logTag = "ObAdsContentProvider";

    @Override
    public boolean onCreate() {

        appContext = getContext();

        // The helper is created only when none exists yet, so a helper already stored in the
        // static field is reused rather than replaced.
        if (ObAdsDatabaseHelper.instance == null) {
            ObAdsDatabaseHelper.instance = new ObAdsDatabaseHelper(appContext);
        }

        uriMatcher = new ObAdsUriMatcher(appContext);

        baseContentUri = Uri.parse("content://" + appContext.getString(StringResourceIds.app_content_provider) + "." +
                appContext.getString(StringResourceIds.ob_ads_content_provider));
        String BASE_CONTENT_URI = "BASE_CONTENT_URI: " + baseContentUri;

        Uri appNotificationProviderContentUri =
                Uri.parse("content://" + appContext.getString(StringResourceIds.app_content_provider) + "." +
                        appContext.getString(StringResourceIds.ob_ads_content_provider));
        // Built from a second URI parsed from the same two resources, so masterUri always shares
        // the base authority.
        masterUri = appNotificationProviderContentUri.buildUpon().appendPath("tbl_ob_ads_master").build();

        return true;
    }




    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteOpenHelper dbHelper = ObAdsDatabaseHelper.instance;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        String tablename;
        // Only URI_TYPE_MASTER maps to a table; any other match type throws before any SQL runs.
        switch (uriMatcher.matchUri(uri)) {
            case URI_TYPE_MASTER:
                tablename = "tbl_ob_ads_master";
                break;

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        queryBuilder.setTables(tablename);
        // No GROUP BY or HAVING is used; projection, selection, arguments and sort order pass
        // straight through, and a null projection returns all columns.
        Cursor cursor = queryBuilder.query(db,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder);

        return cursor;
    }


    @Override
    public String getType(Uri uri) {
        // The MIME type comes from the matched type's contentType field.
        return uriMatcher.matchUri(uri).contentType;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {

        SQLiteOpenHelper dbHelper = ObAdsDatabaseHelper.instance;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tablename;
        Uri resultUri;

        switch (uriMatcher.matchUri(uri)) {
            case URI_TYPE_MASTER:
                tablename = "tbl_ob_ads_master";
                break;

            default:
                // Unlike the other methods, an unmatched URI here raises SQLException, which is an
                // unchecked RuntimeException.
                throw new SQLException("Failed to add a record into " + uri);
        }


        // SQLiteDatabase.insert returns -1 when the row cannot be inserted; the empty string goes
        // in as the null-column-hack argument.
        long id = db.insert(tablename, "", values);
        if (id > 0) {
            // The result is masterUri plus the new row id, so id 7 gives .../tbl_ob_ads_master/7,
            // and observers are notified on that row URI; on failure, null is returned and nobody
            // is notified.
            resultUri = ContentUris.withAppendedId(masterUri, id);
            getContext().getContentResolver().notifyChange(resultUri, null);
        } else {
            resultUri = null;
        }
        return resultUri;
    }


    @Override
    public int delete(Uri uri, String selection,
                      String[] selectionArgs) {

        SQLiteOpenHelper dbHelper = ObAdsDatabaseHelper.instance;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        String tablename;
        switch (uriMatcher.matchUri(uri)) {
            case URI_TYPE_MASTER:
                tablename = "tbl_ob_ads_master";
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);

        }

        // A null selection deletes every row in the table; count is the number of rows removed.
        count = db.delete(tablename, selection, selectionArgs);
        // Observers of the request URI are notified whatever the count, zero included.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        SQLiteOpenHelper dbHelper = ObAdsDatabaseHelper.instance;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        String tablename;
        switch (uriMatcher.matchUri(uri)) {
            case URI_TYPE_MASTER:
                tablename = "tbl_ob_ads_master";
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Returns the number of rows changed; as with delete, a null selection applies the values
        // to every row.
        count = db.update(tablename, values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}

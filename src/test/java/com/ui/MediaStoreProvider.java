/*
 * Keeps media rows in memory and backs each insert with a real empty file, so code can write
 * through openFile and find its output again by query. A row's _ID is its list position plus one,
 * and delete blanks a row in place so that mapping holds for every later id. Each query loads the
 * live rows into a fresh SQLite table, so the caller's selection, projection and sort order work
 * as SQL. openFile and delete both find their rows through query.
 */
package com.ui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store (authority "media"), which Robolectric does not have: a new row is a
 * file under shared storage at its RELATIVE_PATH and DISPLAY_NAME, with its _data path; rows are
 * queried with the caller's SQL selection, opened as their files and deleted with them.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Index i holds the row whose _ID is i + 1, and an empty ContentValues marks a deleted row.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        try {
            dir.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            // When the file cannot be created, no row is stored and the caller gets a null Uri.
            return null;
        }
        ContentValues row = new ContentValues(values);
        // The third insert, for example, gets _ID 3 at index 2, and the returned Uri ends in 3
        // because rows.size() is 3 after the add.
        row.put(MediaStore.MediaColumns._ID, rows.size() + 1);
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.TITLE, file.getName());
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    /** The rows that the selection picks, through SQLite over a table of the rows. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A Uri ending in digits, such as .../files/3, names one row, so the caller's selection is
        // replaced by an _id match.
        if (isRow(uri)) {
            selection = "_id = ?";
            selectionArgs = new String[] {uri.getLastPathSegment()};
        }
        // A null path gives an in-memory database that lives only for this call.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, relative_path TEXT,"
                    + " title TEXT, title_key TEXT, artist TEXT, duration INTEGER, date_added INTEGER)");
            for (ContentValues row : rows) {
                // Deleted rows have no values and are left out.
                if (row.size() > 0) {
                    db.insert("files", null, row);
                }
            }
            try (Cursor c = db.query("files", projection, selection, selectionArgs, null, null, sortOrder)) {
                // Copying into a MatrixCursor lets the result outlive the database closed below.
                MatrixCursor result = new MatrixCursor(c.getColumnNames());
                while (c.moveToNext()) {
                    Object[] values = new Object[c.getColumnCount()];
                    for (int i = 0; i < values.length; i++) {
                        // Integer columns come back as Long and all other types through getString,
                        // so callers can read _id with getLong.
                        values[i] = c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i) : c.getString(i);
                    }
                    result.addRow(values);
                }
                return result;
            }
        } finally {
            db.close();
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A missing or deleted row ends as FileNotFoundException.
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        try (Cursor c = query(uri, new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                new File(c.getString(1)).delete();
                // Blanking rather than removing keeps later ids at index id - 1: deleting _ID 2
                // empties index 1, while _ID 3 stays at index 2.
                rows.set((int) c.getLong(0) - 1, new ContentValues());
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static boolean isRow(Uri uri) {
        // A null segment, from a Uri with no path, counts as a collection Uri.
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }
}

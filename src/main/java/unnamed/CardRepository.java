package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Saved designs in tbl_re_edit through the content provider: each row holds the Gson JSON of one
 * DesignData in json_data, with its created and updated times.
 */
public class CardRepository {

    public ContentResolver contentResolver;
    public Gson gson;

    public CardRepository(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Returns the new row's id as the last segment of the returned uri, or "-1" when the insert
     * fails.
     */
    public String insertDesign(String json) {
        try {
            ContentValues values = new ContentValues();
            values.put("json_data", json);
            values.put("created_time", AccountDatabaseUtils.getCurrentDateTime());
            values.put("updated_time", AccountDatabaseUtils.getCurrentDateTime());
            Uri uri = contentResolver.insert(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, values);
            return uri.getLastPathSegment();
        } catch (Throwable e) {
            e.printStackTrace();
            return "-1";
        }
    }

    /**
     * Rewrites the design of row id and moves its updated time to now; returns the rows changed.
     */
    public int updateDesign(String json, int id) {
        ContentValues values = new ContentValues();
        values.put("json_data", json);
        values.put("updated_time", AccountDatabaseUtils.getCurrentDateTime());
        int count = contentResolver.update(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, values, "id = ?", new String[]{String.valueOf(id)});
        contentResolver.notifyChange(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null);
        return count;
    }

    public int deleteDesign(int id) {
        int count = contentResolver.delete(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, "id = ?", new String[]{String.valueOf(id)});
        contentResolver.notifyChange(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null);
        return count;
    }

    /**
     * Every saved design, newest first, each with its row id set as re-edit id. Rows whose JSON
     * does not parse are left out.
     */
    public ArrayList<DesignData> getAllDesigns() {
        ArrayList<DesignData> designs = new ArrayList<>();
        Cursor cursor = contentResolver.query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, null, null, "updated_time DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    try {
                        DesignData design = getGson().fromJson(cursor.getString(cursor.getColumnIndex("json_data")), DesignData.class);
                        if (design != null) {
                            design.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                            designs.add(design);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return designs;
    }
}

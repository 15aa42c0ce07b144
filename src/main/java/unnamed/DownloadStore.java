/*
 * Keeps a record of downloaded samples in a table reached through BusinessCardContentProvider, and
 * reads purchased catalog ids straight from the app database. Rows are told apart by item_type:
 * TYPE_SAMPLE (1) marks samples and TYPE_PURCHASE (2) marks purchases. Inserting or touching a
 * sample stamps its times and notifies the table's observers. getSampleIds returns ids with the
 * oldest-updated first, and the remaining public methods are aliases that delegate to these.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;

public class DownloadStore {
    public static final Integer TYPE_PURCHASE;
    public static final Integer TYPE_SAMPLE = Integer.valueOf(1);
    public ContentResolver contentResolver;

    static {
        Integer valueOf = Integer.valueOf(2);
        TYPE_PURCHASE = valueOf;
    }

    public DownloadStore(Context context) {
        this.contentResolver = context.getContentResolver();
        AccountDatabaseUtils dbHelper = new AccountDatabaseUtils(context);
    }

    /**
     * Builds a new sample row: the sample id comes from the design's JSON id, catalog_id is always
     * 0, and the create and update times both take the current time.
     */
    public final ContentValues toContentValues(DesignData designData) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sample_id", designData.getJsonId());
        contentValues.put("catalog_id", Integer.valueOf(0));
        contentValues.put("item_type", TYPE_SAMPLE);
        contentValues.put("create_time", AccountDatabaseUtils.getCurrentDateTime());
        contentValues.put("update_time", AccountDatabaseUtils.getCurrentDateTime());
        return contentValues;
    }

    public ArrayList<Integer> getPurchasedCatalogIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        // Goes to the database directly rather than through the content resolver, and queries with
        // a writable handle.
        SQLiteDatabase readableDatabase = AppDatabaseHelper.getInstance().getWritableDatabase();
        if (readableDatabase != null) {
            // The constant is concatenated into the SQL, giving item_type=2.
            Cursor rawQuery = readableDatabase.rawQuery("SELECT catalog_id FROM tbl_purchase_items WHERE item_type=" + TYPE_PURCHASE, null);
            if (rawQuery != null) {
                // An empty result makes moveToFirst false, so the list comes back empty; the
                // cursor is closed in both cases.
                if (rawQuery.moveToFirst()) {
                    do {
                        arrayList.add(Integer.valueOf(rawQuery.getInt(rawQuery.getColumnIndex("catalog_id"))));
                    } while (rawQuery.moveToNext());
                }
                rawQuery.close();
            }
            Integer.toString(arrayList.size());
        }
        return arrayList;
    }

    public ArrayList<Integer> getSampleIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        // Ascending update_time puts the least recently touched sample first, so the last id is
        // the one inserted or updated most recently.
        Cursor query = this.contentResolver.query(BusinessCardContentProvider.b, null, "item_type = ?", new String[]{TYPE_SAMPLE.toString()}, "update_time ASC");
        if (query != null) {
            if (query.moveToFirst()) {
                do {
                    arrayList.add(Integer.valueOf(query.getInt(query.getColumnIndex("sample_id"))));
                } while (query.moveToNext());
            }
            query.close();
        }
        Integer.toString(arrayList.size());
        return arrayList;
    }

    public void insertSample(DesignData designData) {
        try {
            // Any failure, from the insert or from the notify, is printed and dropped, so callers
            // can't tell whether the row was stored.
            Uri insert = this.contentResolver.insert(BusinessCardContentProvider.b, toContentValues(designData));
            String message = "insert sample @ - " + insert;
            this.contentResolver.notifyChange(insert, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void updateSampleTime(int i2) {
        ContentResolver contentResolver = this.contentResolver;
        Uri uri = BusinessCardContentProvider.b;
        ContentValues contentValues = new ContentValues();
        contentValues.put("create_time", AccountDatabaseUtils.getCurrentDateTime());
        contentValues.put("update_time", AccountDatabaseUtils.getCurrentDateTime());
        // Matches on sample_id alone, whatever the item_type. Touching a sample moves it to the
        // end of getSampleIds' order, and an unknown id changes no rows.
        contentResolver.update(uri, contentValues, "sample_id =?", new String[]{String.valueOf(i2)});
        this.contentResolver.notifyChange(BusinessCardContentProvider.b, null);
    }

    // Free samples are the downloaded samples: callers know these calls under several names.

    public ArrayList<Integer> getAllIds() {
        return getSampleIds();
    }

    public ArrayList<Integer> getAllSampleIds() {
        return getSampleIds();
    }

    public ArrayList<Integer> getFreeSampleIds() {
        return getSampleIds();
    }

    /**
     * The stored samples; its size is what the free-user limit counts.
     */
    public ArrayList<Integer> getItems() {
        return getSampleIds();
    }

    public void addFreeSample(DesignData designData) {
        insertSample(designData);
    }

    public void updateFreeSample(int sampleId) {
        updateSampleTime(sampleId);
    }

    public void updateSample(int sampleId) {
        updateSampleTime(sampleId);
    }
}

/*
 * Stores converted-audio records in a content-provider table and keeps that table in step with the
 * files on disk. insertAudio and updateAudio both write through buildContentValues, which stamps
 * the current time. queryAudioByType reads the rows of one type and hands each row whose file is
 * missing to deleteAudio, which drops both the row and the file. The ContentResolver and
 * FileStorage are created once in the constructor and shared by every call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.core.database.providers.BusinessCardContentProvider;
import com.ui.BusinessCardApplication;

import java.io.File;
import java.util.ArrayList;

public class AudioRecordRepository {
    public ContentResolver contentResolver;

    /**
     * Built from the application context, so it does not keep a reference to an Activity passed to
     * the constructor.
     */
    public FileStorage storage;

    public AudioRecordRepository(Context context) {
        this.contentResolver = context.getContentResolver();
        storage = new FileStorage(context.getApplicationContext());
    }

    public String insertAudio(ConvertedAudio convertedAudio) {
        try {
            // A null Uri from the provider makes getLastPathSegment throw, and the catch below
            // turns that into "-1". On success the result is the last path segment of the returned
            // Uri.
            Uri uri = this.contentResolver.insert(BusinessCardContentProvider.i, buildContentValues(convertedAudio));
            StringBuilder sb = new StringBuilder();
            sb.append("insert json_data @ - ");
            sb.append(uri);
            uri.getLastPathSegment();
            return uri.getLastPathSegment();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, including a provider exception, comes back as the string "-1" instead
            // of being thrown.
            return "-1";
        }
    }

    public final ContentValues buildContentValues(ConvertedAudio convertedAudio) {
        StringBuilder sb = new StringBuilder();
        sb.append("inserted Json SuggestionResponse : ");
        sb.append(convertedAudio);
        ContentValues contentValues = new ContentValues();
        contentValues.put("key_audio_type", Integer.valueOf(convertedAudio.getAudioType()));
        contentValues.put("key_audio_path", convertedAudio.getAudioPath());
        contentValues.put("audio_title", convertedAudio.getAudioTitle());
        contentValues.put("audio_duration", convertedAudio.getAudioDuration());
        contentValues.put("audio_size", convertedAudio.getAudioSize());
        // Both timestamps are set to now on every call, so updateAudio also overwrites
        // created_time.
        contentValues.put("created_time", AccountDatabaseUtils.getCurrentDateTime());
        contentValues.put("updated_time", AccountDatabaseUtils.getCurrentDateTime());
        return contentValues;
    }

    public void deleteAudio(ConvertedAudio convertedAudio) {
        // The id is concatenated into the selection, so only the row with that id is removed. The
        // audio file is then deleted separately through FileUtils3.
        this.contentResolver.delete(BusinessCardContentProvider.i, Helpers.newBuilder("id = ").append(convertedAudio.getId()).toString(), null);
        convertedAudio.getAudioPath();
        FileUtils3.deleteFile(convertedAudio.getAudioPath());
    }

    public ArrayList<ConvertedAudio> queryAudioByType(int type) {
        ArrayList<ConvertedAudio> arrayList = new ArrayList();
        // The type is bound as a selection argument. Rows arrive with the most recently updated
        // first, and that is the order of the returned list.
        Cursor query = this.contentResolver.query(BusinessCardContentProvider.i, null, "key_audio_type = ?", new String[]{String.valueOf(type)}, "updated_time DESC");
        if (query != null) {
            try {
            if (query.moveToFirst()) {
                do {
                    ConvertedAudio convertedAudio = new ConvertedAudio();
                    File localPath = new File(query.getString(query.getColumnIndex("key_audio_path")));
                    FileStorage localStorage = storage;
                    // Rebuilds the expected location as
                    // rootPath/Music/<socialMediaToolsFolder>/<FileUtils3.getFileName of the
                    // stored path>.
                    File newUri = new File(
                            localStorage.getRootPath() + File.separator + Environment.DIRECTORY_MUSIC + File.separator + BusinessCardApplication.socialMediaToolsFolder + File.separator + FileUtils3.getFileName(query.getString(query.getColumnIndex("key_audio_path"))));

                    // A row is kept only when both the stored path and the rebuilt copy exist. The
                    // continue jumps to the moveToNext test, so kept rows skip the cleanup below.
                    if (localPath.exists() && newUri.exists()) {
                        convertedAudio.setId(query.getInt(query.getColumnIndex("id")));
                        convertedAudio.setAudioType(query.getInt(query.getColumnIndex("key_audio_type")));
                        convertedAudio.setAudioPath(query.getString(query.getColumnIndex("key_audio_path")));
                        convertedAudio.setAudioDuration(query.getString(query.getColumnIndex("audio_duration")));
                        convertedAudio.setAudioSize(query.getString(query.getColumnIndex("audio_size")));
                        convertedAudio.setAudioCreate(query.getString(query.getColumnIndex("created_time")));
                        convertedAudio.setAudioUpdate(query.getString(query.getColumnIndex("updated_time")));
                        convertedAudio.setAudioTitle(query.getString(query.getColumnIndex("audio_title")));
                        convertedAudio.toString();
                        arrayList.add(convertedAudio);
                        continue;
                    }
                    // Only the id and path are filled in, because deleteAudio uses nothing else.
                    convertedAudio.setId(query.getInt(query.getColumnIndex("id")));
                    convertedAudio.setAudioPath(query.getString(query.getColumnIndex("key_audio_path")));
                    deleteAudio(convertedAudio);
                } while (query.moveToNext());
            }
            } finally {
                // Closing in finally releases the cursor even if reading a column or a deletion
                // throws.
                query.close();
            }
        }
        String.valueOf(arrayList.size());
        arrayList.toString();
        return arrayList;
    }

    public void updateAudio(ConvertedAudio convertedAudio, int id) {
        StringBuilder sb = new StringBuilder();
        sb.append("Updated Json SuggestionResponse : ");
        sb.append(convertedAudio);
        this.contentResolver.update(BusinessCardContentProvider.i, buildContentValues(convertedAudio), "id =?", new String[]{String.valueOf(id)});
        // Observers registered on BusinessCardContentProvider.e are notified here. insertAudio and
        // deleteAudio make no such call themselves.
        this.contentResolver.notifyChange(BusinessCardContentProvider.e, null);
    }
}

/*
 * Stores and reads converted media records through the ContentResolver at
 * BusinessCardContentProvider.g and keeps them consistent with files on disk. insert and update
 * write the same column set built by toContentValues; queryByType returns a type's records
 * newest-updated first but deletes, row and file, any record whose file or expected copy under the
 * storage root is missing. FileStorage supplies that root.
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

public class VideoRepository {

    public ContentResolver resolver;
    public FileStorage storage;

    public VideoRepository(Context context) {
        resolver = context.getContentResolver();
        storage = new FileStorage(context.getApplicationContext());
    }

    public String insert(ConvertedVideo obj) {
        try {
            Uri uri = resolver.insert(BusinessCardContentProvider.g, toContentValues(obj));
            uri.getLastPathSegment();
            // The new row's id is the inserted Uri's last path segment; a null Uri or any thrown
            // error yields "-1".
            return uri.getLastPathSegment();
        } catch (Throwable th) {
            th.printStackTrace();
            return "-1";
        }
    }

    public final ContentValues toContentValues(ConvertedVideo obj) {
        ContentValues values = new ContentValues();
        values.put("key_video_type", obj.getVideoType());
        values.put("key_video_path", obj.getVideoPath());
        values.put("video_title", obj.getVideoTitle());
        values.put("video_duration", obj.getVideoDuration());
        values.put("video_size", obj.getVideoSize());
        // Both timestamps get the current time on every call, so update also rewrites
        // created_time; id is not included, leaving it to the provider.
        values.put("created_time", AccountDatabaseUtils.getCurrentDateTime());
        values.put("updated_time", AccountDatabaseUtils.getCurrentDateTime());
        return values;
    }

    public void delete(ConvertedVideo obj) {
        // Removes the row by id, then deletes the file at the stored path whether or not a row
        // matched.
        resolver.delete(BusinessCardContentProvider.g, "id = " + obj.getId(), null);
        FileUtils3.deleteFile(obj.getVideoPath());
    }

    public ArrayList<ConvertedVideo> queryByType(int type) {
        ArrayList<ConvertedVideo> list = new ArrayList<>();

        // The type is bound as a selection argument; rows are ordered by updated_time, newest
        // first.
        Cursor cursor = resolver.query(BusinessCardContentProvider.g, null,
                "key_video_type = ?",
                new String[]{String.valueOf(type)},
                "updated_time DESC"
        );

        try {
        // A null or empty cursor leaves the list empty.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            // Iterate through the cursor and add the entries whose files still exist to the list
            if (cursor.moveToFirst()) {
                do {
                    ConvertedVideo video = new ConvertedVideo();
                    String videoPath = cursor.getString(cursor.getColumnIndex("key_video_path"));

                    String extension = FileUtils3.getFileExtension(videoPath);

                    String newPath = "";

                    // Rebuilds where the file is expected under the storage root by extension,
                    // e.g. an mp4 maps to the root, Movies, the social media tools folder and the
                    // file name joined by separators. Any other extension leaves newPath empty,
                    // and since new File("").exists() is false such records are deleted below.
                    switch (extension) {
                        case "gif":
                            newPath = storage.getRootPath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + BusinessCardApplication.socialMediaToolsFolder + File.separator + FileUtils3.getFileName(videoPath);
                            break;

                        case "mp3":
                            newPath = storage.getRootPath() + File.separator + Environment.DIRECTORY_MUSIC + File.separator + BusinessCardApplication.socialMediaToolsFolder + File.separator + FileUtils3.getFileName(videoPath);
                            break;

                        case "mp4":
                            newPath = storage.getRootPath() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + BusinessCardApplication.socialMediaToolsFolder + File.separator + FileUtils3.getFileName(videoPath);
                            break;
                    }

                    File videoFile = new File(videoPath);
                    File videoFile1 = new File(newPath);

                    // Kept only when both the stored path and the rebuilt path exist.
                    if (videoFile.exists() && videoFile1.exists()) {
                        video.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        video.setVideoType(cursor.getInt(cursor.getColumnIndex("key_video_type")));
                        video.setVideoPath(cursor.getString(cursor.getColumnIndex("key_video_path")));
                        video.setVideoDuration(cursor.getString(cursor.getColumnIndex("video_duration")));
                        video.setVideoSize(cursor.getString(cursor.getColumnIndex("video_size")));
                        video.setVideoCreate(cursor.getString(cursor.getColumnIndex("created_time")));
                        video.setVideoUpdate(cursor.getString(cursor.getColumnIndex("updated_time")));
                        video.setVideoTitle(cursor.getString(cursor.getColumnIndex("video_title")));

                        list.add(video);
                    } else {
                        // Only id and path are needed for delete, which drops the row and the
                        // file.
                        video.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        video.setVideoPath(videoPath);
                        delete(video);
                    }
                } while (cursor.moveToNext());
            }
        }
        } finally {
            // Closing in finally releases the cursor even if reading a column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void update(ConvertedVideo obj, int row_id) {
        // Matches on row_id rather than obj's id, and notifies observers of
        // BusinessCardContentProvider.e, not the URI written to.
        resolver.update(BusinessCardContentProvider.g, toContentValues(obj),
                "id =?",
                new String[]{String.valueOf(row_id)});
        resolver.notifyChange(BusinessCardContentProvider.e, null);
    }
}

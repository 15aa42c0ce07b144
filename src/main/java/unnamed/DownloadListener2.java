/*
 * Download callback for one music item in the category list, with a success path and a failure
 * path. onDismiss processes the saved file, closes the fragment's dialog and marks the item
 * downloaded. It then inserts the fragment's current track into the audio content provider and
 * refreshes the list. onSelected closes the progress dialog and, while the fragment is attached,
 * shows a toast chosen from the result's flags. Both paths read and change the fragment's fields
 * directly, so the fragment and its dialog state must still exist when they run.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;

import java.io.File;

public class DownloadListener2 implements ActionCallback {

    public final String directory;
    public final String fileName;
    public final MusicList2 music;
    public final CategoryMusicFragment fragment;

    public DownloadListener2(CategoryMusicFragment fragment, String directory, String fileName, MusicList2 musicList2) {
        this.fragment = fragment;
        this.directory = directory;
        this.fileName = fileName;
        this.music = musicList2;
    }

    @Override
    public void onDismiss() {
        // The path is built from the same directory and fileName pair that was passed to the
        // constructor.
        FileUtils3.processDownloadedFile(directory + File.separator + fileName);
        fragment.dismissDialog();

        music.setDownloaded(true);
        Gson gson = new Gson();
        gson.toJson(CategoryMusicFragment.buildMusic(fragment, music), MusicTrack2.class);

        // Store the fragment's current track and take the new row id from the returned uri
        MusicTrack2 track = fragment.music;
        SongDatabase audioDAO = fragment.audioDAO;
        String lastPathSegment;
        try {
            // Any failure in this block, including a null uri that makes getLastPathSegment throw,
            // falls back to "-1".
            Uri uri = audioDAO.resolver.insert(BusinessCardContentProvider.AUDIO_JSON_URI, audioDAO.toContentValues(track));
            String insertMessage = "insert json_data @ - " + uri;
            uri.getLastPathSegment();
            lastPathSegment = uri.getLastPathSegment();
        } catch (Throwable e) {
            e.printStackTrace();
            lastPathSegment = "-1";
        }
        // The new row id is taken from the uri's last segment, so a uri ending in /42 sets id 42.
        // A non-numeric segment throws NumberFormatException here, outside the catch.
        track.setId(Integer.parseInt(lastPathSegment));
        // The refresh runs after the id is set, so the list shows the stored track and the
        // downloaded flag together.
        fragment.categoryMusicListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onSelected(HttpResult httpResult) {

        // The dialog is dismissed and the progress reset only when a dialog exists.
        if (fragment.dialog != null) {
            fragment.dismissDialog();
            fragment.updateProgress(0);
        }

        String errorMessage = " PRDownloader onError  is From Local : " + httpResult;
        boolean isLocalErrors = httpResult.hasCache;

        // The stale check wins when both flags are set. No toast is shown unless the activity is
        // alive and the fragment is added, because getString needs an attached fragment.
        if (httpResult.isStale && AppUtils.isContextAlive(fragment.baseActivity) && fragment.isAdded()) {
            Toast.makeText(fragment.baseActivity, fragment.getString(R.string.obaudiopicker_err_no_internet), Toast.LENGTH_LONG).show();
        } else if (httpResult.hasCache && AppUtils.isContextAlive(fragment.baseActivity) && fragment.isAdded()) {
            Toast.makeText(fragment.baseActivity, fragment.getString(R.string.obaudiopicker_err_server_enable), Toast.LENGTH_LONG).show();
        }
    }
}

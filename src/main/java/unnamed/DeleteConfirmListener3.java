/*
 * Handles the answer to a delete-song confirmation dialog shown from SongLibraryFragment. On the
 * positive button it deletes the track's file, refreshes the fragment's adapter, removes the
 * matching row through the music content Uri, then shows the empty view or redraws the list. On
 * the negative button it re-inserts the item into the adapter's list at the position given to the
 * constructor.
 */
package unnamed;

import android.content.DialogInterface;

import com.core.database.providers.BusinessCardContentProvider;

import java.io.File;

public class DeleteConfirmListener3 implements DialogButtonListener {

    public final SongLibraryFragment fragment;
    public final int position;
    public final MusicTrack2 item;

    public DeleteConfirmListener3(SongLibraryFragment fragment, MusicTrack2 item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object extraParam) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                int songSize = this.fragment.songList.size();
                if (item.getData() != null && item.getData().length() > 0) {
                    item.getData();
                    File file = new File(item.getData());
                    // Nothing is deleted unless the path is non-empty, the file exists and the
                    // fragment has an activity.
                    if (file.exists() && this.fragment.activity != null) {
                        FileUtils3.deleteFile(item.getData());
                        // The database row is only removed when the adapter exists. With a null
                        // adapter only the file is deleted.
                        if (this.fragment.musicAdapter != null) {
                            this.fragment.musicAdapter.refreshItems();
                            songSize = this.fragment.songList.size();
                            String lengthStr = this.fragment.songList.toString();
                            SongDatabase songDatabase = this.fragment.songDatabase;
                            if (songDatabase != null) {
                                long songId = item.getId();
                                // Rows are matched on the ID column, with the track id bound as
                                // the single argument.
                                songDatabase.resolver.delete(BusinessCardContentProvider.MUSIC_CONTENT_URI, "ID = ?", new String[]{String.valueOf(songId)});
                                item.getId();
                            }
                            // An empty list switches to the empty view. Otherwise the adapter is
                            // redrawn and refreshed again.
                            if (this.fragment.songList.size() == 0) {
                                this.fragment.showEmptyView();
                            } else {
                                this.fragment.musicAdapter.notifyDataSetChanged();
                                this.fragment.musicAdapter.refreshItems();
                            }
                        }
                    }
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                MusicListAdapter3 musicAdapter = this.fragment.musicAdapter;
                MusicTrack2 item = this.item;
                int index = this.position;

                // add(index, item) throws IndexOutOfBoundsException if the index exceeds the list
                // size, for example position 5 in a list of 3.
                musicAdapter.musicList.add(index, item);
                musicAdapter.notifyItemInserted(index);
                this.fragment.musicAdapter.refreshItems();
                break;
        }
    }
}

/*
 * A PopupMenuWrapper is anchored on the row's menu button and filled from the converted-video tool
 * menu, and the chosen item is handled in its listener. Delete goes through a
 * ConfirmDialogFragment and then removes the file, its database row and the item from both adapter
 * lists. Share passes the path to AppUtils.shareMedia, and file info shows the path in a dialog
 * with one button.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.socialmediavideoadsmaker.R;

/**
 * Opens the row's popup menu of a converted audio: delete (file and row, after a confirmation),
 * share, and file info.
 */
public class AudioMenuClickListener implements View.OnClickListener {
    public final AudioListAdapter adapter;
    public final AudioListAdapter.AudioViewHolder holder;
    public final ConvertedAudio item;

    public AudioMenuClickListener(AudioListAdapter adapter, AudioListAdapter.AudioViewHolder holder, ConvertedAudio item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        PopupMenuWrapper pm = new PopupMenuWrapper(adapter.activity, holder.menuButton, 5);
        new MenuInflater(adapter.activity).inflate(R.menu.menu_converted_video_tool, pm.menu);
        pm.menuListener = new PopupMenuWrapper.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.actionDeleteVideo) {
                    // The position is captured when the menu item is picked and reported to the
                    // host after the delete.
                    final int position = holder.getAdapterPosition();
                    ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("Delete Audio", "Are you sure?", "Yes", "No");
                    dialogFragment.listener = new DialogButtonListener() {
                        @Override
                        public void onDialogClick(DialogInterface dialog, int which, Object data) {
                            // Only the positive button deletes; any other button leaves the file
                            // and the row alone.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                deleteAudio(position);
                            }
                        }
                    };
                    Dialog dialog = dialogFragment.createDialog(adapter.activity);
                    // createDialog can return null, and then no confirmation appears and nothing
                    // is deleted.
                    if (dialog != null) {
                        dialog.show();
                    }
                } else if (id == R.id.actionShareVideo) {
                    AppUtils.shareMedia(adapter.activity, item.getAudioPath(), "");
                } else if (id == R.id.actionFileinfoVideo) {
                    ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("File info", "Path: ".concat(String.valueOf(item.getAudioPath())), "Ok", "", "");
                    // The info dialog is built only while the activity is still valid.
                    if (FileUtils3.isActivityValid(adapter.activity)) {
                        Dialog dialog = dialogFragment.createDialog(adapter.activity);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }
                // Returns true for every item, so the pick is treated as handled even when the id
                // matches none of the three.
                return true;
            }
        };
        pm.popupMenu.tryShow();
    }

    /**
     * Removes the file and its row, drops the item from the list and lets the host refresh its
     * empty view.
     */
    public void deleteAudio(int position) {
        // The file goes first, then its database row, then the in-memory entries.
        FileUtils3.deleteFile(item.getAudioPath());
        new AudioRecordRepository(adapter.activity).deleteAudio(item);
        // The adapter keeps two lists, so the item is removed from both before they are redrawn.
        adapter.audioList.remove(item);
        adapter.displayedAudios.remove(item);
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            // TRUE with the captured position tells the host that a row was removed, so it can
            // refresh its empty view.
            adapter.listener.onItemChecked(position, Boolean.TRUE);
        }
    }
}

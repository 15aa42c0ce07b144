package unnamed;

import android.content.DialogInterface;

/**
 * "Yes" on the delete dialog of a converted video: removes the file and its row, drops the item
 * from the list and lets the host refresh its empty view.
 */
public class DeleteVideoDialogListener implements DialogButtonListener {
    public final ConvertedVideoAdapter adapter;
    public final ConvertedVideo item;
    public final int position;

    public DeleteVideoDialogListener(ConvertedVideoAdapter adapter, ConvertedVideo item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        FileUtils3.deleteFile(item.getVideoPath());
        new VideoRepository(adapter.activity).delete(item);
        adapter.videos.remove(item);
        adapter.displayedVideos.remove(item);
        adapter.notifyDataSetChanged();
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemChecked(position, Boolean.TRUE);
        }
    }
}

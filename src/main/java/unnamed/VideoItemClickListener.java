/*
 * Handles a tap on a video row: if the clip's file exists it becomes the shared selection, the row
 * is highlighted and the listener gets the path and position; otherwise the listener is asked to
 * show an error.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

public class VideoItemClickListener implements View.OnClickListener {

    public final VideoListAdapter.VideoViewHolder holder;
    public final VideoListAdapter adapter;
    public final MediaItem3 item;
    public final int position;

    public VideoItemClickListener(VideoListAdapter adapter, MediaItem3 item, int position, VideoListAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        item.isSelected();
        // The holder's current layout position is used rather than the captured position, so the
        // lookup follows rows that moved since binding.
        if (FileUtils3.fileExists(adapter.videos.get(holder.getLayoutPosition()).getPath())) {
            // selectedPosition is static, so it is shared by every VideoListAdapter;
            // notifyDataSetChanged then rebinds all rows.
            VideoListAdapter.selectedPosition = holder.getLayoutPosition();
            holder.container.setBackgroundColor(Color.parseColor("#ff6e16"));
            adapter.notifyDataSetChanged();
            if (adapter.listener != null)
                adapter.listener.onClipSelected(adapter.videos.get(VideoListAdapter.selectedPosition).getPath(), VideoListAdapter.selectedPosition);
        } else {
            if (adapter.listener != null)
                adapter.listener.showErrorDialog(holder.getLayoutPosition());
        }
    }
}

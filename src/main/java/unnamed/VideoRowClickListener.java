package unnamed;

import android.view.View;

/**
 * Hands the tapped converted video's position and path to the host's listener, which checks
 * permissions and opens it.
 */
public class VideoRowClickListener implements View.OnClickListener {
    public final ConvertedVideoAdapter adapter;
    public final ConvertedVideoAdapter.VideoViewHolder holder;
    public final ConvertedVideo item;

    public VideoRowClickListener(ConvertedVideoAdapter adapter, ConvertedVideoAdapter.VideoViewHolder holder, ConvertedVideo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder.getAdapterPosition(), item.getVideoPath());
        }
    }
}

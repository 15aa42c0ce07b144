package unnamed;

import android.view.View;

/**
 * The play overlay of a picked video asks the host to show it (as onItemClick(position, path)).
 */
public class PlayMediaClickListener implements View.OnClickListener {
    public final MediaPreviewAdapter adapter;
    public final MediaPreviewAdapter.ViewHolder holder;

    public PlayMediaClickListener(MediaPreviewAdapter adapter, MediaPreviewAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (adapter.listener != null && position != -1 && position < adapter.paths.size()) {
            adapter.listener.onItemClick(position, adapter.paths.get(position));
        }
    }
}

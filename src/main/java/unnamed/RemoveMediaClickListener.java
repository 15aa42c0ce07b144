package unnamed;

import android.view.View;

/**
 * The remove button of a picked media item asks the host to drop that path (as
 * onItemCloseListener(path, "", position)). -1 means the item is no longer bound.
 */
public class RemoveMediaClickListener implements View.OnClickListener {
    public final MediaPreviewAdapter adapter;
    public final MediaPreviewAdapter.ViewHolder holder;

    public RemoveMediaClickListener(MediaPreviewAdapter adapter, MediaPreviewAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (adapter.listener != null && position != -1 && position < adapter.paths.size()) {
            adapter.listener.onItemCloseListener(adapter.paths.get(position), "", position);
        }
    }
}

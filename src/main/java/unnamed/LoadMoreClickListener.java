package unnamed;

import android.view.View;

/**
 * Tap on MusicListAdapter's refresh row: asks the scroll listener for the adapter's page again.
 */
public final class LoadMoreClickListener implements View.OnClickListener {
    public final MusicListAdapter adapter;

    public LoadMoreClickListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        LoadMoreListener3 listener = this.adapter.scrollListener;
        if (listener != null) {
            listener.onRefresh(this.adapter.page);
        }
    }
}

package unnamed;

import android.view.View;

/**
 * Row tap of the music lists. In MusicListAdapter it opens the track's preview through the click
 * listener's onItemExport; in MusicListAdapter4 it hands the saved track's path, title and
 * duration to the adapter's callback; in MusicListAdapter2 (spoken texts) it hands the file to the
 * adapter's MusicPickerView.
 */
public final class MusicItemClickListener implements View.OnClickListener {
    public MusicListAdapter listAdapter;
    public MusicList2 item;
    public MusicListAdapter.MusicViewHolder holder;
    public MusicListAdapter4 trackAdapter;
    public MusicTrack2 track;
    public MusicListAdapter2 speechAdapter;

    public MusicItemClickListener(MusicListAdapter adapter, MusicList2 item, MusicListAdapter.MusicViewHolder holder) {
        this.listAdapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public MusicItemClickListener(MusicListAdapter4 adapter, MusicTrack2 track) {
        this.trackAdapter = adapter;
        this.track = track;
    }

    public MusicItemClickListener(MusicListAdapter2 adapter, MusicTrack2 track) {
        this.speechAdapter = adapter;
        this.track = track;
    }

    @Override
    public final void onClick(View view) {
        if (listAdapter != null) {
            AccountActionListener listener = listAdapter.clickListener;
            if (listener != null) {
                // FILE_URI is the server URL, FILE_IS_DOWNLOAD the saved flag, FILE_TIME the
                // duration.
                listener.onItemExport(holder.getAdapterPosition(), item.getAudioFile(), item.getTitle(),
                        item.isDownloaded(), item.getDuration(), item.getCreditNote(), item);
            }
        } else if (speechAdapter != null) {
            if (speechAdapter.callback != null) {
                speechAdapter.callback.onItemSelected(view, track.getData(), track.getTitle(), track.getDuration());
            }
        } else if (trackAdapter != null) {
            CatalogItemListener callback = trackAdapter.callback;
            if (callback != null) {
                callback.onCatalogItemClick(view, track.getData(), track.getTitle(), track.getDuration());
            }
        }
    }
}

package unnamed;

import android.view.View;

/**
 * Row tap of MusicListAdapter3: hands the saved song's path, title and length to its listener.
 */
public class SongItemClickListener implements View.OnClickListener {
    public final MusicListAdapter3 holder;
    public final MusicTrack2 item;

    public SongItemClickListener(MusicListAdapter3 itemHolder, MusicTrack2 songItem) {
        this.holder = itemHolder;
        this.item = songItem;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when no listener is set. Item data, title and duration are read at
        // click time.
        if (this.holder.listener != null) {
            this.holder.listener.onCatalogItemClick(view, this.item.getData(), this.item.getTitle(), this.item.getDuration());
        }
    }
}

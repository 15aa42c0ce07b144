/*
 * Forwards a click on one catalog row to the adapter's listener, passing the row's current
 * position along with the bound item's catalog id and name.
 */
package unnamed;

import android.view.View;

public class CatalogClickListener2
        implements View.OnClickListener {

    public final DownloadMoreMusicAdapter adapter;
    public final MyMusicDownloadCatalog item;
    public final DownloadMoreMusicAdapter.CatalogViewHolder holder;

    public CatalogClickListener2(DownloadMoreMusicAdapter adapter, MyMusicDownloadCatalog item, DownloadMoreMusicAdapter.CatalogViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener is read when the click happens, so clicks made before a listener is set are
        // dropped silently.
        if (adapter.listener != null) {
            int catalogId = item.getCatalogId();
            String name = item.getName();
            adapter.listener.onItemClick(holder.getAdapterPosition(), catalogId, name);
        }
    }
}

/*
 * Passes a click on a catalog row to the owning adapter's itemClickListener, together with the
 * catalog's id and name.
 */
package unnamed;

import android.view.View;

public class CatalogClickListener implements View.OnClickListener {
    
    public final MyMusicDownloadCatalog catalogItem;
    public final CatalogAdapter.CatalogViewHolder holder;
    public final CatalogAdapter owner;

    public CatalogClickListener(CatalogAdapter catalogAdapter, MyMusicDownloadCatalog catalog, CatalogAdapter.CatalogViewHolder holder) {
        this.owner = catalogAdapter;
        this.catalogItem = catalog;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // If no listener has been set, the click is ignored.
        if (this.owner.itemClickListener != null) {
            int catalogId = this.catalogItem.getCatalogId();
            String name = this.catalogItem.getName();
            // The position is read when the click happens rather than at bind time, so it reflects
            // any later moves.
            this.owner.itemClickListener.onItemClick(this.holder.getAdapterPosition(), catalogId, name);
        }
    }
}

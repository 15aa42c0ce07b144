package unnamed;

import android.view.View;

/**
 * Callback for a catalog item click: the view, category id, image path and title.
 */
public interface CatalogItemListener {
    void onCatalogItemClick(View listview, String category_id, String imagePath, String title);
}

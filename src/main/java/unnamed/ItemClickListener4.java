package unnamed;

import android.view.View;

/**
 * Click callbacks of the list adapters: by position, with the item, with a name, with the row view,
 * and a checked state.
 */
public interface ItemClickListener4 {
    void onItemClick(int position);

    void onItemClick(int position, Object item);

    void onItemClick(int position, String name);

    void onItemClick(View view, int position);

    void onItemChecked(int position, Boolean isChecked);
}

package unnamed;

import android.view.View;

/**
 * Tag chips of the stock video list: the tapped tag goes into the search box and is searched,
 * under the same daily limit as a typed search.
 */
public class StockTagClickListener implements ItemClickListener4 {
    public final StockVideoListFragment fragment;

    public StockTagClickListener(StockVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(int position, Object item) {
    }

    @Override
    public void onItemClick(int position, String name) {
        if (name == null || name.isEmpty() || fragment.searchEditText == null || !fragment.isAdded()) {
            return;
        }
        fragment.searchEditText.setText(name);
        fragment.searchEditText.setSelection(name.length());
        fragment.performSearch();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }
}

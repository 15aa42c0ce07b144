package unnamed;

import android.view.View;

/**
 * Tag list taps of the tag search screen: the tapped tag goes into the search box and is searched.
 */
public class TagClickListener2 implements ItemClickListener4 {
    public final TagSearchFragment fragment;

    public TagClickListener2(TagSearchFragment fragment) {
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
        // onSuggestionClick searches the box text, so the tag is put there first.
        if (name == null || name.isEmpty() || fragment.searchIP == null || !fragment.isAdded()) {
            return;
        }
        fragment.searchIP.setText(name);
        fragment.searchIP.setSelection(name.length());
        fragment.onSuggestionClick(name);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {

    }
}

package unnamed;

import android.view.View;

/**
 * Template taps of the Template tab: the tapped template becomes the selection and opens in the
 * editor, which applies the free/pro rules from the extras it gets.
 */
public class SampleClickListener implements ItemClickListener4 {

    public final SampleListFragment fragment;

    public SampleClickListener(SampleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (item instanceof DesignData) {
            fragment.selectedSample = (DesignData) item;
            if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
                fragment.gotoEditScreen();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(int position, String name) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }
}

/*
 * When a dragged font row is dropped, copies the fragment's current fontFamilies order into
 * pendingFamilies and passes the view holder to itemTouchHelper.q. It does nothing unless both
 * pendingFamilies and itemTouchHelper are non-null.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class DragReleaseListener implements FontFamilyAdapter.FontClickListener {
    public final FontListFragment fragment;

    public DragReleaseListener(FontListFragment fontListFragment) {
        this.fragment = fontListFragment;
    }

    public void onItemDropped(RecyclerView.ViewHolder viewHolder) {
        String tag = FontListFragment.TAG;
        ErrorUtils.logDebug();
        if (this.fragment.pendingFamilies != null && this.fragment.itemTouchHelper != null) {
            this.fragment.pendingFamilies.clear();
            this.fragment.pendingFamilies.addAll(this.fragment.fontFamilies);
            this.fragment.itemTouchHelper.q(viewHolder);
        }
    }
}

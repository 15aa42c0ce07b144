/*
 * List adapter that shows a menu's items, either its non-action items or its visible items, while
 * hiding the one item that is currently expanded. findExpandedIndex records where that item sits
 * in the non-action list. getCount then drops one from the size, and getItem shifts each position
 * at or after that index up by one, so the hidden item never appears in the list.
 * notifyDataSetChanged recomputes the index before it refreshes, which keeps the skip in step with
 * the menu.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public class MenuItemAdapter extends BaseAdapter {
    public boolean forceShowIcon;
    public final LayoutInflater inflater;
    public final int itemLayoutRes;
    public MenuBuilder menu;
    public final boolean useNonActionItems;
    /**
     * Position of the expanded item within the non-action list, or -1 when no item is expanded.
     */
    public int expandedIndex = -1;

    public MenuItemAdapter(MenuBuilder builder, LayoutInflater layoutInflater, boolean useNonActionItems, int itemLayoutRes) {
        this.useNonActionItems = useNonActionItems;
        this.inflater = layoutInflater;
        this.menu = builder;
        this.itemLayoutRes = itemLayoutRes;
        findExpandedIndex();
    }

    public void findExpandedIndex() {
        MenuItem2 expandedItem = this.menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList<MenuItem2> nonActionItems = this.menu.getNonActionItems();
            int size = nonActionItems.size();
            // Items are matched by reference; if the expanded item is not in the list, the loop
            // ends and the index falls back to -1.
            for (int i = 0; i < size; i++) {
                if (((MenuItem2) nonActionItems.get(i)) == expandedItem) {
                    this.expandedIndex = i;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    @Override
    public MenuItem2 getItem(int position) {
        ArrayList<MenuItem2> nonActionItems = this.useNonActionItems ? this.menu.getNonActionItems() : this.menu.getVisibleItems();
        // skip the expanded item
        if (this.expandedIndex >= 0 && position >= this.expandedIndex) {
            // With expandedIndex 2, positions 0 and 1 map straight through, while position 2 reads
            // list index 3 and so steps over the expanded item.
            position++;
        }
        return (MenuItem2) nonActionItems.get(position);
    }

    @Override
    public int getCount() {
        ArrayList nonActionItems = this.useNonActionItems ? this.menu.getNonActionItems() : this.menu.getVisibleItems();
        // Reports one less than the list size while an item is hidden, to match the shift in
        // getItem.
        return this.expandedIndex < 0 ? nonActionItems.size() : nonActionItems.size() - 1;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a new row without attaching it to the parent; a recycled view is reused as
            // it is.
            convertView = this.inflater.inflate(this.itemLayoutRes, parent, false);
        }
        int group = getItem(position).groupId;
        int previous = position - 1;
        boolean showDivider = false;
        // The first row compares its group with itself, so it never gets a divider. A later row
        // gets one only when dividers are enabled and its group differs from the row above.
        previous = previous >= 0 ? getItem(previous).groupId : group;
        ListMenuItemView itemView = (ListMenuItemView) convertView;
        if (this.menu.isGroupDividerEnabled() && group != previous) {
            showDivider = true;
        }
        itemView.setGroupDividerEnabled(showDivider);
        // The inflated layout must be both a ListMenuItemView and a MenuView.ItemView, or these
        // casts throw.
        MenuView.ItemView itemView2 = (MenuView.ItemView) convertView;
        if (this.forceShowIcon) {
            ((ListMenuItemView) convertView).setForceShowIcon(true);
        }
        // Binds the item with menu type 0.
        itemView2.initialize(getItem(position), 0);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputes the index before the base call, so observers requery the count and items with
        // the updated skip.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}

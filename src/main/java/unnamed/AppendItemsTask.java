/*
 * Runnable that appends a batch of loaded items to the owner's list and tells its adapter about
 * the inserted range; any exception is printed and swallowed.
 */
package unnamed;

import java.util.ArrayList;

public class AppendItemsTask implements Runnable {
    public final ItemListHost.LoadTask holder;
    public final ArrayList items;

    public AppendItemsTask(ItemListHost.LoadTask holder, ArrayList items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void run() {
        try {
            holder.owner.items.addAll(items);
            // The start index is the count after adding minus the batch size, e.g. 10 old items
            // plus 5 new gives start 10.
            holder.owner.adapter.notifyItemRangeInserted(holder.owner.adapter.getItemCount() - items.size(), items.size());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

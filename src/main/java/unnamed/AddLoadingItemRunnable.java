/*
 * Appends one placeholder entry with id -11 to the adapter's design list and notifies the list
 * adapter of the insertion, unless the last entry already has a null id or is that placeholder;
 * any failure is printed and swallowed.
 */
package unnamed;

public class AddLoadingItemRunnable implements Runnable {

    public final ItemListAdapter adapter;

    public AddLoadingItemRunnable(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            if (adapter.designList.size() != 0 && adapter.designList.get(adapter.designList.size() - 1).getJsonId() == null) {
                return;
            }
            if (adapter.designList.size() != 0 && adapter.designList.get(adapter.designList.size() - 1).getJsonId() == -11) {
                return;
            }
            adapter.designList.add(new DesignData(-11));
            adapter.templateAdapter.notifyItemInserted(adapter.designList.size() - 1);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

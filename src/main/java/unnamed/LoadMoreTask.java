/*
 * Removes the last entry from the host's response list, notifies the adapter of that removal, and
 * then asks the host to load more from the given position, only printing any failure.
 */
package unnamed;

public final class LoadMoreTask implements Runnable {
    public final ItemLongClickListener owner;
    public final int position;

    public LoadMoreTask(ItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        ItemLongClickListener owner = this.owner;
        int position = this.position;
        try {
            owner.host.responseArrayList.size();
            // On an empty list remove(-1) throws, and the catch only prints it.
            owner.host.responseArrayList.remove(owner.host.responseArrayList.size() - 1);
            owner.host.categoryMusicListAdapter.notifyItemRemoved(owner.host.responseArrayList.size());
            owner.host.onLoadMore(position, Boolean.TRUE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

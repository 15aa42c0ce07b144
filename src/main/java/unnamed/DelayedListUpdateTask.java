package unnamed;

import java.util.List;

/**
 * Runnable that passes the loaded items to the fragment's callback on the UI thread.
 */
public class DelayedListUpdateTask implements Runnable {

    public final ListLoader task;

    /**
     * Constructs the task for the given loader.
     *
     * @param task the {@link ListLoader} holding the items and the callback
     */
    public DelayedListUpdateTask(ListLoader task) {
        this.task = task;
    }

    /**
     * Posts the items to the UI thread while the fragment's activity is usable
     * and the fragment is added.
     */
    @Override
    public void run() {
        ListLoader safeVideoList = this.task;
        ResultCallback resultCallback = safeVideoList.callback;
        List items = safeVideoList.items;
        ItemListFragment.ListCallback callback = (ItemListFragment.ListCallback) resultCallback;
        // Throws NullPointerException right here, outside the try, if the callback is null.
        callback.getClass();
        try {
            new StringBuilder().append(items.size()).append(ItemListFragment.TAG);
            ErrorUtils.logDebug();
            // Items are dropped if the activity is no longer valid or the fragment is detached.
            if (NetworkUtils.isActivityValid(callback.outer.activity) && callback.outer.isAdded()) {
                callback.outer.activity.runOnUiThread(new UiListUpdater(callback, items));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

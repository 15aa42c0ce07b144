/*
 * Runnable that, when run, hands a DurationLoadTask's items to that task's callback through
 * onListLoaded, as a raw List.
 */
package unnamed;

import java.util.List;

public class ListUpdateTask implements Runnable {
    public final DurationLoadTask source;

    public ListUpdateTask(DurationLoadTask source) {
        this.source = source;
    }

    @Override
    public void run() {
        DurationLoadTask task = this.source;
        task.callback.onListLoaded((List) task.items);
    }
}

/*
 * Runnable that hands a finished AsyncJob's result to that job's callback when run.
 */
package unnamed;

public class DeferredCall implements Runnable {
    public final AsyncJob task;

    public DeferredCall(AsyncJob task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onResult(this.task.result);
    }
}

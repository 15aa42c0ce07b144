package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler for the ads sliders' delayed steps.
 */
public class DelayedTaskQueue extends Handler {

    public DelayedTaskQueue() {
        super(Looper.getMainLooper());
    }

    public void schedule(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public void cancel(Runnable task) {
        removeCallbacks(task);
    }
}

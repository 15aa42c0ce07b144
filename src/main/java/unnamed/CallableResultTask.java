/*
 * Calls a callable and posts its result through a handler, so the callback runs on that handler's
 * thread rather than on the thread running this task.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public class CallableResultTask implements Runnable {
    public final Callable callable;
    public final Handler handler;
    public final BackgroundWorker.ResultCallback callback;

    public CallableResultTask(BackgroundWorker backgroundWorker, Callable callable2, Handler handler2, BackgroundWorker.ResultCallback resultCallback) {
        this.callable = callable2;
        this.handler = handler2;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        Object obj = null;
        // An exception from the callable is swallowed, and the callback still runs, receiving
        // null.
        try {
            obj = this.callable.call();
        } catch (Exception e) {
        }
        final Object obj2 = obj;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CallableResultTask.this.callback.accept(obj2);
            }
        });
    }
}

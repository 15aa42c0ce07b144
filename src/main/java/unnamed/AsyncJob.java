/*
 * Runs a Worker's compute() off the main thread and stores the value in result: on the supplied
 * ExecutorService when one is set, otherwise on a new Thread. When a callback is set, the value is
 * posted to the Android main thread through the shared static mainHandler. Worker, executor and
 * callback are set before execute(), and cancel() stops whichever task execute() started.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

public class AsyncJob<JobResult> {
    public ResultCallback callback;
    public ExecutorService executor;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public JobResult result;
    public FutureTask future;
    public Thread thread;
    public Worker worker;

    public interface Worker<ActionResult> {
        ActionResult compute();
    }

    public void cancel() {
        if (this.worker != null) {
            if (this.executor != null) {
                // cancel(true) interrupts compute() while it runs; whether the work stops depends
                // on the worker responding to interruption.
                this.future.cancel(true);
            } else {
                this.thread.interrupt();
            }
        }
    }

    public void execute() {
        if (this.worker != null) {
            Runnable r1 = new Runnable() {

                public void run() {
                    AsyncJob.this.result = (JobResult) AsyncJob.this.worker.compute();
                    if (AsyncJob.this.callback != null) {
                        AsyncJob.mainHandler.post(new Runnable() {
                            public void run() {
                                AsyncJob.this.callback.onResult(AsyncJob.this.result);
                            }
                        });
                    }
                }
            };
            if (this.executor != null) {
                this.future = (FutureTask) this.executor.submit(r1);
                return;
            }
            this.thread = new Thread(r1);
            this.thread.start();
        }
    }

    public interface ResultCallback<ActionResult> {
        void onResult(ActionResult actionResult);
    }
}

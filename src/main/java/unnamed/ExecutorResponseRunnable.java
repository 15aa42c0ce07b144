/*
 * Runnable, run on the callback executor, that delivers a response to the original callback. The
 * canceled state is read when the runnable runs, so a cancel that lands after the response arrived
 * but before delivery still becomes an IOException failure.
 */
package unnamed;

import java.io.IOException;

public class ExecutorResponseRunnable<T> implements Runnable {
        public final ExecutorCallback<T> executorCallback;
        public final bs2<T> response;

        public ExecutorResponseRunnable(ExecutorCallback<T> executorCallback, bs2<T> response) {
            this.executorCallback = executorCallback;
            this.response = response;
        }

        @Override
        public void run() {
            if (executorCallback.executorCall.delegate.c()) {
                // A canceled call is reported as a failure instead of delivering the response
                executorCallback.callback.a(executorCallback.executorCall, new IOException("Canceled"));
            } else {
                executorCallback.callback.b(executorCallback.executorCall, response);
            }
        }
    }

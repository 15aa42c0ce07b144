/*
 * Runnable, run on the callback executor, that hands a failure to the original callback and names
 * the wrapping ExecutorCall as the call.
 */
package unnamed;

public class ExecutorErrorRunnable<T> implements Runnable {
        public final ExecutorCallback<T> executorCallback;
        public final Throwable t;

        public ExecutorErrorRunnable(ExecutorCallback<T> executorCallback, Throwable t) {
            this.executorCallback = executorCallback;
            this.t = t;
        }

        @Override
        public void run() {
            executorCallback.callback.a(executorCallback.executorCall, t);
        }
    }

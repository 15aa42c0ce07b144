/*
 * Callback wrapper that posts each delegate result, failure or response, to the call's
 * callbackExecutor as a runnable, which later invokes the original callback with the wrapping
 * ExecutorCall rather than the raw delegate call.
 */
package unnamed;

public class ExecutorCallback<T> implements rr2<T> {
        public final ExecutorCallAdapterFactory.ExecutorCall<T> executorCall;
        public final rr2<T> callback;
        public ExecutorCallback(ExecutorCallAdapterFactory.ExecutorCall<T> executorCall, rr2<T> callback) {
            this.executorCall = executorCall;
            this.callback = callback;
        }

        @Override
        public void a(pr2<T> call, final Throwable t) {
            executorCall.callbackExecutor.execute(new ExecutorErrorRunnable<>(this, t));
        }

        @Override
        public void b(pr2<T> call, final bs2<T> response) {
            executorCall.callbackExecutor.execute(new ExecutorResponseRunnable<>(this,response));
        }
    }

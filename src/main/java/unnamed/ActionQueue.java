/*
 * Runs action callbacks through ActionRunner on a Handler, posting each one at the front of the
 * queue. Only the latest QueuedAction is tracked. Posting another first runs the previous one
 * synchronously, and its done flag then stops the handler's later delivery from handling it a
 * second time.
 */
package unnamed;

import android.os.Handler;

public class ActionQueue {

    public final ActionRunner host;
    public final Handler handler;
    public QueuedAction pending;

    public ActionQueue(ActionContainer host) {
        this.host = new ActionRunner(host);
        this.handler = new Handler();
    }

    public final void post(ActionModel.ActionCallback listener) {
        // run the previous action first so none is skipped
        if (pending != null) {
            pending.run();
        }
        pending = new QueuedAction(host, listener);
        // postAtFrontOfQueue places it ahead of messages already waiting on this thread's looper.
        handler.postAtFrontOfQueue(pending);
    }

    public static class QueuedAction implements Runnable {
        public final ActionRunner host;
        public final ActionModel.ActionCallback callback;
        public boolean done = false;

        public QueuedAction(ActionRunner host, ActionModel.ActionCallback callback) {
            this.host = host;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (!done) {
                host.handle(callback);
                done = true;
            }
        }
    }
}

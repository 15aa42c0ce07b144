/*
 * Runnable that, when run, casts the held callback to ResponseHandler and calls its a method with
 * iw.n and null.
 */
package unnamed;

public final class CallbackErrorRunnable implements Runnable {
    public final cw callback;

    public CallbackErrorRunnable(cw callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((ResponseHandler) this.callback).a(iw.n, null);
    }
}

package unnamed;

/**
 * Tells a cancelled download's cancel listener, on the main thread.
 */
public class CancelTaskRunnable implements Runnable {

    public final DownloadTask2 task;

    public CancelTaskRunnable(DownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        CancelListener listener = task.onCancelListener;
        if (listener != null) {
            listener.onCancel();
        }
        task.clearListeners();
    }
}

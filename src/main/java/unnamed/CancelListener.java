package unnamed;

/**
 * Called on the main thread when a download is cancelled.
 */
public interface CancelListener {

    void onCancel();
}

package unnamed;

/**
 * Listener of one download: onDismiss when the file is complete at its final path, onSelected
 * with the error when it failed (isStale: connection error, hasCache: the server refused).
 */
public interface ActionCallback {

    void onDismiss();

    void onSelected(HttpResult result);
}

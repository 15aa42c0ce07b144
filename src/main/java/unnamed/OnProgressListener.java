/*
 * A one-method callback that passes a Progress object to its implementer.
 */
package unnamed;

public interface OnProgressListener {
    void onProgress(Progress progress);
}

/*
 * Single-method callback that receives an error description as a string.
 */
package unnamed;

public interface ErrorCallback {
    void onError(String error);
}

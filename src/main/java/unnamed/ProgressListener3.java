/*
 * Callback that receives a progress value, an id and a float percentage.
 */
package unnamed;

public interface ProgressListener3 {
    void onProgressChanged(int progress, int id, float percent);
}

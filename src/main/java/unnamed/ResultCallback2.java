/*
 * A callback interface that receives one ResultEvent when a result is delivered.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(ResultEvent resultEvent);
}

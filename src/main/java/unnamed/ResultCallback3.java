package unnamed;

/**
 * Single-method callback that receives one Progress value per call.
 */
public interface ResultCallback3 {
    void onResult(Progress progress);
}

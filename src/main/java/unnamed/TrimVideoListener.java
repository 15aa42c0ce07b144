package unnamed;

/**
 * Host of the video trimmer view: told when the user leaves the trimmer without saving.
 */
public interface TrimVideoListener {
    void onCancel();
}

package unnamed;

/**
 * Called on the main thread when a download is paused.
 */
public interface FragmentPauser {

    void onPause();
}

/*
 * Callbacks an object receives when playback is prepared and when it is released.
 */
package unnamed;

public interface PlaybackListener {
    void onPrepared();

    void onReleased();
}

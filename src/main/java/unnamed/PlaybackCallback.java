package unnamed;

/**
 * Callbacks of the audio picker's playing and trimming screens. The host activities take the
 * trimmed file back to their caller; the preview dialog follows playback. Each implementer
 * overrides the calls it handles.
 */
public interface PlaybackCallback {
    default void returnTrimmedFile(String path, int duration, String title) {
    }

    default void onCountdownTick(long current, long total) {
    }

    default void onPlaybackStatus(String playbackStatus, int showProgress, String duration) {
    }

    default void onPlaybackProgress(long position, long duration) {
    }
}

package unnamed;

/**
 * Posted on the main thread at each tick of the playback timer: shows the elapsed second of the
 * seek bar and the length of the video as m:ss.
 */
public class TimerTickRunnable implements Runnable {
    public final VideoEditorFragment fragment;

    public TimerTickRunnable(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    public static String formatSeconds(int seconds) {
        return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void run() {
        try {
            if (fragment.seekBar == null) {
                return;
            }
            if (fragment.currentTimeText2 != null) {
                fragment.currentTimeText2.setText(formatSeconds(fragment.seekBar.getProgress()));
            }
            if (fragment.currentTimeText != null) {
                fragment.currentTimeText.setText(formatSeconds(fragment.seekBar.getMax()));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}

package unnamed;

/**
 * A count-down that can be paused and resumed. It starts paused with the whole duration left;
 * the editor starts it (and resumes it after stop()) by giving it a new PlaybackTicker over the
 * remaining time. Each tick records the time left, so a pause keeps the position.
 */
public abstract class PlaybackTimer {
    public boolean paused = true;
    public PlaybackTicker ticker;
    public long remainingMillis;
    public long intervalMillis;

    public PlaybackTimer(long millisInFuture, long countDownInterval) {
        this.remainingMillis = millisInFuture;
        this.intervalMillis = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Pauses: the ticker stops and the time left is kept for the next start.
     */
    public final synchronized void stop() {
        if (!paused) {
            if (ticker != null) {
                ticker.cancel();
                ticker = null;
            }
            paused = true;
        }
    }

    /**
     * Stops for good: nothing is left to resume.
     */
    public final synchronized void cancel() {
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
        remainingMillis = 0L;
        paused = false;
    }
}

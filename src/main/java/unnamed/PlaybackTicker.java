package unnamed;

import android.os.CountDownTimer;

/**
 * The running part of a PlaybackTimer: counts down the time that was left when it was started and
 * hands each tick and the finish to the timer.
 */
public class PlaybackTicker extends CountDownTimer {
    public final PlaybackTimer timer;

    public PlaybackTicker(PlaybackTimer timer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timer = timer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        synchronized (timer) {
            // A stopped or replaced ticker may still deliver a queued tick; it is dropped.
            if (timer.ticker != this) {
                return;
            }
            timer.remainingMillis = millisUntilFinished;
        }
        timer.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        synchronized (timer) {
            if (timer.ticker != this) {
                return;
            }
            timer.remainingMillis = 0L;
            timer.ticker = null;
        }
        timer.onFinish();
    }
}

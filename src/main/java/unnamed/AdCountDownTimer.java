/*
 * Splash countdown. On each tick it shows the seconds left, and at the end it marks the ad as done
 * and opens the main screen. Every callback first checks that the splash is still alive, so a
 * timer that outlives the activity changes nothing.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.ui.activity.SplashActivity;

/**
 * Counts down the splash's launcher ad: shows the seconds left, then lets the splash go on to the
 * main screen.
 */
public class AdCountDownTimer extends CountDownTimer {
    public final SplashActivity activity;

    public AdCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (SplashActivity.isActivityAlive(activity) && activity.countDownText != null) {
            activity.countDownText.setVisibility(View.VISIBLE);
            // The count is rounded up: 2500 ms left gives 2500/1000 + 1 = 3, so the text never
            // reads 0 before onFinish.
            activity.countDownText.setText(String.valueOf(millisUntilFinished / 1000 + 1));
        }
    }

    @Override
    public void onFinish() {
        if (SplashActivity.isActivityAlive(activity)) {
            if (activity.countDownText != null) {
                activity.countDownText.setText("0");
            }
            activity.adFinished = true;
            activity.openMainActivity();
        }
    }
}

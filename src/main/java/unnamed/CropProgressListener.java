/*
 * Turns FFmpeg log lines into crop progress on the activity. Each message is handled on the UI
 * thread. Its time= value becomes a percentage of the video duration, and only values not below
 * the last one reach the progress display, capped at 99.
 */
package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import com.ui.videcrop.VideoCropActivity;

import java.util.Scanner;
import java.util.regex.Pattern;

public class CropProgressListener implements LogCallback {
    public final VideoCropActivity activity;

    public CropProgressListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void apply(LogMessage logMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.isProcessing = true;
                int progress = (int) getTimeMiliSec(logMessage);
                long durationSeconds = activity.videoDurationMs / 1000L;
                // Lines without a time parse to 0, so this check keeps them, and any smaller
                // value, from moving progress backward.
                if (progress >= CropProgressListener.this.activity.lastProgress) {
                    CropProgressListener.this.activity.lastProgress = progress;
                    VideoCropActivity.updateProgress(activity, progress > 99 ? 99 : progress);
                }

            }
        });

    }

    /**
     * Returns the progress in percent read from the "time=" value of an FFmpeg log line.
     */
    private float getTimeMiliSec(final LogMessage logMessage) {
        try {
            // The lookbehind takes the run of digits, colons and dots right after "time=". Values
            // with fewer than three colon parts throw and are caught, giving 0.
            final String regexText = "(?<=time=)[\\d:.]*";
            Pattern p = Pattern.compile(regexText);
            String input = logMessage.text;
            String time;
            Scanner s = new Scanner(input);
            float miliseconds = 0;
            if ((time = s.findWithinHorizon(p, 0)) != null) {
                String[] temp = time.split(":");
                if (activity.videoDurationMs != 0) {
                    // Hours, minutes and seconds are summed and divided by the duration in
                    // seconds. For example, time=00:01:30.50 on a 180000 ms video gives 90.5 /
                    // 180, about 0.503, then 50.3 after scaling, which the caller truncates to 50.
                    // A zero duration leaves 0.
                    miliseconds = (Integer.parseInt(temp[0]) * 3600 + Integer.parseInt(temp[1]) * 60 + Float.parseFloat(temp[2])) / (activity.videoDurationMs / 1000f);
                    miliseconds *= 100;
                }
            }
            return miliseconds;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0f;
        }
    }

}

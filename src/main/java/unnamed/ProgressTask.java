/*
 * FFmpeg log callback that turns each log line into export progress for the audio split fragment.
 * Every message is reposted to the main thread. There, calculateProgress reads the line with the
 * given offset, the result is raised by 50, and it is pushed to the screen only if it beats the
 * highest value shown so far.
 */
package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

public class ProgressTask implements LogCallback {
    public final AudioSplitFragment task;
    public final long offset;


    public ProgressTask(AudioSplitFragment audioFrag, long offset) {
        this.task = audioFrag;
        this.offset = offset;
    }

    @Override
    public void apply(LogMessage logMessage) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Marks saving as started on every message, from the first log line onward.
                task.isSaveProcessStart = true;
                int seconds = AudioSplitFragment.calculateProgress(task,logMessage.text, offset );

                // Adds a base of 50, so a calculated value of 30 becomes 80.
                int calculated_progress = seconds + 50;

                // Progress only moves forward; a lower reading from a later log line is ignored.
                if(calculated_progress> task.tempProgress)
                {
                    task.tempProgress = calculated_progress;

                    // progress is capped at 98 until saving completes
                    if (calculated_progress > 98) {

                        AudioSplitFragment.updateExportProgress(task,98);
                    } else {
                        AudioSplitFragment.updateExportProgress(task,calculated_progress);
                    }
                }
            }
        });
    }
}

/*
 * FFmpeg log callback that, for each log message, posts work to the main thread that sets the
 * fragment's isShowDialog flag and resets its export progress to 0.
 */
package unnamed;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

public class ShowDialogListener implements LogCallback {
    public final VideoToolsFragment owner;

    public ShowDialogListener(VideoToolsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void apply(LogMessage message) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                owner.isShowDialog = true;
                VideoToolsFragment.updateExportProgress(owner, 0);
            }
        });
    }
}

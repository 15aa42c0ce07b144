/*
 * Dialog button handler that dismisses the dialog, cancels native FFmpeg work through
 * Config.nativeFFmpegCancel with id 0, and deletes the file at the stored path.
 */
package unnamed;

import android.content.DialogInterface;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import java.util.concurrent.atomic.AtomicLong;

public class CancelTrimListener implements DialogInterface.OnClickListener {

    public final String path;

    /**
     * The activity argument is not kept; only the path is stored, for deletion on click.
     */
    public CancelTrimListener(VideoTrimmerActivity trimmerActivity, String path) {
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        AtomicLong executionId = FFmpeg.executionIdCounter;
        Config.nativeFFmpegCancel(0L);
        FileUtils3.deleteFile(path);
    }
}

/*
 * Dialog button handler that dismisses the dialog, cancels trimmer.task and then finishes
 * VideoTrimmerActivity; the button index and extra object are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.ui.videotrim.features.trim.VideoTrimmerActivity;

public class TrimmerDialogListener implements DialogButtonListener {
    public final VideoTrimmerActivity activity;

    public TrimmerDialogListener(VideoTrimmerActivity videoTrimmerActivity) {
        activity = videoTrimmerActivity;
    }

    @Override
    public void onDialogClick(DialogInterface dialogInterface, int i, Object obj) {
        dialogInterface.dismiss();
        VideoTrimmerActivity trimmerActivity = activity;
        trimmerActivity.trimmer.task.cancel();
        trimmerActivity.finish();
    }
}

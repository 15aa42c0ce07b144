package unnamed;

import android.content.DialogInterface;

/**
 * Listener of the alert shown when the video is too small to crop: OK only closes it; the video
 * stays paused.
 */
public class CropDialogListener implements DialogButtonListener {
    public final VideoEditorFragment fragment;

    public CropDialogListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

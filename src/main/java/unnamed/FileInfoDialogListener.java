package unnamed;

import android.content.DialogInterface;

/**
 * "Ok" on the file info dialog of a converted video: only closes it.
 */
public class FileInfoDialogListener implements DialogButtonListener {
    public final ConvertedVideoAdapter adapter;

    public FileInfoDialogListener(ConvertedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

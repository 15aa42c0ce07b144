package unnamed;

import android.content.DialogInterface;

import com.ui.mergevideo.activity.VideoMergeActivity;

public final class MergeDialogCallback implements DialogButtonListener {
    /**
     * Single shared instance. The class holds no state, so one object serves every dialog.
     */
    public static final MergeDialogCallback instance = new MergeDialogCallback();

    @Override
    public final void onDialogClick(DialogInterface dialog, int result, Object extra) {
        // The button closes the dialog by itself; nothing else is to be done.
    }
}

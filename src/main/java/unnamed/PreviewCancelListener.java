package unnamed;

import android.content.DialogInterface;

/**
 * The merge dialog of the music picker was cancelled: its player is released.
 */
public class PreviewCancelListener implements DialogInterface.OnCancelListener {
    public final MergeFragment fragment;

    public PreviewCancelListener(MergeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.isDialogShowing = false;
        if (fragment.player != null) {
            fragment.player.release();
            fragment.player = null;
        }
    }
}

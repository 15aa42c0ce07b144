package unnamed;

import android.content.DialogInterface;

/**
 * "Delete" confirmation of the reverse screen's music: on yes the picked track is dropped, the
 * music player stopped and the video's own sound restored.
 */
public class RemoveAudioDialogListener implements DialogButtonListener {
    public final VideoReverseFragment fragment;

    public RemoveAudioDialogListener(VideoReverseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.clearAudioSelection();
            fragment.stopExoPlayer();
            fragment.restoreVolumeAndStop();
        }
    }
}

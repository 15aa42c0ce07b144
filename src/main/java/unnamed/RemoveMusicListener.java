package unnamed;

import android.content.DialogInterface;

/**
 * "Delete" confirmation for the chosen music: Yes drops the music and gives the preview its own
 * sound back.
 */
public class RemoveMusicListener implements DialogButtonListener {
    public final CompressVideoFragment fragment;

    public RemoveMusicListener(CompressVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        fragment.clearAudioSelection();
        fragment.musicFilePath = "";
        fragment.restartPreview();
    }
}

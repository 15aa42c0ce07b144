package unnamed;

import android.content.DialogInterface;

/**
 * "Delete" confirmation for the chosen music of the video tools: Yes drops the music and gives
 * the preview its own sound back.
 */
public class DeleteConfirmListener4 implements DialogButtonListener {
    public final VideoToolsFragment owner;

    public DeleteConfirmListener4(VideoToolsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        owner.clearAudioSelection();
        owner.unmuteVideo();
    }
}

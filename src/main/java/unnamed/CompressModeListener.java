package unnamed;

import android.content.DialogInterface;

/**
 * The compress modes ("240p" ... "1080p"): a choice compresses the video to that height; Cancel
 * closes the list and plays the preview again.
 */
public class CompressModeListener implements DialogButtonListener {
    public final VideoToolsFragment owner;

    public CompressModeListener(VideoToolsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            owner.isShowDialog = false;
            dialog.dismiss();
            owner.playVideo();
        } else if (which >= 0 && data != null) {
            // "480p" gives the height "480".
            String resolution = data.toString().replace("p", "");
            VideoToolsFragment.compressVideo(owner, owner.VIDEO_PATH, resolution);
        }
    }
}

package unnamed;

import android.content.DialogInterface;

/**
 * The reverse options: item 0 reverses the picture only, item 1 the audio as well; Cancel closes
 * the list.
 */
public class ReverseOptionListener implements DialogButtonListener {
    public final CompressVideoFragment fragment;

    public ReverseOptionListener(CompressVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            case 0:
            case 1:
                CompressVideoFragment.reverseVideo(fragment, fragment.VIDEO_PATH, which);
                break;
            default:
                break;
        }
    }
}

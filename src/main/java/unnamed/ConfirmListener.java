package unnamed;

import android.content.DialogInterface;

/**
 * Listener of the "stop editing?" question asked once the image has been saved. Yes leaves the
 * editor (the design was just saved, so the last-edit prompt is not offered for it); No keeps
 * editing with hardware layers back on.
 */
public class ConfirmListener implements DialogButtonListener {
    public final VideoEditorFragment fragment;

    public ConfirmListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (fragment.clipboardItem != null) {
                fragment.clipboardItem.setShowLastEditDialog(false);
            }
            if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
                fragment.activity.finish();
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            fragment.setHardwareLayers(true);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}

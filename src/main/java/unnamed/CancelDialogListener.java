package unnamed;

import com.ui.mergevideo.activity.VideoMergeActivity;

/**
 * Result of the merge screen's custom colour dialog. Target 0 is the canvas background: the
 * picked colour is applied as the colour list's swatches are. Cancelling changes nothing.
 */
public class CancelDialogListener implements ColorPickerDialog.CropCallback {
    public final VideoMergeActivity activity;
    public final int target;

    public CancelDialogListener(VideoMergeActivity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelectionChanged(int color, String hex, int opacity) {
    }

    @Override
    public void onColorSelected(int color, String hex) {
        if (target == 0 && AppUtils.isContextAlive(activity)) {
            activity.resetTextStyle();
            activity.setAlpha(color);
        }
    }
}

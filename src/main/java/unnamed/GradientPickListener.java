package unnamed;

import com.ui.mergevideo.activity.VideoMergeActivity;

/**
 * Result of the merge screen's custom gradient dialog: the gradient becomes the canvas
 * background; cancelling changes nothing.
 */
public class GradientPickListener implements GradientPickerDialog.PickListener {
    public final VideoMergeActivity activity;

    public GradientPickListener(VideoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGradientPicked(GradientColor2 gradient) {
        if (AppUtils.isContextAlive(activity)) {
            activity.applyTextStyle(gradient);
        }
    }

    @Override
    public void onCancel() {
    }
}

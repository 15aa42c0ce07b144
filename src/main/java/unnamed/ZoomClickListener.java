/*
 * Click listener for one ratio option. It sends the option's x and y multipliers and its number to
 * the callback behind the host's listener, and does nothing when that listener or callback is
 * null.
 */
package unnamed;

import android.view.View;

public class ZoomClickListener implements View.OnClickListener {
    public final ImageHolder host;
    public final CustomRatio transformInfo;

    public ZoomClickListener(ImageHolder imageHolder, CustomRatio customRatio) {
        this.host = imageHolder;
        this.transformInfo = customRatio;
    }

    @Override
    public void onClick(View view) {
        RatioPickerListener ratioPickerListener = this.host.listener;
        if (ratioPickerListener != null) {
            float mulX = this.transformInfo.getMulX();
            float mulY = this.transformInfo.getMulY();
            this.transformInfo.getRatio();
            int no = this.transformInfo.getNo();
            // The listener is cast to MergeCanvasRatioFragment, so any other implementation throws
            // ClassCastException here.
            FloatPairListener floatPairListener = ((MergeCanvasRatioFragment) ratioPickerListener).callback;
            if (floatPairListener != null) {
                floatPairListener.onValues(mulX, mulY, no);
            }
        }
    }
}

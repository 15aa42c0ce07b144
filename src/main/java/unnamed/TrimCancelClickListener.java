package unnamed;

import android.view.View;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Cancel button of the trimmer: leaves like the back arrow does, without trimming.
 */
public class TrimCancelClickListener implements View.OnClickListener {
    public final VideoTrimmerView trimmerView;

    public TrimCancelClickListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerManager.getInstance().setPlayWhenReady(false);
        trimmerView.release();
        if (trimmerView.trimListener != null) {
            trimmerView.trimListener.onCancel();
        }
    }
}

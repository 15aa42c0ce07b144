package unnamed;

import android.view.View;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Back arrow of the trimmer: stops the preview and tells the host that the user left.
 */
public class BackClickListener implements View.OnClickListener {
    public final VideoTrimmerView trimmerView;

    public BackClickListener(VideoTrimmerView trimmerView) {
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

package unnamed;

import android.view.View;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Save button of the trimmer: trims the selection (or hands back the whole video).
 */
public class TrimSaveClickListener implements View.OnClickListener {
    public final VideoTrimmerView trimmerView;

    public TrimSaveClickListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onClick(View v) {
        VideoTrimmerView.trimVideo(trimmerView);
    }
}

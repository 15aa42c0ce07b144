package unnamed;

import android.view.View;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Play button of the trimmer: plays the selection, or pauses when it is playing.
 */
public class PlayClickListener implements View.OnClickListener {
    public final VideoTrimmerView trimmerView;

    public PlayClickListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onClick(View v) {
        trimmerView.togglePlayback();
    }
}

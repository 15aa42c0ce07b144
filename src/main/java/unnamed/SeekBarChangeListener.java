package unnamed;

import android.widget.SeekBar;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Keeps the trimmer's current position in step with its play-time bar; a change made by the user
 * also seeks the preview.
 */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoTrimmerView trimmerView;

    public SeekBarChangeListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        trimmerView.setCurrentPosition(progress);
        if (fromUser) {
            trimmerView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * The trimmer's play-time bar only shows progress: touches on it are consumed and do nothing.
 */
public class SeekBarTouchListener implements View.OnTouchListener {
    public final VideoTrimmerView trimmerView;

    public SeekBarTouchListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

/*
 * Forwards range seek bar events to a K4LVideoTrimmer. Each change passes the thumb index and
 * value to the trimmer's static handleThumbSeek. When a drag stops, queued messages with code 2
 * are dropped, the video is paused and the play view is shown. Start and end events do nothing.
 */
package unnamed;

import android.view.View;

import com.ui.videotrimmer.K4LVideoTrimmer;
import com.ui.videotrimmer.view.RangeSeekBarView;

public class TrimmerSeekListener implements RangeSeekListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerSeekListener(K4LVideoTrimmer k4LVideoTrimmer) {
        this.trimmer = k4LVideoTrimmer;
    }


    @Override
    public void onSeekStarted(RangeSeekBarView rangeSeekBarView, int i, float value) {

    }

    @Override
    public void onSeekChanged(RangeSeekBarView rangeSeekBarView, int seekPosition, float value) {
        K4LVideoTrimmer.handleThumbSeek(trimmer, seekPosition, value);
    }

    @Override
    public void onSeekStopped(RangeSeekBarView rangeSeekBarView, int i, float v) {
        K4LVideoTrimmer k4LVideoTrimmer = this.trimmer;
        // Queued messages with code 2 are removed before the pause, so none of them are delivered
        // after playback stops.
        k4LVideoTrimmer.messageHandler.removeMessages(2);
        k4LVideoTrimmer.videoView.pause();
        k4LVideoTrimmer.playView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSeekEnded(RangeSeekBarView rangeSeekBarView, int i, float v) {

    }
}

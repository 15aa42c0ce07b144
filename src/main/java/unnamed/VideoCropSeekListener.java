/*
 * Seek bar listener for the video crop screen. Its three callbacks have empty bodies, so seek
 * events reach it without changing any state.
 */
package unnamed;

import android.widget.SeekBar;

import com.ui.videcrop.VideoCropActivity;

public class VideoCropSeekListener implements SeekBar.OnSeekBarChangeListener {
    public VideoCropSeekListener(VideoCropActivity activity) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

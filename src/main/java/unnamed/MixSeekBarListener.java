/*
 * Turns range changes on a windowed seek bar into trim times for the second track of a mix
 * preview. Each change maps the thumb values, read as percentages, onto the span from the owner's
 * floor2 to ceiling2. It stores the results as start_time_value2 and end_time_value2, updates the
 * labels, pauses both static players and resets the play button. When which is 2 it also sizes the
 * preview seek bar to the shorter or longer trimmed span, seeks both players to their starts and
 * toggles playback unless either span is under 1000.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;
import com.ui.audiovideoeditor.view.WindowedSeekBar;

public class MixSeekBarListener implements WindowedSeekBar.RangeChangeListener {
    public final MixAudioFragment owner;
    /**
     * These three fields hold the values from the most recent change and are overwritten on every
     * call.
     */
    public double startTime;
    public double endTime;
    public double duration;

    public MixSeekBarListener(MixAudioFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRangeChanged(int leftY, int leftHeight, int rightY, int rightHeight, int which, int mSnapMode) {
        try {
            // With floor2 2000, ceiling2 12000, leftY 25 and rightY 80, the duration is 10000, the
            // start is 100 * 25 + 2000 = 4500 and the end is 100 * 80 + 2000 = 10000.
            duration = owner.ceiling2 - owner.floor2;
            startTime = (duration / 100.0 * leftY) + owner.floor2;
            endTime = (duration / 100.0 * rightY) + owner.floor2;


            owner.start_time_value2 = startTime;
            owner.end_time_value2 = endTime;
            // The casts to int drop any fractional part before the times are formatted.
            owner.start_time2.setText(FileUtils3.formatDuration((int) startTime));
            owner.endTime2.setText(FileUtils3.formatDuration((int) endTime));
            // Both players are paused on every change, whichever thumb moved and whatever the
            // value of which.
            if (MixAudioFragment.mixMedia1 != null) {
                if (MixAudioFragment.mixMedia1.isPlaying()) {
                    MixAudioFragment.mixMedia1.pause();
                }
            }
            if (MixAudioFragment.mixMedia2 != null) {
                if (MixAudioFragment.mixMedia2.isPlaying()) {
                    MixAudioFragment.mixMedia2.pause();
                }
            }

            owner.mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
            // A value of 1 stops after the updates above, and any value other than 1 or 2 does the
            // same.
            if (which == 1) {
            } else if (which == 2) {
                String BK_CK_EXTRACT_ALERT_YES_NO_TYPE = owner.mix_according_duration;
                // The mode is compared ignoring case, and any value other than shortest takes the
                // longer span.
                if (owner.mix_according_duration.equalsIgnoreCase("shortest")) {
                    // The spans are unboxed from Double, so a null value throws and ends up in the
                    // catch below; for spans of 8000 and 5000, shortest mode uses 5000 and the
                    // other mode uses 8000.
                    if ((owner.end_time_value1 - owner.start_time_value1) >= (owner.end_time_value2 - owner.start_time_value2)) {
                        String x = "[onClick] end_time_value1:" + owner.end_time_value1;
                        String y = "[onClick] start_time_value1:" + owner.start_time_value1;
                        owner.end_time_value1.doubleValue();
                        owner.start_time_value1.doubleValue();
                        owner.end_time_value2.doubleValue();
                        owner.start_time_value2.doubleValue();

                        owner.mixplayer_seekbar.setMax((int) (owner.end_time_value2 - owner.start_time_value2));
                        owner.mixplayer_seekbar.setMax((int) (owner.end_time_value2 - owner.start_time_value2));
                        owner.mixplayer_seekbar.setProgress(0);
                        owner.mixPlayerStartTime.setText("00:00");
                        owner.mixPlayerEndTime.setText(FileUtils3.formatDuration((int) (owner.end_time_value2.doubleValue() - owner.start_time_value2.doubleValue())));
                    } else {
                        owner.mixplayer_seekbar.setMax((int) (owner.end_time_value1 - owner.start_time_value1));
                        owner.mixplayer_seekbar.setProgress(0);
                        owner.mixPlayerStartTime.setText("00:00");
                        owner.mixPlayerEndTime.setText(FileUtils3.formatDuration((int) (owner.end_time_value1.doubleValue() - owner.start_time_value1.doubleValue())));
                    }
                } else {
                    if ((owner.end_time_value1 - owner.start_time_value1) >= (owner.end_time_value2 - owner.start_time_value2)) {
                        owner.mixplayer_seekbar.setMax((int) (owner.end_time_value1 - owner.start_time_value1));
                        owner.mixplayer_seekbar.setProgress(0);
                        owner.mixPlayerStartTime.setText("00:00");
                        owner.mixPlayerEndTime.setText(FileUtils3.formatDuration((int) (owner.end_time_value1.doubleValue() - owner.start_time_value1.doubleValue())));
                    } else {
                        owner.mixplayer_seekbar.setMax((int) (owner.end_time_value2 - owner.start_time_value2));
                        owner.mixplayer_seekbar.setProgress(0);
                        owner.mixPlayerStartTime.setText("00:00");
                        owner.mixPlayerEndTime.setText(FileUtils3.formatDuration((int) (owner.end_time_value2.doubleValue() - owner.start_time_value2.doubleValue())));
                    }
                }
                // Pending preview updates posted with owner.run are dropped before the players are
                // moved, so no old update runs against the new range.
                owner.manage_mix_preview.removeCallbacks(owner.run);

                if (MixAudioFragment.mixMedia2 != null) {
                    String m = "[SeekBarValueChanged] start_time_value2" + owner.start_time_value2;
                    // Seeking happens before the length check, so the players sit at their starts
                    // even when playback is refused.
                    MixAudioFragment.mixMedia2.seekTo((int) (owner.start_time_value2.doubleValue() - 0.0));
                }

                if (MixAudioFragment.mixMedia1 != null) {
                    String n = "[SeekBarValueChanged]start_time_value1: " + owner.start_time_value1;
                    MixAudioFragment.mixMedia1.seekTo((int) (owner.start_time_value1.doubleValue() - 0.0));
                }

                // Track one is checked first, and either span under 1000 shows the same snackbar
                // and returns with both players paused.
                if ((owner.end_time_value1 - owner.start_time_value1) < 1000) {
                    Snackbar.make(owner.txtTitle, "selected duration very less", Snackbar.LENGTH_LONG).show();
                    return;
                } else if ((owner.end_time_value2 - owner.start_time_value2) < 1000) {
                    Snackbar.make(owner.txtTitle, "selected duration very less", Snackbar.LENGTH_LONG).show();
                    return;
                }

                // Both players were paused above, so this toggle normally starts each one.
                if (MixAudioFragment.mixMedia1 != null) {
                    if (MixAudioFragment.mixMedia1.isPlaying()) {
                        MixAudioFragment.mixMedia1.pause();
                    } else {
                        MixAudioFragment.mixMedia1.start();
                    }
                }

                if (MixAudioFragment.mixMedia2 != null) {
                    if (MixAudioFragment.mixMedia2.isPlaying()) {
                        MixAudioFragment.mixMedia2.pause();
                    } else {
                        MixAudioFragment.mixMedia2.start();
                    }
                }
                // seekUpdation is called only after both players have been started or paused.
                owner.seekUpdation();

                // The icon is updated here only when both players exist; otherwise it keeps the
                // play icon set earlier.
                if (MixAudioFragment.mixMedia1 != null && MixAudioFragment.mixMedia2 != null) {
                    if (MixAudioFragment.mixMedia1.isPlaying() == false && MixAudioFragment.mixMedia2.isPlaying() == false) {
                        owner.mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
                    } else {
                        owner.mixPlayPause.setBackgroundResource(R.drawable.ic_pause_new);
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTouchEnd(int which) {
    }
}

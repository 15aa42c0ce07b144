/*
 * Reacts to changes of the first track's windowed range on the mix screen. It maps the handle
 * indexes onto the owner's floor1..ceiling1 span, writes the chosen start and end back into the
 * MixAudioFragment, shows them as text and pauses both static mix players. Only mode 2 goes
 * further: it sizes the preview seek bar to the shorter or longer of the two selections, depending
 * on mix_according_duration, and seeks each player to its selection start. When both selections
 * last at least 1000 it also toggles playback and restarts the preview update through
 * seekUpdation.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;
import com.ui.audiovideoeditor.view.WindowedSeekBar;

public class MixSeekBarListener2 implements WindowedSeekBar.RangeChangeListener {
    public final MixAudioFragment owner;
    /**
     * Last computed end, span and start, kept here and also copied onto the owner on each call.
     */
    public double endTime;
    public double rangeLength;
    public double startTime;

    public MixSeekBarListener2(MixAudioFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRangeChanged(int leftIndex, int leftValue, int rightIndex, int rightValue, int last, int mode) {
        try {
            // Indexes count as percent of the span: with floor1 2000, ceiling1 12000 and leftIndex
            // 25, the span is 10000 and startTime is 2000 + 100 × 25 = 4500.
            this.rangeLength = this.owner.ceiling1 - this.owner.floor1;
            this.startTime = this.owner.floor1 + (this.rangeLength / 100.0) * (double) leftIndex;
            // With the same span, a rightIndex of 80 gives 2000 + 100 × 80 = 10000.
            this.endTime = this.owner.floor1 + (this.rangeLength / 100.0) * (double) rightIndex;
            owner.start_time_value1 = startTime;
            owner.end_time_value1 = endTime;
            // The int cast drops any fraction before formatting.
            owner.start_time1.setText(FileUtils3.formatDuration((int) startTime));
            owner.endTime1.setText(FileUtils3.formatDuration((int) endTime));

            // Every range move pauses both players, whatever the mode, so playback does not run on
            // past a changed selection.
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

            // The icon goes back to play to match the pause above; mode 2 may switch it again
            // further down.
            owner.mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);


            // Modes 0 and 1 stop after the shared updates above; only mode 2 rebuilds the preview.
            switch (mode) {
                case 0:


                    break;
                case 1:
                    break;
                case 2:

                    // In shortest mode the preview bar spans the shorter selection: lengths of
                    // 6000 and 4000 give a max of 4000. Equal lengths take the first branch, which
                    // uses the second length, the same value.
                    if (owner.mix_according_duration.equalsIgnoreCase("shortest")) {
                        String end_time_value1 = "[onClick] end_time_value1:" + String.valueOf(owner.end_time_value1);
                        String start_time_value1 = "[onClick] start_time_value1:" + String.valueOf(owner.start_time_value1);
                        String end_time_value2 = "[onClick] end_time_value2:" + String.valueOf(owner.end_time_value2);
                        String start_time_value2 = "[onClick] start_time_value2:" + String.valueOf(owner.start_time_value2);

                        //Check which is smaller 1st or 2nd start and end time
                        if ((owner.end_time_value1 - owner.start_time_value1) >= (owner.end_time_value2 - owner.start_time_value2)) {
                            String length1 = owner.end_time_value1.doubleValue() - owner.start_time_value1.doubleValue() + "";
                            String length2 = owner.end_time_value2.doubleValue() - owner.start_time_value2.doubleValue() + "";
                            owner.mixplayer_seekbar.setMax((int) (owner.end_time_value2 - owner.start_time_value2));
                            owner.mixplayer_seekbar.setProgress(0);

                            owner.mixPlayerStartTime.setText("00:00");
                            final String finalTime = FileUtils3.formatDuration((int) (owner.end_time_value2.doubleValue() - owner.start_time_value2.doubleValue()));
                            owner.mixPlayerEndTime.setText(finalTime);
                            String finaltime2 = String.valueOf((int) (owner.end_time_value2.doubleValue() - owner.start_time_value2.doubleValue()));
                        } else {

                            owner.mixplayer_seekbar.setMax((int) (owner.end_time_value1 - owner.start_time_value1));
                            owner.mixplayer_seekbar.setProgress(0);

                            owner.mixPlayerStartTime.setText("00:00");
                            final String finalTime = FileUtils3.formatDuration((int) (owner.end_time_value1.doubleValue() - owner.start_time_value1.doubleValue()));
                            owner.mixPlayerEndTime.setText(finalTime);
                            String finaltime2 = String.valueOf((int) (owner.end_time_value1.doubleValue() - owner.start_time_value1.doubleValue()));
                        }
                    } else {
                        //Check which is longest 1st or 2nd start and end time
                        if ((owner.end_time_value1 - owner.start_time_value1) >= (owner.end_time_value2 - owner.start_time_value2)) {
                            String end_time_value1 = "[onClick] end_time_value1:" + String.valueOf(owner.end_time_value1);
                            String start_time_value1 = "[onClick] start_time_value1:" + String.valueOf(owner.start_time_value1);
                            String end_time_value2 = "[onClick] end_time_value2:" + String.valueOf(owner.end_time_value2);
                            String start_time_value2 = "[onClick] start_time_value2:" + String.valueOf(owner.start_time_value2);
                            String length1 = owner.end_time_value1.doubleValue() - owner.start_time_value1.doubleValue() + "";
                            String length2 = owner.end_time_value2.doubleValue() - owner.start_time_value2.doubleValue() + "";

                            owner.mixplayer_seekbar.setMax((int) (owner.end_time_value1 - owner.start_time_value1));
                            owner.mixplayer_seekbar.setProgress(0);

                            owner.mixPlayerStartTime.setText("00:00");
                            final String finalTime = FileUtils3.formatDuration((int) (owner.end_time_value1.doubleValue() - owner.start_time_value1.doubleValue()));
                            owner.mixPlayerEndTime.setText(finalTime);
                            String finaltime1 = String.valueOf((int) (owner.end_time_value1.doubleValue() - owner.start_time_value1.doubleValue()));

                        } else {

                            owner.mixplayer_seekbar.setMax((int) (owner.end_time_value2 - owner.start_time_value2));
                            owner.mixplayer_seekbar.setProgress(0);

                            owner.mixPlayerStartTime.setText("00:00");
                            final String finalTime = FileUtils3.formatDuration((int) (owner.end_time_value2.doubleValue() - owner.start_time_value2.doubleValue()));
                            owner.mixPlayerEndTime.setText(finalTime);
                            String finaltime2 = String.valueOf((int) (owner.end_time_value2.doubleValue() - owner.start_time_value2.doubleValue()));

                        }
                    }


                    // Cancels the pending owner.run on manage_mix_preview, so the old preview loop
                    // stops before the players are repositioned and seekUpdation starts it again.
                    owner.manage_mix_preview.removeCallbacks(owner.run);

                    // Each player that exists jumps to the start of its own selection, cast to
                    // int.
                    if (MixAudioFragment.mixMedia1 != null)
                        MixAudioFragment.mixMedia1.seekTo((int) (owner.start_time_value1.doubleValue() - 0.0));
                    if (MixAudioFragment.mixMedia2 != null)
                        MixAudioFragment.mixMedia2.seekTo((int) (owner.start_time_value2.doubleValue() - 0.0));

                    // A selection under 1000 on either track shows a snackbar and returns. The
                    // players stay paused at their new starts, and seekUpdation is not called.
                    if ((owner.end_time_value1 - owner.start_time_value1) < 1000) {
                        Snackbar.make(owner.txtTitle, R.string.selected_duration_very_less, Snackbar.LENGTH_LONG).show();
                        return;
                    } else if ((owner.end_time_value2 - owner.start_time_value2) < 1000) {
                        Snackbar.make(owner.txtTitle, R.string.selected_duration_very_less, Snackbar.LENGTH_LONG).show();
                        return;
                    }

                    // Both players were paused above, so this toggle normally starts them; a null
                    // player is skipped.
                    if (MixAudioFragment.mixMedia1 != null){
                        if (MixAudioFragment.mixMedia1.isPlaying()) {
                            MixAudioFragment.mixMedia1.pause();
                        } else {
                            MixAudioFragment.mixMedia1.start();
                        }
                    }

                    if (MixAudioFragment.mixMedia2 != null){
                        if (MixAudioFragment.mixMedia2.isPlaying()) {
                            MixAudioFragment.mixMedia2.pause();
                        } else {
                            MixAudioFragment.mixMedia2.start();
                        }
                    }

                    // The icon switches here only when both players exist; with one missing it
                    // keeps the play icon set earlier.
                    if (MixAudioFragment.mixMedia1 != null && MixAudioFragment.mixMedia2!=null) {
                        if (MixAudioFragment.mixMedia1.isPlaying() || MixAudioFragment.mixMedia2.isPlaying()) {
                            owner.mixPlayPause.setBackgroundResource(R.drawable.ic_pause_new);
                        } else {
                            owner.mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
                        }
                    }

                    // Restarts the owner's preview progress updates for the new playback
                    // positions.
                    owner.seekUpdation();

                    break;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Does nothing when the touch ends; all the work happens in onRangeChanged.
     */
    @Override
    public void onTouchEnd(int i) {

    }

}

/*
 * Click handler that selects the first of eight resolution radio buttons in a
 * CompressVideoFragment. It writes compression level 1, checks only the first button and hides the
 * options layout. It then sets the fragment's target size to one third of the source video size,
 * rounded down to even numbers and stored as a "WxH" string in final_small.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class ResolutionClickListener implements View.OnClickListener {
        public final CompressVideoFragment settings;
        public final RadioButton firstRadio;
        public final RadioButton secondRadio;
        public final RadioButton thirdRadio;
        public final RadioButton fourthRadio;
        public final RadioButton fifthRadio;
        public final RadioButton sixthRadio;
        public final RadioButton seventhRadio;
        public final RadioButton eighthRadio;
        public final LinearLayout optionsLayout;

        public ResolutionClickListener(CompressVideoFragment fragment, RadioButton opt1, RadioButton opt2, RadioButton opt3,
                                RadioButton opt4, RadioButton opt5, RadioButton opt6, RadioButton opt7, RadioButton opt8,
                                LinearLayout optionsVisibilityLayout) {
            this.settings = fragment;
            this.firstRadio = opt1;
            this.secondRadio = opt2;
            this.thirdRadio = opt3;
            this.fourthRadio = opt4;
            this.fifthRadio = opt5;
            this.sixthRadio = opt6;
            this.seventhRadio = opt7;
            this.eighthRadio = opt8;
            this.optionsLayout = optionsVisibilityLayout;
        }

        @Override
        public void onClick(View v) {
            CompressVideoFragment.logTag();
            settings.compressionLevel = 1;
            this.firstRadio.setChecked(true);
            this.firstRadio.setSelected(true);
            // Each other button is cleared explicitly so that only the first one stays checked.
            this.secondRadio.setChecked(false);
            this.thirdRadio.setChecked(false);
            this.fourthRadio.setChecked(false);
            this.fifthRadio.setChecked(false);
            this.sixthRadio.setChecked(false);
            this.seventhRadio.setChecked(false);
            this.eighthRadio.setChecked(false);
            this.optionsLayout.setVisibility(View.GONE);
            // Each dimension is divided by 3 and floored; a 1366x768 source gives 455 and 256.
            settings.width = (float) Math.floor((double) (((float) settings.videoWidth) / 3.0f));
            settings.height = (float) Math.floor((double) (((float) settings.videoHeight) / 3.0f));
            settings.change_width = (int) settings.width;
            settings.change_height = (int) settings.height;
            // Encoders need even dimensions
            if (settings.change_width % 2 != 0) {
                settings.change_width -= 1;
            }
            if (settings.change_height % 2 != 0) {
                settings.change_height -= 1;
            }
            // Continuing that example, 455 is odd and drops to 454 while 256 stays, giving
            // "454x256"; a 1920x1080 source gives "640x360" with no adjustment.
            settings.final_small = settings.change_width + "x" + settings.change_height;
        }
    }

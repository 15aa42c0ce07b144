/*
 * Click handler of the medium-size, good-quality compression option. It stores its level on
 * CompressVideoFragment, checks the first radio passed and clears the other seven, hides the
 * custom options, and writes the output size into the fragment's width, height, change_width,
 * change_height and final_medium fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Picks medium size in good quality (level 2): checks its radio, unchecks the other seven, hides
 * the custom options and sets the output to half the source size.
 */
public class MediumGoodQualityLayoutClickListener implements View.OnClickListener {
    public final CompressVideoFragment fragment;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final RadioButton fourthRadio;
    public final RadioButton fifthRadio;
    public final RadioButton sixthRadio;
    public final RadioButton seventhRadio;
    public final RadioButton eighthRadio;
    public final LinearLayout optionsLayout;
    /**
     * This is 2 here; MediumHighQualityLayoutClickListener sets it to 5 after construction, and
     * onClick copies whichever value is set into compressionLevel.
     */
    public int level = 2;

    public MediumGoodQualityLayoutClickListener(CompressVideoFragment fragment, RadioButton firstRadio, RadioButton secondRadio,
                                                RadioButton thirdRadio, RadioButton fourthRadio, RadioButton fifthRadio,
                                                RadioButton sixthRadio, RadioButton seventhRadio, RadioButton eighthRadio,
                                                LinearLayout optionsLayout) {
        this.fragment = fragment;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.fifthRadio = fifthRadio;
        this.sixthRadio = sixthRadio;
        this.seventhRadio = seventhRadio;
        this.eighthRadio = eighthRadio;
        this.optionsLayout = optionsLayout;
    }

    @Override
    public void onClick(View v) {
        fragment.compressionLevel = level;
        // Whichever radio the caller passes first is the one checked, so each option's own radio
        // has to come first in its constructor call.
        firstRadio.setChecked(true);
        firstRadio.setSelected(true);
        secondRadio.setChecked(false);
        thirdRadio.setChecked(false);
        fourthRadio.setChecked(false);
        fifthRadio.setChecked(false);
        sixthRadio.setChecked(false);
        seventhRadio.setChecked(false);
        eighthRadio.setChecked(false);
        optionsLayout.setVisibility(View.GONE);
        // Half of each side, floored and made even: 1920x1080 gives 960x540.
        fragment.width = (float) Math.floor(fragment.videoWidth / 2.0f);
        fragment.height = (float) Math.floor(fragment.videoHeight / 2.0f);
        fragment.change_width = (int) fragment.width;
        fragment.change_height = (int) fragment.height;
        // An odd half loses one pixel: a 1080x1350 source halves to 540x675, and the height then
        // becomes 674.
        if (fragment.change_width % 2 != 0) {
            fragment.change_width -= 1;
        }
        if (fragment.change_height % 2 != 0) {
            fragment.change_height -= 1;
        }
        // The size is kept as "WIDTHxHEIGHT" text, for example "960x540".
        fragment.final_medium = fragment.change_width + "x" + fragment.change_height;
    }
}

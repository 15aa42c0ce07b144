/*
 * Makes level 8 the compress screen's current choice when its row is tapped. The constructor
 * captures the fragment, the eight radios and the slider panel, and onClick changes only those
 * views and the fragment's compressionLevel, the same field CustomResolutionLayoutClickListener
 * sets to 7, so the last row tapped wins.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Picks the custom compression (level 8): checks its radio, unchecks the other seven and shows
 * the slider panel, whose listener sets the size.
 */
public class CustomCompressionLayoutClickListener implements View.OnClickListener {
    public final CompressVideoFragment fragment;
    /**
     * The one radio that ends up checked; the other seven are cleared by hand, so a radio added to
     * the screen must be passed here too or it would stay checked beside this one.
     */
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final RadioButton fourthRadio;
    public final RadioButton fifthRadio;
    public final RadioButton sixthRadio;
    public final RadioButton seventhRadio;
    public final RadioButton eighthRadio;
    public final LinearLayout sliderLayout;

    public CustomCompressionLayoutClickListener(CompressVideoFragment fragment, RadioButton firstRadio, RadioButton secondRadio,
                                                RadioButton thirdRadio, RadioButton fourthRadio, RadioButton fifthRadio,
                                                RadioButton sixthRadio, RadioButton seventhRadio, RadioButton eighthRadio,
                                                LinearLayout sliderLayout) {
        this.fragment = fragment;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.fifthRadio = fifthRadio;
        this.sixthRadio = sixthRadio;
        this.seventhRadio = seventhRadio;
        this.eighthRadio = eighthRadio;
        this.sliderLayout = sliderLayout;
    }

    @Override
    public void onClick(View v) {
        fragment.compressionLevel = 8;
        firstRadio.setChecked(true);
        firstRadio.setSelected(true);
        secondRadio.setChecked(false);
        thirdRadio.setChecked(false);
        fourthRadio.setChecked(false);
        fifthRadio.setChecked(false);
        sixthRadio.setChecked(false);
        seventhRadio.setChecked(false);
        eighthRadio.setChecked(false);
        // Showing the panel is what lets level 8 be tuned; the level 7 row hides it again.
        sliderLayout.setVisibility(View.VISIBLE);
    }
}

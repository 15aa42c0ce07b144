/*
 * Medium size in high quality: the click handling is the same as the good-quality option's, and
 * only the stored compression level differs.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Picks medium size in high quality (level 5): as the good-quality option, half the source size.
 */
public class MediumHighQualityLayoutClickListener extends MediumGoodQualityLayoutClickListener {

    public MediumHighQualityLayoutClickListener(CompressVideoFragment fragment, RadioButton firstRadio, RadioButton secondRadio,
                                                RadioButton thirdRadio, RadioButton fourthRadio, RadioButton fifthRadio,
                                                RadioButton sixthRadio, RadioButton seventhRadio, RadioButton eighthRadio,
                                                LinearLayout optionsLayout) {
        super(fragment, firstRadio, secondRadio, thirdRadio, fourthRadio, fifthRadio, sixthRadio, seventhRadio, eighthRadio, optionsLayout);
        // This is set after super, so onClick writes 5 into compressionLevel; the size math still
        // halves the source.
        level = 5;
    }
}

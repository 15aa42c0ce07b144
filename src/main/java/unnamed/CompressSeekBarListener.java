/*
 * Turns the custom compression slider into the fragment's level-8 settings. Each move stores
 * percentage and the scaled, even Width and Height that the Compress button uses for the slider
 * option. It also stores total_calculate and updates the percentage, resolution, estimate and
 * compression texts. A move by the user also switches to level 8, checks firstRadio, unchecks the
 * other seven radios and shows the slider row. A move made from code only updates the numbers and
 * texts. The estimate is a straight share of the source size.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The custom compression slider (0..90) sets the output to 10%..100% of the source size. Moving it
 * picks the custom compression option (level 8) and shows the percentage, the resulting
 * resolution and the estimated output size.
 */
public class CompressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CompressVideoFragment fragment;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final RadioButton fourthRadio;
    public final RadioButton fifthRadio;
    public final RadioButton sixthRadio;
    public final RadioButton seventhRadio;
    public final RadioButton eighthRadio;
    public final LinearLayout sliderLayout;
    public final TextView percentageText;
    public final SeekBar seekBar;
    public final TextView resolutionText;
    /** Source size in the unit of fragment.newSize, rounded to two places. */
    public final float sourceSize;
    public final TextView estimatedSizeText;
    public final TextView estimatedPercentageText;

    public CompressSeekBarListener(CompressVideoFragment fragment, RadioButton firstRadio, RadioButton secondRadio,
                                   RadioButton thirdRadio, RadioButton fourthRadio, RadioButton fifthRadio,
                                   RadioButton sixthRadio, RadioButton seventhRadio, RadioButton eighthRadio,
                                   LinearLayout sliderLayout, TextView percentageText, SeekBar seekBar,
                                   TextView resolutionText, float sourceSize, TextView estimatedSizeText,
                                   TextView estimatedPercentageText) {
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
        this.percentageText = percentageText;
        this.seekBar = seekBar;
        this.resolutionText = resolutionText;
        this.sourceSize = sourceSize;
        this.estimatedSizeText = estimatedSizeText;
        this.estimatedPercentageText = estimatedPercentageText;
        // The dialog opens with the slider set, before this listener: start from its value.
        fragment.percentage = seekBar.getProgress() + 10;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // A setProgress call from code updates the figures below but leaves the chosen radio
        // option as it is.
        if (fromUser) {
            fragment.compressionLevel = 8;
            // firstRadio stands for the slider option here; each of the seven other radios is
            // cleared one by one rather than through a group.
            firstRadio.setChecked(true);
            firstRadio.setSelected(true);
            secondRadio.setChecked(false);
            thirdRadio.setChecked(false);
            fourthRadio.setChecked(false);
            fifthRadio.setChecked(false);
            sixthRadio.setChecked(false);
            seventhRadio.setChecked(false);
            eighthRadio.setChecked(false);
            sliderLayout.setVisibility(android.view.View.VISIBLE);
        }
        // Progress 90 is 100%, progress 0 is 10%.
        int percent = progress + 10;
        fragment.percentage = percent;
        // Each side is scaled, floored and made even: 1920x1080 at 50% gives 960x540.
        fragment.Width = (int) Math.floor(fragment.videoWidth * percent / 100.0f);
        fragment.Height = (int) Math.floor(fragment.videoHeight * percent / 100.0f);
        // Odd sides lose one pixel. For example, 1080x1350 at 33% gives 356.4 and 445.5, floored
        // to 356 and 445, and then made even as 356x444.
        if (fragment.Width % 2 != 0) {
            fragment.Width = fragment.Width - 1;
        }
        if (fragment.Height % 2 != 0) {
            fragment.Height = fragment.Height - 1;
        }
        // compression is the share removed, so keeping 70% shows "(30% Compression)".
        int compression = 100 - percent;
        // The estimate is rounded to two decimals through a US-format string, so the dot is the
        // separator in any locale. A 25.46 source at 30% gives 7.638, which becomes 7.64.
        fragment.total_calculate = Float.parseFloat(String.format(Locale.US, "%.2f", percent * sourceSize / 100));
        percentageText.setText(percent + "%");
        resolutionText.setText("(" + fragment.Width + "x" + fragment.Height + ")");
        // The unit from newSize follows the number with no space, as in "7.64MB".
        estimatedSizeText.setText(fragment.total_calculate + fragment.newSize);
        estimatedSizeText.setTypeface(estimatedSizeText.getTypeface(), Typeface.BOLD);
        estimatedPercentageText.setText("(" + compression + "% " + "Compression" + ")");
    }

    /**
     * Start and stop of a drag need no work; every step of the slider already goes through
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}

/*
 * Click handler for the first of eight radio options in CompressVideoFragment. It records
 * compression level 1 and makes that button the only checked one. It then hides the option panel
 * and writes a one-third output size back into the fragment. The fragment's videoWidth and
 * videoHeight must be set before a click, because the size is computed from them. width, height,
 * change_width, change_height and final_small are overwritten on every click.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class ScaleOptionClickListener implements View.OnClickListener {
    /**
     * The fragment whose level and size fields this listener writes.
     */
    public final CompressVideoFragment videoSettings;
    public final RadioButton firstOptionButton;
    public final RadioButton secondOptionButton;
    public final RadioButton thirdOptionButton;
    public final RadioButton fourthOptionButton;
    public final RadioButton fifthOptionButton;
    public final RadioButton sixthOptionButton;
    public final RadioButton seventhOptionButton;
    public final RadioButton eighthOptionButton;
    public final LinearLayout optionsLayout;

    public ScaleOptionClickListener(
            CompressVideoFragment compressVideoFragment,
            RadioButton radioButton,
            RadioButton radioButton2,
            RadioButton radioButton3,
            RadioButton radioButton4,
            RadioButton radioButton5,
            RadioButton radioButton6,
            RadioButton radioButton7,
            RadioButton radioButton8,
            LinearLayout linearLayout) {
        this.videoSettings = compressVideoFragment;
        this.firstOptionButton = radioButton;
        this.secondOptionButton = radioButton2;
        this.thirdOptionButton = radioButton3;
        this.fourthOptionButton = radioButton4;
        this.fifthOptionButton = radioButton5;
        this.sixthOptionButton = radioButton6;
        this.seventhOptionButton = radioButton7;
        this.eighthOptionButton = radioButton8;
        this.optionsLayout = linearLayout;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the log tag is read here.
        CompressVideoFragment.logTag();
        this.videoSettings.compressionLevel = 1;
        // The first button is checked and marked selected, then the other seven are unchecked one
        // by one, so exactly one of the eight stays checked without relying on any grouping.
        this.firstOptionButton.setChecked(true);
        this.firstOptionButton.setSelected(true);
        this.secondOptionButton.setChecked(false);
        this.thirdOptionButton.setChecked(false);
        this.fourthOptionButton.setChecked(false);
        this.fifthOptionButton.setChecked(false);
        this.sixthOptionButton.setChecked(false);
        this.seventhOptionButton.setChecked(false);
        this.eighthOptionButton.setChecked(false);
        // GONE removes the panel from the layout entirely, so the surrounding views reflow into
        // its space.
        this.optionsLayout.setVisibility(View.GONE);
        CompressVideoFragment compressVideoFragment = this.videoSettings;
        // This uses float division and then floor: a videoWidth of 1000 gives 333.33, stored as
        // 333.0. The height line does the same with videoHeight.
        compressVideoFragment.width = (float) Math.floor(compressVideoFragment.videoWidth / 3.0f);
        CompressVideoFragment compressVideoFragment2 = this.videoSettings;
        compressVideoFragment2.height = (float) Math.floor(compressVideoFragment2.videoHeight / 3.0f);
        CompressVideoFragment compressVideoFragment3 = this.videoSettings;
        // The int copies are the values rounded to even below, while width and height keep the
        // floored values that are not rounded.
        compressVideoFragment3.change_width = (int) compressVideoFragment3.width;
        CompressVideoFragment compressVideoFragment4 = this.videoSettings;
        compressVideoFragment4.change_height = (int) compressVideoFragment4.height;
        // An odd size drops by one to reach an even number, so 333 becomes 332, while even values
        // such as 640 pass through unchanged.
        if (this.videoSettings.change_width % 2 != 0) {
            this.videoSettings.change_width--;
        }
        if (this.videoSettings.change_height % 2 != 0) {
            this.videoSettings.change_height--;
        }
        CompressVideoFragment compressVideoFragment5 = this.videoSettings;
        // This builds the "WxH" text from the even values: a 1920x1080 video yields "640x360" and
        // a 1000x750 video yields "332x250".
        compressVideoFragment5.final_small = compressVideoFragment5.change_width + "x" + this.videoSettings.change_height;
    }
}

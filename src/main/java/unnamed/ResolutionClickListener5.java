/*
 * Click handler for the first resolution option. It sets the fragment's compressionLevel to 6,
 * checks and selects the first radio button, unchecks the other seven and hides the options
 * layout. It then takes the video's own width and height, floors them, rounds each odd value down
 * by one and stores the result as the "WxH" string in final_large.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class ResolutionClickListener5 implements View.OnClickListener {

    public final CompressVideoFragment editor;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final RadioButton fourthRadio;
    public final RadioButton fifthRadio;
    public final RadioButton sixthRadio;
    public final RadioButton seventhRadio;
    public final RadioButton eighthRadio;
    public final LinearLayout optionsLayout;

    public ResolutionClickListener5(CompressVideoFragment editor,
                                    RadioButton firstRadio,
                                    RadioButton secondRadio,
                                    RadioButton thirdRadio,
                                    RadioButton fourthRadio,
                                    RadioButton fifthRadio,
                                    RadioButton sixthRadio,
                                    RadioButton seventhRadio,
                                    RadioButton eighthRadio,
                                    LinearLayout optionsLayout) {
        this.editor = editor;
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
    public void onClick(View view) {
        // Only the log tag is read here.
        CompressVideoFragment.logTag();
        editor.compressionLevel = 6;
        this.firstRadio.setChecked(true);
        // Only the first button is also marked selected; the others are just unchecked.
        this.firstRadio.setSelected(true);
        this.secondRadio.setChecked(false);
        this.thirdRadio.setChecked(false);
        this.fourthRadio.setChecked(false);
        this.fifthRadio.setChecked(false);
        this.sixthRadio.setChecked(false);
        this.seventhRadio.setChecked(false);
        this.eighthRadio.setChecked(false);

        this.optionsLayout.setVisibility(View.GONE);

        // Floor, then cast to int: a width of 1920.7 becomes 1920.0 and then 1920.
        editor.width = (float) Math.floor(editor.videoWidth);
        editor.height = (float) Math.floor(editor.videoHeight);

        editor.change_width = (int) editor.width;
        editor.change_height = (int) editor.height;

        // Odd sizes drop by one: 1081x721 becomes 1080x720, and 1080x720 stays as it is.
        if (editor.change_width % 2 != 0) {
            editor.change_width = editor.change_width - 1;
        }
        if (editor.change_height % 2 != 0) {
            editor.change_height = editor.change_height - 1;
        }

        // For a 1280x720 video the result is "1280x720".
        editor.final_large = editor.change_width + "x" + editor.change_height;
    }
}

/*
 * When its option is clicked, sets the video compression fragment to level 4, checks only the
 * first of eight radio buttons and hides the options layout. It then derives an output size of one
 * third of the source video. Each side is floored and then lowered to an even number before both
 * are joined into a WIDTHxHEIGHT string in final_large.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class ResolutionClickListener4 implements View.OnClickListener {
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

    public ResolutionClickListener4(CompressVideoFragment editor, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio,RadioButton fourthRadio,RadioButton fifthRadio, RadioButton sixthRadio, RadioButton seventhRadio, RadioButton eighthRadio, LinearLayout optionsLayout) {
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
    public void onClick(View v) {
        CompressVideoFragment.logTag();
        editor.compressionLevel = 4;
        // Only firstRadio is also marked selected; the other seven are just unchecked, so exactly
        // one stays checked.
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
        // Example: 1920x1080 gives 640 and 360, already even; 1000x700 gives 333 and 233, which
        // are odd and become 332 and 232.
        editor.width = (float) Math.floor(editor.videoWidth / (float) 3);
        editor.height = (float) Math.floor(editor.videoHeight / (float) 3);
        editor.change_width = (int) editor.width;
        editor.change_height = (int) editor.height;
        // An odd value is lowered by one, so both sides end even and never exceed the floored
        // third.
        if ((editor.change_width%2) != 0) {
            editor.change_width = editor.change_width - 1;
        }
        if ((editor.change_height%2) != 0) {
            editor.change_height = editor.change_height - 1;
        }
        // For the 1000x700 example this stores "332x232".
        editor.final_large = editor.change_width + "x" + editor.change_height;

    }
}

package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Click handler on a CompressVideoFragment that chooses the option keeping the video's own
 * resolution. It sets compression level 3, marks the first radio as the only checked one, hides
 * the options panel and derives the output size string from the source dimensions.
 */
public class ResolutionClickListener3 implements View.OnClickListener {

    public final CompressVideoFragment editor;
    public final RadioButton firstButton;
    public final RadioButton secondButton;
    public final RadioButton thirdButton;
    public final RadioButton fourthButton;
    public final RadioButton fifthButton;
    public final RadioButton sixthButton;
    public final RadioButton seventhButton;
    public final RadioButton eighthButton;
    public final LinearLayout optionsLayout;


    public ResolutionClickListener3(CompressVideoFragment editor, RadioButton firstButton, RadioButton secondButton, RadioButton thirdButton, RadioButton fourthButton, RadioButton fifthButton, RadioButton sixthButton, RadioButton seventhButton, RadioButton eighthButton, LinearLayout optionsLayout) {
        this.editor = editor;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.optionsLayout = optionsLayout;

    }

    @Override
    public void onClick(final View view) {
        // Only the log tag is read here; the radios below keep one option marked.
        CompressVideoFragment.logTag();

        // Level 3 goes with the first radio button and the original-size output computed below.
        editor.compressionLevel = 3;

        // The first button is both checked and selected; the other seven are only unchecked.
        firstButton.setChecked(true);
        firstButton.setSelected(true);

        // Uncheck others
        secondButton.setChecked(false);
        thirdButton.setChecked(false);
        fourthButton.setChecked(false);
        fifthButton.setChecked(false);
        sixthButton.setChecked(false);
        seventhButton.setChecked(false);
        eighthButton.setChecked(false);


        // Hiding the panel closes the choice list once an option is taken.
        optionsLayout.setVisibility(View.GONE);

        // The source size is floored and truncated to ints before being adjusted.
        editor.width = (float) Math.floor(editor.videoWidth);
        editor.height = (float) Math.floor(editor.videoHeight);
        editor.change_width = (int) editor.width;
        editor.change_height = (int) editor.height;


        // Odd dimensions drop by one to become even, so 1081 becomes 1080 while 1920 stays 1920.
        if (editor.change_width % 2 != 0) {
            editor.change_width = editor.change_width - 1;
        }
        if (editor.change_height % 2 != 0) {
            editor.change_height = editor.change_height - 1;
        }

        // Yields a size string such as "1920x1080".
        editor.final_large = editor.change_width + "x" + editor.change_height;


    }
}

/*
 * Click handler for the first of eight resolution radio options on the compress screen. It sets
 * compression level 4, checks only the first button and hides the custom-size layout. It then
 * writes a target size of one third of the source video into the fragment, as floats, as even
 * integers and as a text label.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class ResolutionOptionClickListener implements View.OnClickListener {
    public final LinearLayout customLayout;
    public final CompressVideoFragment editor;
    public final RadioButton option1Button;
    public final RadioButton option2Button;
    public final RadioButton option3Button;
    public final RadioButton option4Button;
    public final RadioButton option5Button;
    public final RadioButton option6Button;
    public final RadioButton option7Button;
    public final RadioButton option8Button;

    public ResolutionOptionClickListener(CompressVideoFragment videoEditor, RadioButton option1Button, RadioButton option2Button, RadioButton option3Button, RadioButton option4Button, RadioButton option5Button, RadioButton option6Button, RadioButton option7Button, RadioButton option8Button, LinearLayout customLayout) {
        this.editor = videoEditor;
        this.option1Button = option1Button;
        this.option2Button = option2Button;
        this.option3Button = option3Button;
        this.option4Button = option4Button;
        this.option5Button = option5Button;
        this.option6Button = option6Button;
        this.option7Button = option7Button;
        this.option8Button = option8Button;
        this.customLayout = customLayout;
    }

    @Override
    public void onClick(View view) {
        this.editor.compressionLevel = 4;
        // Each of the other seven buttons is unchecked explicitly here, so exactly one option is
        // checked after the click.
        this.option1Button.setChecked(true);
        this.option1Button.setSelected(true);
        this.option2Button.setChecked(false);
        this.option3Button.setChecked(false);
        this.option4Button.setChecked(false);
        this.option5Button.setChecked(false);
        this.option6Button.setChecked(false);
        this.option7Button.setChecked(false);
        this.option8Button.setChecked(false);
        this.customLayout.setVisibility(View.GONE);
        // Scales the video to a third of its size, rounded down to even dimensions.
        this.editor.width = (float) Math.floor(this.editor.videoWidth / 3.0f);
        this.editor.height = (float) Math.floor(this.editor.videoHeight / 3.0f);
        // The float width and height keep the floored thirds, while the int copies are the ones
        // adjusted to even values.
        this.editor.change_width = (int) this.editor.width;
        this.editor.change_height = (int) this.editor.height;
        // Odd sizes are reduced by one so both dimensions are even. A 1920x1080 source gives
        // 640x360 unchanged, while 1000x750 gives 333 and 250, and 333 becomes 332.
        if (this.editor.change_width % 2 != 0) {
            this.editor.change_width = this.editor.change_width - 1;
        }
        if (this.editor.change_height % 2 != 0) {
            this.editor.change_height = this.editor.change_height - 1;
        }
        // final_large holds the result as a WIDTHxHEIGHT string, for example 332x250.
        this.editor.final_large = this.editor.change_width + "x" + this.editor.change_height;
    }
}

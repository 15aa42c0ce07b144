/*
 * Click handler that picks the first of eight compression presets on a CompressVideoFragment. It
 * sets compressionLevel to 3, checks the first radio button and unchecks the other seven, and
 * hides the preset layout. It then copies the video's own size into the target width and height,
 * rounds each down to an even number, and stores the pair as a "WxH" string in final_large.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class ResolutionClickListener2 implements View.OnClickListener {

    public final CompressVideoFragment videoConfig;
    public final RadioButton preset1Button;
    public final RadioButton preset2Button;
    public final RadioButton preset3Button;
    public final RadioButton preset4Button;
    public final RadioButton preset5Button;
    public final RadioButton preset6Button;
    public final RadioButton preset7Button;
    public final RadioButton preset8Button;
    public final LinearLayout presetLayout;


    public ResolutionClickListener2(CompressVideoFragment compressVideoFragment,
                             RadioButton preset1Button,
                             RadioButton preset2Button,
                             RadioButton preset3Button,
                             RadioButton preset4Button,
                             RadioButton preset5Button,
                             RadioButton preset6Button,
                             RadioButton preset7Button,
                             RadioButton preset8Button,
                             LinearLayout presetLayout) {

        this.videoConfig = compressVideoFragment;
        this.preset1Button = preset1Button;
        this.preset2Button = preset2Button;
        this.preset3Button = preset3Button;
        this.preset4Button = preset4Button;
        this.preset5Button = preset5Button;
        this.preset6Button = preset6Button;
        this.preset7Button = preset7Button;
        this.preset8Button = preset8Button;
        this.presetLayout = presetLayout;
    }


    @Override
    public void onClick(View view) {
        // Only the log tag is read here; the radios below carry the selection.
        CompressVideoFragment.logTag();
        videoConfig.compressionLevel = 3;

        preset1Button.setChecked(true);
        // Only the chosen button is also marked selected; this handler does not change the
        // selected state of the other buttons.
        preset1Button.setSelected(true);

        preset2Button.setChecked(false);

        preset3Button.setChecked(false);

        preset4Button.setChecked(false);

        preset5Button.setChecked(false);

        preset6Button.setChecked(false);

        preset7Button.setChecked(false);

        preset8Button.setChecked(false);
        presetLayout.setVisibility(View.GONE);

        // The target starts from the source size, floored, so a 1279.6 by 720 video gives a width
        // of 1279 and a height of 720.
        videoConfig.width = (float) Math.floor(videoConfig.videoWidth);

        videoConfig.height = (float) Math.floor(videoConfig.videoHeight);

        videoConfig.change_width = (int) videoConfig.width;

        videoConfig.change_height = (int) videoConfig.height;

        // dimensions must be even
        if ((videoConfig.change_width % 2) != 0) {
            // Subtracting one turns an odd size into an even one, so the 1279 above becomes 1278.
            videoConfig.change_width -= 1;
        }
        if ((videoConfig.change_height % 2) != 0) {
            videoConfig.change_height -= 1;
        }

        // Joins width and height with an "x", for example 1278x720.
        videoConfig.final_large = videoConfig.change_width + "x" + videoConfig.change_height;
    }
}

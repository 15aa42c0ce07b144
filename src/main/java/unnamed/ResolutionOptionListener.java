/*
 * Applies the choice that keeps the source video's own size on the compress screen. On click it
 * sets the fragment's compression level and makes the first radio button the only checked one. It
 * also hides res_change and writes even target dimensions, with their "WxH" text, back into the
 * fragment's shared fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class ResolutionOptionListener implements View.OnClickListener {
    public final CompressVideoFragment owner;
    public final RadioButton radio1;
    public final RadioButton radio2;
    public final RadioButton radio3;
    public final RadioButton radio4;
    public final RadioButton radio5;
    public final RadioButton radio6;
    public final RadioButton radio7;
    public final RadioButton radio8;
    public final LinearLayout res_change;

    public ResolutionOptionListener(CompressVideoFragment compressVideoFragment, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioButton radioButton6, RadioButton radioButton7, RadioButton radioButton8, LinearLayout linearLayout) {
        owner = compressVideoFragment;
        radio1 = radioButton;
        radio2 = radioButton2;
        radio3 = radioButton3;
        radio4 = radioButton4;
        radio5 = radioButton5;
        radio6 = radioButton6;
        radio7 = radioButton7;
        radio8 = radioButton8;
        res_change = linearLayout;
    }

    @Override
    public void onClick(View view) {
        CompressVideoFragment.logTag();
        owner.compressionLevel = 6;
        radio1.setChecked(true);
        radio1.setSelected(true);
        radio2.setChecked(false);
        radio3.setChecked(false);
        radio4.setChecked(false);
        radio5.setChecked(false);
        radio6.setChecked(false);
        radio7.setChecked(false);
        radio8.setChecked(false);
        res_change.setVisibility(View.GONE);
        // The target size starts from the source video size, floored to whole pixels before the
        // int casts.
        owner.width = (float) Math.floor((double) owner.videoWidth);
        owner.height = (float) Math.floor((double) owner.videoHeight);
        owner.change_width = (int) owner.width;
        owner.change_height = (int) owner.height;
        // Keep both dimensions even
        if (owner.change_width % 2 != 0) {
            owner.change_width--;
        }
        if (owner.change_height % 2 != 0) {
            owner.change_height--;
        }
        CompressVideoFragment compressVideoFragment = owner;
        compressVideoFragment.final_large = compressVideoFragment.change_width + "x" + owner.change_height;
    }
}

package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The resolution spinner lists target heights ("240" ... "1080"). A choice stores its index in
 * Select and the output size in New_Width x New_Height, keeping the source's aspect ratio.
 */
public class ResolutionSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final CompressVideoFragment fragment;

    public ResolutionSpinnerItemSelectedListener(CompressVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        try {
            int targetHeight = Integer.parseInt(item.toString().trim());
            fragment.Select = position;
            CompressVideoFragment.scaleToHeight(fragment, fragment.videoWidth, fragment.videoHeight, targetHeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

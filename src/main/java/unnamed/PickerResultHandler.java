package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Gallery image picker: opens the system document picker for images (several when
 * allowMultiple) and reads what comes back.
 */
public class PickerResultHandler extends PickerBase {

    public PickerResultHandler(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    public void pick() throws PickerException {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        startForResult(intent);
    }

    @Override
    public void submit(Intent data) {
        deliverImages(getUris(data));
    }
}

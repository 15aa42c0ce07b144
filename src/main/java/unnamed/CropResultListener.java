/*
 * Callback for a crop step that, on success, selects the returned code in the shape activity and
 * then refreshes its view; start and error events do nothing.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class CropResultListener implements ColorPickerDialog.CropCallback {
    public final ObCShapeMainActivity activity;

    @Override
    public void onStart() {

    }

    public CropResultListener(ObCShapeMainActivity obCShapeMainActivity) {
        this.activity = obCShapeMainActivity;
    }

    @Override
    public void onError(int code, String message, int dotIndex) {

    }

    @Override
    public void onSuccess(int code, String fileName) {
        this.activity.updateSelection(code);
        ObCShapeMainActivity.refreshView(this.activity);
    }
}

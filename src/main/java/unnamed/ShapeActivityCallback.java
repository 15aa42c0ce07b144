/*
 * Relays picks from the gradient picker dialog to ObCShapeMainActivity. A chosen shape item is
 * stored in ShapeHolder.selectedShape and set on the activity, then refreshShape is called on it.
 * The template and index are ignored, and cancel changes nothing.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class ShapeActivityCallback implements GradientPickerDialog.ShapeSelectionListener {
    public final ObCShapeMainActivity activity;

    public ShapeActivityCallback(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        String tag = ObCShapeMainActivity.TAG;
        String tagCopy = ObCShapeMainActivity.TAG;
    }

    @Override
    public void onShapeSelected(ShapeTemplate shapeTemplate, ShapeItem shapeItem, int i) {
        ShapeHolder.selectedShape = shapeItem;
        this.activity.setSelectedShape(shapeItem);
        ObCShapeMainActivity.refreshShape(activity);
    }
}

/*
 * Holds the activity, index, shape item and title given when a ShapeSelector selection callback is
 * created. It stores the four values at construction and declares no methods of its own.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class ShapeSelectionCallback implements ShapeSelector.SelectionCallback {
    public final ObCShapeMainActivity activity;
    /**
     * Boxed, so it may be null, and unboxing it would then throw.
     */
    public final Integer index;
    public final ShapeItem item;
    public final String title;

    public ShapeSelectionCallback(ObCShapeMainActivity activity, Integer index, ShapeItem item, String title) {
        this.activity = activity;
        this.index = index;
        this.item = item;
        this.title = title;
    }
}

package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class DrawableTarget extends v60 {

    public DrawableTarget(PhotoPickerActivity photoPickerActivity) {

    }

    /**
     * The resource and transition are ignored, and the constructor keeps nothing from the
     * activity.
     */
    @Override
    public void b(Object resource, c70 transition) {

    }
}

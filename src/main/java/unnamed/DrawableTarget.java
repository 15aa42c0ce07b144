/*
 * A Glide target whose constructor ignores its activity argument and whose onResourceReady does
 * nothing with the loaded resource.
 */
package unnamed;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class DrawableTarget extends SimpleTarget {

    public DrawableTarget(PhotoPickerActivity photoPickerActivity) {

    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {

    }
}

/*
 * Load target that casts each delivered object to a Drawable and keeps nothing. The constructor
 * ignores its CategorySync argument.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableTarget2 extends LoadTarget {

    public DrawableTarget2(CategorySync categorySync) {
    }

    @Override
    public void applyDrawable(Object object, LoadTransition animation) {
        final Drawable drawable = (Drawable) object;
    }
}

/*
 * Declares reading and setting a button's tint color list, and setting the blend mode used for
 * that tint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface ButtonTintable {
        ColorStateList getSupportButtonTintList();

        void setSupportButtonTintList(ColorStateList tint);

        void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}

/*
 * Holds a system pointer icon as a plain Object. PointerIcon.getSystemIcon is used only on API 24
 * and above; older devices get a wrapper whose icon is null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.PointerIcon;

public final class PointerIconWrapper {
    public Object icon;

    public PointerIconWrapper(Object icon) {
        this.icon = icon;
    }

    public static PointerIconWrapper getSystemIcon(Context context, int type) {
        if (Build.VERSION.SDK_INT >= 24) {
            return new PointerIconWrapper(PointerIcon.getSystemIcon(context, type));
        } else {
            return new PointerIconWrapper(null);
        }
    }
}

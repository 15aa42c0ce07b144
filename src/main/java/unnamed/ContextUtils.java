package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Checks that a context can still be used: an activity (found through any wrappers) must be
 * neither finishing nor destroyed; any other context counts as usable when not null.
 */
public class ContextUtils {

    public static boolean isContextAvailable(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context next = ((ContextWrapper) base).getBaseContext();
            if (next == null || next == base) {
                break;
            }
            base = next;
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static boolean isActive(Context context) {
        return isContextAvailable(context);
    }
}

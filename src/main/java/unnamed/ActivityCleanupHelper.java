package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * What an editor screen leaves behind when it closes: the notifications it posted (export
 * progress and the like). This cancels every notification of the app.
 */
public class ActivityCleanupHelper {

    public final Activity activity;

    public ActivityCleanupHelper(Activity activity) {
        this.activity = activity;
    }

    public void clear() {
        NotificationManagerCompat.from(activity).cancelAll();
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}

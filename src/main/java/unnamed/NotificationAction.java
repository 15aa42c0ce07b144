/*
 * Holds the data for one notification action: icon, title, intent and extras. The constructor
 * takes a drawable resource id and keeps it as iconResId only when the icon proves to be a
 * resource icon. getIcon rebuilds the icon from that id if the icon field has been cleared.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public class NotificationAction {
    public boolean allowGeneratedReplies;

    public IconCompat icon;

    @Deprecated
    public int iconResId;
    public PendingIntent actionIntent;
    public final Bundle extras;
    public final RemoteInput[] remoteInputs;
    public CharSequence title;
    public final RemoteInput[] dataOnlyRemoteInputs;
    public boolean showsUserInterface;
    public final int semanticAction;
    public final boolean contextual;

    public NotificationAction(int i2, CharSequence charSequence, PendingIntent pendingIntent) {
        // An id of 0 leaves both icon and iconResId unset.
        IconCompat iconCompat = i2 != 0 ? IconCompat.createWithResource(null, "", i2) : null;
        Bundle bundle = new Bundle();
        this.showsUserInterface = true;
        this.icon = iconCompat;
        if (iconCompat != null) {
            // An unknown type is asked from the platform icon
            int type = iconCompat.mType;
            if (type == -1) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 23 there is no platform Icon to ask, so the type stays -1 and no id is
                // kept.
                if (sdkInt >= 23) {
                    Icon platformIcon = (Icon) iconCompat.mObj1;
                    // From API 28 Icon.getType is public; on 23 to 27 it is called reflectively,
                    // and any failure leaves -1.
                    if (sdkInt >= 28) {
                        type = platformIcon.getType();
                    } else {
                        try {
                            type = (Integer) platformIcon.getClass().getMethod("getType").invoke(platformIcon);
                        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                            String message = "Unable to get icon type " + platformIcon;
                            type = -1;
                        }
                    }
                }
            }
            // 2 is Icon.TYPE_RESOURCE, the one type that carries a resource id.
            if (type == 2) {
                this.iconResId = iconCompat.getResId();
            }
        }
        this.title = NotificationUtils.limitLength(charSequence);
        this.actionIntent = pendingIntent;
        this.extras = bundle;
        this.remoteInputs = null;
        this.dataOnlyRemoteInputs = null;
        this.allowGeneratedReplies = true;
        this.semanticAction = 0;
        this.showsUserInterface = true;
        this.contextual = false;
    }

    public IconCompat getIcon() {
        // With icon null and a nonzero id, a resource icon is made once and kept, so later calls
        // return the same object.
        if (this.icon == null && this.iconResId != 0) {
            this.icon = IconCompat.createWithResource(null, "", this.iconResId);
        }
        return this.icon;
    }
}

package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Cancel" of a "Need Permissions" dialog: only closes it.
 */
public class CancelListener2 implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CancelListener2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

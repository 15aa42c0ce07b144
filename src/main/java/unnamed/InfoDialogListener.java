package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buttons of the stock video "Usage rights" dialog: "LEARN MORE" opens the licence page of the
 * video source; "CLOSE" only closes.
 */
public class InfoDialogListener implements DialogButtonListener {
    public final StockVideoListFragment fragment;

    public InfoDialogListener(StockVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE && PermissionUtils.isActivityValid(fragment.hostActivity)) {
            try {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://pixabay.com/service/license/")));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}

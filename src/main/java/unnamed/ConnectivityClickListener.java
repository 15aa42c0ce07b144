/*
 * Handles the tap that offers a rewarded ad in the edit screen. When online and the activity is
 * alive, it shows a loaded ad or requests one. Anything thrown is printed. A snackbar appears only
 * when the device is offline, the image view is non-null and the activity is alive. An online tap
 * on a dead activity does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;
import com.ui.activity.EditActivity;

public class ConnectivityClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public final ImageView imageView;

    public ConnectivityClickListener(EditActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        EditActivity activity2 = this.activity;
        if (DownloadManager.isOnline() && AppUtils.isContextAlive(activity2)) {
            try {
                if (AdManager2.getInstance().isRewardedAdLoaded()) {
                    // The activity is passed twice, as the host context and as the receiver of ad
                    // callbacks.
                    AdManager2.getInstance().showRewardedAd(activity2, this.activity);
                } else {
                    AdManager2.getInstance().requestRewardedAd(this.activity);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else if (this.imageView != null && AppUtils.isContextAlive(activity2)) {
            Snackbar.make(this.imageView, "No internet connection.", Snackbar.LENGTH_LONG).show();
        }
    }
}

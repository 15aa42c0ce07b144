package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ui.activity.PreviewActivity;

/**
 * Watch-video button of the preview's unlock dialog: shows the rewarded ad when one is loaded,
 * otherwise starts loading it with the retry spinner on; the preview's ad callbacks unlock the
 * video and close the dialog.
 */
public class WatchVideoButtonListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final ImageView btnClose;

    public WatchVideoButtonListener(PreviewActivity activity, ImageView btnClose) {
        this.activity = activity;
        this.btnClose = btnClose;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isContextAlive(activity)) {
            return;
        }
        if (AdManager2.getInstance().isRewardedAdLoaded()) {
            AdManager2.getInstance().showRewardedAd(activity, activity);
        } else {
            activity.showRetryRewardedAdProgress();
            AdManager2.getInstance().loadRewardedAd(activity);
        }
    }
}

package unnamed;

import android.view.View;
import android.widget.Toast;

/**
 * Watch-video button of the pattern unlock dialog: shows the rewarded ad when one is loaded,
 * otherwise starts loading it; the fragment's retry callbacks then drive the dialog's spinner.
 */
public class PatternDialogWatchVideoListener implements View.OnClickListener {
    public final PatternListFragment fragment;

    public PatternDialogWatchVideoListener(PatternListFragment patternListFragment) {
        fragment = patternListFragment;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isContextAlive(fragment.activity)) {
            return;
        }
        if (!DownloadManager.isNetworkAvailable()) {
            Toast.makeText(fragment.activity, "No internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (AdManager2.getInstance().isRewardedAdLoaded()) {
                AdManager2.getInstance().showRewardedAd(fragment, fragment.activity);
            } else {
                fragment.showRetryRewardedAdProgress();
                AdManager2.getInstance().loadRewardedAd(fragment);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}

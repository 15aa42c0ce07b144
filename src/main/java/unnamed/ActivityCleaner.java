package unnamed;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Run when the main screen is destroyed: stops the advert pager's auto-scroll, which the screen's
 * handler would otherwise keep posting with a reference to the finished activity.
 */
public class ActivityCleaner {
    public final NEWBusinessCardMainActivity activity;

    public ActivityCleaner(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    public void clean() {
        if (activity.handler != null) {
            if (activity.hideAdRunnable != null) {
                activity.handler.removeCallbacks(activity.hideAdRunnable);
            }
            activity.handler.removeCallbacksAndMessages(null);
        }
        activity.hideAdRunnable = null;
        activity.delayedRunPosted = 0;
    }
}

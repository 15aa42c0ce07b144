/*
 * Moves the activity's advert pager forward every 5000 ms by reposting itself on the activity's
 * handler; rescheduling stops once the pager, its adapter or the handler is null.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.ui.activity.NEWBusinessCardMainActivity;

public class AutoScrollTask implements Runnable {
    public final NEWBusinessCardMainActivity activity;
    public int currentPage;

    public AutoScrollTask(NEWBusinessCardMainActivity businessCardMainActivity) {
        this.activity = businessCardMainActivity;
    }

    @Override
    public void run() {
        ViewPager viewPager = this.activity.advertisePager;
        if (viewPager != null && viewPager.getAdapter() != null && this.activity.handler != null) {
            // Wrap-around checks the previous target, not the shown item: with 3 pages, item 2
            // leads to target 3, and only the next run resets to 0.
            if (this.currentPage >= viewPager.getAdapter().getCount()) {
                this.currentPage = 0;
            } else {
                this.currentPage = viewPager.getCurrentItem() + 1;
            }
            viewPager.setCurrentItem(this.currentPage, true);
            this.activity.handler.postDelayed(this, 5000);
        }
    }
}

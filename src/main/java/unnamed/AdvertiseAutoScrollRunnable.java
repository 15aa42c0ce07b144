package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.ui.activity.BusinessCardMainActivity;

/**
 * Auto-scroll of the category screen's advert pager: every 5 s it moves to the next page, back to
 * the first after the last, while the pager still has an adapter.
 */
public class AdvertiseAutoScrollRunnable implements Runnable {
    public final BusinessCardMainActivity activity;
    public int currentPage;

    public AdvertiseAutoScrollRunnable(BusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewPager viewPager = this.activity.pagerAdvertise;
        if (viewPager != null && viewPager.getAdapter() != null && this.activity.adHandler != null) {
            if (this.currentPage >= viewPager.getAdapter().getCount()) {
                this.currentPage = 0;
            } else {
                this.currentPage = viewPager.getCurrentItem() + 1;
            }
            viewPager.setCurrentItem(this.currentPage, true);
            this.activity.adHandler.postDelayed(this, 5000);
        }
    }
}

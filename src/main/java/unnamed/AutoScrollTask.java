package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.ui.activity.NEWBusinessCardMainActivity;

public class AutoScrollTask implements Runnable {
    public final NEWBusinessCardMainActivity activity;

    public AutoScrollTask(NEWBusinessCardMainActivity businessCardMainActivity) {
        this.activity = businessCardMainActivity;
    }

    @Override
    public void run() {
        ViewPager viewPager = this.activity.viewPager;
        if (viewPager != null && viewPager.getAdapter() != null && this.activity.handler != null) {
            // currentPage wraps to 0 once it reaches the adapter's item count.
            if (this.activity.currentPage >= this.activity.viewPager.getAdapter().getCount()) {
                this.activity.currentPage = 0;
            } else {
                NEWBusinessCardMainActivity businessCardMainActivity = this.activity;
                businessCardMainActivity.currentPage = businessCardMainActivity.viewPager.getCurrentItem() + 1;
            }
            this.activity.viewPager.setCurrentItem(2, true);
            this.activity.handler.postDelayed(this, 5000);
        }
    }
}

package unnamed;

/**
 * Moves the featured slider one page on every 2500 ms, back to the first page after the last.
 */
public class AutoSlideTask implements Runnable {
    public final FeaturedAdsFragment fragment;

    public AutoSlideTask(FeaturedAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.scheduler != null && fragment.viewPager != null && fragment.viewPager.getAdapter() != null) {
            if (fragment.slideIndex >= fragment.viewPager.getAdapter().getCount()) {
                fragment.slideIndex = 0;
            } else {
                fragment.slideIndex = fragment.viewPager.getCurrentItem() + 1;
            }
            fragment.viewPager.setCurrentItem(fragment.slideIndex, true);
            fragment.scheduler.schedule(this, 2500);
        }
    }
}

/*
 * Turns the pager to the page of the tab that was picked, the reverse of
 * PatternPageChangeListener; only the selection event acts, and the unselect and reselect events
 * do nothing.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

/**
 * Turns the pager to the pattern catalog whose tab was picked.
 */
public class PatternTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final PatternListFragment fragment;

    public PatternTabSelectedListener(PatternListFragment patternListFragment) {
        fragment = patternListFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The current-item check stops a loop, because setCurrentItem fires onPageSelected, which
        // selects the tab again.
        if (fragment.viewPager != null && fragment.viewPager.getCurrentItem() != tab.getPosition()) {
            fragment.viewPager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

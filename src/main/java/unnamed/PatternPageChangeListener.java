/*
 * Moves the tab strip to the page the pager has turned to, so that swipes and tab picks stay in
 * step; PatternTabSelectedListener does the same thing in the other direction.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the pattern catalog tabs on the page the pager shows.
 */
public class PatternPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PatternListFragment fragment;

    public PatternPageChangeListener(PatternListFragment patternListFragment) {
        fragment = patternListFragment;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabLayout = fragment.tabLayout;
        // The position check stops a loop: selecting a tab fires PatternTabSelectedListener, which
        // would set the pager again.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            // getTabAt gives null for a position with no tab, so a pager with more pages than tabs
            // is skipped.
            if (tab != null) {
                tab.select();
            }
        }
    }
}

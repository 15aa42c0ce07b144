/*
 * Hosts a toolbar and three ad tabs (Featured, Apps, Games) in a pager, styling the toolbar from
 * optional intent extras. onCreate reads the extras, falling back to a color resource and a string
 * resource. It then builds the tabs through the inner adapter, which records whichever fragment
 * the pager reports as primary. onResume uses that record to call onResume on the visible tab's
 * fragment, and onDestroy detaches the adapter and drops the view references.
 */
package com.talrono.obinhouseads.ui.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.talrono.obinhouseads.ui.view.ObAdsNonSwipeableViewPager;

import java.util.ArrayList;

import unnamed.ColorRes;
import unnamed.ViewIds;
import unnamed.LayoutRes2;
import unnamed.StringResourceIds;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import unnamed.AppsFragment;
import unnamed.FeaturedAdsFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.FontResources;
import unnamed.AdsGamesFragment;
import unnamed.BaseActivity;

public class ObAdsMainActivity extends BaseActivity {

    /**
     * Set from the PARAM_APP_ID extra, 0 when the extra is absent, and reset to 0 in onDestroy.
     */
    public int appId = 0;
    public TextView toolbarTitle;
    public LinearLayout rootView;
    public ObAdsNonSwipeableViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which return null until the layout is
        // inflated.
        setContentView(LayoutRes2.ob_ads_activity_main);

        viewPager = findViewById(ViewIds.viewpager);
        rootView = findViewById(ViewIds.rootView);
        toolbarTitle = findViewById(ViewIds.toolbar_title);
        // This first adapter stays empty; it is attached to the pager below only until a populated
        // adapter replaces it.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());

        int textColor = ContextCompat.getColor(ObAdsMainActivity.this, ColorRes.textColor);
        String titleText = getString(StringResourceIds.ob_ads_name);
        // 0 means no font extra was given; getFont still receives it, and any exception it throws
        // is caught below.
        int fontResId = 0;

        Intent intent = getIntent();
        if (intent != null) {
            // Each extra overrides its default only when present: the color falls back to the
            // textColor resource, and a null title keeps the ob_ads_name string.
            textColor = intent.getIntExtra("PARAM_TOOLBAR_TEXT_COLOR", textColor);
            String extraTitle = intent.getStringExtra("PARAM_TOOLBAR_TITLE");
            if (extraTitle != null) {
                titleText = extraTitle;
            }
            fontResId = intent.getIntExtra("PARAM_TITLE_FONT_PATH", 0);
            appId = intent.getIntExtra("PARAM_APP_ID", 0);
        }

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Left blank because the title is shown in the separate toolbarTitle TextView, which
            // gets the chosen text, color and font.
            this.getSupportActionBar().setTitle("");
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From API 21, finishAfterTransition lets any exit transition run before the
                // activity closes; older versions simply finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    ObAdsMainActivity.this.finishAfterTransition();
                } else {
                    ObAdsMainActivity.this.finish();
                }
            }
        });

        if (toolbar.getNavigationIcon() != null) {
            // SRC_ATOP tints the navigation icon's opaque pixels with the toolbar text color so
            // the icon matches the title.
            toolbar.getNavigationIcon().setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        }
        toolbarTitle.setText(titleText);
        toolbarTitle.setTextColor(textColor);

        Typeface tf = null;
        try {
            // If getFont throws, the stack trace is printed and the title keeps its current
            // typeface.
            tf = FontResources.getFont(this, fontResId);
            toolbarTitle.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Set up tabs
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(ViewIds.tab_layout);
        // setupWithViewPager also listens for adapter changes, so the tabs are rebuilt from the
        // populated adapter set at the end of this method.
        tabLayout.setupWithViewPager(viewPager);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        // Fragments and titles are added in pairs, so index i of each list describes the same tab.
        pagerAdapter.fragments.add(new FeaturedAdsFragment());
        pagerAdapter.titles.add("Featured");
        pagerAdapter.fragments.add(new AppsFragment());
        pagerAdapter.titles.add("Apps");
        pagerAdapter.fragments.add(new AdsGamesFragment());
        pagerAdapter.titles.add("Games");
        // Replacing the adapter makes the pager and the linked TabLayout show the three tabs in
        // this order.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Cleanup runs after super.onDestroy; each reference is cleared only if still set, so a
        // repeated call does nothing further.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (toolbarTitle != null) {
            toolbarTitle = null;
        }

        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }

        if (appId != 0) {
            appId = 0;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (pagerAdapter != null) {
            // currentFragment is null until the pager has called setPrimaryItem; only the three
            // tab fragment types get this extra onResume call.
            Fragment currentFragment = pagerAdapter.currentFragment;
            if (currentFragment != null && currentFragment instanceof FeaturedAdsFragment) {
                currentFragment.onResume();
            } else if (currentFragment != null && currentFragment instanceof AppsFragment) {
                currentFragment.onResume();
            } else if (currentFragment != null && currentFragment instanceof AdsGamesFragment) {
                currentFragment.onResume();
            }
        }
    }


    /**
     * Backs the pager with two parallel lists that the activity fills; getCount follows the
     * fragments list, so a tab with no matching title makes getPageTitle throw
     * IndexOutOfBoundsException.
     */
    public class FragmentTabAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        /**
         * The fragment the pager most recently reported as primary, which is the visible tab.
         */
        public Fragment currentFragment;

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {

            // The primary fragment is recorded before delegating, so onResume can find the visible
            // tab; the object is the Fragment that FragmentPagerAdapter returned from
            // instantiateItem, so the cast holds.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

}

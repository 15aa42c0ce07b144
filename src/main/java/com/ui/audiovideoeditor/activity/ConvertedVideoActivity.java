/*
 * Hosts a tabbed ViewPager of BackgroundVideoFragment pages, one per video tool title, and opens
 * on the tab named by the "catalog_id" extra. onCreate reads the caller's extras first, because
 * they decide the title list and the values passed to each fragment. When coming from the
 * converted-video screen, the "Video To Mp3" tab is dropped. setupViewPager then creates one
 * fragment per title, and the matching tab is selected last. The adapter reads tabTitles and
 * fragments from the activity, so both lists must match in length and order. Banner and more-apps
 * visibility follow the ad-free purchase.
 */
package com.ui.audiovideoeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.tabs.TabLayout;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.BackgroundVideoFragment;
import unnamed.BaseActivity;
import unnamed.PrefsManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ConvertedVideoActivity extends BaseActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public ArrayList<String> tabTitles = new ArrayList<>();
    public VideoPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ImageView backButton;
    public ImageView moreAppButton;
    private YoYo.YoYoString pulseAnimation;
    public FrameLayout bannerAdView;
    /**
     * The title of the tab to open on. onCreate replaces it with the "catalog_id" extra, which
     * leaves it null when the extra is absent.
     */
    public String catalogId = "Video To Gif";
    public boolean fromConvertedVideoScreen = false;
    /**
     * Passed to every fragment unchanged. The width and height stay 0 when the caller sends no
     * size.
     */
    public float sampleWidth = 0.0f;
    public float sampleHeight = 0.0f;
    public boolean createOwnVideo = false;
    public TabLayout tabLayout;
    public int orientation = 0;
    public TextView titleView;

    /**
     * Serves pages straight from the activity's lists, the same way as the audio screen's adapter.
     */
    public class VideoPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the instantiated fragments by position. Entries are added in instantiateItem and
         * removed in destroyItem.
         */
        public SparseArray<Fragment> registeredFragments = new SparseArray<>();
        /**
         * The page ViewPager last reported as primary.
         */
        public Fragment currentFragment;

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            this.registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return ConvertedVideoActivity.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return ConvertedVideoActivity.this.tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ConvertedVideoActivity.this.tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a fragment the FragmentManager already holds for this position,
            // so the returned instance is the one registered.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            this.registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (this.currentFragment != object) {
                this.currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Must run after fromConvertedVideoScreen is read. Positions shift when "Video To Mp3" is
     * dropped: normally there are 9 titles with "Video Reverse" at 6, but from the converted-video
     * screen there are 8, with "Video Reverse" at 5.
     */
    public final ArrayList<String> getTabTitles() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.add("Video To Gif");
        arrayList.add("Video Compress");
        arrayList.add("Video To Merge");
        arrayList.add("Video Trim");
        arrayList.add("Video Speed");
        if (!this.fromConvertedVideoScreen) { // check this condition for hide video mp3 from output screen
            arrayList.add("Video To Mp3");
        }
        arrayList.add("Video Reverse");
        arrayList.add("Video Changed Music");
        arrayList.add("Video Filter");
        return arrayList;
    }

    public final void setupViewPager(ViewPager viewPager) {
        try {
            this.pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(this.pagerAdapter);
            this.fragments.clear();
            for (int i = 0; i < this.tabTitles.size(); i++) {
                // The first argument is the tab position, so the same tool's fragment gets 6 or 5
                // depending on whether the mp3 tab exists.
                this.fragments.add(BackgroundVideoFragment.newInstance(i, this.fromConvertedVideoScreen, this.createOwnVideo, this.sampleHeight, this.sampleWidth, this.orientation));
            }
            this.pagerAdapter.notifyDataSetChanged();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.output_main);
            // Overwrites the default even when the extra is missing, so catalogId can become null
            // here.
            this.catalogId = getIntent().getStringExtra("catalog_id");
            this.viewPager = (ViewPager) findViewById(R.id.viewpager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(this.viewPager);
            backButton = (ImageView) findViewById(R.id.btnBack);
            RelativeLayout bannerlayout = (RelativeLayout) findViewById(R.id.layBtns);
            bannerAdView = (FrameLayout) findViewById(R.id.bannerAdView);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            moreAppButton = (ImageView) findViewById(R.id.btnMoreApp);

            titleView = findViewById(R.id.txtAppTitle);
            titleView.setText(R.string.action_video_folder);

            // The extras are read before getTabTitles and setupViewPager, which both depend on
            // them.
            Intent intent = getIntent();
            if (intent != null) {
                this.fromConvertedVideoScreen = intent.getBooleanExtra("selected_from_converted_video_screen", false);
                this.sampleHeight = intent.getFloatExtra("sample_height", 0.0f);
                this.sampleWidth = intent.getFloatExtra("sample_width", 0.0f);
                this.createOwnVideo = intent.getBooleanExtra("selected_create_your_own", false);
                this.orientation = intent.getIntExtra("orientation", 0);
            }

            if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                FrameLayout frameLayout = this.bannerAdView;
                if (frameLayout != null) {
                    AdManager2.getInstance().showBanner(bannerAdView, (BaseActivity) this, true, AdManager2.AdPosition.TOP, null);
                }
            }
            this.tabTitles.clear();
            this.tabTitles.addAll(getTabTitles());
            setupViewPager(this.viewPager);
            tabLayout.addOnTabSelectedListener(new TabSelectedListener());
            moreAppButton.setOnClickListener(this);
            this.backButton.setOnClickListener(this);
            try {
                // YoYo.INFINITE repeats the pulse. Its own try keeps an animation failure from
                // skipping the tab selection below.
                pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(this.moreAppButton);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Select the tab whose title matches the requested catalog
            for (int i = 0; i < this.tabTitles.size(); i++) {
                // A null or unknown catalogId matches nothing, so the pager stays on the first
                // tab. This includes "Video To Mp3" when that tab was dropped. setScrollPosition
                // moves the tab indicator, and setCurrentItem switches the page.
                if (this.tabTitles.get(i).equals(this.catalogId)) {
                    this.tabLayout.setScrollPosition(i, 0.0f, true);
                    this.viewPager.setCurrentItem(i);
                    break;
                }
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * The pulse repeats forever, so it is stopped before the activity is destroyed.
     */
    public void onDestroy() {
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        super.onDestroy();
    }

    /**
     * Rechecked on every resume, so an ad-free purchase made after onCreate also hides the banner
     * and the more-apps button.
     */
    public void onResume() {
        super.onResume();
        try {
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                FrameLayout frameLayout = this.bannerAdView;
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                }
                ImageView imageView = this.moreAppButton;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Handles both the back and more-apps buttons, and ignores any other id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnMoreApp:
                AdManager.getInstance().showMoreApps(this);
                break;
            default:
                break;
        }
    }

    
    /**
     * All three callbacks are empty. Switching pages on a tab tap comes from setupWithViewPager.
     */
    public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        TabSelectedListener() {
        }

        
        public void onTabSelected(TabLayout.Tab tab) {
        }

        
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}

/*
 * Hosts a tabbed ViewPager of six ConvertedAudioFragment pages, one per audio tool title. onCreate
 * reads the caller's extras and fills tabTitles, then setupViewPager builds one fragment per
 * title. Each fragment's arguments carry its tab index as "video_type" along with the screen flag
 * and orientation. The adapter reads both tabTitles and fragments from the activity, so the two
 * lists must keep the same length and order. The banner ad and the pulsing more-apps button follow
 * the ad-free purchase, rechecked in onResume, and the pulse is stopped in onDestroy.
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
import unnamed.BaseActivity;
import unnamed.ConvertedAudioFragment;
import unnamed.PrefsManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ConvertedAudioActivity extends BaseActivity implements View.OnClickListener {
    public ViewPager viewPager;
    /**
     * Page titles. Its size is the adapter's page count, and position i pairs with
     * fragments.get(i).
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    public AudioPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ImageView backButton;
    public ImageView moreAppButton;
    private YoYo.YoYoString pulseAnimation;
    public FrameLayout bannerAdView;
    /**
     * When set, setupViewPager opens on index 5, the "Record Audio" tab.
     */
    public boolean fromRecordingScreen = false;
    public boolean fromConvertedAudioScreen = false;
    public TabLayout tabLayout;
    public int orientation = 0;
    public TextView titleView;

    /**
     * Serves pages straight from the activity's lists. FragmentPagerAdapter keeps created
     * fragments in the FragmentManager and only detaches them when they leave the offscreen range.
     */
    public class AudioPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the instantiated fragments, keyed by position. Entries are added in
         * instantiateItem and removed in destroyItem.
         */
        public SparseArray<Fragment> registeredFragments = new SparseArray<>();
        /**
         * The page ViewPager last reported as primary, updated in setPrimaryItem.
         */
        public Fragment currentFragment;

        public AudioPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            this.registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return ConvertedAudioActivity.this.tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ConvertedAudioActivity.this.tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return ConvertedAudioActivity.this.fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the FragmentManager already holds under this position's
            // tag rather than the one in fragments, so the returned instance is the one
            // registered.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            this.registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Order matters: each title's index becomes the "video_type" argument of its fragment. For
     * example, "Split Audio" at index 3 gets video_type 3.
     */
    public final ArrayList<String> getTabTitles() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.add("Mix Audio");
        arrayList.add("Merge Audio");
        arrayList.add("Audio Converter");
        arrayList.add("Split Audio");
        arrayList.add("Trim Audio");
        arrayList.add("Record Audio");
        return arrayList;
    }

    /**
     * The adapter is attached first, then the fragments are rebuilt, and notifyDataSetChanged lets
     * ViewPager and the linked TabLayout pick up the pages.
     */
    public final void setupViewPager(ViewPager viewPager) {
        try {
            this.pagerAdapter = new AudioPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(this.pagerAdapter);
            if (this.fromRecordingScreen) {
                // Index 5 is in range because getCount reads the six titles already filled by
                // onCreate, even though fragments is still empty at this point.
                viewPager.setCurrentItem(5);
            }
            this.fragments.clear();
            for (int i = 0; i < this.tabTitles.size(); i++) {
                ArrayList<Fragment> arrayList = this.fragments;
                boolean z = this.fromConvertedAudioScreen;
                int i2 = this.orientation;
                Fragment fragment = new ConvertedAudioFragment();
                Bundle bundle = new Bundle();
                // The tab index, from 0 to 5.
                bundle.putInt("video_type", i);
                bundle.putBoolean("selected_from_converted_audio_screen", z);
                bundle.putInt("orientation", i2);
                fragment.setArguments(bundle);
                arrayList.add(fragment);
            }
            this.pagerAdapter.notifyDataSetChanged();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is only printed, which can leave a partly built screen.
        try {
            setContentView(R.layout.output_main);
            getIntent().getStringExtra("catalog_id");
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Linking before an adapter exists works because TabLayout follows the ViewPager's
            // adapter changes and data set updates and rebuilds its tabs then.
            tabLayout.setupWithViewPager(this.viewPager);
            backButton = (ImageView) findViewById(R.id.btnBack);
            RelativeLayout bannerlayout = (RelativeLayout) findViewById(R.id.layBtns);
            bannerAdView = (FrameLayout) findViewById(R.id.bannerAdView);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            moreAppButton = (ImageView) findViewById(R.id.btnMoreApp);
            titleView = (TextView) findViewById(R.id.txtAppTitle);
            this.titleView.setText(R.string.action_audio_folder);
            if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                FrameLayout frameLayout = this.bannerAdView;
                if (frameLayout != null) {
                    AdManager2.getInstance().showBanner(bannerAdView, (BaseActivity) this, true, AdManager2.AdPosition.TOP, null);
                }
            }
            // The extras must be read before setupViewPager, since each fragment's arguments copy
            // fromConvertedAudioScreen and orientation when it is created.
            Intent intent = getIntent();
            if (intent != null) {
                this.fromRecordingScreen = intent.getBooleanExtra("selected_from_recording_screen", false);
                this.fromConvertedAudioScreen = intent.getBooleanExtra("selected_from_converted_audio_screen", false);
                this.orientation = intent.getIntExtra("orientation", 0);
            }
            this.tabTitles.clear();
            this.tabTitles.addAll(getTabTitles());
            setupViewPager(this.viewPager);
            tabLayout.addOnTabSelectedListener(new TabSelectedListener());
            moreAppButton.setOnClickListener(this);
            this.backButton.setOnClickListener(this);
            try {
                // YoYo.INFINITE repeats the pulse. Its own try keeps an animation failure out of
                // the outer handler.
                pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(this.moreAppButton);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * The pulse repeats forever, so it is stopped here before the activity goes away.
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
     * Handles both the back and more-apps buttons, dispatched by view id.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnMoreApp) {
            AdManager.getInstance().showMoreApps(this);
        } else if (id == R.id.btnBack) {
            onBackPressed();
        }
    }

    
    /**
     * All three callbacks are empty. Switching pages on a tab tap comes from setupWithViewPager,
     * not from this listener.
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

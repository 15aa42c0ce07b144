/*
 * Shows a tabbed audio picker whose tabs, toolbar look and ads are driven by flags read from the
 * AdLauncher singleton. onCreate fills a TabPagerAdapter with one fragment per enabled tab,
 * attaches it to the ViewPager and TabLayout, and starts the banner and interstitial loads when
 * the user has not purchased. System back and the toolbar back button both go through
 * showInterstitialThenFinish, which finishes at once or hands off to an interstitial whose
 * callbacks finish. A trimmed-file result is returned to the caller under result code 44444 with
 * path, duration and title extras.
 */
package com.talrono.audiopicker.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.AdLauncher;
import unnamed.AdManager2;
import unnamed.AdManager3;
import unnamed.AudioPickerColors;
import unnamed.AudioPickerDrawables;
import unnamed.AudioPickerIds;
import unnamed.AudioPickerLayouts;
import unnamed.AudioPickerStrings;
import unnamed.AudioPickerStyles;
import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.FileUtils3;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.MusicFragment;
import unnamed.MyDownloadsFragment;
import unnamed.MyMusicFragment;
import unnamed.PlaybackCallback;
import unnamed.RecordingFragment;
import unnamed.SelectionDialog;
import unnamed.SoundFragment;
import androidx.fragment.app.FragmentManager;

public class ObAudioPickerMainActivity extends BaseActivity implements PlaybackCallback, AdManager3.AdListener {

    /**
     * Holds the tab fragments; it is built in onCreate only when the context is valid and the
     * ViewPager exists, and cleared in onDestroy.
     */
    public TabPagerAdapter pagerAdapter;
    public FrameLayout bannerAdView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public ImageView moreAppButton;
    /**
     * Handle to the endless pulse on the more-apps button, kept so onDestroy can stop it.
     */
    private YoYo.YoYoString pulseAnimation;
    public TextView toolbarTitle;
    public ProgressDialog progressDialog;
    public View fragmentHost;

    /**
     * Interstitials are used only when the user has not purchased and the interstitial flag is on;
     * this gates both the early load in onCreate and the exit path in showInterstitialThenFinish.
     */
    public final boolean shouldShowAds() {
        return !AdLauncher.getInstance().isPurchased
                && AdLauncher.getInstance().isInterstitialAdEnabled;
    }

    @Override
    public void showProgressDialog() {
        String loadingText = getString(AudioPickerStrings.obaudiopicker_loading_ad);
        try {
            if (FileUtils3.isValidContext(this)) {
                if (this.progressDialog == null) {
                    if (AdLauncher.getInstance().isRoundedProgressDialog) {
                        this.progressDialog = new ProgressDialog(this, AudioPickerStyles.ObAudiopicker_RoundedProgressDialog);
                    } else {
                        this.progressDialog = new ProgressDialog(this, AudioPickerStyles.ObAudiopicker_AppCompatAlertDialogStyle);
                    }
                    this.progressDialog.setMessage(loadingText);
                    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    this.progressDialog.setIndeterminate(true);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                } else if (this.progressDialog.isShowing()) {
                    this.progressDialog.setMessage(loadingText);
                } else if (!this.progressDialog.isShowing()) {
                    this.progressDialog.setMessage(loadingText);
                    this.progressDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void hideProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 44444, the code returnTrimmedFile uses; the child's data is then
        // passed straight through to this screen's caller, so a trim made in a launched screen
        // reaches the original requester.
        if (resultCode == 44444 && requestCode == 44444) {
            setResult(44444, data);
            finish();
        }
    }

    @Override
    public void returnTrimmedFile(String path, int duration, String title) {
        // Packs the trim result under the keys TRIM_FILE_PATH, TRIM_FILE_DURATION and
        // TRIM_FILE_TITLE; callers reading the result must use these exact keys.
        Intent intent = new Intent();
        intent.putExtra("TRIM_FILE_PATH", path);
        intent.putExtra("TRIM_FILE_DURATION", duration);
        intent.putExtra("TRIM_FILE_TITLE", title);
        setResult(44444, intent);
        finish();
    }

    public void onBackPressed() {
        // System back goes through the same ad gate as the toolbar back button.
        showInterstitialThenFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AudioPickerLayouts.obaudiopicker_activity_audio_picker_main);

        fragmentHost = findViewById(AudioPickerIds.layoutFHostFragment);
        tabLayout = (TabLayout) findViewById(AudioPickerIds.tabLayout);
        viewPager = (ViewPager) findViewById(AudioPickerIds.viewpager);
        backButton = (ImageView) findViewById(AudioPickerIds.btnBack);
        moreAppButton = (ImageView) findViewById(AudioPickerIds.btnMoreApp);
        toolbarTitle = (TextView) findViewById(AudioPickerIds.txtToolBarTitle);
        bannerAdView = (FrameLayout) findViewById(AudioPickerIds.bannerAdView);


        // Any tab switch hides the soft keyboard while the context is still valid.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (FileUtils3.isValidContext(ObAudioPickerMainActivity.this)) {
                    FileUtils3.hideKeyboard(ObAudioPickerMainActivity.this);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The interstitial is requested at creation for the INSIDE_EDITOR placement, the same
        // placement showInterstitialThenFinish shows at exit; it is skipped when AdManager2 has no
        // instance.
        if (shouldShowAds()) {
            if (AdManager2.getInstance() != null)
                AdManager2.getInstance().loadInterstitialAd(AdManager3.AdPlacement.INSIDE_EDITOR);
        }

        final View content = findViewById(android.R.id.content);
        if (content != null) {
            if (content.getViewTreeObserver() != null) {
                // Runs on every layout pass and detects the soft keyboard by comparing the visible
                // window frame with the root view height.
                content.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect r = new Rect();
                                content.getWindowVisibleDisplayFrame(r);
                                int screenHeight = content.getRootView().getHeight();
                                // Height hidden below the visible frame, treated as the keyboard.
                                int keypadHeight = screenHeight - r.bottom;
                                double KeypadHeightD = keypadHeight;
                                double screenHeightD = screenHeight;

                                // Threshold is 15% of the root height. Example: root 2000 px and
                                // visible bottom 1600 gives 400, above 300, so the banner is
                                // hidden; bottom 1900 gives 100, not above 300, so the banner
                                // returns unless purchased.
                                if (KeypadHeightD > screenHeightD * 0.15) {
                                    // keyboard is opened
                                    if (bannerAdView != null) {
                                        bannerAdView.setVisibility(View.GONE);
                                    }

                                } else {
                                    if (!AdLauncher.getInstance().isPurchased) {
                                        if (bannerAdView != null) {
                                            bannerAdView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
            }
        }

        boolean musicTab = AdLauncher.getInstance().isMusicTabEnabled;
        boolean soundTab = AdLauncher.getInstance().isSoundTabEnabled;
        boolean downloadTab = AdLauncher.getInstance().isDownloadTabEnabled;
        boolean myMusicTab = AdLauncher.getInstance().isMyMusicTabEnabled;
        boolean isRecordingFragmentActive = AdLauncher.getInstance().isRecordingTabEnabled;
        boolean textToSpeech = AdLauncher.getInstance().isTextToSpeechTabEnabled;
        String tabBackgroundColor = AdLauncher.getInstance().tabBackgroundColor;
        String tabTextColor = AdLauncher.getInstance().tabTextColor;

        int defaultToolbarTitleRes = AudioPickerStrings.obaudiopicker_toolbar_title;
        int defaultBackIconRes = AudioPickerDrawables.obaudiopicker_ic_back_white;
        int defaultToolbarTitleColor = ContextCompat.getColor(this, AudioPickerColors.obaudiopicker_color_toolbar_title);

        if (toolbarTitle != null) {
            // A zero resource id or color from AdLauncher counts as unset, so the bundled default
            // is used; the same rule picks the back icon below.
            int title = AdLauncher.getInstance().toolbarTitleRes != 0 ? AdLauncher.getInstance().toolbarTitleRes : defaultToolbarTitleRes;
            toolbarTitle.setText(title);
            int titleColor = AdLauncher.getInstance().toolbarTitleColor != 0 ? AdLauncher.getInstance().toolbarTitleColor : defaultToolbarTitleColor;
            toolbarTitle.setTextColor(titleColor);
        }

        int backIconRes = AdLauncher.getInstance().backIconRes != 0 ? AdLauncher.getInstance().backIconRes : defaultBackIconRes;
        backButton.setImageResource(backIconRes);

        // Non-purchasers get a visible banner loaded at the top position; otherwise both the
        // banner and the more-apps button are hidden.
        if (!AdLauncher.getInstance().isPurchased && FileUtils3.isValidContext(this)) {
            bannerAdView.setVisibility(View.VISIBLE);
            AdManager2.getInstance().loadBannerAd(bannerAdView, this, true, AdManager2.AdPosition.TOP, null);
        } else {

            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.GONE);
            }
        }

        if (FileUtils3.isValidContext(this) && viewPager != null) {

            // Tabs are appended in a fixed order (music, sound, downloads, my music, recording,
            // text to speech), each fragment with its title at the same index, which
            // TabPagerAdapter relies on.
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

            if (musicTab) {
                pagerAdapter.fragments.add(new MusicFragment());
                pagerAdapter.titles.add(getString(AudioPickerStrings.obaudiopicker_action_music));
            }
            if (soundTab) {
                pagerAdapter.fragments.add(new SoundFragment());
                pagerAdapter.titles.add(getString(AudioPickerStrings.obaudiopicker_action_sound));
            }
            if (downloadTab) {
                pagerAdapter.fragments.add(new MyDownloadsFragment());
                pagerAdapter.titles.add(getString(AudioPickerStrings.obaudiopicker_action_my_downloads));
            }
            if (myMusicTab) {
                pagerAdapter.fragments.add(new MyMusicFragment());
                pagerAdapter.titles.add(getString(AudioPickerStrings.obaudiopicker_action_my_music));
            }
            if (isRecordingFragmentActive) {
                pagerAdapter.fragments.add(new RecordingFragment());
                pagerAdapter.titles.add(getString(AudioPickerStrings.obaudiopicker_action_Recording));
            }
            if (textToSpeech) {
                pagerAdapter.fragments.add(new SelectionDialog());
                pagerAdapter.titles.add(getString(AudioPickerStrings.obaudiopicker_action_text_to_speech));
            }

            // The single-fragment host in the layout stays hidden here because the pager shows the
            // fragments.
            if (fragmentHost != null) {
                fragmentHost.setVisibility(View.GONE);
            }
            if (pagerAdapter != null) {


                // With every tab flag off, MyMusicFragment is added as a fallback so the pager is
                // never empty.
                if (pagerAdapter.getCount() == 0) {
                    pagerAdapter.fragments.add(new MyMusicFragment());
                    pagerAdapter.titles.add(getString(AudioPickerStrings.obaudiopicker_action_my_music));
                }
                // Tab layout by count: one tab scrolls from the start, two or three fill the width
                // as fixed tabs, four or more scroll from the start. Example: music, sound and my
                // music enabled gives 3, so fixed and filled.
                if (pagerAdapter.getCount() == 1) {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_START);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else if (pagerAdapter.getCount() <= 3) {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                } else {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_START);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }

                viewPager.setAdapter(pagerAdapter);
            }

            // Keeps up to two pages on each side of the current one alive, so with three tabs none
            // is destroyed while swiping.
            viewPager.setOffscreenPageLimit(2);
            // Builds one tab per page, labelled by getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObAudioPickerMainActivity.this.showInterstitialThenFinish();
            }
        });

        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when the host has registered an in-house ads listener; otherwise
                    // taps do nothing.
                    if (AdLauncher.getInstance().inHouseAdsListener != null) {
                        AdLauncher.getInstance().inHouseAdsListener.openInHouseAdsLibraryCallback();
                    }
                }
            });
            try {
                // YoYo.INFINITE pulses the button for as long as it is shown.
                pulseAnimation = YoYo.with(Techniques.Pulse)
                        .duration(700).repeat(YoYo.INFINITE).playOn(moreAppButton);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {

        // Teardown drops listeners and view references; the pulse repeats without end, so it is
        // stopped before its reference is cleared.
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }

        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }

        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(null);
            moreAppButton = null;
        }

        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (fragmentHost != null) {
            fragmentHost = null;
        }

        if (bannerAdView != null) {
            bannerAdView = null;
        }

        if (toolbarTitle != null) {
            toolbarTitle = null;
        }

        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only this one item id finishes the screen; every id still returns true, marking the
        // event consumed.
        if (id == 16908332) {
            finish();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty tabTextColor in AdLauncher closes the screen on each resume; the
        // purchase check below still runs in the same call.
        if (AdLauncher.getInstance().tabTextColor == null || AdLauncher.getInstance().tabTextColor.isEmpty()) {
            finish();
        }

        try {
            // A purchase made while the screen was paused takes effect here by hiding the banner
            // and the more-apps button.
            if (AdLauncher.getInstance().isPurchased) {
                if (bannerAdView != null)
                    bannerAdView.setVisibility(View.GONE);
                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCountdownTick(long current, long total) {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    public void showInterstitialThenFinish() {
        // Without ads the screen finishes at once; with ads this activity is passed as listener,
        // and its onAdClosed and notLoadedYetGoAhead both finish. On an invalid context this
        // method does nothing.
        if (!shouldShowAds()) {
            finish();
            return;
        }
        if (FileUtils3.isValidContext(this)) {
            AdManager2.getInstance().showInterstitialAd(this, this, AdManager3.AdPlacement.INSIDE_EDITOR, true);
        }
    }

    @Override
    public void onAdClosed() {
        finish();
    }

    /**
     * Serves fragments from two parallel lists filled in onCreate; fragments and titles must be
     * added in pairs so each index matches.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        /**
         * Fragment shown as the pager's primary page, updated in setPrimaryItem.
         */
        public Fragment currentFragment;

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException if titles has fewer entries than fragments.
            return this.titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (this.currentFragment != object) {
                this.currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance instead of creating one; FragmentPagerAdapter calls this
            // only when no fragment for the position is already attached.
            return this.fragments.get(position);
        }
    }

}

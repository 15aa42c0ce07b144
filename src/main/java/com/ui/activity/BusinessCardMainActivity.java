/*
 * Hosts a collapsing app bar over a tab strip and view pager with one page per catalog, plus a
 * promotional auto-scrolling pager and banner, interstitial and rewarded ads that appear only when
 * the ad-free purchase is absent. onCreate restores the catalog list from JSON kept in
 * PrefsManager, then setupViewPager builds one ItemListAdapter fragment per catalog and the tab
 * matching the "catalog_id" extra is selected. The auto-scroll runnable shares adHandler: it is
 * posted with a 5000 ms delay, cancelled when the bar collapses or the activity pauses, and
 * reposted on expand or resume. A rewarded ad sets rewardEarned in onRewarded, and
 * onRewardedAdClosed then unlocks the current page's selected template and opens the editor.
 */
package com.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;
import com.socialmediavideoadsmaker.R;
import com.ui.view.MyCardViewNew;
import com.ui.view.MyViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.AdManager3;
import unnamed.AdvertiseAutoScrollRunnable;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.Category;
import unnamed.CategoryListToken;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import unnamed.ImageLoader;
import com.rd.animation.type.AnimationType;
import unnamed.ItemListAdapter;
import unnamed.ImageListResponse;
import unnamed.PrefsManager;
import unnamed.ProgressBarOwner;
import unnamed.RewardedAdManager;

/**
 * Receives clicks for the back and more-apps buttons, interstitial callbacks from AdManager3 and
 * rewarded callbacks from RewardedAdManager; onAdClosed, notLoadedYetGoAhead and a completed
 * reward all lead to the current page's editor.
 */
public class BusinessCardMainActivity extends BaseActivity implements View.OnClickListener, AdManager3.AdListener, RewardedAdManager.RewardedAdListener {

    /**
     * Holds the last app bar state so the offset listener acts only when the state changes, not on
     * every scroll event; onResume also reads it to decide whether to restart the auto-scroll.
     */
    public boolean isCollapsed = false;

    public FloatingActionButton btnMyCollection;
    public FrameLayout bannerAdView;
    private YoYo.YoYoString pulseAnimation;
    public TransitionDrawable toolbarTransition;
    public RelativeLayout layoutbtns;
    //advertising
    public MyCardViewNew advertiseCard;
    public MyViewPager pagerAdvertise;
    public PageIndicatorView imgAdvertiseIndicator;
    public Runnable adRunnable;
    public Toolbar toolbar;

    /**
     * catalogs and fragments are parallel lists: fragments.get(i) is the page for catalogs.get(i),
     * and the adapter takes its count and titles from catalogs and its pages from fragments, so
     * both must be rebuilt together.
     */
    public ArrayList<Category> catalogs = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Gson gson;
    /**
     * Stays -1 when the intent has no "catalog_id" extra, in which case the loop at the end of
     * onCreate finds no match (unless a catalog really has id -1) and the pager stays on page 0.
     */
    public int catalogId = -1;

    public TabLayout tabLayout;
    public MyViewPager viewPager;
    public ImageView btnMoreapp;
    public ImageView btnBack;
    public CardPagerAdapter pagerAdapter;
    public ProgressDialog progressDialog;
    /**
     * Set by onRewarded and cleared by onRewardedAdClosed, so one earned reward unlocks one
     * template.
     */
    public boolean rewardEarned = false;
    public int adRetryCount = 0;
    /**
     * Built with no looper argument while the activity is constructed on the main thread, so the
     * auto-scroll runnable runs on the UI thread.
     */
    public final Handler adHandler = new Handler();
    /**
     * Flag (0 or 1) that lets setupAdvertising post the first auto-scroll only once.
     */
    public int adScheduled = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All setup runs inside one catch of Throwable: if any step throws, the stack trace is
        // printed and the steps after it are skipped.
        try {
            String str_IAP = getString(R.string.PURCHASE_ID_AD_FREE);

            String str_IAP_MONTHLY = getString(R.string.MONTHLY_PURCHASE_ID);
            String str_IAP_SIX_MONTH = getString(R.string.SIX_MONTHLY_PURCHASE_ID);
            String str_IAP_TWELVE_MONTH = getString(R.string.TWELVE_MONTHLY_PURCHASE_ID);

            String str_purchase_type_inapp = getString(R.string.INAPP);
            String str_purchase_type_auto = getString(R.string.SUBS);
            String str_purchase_type_both = getString(R.string.BOTH);
            String str_purchase_type_name = getString(R.string.APPLICATION_PURCHASE_TYPE);
            int purchase_default_selection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));

            gson = getGson();
            getContentResolver();
            setContentView(R.layout.activity_main);

            getContentResolver();
            catalogId = getIntent().getIntExtra("catalog_id", -1);

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);

            AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
            viewPager = findViewById(R.id.viewpager);
            tabLayout = findViewById(R.id.tabs);
            // The tabs are linked before the pager has an adapter; they pick up titles from
            // getPageTitle once setupViewPager sets the adapter and notifies it.
            tabLayout.setupWithViewPager(viewPager);
            pagerAdvertise = (MyViewPager) findViewById(R.id.pagerAdvertise);
            imgAdvertiseIndicator = (PageIndicatorView) findViewById(R.id.advertiseIndicator);
            btnMoreapp = findViewById(R.id.btnMoreApp);
            btnBack = findViewById(R.id.btnBack);
            layoutbtns = findViewById(R.id.layBtns);
            advertiseCard = findViewById(R.id.layAdvertisePager);
            advertiseCard.setAspectRatio(2.048f, 1024f, 500f);
            btnMyCollection = findViewById(R.id.btnMyCollection);
            bannerAdView = (FrameLayout) findViewById(R.id.bannerAdView);

            toolbar = findViewById(R.id.toolbar);
            // The layout must give the toolbar a TransitionDrawable background; its two layers are
            // cross-faded over 500 ms on collapse and reversed on expand.
            toolbarTransition = (TransitionDrawable) toolbar.getBackground();
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The bar counts as collapsed only when it has scrolled its full range: with a
                    // range of 300, an offset of -300 takes this branch and -299 takes the
                    // expanded branch.
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    if (Math.abs(verticalOffset) == totalScrollRange) {
                        //  Collapsed

                        if (!isCollapsed) {
                            try {
                                layoutbtns.setVisibility(View.VISIBLE);
                                // With the ad-free purchase the toolbar gets a fixed gradient
                                // instead of running the transition.
                                if (PrefsManager.getInstance().isPurchasedAdFree()){
                                    toolbar.setBackground(ContextCompat.getDrawable(BusinessCardMainActivity.this, R.drawable.app_gradient_square));
                                }else {
                                    if (toolbarTransition != null) {
                                        toolbarTransition.startTransition(500);
                                    }
                                }

                                // The promo pager is off screen once the bar collapses, so its
                                // pending auto-scroll step is dropped.
                                if (adHandler != null && adRunnable != null) {
                                    adHandler.removeCallbacks(adRunnable);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            isCollapsed = true;
                        }

                    } else {
                        //Expanded
                        if (isCollapsed) {
                            try {
                                if (toolbarTransition != null) {
                                    toolbarTransition.reverseTransition(500);
                                }
                                // Removing before posting keeps at most one pending auto-scroll,
                                // which restarts 5000 ms after the bar expands.
                                if (adHandler != null && adRunnable != null) {
                                    adHandler.removeCallbacks(adRunnable);
                                    adHandler.postDelayed(adRunnable, 5000);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            isCollapsed = false;
                        }
                    }
                }


            });


            btnMyCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BusinessCardMainActivity.this, BaseFragmentActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 13);
                    startActivity(intent);
                }
            });

            //region advertisement
            if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                if (bannerAdView != null) {
                    AdManager2.getInstance().loadBannerAd(bannerAdView, this, true, AdManager2.AdPosition.TOP, null);
                }

                if (AdManager2.getInstance() != null) {
                    AdManager2.getInstance().loadInterstitialAd(AdManager3.AdPlacement.CARD_CLICK);
                }
                if (AdManager2.getInstance() != null) {
                    AdManager2.getInstance().initRewardedAd(this);
                }
            }


            catalogs.clear();
            boolean is_featured_category_required = Boolean.parseBoolean(getString(R.string.is_featured_category_required));
            List<Category> catalogs_list = new ArrayList<>();
            // An absent or empty JSON string, or a parse that yields null or an empty list, leaves
            // catalogs empty, so the pager has no pages.
            String catalogJson = PrefsManager.getInstance().getCategoryListJson();
            if (catalogJson != null && !catalogJson.isEmpty()) {
                // CategoryListToken supplies the generic List<Category> type that Gson needs to
                // rebuild the list.
                Type type = new CategoryListToken(this).getType();
                List<Category> savedCatalogs = getGson().fromJson(catalogJson, type);
                if (savedCatalogs != null && savedCatalogs.size() > 0) {
                    catalogs_list.addAll(savedCatalogs);
                }
            }
            catalogs.addAll(catalogs_list);

            // Must run after catalogs is filled, because it builds exactly one fragment for each
            // catalog present at this point.
            setupViewPager(viewPager);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // Turning clipping off lets neighbouring promo pages draw outside the pager's bounds.
            pagerAdvertise.setClipChildren(false);

            if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                setupAdvertising();
            }

            btnMoreapp.setOnClickListener(this);
            btnBack.setOnClickListener(this);
            try {
                // Pulses the more-apps button every 700 ms without end; onDestroy stops it.
                pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(btnMoreapp);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Selects the first catalog whose id equals the extra, moving both the tab indicator
            // and the pager; with no match the first page stays selected.
            for (int i = 0; i < catalogs.size(); i++) {
                if (catalogs.get(i).getCatalogId() == catalogId) {
                    tabLayout.setScrollPosition(i, 0f, true);
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
            getString(com.karumi.dexter.R.string.app_name);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Serves the prebuilt fragments list instead of creating pages itself, and records the page
     * the pager marks as primary in currentFragment, which the ad callbacks use to find the
     * visible page.
     */
    public class CardPagerAdapter extends FragmentPagerAdapter {

        public Fragment currentFragment;
        /**
         * Maps each position to its live fragment: filled in instantiateItem and cleared in
         * destroyItem.
         */
        public SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public CardPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return catalogs.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position; FragmentPagerAdapter calls this only
            // when the fragment manager holds no fragment for that position yet.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass either reattaches the fragment already in the manager or adds the one
            // from getItem, and that instance is the one cached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this with the page currently shown, so currentFragment follows
            // swipes and tab selections.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Sets the adapter first, then refills fragments from catalogs and notifies at the end so that
     * getCount and getItem agree.
     */
    public final void setupViewPager(MyViewPager viewPager) {
        try {
            pagerAdapter = new CardPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            fragments.clear();
            boolean is_featured_category_required = Boolean.parseBoolean(getString(R.string.is_featured_category_required));
            ItemListAdapter tempFragment;
            for (int i = 0; i < catalogs.size(); i++) {
                // For offline catalogs (is_offline == 1), only the image list is kept from the
                // embedded JSON and re-serialised for the page; a parse failure falls back to
                // "{}", as online catalogs always do, with loading starting from
                // ApiConfig.initialPage.
                if (catalogs.get(i).getIs_offline() == 1) {
                    try {
                        ImageListResponse filteredJsonResponse = new ImageListResponse();
                        filteredJsonResponse.setImageList(getGson().fromJson(catalogs.get(i).getOffline_json(), ImageListResponse.class).getImageList());

                        String str_filtered = getGson().toJson(filteredJsonResponse);
                        tempFragment = ItemListAdapter.newInstance(str_filtered, ApiConfig.initialPage, catalogs.get(i).getCatalogId(), 0);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        tempFragment = ItemListAdapter.newInstance("{}", ApiConfig.initialPage, catalogs.get(i).getCatalogId(), 0);
                    }
                } else {
                    tempFragment = ItemListAdapter.newInstance("{}", ApiConfig.initialPage, catalogs.get(i).getCatalogId(), 0);
                }

                fragments.add(tempFragment);

            }
            // Notifying after the list is complete updates the pager and, through it, the tab
            // titles.
            pagerAdapter.notifyDataSetChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // Routes clicks by view id: back goes through onBackPressed, and more-apps hands off to
        // AdManager.
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnMoreApp:
                AdManager.getInstance().showMoreApps(BusinessCardMainActivity.this);
                break;
            default:
                break;
        }
    }


    /**
     * Copies the advertise list from AdManager. If the list is empty the promo card is hidden.
     * Otherwise the pager gets a ProgressBarOwner adapter, the auto-scroll is created and first
     * posted after 5000 ms, and the indicator is bound with a scale animation.
     */
    public final void setupAdvertising() {
        ArrayList list = new ArrayList<>();
        list.addAll(AdManager.getInstance().getAdvertiseList());
        if (list.size() > 0) {
            ProgressBarOwner pagerAdAdapter = new ProgressBarOwner(this, list, new ImageLoader(BusinessCardMainActivity.this));
            pagerAdvertise.setAdapter(pagerAdAdapter);
            int adCount = pagerAdvertise.getChildCount();
            try {
                if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                    // adHandler is final and never null, so this test comes down to adRunnable: a
                    // repeated call keeps the existing runnable and posts nothing new.
                    if (adHandler == null || adRunnable == null) {
                        adRunnable = new AdvertiseAutoScrollRunnable(this);
                        if (adScheduled == 0) {
                            adHandler.postDelayed(adRunnable, 5000);
                            adScheduled = 1;
                        }

                    }
                } else {
                    hideAdViews();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (imgAdvertiseIndicator != null && pagerAdvertise != null) {
                imgAdvertiseIndicator.setViewPager(pagerAdvertise);
                imgAdvertiseIndicator.setAnimationType(AnimationType.SCALE);
            }
        } else {
            if (advertiseCard != null) {
                advertiseCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the Gson instance on first use; onCreate and setupViewPager both use it.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().pauseAds();
            }
            if (adHandler != null && adRunnable != null) {
                adHandler.removeCallbacks(adRunnable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().resumeAds();
            }
            // Checking the purchase again on resume hides ad views if the ad-free purchase has
            // been made since they were shown.
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                hideAdViews();
            }
            // Auto-scroll restarts only with the bar expanded, which matches the collapse handler
            // cancelling it.
            if (!isCollapsed) {
                if (adHandler != null && adRunnable != null) {
                    adHandler.removeCallbacks(adRunnable);
                    adHandler.postDelayed(adRunnable, 5000);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Stops the endless pulse animation and releases banner and other ads before the
        // superclass tears down the activity.
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroyBannerAd();
            AdManager2.getInstance().destroyAds();
        }
        super.onDestroy();

    }

    /**
     * The banner is hidden whenever it exists, but the promo card and more-apps button are hidden
     * only together, when both exist.
     */
    public final void hideAdViews() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }
        if (advertiseCard != null && btnMoreapp != null) {
            advertiseCard.setVisibility(View.GONE);
            btnMoreapp.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetryRewardedAd() {
        // Retries the rewarded ad only while the activity is still alive, so it is not shown over
        // a finished screen.
        if (AppUtils.isContextAlive(BusinessCardMainActivity.this)) {
            AdManager2.getInstance().showRewardedAd(this, BusinessCardMainActivity.this);
        }
    }

    @Override
    public void showRetryRewardedAdProgress() {
    }

    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String adFailureReason) {
        // A null or empty failure reason shows no toast.
        if (AppUtils.isContextAlive(BusinessCardMainActivity.this) &&
                adFailureReason != null && adFailureReason.length() > 0) {
            Toast.makeText(BusinessCardMainActivity.this, adFailureReason, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressDialog() {
        String progress_message = getString(R.string.loading_ad);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(BusinessCardMainActivity.this, R.style.RoundedProgressDialog);
            progressDialog.setMessage(progress_message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.setMessage(progress_message);
            } else {
                if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(progress_message);
                    progressDialog.show();
                }
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError adError) {
        if (adError != null && adError.toString() != null && adError.toString().length() > 0) {
            adError.toString();
        }
    }


    /**
     * Closing the interstitial continues to the editor for the visible page.
     */
    @Override
    public void onAdClosed() {
        openEditScreen();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    @Override
    public void onAdFailedToShow(AdError adError, String adType) {

        adError.toString();
        // The toast text is the adType string, and it is shown only when that string is non-empty
        // and the activity is alive.
        if (AppUtils.isContextAlive(BusinessCardMainActivity.this) && adType != null && adType.length() > 0) {
            Toast.makeText(BusinessCardMainActivity.this, adType, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        // With no ad ready, the user goes straight to the editor without an ad.
        openEditScreen();
    }

    @Override
    public void onRewardedAdClosed() {
        // Closing without an earned reward does nothing. Clearing the flag first keeps a later
        // close from granting the reward again. Everything below needs the visible page to be an
        // ItemListAdapter with a DAO, database helper and a selected template that has a JSON id.
        if (rewardEarned) {
            rewardEarned = false;
            if (pagerAdapter != null) {
                Fragment currentFragment = pagerAdapter.currentFragment;
                if (currentFragment != null && currentFragment instanceof ItemListAdapter) {
                    ItemListAdapter tempItemListFragment = (ItemListAdapter) currentFragment;
                    if (tempItemListFragment.templateDao != null && tempItemListFragment.databaseUtils != null) {
                        if (tempItemListFragment.selectedTemplate != null && tempItemListFragment.selectedTemplate.getJsonId() != null) {
                            // Looks for a row whose sample_id equals the template's JSON id: an
                            // existing row is updated, otherwise the template is added as a free
                            // sample.
                            if (tempItemListFragment.databaseUtils.exists(BusinessCardContentProvider.b, null, "sample_id", (long) tempItemListFragment.selectedTemplate.getJsonId().intValue())) {
                                tempItemListFragment.templateDao.updateSample(tempItemListFragment.selectedTemplate.getJsonId());
                            } else {
                                tempItemListFragment.templateDao.addFreeSample(tempItemListFragment.selectedTemplate);
                            }
                            // Records today as the reward time, reloads the page's template list
                            // from the DAO's sample ids, refreshes its adapter and then opens the
                            // editor.
                            PrefsManager.getInstance().setRewardTime(AppUtils.getTodayDate());
                            tempItemListFragment.templateList.clear();
                            tempItemListFragment.templateList.addAll(tempItemListFragment.templateDao.getSampleIds());
                            if (tempItemListFragment.templateAdapter != null) {
                                tempItemListFragment.templateAdapter.notifyDataSetChanged();
                            }
                            tempItemListFragment.gotoEditScreen();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        String rewardType = rewardItem.getType();
        int rewardAmount = rewardItem.getAmount();
        rewardEarned = true;
    }

    /**
     * Casts the primary page to ItemListAdapter, which every page built by setupViewPager is;
     * before any page becomes primary currentFragment is null and nothing happens.
     */
    public void openEditScreen() {
        if (pagerAdapter != null) {
            ItemListAdapter currentFragment = (ItemListAdapter) pagerAdapter.currentFragment;
            if (currentFragment != null) {
                currentFragment.gotoEditScreen();
            }
        }
    }


}

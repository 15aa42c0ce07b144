/*
 * Shows a swipeable, tabbed list of pattern catalogs loaded from a server, with banner and
 * rewarded ads around it. onAttach reads the sub-category id and creates the pager adapter,
 * onCreate builds the image loader and download store and reads orientation, onCreateView binds
 * the views, and onViewCreated starts ads and calls loadCatalogs. loadCatalogs first obtains a
 * session token through requestSession when none is stored. It then posts the catalog request and
 * merges non-featured catalogs into catalogs, after which populateTabs builds one
 * PatternListFragment2 page per catalog. When a rewarded ad closes after its reward was earned,
 * the selected pattern in the current page is marked free; view fields are nulled in
 * onDestroyView, so later callbacks check them first.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as click listener for its own buttons, as item listener for catalog selection, and as the
 * ad and rewarded-ad listener; each interface's callbacks arrive on this one object and share its
 * fields.
 */
public class PatternListFragment extends BaseFragment2
        implements View.OnClickListener, ItemClickListener4,
        AdManager3.AdListener, RewardedAdManager.RewardedAdListener {

    public static final String TAG = PatternListFragment.class.getName();
    public Activity activity;
    public ImageLoader2 dataManager;
    public DownloadStore favoriteStore;
    public ProgressDialog progressDialog;

    public MyViewPager viewPager;
    public PatternPagerAdapter pagerAdapter;
    public ArrayList<Category> catalogs = new ArrayList();
    public TextView progressIndicator;
    public TabLayout tabLayout;
    /**
     * Defaults to 1, is replaced in onCreate from the "orientation" argument, and is copied into
     * every page's bundle.
     */
    public int orientation = 1;
    public ImageView cancelButton;
    public ImageView moreAppButton;
    /**
     * Kept so onDestroyView can stop the infinitely repeating pulse before the button view goes
     * away.
     */
    private YoYo.YoYoString pulseAnimation;
    public FrameLayout bannerAdView;
    public RelativeLayout emptyView;
    public RelativeLayout errorView;
    /**
     * Set by onRewarded and consumed by onRewardedAdClosed, which resets it so one reward unlocks
     * one pattern.
     */
    public boolean rewardEarned = false;
    public ProgressBar errorProgressBar;
    public ProgressBar retryProgressBar;
    public androidx.appcompat.app.AlertDialog retryDialog;
    /**
     * Filled in onAttach from a string resource and sent as the sub-category filter of every
     * catalog request.
     */
    public int subCategoryId = 0;
    public int startState = 1;
    public int pendingState = 2;
    public int idleState = 0;
    /**
     * Rebuilt on each populateTabs call from the download store's purchased catalog ids; a catalog
     * in this list gets its page marked free.
     */
    public ArrayList<Integer> freeCatalogIds = new ArrayList();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Copied here because onCreate, dialogs and request callbacks all use activity, and
        // onAttach runs before them.
        activity = baseActivity;
        // Integer.parseInt throws NumberFormatException if the resource text is not a plain
        // integer.
        this.subCategoryId = Integer.parseInt(getString(R.string.pattern_sub_cat_id));
        // Uses the child fragment manager so pages belong to this fragment; onCreateView recreates
        // the adapter if onDestroyView has cleared it.
        pagerAdapter = new PatternPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AdManager2.getInstance().destroyAd();

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().release();
        }

        // Drops the activity, loader and store references and empties catalogs once the ad manager
        // has been released.
        releaseReferences();
    }

    /**
     * Rebuilds every page from catalogs in list order, keeping fragments, titles and catalogIds
     * index-aligned so position i in all three describes catalog i. Any exception is caught and
     * printed, so a failure part-way leaves only the pages built so far.
     */
    public static void populateTabs(final PatternListFragment fragment) {

        try {
            fragment.pagerAdapter.clearPages();
            fragment.freeCatalogIds.clear();
            // Copies the purchased ids, or uses an empty list once releaseReferences has nulled
            // the store.
            ArrayList<Integer> catalogList = fragment.favoriteStore != null ? new ArrayList<>(fragment.favoriteStore.getPurchasedCatalogIds()) : new ArrayList<>();
            fragment.freeCatalogIds.addAll(catalogList);

            for (int i = 0; i < fragment.catalogs.size(); ++i) {
                PatternListFragment2 patternListFragment = new PatternListFragment2();
                patternListFragment.presenter = null;
                int catalogId = fragment.catalogs.get(i).getCatalogId();
                fragment.catalogs.get(i).getName();
                int isFree = fragment.catalogs.get(i).getIsFree();
                Boolean isCatalogFree = isFree == 1;

                Bundle bundle = new Bundle();
                bundle.putInt("catalog_id", catalogId);
                bundle.putInt("orientation", fragment.orientation);
                // Because && binds tighter than ||, the last clause is one group. Example: isFree
                // 0, ad-free not purchased, purchased ids [5, 9] and catalogId 9 gives true;
                // catalogId 7 gives false.
                boolean isAdsRemoved = isCatalogFree
                    || PrefsManager.getInstance().isPurchasedAdFree()
                    || fragment.freeCatalogIds != null && fragment.freeCatalogIds.size() > 0 && fragment.freeCatalogIds.contains(catalogId);
                bundle.putBoolean("is_free", isAdsRemoved);
                patternListFragment.setArguments(bundle);

                String catalogName = fragment.catalogs.get(i).getName();
                int categoryId = fragment.catalogs.get(i).getCatalogId();
                fragment.pagerAdapter.fragments.add(patternListFragment);
                fragment.pagerAdapter.titles.add(catalogName);
                fragment.pagerAdapter.catalogIds.add(categoryId);
            }

            // Set after the lists are filled, so the adapter reports the full page count when the
            // pager reads it.
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
            // Removing old listeners first stops repeated populateTabs calls from stacking
            // duplicate page listeners.
            fragment.viewPager.clearOnPageChangeListeners();
            fragment.viewPager.addOnPageChangeListener(new PatternPageChangeListener(fragment));

            if (fragment.tabLayout != null) {
                // Same reason for tab listeners; setupWithViewPager then creates one tab per page
                // from getPageTitle.
                fragment.tabLayout.clearOnTabSelectedListeners();
                fragment.tabLayout.setupWithViewPager(fragment.viewPager);
                fragment.tabLayout.addOnTabSelectedListener(new PatternTabSelectedListener(fragment));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Called from both onDestroy and onDetach; clearing catalogs means a later onViewCreated loads
     * again with the progress indicator.
     */
    public final void releaseReferences() {
        if (activity != null) {
            activity = null;
        }

        if (dataManager != null) {
            dataManager = null;
        }

        if (favoriteStore != null) {
            favoriteStore = null;
        }

        if (catalogs != null) {
            catalogs.clear();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Ad-free purchasers get no banner and no rewarded ad, and this fragment is registered as
        // rewarded listener only in the ad path.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdView != null) {
                AdManager2.AdPosition pos_top = AdManager2.AdPosition.TOP;
                AdManager2.getInstance().loadBannerAd(bannerAdView, activity, true, pos_top, null);
            }

            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().loadRewardedAd(AdManager3.AdPlacement.INSIDE_EDITOR);
            }

            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().setRewardedAdListener(this);
            }
        }

        cancelButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        try {
            // repeat(YoYo.INFINITE) pulses forever. A failure to animate must not stop the click listener
            // below from being set.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700L).repeat(YoYo.INFINITE).playOn(moreAppButton);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        moreAppButton.setOnClickListener(this);
        // When catalogs survived a view rebuild, the reload runs without the progress indicator;
        // an empty list shows it.
        if (catalogs.size() > 0) {
            loadCatalogs(false);
        } else {
            loadCatalogs(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pattern_fragment_main_new, container, false);
        viewPager = (MyViewPager) view.findViewById(R.id.viewpager);
        this.progressIndicator = (TextView) view.findViewById(R.id.txtProgressIndicator);
        this.cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        this.moreAppButton = (ImageView) view.findViewById(R.id.btnMoreApp);
        this.errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        this.emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        this.errorProgressBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);
        TextView errorLbl = (TextView) view.findViewById(R.id.labelError);
        errorLbl.setText(getString(R.string.err_error_list));
        this.bannerAdView = (FrameLayout) view.findViewById(R.id.bannerAdView);
        // Keeps up to three pages on each side of the current one alive, so nearby catalogs are
        // not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
        // onDestroyView nulls the adapter while onAttach is not run again for a new view, so it is
        // recreated here.
        if (pagerAdapter == null) {
            pagerAdapter = new PatternPagerAdapter(getChildFragmentManager());
        }

        return view;
    }

    /**
     * Shows the error view only when catalogs is null or empty; in both branches the empty view
     * and the error progress bar end up hidden.
     */
    public static void updateErrorView(PatternListFragment fragment) {
        if (fragment.catalogs != null && fragment.catalogs.size() != 0) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        } else {
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty view only when catalogs is null or empty and hides the error view in both
     * branches, so it is the last word when called after updateErrorView.
     */
    public static void updateEmptyView(PatternListFragment fragment) {
        if (fragment.catalogs != null && fragment.catalogs.size() != 0) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.GONE);
        } else {
            fragment.errorProgressBar.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ad calls and view changes are wrapped so a failure here cannot break the pause; ad-free
        // purchasers also lose the banner and more-apps button.
        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().pauseAds();
            }

            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                if (this.bannerAdView != null) {
                    this.bannerAdView.setVisibility(View.GONE);
                }

                if (this.moreAppButton != null) {
                    this.moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resumeAds();
        }

        // Repeats the hiding on resume, which covers a purchase completed while the fragment was
        // paused.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            if (this.bannerAdView != null) {
                this.bannerAdView.setVisibility(View.GONE);
            }

            if (this.moreAppButton != null) {
                this.moreAppButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemClick(View view, int layout) {

    }

    @Override
    public void onItemClick(int position, Object object) {
        // The object must be a Category; any other type throws ClassCastException. A null item
        // does nothing.
        Category item = (Category) object;
        if (item != null) {
            PatternListFragment2 patternListFragment2 = new PatternListFragment2();
            patternListFragment2.presenter = null;
            Bundle bundle = new Bundle();
            bundle.putInt("catlog_id", item.getCatalogId());
            bundle.putInt("orientation", orientation);
            patternListFragment2.setArguments(bundle);
            // The detail page replaces the contents of layoutTextFragment and is put on the back
            // stack, so Back returns to this list.
            if (AppUtils.isContextAlive((Activity) this.getLifecycleActivity())) {
                FragmentManager fragmentManager = this.getLifecycleActivity().getSupportFragmentManager();
                FragmentTransaction fragmentUtils = fragmentManager.beginTransaction();
                fragmentUtils.addToBackStack(PatternListFragment2.class.getName());
                fragmentUtils.replace(R.id.layoutTextFragment, patternListFragment2, PatternListFragment2.class.getName());
                fragmentUtils.commit();
            }
        }

    }

    @Override
    public void onItemClick(int position, String what) {

    }

    @Override
    public void onItemChecked(int position, Boolean bool) {

    }

    @Override
    public void onClick(View v) {
        // Cancel finishes the host activity; tapping the error view shows its progress bar and
        // reloads with the indicator; more-apps opens only while the activity is alive.
        int id = v.getId();
        switch (id) {
            case R.id.btnCancel:
                activity.finish();
                break;
            case R.id.errorView:
                errorProgressBar.setVisibility(View.VISIBLE);
                loadCatalogs(true);
                break;
            case R.id.btnMoreApp:
                if (AppUtils.isContextAlive((Activity) this.activity)) {
                    AdManager.getInstance().openMoreApps(this.activity);
                }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on activity set in onAttach, which the fragment lifecycle calls before onCreate.
        dataManager = new ImageLoader(activity.getApplicationContext());
        favoriteStore = new DownloadStore(activity);
        Bundle args = this.getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without "orientation"
            // set it to 0 rather than leaving 1.
            this.orientation = args.getInt("orientation");
        }

    }

    @Override
    public void onDestroyView() {
        // The animation is stopped before the views are released, because it repeats indefinitely
        // on moreAppButton.
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        super.onDestroyView();
        // Detaching the adapter and clearing every view field lets callbacks that arrive after the
        // view is gone find nulls; most of them check for these.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (emptyView != null) {
            emptyView.removeAllViews();
            emptyView = null;
        }

        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }

        if (errorProgressBar != null) {
            errorProgressBar = null;
        }

        if (progressIndicator != null) {
            progressIndicator = null;
        }

        if (retryProgressBar != null) {
            retryProgressBar = null;
        }

        // The retry dialog is dismissed here so it does not outlive the view that shows it.
        androidx.appcompat.app.AlertDialog retryEmbroideryAdDlg = retryDialog;
        if (retryEmbroideryAdDlg != null) {
            retryEmbroideryAdDlg.dismiss();
            retryDialog = null;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseReferences();
    }

    /**
     * Asks the page that the adapter last made primary to return its selected pattern; called
     * after an interstitial closes or when no ad was ready.
     */
    public final void refreshCurrentFragment() {
        this.viewPager.getCurrentItem();
        if (pagerAdapter != null) {
            Fragment fragment = this.pagerAdapter.currentFragment;
            if (fragment != null && fragment instanceof PatternListFragment2) {
                ((PatternListFragment2) fragment).returnSelectedPattern();
            }
        }

    }

    @Override
    public void onAdClosed() {
        refreshCurrentFragment();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    /**
     * Hides the retry spinner and shows the message as a long toast only when the activity is
     * alive and the message is non-empty.
     */
    @Override
    public void onAdFailedToShow(AdError adError, String message) {
        adError.toString();

        if (retryProgressBar != null) {
            retryProgressBar.setVisibility(View.GONE);
        }

        if (AppUtils.isContextAlive(this.baseActivity) && message != null && message.length() > 0) {
            Toast.makeText(baseActivity, message, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void notLoadedYetGoAhead() {
        refreshCurrentFragment();
    }

    /**
     * Hides the retry spinner and shows the rewarded ad again, with this fragment receiving its
     * callbacks.
     */
    @Override
    public void showRetryRewardedAd() {
        if (retryProgressBar != null) {
            retryProgressBar.setVisibility(View.GONE);
        }

        if (AppUtils.isContextAlive(this.baseActivity)) {
            AdManager2.getInstance().showRewardedAd(this, baseActivity);
        }

    }

    @Override
    public void showRetryRewardedAdProgress() {
        if (retryProgressBar != null) {
            retryProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like onAdFailedToShow, but the load failure message is shown as a short toast.
     */
    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String message) {
        if (retryProgressBar != null) {
            retryProgressBar.setVisibility(View.GONE);
        }

        if (AppUtils.isContextAlive(this.baseActivity) && message != null && message.length() > 0) {
            Toast.makeText(baseActivity, message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reuses one dialog: created and shown on first use, given the message if already showing, or
     * given it and shown again if hidden. It cannot be cancelled by the user, so
     * hideProgressDialog must close it.
     */
    @Override
    public void showProgressDialog() {
        String message = getString(R.string.loading_ad);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog((Context) this.activity, R.style.RoundedProgressDialog);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        } else if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

    }

    /**
     * Also hides the inline progress indicator; the dialog is dismissed only if it exists and is
     * showing.
     */
    @Override
    public void hideProgressDialog() {
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError adError) {
    }

    /**
     * Only records that a reward was earned; the unlock waits for onRewardedAdClosed, so it
     * happens after the ad has left the screen.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewardItem.getType();
        rewardItem.getAmount();
        this.rewardEarned = true;
    }

    /**
     * Works only when a reward was earned and the current page is a PatternListFragment2. It adds
     * that page's patternId to the free ids, marks the matching image free, refreshes the list and
     * returns the pattern, then hides the retry spinner and dialog.
     */
    @Override
    public void onRewardedAdClosed() {
        if (this.rewardEarned) {
            this.rewardEarned = false;
            if (this.pagerAdapter != null) {
                Fragment fragment = this.pagerAdapter.currentFragment;
                if (fragment != null && fragment instanceof PatternListFragment2) {
                    PatternListFragment2 patternListFragment2 = (PatternListFragment2) fragment;
                    PrefsManager.getInstance().addStickerFreeId(patternListFragment2.patternId);
                    if (patternListFragment2.adapter != null) {
                        for (PatternImage patternImage : patternListFragment2.imageList) {
                            // Example: patternId 42 with image ids [40, 42, 42] marks only the
                            // first 42 free, because the loop breaks at the first match.
                            if (Integer.valueOf(patternListFragment2.patternId).equals(patternImage.getImgId())) {
                                patternImage.setIsFree(1);
                                break;
                            }
                        }

                        RecyclerView.Adapter adapter = patternListFragment2.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        patternListFragment2.returnSelectedPattern();
                    }

                    if (this.retryProgressBar != null) {
                        this.retryProgressBar.setVisibility(View.GONE);
                    }

                    if (this.retryDialog != null) {
                        this.retryDialog.dismiss();
                    }
                }
            }
        }

    }

    /**
     * The argument only decides whether the progress indicator is shown while loading. Without a
     * stored token the request is not sent: requestSession(1) fetches a token and calls back
     * loadCatalogs(false), so that path shows no indicator.
     */
    public final void loadCatalogs(final Boolean bool) {
        String endpoint = ApiConfig.catalogBySubCategoryAltMethod;
        CatalogRequest param = new CatalogRequest();
        param.setSubCategoryId(subCategoryId);
        String sessionToken = PrefsManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            requestSession(1);
            return;
        }

        String requestJson = (new Gson()).toJson(param, CatalogRequest.class);
        if (bool) {
            TextView indicator = progressIndicator;
            if (indicator != null) {
                indicator.setVisibility(View.VISIBLE);
            }
        }

        HashMap<String, String> header = new HashMap();
        // Each request carries the stored session token as a bearer Authorization header.
        header.put("Authorization", "Bearer " + sessionToken);

        GsonRequest gSonRequest = new GsonRequest(Request.Method.POST, endpoint, requestJson, CategoryResponse2.class, header, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                CategoryResponse2 categoryResponse = (CategoryResponse2) response;
                TextView indicator = progressIndicator;
                // The indicator is hidden before the alive check, so it clears even when the
                // result is ignored.
                if (indicator != null) {
                    indicator.setVisibility(View.GONE);
                }

                // Results arriving after the fragment was removed or the activity died are dropped
                // without touching views.
                if (AppUtils.isContextAlive((Activity) activity) && isAdded()) {
                    ArrayList<Category> catalogList = new ArrayList();
                    if (categoryResponse.getResponse() != null && categoryResponse.getResponse().getCategoryList() != null && categoryResponse.getResponse().getCategoryList().size() != 0) {
                        categoryResponse.getResponse().getCategoryList().size();
                        catalogList.clear();
                        for (Category catalog : categoryResponse.getResponse().getCategoryList()) {
                            // Featured catalogs are left out; only entries whose featured flag is
                            // 0 reach the tabs.
                            if (catalog.getIsFeatured().intValue() == 0) {
                                catalogList.add(catalog);
                            }
                        }
                    }

                    if (catalogList.size() > 0) {
                        // Append only catalogs not already shown (offline entries are not counted)
                        ArrayList<Category> existingCatalogs = new ArrayList();
                        ArrayList<Category> addedCatalogs = new ArrayList();
                        existingCatalogs.addAll(catalogs);
                        catalogs.size();
                        for (Category catalog : catalogList) {
                            int catalogId = catalog.getCatalogId();
                            boolean isFound = false;
                            for (Category existingCatalog : existingCatalogs) {
                                // Example: shown [3 offline, 4], incoming [3, 4, 5]; 3 is not
                                // matched because its shown entry is offline, so 3 and 5 are added
                                // and 4 is skipped.
                                if (existingCatalog != null && !Integer.valueOf(1).equals(existingCatalog.getIs_offline()) && existingCatalog.getCatalogId().intValue() == catalogId) {
                                    isFound = true;
                                }
                            }

                            Helpers.newBuilder("Catalog_id: ").append(catalog.getCatalogId()).toString();
                            if (!isFound) {
                                catalogs.add(catalog);
                                addedCatalogs.add(catalog);
                            }
                        }

                        // Tabs are rebuilt when the merge actually added something or the pager
                        // has no adapter yet; otherwise a repeated identical response leaves the
                        // pager untouched.
                        if (addedCatalogs.size() > 0 || viewPager != null && viewPager.getAdapter() == null) {
                            populateTabs(PatternListFragment.this);
                        }

                        updateErrorView(PatternListFragment.this);
                        updateEmptyView(PatternListFragment.this);
                    } else {
                        // No usable catalogs came back: the empty view appears if nothing is shown
                        // yet, otherwise the existing catalogs are rebuilt into tabs.
                        if (catalogs.size() == 0) {
                            updateEmptyView(PatternListFragment.this);
                        } else {
                            populateTabs(PatternListFragment.this);
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                if (AppUtils.isContextAlive((Activity) activity) && isAdded()) {
                    // A 400 fetches a new session, whose success reloads catalogs. A 401 stores
                    // the error cause as the session token and retries with the same indicator
                    // choice, and leaves the error view alone. Other statuses and non-API errors
                    // show the error view.
                    if (error instanceof ApiError) {
                        ApiError apiError = (ApiError) error;
                        int statusCode = Helpers.appendCode(apiError, Helpers.newBuilder("Status Code: "));
                        boolean getFromServer = true;
                        if (statusCode == 400) {
                            requestSession(1);
                        } else if (statusCode == 401) {
                            String errCause = apiError.getErrCause();
                            if (errCause != null && !errCause.isEmpty()) {
                                PrefsManager prefsManager = PrefsManager.getInstance();
                                prefsManager.editor.putString("session_token", errCause);
                                prefsManager.editor.commit();
                                loadCatalogs(bool);
                            }

                            getFromServer = false;
                        }

                        if (getFromServer) {
                            apiError.getMessage();

                            updateErrorView(PatternListFragment.this);
                        }
                    } else {
                        ErrorUtils.getErrorMessage(error, (Context) activity);

                        updateErrorView(PatternListFragment.this);
                    }
                }

                // Runs whether or not the fragment is still alive, so the indicator never stays
                // visible after a failure.
                TextView indicator = progressIndicator;
                if (indicator != null) {
                    indicator.setVisibility(View.GONE);
                }

            }
        });

        // Nothing is queued once the fragment is detached or the activity is gone, matching the
        // checks in the callbacks.
        if (AppUtils.isContextAlive((Activity) activity) && isAdded()) {
            String Url = endpoint;
            String reqJson = requestJson;
            gSonRequest.params.put("api_name", Url);
            gSonRequest.params.put("request_json", reqJson);
            // Caching stays on, but the existing entry is only soft-expired, so Volley can deliver
            // the cached copy and then the network copy; the merge above ignores already-shown
            // catalogs when that happens.
            gSonRequest.setShouldCache(true);
            VolleyQueue.getInstance(this.activity.getApplicationContext()).getRequestQueue().getCache().invalidate(gSonRequest.getCacheKey(), false);
            // One retry with the same timeout, since the backoff multiplier is 1.0.
            gSonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1.0F));
            VolleyQueue.getInstance(this.activity.getApplicationContext()).getRequestQueue().add(gSonRequest);
        }

    }

    /**
     * Posts an empty JSON body to the guest login endpoint with no headers. On success with a
     * non-empty token it stores the token, and only attempt 1 reloads catalogs (without the
     * indicator). On failure it shows the error view.
     */
    public final void requestSession(final int attempt) {
        String url = ApiConfig.guestLoginSecondaryMethod;
        Request v2Request = new GsonRequest(Request.Method.POST, url, "{}", SessionResponse2.class, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                SessionResponse2 sessionResponse = (SessionResponse2) response;
                if (AppUtils.isContextAlive((Activity) activity) && isAdded()) {
                    String tempSession = sessionResponse.getResponse().getSessionToken();
                    if (tempSession != null && tempSession.length() > 0) {
                        Helpers.setSessionToken(sessionResponse, PrefsManager.getInstance());

                        if (attempt == 1) {
                            loadCatalogs(false);
                        }
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                if (AppUtils.isContextAlive((Activity) activity) && isAdded()) {
                    ErrorUtils.getErrorMessage(error, (Context) activity);
                    updateErrorView(PatternListFragment.this);
                }

            }
        });
        if (AppUtils.isContextAlive((Activity) activity) && isAdded()) {
            // Not cached, so every call asks the server for a fresh token.
            v2Request.setShouldCache(false);
            v2Request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1.0F));
            VolleyQueue.getInstance(this.activity.getApplicationContext()).getRequestQueue().add(v2Request);
        }

    }

    /**
     * Serves pages built ahead of time by populateTabs rather than creating them in getItem;
     * fragments, titles and catalogIds must stay the same length and order.
     */
    public class PatternPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList();
        public final ArrayList<String> titles = new ArrayList();
        public Fragment currentFragment;
        public final ArrayList<Integer> catalogIds = new ArrayList();


        public PatternPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return (CharSequence) this.titles.get(pos);
        }

        /**
         * Records the page the pager currently treats as primary; refreshCurrentFragment and
         * onRewardedAdClosed act on this fragment.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int pos) {
            return (Fragment) this.fragments.get(pos);
        }

        /**
         * Empties tabs, pager views and all three lists, then detaches the adapter so populateTabs
         * can attach it again with the new page count.
         */
        public void clearPages() {
            tabLayout.removeAllTabs();

            viewPager.removeAllViews();
            this.fragments.clear();
            this.titles.clear();
            this.catalogIds.clear();
            viewPager.setAdapter(null);
        }
    }
}

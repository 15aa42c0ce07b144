/*
 * Home screen that hosts a five-page tab pager of fragments under a collapsing app bar, with an
 * auto-advancing promo pager, ad setup, in-app update checks and Play Billing purchase
 * reconciliation. onCreate reads product IDs and the purchase type from resources, then builds the
 * views, pager and tabs, and configures the shared InAppUpdateManager. The first onResume starts
 * the SKU query and the last-edit check. BillingManager then calls back into onSkuDetailsResponse,
 * then queryPurchases, then onQueryPurchasesResponse, which grants or clears the ad-free flag
 * across several singletons. Ad callbacks route back through pagerAdapter.currentFragment to the
 * visible fragment's gotoEditScreen.
 */
package com.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.rd.PageIndicatorView;
import com.socialmediavideoadsmaker.R;
import com.ui.fragment.DailySuggestionResultFragment;
import com.ui.view.MyCardViewNew;
import com.ui.view.MyViewPager;
import com.ui.view.NonSwipeableViewPager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityCleaner;
import unnamed.AccountDatabaseUtils;
import unnamed.AdLauncher;
import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.AdManager3;
import unnamed.AppConfig;
import unnamed.AppConfig2;
import unnamed.AppUtils;
import unnamed.AudioVideoToolsFragment;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.CardRepository;
import unnamed.CategoryListFragment;
import unnamed.ConfirmDialogFragment;
import unnamed.DesignData;
import unnamed.DialogButtonListener;
import unnamed.ErrorInfo;
import unnamed.FeatureFlags;
import unnamed.FeedbackSubmitListener;
import unnamed.FlexibleUpdateListener;
import unnamed.FontManager;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.ImmediateUpdateListener;
import unnamed.InAppUpdateManager;
import unnamed.PrefsManager;
import unnamed.ProgressBarOwner;
import unnamed.ProjectListFragment;
import unnamed.RateUsDialog;
import unnamed.ReEditInfoListener;
import unnamed.RemoteConfigHolder;
import unnamed.RewardedAdManager;
import unnamed.SampleListFragment;
import unnamed.ScheduleFragment;
import unnamed.AutoScrollTask;
import unnamed.Helpers;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import com.rd.animation.type.AnimationType;

/**
 * Registered as the listener of the rewarded-ad manager, AdManager3, the shared InAppUpdateManager
 * and BillingManager, so most callbacks below arrive from those objects rather than from the UI.
 */
public class NEWBusinessCardMainActivity extends BaseActivity
        implements View.OnClickListener, RewardedAdManager.RewardedAdListener,
        AdManager3.AdListener, InAppUpdateManager.UpdateListener,
        BillingManager.BillingSetupListener {

    public static final String TAG = NEWBusinessCardMainActivity.class.getName();

    public TabLayout tabLayout;
    private YoYo.YoYoString pulseAnimation;
    /**
     * Indexed by tab position, in the same order as tabTitles and as the fragments added in
     * setupViewPager. styleTabs reads tabIcons[i] for every tab, so the pager must not have more
     * pages than this array has entries.
     */
    public int[] tabIcons = {
            R.drawable.ic_template,
            R.drawable.ic_category,
            R.drawable.ic_schedule,
            R.drawable.ic_tools,
            R.drawable.ic_project
    };
    /**
     * Parallel to tabIcons. styleTabs sets these strings as the text of the custom tab views,
     * while the adapter's own titles list supplies getPageTitle.
     */
    public String[] tabTitles = {"Template", "Category", "Schedule", "Tools", "Projects"};

    public Toolbar toolbar;
    public NonSwipeableViewPager viewPager;
    public FrameLayout bannerAdView;
    public MyViewPager advertisePager;
    public PageIndicatorView advertiseIndicator;
    public ImageView btnMoreApp;
    public ImageView btnSetting;
    public RelativeLayout layBtns;
    public MyCardViewNew layAdvertisePager;
    public ProgressDialog progressDialog;
    public TextView appTitle;
    public AppBarLayout appBar;

    public ImageLoader2 adHelper;
    public CardRepository cardRepository;

    /**
     * Last collapsed state seen by the offset listener, so the listener reacts only when the bar
     * crosses between collapsed and expanded, not on every scroll offset. onResume and the offset
     * listener use it to decide whether the auto-scroll task should be scheduled.
     */
    public boolean isAppBarCollapsed = false;
    public MainPagerAdapter pagerAdapter;
    /**
     * The toolbar background captured in onCreate. The cast there requires the layout to give the
     * toolbar a TransitionDrawable background; the collapse and expand handlers play it forward
     * and backward over 500 ms.
     */
    public TransitionDrawable toolbarTransition;

    /**
     * Set only by onRewarded and consumed and reset by onRewardedAdClosed. Closing a rewarded ad
     * without earning the reward therefore unlocks nothing.
     */
    public boolean rewardEarned = false;
    /**
     * Newest re-edit record loaded by checkLastEditedDesign. It is null when the re-edit table is
     * empty, and the last-edit dialog's button handler reads it later.
     */
    public DesignData designData = null;

    public int counter = 0;
    public Gson gson;
    /**
     * Created with the activity, on the thread that constructs it. It posts and removes
     * hideAdRunnable for the promo pager.
     */
    public final Handler handler = new Handler();
    /**
     * AutoScrollTask created in setupAdvertisePager. It is rescheduled 5000 ms after the bar
     * expands or the activity resumes, and removed when the bar collapses or the activity pauses.
     */
    public Runnable hideAdRunnable;
    /**
     * Acts as a 0/1 guard so that setupAdvertisePager posts the first delayed run of
     * hideAdRunnable only once.
     */
    public int delayedRunPosted = 0;

    /**
     * True during the 2000 ms window after the exit toast; a second back press inside that window
     * ends the process.
     */
    public boolean exitPending = false;

    /**
     * Parsed from a string resource. When the purchase type is the "both" value, 1 to 3 select
     * subscriptions and 4 selects the one-time product; any other value leaves activePurchaseType
     * empty.
     */
    public static int defaultPurchaseSelection = 0;
    public String appName = "";
    public String unableToConnectMsg = "";
    public String removeAdsProductId = "";
    public String monthlyProductId = "";
    public String sixMonthProductId = "";
    public String twelveMonthProductId = "";
    /**
     * Derived once in onCreate. It is read only in the already-owned case of
     * onQueryPurchasesFailed to choose which premium method runs.
     */
    public String activePurchaseType = "";
    public String inAppType = "";
    public String subsType = "";
    public String bothType = "";
    public String purchaseType = "";

    /**
     * Holds an AccountDatabaseUtils. In this class it is used only for the exists() check on the
     * re-edit table when the user declines the last-edit dialog.
     */
    public AccountDatabaseUtils billingManager;

    /**
     * Read from the launching intent's "notification_id" extra. When true, setupViewPager passes
     * the flag to ProjectListFragment and opens the Projects page.
     */
    public boolean fromNotification = false;
    /**
     * Makes checkLastEditedDesign run on the first onResume only, so the continue-editing prompt
     * is not repeated each time the user returns.
     */
    public boolean firstResume = true;
    /**
     * Set at the top of queryBillingSkus, so the SKU query and the billing connection start once
     * per activity instance even though onResume runs many times.
     */
    public boolean billingQueried = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Product IDs and type strings are loaded first because queryBillingSkus, getPurchaseSku
        // and every billing callback compare against these fields.
        super.onCreate(savedInstanceState);
        removeAdsProductId = getString(R.string.PURCHASE_ID_AD_FREE);
        monthlyProductId = getString(R.string.MONTHLY_PURCHASE_ID);
        sixMonthProductId = getString(R.string.SIX_MONTHLY_PURCHASE_ID);
        twelveMonthProductId = getString(R.string.TWELVE_MONTHLY_PURCHASE_ID);
        inAppType = getString(R.string.INAPP);
        subsType = getString(R.string.SUBS);
        bothType = getString(R.string.BOTH);
        purchaseType = getString(R.string.APPLICATION_PURCHASE_TYPE);
        // The resource must hold a decimal integer. This line runs before the try block, so a
        // non-numeric value ends onCreate with a NumberFormatException.
        defaultPurchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));

        // Example: if the purchase type equals bothType and the selection is 2, activePurchaseType
        // becomes subsType. With a selection of 0 it stays empty, so the already-owned handler
        // later takes its subscription branch.
        if (purchaseType.equals(inAppType)) {
            activePurchaseType = inAppType;
        } else if (purchaseType.equals(subsType)) {
            activePurchaseType = subsType;
        } else if (purchaseType.equals(bothType)) {
            switch (defaultPurchaseSelection) {
                case 1:
                case 2:
                case 3:
                    activePurchaseType = subsType;
                    break;
                case 4:
                    activePurchaseType = inAppType;
                    break;
                default:
                    break;
            }
        }
        cardRepository = new CardRepository(this);
        billingManager = new AccountDatabaseUtils(this);

        // Must be read before setupViewPager, which uses fromNotification to build the Projects
        // fragment and choose the starting page.
        Intent intent1 = getIntent();
        if (intent1 != null) {
            fromNotification = intent1.getBooleanExtra("notification_id", false);
        }
        // Any Throwable thrown during view setup is printed here, and every step after it in this
        // block is skipped, including the update-manager configuration and the appName and
        // unableToConnectMsg strings.
        try {
            adHelper = new ImageLoader(this);

            getContentResolver();
            // Creates the shared Gson instance eagerly; later callers go through getGson, which
            // builds it again if onDestroy has cleared it.
            getGson();

            setContentView(R.layout.activity_main_new);
            CollapsingToolbarLayout toolbarLayout = findViewById(R.id.collapsingToolbarLayout);
            appBar = findViewById(R.id.appBarLayout);
            advertisePager = findViewById(R.id.pagerAdvertise);
            advertiseIndicator = findViewById(R.id.advertiseIndicator);
            btnMoreApp = findViewById(R.id.btnMoreApp);
            btnSetting = findViewById(R.id.btnSetting);
            layBtns = findViewById(R.id.layBtns);
            layAdvertisePager = findViewById(R.id.layAdvertisePager);
            // The first argument equals 1024 divided by 500, so all three values describe the same
            // width-to-height ratio for the promo card.
            layAdvertisePager.setAspectRatio(2.048f, 1024f, 500f);
            appTitle = findViewById(R.id.txtAppTitle);
            bannerAdView = findViewById(R.id.bannerAdView);
            toolbar = findViewById(R.id.toolbar);
            viewPager = findViewById(R.id.viewpager);
            tabLayout = findViewById(R.id.tabs);
            // Binding before the adapter exists is fine, because TabLayout fills its tabs when the
            // adapter is attached in setupViewPager. For the same reason styleTabs must run after
            // setupViewPager.
            tabLayout.setupWithViewPager(viewPager);

            AdManager2.getInstance().initialize(this, new AdManager2.InitListener() {
            });

            toolbarTransition = (TransitionDrawable) toolbar.getBackground();

            // The bar counts as collapsed only when the absolute offset equals the total scroll
            // range. Example: with a range of 300, an offset of -300 collapses it and -299 counts
            // as expanded. The flag checks turn repeated offsets into a single transition.
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                        // collapsed
                        if (!isAppBarCollapsed) {
                            try {

                                if (layBtns != null) {
                                    layBtns.setVisibility(View.VISIBLE);
                                }

                                // Ad-free users get a fixed gradient background instead of the
                                // animated transition.
                                if (PrefsManager.getInstance().isPurchasedAdFree()) {

                                    if (toolbar != null) {
                                        toolbar.setBackground(ContextCompat.getDrawable(NEWBusinessCardMainActivity.this, R.drawable.app_gradient_square));
                                    }

                                } else {
                                    if (toolbarTransition != null) {
                                        toolbarTransition.startTransition(500);
                                    }
                                }

                                if (appTitle != null)
                                    appTitle.setVisibility(View.VISIBLE);

                                // Stops promo auto-scrolling while the pager is scrolled out of
                                // view.
                                if (handler != null && hideAdRunnable != null) {
                                    handler.removeCallbacks(hideAdRunnable);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }

                            // Assigned outside the try, so the state still flips if a view update
                            // throws; otherwise the next offset would retry the collapse branch.
                            isAppBarCollapsed = true;
                        }
                    } else {
                        // not collapsed
                        if (isAppBarCollapsed) {

                            // Reverses the transition played on collapse, so the toolbar's
                            // background animates back to its expanded state.
                            if (toolbarTransition != null) {
                                toolbarTransition.reverseTransition(500);
                            }

                            if (appTitle != null) {
                                appTitle.setVisibility(View.GONE);
                            }

                            // Removing before posting keeps at most one pending run, so the promo
                            // resumes auto-scrolling 5000 ms after the bar expands.
                            if (handler != null && hideAdRunnable != null) {
                                handler.removeCallbacks(hideAdRunnable);
                                handler.postDelayed(hideAdRunnable, 5000);
                            }

                            isAppBarCollapsed = false;
                        }
                    }
                }
            });

            // Ad placement and ad loading are set up only for users without the ad-free purchase.
            if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                if (AdManager2.getInstance() != null) {
                    AdManager2.getInstance().setAdPlacement(AdManager3.AdPlacement.CARD_CLICK);
                }
                if (AdManager2.getInstance() != null) {
                    AdManager2.getInstance().initAds(NEWBusinessCardMainActivity.this);
                }
            }

            setupViewPager(viewPager);
            styleTabs();

            // Swaps the text colour and the top icon between the normal and selected drawables.
            // Positions 0 to 4 follow the fragment order in setupViewPager.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();


                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        // The custom view is the TextView inflated in styleTabs. findViewById also
                        // matches the view itself, so the custom_tab root must carry the tab id or
                        // this returns null.
                        TextView tabTextView = tabView.findViewById(R.id.tab);
                        tabTextView.setTextColor(getApplicationContext().getResources().getColor(R.color.Black));


                        switch (tab.getPosition()) {
                            case 0:
                                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_template_selected, 0, 0);
                                break;
                            case 1:
                                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_selected, 0, 0);
                                break;
                            case 2:
                                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_schedule_selected, 0, 0);
                                break;
                            case 3:
                                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tools_selected, 0, 0);
                                break;
                            case 4:
                                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_selected, 0, 0);
                                break;
                        }
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    int position = tab.getPosition();

                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        TextView tabTextView = tabView.findViewById(R.id.tab);
                        tabTextView.setTextColor(getApplicationContext().getResources().getColor(R.color.defaultTabTextColorMainTab));


                        switch (tab.getPosition()) {
                            case 0:
                                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_template, 0, 0);
                                break;
                            case 1:
                                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category, 0, 0);
                                break;
                            case 2:
                                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_schedule, 0, 0);
                                break;
                            case 3:
                                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tools, 0, 0);
                                break;
                            case 4:
                                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project, 0, 0);
                                break;
                        }
                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // Lets a page draw outside the pager's bounds, so neighbouring promo pages can show at
            // the edges.
            if (advertisePager != null) {
                advertisePager.setClipChildren(false);
            }

            // The promo pager is built only for non-ad-free users; ad-free users keep it in its
            // layout state until hideAds hides it on resume.
            if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                setupAdvertisePager();
            }

            btnMoreApp.setOnClickListener(this);
            btnSetting.setOnClickListener(this);
            // Infinite pulse on the more-apps button. onDestroy stops it so the animation no
            // longer runs on the released view.
            try {
                pulseAnimation = YoYo.with(Techniques.Pulse)
                        .duration(700)
                        .repeat(YoYo.INFINITE)
                        .playOn(btnMoreApp);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            InAppUpdateManager inAppUpdateManager = InAppUpdateManager.getInstance();

            // Remote-config values come back as doubles and are truncated to int; for example,
            // 35.0 becomes 35. Without a remote config, both thresholds fall back to the holder's
            // defaultVersionCode.
            inAppUpdateManager.currentVersionCode = 33;
            RemoteConfigHolder forceConfigHolder = RemoteConfigHolder.getInstance();
            FirebaseRemoteConfig forceConfig = forceConfigHolder.remoteConfig;
            inAppUpdateManager.forceUpdateVersionCode = forceConfig != null
                    ? (int) forceConfig.getDouble("update_force_version_code")
                    : forceConfigHolder.defaultVersionCode;
            RemoteConfigHolder recommendedConfigHolder = RemoteConfigHolder.getInstance();
            FirebaseRemoteConfig recommendedConfig = recommendedConfigHolder.remoteConfig;
            inAppUpdateManager.recommendedUpdateVersionCode = recommendedConfig != null
                    ? (int) recommendedConfig.getDouble("update_recommended_version_code")
                    : recommendedConfigHolder.defaultVersionCode;
            // In-app updates are enabled only when the remote string is exactly "1"; a null config
            // disables them.
            FirebaseRemoteConfig updateConfig = RemoteConfigHolder.getInstance().remoteConfig;
            inAppUpdateManager.isInAppUpdateEnabled = updateConfig != null
                    && updateConfig.getString("is_in_app_update_enable").equals("1");
            inAppUpdateManager.downloadedMessage = "Update downloaded successfully.";

            // The listener is assigned before checkForUpdate so that update callbacks can reach
            // this activity. onDestroy clears it only if it still points here.
            inAppUpdateManager.listener = NEWBusinessCardMainActivity.this;
            inAppUpdateManager.checkForUpdate(this, InAppUpdateManager.UPDATE_REQUEST_CODE);

            appName = getString(R.string.app_name);
            unableToConnectMsg = getString(R.string.err_no_unable_to_connect);

        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String shaSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    /**
     * Dialogs and animations are stopped before super.onDestroy. The singletons are detached
     * afterwards because they outlive this activity and would otherwise keep calling back into it.
     */
    @Override
    public void onDestroy() {
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        new ActivityCleaner(this).clean();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onDestroy();

        InAppUpdateManager inAppUpdateManager = InAppUpdateManager.getInstance();
        // The identity check avoids wiping a listener registered by a newer instance of this
        // activity.
        if (inAppUpdateManager.listener == this) {
            inAppUpdateManager.listener = null;
        }
        AppUpdateManager appUpdateManager = inAppUpdateManager.appUpdateManager;
        if (appUpdateManager != null) {
            // Unregisters the install-state listener from the update manager so install progress
            // stops calling into the shared manager after this screen is gone.
            InstallStateUpdatedListener installStateUpdatedListener = inAppUpdateManager.installStateUpdatedListener;
            if (installStateUpdatedListener != null) {
                appUpdateManager.unregisterListener(installStateUpdatedListener);
            }
        }
        AdManager2.getInstance().release();

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted when the home screen is destroyed.
        manager.cancelAll();

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroy();
        }

        // Callbacks are cleared before destroy so that no billing response arrives at this
        // activity while it tears down.
        BillingManager.getInstance().clearCallbacks();
        BillingManager.getInstance().destroy();
        if (btnMoreApp != null) {
            btnMoreApp.setOnClickListener(null);
            btnMoreApp = null;
        }
        if (btnSetting != null) {
            btnSetting.setOnClickListener(null);
            btnSetting = null;
        }
        // Detaching the adapters and nulling the views drops their references to this activity's
        // fragments and views.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (advertisePager != null) {
            advertisePager.removeAllViews();
            advertisePager.setAdapter(null);
            advertisePager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (adHelper != null) {
            adHelper = null;
        }
        if (gson != null) {
            gson = null;
        }

        if (cardRepository != null) {
            cardRepository = null;
        }

        if (billingManager != null) {
            billingManager = null;
        }


        if (designData != null) {
            designData = null;
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();

        ScheduleFragment scheduleFragment = (ScheduleFragment) fm.findFragmentByTag(ScheduleFragment.class.getName());
        if (scheduleFragment != null) {
            throw new NullPointerException();
        }

        // The suggestion fragment gets a chance to handle back, but the exit logic below still
        // runs afterwards.
        DailySuggestionResultFragment fragment = (DailySuggestionResultFragment) fm.findFragmentByTag(DailySuggestionResultFragment.class.getName());
        if (fragment != null) {
            fragment.onBackPress();
        }

        // Second press inside the window: the normal back handling runs, then System.exit(0) ends
        // the whole process.
        if (exitPending) {
            super.onBackPressed();
            System.exit(0);
            return;
        }

        // If the rate dialog decides to show, it replaces the exit toast for this press, and the
        // exit window is not armed.
        boolean isRateUsDialogOpen = false;
        try {
            if (AppUtils.isContextAlive(this)) {
                boolean blockBackButton = false;

                RateUsDialog.RateUsDialogBuilder builder = new RateUsDialog.RateUsDialogBuilder(this);
                builder.icon = ContextCompat.getDrawable(this, R.drawable.ob_rate_us_app_logo_with_shadow);
                builder.title = getString(R.string.app_name);
                // Both flags are false, so the dialog shows no close button and the back key is
                // not blocked.
                builder.showCloseButton = blockBackButton;
                builder.disableBackKey = blockBackButton;
                builder.marketLink = "http://play.google.com/store/apps/details?id=" + getPackageName();
                builder.feedbackListener = new FeedbackSubmitListener(this);

                RateUsDialog rateUsDialog = builder.create();
                if (rateUsDialog.shouldShowRateDialog()) {
                    rateUsDialog.showWithStyle(RateUsDialog.RateUsStyle.LOTTIE);
                    isRateUsDialogOpen = true;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        if (isRateUsDialogOpen)
            return;

        // Example: presses 1.5 s apart exit the app; presses 2.5 s apart show the toast twice,
        // because this runnable resets the flag after 2000 ms.
        exitPending = true;
        Toast.makeText(NEWBusinessCardMainActivity.this, "press back again to exit app !", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

    @Override
    public void onAdClosed() {
        // After an interstitial closes, the editor opens from whichever page is current; see
        // gotoEditScreen.
        gotoEditScreen();
    }

    @Override
    public void onAdFailedToShow(AdError adError, String mainText) {
        String sub_txt = adError.toString();
        // The toast appears only when the activity is alive and the manager supplied a non-empty
        // message.
        if (AppUtils.isContextAlive(this)) {
            if (mainText != null && mainText.length() > 0) {
                Toast.makeText(this, mainText, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /**
     * Reuses a single dialog instance. It is not cancelable, so the user cannot dismiss it while
     * the ad loads; only hideProgressDialog or onDestroy closes it.
     */
    @Override
    public void showProgressDialog() {
        String mainText = getString(R.string.loading_ad);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            progressDialog.setMessage(mainText);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.setMessage(mainText);
            } else if (!progressDialog.isShowing()) {
                progressDialog.setMessage(mainText);
                progressDialog.show();
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String message) {
        // The toast appears only when the activity is alive and the message is non-empty.
        if (AppUtils.isContextAlive(this) && message != null && message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
        reward.getType();
        reward.getAmount();
        // Only records the reward; the unlock waits for onRewardedAdClosed so that it runs after
        // the ad's UI is gone.
        rewardEarned = true;
    }

    @Override
    public void onRewardedAdClosed() {
        // Runs only when the visible page is the SampleListFragment and its stores and selection
        // are set. The selected sample is then updated or inserted, today's reward time is
        // recorded, downloadedIds is reloaded from the store and the editor opens.
        if (rewardEarned) {
            rewardEarned = false;
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.currentFragment;
                if (fragment != null && fragment instanceof SampleListFragment) {
                    SampleListFragment sampleListFragment = (SampleListFragment) fragment;
                    if (sampleListFragment.downloadStore != null
                            && sampleListFragment.categoryStore != null
                            && sampleListFragment.selectedSample != null
                            && sampleListFragment.selectedSample.getJsonId() != null
                            && sampleListFragment.downloadedIds != null) {
                        // The lookup checks the sample_id column against the sample's JSON id
                        // widened to long; an existing row is updated instead of inserted again.
                        if (sampleListFragment.categoryStore.exists(BusinessCardContentProvider.SAMPLE_CONTENT_URI, null, "sample_id", (long) sampleListFragment.selectedSample.getJsonId().intValue())) {
                            sampleListFragment.downloadStore.updateSample(sampleListFragment.selectedSample.getJsonId());
                        } else {
                            sampleListFragment.downloadStore.insertSample(sampleListFragment.selectedSample);
                        }

                        PrefsManager.getInstance().setRewardTime(AppUtils.getTodayDate());
                        // Clearing and then reloading makes downloadedIds mirror the store
                        // exactly, so the adapter refresh shows the unlocked sample.
                        sampleListFragment.downloadedIds.clear();
                        sampleListFragment.downloadedIds.addAll(sampleListFragment.downloadStore.getAllSampleIds());
                        if (sampleListFragment.sampleAdapter != null) {
                            sampleListFragment.sampleAdapter.notifyDataSetChanged();
                        }
                        sampleListFragment.gotoEditScreen();
                    }
                }
            }
        }
    }

    @Override
    public void showRetryRewardedAd() {
        if (AppUtils.isContextAlive(this)) {
            // Retries by asking AdManager2 to show the rewarded ad again, with this activity as
            // listener.
            AdManager2.getInstance().showRewardedAd(NEWBusinessCardMainActivity.this, this);
        }
    }

    @Override
    public void showRetryRewardedAdProgress() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError loadAdError) {
        String sub_txt = "";
        if (loadAdError != null && loadAdError.toString() != null && loadAdError.toString().length() > 0)
            sub_txt = loadAdError.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InAppUpdateManager inAppUpdateManager = InAppUpdateManager.getInstance();
        // A cancelled immediate update closes the app
        if (requestCode == InAppUpdateManager.UPDATE_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // Update type 1 is the one onResume pairs with ImmediateUpdateListener. The listener
            // is cast back to this class, so only an instance of this activity may be registered.
            if (inAppUpdateManager.updateType == 1) {
                InAppUpdateManager.UpdateListener listener = inAppUpdateManager.listener;
                if (listener != null) {
                    ((NEWBusinessCardMainActivity) listener).finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        InAppUpdateManager inAppUpdateManager = InAppUpdateManager.getInstance();
        // Re-checking on every resume lets an update continue after the user comes back. Type 1
        // also requires the update manager's stored activity to be alive; type 0 re-queries
        // through FlexibleUpdateListener.
        if (inAppUpdateManager.isInAppUpdateEnabled) {
            if (inAppUpdateManager.updateType == 1 && inAppUpdateManager.appUpdateManager != null
                    && InAppUpdateManager.isActivityAlive(inAppUpdateManager.activity)) {
                inAppUpdateManager.appUpdateManager.getAppUpdateInfo()
                        .addOnSuccessListener(new ImmediateUpdateListener(inAppUpdateManager));
            }
            if (inAppUpdateManager.updateType == 0) {
                AppUpdateManager appUpdateManager = inAppUpdateManager.appUpdateManager;
                if (appUpdateManager != null) {
                    appUpdateManager.getAppUpdateInfo()
                            .addOnSuccessListener(new FlexibleUpdateListener(inAppUpdateManager));
                }
            }
        }
        try {

            // Both first-time steps are guarded by flags, so later resumes skip the SKU query and
            // the last-edit prompt.
            if (!billingQueried) {
                queryBillingSkus();
            }

            if (firstResume) {
                firstResume = false;
                checkLastEditedDesign();
            }

            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().resume();
            }

            // Re-applies the ad-free state on every resume, because a purchase may have completed
            // while the activity was in the background.
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                hideAds();
            }

            // The auto-scroll task is rescheduled only while the promo pager is visible, meaning
            // the bar is expanded.
            if (!isAppBarCollapsed) {
                if (handler != null && hideAdRunnable != null) {
                    handler.removeCallbacks(hideAdRunnable);
                    handler.postDelayed(hideAdRunnable, 5000);
                }
            }

            // ProjectListFragment's onResume is called directly when it is the visible page, so
            // the project list can refresh after editing.
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.currentFragment;
                if (fragment != null) {
                    if (fragment instanceof ProjectListFragment) {
                        fragment.onResume();
                    }
                }
            }

        } catch (IllegalArgumentException iae) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), iae);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().pause();
            }
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                hideAds();
            }
            // Stops the promo auto-scroll while the activity is not in the foreground.
            if (handler != null && hideAdRunnable != null) {
                handler.removeCallbacks(hideAdRunnable);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Lazily creates the Gson used across the class. serializeSpecialFloatingPointValues lets NaN
     * and Infinity be written rather than rejected, which matters for float fields such as design
     * width and height.
     */
    public final Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.serializeSpecialFloatingPointValues();
            gson = gsonBuilder.create();
        }
        return gson;
    }

    /**
     * Works on a copy of the advertise list; an empty list hides the promo card instead. The
     * auto-scroll task is created only when none exists yet, and delayedRunPosted limits the first
     * 5000 ms post to once.
     */
    public final void setupAdvertisePager() {
        ArrayList items = new ArrayList<>(AdManager.getInstance().getAdvertiseList());
        if (items.size() > 0) {
            ProgressBarOwner adapter = new ProgressBarOwner(this, items, new ImageLoader(this));
            if (advertisePager != null) {
                advertisePager.setAdapter(adapter);
                int childCount = advertisePager.getChildCount();
            }
            try {
                if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                    if (handler == null || hideAdRunnable == null) {
                        hideAdRunnable = new AutoScrollTask(this);
                        if (delayedRunPosted == 0 && handler != null) {
                            handler.postDelayed(hideAdRunnable, 5 * 1000);
                            delayedRunPosted = 1;
                        }
                    }
                } else {
                    hideAds();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // The indicator is bound after the adapter is set, so it reads the page count from the
            // adapter.
            if (advertiseIndicator != null && advertisePager != null) {
                advertiseIndicator.setViewPager(advertisePager);
                advertiseIndicator.setAnimationType(AnimationType.SCALE);
            }
        } else {
            if (layAdvertisePager != null) {
                layAdvertisePager.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.btnMoreApp) {
            AdManager.getInstance().openMoreApps(this);
        } else if (id == R.id.btnSetting) {
            // Settings opens BaseFragmentActivity with EXTRA_FRAGMENT_SIGNUP set to 1.
            Intent intent = new Intent(this, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
            startActivity(intent);
        }
    }

    /**
     * Reads the newest re-edit row: the sort clause orders by updated_time descending and appends
     * LIMIT 1. The row's json_data is parsed into DesignData, and its id becomes the re-edit id.
     * designData ends up null when the table is empty.
     */
    public void checkLastEditedDesign() {
        if (cardRepository != null) {
            Uri contentUri = BusinessCardContentProvider.RE_EDIT_CONTENT_URI;
            ContentResolver contentResolver = cardRepository.contentResolver;
            DesignData data = null;
            if (contentResolver != null && contentUri != null) {
                Cursor cursor = contentResolver.query(contentUri, null, null, null, "updated_time DESC LIMIT 1");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // The rows must contain json_data and id columns; getColumnIndex returns
                        // -1 for a missing column and the following getString would then throw.
                        data = cardRepository.getGson().fromJson(cursor.getString(cursor.getColumnIndex("json_data")), DesignData.class);
                        data.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                    }
                    cursor.close();
                }
            }

            String message = "getJsonDataOfLastItem: " + data;

            designData = data;

        }

        // The prompt appears only when the stored design still has its show-last-edit flag set;
        // declining clears that flag.
        if (designData != null && designData.getShowLastEditDialog()) {
            ConfirmDialogFragment df = ConfirmDialogFragment.newInstance(
                    "Confirm",
                    "You haven't finished the last editing. Do you want to continue to edit?",
                    "YES",
                    "NOT NOW");
            df.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialogInterface, int i, Object o) {

                    switch (i) {
                        case DialogInterface.BUTTON_POSITIVE:
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }

                            // Offline designs reopen from their JSON with is_offline 1. Designs
                            // with a real re-edit id reopen from JSON with that id. Otherwise the
                            // editor fetches by JSON id with an empty JSON string and a re-edit id
                            // of -1. A null isFree opens nothing. Example: isOffline 0, re-edit id
                            // 7 and isFree 0 take the second branch.
                            if (designData != null) {
                                if (designData.getIsOffline() == 1 && designData.getIsFree() != null) {
                                    openEditActivity(1, 0, getGson().toJson(designData, DesignData.class), designData.getSampleImg(), designData.getWidth(), designData.getHeight(), designData.getReEdit_Id() != null ? designData.getReEdit_Id() : -1, designData.getIsFree());
                                } else if (designData.getReEdit_Id() != null && designData.getReEdit_Id() != -1 && designData.getIsFree() != null) {
                                    openEditActivity(0, 0, getGson().toJson(designData, DesignData.class), designData.getSampleImg(), designData.getWidth(), designData.getHeight(), designData.getReEdit_Id(), designData.getIsFree());
                                } else if (designData.getIsFree() != null) {
                                    openEditActivity(0, designData.getJsonId(), "", designData.getSampleImg(), designData.getWidth(), designData.getHeight(), -1, designData.getIsFree());
                                }
                            }

                            break;
                        case DialogInterface.BUTTON_NEGATIVE:

                            if (designData != null && billingManager != null && cardRepository != null) {
                                // getReEdit_Id must be non-null here, because it is unboxed. If
                                // the row still exists, its stored JSON is rewritten with the flag
                                // cleared, so the prompt does not return on the next launch.
                                if (billingManager.exists(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id", (long) designData.getReEdit_Id().intValue())) {
                                    designData.setShowLastEditDialog(false);
                                    cardRepository.updateDesign(getGson().toJson(designData), designData.getReEdit_Id());
                                }

                                // The info dialog is shown whether or not the row existed,
                                // pointing the user to My Projects.
                                ConfirmDialogFragment df = ConfirmDialogFragment.newInstance(
                                        "Info",
                                        "You can re-edit the template in My Projects.",
                                        "OK");
                                df.listener = new ReEditInfoListener(NEWBusinessCardMainActivity.this);
                                if (AppUtils.isContextAlive(NEWBusinessCardMainActivity.this)) {
                                    Dialog dialog = df.createDialog(NEWBusinessCardMainActivity.this);
                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }
                            }

                            break;
                    }
                }
            };

            if (AppUtils.isContextAlive(this)) {
                Dialog dialog = df.createDialog(this);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Registers this activity with BillingManager, builds the in-app and subscription SKU lists
     * from the purchase type and skips empty IDs, then connects. Example: type "both" with an
     * empty six-month ID gives in-app [remove-ads] and subs [monthly, twelve-month].
     */
    public final void queryBillingSkus() {
        billingQueried = true;
        BillingManager.getInstance().init(this, this);
        ArrayList<String> inappSkuList = new ArrayList<>();
        ArrayList<String> subsSkuList = new ArrayList<>();

        if (purchaseType.equals(inAppType)) {
            inappSkuList.add(removeAdsProductId);
        } else if (purchaseType.equals(subsType)) {
            String subs_mon_skuStr = getPurchaseSku(1);
            if (subs_mon_skuStr != null && !subs_mon_skuStr.isEmpty()) {
                subsSkuList.add(subs_mon_skuStr);
            }

            String subs_six_mon_skuStr = getPurchaseSku(2);
            if (subs_six_mon_skuStr != null && !subs_six_mon_skuStr.isEmpty()) {
                subsSkuList.add(subs_six_mon_skuStr);
            }

            String subs_twelve_mon_skuStr = getPurchaseSku(3);
            if (subs_twelve_mon_skuStr != null && !subs_twelve_mon_skuStr.isEmpty()) {
                subsSkuList.add(subs_twelve_mon_skuStr);
            }
        } else if (purchaseType.equals(bothType)) {
            inappSkuList.add(removeAdsProductId);
            String subs_mon_skuStr = getPurchaseSku(1);
            if (subs_mon_skuStr != null && !subs_mon_skuStr.isEmpty()) {
                subsSkuList.add(subs_mon_skuStr);
            }

            String subs_six_mon_skuStr = getPurchaseSku(2);
            if (subs_six_mon_skuStr != null && !subs_six_mon_skuStr.isEmpty()) {
                subsSkuList.add(subs_six_mon_skuStr);
            }

            String subs_twelve_mon_skuStr = getPurchaseSku(3);
            if (subs_twelve_mon_skuStr != null && !subs_twelve_mon_skuStr.isEmpty()) {
                subsSkuList.add(subs_twelve_mon_skuStr);
            }
        }

        BillingManager.getInstance().setSkuList(inappSkuList, subsSkuList);
        BillingManager.getInstance().establishConnection(false);
    }

    /**
     * Maps 1 to the monthly ID, 2 to the six-month ID and 3 to the twelve-month ID; any other
     * value returns an empty string.
     */
    public final String getPurchaseSku(int duration) {
        String skuStr = "";
        switch (duration) {
            case 1: {
                skuStr = monthlyProductId;
                break;
            }
            case 2: {
                skuStr = sixMonthProductId;
                break;
            }
            case 3: {
                skuStr = twelveMonthProductId;
                break;
            }
        }
        return skuStr;
    }

    /**
     * Adds one month, six months or one year to the purchase time with Calendar, and returns true
     * while that expiry is not before now. Example: a monthly purchase made 40 days ago expired
     * about ten days ago, so the result is false. A null or zero time, an empty id or an id
     * matching no subscription returns false.
     */
    public final Boolean isPurchaseActive(Long purchase_ms, String id) {
        if (purchase_ms == null || purchase_ms == 0 || id == null || id.equals("")) {
            return false;
        }

        Date d_purchased = new Date(purchase_ms);
        Date today = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.setTime(d_purchased);

        Date d_expired;
        Boolean isValid = false;
        if (id.equals(getPurchaseSku(1))) {
            c.add(Calendar.MONTH, 1);
            d_expired = c.getTime();
            String expiredDateStr = dateFormat.format(d_expired);
            isValid = !d_expired.before(today);
        } else if (id.equals(getPurchaseSku(2))) {
            c.add(Calendar.MONTH, 6);
            d_expired = c.getTime();
            String expiredDateStr = dateFormat.format(d_expired);
            isValid = !d_expired.before(today);
        } else if (id.equals(getPurchaseSku(3))) {
            c.add(Calendar.YEAR, 1);
            d_expired = c.getTime();
            String expiredDateStr = dateFormat.format(d_expired);
            isValid = !d_expired.before(today);
        }
        return isValid;
    }


    public final void handlePurchase(Purchase purchase, boolean isProduct) {
        if (purchase.getOriginalJson() != null) {
            String token = purchase.getOriginalJson() != null && !purchase.getOriginalJson().isEmpty() ? purchase.getOriginalJson() : "";

        }
        // The stored JSON is what onQueryPurchasesFailed and onSkuDetailsResponse later parse back
        // into a Purchase.
        String purchase_detail_str = getGson().toJson(purchase);
        PrefsManager.getInstance().setPurchasedDetail(purchase_detail_str);

        // Both branches end with the ad-free flag set true and mirrored into the same singletons.
        if (isProduct) {
            enablePremium();
        } else {
            enablePremiumAfterPurchase();
        }
    }

    /**
     * Persists the ad-free flag, then copies the stored value into each singleton that caches its
     * own isPurchased, so the UI and ad code read one consistent value.
     */
    public final void enablePremium() {
        PrefsManager.getInstance().setPurchasedAdFree(true);
        FontManager.getInstance().isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        AppConfig2.getInstance().isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        AppConfig.getInstance().isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        AdLauncher.getInstance().isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        AdManager2.getInstance().setPurchased(PrefsManager.getInstance().isPurchasedAdFree());
        FeatureFlags.getInstance().isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
    }

    public final void enablePremiumAfterPurchase() {
        PrefsManager.getInstance().setPurchasedAdFree(true);
        FontManager.getInstance().isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        AppConfig2.getInstance().isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        AppConfig.getInstance().isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        AdLauncher.getInstance().isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        AdManager2.getInstance().setPurchased(PrefsManager.getInstance().isPurchasedAdFree());
        FeatureFlags.getInstance().isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
    }

    /**
     * Clears the stored purchase JSON and the ad-free flag, and switches off the cached purchase
     * flags used by ads, fonts and features.
     */
    public final void resetPurchaseState() {
        PrefsManager prefsManager = PrefsManager.getInstance();
        prefsManager.editor.putString("purchased_detail", "");
        prefsManager.editor.commit();
        PrefsManager.getInstance().setPurchasedAdFree(false);
        AdManager2.getInstance().setPurchased(false);
        AdLauncher.getInstance().isPurchased = false;
        FontManager.getInstance().isPurchased = false;
        AppConfig2.getInstance().isPurchased = false;
        FeatureFlags.getInstance().isPurchased = false;
    }

    public final void hideAds() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }

        // The promo card and the more-apps button are hidden together, and only when both views
        // still exist.
        if (layAdvertisePager != null && btnMoreApp != null) {
            layAdvertisePager.setVisibility(View.GONE);
            btnMoreApp.setVisibility(View.GONE);
        }

    }

    /**
     * Page 0 forwards to SampleListFragment and page 4 to ProjectListFragment; other pages do
     * nothing. The casts rely on currentFragment being the visible page, which setPrimaryItem
     * keeps current.
     */
    public void gotoEditScreen() {
        if (pagerAdapter != null && viewPager != null) {
            int position = viewPager.getCurrentItem();
            switch (viewPager.getCurrentItem()) {
                case 0:
                    SampleListFragment sampleListFragment = (SampleListFragment) pagerAdapter.currentFragment;
                    if (sampleListFragment != null) {
                        sampleListFragment.gotoEditScreen();
                    }
                    break;
                case 4:
                    ProjectListFragment projectListFragment = (ProjectListFragment) pagerAdapter.currentFragment;
                    if (projectListFragment != null) {
                        projectListFragment.gotoEditScreen();
                    }
                    break;
            }
        }
    }

    public final void setupViewPager(ViewPager viewPager) {
        int beginPosition = viewPager.getCurrentItem();

        // The order of the adds fixes positions 0 to 4, which tabIcons, tabTitles, the tab
        // listener and gotoEditScreen's switch all assume.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new SampleListFragment());
        pagerAdapter.titles.add("Template");
        pagerAdapter.fragments.add(new CategoryListFragment());
        pagerAdapter.titles.add("Category");
        pagerAdapter.fragments.add(new ScheduleFragment());
        pagerAdapter.titles.add("Schedule");
        pagerAdapter.fragments.add(new AudioVideoToolsFragment());
        pagerAdapter.titles.add("Tools");
        if (fromNotification) {

            // Passes the notification flag to the Projects fragment as an argument.
            Bundle bundle = new Bundle();
            Fragment fragment = new ProjectListFragment();
            bundle.putBoolean("notification_id", fromNotification);
            fragment.setArguments(bundle);
            pagerAdapter.fragments.add(fragment);
            pagerAdapter.titles.add("Projects");

        } else {
            pagerAdapter.fragments.add(new ProjectListFragment());
            pagerAdapter.titles.add("Projects");
        }

        viewPager.setAdapter(pagerAdapter);
        if (fromNotification) {
            // Opens the Projects page when launched from a notification.
            viewPager.setCurrentItem(4);
        }

    }

    public final void styleTabs() {

        if (tabLayout != null) {

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (tabLayout.getTabCount() != 0) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null) {

                        // Each tab gets an inflated TextView holding its title and unselected
                        // icon. The selected style is applied afterwards, because the first
                        // selection happened before the tab listener was registered in onCreate.
                        TextView tabTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                        tabTextView.setText(tabTitles[i]);
                        tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[i], 0, 0);
                        tab.setCustomView(tabTextView);

                    }
                }
            }

            tabLayout.getSelectedTabPosition();

            // Applies the black text and selected icon to whichever tab is selected at this point,
            // usually page 0, or page 4 after a notification launch.
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            TabLayout selectedTabLayout = tabLayout;
            if (selectedTabLayout != null) {
                TabLayout.Tab selectedTab = selectedTabLayout.getTabAt(selectedTabPosition);
                if (selectedTab != null) {
                    View selectedTabView = selectedTab.getCustomView();
                    if (selectedTabView != null) {
                        TextView selectedTabTextView = selectedTabView.findViewById(R.id.tab);
                        selectedTabTextView.setTextColor(getApplicationContext().getResources().getColor(R.color.Black));

                        switch (selectedTab.getPosition()) {
                            case 0:
                                selectedTabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_template_selected, 0, 0);
                                break;
                            case 1:
                                selectedTabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_selected, 0, 0);
                                break;
                            case 2:
                                selectedTabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_schedule_selected, 0, 0);
                                break;
                            case 3:
                                selectedTabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tools_selected, 0, 0);
                                break;
                            case 4:
                                selectedTabTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_selected, 0, 0);
                                break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Serves a fixed list of pre-built fragments with a parallel titles list, and records the page
     * the ViewPager reports as primary in currentFragment for the ad and resume callbacks.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public Fragment currentFragment;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when the fragment manager holds no
            // fragment for that position; it then stores the returned instance.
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
            // ViewPager calls this for the page it currently shows, so currentFragment follows
            // swipes and tab changes.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }

            super.setPrimaryItem(container, position, object);
        }
    }


    public final void openEditActivity(
            int isOffline,
            int jsonId,
            String jsonObj,
            String sampleImg,
            float sampleWidth,
            float sampleHeight,
            int re_edit_id,
            int is_isFree

    ) {
        if (AppUtils.isContextAlive(this)) {
            // Orientation is 1 when the width does not exceed the height, and 0 otherwise.
            // Example: 1080 by 1920 gives -840, so 1; 1920 by 1080 gives 0.
            int orientation = sampleWidth - sampleHeight <= 0.0f ? 1 : 0;
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("notification_id", true);
            intent.putExtra("orientation", orientation);
            intent.putExtra("json_obj", jsonObj);
            intent.putExtra("is_offline", isOffline);
            intent.putExtra("json_id", jsonId);
            intent.putExtra("sample_img", sampleImg);
            intent.putExtra("sample_width", sampleWidth);
            intent.putExtra("sample_height", sampleHeight);
            intent.putExtra("re_edit_id", re_edit_id);
            intent.putExtra("is_free", is_isFree);
            intent.putExtra("is_come_from_my_design", true);
            startActivity(intent);
        }
    }

    @Override
    public void onBillingClientSetupFinished() {

        Helpers.newBuilder(" >>> onBillingClientSetupFinished <<< ").toString();

    }

    @Override
    public void onQueryPurchasesFailed(int responseCode, String debugMessage, int step) {

        String app_log_type = "InAppBilling";
        String msgSource = "";
        String msgLocation = "";
        String msgType = "";

        // Step 0 tags failures from connecting or launching a purchase, and step 1 tags failures
        // from querying purchases; the tags feed the error report.
        if (step == 0) {
            msgSource = "establishConnection ";
            msgLocation = "onPurchasesUpdated()";
            msgType = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";
        } else if (step == 1) {
            msgSource = "queryPurchasesAsync ";
            msgLocation = "onQueryPurchasesResponse()";
            msgType = "Error occurred while QueryPurchase failed.";
        }
        String query_purchases_error = AppUtils.buildErrorReport(app_log_type, msgSource, msgLocation, msgType, responseCode, appName, debugMessage);
        // Play Billing response codes
        switch (responseCode) {
            // In BillingClient.BillingResponseCode these are feature-not-supported,
            // service-disconnected, service-unavailable, item-unavailable and item-not-owned, and
            // each only shows the debug message. User cancellation, code 1, is ignored.
            case -2:
            case -1:
            case 2:
            case 4:
            case 8:
                showSnackbar(debugMessage);
                break;
            case 1:
                break;
            // Billing unavailable: the failure is logged, and if prefs say ad-free, the stored
            // purchase is checked offline. A subscription past its term, or missing stored detail,
            // SKU or time, resets the purchase state. The remove-ads SKU matches none of the three
            // IDs, so it keeps ad-free.
            case 3:
                if (FirebaseCrashlytics.getInstance() != null) {
                    Helpers.recordMessage(query_purchases_error, FirebaseCrashlytics.getInstance());
                }

                if (PrefsManager.getInstance().isPurchasedAdFree()) {
                    String purchaseToken = "";
                    Purchase purchase = null;
                    // A stored detail that fails to parse leaves purchase null; the SKU then stays
                    // empty and the else branch resets the state.
                    if (PrefsManager.getInstance().getPurchasedDetail() != null && !PrefsManager.getInstance().getPurchasedDetail().isEmpty()) {
                        try {
                            purchase = getGson().fromJson(PrefsManager.getInstance().getPurchasedDetail(), Purchase.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        if (purchase != null) {

                            purchase.getSkus();
                            if (purchase.getSkus().size() > 0) {
                                for (String SKU : purchase.getSkus()) {
                                    if (SKU != null && SKU.length() > 0) {
                                        // Despite its name, purchaseToken holds the first
                                        // non-empty SKU of the stored purchase.
                                        purchaseToken = SKU;

                                        break;
                                    }
                                }
                            }
                        }

                        long purchaseTime = 0;
                        if (purchase != null && purchase.getPurchaseTime() != 0) {
                            purchaseTime = purchase.getPurchaseTime();
                        }

                        if (!purchaseToken.isEmpty() && purchaseTime != 0) {

                            if (getPurchaseSku(1).equals(purchaseToken)) {
                                boolean isActive = isPurchaseActive(purchase.getPurchaseTime(), monthlyProductId);
                                if (!isActive) {
                                    resetPurchaseState();
                                }
                            } else if (getPurchaseSku(2).equals(purchaseToken)) {
                                boolean isActive = isPurchaseActive(purchase.getPurchaseTime(), sixMonthProductId);
                                if (!isActive) {
                                    resetPurchaseState();
                                }
                            } else if (getPurchaseSku(3).equals(purchaseToken)) {
                                boolean isActive = isPurchaseActive(purchase.getPurchaseTime(), twelveMonthProductId);
                                if (!isActive) {
                                    resetPurchaseState();
                                }
                            }
                        } else {
                            resetPurchaseState();
                        }
                    } else {
                        resetPurchaseState();
                    }
                }
                break;
            // Item already owned: premium is granted without a purchase record, choosing the
            // method by activePurchaseType.
            case 7:
                if (activePurchaseType.equals(inAppType)) {
                    enablePremium();
                } else {
                    enablePremiumAfterPurchase();
                }
                break;
            default:
                // Any other response code is only reported to Crashlytics.
                if (FirebaseCrashlytics.getInstance() != null) {
                    Helpers.recordMessage(query_purchases_error, FirebaseCrashlytics.getInstance());
                }
                break;
        }
    }

    /**
     * Processed on the UI thread. Each PURCHASED entry with a known SKU calls handlePurchase,
     * passing true for remove-ads and false for subscriptions. The last PENDING entry goes to
     * BillingManager. A null or empty list, or a list with no PURCHASED entry, resets the state.
     */
    @Override
    public void onQueryPurchasesResponse(final List<Purchase> purchases) {
        if (AppUtils.isContextAlive(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean hasPendingPurchase = false;
                    boolean hasAnyPurchase = false;
                    Purchase pendingPurchase = null;
                    if (purchases != null && purchases.size() > 0) {
                        purchases.size();


                        for (int i = 0; i < purchases.size(); i++) {
                            Purchase purchase = purchases.get(i);
                            if (purchase != null)
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    // Any PURCHASED entry counts, even one whose SKU matches no
                                    // known product. Such a list skips the reset but grants
                                    // nothing.
                                    hasAnyPurchase = true;
                                    purchase.getSkus();
                                    if (purchase.getSkus().size() > 0) {
                                        Helpers.newBuilder(" >>> updatePurchaseStatus <<< : purchase.getSkus():  -> ").append(purchase.getSkus()).toString();
                                        for (String SKU : purchase.getSkus()) {
                                            if (SKU != null && !SKU.isEmpty()) {

                                                if (removeAdsProductId.equals(SKU)) {
                                                    handlePurchase(purchase, true);
                                                } else if (getPurchaseSku(1).equals(SKU)) {
                                                    handlePurchase(purchase, false);
                                                } else if (getPurchaseSku(2).equals(SKU)) {
                                                    handlePurchase(purchase, false);
                                                } else if (getPurchaseSku(3).equals(SKU)) {
                                                    handlePurchase(purchase, false);
                                                }
                                            }
                                        }
                                    }

                                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                    hasPendingPurchase = true;
                                    pendingPurchase = purchase;
                                } else {
                                    purchase.getPurchaseState();
                                }
                        }

                        if (hasPendingPurchase && pendingPurchase != null) {
                            BillingManager.getInstance().handlePendingPurchase(pendingPurchase);
                        }

                        if (!hasAnyPurchase) {
                            resetPurchaseState();
                        }
                    } else {
                        resetPurchaseState();
                    }
                }
            });
        }
    }

    /**
     * The list must be non-null. The stored purchase contributes its first SKU only while it is
     * unacknowledged. A subscription detail matching that SKU and priced above the stored details
     * is selected for a price-change prompt; otherwise its details are saved. If several match,
     * the last one wins.
     */
    @Override
    public void onSkuDetailsResponse(List<SkuDetails> skuDetailsList) {
        Purchase premiumPurchase = null;
        skuDetailsList.size();
        try {
            // Gson returns null for an empty stored string, leaving premium_product_id empty so
            // every detail simply overwrites the saved details.
            premiumPurchase = getGson().fromJson(PrefsManager.getInstance().getPurchasedDetail(), Purchase.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String premium_product_id = "";
        if (premiumPurchase != null) {
            premiumPurchase.getSkus();
            if (premiumPurchase.getSkus().size() > 0 && !premiumPurchase.isAcknowledged()) {
                Helpers.newBuilder(" >>> onSkuDetailsResponse <<< : purchase.getSkus() -> ").append(premiumPurchase.getSkus()).toString();

                for (String SKU : premiumPurchase.getSkus()) {
                    if (SKU != null && SKU.length() > 0) {
                        premium_product_id = SKU;

                        break;
                    }
                }
            }
        }

        SkuDetails selected_details = null;
        if (skuDetailsList.size() > 0) {
            for (SkuDetails skuDetail : skuDetailsList) {
                if (skuDetail != null) {


                    String productId = skuDetail.getSku();
                    String productPrice = skuDetail.getPrice();
                    String productCurrency = skuDetail.getPriceCurrencyCode();
                    long productPriceAmountMicro = skuDetail.getPriceAmountMicros();
                    String productSubscriptionPeriod = skuDetail.getSubscriptionPeriod();

                    // For remove-ads, the display price and the full details JSON are saved under
                    // their own keys.
                    if (removeAdsProductId.equals(productId)) {

                        PrefsManager pricePrefs = PrefsManager.getInstance();
                        pricePrefs.editor.putString("purchase_price", productPrice);
                        pricePrefs.editor.commit();
                        PrefsManager detailsPrefs = PrefsManager.getInstance();
                        String removeAdsDetails = getGson().toJson(skuDetail);
                        detailsPrefs.editor.putString("remove_ads_purchase_details", removeAdsDetails);
                        detailsPrefs.editor.commit();


                    } else if (getPurchaseSku(1).equals(productId)) {

                        long price_mon = productPriceAmountMicro / 1000000L;

                        try {
                            if (!premium_product_id.isEmpty() && getPurchaseSku(1).equals(premium_product_id)) {
                                SkuDetails first_sku = getGson().fromJson(PrefsManager.getInstance().getMonthlyPriceDetails(), SkuDetails.class);
                                // Example: saved monthly details at 4990000 micros and a new
                                // 5990000 selects this detail for confirmation. An equal or lower
                                // price, or no saved details, overwrites the saved details
                                // instead.
                                if (first_sku != null && first_sku.getPriceAmountMicros() < productPriceAmountMicro) {

                                    selected_details = skuDetail;
                                } else {
                                    PrefsManager.getInstance().setMonthlyPriceDetails(getGson().toJson(skuDetail));
                                }
                            } else {
                                PrefsManager.getInstance().setMonthlyPriceDetails(getGson().toJson(skuDetail));
                            }
                        } catch (Throwable t) {
                            // A parse failure of the saved details is reported together with that
                            // duration's stored JSON.
                            logSkuParseError(1, t);
                        }
                    } else if (getPurchaseSku(2).equals(productId)) {

                        long price_mon = productPriceAmountMicro / 1000000L / 6L;

                        try {

                            if (!premium_product_id.isEmpty() && getPurchaseSku(2).equals(premium_product_id)) {
                                SkuDetails first_sku = getGson().fromJson(PrefsManager.getInstance().getSixMonthlyPriceDetails(), SkuDetails.class);
                                if (first_sku != null && first_sku.getPriceAmountMicros() < productPriceAmountMicro) {

                                    selected_details = skuDetail;
                                } else {
                                    PrefsManager.getInstance().setSixMonthlyPriceDetails(getGson().toJson(skuDetail));
                                }
                            } else {
                                PrefsManager.getInstance().setSixMonthlyPriceDetails(getGson().toJson(skuDetail));
                            }
                        } catch (Throwable t) {
                            logSkuParseError(2, t);
                        }
                    } else if (getPurchaseSku(3).equals(productId)) {

                        long price_mon = productPriceAmountMicro / 1000000L / 12L;

                        try {

                            if (!premium_product_id.isEmpty() && getPurchaseSku(3).equals(premium_product_id)) {
                                SkuDetails first_sku = getGson().fromJson(PrefsManager.getInstance().getTwelveMonthlyPriceDetails(), SkuDetails.class);
                                if (first_sku != null && first_sku.getPriceAmountMicros() < productPriceAmountMicro) {

                                    selected_details = skuDetail;
                                } else {
                                    PrefsManager.getInstance().setTwelveMonthlyPriceDetails(getGson().toJson(skuDetail));
                                }
                            } else {
                                PrefsManager.getInstance().setTwelveMonthlyPriceDetails(getGson().toJson(skuDetail));
                            }
                        } catch (Throwable t) {
                            logSkuParseError(3, t);
                        }
                    }
                }
            }
            // Prompts for a price change if one was selected, otherwise moves on to querying
            // purchases. An empty details list does neither.
            if (selected_details != null) {
                BillingManager.getInstance().launchPriceChangeConfirmationFlow(selected_details);
            } else {
                BillingManager.getInstance().queryPurchases(false);
            }
        }
    }

    @Override
    public void onSkuDetailsFailed(ErrorInfo errorInfo, String debugMessage) {
        // Only error code 2 is surfaced to the user, as the unable-to-connect message.
        if (errorInfo != null && errorInfo.code == 2) {
            if (AppUtils.isContextAlive(this)) {
                showSnackbar(unableToConnectMsg);
            }
        }
    }

    @Override
    public void onPurchaseFlowLaunchingFailed(String log_text) {
    }

    @Override
    public void onPriceChangeConfirmationResult(ErrorInfo errorInfo, SkuDetails skuDetails) {
        // errorInfo must be non-null. After the user accepts, code 0, the new details are saved,
        // so the next comparison uses the accepted price and does not prompt again.
        if (errorInfo.code == 0 && skuDetails != null && skuDetails.getSku() != null && !skuDetails.getSku().isEmpty()) {
            String premium_product_id = skuDetails.getSku();
            if (getPurchaseSku(1).equals(premium_product_id)) {
                PrefsManager.getInstance().setMonthlyPriceDetails(getGson().toJson(skuDetails));
            } else if (getPurchaseSku(2).equals(premium_product_id)) {
                PrefsManager.getInstance().setSixMonthlyPriceDetails(getGson().toJson(skuDetails));
            } else if (getPurchaseSku(3).equals(premium_product_id)) {
                PrefsManager.getInstance().setTwelveMonthlyPriceDetails(getGson().toJson(skuDetails));
            }

        }

    }

    @Override
    public void onPriceChangeConfirmationFailed(String log_string) {
    }

    @Override
    public void onBillingClientRetryFailed(BillingManager.PurchaseType p) {
        if (AppUtils.isContextAlive(this)) {
            // Shows the unable-to-connect message when the billing client's retry fails.
            showSnackbar(unableToConnectMsg);
        }

        p.ordinal();
    }

    /**
     * Anchored on the settings button; nothing is shown after onDestroy has cleared it or while
     * the activity is not alive.
     */
    public final void showSnackbar(String msg) {
        try {
            if (btnSetting != null) {
                if (AppUtils.isContextAlive(this)) {
                    Snackbar.make(btnSetting, msg, Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds an InAppBilling report with the fixed error code -1 and the stored price JSON for the
     * given duration. A value outside 1 to 3 leaves only the "Price Details of" prefix.
     */
    public final void logSkuParseError(int para, Throwable t) {
        String app_log_type = "InAppBilling";
        String msgSource = "Query Inventory";
        String msgLocation = "onSkuDetailsResponse()";
        String msgType = Helpers.newBuilder("Query Inventory getting a crash while parsing Json from session.\n --Crash Report: ").append(t.getMessage()).toString();
        int billing_error_code = -1;

        String extra_info_str = "Price Details of";
        String selected_product = extra_info_str;
        switch (para) {
            case 1:
                selected_product = extra_info_str.concat(" MONTH : ").concat(PrefsManager.getInstance().getMonthlyPriceDetails());

                break;
            case 2:
                selected_product = extra_info_str.concat(" SIX_MONTH : ").concat(PrefsManager.getInstance().getSixMonthlyPriceDetails());
                break;
            case 3:
                selected_product = extra_info_str.concat(" TWELVE_MONTH : ").concat(PrefsManager.getInstance().getTwelveMonthlyPriceDetails());

                break;
        }

        String string_error = AppUtils.buildErrorReport(app_log_type, msgSource, msgLocation, msgType, billing_error_code, appName, selected_product);
        if (FirebaseCrashlytics.getInstance() != null) {
            Helpers.recordMessage(string_error, FirebaseCrashlytics.getInstance());
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        // When the ad has not loaded, the flow goes straight to the editor, as it does after an ad
        // closes.
        gotoEditScreen();
    }


}

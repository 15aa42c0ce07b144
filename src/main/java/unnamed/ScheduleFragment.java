/*
 * Shows the locally stored schedules in a list, a pager of upcoming posts read from a stored JSON
 * preference, and one icon slot each for Facebook, Twitter and Instagram accounts. Lifecycle order
 * matters: onAttach sets activity, which onCreate uses to build the stores, and onViewCreated uses
 * the views bound in onCreateView to wire clicks, fill the pager and list, and reset the icons.
 * Every create-post path first sets pendingAction and calls showAd, and the ad callbacks or the
 * ad-free branch then open the post screen. loadScheduleSuggestions fetches a session token
 * through fetchSessionToken when none is stored and then calls itself again. Network failures show
 * errorView, and tapping it retries the load.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.CreateYourPostActivity;
import com.ui.view.MyViewPager;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment showing upcoming schedules and account connections.
 */
public class ScheduleFragment extends BaseFragment2
    implements View.OnClickListener,
    ItemClickListener3,
    AdManager3.AdListener
{

    static {
        // Runs once when the class loads, so AppCompat's vector-resource support is on before any
        // layout of this fragment is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Request code used by gotoCreateYourPost; onActivityResult refreshes the schedule list when
     * this code returns RESULT_OK.
     */
    private static final int RC_CREATE = 485;

    /**
     * pendingAction value that makes the ad callbacks call gotoCreateYourPost, which passes
     * scheduleKey along.
     */
    private static final int TYPE_SHOW_AD_FOR_GENERATE_POST = 1;

    /**
     * pendingAction value that makes the ad callbacks call openCreatePostForResult, which passes
     * no schedule id.
     */
    private static final int TYPE_SHOW_AD_FOR_CREATE_POST = 2;

    /**
     * Shared by the sign-up launch in onViewCreated and by openCreatePostForResult, so both
     * results go through the same branch of onActivityResult.
     */
    private static final int RC_SIGN_IN = 7485;

    /**
     * Action strings that onScheduleCloseListener compares against its type argument; any other
     * value does nothing there.
     */
    private static final String DELETE = "delete";

    private static final String UPDATE = "update";

    /**
     * Bundle key under which gotoCreateYourPost passes scheduleKey to CreateYourPostActivity.
     */
    private static final String KEY_ID = "keyId";

    /**
     * Account type strings compared with ProfileDetail.getAccountType(); FB_ACCOUNT and FB_PAGE
     * both fill the Facebook icon, but only FB_PAGE selects the three-button delete dialog.
     */
    private static final String FB_ACCOUNT = "fb_account";

    private static final String FB_PAGE = "fb_page";

    private static final String INSTAGRAM_ACCOUNT = "instagram_account";

    private static final String TWITTER_ACCOUNT = "twitter_account";

    /**
     * Copied from baseActivity in onAttach; it is null until then, and everything that builds
     * stores, views or requests reads it.
     */
    public Activity activity;
    public LinearLayout accountLayout;
    public RelativeLayout categoryLayout;
    public RecyclerView scheduleRecycler;
    public NestedScrollView scheduleScrollView;
    /**
     * Rebuilt from accountStore on every updateAccountIcons call.
     */
    public ArrayList<ProfileDetail> accounts = new ArrayList<ProfileDetail>();
    /**
     * refreshSchedules clears and refills this list in place and then notifies the adapter that
     * was handed this list; onScheduleCloseListener indexes it by adapter position.
     */
    public ArrayList<ProfileDetail> scheduleItems = new ArrayList<ProfileDetail>();
    public ScheduleListAdapter scheduleAdapter;
    /**
     * verifyFacebookPost reads these four lists to build its summary strings.
     */
    public List<String> schedulePostIds = new ArrayList<>();
    public List<String> failedPostIds = new ArrayList<>();
    public List<String> facebookPageIds = new ArrayList<>();
    public List<String> failedFacebookPageIds = new ArrayList<>();
    /**
     * Starts true and is set false in onCreate, so setUserVisibleHint refreshes only once the
     * stores exist.
     */
    public boolean firstLoad = true;
    public MyViewPager viewPager;
    /**
     * Kept in step with the pager by the page-change listener set in onViewCreated.
     */
    public int currentPage;
    /**
     * Shown by showErrorView; tapping it restarts loadScheduleSuggestions with errorProgress
     * visible.
     */
    public RelativeLayout errorView;
    public ProgressBar errorProgress;
    public SocialAccountStore accountStore;
    public ScheduleRepository scheduleStore;
    public ImageView facebookThumb;
    public ImageView twitterThumb;
    public ImageView instagramThumb;
    public ImageView facebookTag;
    public ImageView twitterTag;
    public ImageView instagramTag;
    public RelativeLayout facebookProfile;
    public RelativeLayout twitterProfile;
    public RelativeLayout instagramProfile;
    public ImageLoader imageLoader;
    public ProgressDialog progressDialog;
    /**
     * Id of the schedule picked for update in onScheduleCloseListener; gotoCreateYourPost sends
     * it, and it keeps its last value until the next update tap.
     */
    public String scheduleKey;
    /**
     * Parsed from a string resource in onAttach; Integer.valueOf throws NumberFormatException if
     * that resource is not an integer.
     */
    public int subCategoryId = 0;

    /**
     * Zero matches neither ad type, so the dispatch in onAdClosed, showAd and notLoadedYetGoAhead
     * does nothing until a click sets it.
     */
    public int pendingAction = 0;
    public int pageIndex;
    public int pageSize;
    public int batchLimit;
    public int batchOffset;
    public int retryCount;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after
     * process death or a configuration change.
     */
    public ScheduleFragment()
    {
        // Allocations whose results are not kept
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ProfileDetail();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }
    /**
     * Static helper given the fragment explicitly; fetchSessionToken calls it before it looks at
     * the token reply, so a failed reply then shows the error view again.
     */
    public static void hideErrorAndLoader(ScheduleFragment owner) {
        owner.errorView.setVisibility(View.GONE);
        owner.errorProgress.setVisibility(View.GONE);
    }

    //Requests the schedule suggestions, fetching a session token first when none is stored
    public static void loadScheduleSuggestions(ScheduleFragment owner)
    {
        // Any throwable, such as one from views not bound yet, is printed and swallowed here, so
        // callers never see a failure from this method.
        try {
            owner.errorProgress.setVisibility(View.VISIBLE);
            // If AppUtils.isRecentDate returns false for the stored last-sync date, the spinner is
            // hidden and no request is sent.
            boolean syncNeeded = AppUtils.isRecentDate(PrefsManager.getInstance().getLastSyncDate());
            if (!syncNeeded) {
                owner.errorProgress.setVisibility(View.GONE);
                return;
            }

            String sessionToken = PrefsManager.getInstance().getSessionToken();
            // A null or empty token starts fetchSessionToken, which stores the new token and calls
            // this method again, so the second pass reaches the request below with errorProgress
            // still visible.
            if (sessionToken == null || sessionToken.length() == 0) {
                owner.fetchSessionToken();
                return;
            }

            // When the activity is gone or the fragment is detached, the error view is shown
            // instead of queuing a request whose callbacks would touch a dead screen.
            if (!AppUtils.isContextAlive(owner.activity)) { owner.showErrorView(); return; }
            if (!owner.isAdded()) { owner.showErrorView(); return; }

            // The body is a CatalogRequest carrying subCategoryId and the last-sync date,
            // serialized to JSON with Gson.
            CatalogRequest request = new CatalogRequest();
            request.setSubCategoryId(owner.subCategoryId);
            request.setLastSyncTime(PrefsManager.getInstance().getLastSyncDate());
            String catalogRequestBody = new Gson().toJson(request, CatalogRequest.class);
            // The stored token goes in an Authorization header as "Bearer " followed by the token.
            String bearerToken = "Bearer " + sessionToken;
            String scheduleUrl = ApiConfig.postScheduleMethod;
            HashMap<String, String> scheduleHeaders = new HashMap<>();
            scheduleHeaders.put("Authorization", bearerToken);

            // Successful replies go to SuggestionsResponseListener and failures to
            // SyncErrorListener, both holding this fragment as owner.
            GsonRequest<ScheduleResponse> scheduleRequest = new GsonRequest<>(
                1, scheduleUrl, catalogRequestBody, ScheduleResponse.class,
                scheduleHeaders, new SuggestionsResponseListener(owner), new SyncErrorListener(owner)
            );
            // Caching is off, so each call goes to the network.
            scheduleRequest.setShouldCache(false);
            // Volley's DefaultRetryPolicy allows one retry and adds timeout times 1.0 to the
            // timeout for it; with a 10000 ms timeout, for example, the retry waits 20000 ms.
            scheduleRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout, 1, 1.0f));
            // The queue comes from the process-wide VolleyQueue singleton obtained with the
            // owner's activity.
            VolleyQueue.getInstance(owner.activity).getRequestQueue().add(scheduleRequest);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * pendingAction is not cleared here, so it keeps its value until the next click sets it again.
     */
    @Override
    public void onAdClosed()
    {
        if (pendingAction == TYPE_SHOW_AD_FOR_GENERATE_POST) gotoCreateYourPost();
        else if (pendingAction == TYPE_SHOW_AD_FOR_CREATE_POST) openCreatePostForResult();
    }

    /**
     * Nothing runs when a load fails; pendingAction stays set.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error)
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // onAttach runs before onCreate, so activity is set before onCreate passes it to the
        // stores.
        activity = baseActivity;
        subCategoryId = Integer.valueOf(getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public void onClick(View view)
    {
        view.getId();
    }
    //Initialize the data stores
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // From here on, setUserVisibleHint calls refresh the list, because scheduleStore now
        // exists.
        firstLoad = false;
        // Both stores and the image loader take activity, which is only non-null after onAttach.
        accountStore = new SocialAccountStore(activity);
        scheduleStore = new ScheduleRepository(activity);
        new AccountDatabaseUtils(activity);
        imageLoader = new ImageLoader(activity);
    }
    //Initialize the view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {


            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View scheduleView = inflater.inflate(R.layout.fragment_schedule_design, container, false);

            RelativeLayout addAccountLayout = (RelativeLayout)scheduleView.findViewById(R.id.add_account);

            // The thumbnail, tag, progress and profile views come in three sets: no suffix for
            // Facebook, suffix 1 for Twitter and suffix 2 for Instagram, as updateAccountIcons
            // uses them.
            facebookThumb = (ImageView) scheduleView.findViewById(R.id.bgThumbnail);
            twitterThumb = (ImageView) scheduleView.findViewById(R.id.bgThumbnail1);
            instagramThumb = (ImageView) scheduleView.findViewById(R.id.bgThumbnail2);
            facebookTag = (ImageView) scheduleView.findViewById(R.id.imgTag);
            twitterTag = (ImageView) scheduleView.findViewById(R.id.imgTag1);
            instagramTag = (ImageView) scheduleView.findViewById(R.id.imgTag2);
            RelativeLayout accountButtonLayout = (RelativeLayout) scheduleView.findViewById(R.id.add_account);
            ProgressBar facebookProfilePBar = (ProgressBar) scheduleView.findViewById(R.id.progressBar);
            ProgressBar twitterProfilePBar = (ProgressBar) scheduleView.findViewById(R.id.progressBar1);
            ProgressBar instagramProfilePBar = (ProgressBar) scheduleView.findViewById(R.id.progressBar2);
            facebookProfile = (RelativeLayout) scheduleView.findViewById(R.id.mainprofile);
            twitterProfile = (RelativeLayout) scheduleView.findViewById(R.id.mainprofile1);
            instagramProfile = (RelativeLayout) scheduleView.findViewById(R.id.mainprofile2);
            // errorView and errorProgress must be bound here, because setupSchedulePager in
            // onViewCreated may call showErrorView.
            errorView = (RelativeLayout) scheduleView.findViewById(R.id.sugg_errorView);
            errorProgress = (ProgressBar) scheduleView.findViewById(R.id.errorProgressBar);
            viewPager = (MyViewPager) scheduleView.findViewById(R.id.pager);
            CardView mCardView = (CardView) scheduleView.findViewById(R.id.laySuggestion);
            accountLayout = (LinearLayout) scheduleView.findViewById(R.id.layaccount);
            categoryLayout = (RelativeLayout) scheduleView.findViewById(R.id.layCategory);
            scheduleRecycler = (RecyclerView) scheduleView.findViewById(R.id.listSchedule);
            // LinearLayoutManager lays the schedule rows out as a vertical list by default.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            scheduleRecycler.setLayoutManager(mLayoutManager);
            TextView errorScheduleScreen  = (TextView) scheduleView.findViewById(R.id.scheduleErrorView);
            // This scroll view is the empty state; refreshSchedules shows it in place of the
            // recycler when there are no schedules.
            scheduleScrollView = (NestedScrollView) scheduleView.findViewById(R.id.laySchedule);
            return scheduleView;
        }
    //Releases the ad manager when the fragment is destroyed
    @Override
    public void onDestroy()
    {
        // getInstance can return null, so every AdManager2 call in this class is guarded the same
        // way.
        if(AdManager2.getInstance() != null)
        {
            AdManager2.getInstance().destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position)
    {
    }

    @Override
    public void onItemClick(int position, ProfileDetail profileDetail)
    {
    }

    @Override
    public void onItemClick(int position, String facebookID)
    {
    }

    @Override
    public void onItemCloseListener(String itemId, String action, int position )
    {
    }
    //Fragment is no longer resumed and paused
    @Override
    public void onPause()
    {
        super.onPause();
        // The shared ad manager is paused and resumed in step with this fragment.
        if(AdManager2.getInstance() != null)
        {
            AdManager2.getInstance().pause();
        }
    }
    //Resume the fragment
    @Override
    public void onResume()
    {
        super.onResume();
        if(AdManager2.getInstance() != null)
        {
            AdManager2.getInstance().resume();
        }
        // Reloading on every resume brings in schedules and accounts changed on other screens,
        // such as the post editor or the sign-up screen.
        refreshSchedules();
        updateAccountIcons();
    }

    //Implement close item schedular
    @Override
    public void onScheduleCloseListener(String scheduleID, int position ,String type, String date)
    {
        // A post counts as past only when its time is in an earlier whole second: at 10:00:00.900
        // a post at 10:00:00.100 gives 36000 > 36000, which is false, because integer division
        // drops the milliseconds.
        Date currentDate = new Date();
        Date postDate = AppUtils.parseDateTime(date);

        boolean isBefore = currentDate.getTime() / 1000 > postDate.getTime() / 1000;

        boolean isFacebookPage = false;
        // The account types are checked only for posts whose time has passed; a future post always
        // gets the two-button dialog.
        if(isBefore) {

            // position must index the current scheduleItems, the same list the adapter shows.
            List<String> schAccountId = scheduleItems.get(position).getAccountsID();
            int facebookPageNumber = 0;


            for (int i = 0; i < schAccountId.size(); i++) {

                // Each schedule account id is looked up and FB_PAGE accounts are counted; for ids
                // [a, b] where only b is a page, the count is 1 and the flag becomes true.
                ProfileDetail detailID = accountStore.getAccountById(schAccountId.get(i));
                if (detailID.getAccountType().equals(FB_PAGE)) {

                    facebookPageNumber++;
                }
            }
            if (facebookPageNumber > 0) {

                isFacebookPage = true;
            }
        }


        if(isFacebookPage) {
            // For past Facebook-page posts the dialog offers three choices, which
            // SchedulePostDialogListener handles with the row position and schedule id.
            if (type.equals(DELETE)) {

                try {

                    ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(
                            getString(R.string.dialog_confirm),
                            "Do you want to delete scheduled facebook post ?",
                            getString(R.string.delete_from_facebook_and_app),
                            getString(R.string.delete_from_app_only),
                            getString(R.string.delete_cancel));

                         fragment.listener =  new SchedulePostDialogListener(this, position, scheduleID);


                    // The dialog is built only when the activity is still usable; otherwise a
                    // short toast is shown and nothing else happens.
                    if(AppUtils.isContextAlive(activity))
                    {
                        Dialog dialog = fragment.createDialog(activity);
                        if(dialog != null)
                        {
                            dialog.show();
                        }

                    }
                    else
                    {
                        Toast.makeText(activity, "context not valid", Toast.LENGTH_SHORT).show();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
            else if (type.equals(UPDATE)) {

                // Updates follow the same path in both branches: remember the id, mark the ad type
                // and let showAd or its callbacks open the editor.
                scheduleKey = scheduleID;
                pendingAction = TYPE_SHOW_AD_FOR_GENERATE_POST;
                showAd();

            }

        }

        else {
            // Every other post gets a two-button confirm, and DeleteConfirmListener does the
            // deletion using the position and id.
            if (type.equals(DELETE)) {
                try {
                    ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(
                            getString(R.string.dialog_confirm),
                            "Are you sure you want to delete this schedule?",
                            getString(R.string.delete),
                            getString(R.string.no));

                    fragment.listener = new DeleteConfirmListener(this, position, scheduleID);


                    if (AppUtils.isContextAlive(activity)) {
                        Dialog dialog = fragment.createDialog(activity);
                        if (dialog != null)
                            dialog.show();
                    } else {
                        Toast.makeText(activity, "context not valid", Toast.LENGTH_SHORT).show();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            } else if (type.equals(UPDATE)) {


                scheduleKey = scheduleID;
                pendingAction = TYPE_SHOW_AD_FOR_GENERATE_POST;
                showAd();


            }
        }

   }
    //This is called immediately after onCreateView()
    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Opens the sign-up screen in BaseFragmentActivity under RC_SIGN_IN, so a RESULT_OK return
        // reloads the schedules.
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent fragmentIntent = new Intent(activity, BaseFragmentActivity.class);
                fragmentIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 21);
                startActivityForResult(fragmentIntent, RC_SIGN_IN);
            }
        });
        // Retry path: shows the spinner and repeats the whole suggestions load, including the
        // token fetch if needed.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                errorProgress.setVisibility(View.VISIBLE);
                ScheduleFragment.loadScheduleSuggestions(ScheduleFragment.this);
            }
        });
        // Creating a new post goes through the ad gate with the create-post action, so no schedule
        // id is sent.
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pendingAction = TYPE_SHOW_AD_FOR_CREATE_POST;
                showAd();
            }
        });
        // Runs before the adapter exists; when no upcoming posts are found it shows the error
        // view.
        setupSchedulePager();
        // scheduleAdapter is still null here, so only the list data and visibility are set; the
        // adapter built next receives the already filled list.
        refreshSchedules();


        // The adapter gets its own ImageLoader, separate from the one used for the account icons.
        scheduleAdapter = new ScheduleListAdapter(activity, new ImageLoader(activity), scheduleItems);


        // Row taps and close/update actions come back to this fragment's listener methods, such as
        // onScheduleCloseListener.
        scheduleAdapter.itemClickListener = this;
        scheduleRecycler.setAdapter(scheduleAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            @Override
            public void onPageScrolled(int pos, float postionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
             // Records the selected page index.
             currentPage = position;

            }
        });
        // Default platform icons, which updateAccountIcons replaces for connected accounts.
        facebookThumb.setImageResource(R.drawable.icon_facebook);
        twitterTag.setVisibility(View.GONE);
        twitterThumb.setImageResource(R.drawable.twitter);
        twitterTag.setVisibility(View.GONE);
        instagramThumb.setImageResource(R.drawable.instagram);
        instagramTag.setVisibility(View.GONE);

        updateAccountIcons();
        // The interstitial is preloaded only for users who have not bought ad removal.
        if (!PrefsManager.getInstance().isPurchasedAdFree())
        {
            if(AdManager2.getInstance() != null)
            {
                AdManager2.getInstance().loadInterstitialAd(((AdManager3.AdPlacement) (null)).CARD_CLICK);
            }

        }
    }

    //Refreshes the schedule list when the page visibility changes
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped before onCreate, when scheduleStore does not yet exist.
        if (!firstLoad)
        {
            refreshSchedules();
        }
    }
    //Shows an interstitial ad, or runs the pending action directly for purchased users
    public void showAd()
    {
        // Users who bought ad removal skip the ad and go straight to the pending action.
        if (PrefsManager.getInstance().isPurchasedAdFree())
        {
            if (pendingAction == TYPE_SHOW_AD_FOR_GENERATE_POST) gotoCreateYourPost();
            else if (pendingAction == TYPE_SHOW_AD_FOR_CREATE_POST) openCreatePostForResult();

        }
        else
        {
            // The ad manager gets this fragment as its listener, so onAdClosed or
            // notLoadedYetGoAhead later runs the pending action; if the activity is not usable,
            // nothing happens.
            if(AppUtils.isContextAlive(activity))
            {
                AdManager2.getInstance().showInterstitialAd(activity, this, ((AdManager3.AdPlacement) (null)).CARD_CLICK, true);
            }

        }
    }

    /**
     * Requests a session token with an empty JSON object body and no extra headers; a good reply
     * stores the token and restarts loadScheduleSuggestions.
     */
    public final void fetchSessionToken()
    {
        String url = ApiConfig.guestLoginSecondaryMethod;
        String tokenBody = "{}";
        GsonRequest<SessionResponse2> tokenRequest = new GsonRequest<>(
            1, url, tokenBody, SessionResponse2.class, null,
            new Response.Listener<SessionResponse2>() {
                @Override
                public void onResponse(SessionResponse2 response)
                {
                    ScheduleFragment.hideErrorAndLoader(ScheduleFragment.this);
                    // The reply, its inner response and its token are each null-checked, and any
                    // missing level shows the error view.
                    if(response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null)
                    {
                        String sessionToken = response.getResponse().getSessionToken();
                        // An empty token string is treated like a missing one and also shows the
                        // error view.
                        boolean hasToken = sessionToken != null && sessionToken.length() > 0;
                        if (hasToken)

                        {
                            // The token is stored before the reload, because
                            // loadScheduleSuggestions reads it back from PrefsManager.
                            Helpers.setSessionToken(response, PrefsManager.getInstance());
                            ScheduleFragment.loadScheduleSuggestions(ScheduleFragment.this);
                        }
                        else
                        {
                            showErrorView();
                        }
                    }
                    else
                    {
                        showErrorView();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                String message = error.getMessage();
                // The error view is shown only while the activity is usable and the fragment is
                // added, because showErrorView touches its views.
                if(AppUtils.isContextAlive(activity) && isAdded()) {
                    ErrorUtils.getErrorMessage(error, activity);
                    showErrorView();

                }



            }
        }
        );
        // The request is queued only while the fragment is live; otherwise nothing is sent and the
        // spinner stays as it was.
        if(AppUtils.isContextAlive(activity) && isAdded()) {
            tokenRequest.setShouldCache(false);
            tokenRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1.0f));
            VolleyQueue.getInstance(activity).getRequestQueue().add(tokenRequest);
        }
    }
    //Displays a progress dialog while an ad or resource is loading
    @Override
    public void showProgressDialog()
    {
        // The dialog is made once and reused; a later call only updates the message and shows it
        // again if it was hidden.
        String message = getString(R.string.loading_ad);
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(activity, R.style.RoundedProgressDialog);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            // Not cancelable, so it stays until hideProgressDialog dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        else
        {
            if (progressDialog.isShowing())
            {
                progressDialog.setMessage(message);
            }
            else
            {
                if (!progressDialog.isShowing())
                {
                    progressDialog.setMessage(message);
                    progressDialog.show();
                }
            }
        }
    }


    //Hides a previously shown progress dialog
    @Override
    public void hideProgressDialog()
    {
        // Dismissing keeps the instance, so showProgressDialog can show it again without building
        // a new one.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

//Handles the case where ads are not loaded and proceeds to continue
    @Override
    public void notLoadedYetGoAhead()
    {
        // Runs the pending action directly when the ad is not ready, using the same dispatch as
        // onAdClosed.
        if (pendingAction == TYPE_SHOW_AD_FOR_GENERATE_POST) {
            gotoCreateYourPost();
        } else if (pendingAction == TYPE_SHOW_AD_FOR_CREATE_POST) {
            openCreatePostForResult();
        }
    }

    //Displays a snackbar message when data is loaded, errors occur
    public final void showSnackbar(String message)
    {
        // Snackbar needs a view in the hierarchy, so it returns silently before onCreateView or
        // after the activity is gone.
        if (scheduleRecycler == null || !AppUtils.isContextAlive(activity))
        {
            return;
        }
        Snackbar snackbar = Snackbar.make(scheduleRecycler, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
    //Update the account icons
    public final void updateAccountIcons()
    {
        // With no store yet (before onCreate), the previous accounts list is kept.
        if (accountStore != null)
        {

            accounts.clear();
            accounts.addAll(accountStore.getAccounts());
        }

        if (accounts.size() > 0)
        {
            // An empty URL means no account of that type was found, and that slot falls back to
            // its default icon.
            String facebookUrl = "";
            String twitterUrl = "";
            String instagramUrl = "";
            // Later accounts of the same type overwrite earlier ones, so the last one wins; an
            // FB_ACCOUNT followed by an FB_PAGE shows the page's picture.
            for (int i = 0; i < accounts.size(); i++)
            {
                new ProfileDetail().setProfileUrl(accounts.get(i).getProfileUrl());

                if (accounts.get(i).getAccountType().equals(FB_ACCOUNT) || accounts.get(i).getAccountType().equals(FB_PAGE))
                {
                    facebookUrl = accounts.get(i).getProfileUrl();
                }
                else if (accounts.get(i).getAccountType().equals(INSTAGRAM_ACCOUNT))
                {
                    instagramUrl = accounts.get(i).getProfileUrl();
                }
                else if (accounts.get(i).getAccountType().equals(TWITTER_ACCOUNT))
                {
                    twitterUrl = accounts.get(i).getProfileUrl();
                }
            }
            if (!facebookUrl.isEmpty())
            {
                // In Glide, returning false from a RequestListener lets the target handle the
                // result too; on success the thumbnail, black background and tag are set here, and
                // on failure the current image stays.
                imageLoader.loadImage(facebookUrl, new RequestListener() {

                    @Override
                    public boolean onLoadFailed(GlideException model, Object target, Target targetInfo, boolean isFirstResource)
                    {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target targetInfo, DataSource dataSource, boolean isFirstResource)
                    {
                        Drawable drawable = (Drawable)resource;
                        facebookThumb.setImageDrawable(drawable);
                        facebookProfile.setBackgroundResource(R.drawable.bg_roundedimage_black);
                        facebookTag.setVisibility(View.VISIBLE);
                        return false;
                    }
                },new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition)
                    {
                       Drawable drawable = (Drawable)resource;

                    }
                }, false, Priority.HIGH);

            }
            else
            {
                // Without a URL the slot returns to the platform icon, white background and hidden
                // tag.
                facebookThumb.setImageResource(R.drawable.icon_facebook);
                facebookProfile.setBackgroundResource(R.drawable.bg_roundedimage_white);
                facebookTag.setVisibility(View.GONE);
            }
            if (!twitterUrl.isEmpty())
            {
                imageLoader.loadImage(twitterUrl, new RequestListener() {

                    @Override
                    public boolean onLoadFailed(GlideException model, Object target, Target targetInfo, boolean isFirstResource)
                    {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target targetInfo, DataSource dataSource, boolean isFirstResource)
                    {
                        Drawable drawable = (Drawable)resource;
                        twitterThumb.setImageDrawable(drawable);
                        twitterProfile.setBackgroundResource(R.drawable.bg_roundedimage_black);
                        twitterTag.setVisibility(View.VISIBLE);
                        return false;
                    }
                },new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition)
                    {
                        Drawable drawable = (Drawable)resource;

                    }
                }, false, Priority.HIGH);
            }
            else
            {
                // Same reset as the Facebook slot when no Twitter account is stored.
                twitterThumb.setImageResource(R.drawable.twitter);
                twitterProfile.setBackgroundResource(R.drawable.bg_roundedimage_white);
                twitterTag.setVisibility(View.GONE);
            }
            if (!instagramUrl.isEmpty())
            {
                imageLoader.loadImage(instagramUrl, new RequestListener() {

                    @Override
                    public boolean onLoadFailed(GlideException model, Object target, Target targetInfo, boolean isFirstResource)
                    {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target targetInfo, DataSource dataSource, boolean isFirstResource)
                    {
                        Drawable drawable = (Drawable)resource;
                        instagramThumb.setImageDrawable(drawable);
                        instagramProfile.setBackgroundResource(R.drawable.bg_roundedimage_black);
                        instagramTag.setVisibility(View.VISIBLE);
                        return false;
                    }
                },new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition)
                    {
                        Drawable drawable = (Drawable)resource;

                    }
                }, false, Priority.HIGH);
            }
            else
            {
                // Same reset when no Instagram account is stored.
                instagramThumb.setImageResource(R.drawable.instagram);
                instagramProfile.setBackgroundResource(R.drawable.bg_roundedimage_white);
                instagramTag.setVisibility(View.GONE);
            }

        }
        else
        {
            // With no accounts at all, all three slots are reset to their defaults.
            facebookThumb.setImageResource(R.drawable.icon_facebook);
            facebookProfile.setBackgroundResource(R.drawable.bg_roundedimage_white);
            facebookTag.setVisibility(View.GONE);
            twitterThumb.setImageResource(R.drawable.twitter);
            twitterProfile.setBackgroundResource(R.drawable.bg_roundedimage_white);
            twitterTag.setVisibility(View.GONE);
            instagramThumb.setImageResource(R.drawable.instagram);
            instagramProfile.setBackgroundResource(R.drawable.bg_roundedimage_white);
            instagramTag.setVisibility(View.GONE);
        }

    }
    //refreshSchedules reloads the schedule list and toggles the empty view
    public void refreshSchedules()
    {

        // Before onCreate there is no store, and the list keeps its old contents.
        if (scheduleStore != null) {
            scheduleItems.clear();
            scheduleItems.addAll(scheduleStore.getAll());
        }
        scheduleItems.size();
        // Calls before the view exists, such as from setUserVisibleHint or onActivityResult,
        // refresh only the data.
        if(scheduleRecycler == null || scheduleScrollView == null)
        {
            return;
        }
        // A non-empty list shows the recycler and hides the empty state; the adapter is notified
        // only once onViewCreated has created it.
        if (scheduleItems.size() > 0) {
            scheduleRecycler.setVisibility(View.VISIBLE);
            scheduleScrollView.setVisibility(View.GONE);
            if (scheduleAdapter != null) {
                scheduleAdapter.notifyDataSetChanged();
            }
        } else {
            scheduleRecycler.setVisibility(View.GONE);
            scheduleScrollView.setVisibility(View.VISIBLE);
        }
    }

    //Handles the result of an activity launched with startActivityForResult.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // RC_SIGN_IN covers both the sign-up screen and openCreatePostForResult, and both reload
        // the list on RESULT_OK.
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                refreshSchedules();
            }
        } else {
            String msg = "onActivityResult: result: " + result;

        }
        // This second check is independent of the first; any request code matches at most one of
        // the two.
        if (requestCode == RC_CREATE) {
            if (resultCode == Activity.RESULT_OK) {
                refreshSchedules();
            }
        } else {
            String msg = "onActivityResult: result: " + result;

        }
    }
    //Start the create yor post activity
    public void gotoCreateYourPost()
    {
        // scheduleKey may be null if no update has been chosen yet; it goes under KEY_ID for the
        // editor.
        Intent intent = new Intent(activity, CreateYourPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, scheduleKey);
        intent.putExtras(bundle);
        // Uses RC_CREATE, so a RESULT_OK return reloads the list.
        startActivityForResult(intent, RC_CREATE);
    }
    //Set up the schedule pager for view
    public final void setupSchedulePager()
    {
        ArrayList<ScheduledPost> futureSchedules = new ArrayList<>();
        String scheduleJson = PrefsManager.getInstance().getScheduleJson();
        Gson gsonParser = new Gson();
        // The schedule JSON comes from preferences, and a null result from Gson is handled by the
        // null checks below.
        ScheduleList scheduleList = gsonParser.fromJson(scheduleJson, ScheduleList.class);

        Calendar calendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // The window runs from today to five days later; formatting and re-parsing both ends with
        // the same format drops every field its pattern does not hold.
        int daysAhead = 5;
        endCalendar.add(Calendar.DAY_OF_MONTH, daysAhead);
        Date currentDate = calendar.getTime();
        Date futureDate = endCalendar.getTime();
        if (scheduleList != null) {
            if (scheduleList.getScheduleList() != null && scheduleList.getScheduleList().size() > 0) {

                for (ScheduledPost schedulePost : scheduleList.getScheduleList()) {

                    boolean isFuturePost = false;
                    String postDate = schedulePost.getPostDate();
                    SimpleDateFormat isoFormat = AppUtils.dateOnlyFormat;
                    try {
                        Date parsedPostDate = AppUtils.isoDateFormat.parse(postDate);
                        SimpleDateFormat dateFormat = AppUtils.isoDateFormat;
                        Date today = dateFormat.parse(dateFormat.format(currentDate));
                        Date upcomingDate = AppUtils.isoDateFormat.parse(AppUtils.isoDateFormat.format(futureDate));
                        // A post is kept when its date equals today, or is after today and before
                        // the end date; with a date-only pattern and today Monday, Monday to
                        // Friday are kept and Saturday is not.
                        if (!parsedPostDate.equals(today) && 
                            !(parsedPostDate.after(today) && parsedPostDate.before(upcomingDate))) {
                            isFuturePost = false;
                        } else {
                            isFuturePost = true;
                        }
                    } catch (ParseException e) {
                        isFuturePost = false;
                        e.printStackTrace();
                    }
                    if (isFuturePost) {

                        futureSchedules.add(schedulePost);
                    }
                }
            }
        }

        futureSchedules.size();

        ArrayList<ScheduledPost> scheduledPostList = new ArrayList<>(futureSchedules);
        PostPreviewAdapter previewAdapter;
        // With no upcoming posts the pager gets no adapter and the error view is shown.
        if (scheduledPostList.size()>0) {
            previewAdapter = new PostPreviewAdapter(activity, scheduledPostList, new ImageLoader(activity));
            viewPager.setAdapter(previewAdapter);
        } else {
            showErrorView();
        }
    }

    //Opens the create post screen and waits for its result
    public final void openCreatePostForResult()
    {
        // Sends no schedule id, and its result arrives under RC_SIGN_IN, which also reloads the
        // list on RESULT_OK.
        startActivityForResult(new Intent(activity, CreateYourPostActivity.class), RC_SIGN_IN);
    }

    //Displays error view
    public final void showErrorView() {
        // Hides the spinner and shows the tap-to-retry error view.
        errorView.setVisibility(View.VISIBLE);
        errorProgress.setVisibility(View.GONE);
    }

    //Generates AccessTOken
    public final AccessToken buildAccessToken(String token)
    {
        // Returns null when no Facebook user is logged in; otherwise builds a token with the given
        // string and the current token's app id, user id, permissions and expired permissions.
        AccessToken currentToken = AccessToken.getCurrentAccessToken();
        return currentToken != null
            ? new AccessToken(
            token, currentToken.getApplicationId(),
            currentToken.getUserId(), currentToken.getPermissions(),
            null, currentToken.getExpiredPermissions(),
            AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, null, null, null)
            : null;
    }

    //Checks the scheduled post on facebook
    public static void verifyFacebookPost(ScheduleFragment owner, String postId, ProfileDetail detail, String mScheduleId, int index, AlarmScheduler permissionRequester) {
        // The account's stored token is paired with the logged-in session; without a session the
        // user gets a snackbar and the progress bar is hidden.
        AccessToken accessToken = owner.buildAccessToken(detail.getAccessToken());
        if (accessToken == null) {

            owner.showSnackbar("Something went wrong, Please try again !");
            owner.hideDefaultProgressBar();
        } else {

            // With a usable token, a Graph GET on "/" plus the post id runs asynchronously, and
            // ScheduledPostCancelCallback receives the fragment, ids, index and
            // permissionRequester to act on the reply.
            Helpers.newBuilder("checkPost: schedulePostID ").append(owner.schedulePostIds).append(" Size: ").append(owner.schedulePostIds.size()).toString();
            String failedPostSummary = "checkPost: failedschedulePostID " + owner.failedPostIds + " Size: " + owner.failedPostIds.size();
            String fbPageSummary = "checkPost: fbPageID " + owner.facebookPageIds + " Size: " + owner.facebookPageIds.size();
            String failedFbPageSummary = "checkPost: failedFbPageID " + owner.failedFacebookPageIds + " Size: " + owner.failedFacebookPageIds.size();


            /* make the API call */
            new GraphRequest(
                accessToken,
                Helpers.concatTwo("/", postId),
                null,
                HttpMethod.GET,
                new ScheduledPostCancelCallback(owner,postId,detail,mScheduleId,index,permissionRequester)
            ).executeAsync();
        }
    }

}

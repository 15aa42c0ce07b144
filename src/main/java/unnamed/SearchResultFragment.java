/*
 * Shows paged search results for one sub-category of designs in a vertical RecyclerView and gates
 * opening a chosen design behind an interstitial ad, a rewarded ad or a purchase. Loading runs
 * from reloadSamples or onLoadMore into loadSamplePage. When no session token is stored,
 * loadSamplePage first calls fetchSessionToken, which calls it again. Each response passes through
 * filterNewSamples and is appended to sampleJsonList, the same list object the adapter renders, so
 * every change to it is followed by a notify call. Ad callbacks end in gotoEditScreen, which does
 * nothing unless selectedJsonListObj has been set before the ad flow starts.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Fragment that is also the load-more callback for its adapter and the listener for both
 * interstitial and rewarded ad events, so ad results come back through the override methods
 * further down.
 */
public class SearchResultFragment extends BaseFragment4 implements LoadMoreListener2, RewardedAdManager.RewardedAdListener, AdManager3.AdListener {

    /**
     * Never changed in the shown code, so the editor always receives 0 as its "orientation" extra.
     */
    private int ori_type;
    Activity activity;
    /**
     * Search tag read from the "search_page_tag" argument and sent as the request's search
     * category; it stays "" when no arguments are supplied.
     */
    private String SearchText;
    /**
     * Replaced in onAttach by the number parsed from a string resource; Integer.valueOf throws
     * NumberFormatException if that resource is not a plain integer.
     */
    private int SubCategotyID;
    private int Page;
    private FrameLayout frameLayout;
    RecyclerView listAllImgBySearch;
    private TextView searchResultEmptyView;
    private ProgressBar errorProgressBar;
    ImageView btnBottomTop;
    /**
     * Shared with the adapter by reference; a null entry is the load-more placeholder row, and
     * entries with JSON id -11 are stripped by removeLoadingItem.
     */
    ArrayList<DesignData> sampleJsonList = new ArrayList<>();
    SampleAdapter bgImageAdapterNEW;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set by onRewarded and consumed by onRewardedAdClosed, so the free unlock runs only after the
     * user has earned the reward and the ad has closed.
     */
    private boolean isRewarded;
    private String loadrewardedVideo;
    private boolean isPurchase;

    /**
     * Ids as strings; gotoEditScreen compares them with String.valueOf of the design's int id, so
     * "40" matches id 40 but "040" does not.
     */
    private String[] freeIds;
    private AlertDialog dialog = null;
    private CatalogStore syncDAO;
    private AccountDatabaseUtils databaseUtils;
    private DownloadStore purchaseDAO;
    /**
     * The design the ad and purchase flows act on; gotoEditScreen and freeProSample both return
     * without effect while it is null.
     */
    DesignData selectedJsonListObj;
    /**
     * Refilled from purchaseDAO.getSampleIds after a design is unlocked, clearing the list first
     * so ids are not duplicated.
     */
    ArrayList<Integer> freeSampleList = new ArrayList<>();

    private  Gson gson;
    private ImageLoader2 imageLoader;
    private RelativeLayout errorView;
    private ProgressBar progressRewardRetry;
    private ProgressDialog progress;

    public SearchResultFragment() {
        String servicePrefix = ApiConfig.servicePrefix;
        this.ori_type = 0;
        this.SearchText = "";
        this.SubCategotyID = 0;
        this.isRewarded = false;
        this.loadrewardedVideo = "";
        this.isPurchase = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
        // Runs in onAttach, before onCreate, so the sub-category id is set before any request can
        // be built.
        this.SubCategotyID = Integer.valueOf(getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stores and loaders are created with the activity captured in onAttach, which must
        // therefore have run first.
        this.syncDAO = new CatalogStore(activity);
        this.purchaseDAO = new DownloadStore(activity);
        this.imageLoader = new ImageLoader(activity);
        this.databaseUtils = new AccountDatabaseUtils(activity);
        this.gson = new Gson();
        this.loadrewardedVideo = activity.getString(R.string.rewarded_video_ad1);
        // Cached so onResume can detect a purchase made while this screen was in the background.
        this.isPurchase = PrefsManager.getInstance().isPurchasedAdFree();


        Bundle bundle = getArguments();
        // Without arguments SearchText stays "" and Page stays 0; Bundle.getString returns null
        // when the key is missing.
        if (null != bundle) {
            this.SearchText = bundle.getString("search_page_tag");
            this.Page = bundle.getInt("search_page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);

        frameLayout = (FrameLayout) rootView.findViewById(R.id.bannerAdView);


        listAllImgBySearch = (RecyclerView) rootView.findViewById(R.id.listAllImgBySearch);
        searchResultEmptyView = (TextView) rootView.findViewById(R.id.searchResultEmptyView);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        // Disables the pull gesture; the spinner is still driven from code through setRefreshing
        // as the loading indicator.
        swipeRefresh.setEnabled(false);
        btnBottomTop = rootView.findViewById(R.id.btnBottomTop);
        errorView = rootView.findViewById(R.id.errorView);
        TextView txtErrorText = rootView.findViewById(R.id.labelError);
        errorProgressBar = rootView.findViewById(R.id.errorProgressBar);
        txtErrorText.setText(getString(R.string.err_error_list));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        setToolbarTitle("Searched Results");

        // Banner and interstitial setup are skipped entirely for ad-free users, so no ad listener
        // is registered for them.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if(frameLayout != null) {
                AdManager2.getInstance().showBanner(frameLayout, activity,true,
                        AdManager2.AdPosition.TOP,null );
            }
            if(AdManager2.getInstance() !=null){
                AdManager2.getInstance().setPlacement(AdManager3.AdPlacement.CARD_CLICK);
            }
            if(AdManager2.getInstance() !=null){
                // Registers this fragment so onAdClosed and notLoadedYetGoAhead receive the
                // interstitial outcome.
                AdManager2.getInstance().setAdListener(SearchResultFragment.this);
            }
        }



        if (purchaseDAO != null) {
            // Cleared before addAll so returning to this view does not stack a second copy of the
            // unlocked ids.
            freeSampleList.clear();
            freeSampleList.addAll(purchaseDAO.getSampleIds());
        }

        freeIds = PrefsManager.getInstance().getStickerFreeIds();

        if(AppUtils.isContextAlive(this.activity) && isAdded()) {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this.activity,
                    R.color.colorStart),
                    ContextCompat.getColor(this.activity,
                            R.color.colorAccent),
                    ContextCompat.getColor(this.activity,
                            R.color.colorEnd)
            );
        }
        // Only reachable if the gesture is enabled again, since it is disabled in onCreateView.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadSamples();
            }
        });


        // show bottom to top
        btnBottomTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listAllImgBySearch.scrollToPosition(0);
            }
        });

        // Tapping the error view shows its progress bar and restarts from page 1;
        // showErrorViewIfEmpty hides that bar again on the next outcome.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorProgressBar.setVisibility(View.VISIBLE);
                reloadSamples();
            }
        });


        if(AppUtils.isContextAlive(this.activity) && isAdded()) {

            // The list is emptied before the adapter is built around it, so a recreated view never
            // shows stale rows from an earlier load.
            sampleJsonList.clear();
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            listAllImgBySearch.setLayoutManager(layoutManager);

            // The adapter keeps this exact list object, which is why later code mutates
            // sampleJsonList in place instead of replacing it.
            bgImageAdapterNEW = new SampleAdapter(activity, listAllImgBySearch,
                    new ImageLoader(activity.getApplicationContext()),
                    sampleJsonList, freeIds);
            listAllImgBySearch.setAdapter(bgImageAdapterNEW);
            bgImageAdapterNEW.itemClickListener = new TemplateItemClickListener(SearchResultFragment.this);
            bgImageAdapterNEW.secondaryClickListener = new SecondaryClickListener(SearchResultFragment.this);
            // Lets the adapter call onLoadMore when the user scrolls near the end.
            bgImageAdapterNEW.loadMoreListener = this;

        }

        // For the first time load the data
        reloadSamples();

    }

    @Override
    public void onResume() {
        super.onResume();


        try {
            if(AdManager2.getInstance() != null){
                AdManager2.getInstance().onResumeAd();
            }

            // Hides the banner if the user bought ad-free while away; the try block keeps an
            // ad-manager failure from breaking resume.
            if (PrefsManager.getInstance().isPurchasedAdFree()){
                if(frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        freeIds = PrefsManager.getInstance().getStickerFreeIds();

        // A changed ad-free state redraws every row. Otherwise a non-empty free-id array is handed
        // to the adapter before the redraw.
        if (PrefsManager.getInstance().isPurchasedAdFree() != isPurchase) {
            isPurchase = PrefsManager.getInstance().isPurchasedAdFree();
            if (bgImageAdapterNEW != null) {
                bgImageAdapterNEW.notifyDataSetChanged();
            }
        }else if(null != freeIds && freeIds.length > 0) {
            if (bgImageAdapterNEW != null) {
                bgImageAdapterNEW.freeIds = freeIds;
                bgImageAdapterNEW.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().onPauseAd();
            }
        }catch (Throwable th){
            th.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Ad teardown happens before super.onDestroy so the ad manager is released while the
        // fragment is still valid.
        AdManager2.getInstance().onDestroyAd();

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroy();
        }

        super.onDestroy();
    }


    // load more
    @Override
    public void onLoadMore(final int nextPage, final Boolean showLoader) {

        listAllImgBySearch.post(new Runnable() {
            @Override
            public void run() {
                try {
                    sampleJsonList.add(null);
                    bgImageAdapterNEW.notifyItemInserted(sampleJsonList.size() - 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });


        if (showLoader) {
            // Passes FALSE, so loadSamplePage only forces the spinner for an empty first page; the
            // placeholder row is the loader here.
            loadSamplePage(nextPage, Boolean.FALSE);
        }else {
            listAllImgBySearch.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sampleJsonList.remove(sampleJsonList.size() - 1);
                        bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Full restart. Clears the shared list and notifies before requesting page 1, so the adapter
     * never renders indexes that no longer exist.
     */
    public final void reloadSamples() {

        sampleJsonList.clear();

        if(bgImageAdapterNEW != null) {
            bgImageAdapterNEW.notifyDataSetChanged();
        }

        loadSamplePage(1, Boolean.TRUE);
    }

    /**
     * Stops the spinner and removes the final entry only when Helpers.getFromEnd(sampleJsonList,
     * -1) returns null. This is how the placeholder added in onLoadMore disappears after a
     * response or an error.
     */
    public final void stopLoadingIndicators() {
        swipeRefresh.setRefreshing(false);
        if (sampleJsonList.size() > 0) {
            if (Helpers.getFromEnd(sampleJsonList, -1) == null) {
                try {
                    sampleJsonList.remove(sampleJsonList.size() - 1);
                    bgImageAdapterNEW.notifyItemRemoved((sampleJsonList.size()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes an entry whose JSON id is -11 from the last or second-to-last position, checking the
     * last position first and returning after a removal there. Example: with 12 entries and -11 at
     * index 10, index 10 is removed and position 10 (the new size minus 1) is notified. Null
     * entries are skipped by the null checks.
     */
    public final void removeLoadingItem() {
        //Remove loading item

        try {
            if (sampleJsonList.size() > 0) {
                if (sampleJsonList.get(sampleJsonList.size() - 1) != null) {
                    if (sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() != null) {
                        if (sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() == -11) {

                            sampleJsonList.remove(sampleJsonList.size() - 1);
                            bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());

                            return;
                        }
                    }
                }
            }

            if (sampleJsonList.size() > 1) {
                if (sampleJsonList.get(sampleJsonList.size() - 2) != null) {
                    if (sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() != null) {
                        if (sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() == -11) {
                            sampleJsonList.remove(sampleJsonList.size() - 2);
                            bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size() - 1);
                        }
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    // Clears loaders, shows the error view on an empty first page and optionally resets the adapter's loading state
    private void showEmptyState(int page, boolean resetLoadMore) {
        // The loader row and the -11 entry are removed before the emptiness check, so those rows
        // never count as results.
        stopLoadingIndicators();
        removeLoadingItem();

        if (page == 1) {
            if (sampleJsonList == null || sampleJsonList.size() == 0) {
                ArrayList<DesignData> newList = new ArrayList<>();
                if (newList.size() > 0) {
                    sampleJsonList.addAll(newList);
                    bgImageAdapterNEW.notifyItemInserted(bgImageAdapterNEW.getItemCount());
                } else {
                    showErrorViewIfEmpty();
                }
            }
        }

        // Callers pass true on errors and the response's isNextPage flag on empty results; true
        // also clears the adapter's loaded flag and posts a scroll to the top.
        if (resetLoadMore) {
            bgImageAdapterNEW.loaded = Boolean.FALSE;
            listAllImgBySearch.post(new ScrollToTopRunnable(this));
        }
    }

    private void showErrorSnackBar(String message) {
        try {
            // Shows the snackbar only while getUserVisibleHint is true; any failure, such as a
            // detached view, is printed rather than thrown.
            if (getUserVisibleHint()) {
                Snackbar.make(listAllImgBySearch, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch Session token using guest login secondary method and fetch sample data using fetched session token
     */
    public final void fetchSessionToken(final int nextPage, final Boolean showLoader) {
        String url = ApiConfig.guestLoginSecondaryMethod;

        // The guest-session endpoint receives an empty JSON object as its body.
        String requestString = "{}";

        final Request request = new GsonRequest<SessionResponse2>(
                Request.Method.POST,
                url,
                requestString,
                SessionResponse2.class,
                null,
                sessionResponse -> {

                    // A missing or empty token stops the spinner and shows the error view if the
                    // list is empty, without a retry.
                    if (sessionResponse == null || sessionResponse.getResponse() == null || sessionResponse.getResponse().getSessionToken() == null) {
                        swipeRefresh.setRefreshing(false);
                        showErrorViewIfEmpty();
                        return;
                    }

                    String session_token = sessionResponse.getResponse().getSessionToken();
                    if (session_token == null || session_token.length() <= 0) {
                        swipeRefresh.setRefreshing(false);
                        showErrorViewIfEmpty();
                        return;
                    }

                    // The retried load reads PrefsManager.getSessionToken, so it calls back here
                    // again if that still returns empty.
                    Helpers.setSessionToken(sessionResponse, PrefsManager.getInstance());

                    loadSamplePage(nextPage, showLoader);

                },
                error -> {
                    // The view is touched only while the fragment is attached; otherwise the
                    // failure is dropped.
                    if(AppUtils.isContextAlive(SearchResultFragment.this.activity) && isAdded()) {
                        ErrorUtils.getErrorMessage(error, SearchResultFragment.this.activity);
                        errorView.setVisibility(View.GONE);
                        errorProgressBar.setVisibility(View.GONE);

                        showEmptyState(nextPage, true);

                        showErrorSnackBar(getString(R.string.err_no_internet_templates));
                    }
                });

        if(AppUtils.isContextAlive(activity) && isAdded()) {
            // Caching is off so each page is fetched fresh. The timeout comes from ApiConfig, with
            // Volley's default retry count and backoff.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueue.getInstance(activity).getRequestQueue().add(request);
        }
    }

    /**
     * Shows the error view for a null or empty list and hides it otherwise; the retry progress bar
     * is hidden in all three cases.
     */
    public final void showErrorViewIfEmpty() {
        if (sampleJsonList == null) {
            errorView.setVisibility(View.VISIBLE);
            errorProgressBar.setVisibility(View.GONE);
            return;
        }
        if (sampleJsonList.size() == 0) {
            errorView.setVisibility(View.VISIBLE);
            errorProgressBar.setVisibility(View.GONE);
            return;
        }
        errorView.setVisibility(View.GONE);
        errorProgressBar.setVisibility(View.GONE);
    }

    /**
     * Returns the items from samples not already in the shared list, comparing by JSON id; the
     * local list shadows the field of the same name. When the shared list is empty, every sample
     * is returned as is and none is preloaded. Otherwise each new sample's image is preloaded.
     * Example: with ids 5, 6, 7 shown and 6, 8 received, only 8 is returned and preloaded.
     */
    private ArrayList filterNewSamples(ArrayList<DesignData> samples) {
        ArrayList<DesignData> sampleJsonList = new ArrayList();
        if (this.sampleJsonList.size() == 0) {
            sampleJsonList.clear();
            sampleJsonList.addAll(samples);
        } else if (samples == null) {
            return sampleJsonList;
        } else {
            if (samples.size() == 0) {
                return sampleJsonList;
            }

            for (DesignData sampleData : samples) {
                int id = sampleData.getJsonId();
                boolean contains = false;
                for (DesignData designData : this.sampleJsonList) {
                    // Null placeholders and entries without an id are skipped, so only real
                    // designs can mark an incoming id as a duplicate.
                    if (designData != null && designData.getJsonId() != null && designData.getJsonId() == id) {
                        contains = true;
                    }
                }

                if (!contains) {
                    sampleJsonList.add(sampleData);
                    String sampleImgUrl = sampleData.getSampleImg();

                    // A missing loader is rebuilt only while the fragment is attached; otherwise
                    // the sample is still returned, just without a preload.
                    if (imageLoader == null) {
                        if(!AppUtils.isContextAlive(this.activity) || !isAdded()){
                            continue;
                        }
                        imageLoader = new ImageLoader(activity);
                    }

                    ((ImageLoader) imageLoader).load(sampleImgUrl,
                            new ImageLoadSuccessListener(this),
                            new ImageLoadErrorListener(this),false, Priority.NORMAL);
                }
            }
        }

        return sampleJsonList;
    }

    /**
     * Builds and sends one page request of 10 items for the current sub-category and search text.
     * The response handler appends new items and arms the next page; the error handler recovers
     * the session or shows the error state.
     */
    public final void loadSamplePage(final Integer nextPage, final Boolean showLoader) {

        String requestLog = "getAllSampleBySearch: " + nextPage;
        // Clears any -11 entry before the spinner and request start, so it is not left above the
        // page about to be added.
        removeLoadingItem();

        // The spinner shows when showLoader is true, or for an empty first page even when
        // showLoader is false.
        if (showLoader) {
            swipeRefresh.setRefreshing(true);
        } else if(nextPage == 1 && sampleJsonList.size() == 0) {
            swipeRefresh.setRefreshing(true);
        }


        String session_token = PrefsManager.getInstance().getSessionToken();
        // A missing token diverts to fetchSessionToken, which calls this method again once a token
        // is obtained.
        if (session_token == null || session_token.length() == 0) {

            fetchSessionToken(nextPage, showLoader);

            return;
        }


        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setPage(nextPage);
        catalogRequest.setSubCategoryId(SubCategotyID);
        catalogRequest.setSearchCategory(SearchText);
        catalogRequest.setItemCount(10);
        catalogRequest.setMainSubCategoryId(0);
        // The request asks for page nextPage with a main sub-category id of 0 and a last sync time
        // of "0".
        catalogRequest.setLastSyncTime("0");
        String requestString = new Gson().toJson(catalogRequest, CatalogRequest.class);

        // Turned off while the request is in flight, so the adapter does not ask for the same page
        // twice. Only a response with isNextPage true turns it back on.
        bgImageAdapterNEW.shouldLoadMore = Boolean.FALSE;

        HashMap<String, String> params = new HashMap<>();

        params.put("Authorization", "Bearer " + session_token);

        String url = ApiConfig.searchCardsBySubCategoryMethod;
        final Request request = new VolleyGsonRequest<FontResponse>(Request.Method.POST, url, requestString, FontResponse.class, params,
                response -> {

                    // Indicators and loader rows are cleared before the attach check, so the
                    // spinner stops even if the screen is gone.
                    stopLoadingIndicators();
                    removeLoadingItem();

                    errorView.setVisibility(View.GONE);
                    errorProgressBar.setVisibility(View.GONE);

                    if(!(AppUtils.isContextAlive(SearchResultFragment.this.activity) && isAdded())){
                        return;
                    }

                    // Returning here leaves shouldLoadMore FALSE from before the request, so a
                    // reply without an isNextPage flag ends paging.
                    if (response == null || response.getData() == null || response.getData().getIsNextPage() == null) {
                        return;
                    }

                    // For this response code, the server's message replaces the empty-view text
                    // and is shown; items in the same response are still processed.
                    if (response.getCode() == 427) {
                        searchResultEmptyView.setText(response.getMessage());
                        searchResultEmptyView.setVisibility(View.VISIBLE);
                    }

                    if (response.getData().getSampleCards() != null && response.getData().getSampleCards().size() > 0) {

                        bgImageAdapterNEW.loaded = Boolean.FALSE;

                        int last = response.getData().getSampleCards().size();
                        ArrayList samples = filterNewSamples(response.getData().getSampleCards());



                        // If nothing new arrives for page 1, showEmptyState runs. For later pages
                        // an empty result still calls notifyItemRangeInserted with a count of 0,
                        // which changes nothing.
                        if (nextPage == 1) {
                            if (samples.size() > 0) {
                                int start = sampleJsonList.size();
                                sampleJsonList.addAll(samples);
                                bgImageAdapterNEW.notifyItemRangeInserted(start, samples.size());
                            } else {
                                showEmptyState(nextPage, response.getData().getIsNextPage());
                            }
                        } else {
                            int start = sampleJsonList.size();
                            sampleJsonList.addAll(samples);
                            bgImageAdapterNEW.notifyItemRangeInserted(start, samples.size());
                        }

                    } else {
                        showEmptyState(nextPage, response.getData().getIsNextPage());
                    }

                    // On isNextPage, the adapter's next page comes from
                    // Helpers.addIntegers(nextPage, 1) and loading is allowed again.
                    if (response.getData().getIsNextPage()) {

                        bgImageAdapterNEW.nextPage = Helpers.addIntegers(nextPage, 1);
                        bgImageAdapterNEW.shouldLoadMore = Boolean.TRUE;
                    } else {
                        bgImageAdapterNEW.shouldLoadMore = Boolean.FALSE;
                    }
                }, error -> {

            if(AppUtils.isContextAlive(SearchResultFragment.this.activity) && isAdded()) {
                if (error instanceof ApiError) {
                    ApiError apiError = (ApiError) error;
                    boolean showLocalData;

                    // Check Session Token expired or not
                    int statusCode = Helpers.appendCode(apiError, Helpers.newBuilder("Status Code:"));
                    // For status 400, a new guest session is fetched, which reloads this page. The
                    // error snackbar and empty state are shown at once as well.
                    if (statusCode == 400) {
                        fetchSessionToken(nextPage, showLoader);
                        showLocalData = true;
                    } else if (statusCode == 401) {
                        String session_token_1 = apiError.getErrCause();
                        if (session_token_1 != null && !session_token_1.isEmpty()) {
                            PrefsManager prefsManager = PrefsManager.getInstance();
                            prefsManager.editor.putString("session_token", session_token_1);
                            prefsManager.editor.commit();

                            loadSamplePage(nextPage, showLoader);
                        }
                        showLocalData = false;
                    } else {
                        showLocalData = true;
                    }

                    if (showLocalData) {
                        apiError.getMessage();
                        showErrorSnackBar(error.getMessage());
                        showEmptyState(nextPage, true);
                    }
                } else {
                    ErrorUtils.getErrorMessage(error, SearchResultFragment.this.activity);
                    showErrorSnackBar(getString(R.string.err_no_internet_templates));
                    showEmptyState(nextPage, true);
                }
            }
        });

        // The request is queued only while attached, with the same no-cache and retry settings as
        // the session request.
        if(AppUtils.isContextAlive(activity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueue.getInstance(activity).getRequestQueue().add(request);
        }
    }

    /**
     * Packs the design into extras and opens EditActivity. Offline designs carry their full JSON
     * and id 0, while online ones carry their id and an empty JSON string. It returns silently
     * when the fragment is detached, and a failed start is only printed.
     */
    public void gotoEditScreen(int is_offline, int jsonId, String jsonData, String imgUrl, float widht, float height, int is_free, int sample_free) {

        try {
            if (!AppUtils.isContextAlive(this.activity) || !isAdded()){
                return; // activity is no longer valid, don't do anything!
            }
            Intent intent = new Intent(this.activity, EditActivity.class);
            intent.putExtra("orientation", ori_type);
            intent.putExtra("json_obj", jsonData);
            intent.putExtra("is_offline", is_offline);
            intent.putExtra("json_id", jsonId);
            intent.putExtra("sample_img", imgUrl);
            intent.putExtra("sample_width", widht);
            intent.putExtra("sample_height", height);
            intent.putExtra("is_free", is_free);
            intent.putExtra("sample_free", sample_free);
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the editor for selectedJsonListObj. sample_free is 1 when the design's id is in
     * freeIds, for example id 40 with freeIds {"12", "40"}. A design missing its free flag or
     * sample image is ignored.
     */
    public void gotoEditScreen() {

        if (this.selectedJsonListObj != null) {

            int product_id = this.selectedJsonListObj.getJsonId();
            boolean isProduct = false;
            if (freeIds != null && freeIds.length > 0) {
                ArrayList<String> freeList = new ArrayList<>();
                Collections.addAll(freeList, freeIds);
                if (freeList.size() > 0) {
                    isProduct = freeList.contains(String.valueOf(product_id));
                }
            }

            // For an offline design the whole object is serialized with Gson and the id argument
            // is 0.
            if (this.selectedJsonListObj.getIsOffline() == 1) {
                if (this.selectedJsonListObj.getIsFree() == null || this.selectedJsonListObj.getSampleImg() == null || this.selectedJsonListObj.getSampleImg().isEmpty()) {
                    return;
                }

                gotoEditScreen(1, 0, new Gson().toJson(this.selectedJsonListObj, DesignData.class), this.selectedJsonListObj.getSampleImg(),
                        this.selectedJsonListObj.getWidth(), this.selectedJsonListObj.getHeight(),
                        this.selectedJsonListObj.getIsFree(), isProduct ? 1 : 0);
            } else if (this.selectedJsonListObj.getJsonId() != null && this.selectedJsonListObj.getIsFree() != null && this.selectedJsonListObj.getSampleImg() != null && !this.selectedJsonListObj.getSampleImg().isEmpty()) {

                gotoEditScreen(0, this.selectedJsonListObj.getJsonId(), "", this.selectedJsonListObj.getSampleImg(), this.selectedJsonListObj.getWidth(), this.selectedJsonListObj.getHeight(), this.selectedJsonListObj.getIsFree(), isProduct ? 1 : 0);
            }


        }
    }

    /**
     * Opens BaseFragmentActivity with EXTRA_FRAGMENT_SIGNUP set to 4, only while the fragment is
     * attached.
     */
    public void gotoPurchaseScreen() {

        if(AppUtils.isContextAlive(activity) && isAdded()) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(intent);
        }
    }


    /**
     * Ad-free users go straight to the editor. Others get an interstitial with this fragment as
     * listener, and the editor opens from onAdClosed or notLoadedYetGoAhead. If the activity is
     * gone, nothing happens.
     */
    public void showItemClickAd() {

        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            gotoEditScreen();
            return;
        }

        if (AppUtils.isContextAlive(activity)) {
            AdManager2.getInstance().showInterstitial(activity, SearchResultFragment.this, AdManager3.AdPlacement.CARD_CLICK, true);
        }
    }

    @Override
    public void showRetryRewardedAd() {
        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }

        if (AppUtils.isContextAlive(activity)) {
            // Hides the retry spinner first so it does not stay visible over the ad.
            AdManager2.getInstance().showRewardedAd(SearchResultFragment.this, activity);
        }
    }

    /**
     * Unlocks the selected design after a reward. It updates the stored time if the sample_id row
     * exists, inserts the design otherwise, and records today as the reward date. It then
     * refreshes freeSampleList, redraws the list and opens the editor. Each null guard returns
     * before any write.
     */
    public void freeProSample() {

        if (purchaseDAO == null) {
            return;
        }

        if (databaseUtils == null) {
            return;
        }

        if (selectedJsonListObj == null) {
            return;
        }

        if (selectedJsonListObj.getJsonId() == null) {
            return;
        }

        if (databaseUtils.exists(BusinessCardContentProvider.b, null, "sample_id", (long) selectedJsonListObj.getJsonId())) {
            purchaseDAO.updateSampleTime(selectedJsonListObj.getJsonId());
        } else {
            purchaseDAO.insertSample(selectedJsonListObj);
        }

        PrefsManager.getInstance().setRewardTime(AppUtils.getTodayDate());

        freeSampleList.clear();
        freeSampleList.addAll(purchaseDAO.getSampleIds());
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.notifyDataSetChanged();
        }

        gotoEditScreen();
    }

    /**
     * Builds the purchase-or-watch dialog for a locked design. A dialog already showing blocks a
     * second one, and the whole build sits inside a catch so a layout or span failure only prints.
     */
    public void showPurchaseDialog(String sampleImgUrl) {

        try {
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            if (AppUtils.isContextAlive(activity) && isAdded()) {

                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogView = inflater.inflate(R.layout.dialog_purchase, null);

                RelativeLayout btnWatchVideo = (RelativeLayout) dialogView.findViewById(R.id.btnWatchVideo);
                LinearLayout btnPurchase = (LinearLayout) dialogView.findViewById(R.id.btnPurchase);
                final ImageView btnClose = (ImageView) dialogView.findViewById(R.id.btnClose);
                ProgressBar bannerProgressBar = (ProgressBar) dialogView.findViewById(R.id.bannerProgressBar);
                progressRewardRetry = (ProgressBar) dialogView.findViewById(R.id.progressRewardRetry);
                final ImageView imgWallpaper = (ImageView) dialogView.findViewById(R.id.imgWallpaper);
                TextView txtTerms = (TextView) dialogView.findViewById(R.id.txtTerms);

                String str = getString(R.string.terms_n_cond_for_sample);

                SpannableString spannable = new SpannableString(str);
                // "*Note:" is 6 characters long, so the red span covers exactly that marker.
                int startIndexOfLink = str.indexOf("*Note:");
                spannable.setSpan(new ForegroundColorSpan(Color.RED), startIndexOfLink, startIndexOfLink + 6,
                        0);

                int startIndexOfLink1 = str.indexOf("1 PRO");
                // The accent-colour span covers the "1 PRO" text, its length taken from the
                // literal itself.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorAccent)), startIndexOfLink1, startIndexOfLink1 + "1 PRO".length(),
                        0);

                txtTerms.setText(spannable);


                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setView(dialogView);
                dialog = builder.create();

                // The window exists only after show, so the transparent background is set
                // afterwards and guarded against null.
                dialog.show();

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                // Outside taps cannot dismiss the dialog, so it closes only through its buttons or
                // a finished reward.
                dialog.setCanceledOnTouchOutside(false);


                if (sampleImgUrl != null && !sampleImgUrl.isEmpty()) {
                    try {
                        // load image into imageview
                        bannerProgressBar.setVisibility(View.VISIBLE);

                        ((ImageLoader) imageLoader).loadInto(imgWallpaper, sampleImgUrl, new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

                                        bannerProgressBar.setVisibility(View.GONE);
                                        imgWallpaper.setImageResource(R.drawable.app_img_loader);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                                        Drawable resource1 = (Drawable) resource;

                                        bannerProgressBar.setVisibility(View.GONE);
                                        return false;
                                    }
                                },
                                Priority.IMMEDIATE);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Cancels a rewarded ad still being requested so it cannot appear after
                        // the dialog is gone.
                        AdManager2.getInstance().cancelPendingRewardedAd();

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                btnPurchase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AdManager2.getInstance().cancelPendingRewardedAd();

                        gotoPurchaseScreen();

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                btnWatchVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (DownloadManager.isNetworkAvailable() && AppUtils.isContextAlive(SearchResultFragment.this.activity)) {
                            try {
                                // A loaded ad is shown at once. Otherwise one is requested, and
                                // progress is reported through showRetryRewardedAdProgress and the
                                // failure callbacks.
                                if (AdManager2.getInstance().isRewardedAdLoaded()) {
                                    AdManager2.getInstance().showRewardedAd(SearchResultFragment.this, SearchResultFragment.this.activity);
                                } else {
                                    AdManager2.getInstance().requestRewardedAd(SearchResultFragment.this);
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        } else if (btnClose != null && AppUtils.isContextAlive(SearchResultFragment.this.activity)) {
                            // With no network, the message is anchored to the close button, since
                            // that view is inside the dialog.
                            Snackbar.make(btnClose, "No internet connection.", Snackbar.LENGTH_LONG).show();
                        }

                    }
                });
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Only records that the reward was earned; the unlock waits for onRewardedAdClosed.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        String type = rewardItem.getType();
        int amount = rewardItem.getAmount();
        this.isRewarded = true;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /**
     * Hides the retry spinner and shows any non-empty message as a long toast.
     */
    @Override
    public void onAdFailedToShow(AdError adError, String message) {
        if (adError != null) {
            adError.toString();
        }
        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }

        if(AppUtils.isContextAlive(SearchResultFragment.this.activity) && message != null && message.length() > 0) {
            Toast.makeText(activity,message, Toast.LENGTH_LONG).show();
        }
    }



    /**
     * After the interstitial closes, the selected design opens in the editor.
     */
    @Override
    public void onAdClosed() {
        gotoEditScreen();
    }

    /**
     * If no interstitial is ready, the user goes straight to the editor instead of waiting.
     */
    @Override
    public void notLoadedYetGoAhead() {
        gotoEditScreen();
    }

    @Override
    public void showProgressDialog() {
        // Shows the loading-ad message through the progress helper, which does not hide itself.
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }


    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError errorCode) {
        if(errorCode != null) {
            String errorMessage = errorCode.toString();
            if (errorMessage != null && errorMessage.length() > 0) {
                errorMessage.toString();
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    /**
     * Acts only if onRewarded fired. The flag is cleared first, so a later close without a new
     * reward does not unlock again; the retry spinner and dialog are then dismissed.
     */
    @Override
    public void onRewardedAdClosed() {
        if (this.isRewarded) {
            this.isRewarded = false;
            freeProSample();

            if (progressRewardRetry != null) {
                progressRewardRetry.setVisibility(View.GONE);
            }

            if(dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Hides the retry spinner and shows any non-empty failure text as a short toast.
     */
    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String errorString) {

        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }

        if(AppUtils.isContextAlive(SearchResultFragment.this.activity) && errorString != null && errorString.length() > 0) {
            Toast.makeText(activity, errorString, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the spinner that the watch-video button relies on while a rewarded ad is still
     * loading.
     */
    @Override
    public void showRetryRewardedAdProgress() {

        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.VISIBLE);
        }

    }
}

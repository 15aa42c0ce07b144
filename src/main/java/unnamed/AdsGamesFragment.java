/*
 * Loads a catalog of game ads and shows it as a sliding pager plus two lists. onCreateView looks
 * up the views, and onViewCreated attaches adapters over the shared middleItems and otherItems
 * lists and then calls fetchAds. fetchAds posts a JSON request through a Volley queue, and its
 * listener splits the returned ads by position into three lists, notifies the adapters and calls
 * updateVisibility. startSlideshow posts a repeating runnable on slideHandler every 2500 ms;
 * onPause removes it and onResume posts it again. onDestroyView drops view and adapter references,
 * while onDestroy and onDetach both call releaseResources to null the data lists and slide state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.obinhouseads.ui.view.ObAdsMyCardView;
import com.talrono.obinhouseads.ui.view.ObAdsMyViewPager;

import java.util.ArrayList;

public class AdsGamesFragment extends BaseAdsFragment {

    /**
     * Static, so it is shared by all instances; releaseResources sets it to null.
     */
    public static String TAG = "ObAdsGamesFragment";

    public Activity activity;
    public ObAdsMyCardView hostCardView;
    public ObAdsMyViewPager advertisePager;
    public RelativeLayout sliderContainer;
    public LinearLayout itemLayer;
    public RecyclerView firstFiveList;
    public RecyclerView otherItemsList;
    public RelativeLayout emptyView;
    public ProgressBar errorProgressBar;
    public RelativeLayout errorView;
    public SwipeRefreshLayout swipeRefresh;

    public ImageLoadHost pagerAdapter;
    public NewAppAdapter otherItemsAdapter;
    public FeaturedAdapter firstFiveAdapter;
    /**
     * Holds ads at positions 0 to 4, shown by the ViewPager slideshow through pagerAdapter.
     */
    public ArrayList<AppDetails> firstFiveItems = new ArrayList<>();
    /**
     * Holds ads at positions 5 to 9; firstFiveAdapter is built over this list, not over
     * firstFiveItems. The adapters keep these same list objects, so the response refills them in
     * place and notifyDataSetChanged is enough.
     */
    public ArrayList<AppDetails> middleItems = new ArrayList<>();

    /**
     * Holds ads from position 10 onward, shown in the vertical list.
     */
    public ArrayList<AppDetails> otherItems = new ArrayList<>();

    /**
     * The runnable overwrites this from the pager's current item before it is used, so the
     * starting -1 is never passed to the pager.
     */
    public int slideIndex = -1;

    public Runnable slideRunnable;
    public DelayedTaskQueue slideHandler = new DelayedTaskQueue();
    /**
     * Set to 1 after the first post of a newly built runnable, so that branch of startSlideshow
     * posts it only once.
     */
    public int slideScheduled = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from BaseAdsFragment; it serves as the Context for layout managers,
        // image loaders and the Volley queue.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes2.ob_ads_fragment_apps, container, false);

        hostCardView = (ObAdsMyCardView) rootView.findViewById(ViewIds.layoutFHostFront);
        advertisePager = (ObAdsMyViewPager) rootView.findViewById(ViewIds.pagerAdvertise);
        sliderContainer = rootView.findViewById(ViewIds.sliderView);
        itemLayer = (LinearLayout) rootView.findViewById(ViewIds.listItemLayer);
        otherItemsList = (RecyclerView) rootView.findViewById(ViewIds.listOtherItemFeatured);
        firstFiveList = (RecyclerView) rootView.findViewById(ViewIds.listFirstFiveItemFeatured);

        errorProgressBar = (ProgressBar) rootView.findViewById(ViewIds.errorProgressBar);
        errorView = (RelativeLayout) rootView.findViewById(ViewIds.errorView);
        emptyView = (RelativeLayout) rootView.findViewById(ViewIds.emptyView);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(ViewIds.swipeRefresh);
        // Pull-to-refresh is turned off, but fetchAds still uses setRefreshing to show the spinner
        // during the first load.
        swipeRefresh.setEnabled(false);

        TextView labelError = (TextView) rootView.findViewById(ViewIds.labelError);
        // The error text is a format string with the app name filled in.
        labelError.setText(String.format(getString(StringResourceIds.err_error_list), getString(StringResourceIds.app_name)));

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        firstFiveList.setLayoutManager(horizontalLayoutManager);
        // Both lists have nested scrolling turned off, so they do not take part in nested
        // scrolling with a scrolling parent.
        firstFiveList.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        otherItemsList.setLayoutManager(linearLayoutManager);
        otherItemsList.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // releaseResources runs from both onDestroy and onDetach; on the second call the fields
        // are already null or zero, so its guards skip every step.
        super.onDestroy();
        // close all resources.
        releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // close all resources.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Adapters are detached from their views and their click listeners cleared, so the views
        // and adapters stop holding the listeners that reference this fragment.
        if (advertisePager != null) {
            advertisePager.setAdapter(null);
            advertisePager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (firstFiveList != null) {
            firstFiveList.setAdapter(null);
        }

        if (firstFiveAdapter != null) {
            firstFiveAdapter.clickListener = null;
            firstFiveAdapter = null;
        }

        if (otherItemsList != null) {
            otherItemsList.setAdapter(null);
        }

        if (otherItemsAdapter != null) {
            otherItemsAdapter.clickListener = null;
            otherItemsAdapter = null;
        }

        // advertisePager is already null at this point, so even a run that is already pending
        // stops rescheduling itself.
        if ((slideRunnable != null) && (slideHandler != null)) {
            slideHandler.removeCallbacks(slideRunnable);
        }

        if (sliderContainer != null) {
            sliderContainer.removeAllViews();
            sliderContainer = null;
        }

        if (hostCardView != null) {
            hostCardView = null;
        }

        if (emptyView != null) {
            emptyView = null;
        }

        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }

        if (errorProgressBar != null) {
            errorProgressBar = null;
        }

        if (itemLayer != null) {
            itemLayer.removeAllViews();
            itemLayer = null;
        }

        if (swipeRefresh != null) {
            swipeRefresh.removeAllViews();
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }

        // The lists are cleared but kept non-null, so a view created again later can wrap them in
        // new adapters.
        if (firstFiveItems != null) {
            firstFiveItems.clear();
        }

        if (middleItems != null) {
            middleItems.clear();
        }

        if (otherItems != null) {
            otherItems.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending slide so the pager does not advance while paused.
        if ( (slideHandler != null) && (slideRunnable != null) ) {
            slideHandler.removeCallbacks(slideRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the runnable does not exist yet, so it is built and posted; until a
        // response sets a pager adapter, its run does nothing and does not post itself again.
        startSlideshow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(hostCardView != null){
            hostCardView.setAspectRatio(2.0f, 1024.0f, 500.0f);
        }

        int colors[] = new int[]{ ContextCompat.getColor(activity, ColorRes.obAdsColorStart),
                ContextCompat.getColor(activity, ColorRes.colorAccent),
                ContextCompat.getColor(activity, ColorRes.obAdsColorEnd) };
        // The refresh spinner cycles through these three colors.
        swipeRefresh.setColorSchemeColors(colors);

        // Adapters are created only for a valid activity; they wrap lists that are still empty
        // here and are filled later by the fetchAds response.
        if (ErrorUtils.isValidActivity(activity)) {
            if((firstFiveList != null) && (middleItems != null)) {
                firstFiveAdapter = new FeaturedAdapter(activity, new ImageLoader(activity), middleItems);
                firstFiveList.setAdapter(firstFiveAdapter);
                firstFiveAdapter.clickListener = new FirstFiveListener(this);
            }

            if((otherItemsList != null) && (otherItems != null)) {
                otherItemsAdapter = new NewAppAdapter(activity, new ImageLoader(activity), otherItems);
                otherItemsList.setAdapter(otherItemsAdapter);
                otherItemsAdapter.clickListener = new OtherItemsListener(this);
            }
        }

        // Passing false makes the first load show the swipe spinner instead of errorProgressBar.
        fetchAds(false);

        // Tapping the error view starts a retry that uses errorProgressBar as its progress
        // indicator.
        errorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                errorProgressBar.setVisibility(View.VISIBLE);
                fetchAds(true);
            }
        });
    }

    // used to release all resources of this fragment.
    public final void releaseResources() {

        // After this call the item lists are null, so any code that reads them afterwards must
        // handle null.
        if (activity != null) {
            activity = null;
        }
        if (TAG != null) {
            TAG = null;
        }
        if (firstFiveItems != null) {
            firstFiveItems.clear();
            firstFiveItems = null;
        }
        if (middleItems != null) {
            middleItems.clear();
            middleItems = null;
        }
        if (otherItems != null) {
            otherItems.clear();
            otherItems = null;
        }
        if (slideIndex != 0) {
            slideIndex = 0;
        }
        // With slideHandler null, startSlideshow, the runnable and onPause all skip scheduling
        // from now on.
        if (slideHandler != null) {
            slideHandler = null;
        }
        if (slideRunnable != null) {
            slideRunnable = null;
        }
        if (slideScheduled != 0) {
            slideScheduled = 0;
        }
    }

    public final void fetchAds(boolean isRetry) {

        // Either response callback hides whichever indicator is shown here.
        if (isRetry) {
            if (errorProgressBar != null) {
                errorProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        final AdRequest2 requestData = new AdRequest2();
        // Category and platform ids come from string resources; Integer.valueOf throws
        // NumberFormatException if a value is not numeric.
        requestData.setCategoryId(Integer.valueOf(getResources().getString(StringResourceIds.category_game_id)));
        requestData.setPlatform(Integer.valueOf(getResources().getString(StringResourceIds.plateform_id)));

        final String requestJSON = new Gson().toJson(requestData, AdRequest2.class);

        // POST request whose JSON body is parsed into AdResponse; the two listeners below handle
        // success and failure.
        GsonRequest<AdResponse> sr = new GsonRequest<AdResponse>( Request.Method.POST, "https://ads.example/api/public/api/getAllAdvertiseByCategoryForMobile", requestJSON, AdResponse.class,
                null, new Response.Listener<AdResponse>() {

            @Override
            public void onResponse(AdResponse response) {

                // Indicators are stopped before the attachment check, so they stop even when the
                // rest of the handler is skipped.
                if(errorProgressBar != null){
                    errorProgressBar.setVisibility(View.GONE);
                }
                if(swipeRefresh != null){
                    swipeRefresh.setRefreshing(false);
                }

                // Stops here once the activity is invalid or the fragment is no longer added, so
                // no list or view is touched.
                if ((!ErrorUtils.isValidActivity(activity)) || (!isAdded())) {
                    return;
                }

                // Only a non-empty ad list replaces the data; a missing or empty list leaves
                // earlier items in place.
                if ((response.getData() != null) && (response.getData().getAdList() != null)
                        && (response.getData().getAdList().size() != 0)) {

                    firstFiveItems.clear();
                    middleItems.clear();
                    otherItems.clear();
                    // Example: 12 ads put indices 0–4 in firstFiveItems, 5–9 in middleItems and
                    // 10–11 in otherItems; 3 ads fill only firstFiveItems.
                    for (int x = 0; x < response.getData().getAdList().size(); x++) {
                        if (x < 5) {
                            firstFiveItems.add(response.getData().getAdList().get(x));
                        } else if (x >= 5 && x < 10) {
                            middleItems.add(response.getData().getAdList().get(x));
                        } else {
                            otherItems.add(response.getData().getAdList().get(x));
                        }
                    }

                    if (advertisePager != null) {
                        if(firstFiveItems.size() > 0) {
                            advertisePager.setVisibility(View.VISIBLE);
                            // A new pager adapter is made on each response, and startSlideshow
                            // then restarts the 2500 ms timer.
                            pagerAdapter = new ImageLoadHost(activity, firstFiveItems, new ImageLoader(activity));
                            advertisePager.setAdapter(pagerAdapter);
                            startSlideshow();
                        }else{
                            advertisePager.setVisibility(View.GONE);
                        }
                    }
                    if (firstFiveAdapter != null) {
                        firstFiveAdapter.notifyDataSetChanged();
                    }
                    if (otherItemsAdapter != null) {
                        otherItemsAdapter.notifyDataSetChanged();
                    }
                }

                // When neither of the first two lists has items, only emptyView is changed;
                // middleItems is empty in this branch, so emptyView becomes visible.
                if ((firstFiveItems.size() == 0) && (middleItems.size() == 0)) {
                    if (emptyView != null) {
                        if((middleItems == null) || (middleItems.size() == 0)) {
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    updateVisibility(AdsGamesFragment.this); //show / hide list visibility.
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Replaced by the ErrorUtils text when the fragment is still attached.
                String msg = error.getMessage();

                if(errorProgressBar != null){
                    errorProgressBar.setVisibility(View.GONE);
                }
                if(swipeRefresh != null){
                    swipeRefresh.setRefreshing(false);
                }

                if (ErrorUtils.isValidActivity(activity) && isAdded()) {
                    msg = ErrorUtils.getErrorMessage(error, activity);
                    // The Snackbar is anchored on firstFiveList.
                    Snackbar.make(firstFiveList, msg, Snackbar.LENGTH_LONG).show();
                }
                // updateVisibility works from the current lists, so items from an earlier
                // successful load stay visible and the error view appears only when firstFiveItems
                // is empty.
                updateVisibility(AdsGamesFragment.this);
            }
        });

        // The request is queued only while the activity is valid and the fragment is added.
        if ((ErrorUtils.isValidActivity(activity)) && (isAdded())) {

            // The params map also records the endpoint and the JSON body.
            sr.params.put("api_name", "https://ads.example/api/public/api/getAllAdvertiseByCategoryForMobile");
            sr.params.put("request_json", requestJSON);

            sr.setShouldCache(true);
            // Caching is on, but the stored entry for this key is soft-expired first; Volley can
            // then deliver a cached copy before the network result, so onResponse may run twice.
            VolleyQueue.getInstance(activity).getRequestQueue().getCache().invalidate(sr.getCacheKey(), false);
            // Uses the timeout from RetryConfig with one retry and a backoff multiplier of 1.0, so
            // the retry keeps the same timeout.
            sr.setRetryPolicy(new DefaultRetryPolicy(RetryConfig.TIMEOUT.intValue(), 1, 1.0f));
            VolleyQueue.getInstance(activity).getRequestQueue().add(sr);
        }
    }

    public final void startSlideshow() {
        try {

            // Removing before posting keeps at most one pending callback and restarts the 2500 ms
            // wait.
            if ((slideRunnable != null) && (slideHandler != null)) {
                slideHandler.removeCallbacks(slideRunnable);
                slideHandler.postDelayed(slideRunnable, 2500L);
            } else {
                slideRunnable = new Runnable() {
                    public void run() {
                        // The runnable stops posting itself once the handler, the pager or its
                        // adapter is missing.
                        if ((slideHandler != null) && (advertisePager != null) && (advertisePager.getAdapter() != null)) {
                            // Example with 5 pages: on item 4, slideIndex becomes 5; the next run
                            // sees 5 >= 5 and wraps back to page 0.
                            if (slideIndex >= advertisePager.getAdapter().getCount()) {
                                slideIndex = 0;
                            } else {
                                slideIndex = advertisePager.getCurrentItem() + 1;
                            }
                            advertisePager.setCurrentItem(slideIndex, true);

                            slideHandler.postDelayed(this, 2500L);
                        }
                    }
                };

                if ((slideHandler != null) && (slideScheduled == 0)) {
                    slideHandler.postDelayed(slideRunnable, 2500L);
                    slideScheduled = 1;
                }

            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public static void updateVisibility(AdsGamesFragment fragment) {

        // itemLayer is null after onDestroyView, so late callbacks end here.
        if (fragment.itemLayer == null) {
            return;
        }

        // With no pager items, the pager and item layer are hidden and the error view is shown.
        if ((fragment.firstFiveItems == null) || (fragment.firstFiveItems.size() == 0)) {
            fragment.advertisePager.setVisibility(View.GONE);
            fragment.itemLayer.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.VISIBLE);
            if(fragment.sliderContainer != null) {
                fragment.sliderContainer.setVisibility(View.GONE);
            }
        } else {
            fragment.advertisePager.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
            if(fragment.sliderContainer != null) {
                fragment.sliderContainer.setVisibility(View.VISIBLE);
            }
        }

        // The item layer follows middleItems alone, and this can override the GONE set above.
        if ((fragment.middleItems == null) || (fragment.middleItems.size() == 0)) {
            fragment.itemLayer.setVisibility(View.GONE);
        } else {
            fragment.itemLayer.setVisibility(View.VISIBLE);
        }

    }

}

/*
 * Shows a page of featured ads fetched from a server and a slider of ads kept in a local
 * AdsDatabaseHelper. The first five ads of the response go to a horizontal list and the rest to a
 * vertical list. onCreateView binds the views, and onViewCreated builds both adapters over the
 * shared ad lists before calling loadFeaturedAds. Its Volley callbacks refill those lists in
 * place, switch between the empty, error and list views, and call loadSliderAds while the slider
 * is still empty. The slider's AutoSlideTask runs on a DelayedTaskQueue after 2500 ms, is
 * cancelled in onPause and is rescheduled in onResume. onDestroyView drops view references, and
 * releaseResources clears the rest.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.obinhouseads.ui.view.ObAdsMyCardView;
import com.talrono.obinhouseads.ui.view.ObAdsMyViewPager;

import java.util.ArrayList;

/**
 * Fragment showing the featured ads: a slider of cached ads, the first five ads and the rest.
 */


public class FeaturedAdsFragment extends BaseAdsFragment {

    public static String TAG = FeaturedAdsFragment.class.getName();


    /**
     * Taken from baseActivity in onAttach and used as the context for adapters, helpers and
     * requests; ErrorUtils.isValidActivity checks it before views are touched.
     */
    public Activity activity;
    /**
     * Backing list of firstAdapter, holding response indexes 0 to 4; it is cleared and refilled in
     * place, then the adapter is notified.
     */
    public ArrayList<AppDetails> firstFiveAds = new ArrayList<>();
    /**
     * Backing list of otherAdapter, holding response indexes 5 and up.
     */
    public ArrayList<AppDetails> otherAds = new ArrayList<>();
    /**
     * Cached ads shown in the pager; an empty list makes onResume and the response handler call
     * loadSliderAds.
     */
    public ArrayList<AppDetails> sliderAds = new ArrayList<>();
    public int slideIndex = -1;
    /**
     * Created in onCreate and supplies the cached and non-cached ads for the slider.
     */
    public AdsDatabaseHelper advertiseCache;
    public AdsSyncManager nonCacheManager;
    public ImageLoadHost pagerAdapter;

    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout emptyView;
    public ProgressBar progressBar;
    public RecyclerView firstFiveList;
    public FeaturedAdapter firstAdapter;

    public RecyclerView otherItemsList;
    public ObAdsMyCardView hostCard;
    public ObAdsMyViewPager viewPager;
    public LinearLayout itemsLayer;
    public RelativeLayout errorView, sliderContainer;
    public NewAppAdapter otherAdapter;
    /**
     * Runs autoSlideRunnable after a delay; cancel and schedule pairs keep one pending run.
     */
    public DelayedTaskQueue scheduler = new DelayedTaskQueue();
    public Runnable autoSlideRunnable;
    /**
     * Becomes 1 once a new AutoSlideTask has been scheduled, so that branch schedules only once;
     * releaseResources resets it.
     */
    public int scheduledFlag = 0;


    public FeaturedAdsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onCreate builds its helpers with activity, so it must be set here first.
        activity = baseActivity;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advertiseCache = new AdsDatabaseHelper(activity);
        nonCacheManager = new AdsSyncManager(activity);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view.
        View view = inflater.inflate(LayoutRes2.ob_ads_fragment_apps, container, false);
        hostCard = view.findViewById(ViewIds.layoutFHostFront);
        viewPager = view.findViewById(ViewIds.pagerAdvertise);
        sliderContainer = view.findViewById(ViewIds.sliderView);
        itemsLayer = view.findViewById(ViewIds.listItemLayer);
        otherItemsList = view.findViewById(ViewIds.listOtherItemFeatured);
        firstFiveList = view.findViewById(ViewIds.listFirstFiveItemFeatured);
        progressBar = view.findViewById(ViewIds.errorProgressBar);
        swipeRefresh = view.findViewById(ViewIds.swipeRefresh);
        // The refresh indicator is only driven by code during loads, never by a user swipe.
        swipeRefresh.setEnabled(false);// disable swipe
        errorView = view.findViewById(ViewIds.errorView);
        emptyView = view.findViewById(ViewIds.emptyView);
        TextView errorTextView = (TextView) view.findViewById(ViewIds.labelError);
        String errFormat = getString(StringResourceIds.err_error_list);
        String applicationName = getString(StringResourceIds.app_name);
        // Fills the error format with the app name, for example "… %s …" with the name.
        String errText = String.format(errFormat, applicationName);
        errorTextView.setText(errText);
        LinearLayoutManager firstLinear = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        firstFiveList.setLayoutManager(firstLinear);
        LinearLayoutManager otherLinear = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        otherItemsList.setLayoutManager(otherLinear);
        // Nested scrolling off lets the vertical list scroll with its parent instead of on its
        // own.
        otherItemsList.setNestedScrollingEnabled(false);
        // Lets pages draw outside the pager's bounds.
        viewPager.setClipChildren(false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources also runs in onDetach; each step checks its field first, so the second
        // call changes nothing.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so views and adapters are released here while the
        // fragment stays.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (firstFiveList != null) {
            firstFiveList.setAdapter(null);
        }
        if (firstAdapter != null) {
            // Click listeners hold this fragment, so they are detached along with the adapters.
            firstAdapter.clickListener = null;
            firstAdapter = null;
        }
        if (otherItemsList != null) {
            otherItemsList.setAdapter(null);
        }
        if (otherAdapter != null) {
            otherAdapter.clickListener = null;
            otherAdapter = null;
        }
        if (autoSlideRunnable != null && scheduler != null) {
            // Stops a pending slide that would otherwise act on the pager just released.
            scheduler.cancel(autoSlideRunnable);
        }

        if (sliderContainer != null) {
            sliderContainer.removeAllViews();
            sliderContainer = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (itemsLayer != null) {
            itemsLayer.removeAllViews();
            itemsLayer = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.removeAllViews();
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (firstFiveAds != null) {
            // Lists are cleared but kept, so a new view can refill them and onResume sees an empty
            // slider and reloads it.
            firstFiveAds.clear();
        }
        if (otherAds != null) {
            otherAds.clear();
        }
        if (sliderAds != null) {
            sliderAds.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This stops the auto slide while paused. onResume schedules it again.
        if (scheduler != null && autoSlideRunnable != null) {
            scheduler.cancel(autoSlideRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty slider is loaded from scratch; otherwise the timer restarts, cancelled first so
        // only one run is pending, then due in 2500 ms.
        if (sliderAds != null && sliderAds.size() == 0) {
            loadSliderAds();
        } else if (sliderAds != null && scheduler != null && autoSlideRunnable != null) {
            scheduler.cancel(autoSlideRunnable);
            scheduler.schedule(autoSlideRunnable, 2500);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hostCard != null) {
            hostCard.setAspectRatio(2f, 1024f, 500f);
        }

        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(activity, ColorRes.obAdsColorStart),
                ContextCompat.getColor(activity, ColorRes.colorAccent),
                ContextCompat.getColor(activity, ColorRes.obAdsColorEnd));
        // Adapters are built only for a usable activity; without them the notify calls in the
        // response handler are skipped.
        if (ErrorUtils.isValidActivity(activity)) {
            if (firstFiveList != null) {
                firstAdapter = new FeaturedAdapter(activity, new ImageLoader(activity), firstFiveAds);
                firstFiveList.setAdapter(firstAdapter);
                firstAdapter.clickListener = new FeaturedItemClickListener(this);
            }
            if (otherItemsList != null) {
                otherAdapter = new NewAppAdapter(activity, new ImageLoader(activity), otherAds);
                otherItemsList.setAdapter(otherAdapter);
                otherAdapter.clickListener = new OtherItemClickListener(this);
            }
        }
        // false shows the refresh indicator instead of the progress bar.
        loadFeaturedAds(false);
        // Tapping the error view retries the request with the progress bar visible.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                loadFeaturedAds(true);
            }
        });
    }

    /**
     * Nulls the activity and ad lists and zeroes slideIndex and scheduledFlag, so later callbacks
     * depend on their own null checks.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;
        }

        if (TAG != null) {
            TAG = null;
        }

        if (firstFiveAds != null) {
            firstFiveAds.clear();
            firstFiveAds = null;
        }
        if (otherAds != null) {
            otherAds.clear();
            otherAds = null;
        }
        if (sliderAds != null) {
            sliderAds.clear();
            sliderAds = null;
        }
        if (slideIndex != 0) {
            slideIndex = 0;
        }
        if (scheduler != null) {
            scheduler = null;
        }
        if (autoSlideRunnable != null) {
            autoSlideRunnable = null;
        }
        if (scheduledFlag != 0) {
            scheduledFlag = 0;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Loads the slider ads from the local cache and starts the auto slide; without cached ads the
     * non cached ones are synced and the slider is hidden.
     */
    public final void loadSliderAds() {

        if (advertiseCache != null) {
            // Cleared first so repeated calls don't duplicate ads.
            sliderAds.clear();

            sliderAds.addAll(advertiseCache.getCachedAds());
            if (sliderAds.size() > 0) {
                if (sliderContainer != null) {
                    sliderContainer.setVisibility(View.VISIBLE);

                }

                // A new pager adapter is built on every load over the current sliderAds.
                pagerAdapter = new ImageLoadHost(activity, sliderAds, new ImageLoader(activity));
                viewPager.setAdapter(pagerAdapter);
                try {
                    // An existing runnable is simply restarted; otherwise a new AutoSlideTask is
                    // created and scheduled only while scheduledFlag is 0.
                    if (autoSlideRunnable != null && scheduler != null) {
                        scheduler.cancel(autoSlideRunnable);
                        scheduler.schedule(autoSlideRunnable, 2500);
                    } else {
                        autoSlideRunnable = new AutoSlideTask(this);
                        if (scheduler != null && scheduledFlag == 0) {
                            scheduler.schedule(autoSlideRunnable, 2500);
                            scheduledFlag = 1;
                        }
                    }
                } catch (Throwable r) {
                    // A scheduling failure is printed and the slider stays visible.
                    r.printStackTrace();
                }

            } else {
                if (advertiseCache != null) {
                    // Without cached ads, each non-cached ad is synced one by one, or everything
                    // when that list is empty, and the slider is hidden until a later
                    // loadSliderAds finds cached ads.
                    ArrayList<AppDetails> nonCacheAdvertise = advertiseCache.getNonCachedAds();
                    if (nonCacheAdvertise.size() > 0) {
                        String message = "cacheAdvertise: nonCacheObAdsAdvertise : " + nonCacheAdvertise;

                        for (AppDetails ads : nonCacheAdvertise) {
                            nonCacheManager.syncAd(ads);
                        }
                    } else {
                        nonCacheManager.syncAll();
                    }
                }
                if (sliderContainer != null) {
                    sliderContainer.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Loads the ads for the featured page from the server.
     *
     * @param isShowLoading shows the progress bar instead of the refresh indicator
     */
    public final void loadFeaturedAds(final boolean isShowLoading) {
        // Picks which loading indicator the callbacks later hide.
        if (isShowLoading) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }
        AdsSyncRequest apiRequest = new AdsSyncRequest();
        apiRequest.setAppId(PrefsManager3.getInstance().getAppId());
        // The platform id comes from a string resource; Integer.valueOf throws
        // NumberFormatException if it is not numeric.
        apiRequest.setPlatform(Integer.valueOf(getResources().getString(StringResourceIds.plateform_id)));

        Gson gson = new Gson();
        // The same JSON is the POST body and is also stored in the request's params.
        final String requestJson = gson.toJson(apiRequest, AdsSyncRequest.class);

        GsonRequest<AdsResponse> getFeaturedAdsRequest = new GsonRequest<AdsResponse>(
                Request.Method.POST, "https://api.ads.example/api/public/api/getAllAdvertiseInFeaturedAdsForMobile", requestJson,
                AdsResponse.class, null,
                new Response.Listener<AdsResponse>() {
                    @Override
                    public void onResponse(AdsResponse response) {

                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // Callbacks can arrive after the fragment has left its activity, so lists
                        // and views are updated only while it is added.
                        if (ErrorUtils.isValidActivity(activity) && isAdded()) {
                            firstFiveAds.clear();
                            otherAds.clear();

                            if (response != null && response.getData() != null) {
                                if (response.getData().getAdsList() != null && response.getData().getAdsList().size() > 0) {
                                    // Splits the response by position: 8 ads give indexes 0–4 in
                                    // firstFiveAds and 5–7 in otherAds; 3 ads all go to
                                    // firstFiveAds.
                                    for (int i = 0; i < response.getData().getAdsList().size(); i++) {
                                        if (i < 5) {
                                            firstFiveAds.add(response.getData().getAdsList().get(i));
                                        } else {
                                            otherAds.add(response.getData().getAdsList().get(i));
                                        }
                                    }
                                }
                            }
                            // No ads shows the empty view and hides the error view; otherwise
                            // updateListVisibility shows the lists.
                            if (firstFiveAds.size() == 0) {
                                if (firstFiveAds != null && firstFiveAds.size() == 0) {
                                    if (emptyView != null) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                    if (errorView != null) {
                                        errorView.setVisibility(View.GONE);
                                    }
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    errorView.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                updateListVisibility(FeaturedAdsFragment.this);
                            }
                            // The slider is retried only while empty and while the view still
                            // exists.
                            if (sliderAds != null && sliderAds.size() == 0 && viewPager != null) {
                                loadSliderAds();
                            }
                            if (firstFiveAds != null && firstFiveAds.size() > 0) {
                                if (firstAdapter != null) {
                                    firstAdapter.notifyDataSetChanged();
                                }
                            }
                            if (otherAds != null && otherAds.size() > 0) {
                                if (otherAdapter != null) {
                                    otherAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (ErrorUtils.isValidActivity(activity) && isAdded()) {
                    String message = ErrorUtils.getErrorMessage(error, activity);
                    // The snackbar anchors to firstFiveList and appears only while the fragment is
                    // added.
                    Snackbar.make(firstFiveList, message, Snackbar.LENGTH_LONG).show();
                }
                // Runs even when the fragment is not added; it only acts when itemsLayer and
                // errorView still exist.
                updateListVisibility(FeaturedAdsFragment.this);
            }
        });

        // The request is queued only with a usable activity.
        if (ErrorUtils.isValidActivity(activity)) {
            getFeaturedAdsRequest.params.put("api_name", "https://api.ads.example/api/public/api/getAllAdvertiseInFeaturedAdsForMobile");
            getFeaturedAdsRequest.params.put("request_json", requestJson);
            getFeaturedAdsRequest.setShouldCache(true);
            Cache cache = VolleyQueue.getInstance(activity).getRequestQueue().getCache();
            // Volley's invalidate with false only soft-expires the entry, so a cached response can
            // be delivered before the fresh one and onResponse may run twice.
            cache.invalidate(getFeaturedAdsRequest.getCacheKey(), false);
            // One retry with a backoff multiplier of 1.0, so the retry waits the same
            // RetryConfig.TIMEOUT.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(RetryConfig.TIMEOUT.intValue(), 1, 1.0f);
            getFeaturedAdsRequest.setRetryPolicy(retryPolicy);

            VolleyQueue.getInstance(activity).getRequestQueue().add(getFeaturedAdsRequest);
        }

    }


    /**
     * With no ads in firstFiveAds, shows the error view and hides the list layer; otherwise shows
     * the lists and hides the progress bar. Nothing changes when either view reference is null.
     */
    public static void updateListVisibility(FeaturedAdsFragment featuredAdsFragment) {
        if (featuredAdsFragment.itemsLayer != null && featuredAdsFragment.errorView != null) {
            if (featuredAdsFragment.firstFiveAds.size() == 0) {
                featuredAdsFragment.errorView.setVisibility(View.VISIBLE);
                featuredAdsFragment.itemsLayer.setVisibility(View.GONE);
            } else {
                featuredAdsFragment.errorView.setVisibility(View.GONE);
                featuredAdsFragment.itemsLayer.setVisibility(View.VISIBLE);
                featuredAdsFragment.progressBar.setVisibility(View.GONE);
            }

        }
    }

}

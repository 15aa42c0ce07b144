/*
 * Shows a page of ads fetched from a remote API in three parts: a swiping pager for the first
 * five, a horizontal list for the next five, and a vertical list for the rest. After the view is
 * created, the adapters are bound to the shared item lists and loadAds posts a Volley request; the
 * response listener refills those same lists in place and then calls updateVisibility to pick
 * which of the content, error and empty views to show. A runnable on taskQueue advances the pager
 * every 2.5 seconds and is cancelled in onPause and onDestroyView. clearData nulls the lists and
 * the queue once the fragment is destroyed or detached.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.obinhouseads.ui.view.ObAdsMyCardView;
import com.talrono.obinhouseads.ui.view.ObAdsMyViewPager;

import java.util.ArrayList;

public class AppsFragment extends BaseAdsFragment {
    public static String TAG = "ObAdsAppsFragment";
    public ProgressBar loadingBar;
    public RecyclerView firstFiveList,otherItemList;
    public ObAdsMyViewPager advertisePager;
    public RelativeLayout errorLayout,emptyLayout,sliderContainer;
    public LinearLayout listLayer;
    public SwipeRefreshLayout refreshLayout;
    public Activity activity;
    /**
     * Items for the pager; the adapter gets this list, so it must be refilled with clear and add
     * rather than reassigned.
     */
    public ArrayList<AppDetails> firstItems = new ArrayList<>();
    /**
     * Items for the horizontal list, ads at indexes 5 to 9; the same instance is held by
     * firstAdapter, so it is only changed in place.
     */
    public ArrayList<AppDetails> secondItems=new ArrayList<>();
    /**
     * Items from index 10 on, for the vertical list; the same instance is held by otherAdapter.
     */
    public ArrayList<AppDetails> otherItems=new ArrayList<>();
    public FeaturedAdapter firstAdapter;
    public NewAppAdapter otherAdapter;
    public ImageLoadHost sliderAdapter;
    public ObAdsMyCardView cardView;
    /**
     * Index the slide runnable moves the pager to; it starts at -1 and is reset to 0 by clearData.
     */
    public int currentPage = -1;

    public DelayedTaskQueue taskQueue = new DelayedTaskQueue();
    public Runnable slideRunnable;


    /**
     * Is 0 until the first slide runnable is scheduled and 1 after that, so the first-creation
     * branch of startAutoSlide schedules only once.
     */
    public int autoSlideState = 0;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the activity from the base class field baseActivity rather than from the context
        // argument.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutRes2.ob_ads_fragment_apps, container, false);
        cardView = view.findViewById(ViewIds.layoutFHostFront);
        advertisePager = view.findViewById(ViewIds.pagerAdvertise);
        sliderContainer = view.findViewById(ViewIds.sliderView);
        listLayer = view.findViewById(ViewIds.listItemLayer);
        otherItemList = view.findViewById(ViewIds.listOtherItemFeatured);
        firstFiveList = view.findViewById(ViewIds.listFirstFiveItemFeatured);
        loadingBar = view.findViewById(ViewIds.errorProgressBar);
        errorLayout = view.findViewById(ViewIds.errorView);
        emptyLayout = view.findViewById(ViewIds.emptyView);
        refreshLayout = view.findViewById(ViewIds.swipeRefresh);
        // Pull to refresh is turned off, so the refresh spinner only appears when loadAds sets it.
        refreshLayout.setEnabled(false);
        TextView labelError = view.findViewById(ViewIds.labelError);
        // Fills the error label by formatting the list error string with the app name.
        String errorMsg = String.format(getString(StringResourceIds.err_error_list),getString(StringResourceIds.app_name));
        labelError.setText(errorMsg);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false);
        firstFiveList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off on both lists, which are inside the same scrolling page.
        firstFiveList.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        otherItemList.setLayoutManager(linearLayoutManager2);
        otherItemList.setNestedScrollingEnabled(false);

        advertisePager.setClipChildren(false);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also runs from onDetach; every step in clearData checks for null, so a second call does
        // nothing.
        clearData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view and adapter reference so the destroyed view hierarchy is not kept alive
        // by the fragment.
        if(advertisePager!=null) {
            advertisePager.setAdapter(null);
            advertisePager = null;
        }
        if(sliderAdapter!=null)
            sliderAdapter = null;
        if(firstFiveList!=null)
            firstFiveList.setAdapter(null);
        if(firstAdapter!=null) {
            firstAdapter.clickListener = null;
            firstAdapter = null;
        }
        if(otherItemList!=null)
            otherItemList.setAdapter(null);
        if(otherAdapter!=null) {
            otherAdapter.clickListener = null;
            otherAdapter = null;
        }
        // Stops the pending slide so it does not run against a pager that is now null.
        if(slideRunnable!=null && taskQueue!=null) {
            taskQueue.cancel(slideRunnable);
        }
        if(sliderContainer!=null) {
            sliderContainer.removeAllViews();
            sliderContainer = null;
        }
        if(cardView!=null)
            cardView = null;
        if(emptyLayout!=null)
            emptyLayout = null;
        if(errorLayout!=null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }
        if(loadingBar!=null)
            loadingBar = null;
        if(listLayer!=null) {
            listLayer.removeAllViews();
            listLayer = null;
        }
        if(refreshLayout!=null) {
            refreshLayout.removeAllViews();
            refreshLayout.setOnRefreshListener(null);
            refreshLayout = null;
        }
        // The lists are emptied but kept, so a newly created view can bind new adapters to them.
        if(firstItems!=null) {
            firstItems.clear();
        }
        if(secondItems!=null) {
            secondItems.clear();
        }
        if(otherItems!=null) {
            otherItems.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto sliding while the fragment is not visible; onResume schedules it again.
        if(taskQueue!=null && slideRunnable!=null)
            taskQueue.cancel(slideRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume this creates the slide runnable; if the pager has no adapter yet,
        // the runnable stops without rescheduling until a response calls startAutoSlide again.
        startAutoSlide();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(cardView!=null)
            cardView.setAspectRatio(2.0f, 1024f, 500f);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, ColorRes.obAdsColorStart), ContextCompat.getColor(activity,ColorRes.colorAccent), ContextCompat.getColor(activity,ColorRes.obAdsColorEnd));

        // Binds the adapters only while the activity is usable; the click listeners get this
        // fragment.
        if(ErrorUtils.isActivityAvailable(activity)) {
            if(firstFiveList!=null && secondItems!=null) {
                firstAdapter = new FeaturedAdapter(activity, new ImageLoader(activity), secondItems);
                firstFiveList.setAdapter(firstAdapter);
                firstAdapter.clickListener = new FeaturedItemClickListener(this);
            }


            if(otherItemList!=null && otherItems!=null) {
                otherAdapter = new NewAppAdapter(activity, new ImageLoader(activity), otherItems);
                otherItemList.setAdapter(otherAdapter);

                otherAdapter.clickListener = new OtherItemClickListener(this);
            }

        }

        // The first load shows the refresh spinner rather than the loading bar.
        loadAds(false);


        // Tapping the error view retries the load with the loading bar shown.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingBar.setVisibility(View.VISIBLE);
                loadAds(true);
            }
        });
    }


    /**
     * Releases the data and the slide queue; it also nulls the static TAG, which every instance
     * shares.
     */
    public final void clearData() {
        if(activity!=null)
            activity = null;
        if(TAG!=null)
            TAG = null;
        if(firstItems!=null) {
            firstItems.clear();
            firstItems=null;
        }
        if(secondItems!=null) {
            secondItems.clear();
            secondItems=null;
        }
        if(otherItems!=null) {
            otherItems.clear();
            otherItems=null;
        }
        if(currentPage!=0)
            currentPage=0;
        if(taskQueue!=null)
            taskQueue = null;
        if(slideRunnable!=null)
            slideRunnable = null;
        if(autoSlideState!=0)
            autoSlideState=0;
    }


    /**
     * Static so the Volley listeners can call it with the fragment; when listLayer is null the
     * view is gone and nothing is changed.
     */
    public static void updateVisibility(AppsFragment f) {
        if(f.listLayer!=null) {
            // If the pager has items, content is shown and the error view hidden; otherwise the
            // error view is shown and the pager and list layer are hidden.
            if (f.firstItems != null && f.firstItems.size() != 0) {
                f.advertisePager.setVisibility(View.VISIBLE);
                f.errorLayout.setVisibility(View.GONE);
                f.loadingBar.setVisibility(View.GONE);
                if (f.sliderContainer != null)
                    f.sliderContainer.setVisibility(View.VISIBLE);
            } else {
                f.listLayer.setVisibility(View.GONE);
                f.errorLayout.setVisibility(View.VISIBLE);
                f.advertisePager.setVisibility(View.GONE);
                if (f.sliderContainer != null)
                    f.sliderContainer.setVisibility(View.GONE);
            }


            // This runs after the block above, so the list layer depends only on whether the
            // horizontal list has items.
            if (f.secondItems != null && f.secondItems.size() != 0) {
                f.listLayer.setVisibility(View.VISIBLE);
            } else {
                f.listLayer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * If isLoad is true the loading bar is shown (retry from the error view); if false the refresh
     * spinner is shown (first load).
     */
    public final void loadAds(boolean isLoad) {
        if (isLoad) {
            if (loadingBar != null)
                loadingBar.setVisibility(View.VISIBLE);
        } else {
            if (refreshLayout != null)
                refreshLayout.setRefreshing(true);

        }

        AdRequest2 adRequest = new AdRequest2();
        // Both ids are read from string resources and parsed as integers, so a resource that is
        // not numeric throws NumberFormatException.
        adRequest.setCategoryId(Integer.valueOf(getResources().getString(StringResourceIds.category_app_id)));
        adRequest.setPlatform(Integer.valueOf(getResources().getString(StringResourceIds.plateform_id)));

        String requestJson = new Gson().toJson(adRequest, AdRequest2.class);

        GsonRequest<AdResponse> gsonRequest = new GsonRequest<AdResponse>(Request.Method.POST, "https://ads-api.example/api/public/api/getAllAdvertiseByCategoryForMobile", requestJson, AdResponse.class, null,
                new Response.Listener<AdResponse>() {
                    @Override
                    public void onResponse(AdResponse response) {
                        // Both progress indicators are hidden on any response, whichever one
                        // loadAds showed.
                        if (loadingBar != null) {
                            loadingBar.setVisibility(View.GONE);
                        }

                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }


                        // The lists and views are touched only while the activity is usable and
                        // the fragment is added, since a late response can arrive after teardown.
                        if (ErrorUtils.isActivityAvailable(activity) && isAdded()) {
                            // An empty or missing ad list leaves the earlier items in place, and
                            // the visibility checks below use them.
                            if (response.getData() != null && response.getData().getAdvertiseList() != null && response.getData().getAdvertiseList().size() != 0) {
                                firstItems.clear();
                                secondItems.clear();
                                otherItems.clear();

                                // First five go to the pager, the next five to the horizontal list, the rest to the vertical list.
                                for (int i = 0; i < response.getData().getAdvertiseList().size(); i++) {
                                    // With 12 ads, indexes 0 to 4 go to the pager, 5 to 9 to the
                                    // horizontal list, and 10 and 11 to the vertical list.
                                    if (i < 5) {
                                        firstItems.add(response.getData().getAdvertiseList().get(i));
                                    } else if (i >= 5 && i < 10) {
                                        secondItems.add(response.getData().getAdvertiseList().get(i));

                                    } else {
                                        otherItems.add(response.getData().getAdvertiseList().get(i));
                                    }
                                }


                                if (advertisePager != null) {
                                    if (firstItems.size() > 0) {
                                        advertisePager.setVisibility(View.VISIBLE);
                                        // A new pager adapter is made on each response and takes
                                        // firstItems directly.
                                        sliderAdapter = new ImageLoadHost(activity, firstItems, new ImageLoader(activity));
                                        advertisePager.setAdapter(sliderAdapter);

                                        // Restarts the slide timer now that the pager has an
                                        // adapter.
                                        startAutoSlide();
                                    } else {
                                        advertisePager.setVisibility(View.GONE);
                                    }
                                }


                                // The list adapters hold the same list instances that were just
                                // refilled, so a notify is enough to show the new items.
                                if (firstAdapter != null)
                                    firstAdapter.notifyDataSetChanged();

                                if (otherAdapter != null)
                                    otherAdapter.notifyDataSetChanged();

                            }

                            // With nothing for the pager or the horizontal list, the empty view is
                            // shown; otherwise updateVisibility decides.
                            if (firstItems.size() == 0 && secondItems.size() == 0) {
                                ArrayList<AppDetails> secondItems1 = secondItems;
                                if (emptyLayout != null && secondItems1 != null && secondItems1.size() != 0) {
                                    emptyLayout.setVisibility(View.GONE);
                                } else if (emptyLayout != null) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                updateVisibility(AppsFragment.this);
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                if (ErrorUtils.isActivityAvailable(activity) && isAdded()) {
                    String errorMsg = ErrorUtils.getErrorMessage(error, activity);
                    Snackbar.make(firstFiveList, errorMsg, Snackbar.LENGTH_LONG).show();
                }
                // Runs even when the fragment is no longer added; updateVisibility returns without
                // changes once listLayer is null.
                updateVisibility(AppsFragment.this);
            }
        });

        if (ErrorUtils.isActivityAvailable(activity) && isAdded()) {

            String name = "https://ads-api.example/api/public/api/getAllAdvertiseByCategoryForMobile";

            // The endpoint and request body are also put in the request params.
            gsonRequest.params.put("api_name", name);
            gsonRequest.params.put("request_json", requestJson);
            gsonRequest.setShouldCache(true);
            // With false, Volley invalidates the cached entry without fully expiring it, so the
            // request goes to the network while the cached copy stays available.
            VolleyQueue.getInstance(activity).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
            // One retry, with the timeout from RetryConfig and a backoff multiplier of 1.0, so the
            // retry uses the same timeout.
            RetryPolicy policy = new DefaultRetryPolicy(RetryConfig.INITIAL_TIMEOUT_MS.intValue(), 1, 1.0f);
            gsonRequest.setRetryPolicy(policy);
            VolleyQueue.getInstance(activity).getRequestQueue().add(gsonRequest);
        }
    }



    public final void startAutoSlide() {
        try {
            // When the runnable already exists, cancelling first keeps a single pending run and
            // moves it to 2.5 seconds from now.
            if(slideRunnable!=null && taskQueue!=null) {
                taskQueue.cancel(slideRunnable);
                taskQueue.schedule(slideRunnable, 2500);
            }else {
                // Advances the pager every 2.5 seconds, going back to the first page after the last.
                slideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if(taskQueue!=null && advertisePager !=null && advertisePager.getAdapter()!=null) {
                            // With 5 pages shown at index 4, currentPage becomes 5; on the next
                            // run 5 >= 5, so it goes back to 0.
                            if (currentPage >= advertisePager.getAdapter().getCount())
                                currentPage = 0;
                            else
                                currentPage = advertisePager.getCurrentItem() + 1;

                            advertisePager.setCurrentItem(currentPage, true);
                            // Schedules itself again only while the queue, the pager and its
                            // adapter all exist; otherwise the cycle stops.
                            taskQueue.schedule(this, 2500);
                        }
                    }
                };

                if(taskQueue!=null && autoSlideState==0) {
                    taskQueue.schedule(slideRunnable, 2500);
                    autoSlideState=1;
                }
            }
        }catch (Throwable th) {
            // Any failure while scheduling is printed and ignored, so a lifecycle call never
            // throws from here.
            th.printStackTrace();
        }
    }



}

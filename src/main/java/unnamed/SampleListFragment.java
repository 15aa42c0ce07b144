/*
 * Shows a vertical list of design samples fetched page by page from a remote catalog service, with
 * a horizontal row of category chips above it that picks which catalog is loaded. Every load goes
 * through loadSamples; when no session token is stored it first calls refreshSessionAndRetry,
 * which obtains a guest token and calls loadSamples again. Responses are de-duplicated against
 * sampleList by json id and appended to the adapter. They can also rebuild the category chips from
 * a JSON list cached in preferences. sampleList, the two adapters, selectedCatalogId and the swipe
 * spinner are shared between the network callbacks, the paging callbacks and the error view
 * helpers, and all of them run on the main thread. Tapping a sample ends in gotoEditScreen, which
 * packs the sample into an Intent for EditActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Priority;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.EditActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is registered as the sample adapter's loadMoreListener and as the category
 * adapter's itemClickListener, so paging requests and chip taps both arrive through the interface
 * methods below.
 */
public class SampleListFragment extends BaseFragment2 implements LoadMoreListener2, ItemClickListener4 {

    public CatalogStore localSampleStore;
    /**
     * Holds the loaded samples in display order, and can also hold null entries that onLoadMore
     * appends as a trailing loading row until stopLoadingIndicators removes them.
     */
    public ArrayList<DesignData> sampleList = new ArrayList<>();
    public SampleAdapter sampleAdapter;
    public CategoryChipAdapter categoryAdapter;
    public Gson gson;
    /**
     * Set from outside this class before gotoEditScreen() is called; gotoEditScreen() does nothing
     * while it is null.
     */
    public DesignData selectedSample;
    public AccountDatabaseUtils categoryStore;
    public LinearLayoutManager sampleLayoutManager;
    /**
     * Filled in onViewCreated from downloadStore.getAllIds(), replacing any earlier contents.
     */
    public ArrayList<Integer> downloadedIds = new ArrayList<>();
    public ImageView bottomTopButton;
    public RecyclerView sampleRecyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout errorLayout;
    public ProgressBar errorProgressBar;
    public DownloadStore downloadStore;
    /**
     * Ids read from preferences through getStickerFreeIds and compared as strings against sample
     * json ids; they are refreshed in onViewCreated and onResume.
     */
    public String[] enabledCatalogIds;
    public ArrayList<Category> categoryList = new ArrayList<>();
    /**
     * Catalog whose samples are currently listed; chip taps change it and reloadSamples(true)
     * resets it to 0.
     */
    public int selectedCatalogId = 0;
    /**
     * Parsed in onCreate from the sticker_sub_cat_id string resource and sent with every catalog
     * request.
     */
    public int subCategoryId = 0;
    public RecyclerView categoryRecyclerView;
    /**
     * Parallel to gradientEndColors: the entries at one index form the two ends of one chip
     * gradient.
     */
    public ArrayList<String> gradientStartColors = new ArrayList<>();
    public ArrayList<String> gradientEndColors = new ArrayList<>();
    public ImageLoader2 imageLoader;
    public Activity activity;
    /**
     * Last known ad-free purchase state; onResume compares it with preferences to decide whether
     * the sample adapter must be redrawn.
     */
    public boolean premiumUser = false;
    /**
     * Counter used while rebuilding categories from a response; it cycles through 1 to 10 and is
     * stored as each category's gradient id.
     */
    public int gradientIndex = 1;

    public SampleListFragment() {
        String servicePrefix = ApiConfig.servicePrefix;
    }

    /**
     * Settles the UI after a load that yielded nothing new or failed. It stops the spinner, drops
     * the loading rows and, for the first page, may show the error view. Both error listeners pass
     * true for isNextPage, so a failure also clears the adapter's loaded flag.
     */
    public static void onLoadResult(SampleListFragment fragment, int pageId, boolean isNextPage) {
        fragment.stopLoadingIndicators();
        fragment.removeLoadingFooter();
        // Only a first page with an empty list can end in the error view; later pages keep what is
        // already shown.
        if (pageId == 1) {
            if (fragment.sampleList == null || fragment.sampleList.size() == 0) {
                ArrayList<DesignData> localSamplesList = new ArrayList<>();

                // localSamplesList is created empty just above, so this check fails and an empty
                // first page reaches showErrorView.
                if (localSamplesList.size() > 0) {
                    if (fragment.sampleList != null && fragment.sampleAdapter != null) {
                        fragment.sampleList.addAll(localSamplesList);
                        fragment.sampleAdapter.notifyItemInserted(fragment.sampleAdapter.getItemCount());
                    } else {
                        fragment.showErrorView();
                    }
                } else {
                    fragment.showErrorView();
                }
            }
        }

        // When more pages exist, the adapter's loaded flag is cleared and a ScrollToTopRunnable
        // built on this fragment is posted to the list's message queue.
        if (isNextPage) {
            if (fragment.sampleAdapter != null && fragment.sampleRecyclerView != null) {
                fragment.sampleAdapter.loaded = Boolean.FALSE;
                fragment.sampleRecyclerView.post(new ScrollToTopRunnable(fragment));
            }
        }
    }

    /**
     * Works out whether the selected sample is free and opens the editor for it. An offline sample
     * is passed as a full JSON copy with json id 0; an online sample is passed by json id with an
     * empty JSON string.
     */
    public void gotoEditScreen() {
        if (selectedSample != null) {
            int jsonId = selectedSample.getJsonId();
            int isSampleFree;
            // isSampleFree is 1 only when the sample's json id, as a string, is in
            // enabledCatalogIds. For example, ids {"12","40"} with json id 40 give 1, and json id
            // 7 gives 0. A null or empty array gives 0.
            if (enabledCatalogIds != null && enabledCatalogIds.length > 0) {
                ArrayList<String> freeIds = new ArrayList<>();
                Collections.addAll(freeIds, enabledCatalogIds);
                if (freeIds.size() > 0) {
                    isSampleFree = freeIds.contains(String.valueOf(jsonId)) ? 1 : 0;
                } else {
                    isSampleFree = 0;
                }
            } else {
                isSampleFree = 0;
            }
            // The offline branch needs is_offline equal to 1, a non-null free flag and a non-empty
            // sample image. Otherwise the online branch needs a json id, a free flag and a
            // non-empty image. If neither holds, nothing is opened.
            if (selectedSample.getIsOffline().intValue() == 1 && selectedSample.getIsFree() != null
                    && selectedSample.getSampleImg() != null && !selectedSample.getSampleImg().isEmpty()) {
                // Gson serializes the whole DesignData, so the editor gets the sample without
                // having to fetch it by id.
                gotoEditScreen(1, 0, new Gson().toJson(selectedSample, DesignData.class), selectedSample.getSampleImg(),
                        selectedSample.getWidth(), selectedSample.getHeight(), selectedSample.getIsFree().intValue(),
                        isSampleFree);
            } else if (selectedSample.getJsonId() != null && selectedSample.getIsFree() != null
                    && selectedSample.getSampleImg() != null && !selectedSample.getSampleImg().isEmpty()) {
                // Online samples send only the json id; the json_obj extra is an empty string
                // here.
                gotoEditScreen(0, selectedSample.getJsonId().intValue(), "", selectedSample.getSampleImg(),
                        selectedSample.getWidth(), selectedSample.getHeight(), selectedSample.getIsFree().intValue(),
                        isSampleFree);
            }
        }
    }

    /**
     * Builds the editor Intent and starts it only while the activity is alive and the fragment is
     * attached. Orientation is always sent as 0. Any Throwable raised while building or starting
     * the Intent is printed and swallowed, so a failed launch leaves the user on this screen.
     */
    public void gotoEditScreen(int isOffline, int jsonId, String jsonObj, String sampleImg, float sampleWidth,
                               float sampleHeight, int isFree, int sampleFree) {
        try {
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("orientation", 0);
                intent.putExtra("json_obj", jsonObj);
                intent.putExtra("is_offline", isOffline);
                intent.putExtra("json_id", jsonId);
                intent.putExtra("sample_img", sampleImg);
                intent.putExtra("sample_width", sampleWidth);
                intent.putExtra("sample_height", sampleHeight);
                intent.putExtra("is_free", isFree);
                intent.putExtra("sample_free", sampleFree);
                startActivity(intent);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Handles category chip taps. It redraws the chips, and if the tapped catalog differs from the
     * current one it clears the samples and loads page 1 of the new catalog with the spinner
     * shown. Tapping the chip that is already selected only redraws the chips.
     */
    @Override
    public void onItemClick(int position,Object obj) {

        try {
            if(categoryAdapter!=null) {
                if (obj instanceof Category) {
                    if(((Category) obj).getCatalogId()!=null){
                        // The redraw happens before the selection check, so it also runs when the
                        // same chip is tapped again.
                        categoryAdapter.notifyDataSetChanged();
                        Category category = (Category) obj;
                        if (category != null && selectedCatalogId != category.getCatalogId()) {
                            selectedCatalogId = ((Category) obj).getCatalogId();
                            if(sampleList!=null) {
                                sampleList.clear();
                            }
                            if(sampleAdapter!=null) {
                                sampleAdapter.notifyDataSetChanged();
                            }
                            // showProgress is true, so the swipe spinner appears even though the
                            // swipe gesture itself is disabled.
                            loadSamples(1,true, selectedCatalogId);
                        }
                    }


                }
            }
        }catch (Throwable ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    public void onItemClick(int position, String catalogName) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Called by the sample adapter when paging is triggered. It always posts a null loading row at
     * the end of the list. With append true it requests the given page of the current catalog;
     * with append false it posts a second task that removes the last row again.
     */
    @Override
    public void onLoadMore(int page, Boolean append) {

        // The insert is posted instead of being done directly, so it runs on a later main-thread
        // message rather than inside the adapter's callback.
        if(sampleRecyclerView !=null) {
            sampleRecyclerView.post(new Runnable() {
                public void run() {
                    try {
                        if (sampleList != null && sampleAdapter != null) {
                            sampleList.add(null);
                            sampleAdapter.notifyItemInserted(sampleList.size() - 1);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        // append decides whether a request is actually made; without it the placeholder is shown
        // and then removed by the task posted below.
        if(append) {
            loadSamples(page,false, selectedCatalogId);
        }
        else{
            if(sampleRecyclerView !=null) {
                sampleRecyclerView.post(new Runnable() {
                    public void run() {
                        try {
                            if (sampleList != null && sampleAdapter != null) {
                                // This runs after the insert task posted just above, so in normal
                                // order it removes the null row that task added. With sampleList
                                // size n after the insert, it removes index n-1 and notifies
                                // removal at n-1.
                                sampleList.remove(sampleList.size() - 1);
                                sampleAdapter.notifyItemRemoved(sampleList.size());
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
        String message = "onItemChecked: isChecked: " + isChecked;
    }

    /**
     * Takes the host reference from the base class field baseActivity, not from the passed
     * context, and records the current ad-free purchase state for later comparison in onResume.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
        premiumUser = PrefsManager.getInstance().isPurchasedAdFree();

    }

    /**
     * Creates the stores and the image loader only when the host activity is alive. If it is not,
     * they stay null and the later null checks in onViewCreated and loadSamples skip their work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isContextAlive(activity)) {
            localSampleStore = new CatalogStore(activity);
            downloadStore = new DownloadStore(activity);
            imageLoader = new ImageLoader(activity);
            categoryStore = new AccountDatabaseUtils(activity);
            // Integer.valueOf throws NumberFormatException if the resource string is not a whole
            // number.
            subCategoryId = Integer.valueOf(activity.getString(R.string.sticker_sub_cat_id));

            // The locals declared from here to the Gson line shadow fields of the same names and
            // are discarded when onCreate returns.
            Context context = activity;
            ArrayList<Category> catList  = new ArrayList<>();
            ArrayList<DesignData> sampleList = new ArrayList<>();
            ContentResolver cr = context.getContentResolver();
            CatalogStore sampleStore = new CatalogStore(context);
            AccountDatabaseUtils categoryStore = new AccountDatabaseUtils(context);
            int subCatId = Integer.valueOf(context.getString(R.string.sticker_sub_cat_id));

            // gson must be set before getCachedCategories runs, because that method returns an
            // empty list while gson is null.
            gson = new Gson();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sample_img_list_home_redesign, container, false);
        // The view lookups below are stored in fields that onViewCreated, the load callbacks and
        // the error helpers use without re-finding them.
        sampleRecyclerView = view.findViewById(R.id.listAllImgByCat);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        // Disabling the layout turns off the pull gesture only; setRefreshing(true) elsewhere
        // still shows the spinner while loading.
        swipeRefreshLayout.setEnabled(false);
        bottomTopButton = view.findViewById(R.id.btnBottomTop);
        categoryRecyclerView = view.findViewById(R.id.recylerCategoryList);
        errorLayout = view.findViewById(R.id.errorView);
        TextView labelError = view.findViewById(R.id.labelError);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        // The error layout keeps this message; a tap on it starts a reload from onViewCreated's
        // click listener.
        labelError.setText(getString(R.string.err_error_list));
        return view;
    }

    /**
     * Drops the helper objects and detaches the click listeners of the views it still holds. Later
     * callbacks then see null and skip the work that needs them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (imageLoader != null) {
            imageLoader = null;
        }

        if (categoryStore != null) {
            categoryStore = null;
        }


        if (localSampleStore != null) {
            localSampleStore = null;
        }


        if (downloadStore != null) {
            downloadStore = null;
        }


        // The listener is removed before the reference is cleared, so the view no longer holds the
        // anonymous listener that refers back to this fragment.
        if (bottomTopButton != null) {
            bottomTopButton.setOnClickListener(null);
            bottomTopButton = null;
        }

        if(errorLayout!=null)
        {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }
    }

    /**
     * Wires the views and adapters, fills the category row from the preferences cache and starts
     * the first load. The steps run in a fixed order: adapters must exist before cached categories
     * are inserted, and reloadSamples needs a non-empty categoryList to send any request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // downloadStore is null when onCreate ran without a live activity, and then downloadedIds
        // keeps its earlier contents.
        if (downloadStore != null) {
            downloadedIds.clear();
            downloadedIds.addAll(downloadStore.getAllIds());
        }
        // Free ids are read before the adapter is built so the adapter starts with the current
        // set.
        enabledCatalogIds = PrefsManager.getInstance().getStickerFreeIds();
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart),
                    ContextCompat.getColor(activity, R.color.colorAccent),
                    ContextCompat.getColor(activity, R.color.colorEnd));
        }
        // Reachable only through code paths that trigger a refresh programmatically, because the
        // pull gesture is disabled in onCreateView.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadSamples(false);
            }
        });
        bottomTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sampleRecyclerView != null) {
                    sampleRecyclerView.scrollToPosition(0);
                }
            }
        });
        // Tapping the error view shows its progress bar and reloads the current catalog from page
        // 1 without resetting the chip selection.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorProgressBar != null) {
                    errorProgressBar.setVisibility(View.VISIBLE);
                }
                reloadSamples(false);
            }
        });
        // Builds the sample list with a vertical layout and an adapter that shares sampleList, so
        // changes to the list followed by notify calls drive what is shown.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (sampleList != null && sampleRecyclerView != null) {
                sampleList.clear();
                sampleLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                sampleRecyclerView.setLayoutManager(sampleLayoutManager);
                // The adapter gets its own loader built on the application context, separate from
                // the imageLoader field used for preloading in loadSamples.
                ImageLoader adapterImageLoader = new ImageLoader(activity.getApplicationContext());
                sampleAdapter = new SampleAdapter(activity, sampleRecyclerView, adapterImageLoader, sampleList, enabledCatalogIds);
                sampleRecyclerView.setAdapter(sampleAdapter);
                // Sample taps go to a SampleClickListener and secondary events to a
                // PaginationCallback, both given this fragment; paging requests come back to
                // onLoadMore.
                sampleAdapter.itemClickListener = new SampleClickListener(this);
                sampleAdapter.secondaryClickListener = new PaginationCallback(this);
                sampleAdapter.loadMoreListener = this;
            }
        }
        // Builds the horizontal chip row; its adapter shares categoryList in the same way the
        // sample adapter shares sampleList.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (categoryList != null && categoryRecyclerView != null) {
                categoryList.clear();
                LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                categoryRecyclerView.setLayoutManager(categoryLayoutManager);
                ArrayList<GradientDrawable> gradients = new ArrayList<>();
                // Twelve start colors and twelve end colors are appended in matching order; a
                // mismatch in count would make the loop below read past the end of
                // gradientEndColors.
                gradientStartColors.add("#01d3cc");
                gradientStartColors.add("#ac65ff");
                gradientStartColors.add("#4a87ff");
                gradientStartColors.add("#fe71de");
                gradientStartColors.add("#00a0b8");
                gradientStartColors.add("#22436f");
                gradientStartColors.add("#ae58ff");
                gradientStartColors.add("#ea8d00");
                gradientStartColors.add("#9b0991");
                gradientStartColors.add("#41ac00");
                gradientStartColors.add("#894300");
                gradientStartColors.add("#4853c0");
                gradientEndColors.add("#01a2f1");
                gradientEndColors.add("#713fff");
                gradientEndColors.add("#034df0");
                gradientEndColors.add("#f5576c");
                gradientEndColors.add("#003db8");
                gradientEndColors.add("#05152c");
                gradientEndColors.add("#00346e");
                gradientEndColors.add("#a50000");
                gradientEndColors.add("#460041");
                gradientEndColors.add("#006e1c");
                gradientEndColors.add("#570000");
                gradientEndColors.add("#001e5c");
                // Each index i yields one left-to-right GradientDrawable from start color i to end
                // color i, so twelve drawables reach the adapter.
                for (int index = 0; index < gradientStartColors.size(); index++) {
                    int[] colors = {Color.parseColor(gradientStartColors.get(index)), Color.parseColor(gradientEndColors.get(index))};
                    gradients.add(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
                }
                // Chip taps reach onItemClick(int, Object) because this fragment is set as the
                // listener.
                categoryAdapter = new CategoryChipAdapter(activity, categoryList, gradients);
                categoryAdapter.itemClickListener = this;
                categoryRecyclerView.setAdapter(categoryAdapter);
            }
        }
        // The featured chip is always placed first; cached categories follow it. A
        // JsonSyntaxException from parsing the cached JSON is caught here and recorded through
        // AppUtils.
        try {
            if (categoryList != null && categoryAdapter != null) {
                categoryList.clear();
                categoryList.add(new Category(0, getString(R.string.btnfeatured), 0, true));
                // The cached list comes only from preferences, so on a first run it is empty and
                // only the featured chip is shown until a response fills the cache.
                ArrayList<Category> cachedCategories = getCachedCategories();
                ArrayList<Category> categoriesToAdd = new ArrayList<>(cachedCategories);
                categoriesToAdd.toString();
                if (categoriesToAdd.size() > 0) {
                    categoryList.addAll(categoriesToAdd);
                    // The start index is size minus added count. For example, the featured chip
                    // plus 5 cached categories gives start 1 and count 5.
                    categoryAdapter.notifyItemRangeInserted(categoryList.size() - categoriesToAdd.size(), categoriesToAdd.size());
                    // The adapter's displayedItems is replaced with a copy of its items, so both
                    // hold the featured chip and the cached categories.
                    categoryAdapter.displayedItems.clear();
                    categoryAdapter.displayedItems.addAll(categoryAdapter.items);
                    hideErrorView();
                    if (errorProgressBar != null && sampleRecyclerView != null) {
                        errorProgressBar.setVisibility(View.GONE);
                        sampleRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                showErrorView();
            }
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            AppUtils.recordException2(ex);
        }
        // Passing true resets the selection to catalog 0 and scrolls both lists to the top before
        // page 1 is requested.
        reloadSamples(true);
    }


    /**
     * Re-reads the free ids and the ad-free flag each time the fragment resumes, so the adapter
     * picks up changes made elsewhere.
     */
    @Override
    public void onResume() {

        super.onResume();
        enabledCatalogIds = PrefsManager.getInstance().getStickerFreeIds();

        // When the purchase state changed, only a redraw is done and the adapter's freeIds is not
        // replaced in this branch; the else branch hands over the free ids only when the array is
        // non-empty.
        if(PrefsManager.getInstance().isPurchasedAdFree()!=premiumUser)
        {
            premiumUser = PrefsManager.getInstance().isPurchasedAdFree();
            if(sampleAdapter!=null)
            {

                sampleAdapter.notifyDataSetChanged();
            }

        }
        else {
            if(enabledCatalogIds!=null && enabledCatalogIds.length>0) {
                if(sampleAdapter!=null) {
                    sampleAdapter.freeIds = enabledCatalogIds;
                    sampleAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reads the category list stored as JSON in preferences and returns a new list. It is empty
     * when gson is null, the string is null or empty, or the JSON holds no items. Malformed JSON
     * makes gson.fromJson throw JsonSyntaxException to the caller.
     */
    public final ArrayList<Category> getCachedCategories()
    {
        ArrayList<Category> localCategoriesList = new ArrayList<>();
        if(gson!=null) {
            String applicationDataString = PrefsManager.getInstance().getAllCategorySync();
            if (applicationDataString != null && !applicationDataString.isEmpty()) {
                // The TypeToken keeps the generic element type, so Gson builds Category objects
                // rather than generic maps.
                Type listType = new TypeToken<List<Category>>(){}.getType();
                List<Category> yourClassList = gson.fromJson(applicationDataString, listType);
                if (yourClassList != null && yourClassList.size() > 0) {
                    localCategoriesList.addAll(yourClassList);
                }
            }
        }

        return localCategoriesList;
    }


    /**
     * Requests one page of ten samples for a catalog. On success it merges the new samples into
     * sampleList, updates the paging state and may rebuild the category chips. On failure it
     * either refreshes the session and retries, or shows a message and settles the UI through
     * onLoadResult.
     */
    public void loadSamples(Integer pageId, Boolean showProgress,int catalogId) {

        // Trailing loading rows are cleared first, so they do not get in the way of the rows this
        // load is about to add.
        removeLoadingFooter();

        // The spinner shows when the caller asks for it, or when page 1 is requested for an empty
        // list. For example, loadSamples(1, false, 3) with no samples still shows it.
        if (showProgress || ((pageId == 1) && (sampleList.size() == 0))) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }


        String sessionToken = PrefsManager.getInstance().getSessionToken();
        // With no stored token, the request is handed to refreshSessionAndRetry, which calls this
        // method again after a guest token is saved.
        if (sessionToken == null || sessionToken.length() == 0) {
            this.refreshSessionAndRetry(pageId, showProgress,catalogId);
        } else {
            // If the activity is gone or the fragment is detached, no request is made and only the
            // error view logic runs.
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                CatalogRequest sampleRequest = new CatalogRequest();
                sampleRequest.setPage(pageId);
                sampleRequest.setCatalogId(catalogId);
                // Page size is fixed at 10 items.
                sampleRequest.setItemCount(10);
                sampleRequest.setSubCategoryId(subCategoryId);
                Gson gson = new Gson();
                String json = gson.toJson(sampleRequest, CatalogRequest.class);
                // Paging is turned off while this request is in flight; the response turns it back
                // on only when the server reports another page.
                sampleAdapter.shouldLoadMore = Boolean.FALSE;
                HashMap<String, String> headers = new HashMap<>();
                // The stored session token goes in a bearer Authorization header.
                headers.put("Authorization", "Bearer " + sessionToken);

                String url = ApiConfig.templateWithCatalogsMethod;
                // The response is parsed into FontResponse, whose data carries the sample cards,
                // the next-page flag and an optional category list.
                GsonRequest<FontResponse> sampleRequestObject = new GsonRequest<>(Request.Method.POST, url, json, FontResponse.class, headers, new Response.Listener<FontResponse>() {
                    @Override
                    public void onResponse(FontResponse sampleResponse) {


                        // Loading indicators and footers are cleared before the context check, so
                        // they are cleared even when the rest of the handling is skipped.
                        stopLoadingIndicators();
                        removeLoadingFooter();
                        hideErrorView();
                        // Sample merging and the category rebuild need a live activity and an
                        // attached fragment; the category merge further down runs regardless.
                        if (AppUtils.isContextAlive(activity) && isAdded()) {

                            if (sampleAdapter != null && sampleList != null) {
                                // A response without data or without the next-page flag changes
                                // nothing in sampleList or in paging.
                                if (sampleResponse != null && sampleResponse.getData()!=null &&
                                        sampleResponse.getData().getIsNextPage() != null) {
                                    // An empty or missing card list goes to onLoadResult, which
                                    // for page 1 with no samples shows the error view.
                                    if (sampleResponse.getData().getSampleCards() != null && sampleResponse.getData().getSampleCards().size() > 0) {
                                        sampleAdapter.loaded = Boolean.FALSE;
                                        int newSamplesCount = sampleResponse.getData().getSampleCards().size();

                                        ArrayList<DesignData> fetchedSampleList = sampleResponse.getData().getSampleCards();
                                        ArrayList<DesignData> filteredSamplesList = new ArrayList<>();
                                        // When sampleList is empty, all fetched cards are taken as
                                        // they are, with no duplicate check and no image preload.
                                        if (sampleList.size() == 0) {
                                            filteredSamplesList.clear();
                                            filteredSamplesList.addAll(fetchedSampleList);
                                        } else if (fetchedSampleList != null && fetchedSampleList.size() != 0) {
                                            // Otherwise each fetched card is compared by json id
                                            // against every loaded sample, which costs fetched
                                            // times loaded comparisons. Null rows and samples
                                            // without an id are skipped in that comparison.
                                            for (DesignData fetchedSample : fetchedSampleList) {

                                                boolean isSampleAlreadyExisting = false;

                                                // Unboxing fails with NullPointerException if a
                                                // fetched card has no json id.
                                                int fetchedSampleId = fetchedSample.getJsonId();
                                                for (DesignData localSample : sampleList) {
                                                    if (localSample != null && localSample.getJsonId() != null) {
                                                        if (localSample.getJsonId() == fetchedSampleId) {
                                                            isSampleAlreadyExisting = true;
                                                        }
                                                    }
                                                }

                                                // Only cards not already shown are kept. Their
                                                // sample images are also requested from the image
                                                // loader, one request per kept card.
                                                if (!isSampleAlreadyExisting) {
                                                    filteredSamplesList.add(fetchedSample);

                                                    String sampleImageUrl = fetchedSample.getSampleImg();
                                                    // The loader field may have been cleared in
                                                    // onDestroy. A new one is made only while the
                                                    // activity is alive and the fragment attached;
                                                    // otherwise the preload for that card is skipped by
                                                    // continue.
                                                    if (imageLoader == null) {
                                                        // Skip preloading when no loader can be created any more
                                                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                                                            continue;
                                                        }
                                                        imageLoader = new ImageLoader(activity);
                                                    }
                                                    ((ImageLoader) imageLoader).loadImage(sampleImageUrl, new ImageLoadSuccessListener(SampleListFragment.this), new ImageLoadErrorListener(SampleListFragment.this), false, Priority.NORMAL);
                                                }
                                            }
                                        }
                                        ArrayList<DesignData> newSamplesList = new ArrayList<>(filteredSamplesList);

                                        // Page 1 is inserted at once. Later pages are posted, so
                                        // they land after the footer removal that
                                        // removeLoadingFooter posted earlier in this handler.
                                        if (pageId == 1) {
                                            if (newSamplesList.size() > 0) {

                                                int newItemsCount = newSamplesList.size();
                                                sampleList.addAll(newSamplesList);

                                                // The start index is the new size minus the added
                                                // count. For example, 0 loaded plus 10 new gives
                                                // start 0 and count 10.
                                                sampleAdapter.notifyItemRangeInserted(sampleList.size() - newItemsCount, newItemsCount);

                                            } else {
                                                onLoadResult(SampleListFragment.this, pageId, sampleResponse.getData().getIsNextPage());
                                            }


                                        } else {
                                            // Pages after the first go through AppendItemsTask on
                                            // the list's message queue.
                                            if (sampleRecyclerView != null) {
                                                sampleRecyclerView.post(new AppendItemsTask(newSamplesList));
                                            }
                                        }

                                    } else {
                                        onLoadResult(SampleListFragment.this, pageId, sampleResponse.getData().getIsNextPage());
                                    }

                                    // Helpers.addIntegers(pageId, 1) gives the page the adapter
                                    // asks for next, and paging is re-enabled. When no next page
                                    // exists, paging stays off.
                                    if (sampleResponse.getData().getIsNextPage()) {
                                        sampleAdapter.nextPage = Helpers.addIntegers(pageId, 1);
                                        sampleAdapter.shouldLoadMore = Boolean.TRUE;
                                    } else {
                                        sampleAdapter.shouldLoadMore = Boolean.FALSE;
                                    }

                                    // Categories from the response are used only while the
                                    // preference cache is empty. Once something is cached, it is
                                    // reused and this block is skipped.
                                    ArrayList<Category> cachedCategoriesList = getCachedCategories();
                                    if(cachedCategoriesList.size()==0) {

                                            cachedCategoriesList.size();

                                            if (sampleResponse.getData().getCategoryList() != null && sampleResponse.getData().getCategoryList().size() > 0) {

                                                sampleResponse.getData().getCategoryList().size();
                                                ArrayList<Category> updatedCatList = new ArrayList<>();
                                                // The gradient counter restarts for each rebuild.
                                                // With 12 categories the ids given are 1 through 10,
                                                // then 1 and 2.
                                                gradientIndex = 1;
                                                for (Category category : sampleResponse.getData().getCategoryList()) {
                                                    Category newCat = new Category();
                                                    newCat.setId(category.getId());
                                                    newCat.setCatalogId(category.getCatalogId());
                                                    newCat.setName(category.getName());
                                                    newCat.setWebpImg(category.getWebpImg());
                                                    newCat.setThumbnailImg(category.getThumbnailImg());
                                                    newCat.setCompressedImg(category.getCompressedImg());
                                                    newCat.setOriginalImg(category.getOriginalImg());
                                                    // Every rebuilt category is stored with is_free set
                                                    // to 1 and is_offline set to 0, whatever the
                                                    // response held.
                                                    newCat.setIsFree(1);
                                                    newCat.setIsFeatured(category.getIsFeatured());
                                                    newCat.setUpdatedAt(category.getUpdatedAt());
                                                    newCat.setIs_offline(0);
                                                    // The check runs before the assignment, so the
                                                    // counter never reaches 11 on a stored category and
                                                    // the values stay between 1 and 10.
                                                    if (gradientIndex == 11) {
                                                        gradientIndex = 1;
                                                    }
                                                    newCat.setGradient_id(gradientIndex);
                                                    newCat.setUpdatedAt(category.getUpdatedAt());
                                                    gradientIndex = gradientIndex + 1;
                                                    updatedCatList.add(newCat);
                                                }

                                                // The rebuilt list is compared with the stored
                                                // string ignoring case and is written under
                                                // all_category_sync only when they differ.
                                                String json = gson.toJson(updatedCatList);
                                                String cachedCatList = PrefsManager.getInstance().getAllCategorySync();
                                                if (!json.equalsIgnoreCase(cachedCatList)) {
                                                    PrefsManager prefsManager = PrefsManager.getInstance();
                                                    prefsManager.editor.putString("all_category_sync", json);
                                                    prefsManager.editor.commit();
                                                }

                                            }

                                            // The chip list is rebuilt from the featured chip plus
                                            // the cache and then fully redrawn. This runs even
                                            // when the response had no categories, and then the
                                            // chips are the featured one plus whatever the cache
                                            // returns.
                                            categoryList.clear();
                                            categoryList.add(new Category(0, getString(R.string.btnfeatured), 0, true));
                                            categoryList.addAll(getCachedCategories());

                                            for (Category category1 : categoryList) {

                                                category1.toString();

                                            }
                                            if (categoryAdapter != null) {
                                                categoryAdapter.notifyDataSetChanged();

                                            }

                                    }

                                }

                            }

                        }

                        // Runs after every successful response. Cached categories whose catalog id
                        // is not already in categoryList are appended, and each missing id is
                        // added once.
                        ArrayList<Category> cachedCategoriesList = getCachedCategories();


                        ArrayList<Category> newCategoriesList = new ArrayList<>();
                        ArrayList<Category> existingCatList = new ArrayList<>(categoryList);
                        categoryList.size();

                        for (Category cachedCategoriesListSingle:cachedCategoriesList) {
                            boolean isCatalogAlreadyExisting  = false;
                            int catalogId1 = cachedCategoriesListSingle.getCatalogId();

                            for (Category categoryItem : existingCatList) {

                                // Comparison is by catalog id only, so a cached category with a
                                // new name but a known id is not added.
                                if (categoryItem != null && categoryItem.getCatalogId() == catalogId1) {
                                    isCatalogAlreadyExisting = true;

                                }

                            }

                            String string1 = Helpers.newBuilder("Catalog_id: ").append(cachedCategoriesListSingle.getCatalogId()).toString();

                            if (!isCatalogAlreadyExisting) {
                                newCategoriesList.add(cachedCategoriesListSingle);
                            }


                        }

                        // When no new categories were found, showErrorView runs. That shows the
                        // error layout only if sampleList is empty, and otherwise hides it.
                        if (newCategoriesList.size() > 0) {
                            if (categoryList != null && categoryAdapter != null) {
                                categoryList.addAll(newCategoriesList);

                                // The insert range starts where the new categories begin. For
                                // example, 4 existing plus 2 new gives start 4 and count 2.
                                categoryAdapter.notifyItemRangeInserted(categoryList.size() - newCategoriesList.size(), newCategoriesList.size());

                                hideErrorView();
                                if (sampleRecyclerView != null) {
                                    sampleRecyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showErrorView();
                            }
                        } else {
                            showErrorView();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are handled only while the activity is alive and the fragment
                        // attached; otherwise the spinner and footer stay as they were.
                        if (AppUtils.isContextAlive(activity) && isAdded()) {

                            // ApiError failures are split by status code; any other Volley error
                            // shows the no-internet message.
                            if (error instanceof ApiError) {
                                ApiError apiError = (ApiError) error;
                                // The status code is the value returned by Helpers.appendCode for
                                // this error.
                                int statusCode = Helpers.appendCode(apiError, Helpers.newBuilder("Status Code: "));
                                boolean shouldShowError;
                                // Status 400 refreshes the session and retries, and also shows the
                                // error message. Status 401 is handled silently. Other codes show
                                // the message.
                                if (statusCode != 400) {
                                    if (statusCode == 401) {
                                        String errCause = apiError.getErrCause();
                                        // On 401 a non-empty error cause is stored as the new
                                        // session token and the same page is requested again. An
                                        // empty cause settles the UI through onLoadResult.
                                        if (errCause != null && !errCause.isEmpty()) {

                                            PrefsManager prefsManager = PrefsManager.getInstance();
                                            prefsManager.editor.putString("session_token", errCause);
                                            prefsManager.editor.commit();
                                            loadSamples(pageId, showProgress,catalogId);
                                        } else {
                                            onLoadResult(SampleListFragment.this, pageId, true);
                                        }
                                        shouldShowError = false;
                                    } else {
                                        shouldShowError = true;
                                    }
                                } else {
                                    // A new guest session is requested, and the retry runs from
                                    // that request's success callback.
                                    refreshSessionAndRetry(pageId, showProgress,catalogId);
                                    shouldShowError = true;
                                }

                                // The Snackbar text is the error's own message, and onLoadResult
                                // is called with isNextPage true.
                                if (shouldShowError) {
                                    apiError.getMessage();
                                    if (sampleRecyclerView != null) {
                                        Snackbar sb = Snackbar.make(sampleRecyclerView, error.getMessage(), Snackbar.LENGTH_LONG);
                                        sb.show();
                                    }

                                    onLoadResult(SampleListFragment.this, pageId, true);
                                }
                            } else {
                                // For errors that are not ApiError, the no-internet string
                                // resource is shown in place of the error's own message.
                                ErrorUtils.getErrorMessage(error, activity);
                                if (sampleRecyclerView != null) {
                                    Snackbar sb = Snackbar.make(sampleRecyclerView, getString(R.string.err_no_internet_templates), Snackbar.LENGTH_LONG);
                                    sb.show();
                                }
                                onLoadResult(SampleListFragment.this, pageId, true);
                            }
                        }
                    }
                });

                // The request is queued only if the fragment is still attached after the request
                // object was built.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    String method = ApiConfig.sampleDataWebpMethod;
                    // The method name and the same JSON body are also put into the request's
                    // params map next to the JSON body.
                    sampleRequestObject.params.put("api_name", method);
                    sampleRequestObject.params.put("request_json", json);
                    // Caching is on, but the existing entry for this key is invalidated with
                    // fullExpire false, so it is marked for refresh rather than deleted.
                    sampleRequestObject.setShouldCache(true);
                    Cache cache = VolleyQueue.getInstance(activity).getRequestQueue().getCache();
                    String cacheKey = sampleRequestObject.getCacheKey();
                    cache.invalidate(cacheKey, false);
                    // The Volley policy uses the configured timeout in milliseconds, one retry and
                    // a backoff multiplier of 1.0, so the retry waits the same timeout.
                    sampleRequestObject.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1.0f));
                    VolleyQueue.getInstance(activity).getRequestQueue().add(sampleRequestObject);
                }
            } else {
                // With no live activity or attached fragment, the error view decides from
                // sampleList whether to appear.
                showErrorView();
            }
        }
    }

    /**
     * The error layout appears only when no samples are loaded; with any sample loaded it is
     * hidden. Both branches also hide the error progress bar.
     */
    public final void showErrorView() {

        if (sampleList == null || sampleList.size() == 0) {
            if (errorLayout != null && errorProgressBar != null) {
                errorLayout.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);

            }
        } else {
            hideErrorView();
        }

    }

    /**
     * Hides both the error layout and its progress bar; it does nothing if either view reference
     * is null.
     */
    public final void hideErrorView() {
        if (errorLayout != null && errorProgressBar != null) {
            errorLayout.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a later page on the main thread after earlier posted tasks have run. It computes the
     * insert start from the list size after adding, so it stays correct when other rows were
     * removed first.
     */
    private class AppendItemsTask implements Runnable {
        private final ArrayList<DesignData> newSamples;

        AppendItemsTask(ArrayList<DesignData> newSamples) {
            this.newSamples = newSamples;
        }

        @Override
        public void run() {
            try {
                if (sampleList != null && sampleAdapter != null) {
                    sampleList.addAll(newSamples);
                    // For example, 20 rows plus 10 new gives start 20 and count 10.
                    sampleAdapter.notifyItemRangeInserted(sampleList.size() - newSamples.size(), newSamples.size());
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Requests a guest session with an empty JSON object. On success it stores the token and
     * reissues the same loadSamples call. Without a token it stops the spinner and lets
     * showErrorView decide. On a network failure it shows the no-internet message and settles the
     * UI through onLoadResult.
     */
    public final void refreshSessionAndRetry(int pageId, Boolean showProgress,int catalogId) {
        String method = ApiConfig.guestLoginMethod;

        // The guest login method is passed as the URL, with no extra headers because no token
        // exists yet.
        GsonRequest<SessionResponse2> sessionRequestObject = new GsonRequest<>(Request.Method.POST, method, "{}", SessionResponse2.class, null, new Response.Listener<SessionResponse2>() {
            @Override
            public void onResponse(SessionResponse2 sessionResponse) {
                // Both a missing response and a missing or empty token stop the spinner and fall
                // back to showErrorView.
                if (sessionResponse != null && sessionResponse.getResponse() != null && sessionResponse.getResponse().getSessionToken() != null) {

                    String sessionToken = sessionResponse.getResponse().getSessionToken();
                    if (sessionToken != null && sessionToken.length() > 0) {
                        // The token is stored through Helpers.setSessionToken before the retry, so
                        // the retried loadSamples finds it and sends the catalog request.
                        Helpers.setSessionToken(sessionResponse, PrefsManager.getInstance());
                        loadSamples(pageId, showProgress,catalogId);
                    } else {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        showErrorView();
                    }

                } else {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    showErrorView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    ErrorUtils.getErrorMessage(error, activity);
                    // The error view is hidden first, and onLoadResult then shows it again if page
                    // 1 left sampleList empty.
                    hideErrorView();
                    onLoadResult(SampleListFragment.this, pageId, true);
                    if (sampleRecyclerView != null) {
                        Snackbar sb = Snackbar.make(sampleRecyclerView, getString(R.string.err_no_internet_templates), Snackbar.LENGTH_LONG);
                        sb.show();
                    }
                }
            }
        });
        // Session requests are never served from cache and use the same one-retry policy as
        // catalog requests.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            sessionRequestObject.setShouldCache(false);
            sessionRequestObject.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1.0f));
            VolleyQueue.getInstance(activity).getRequestQueue().add(sessionRequestObject);


        }
    }

    /**
     * Stops the spinner and removes one trailing loading row. It acts only when
     * Helpers.getFromEnd(sampleList, -1) returns null. Failures in the removal are printed and
     * swallowed.
     */
    public final void stopLoadingIndicators() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Only one row is removed per call, so two stacked null rows need two calls.
        if ((sampleList != null) && (sampleList.size() > 0) && (Helpers.getFromEnd(sampleList, -1) == null)) {
            try {
                sampleList.remove(sampleList.size() - 1);
                sampleAdapter.notifyItemRemoved(sampleList.size());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes one item whose json id is -11 from the last or second-to-last position. The removal
     * is posted to the list's message queue, and the last position is checked first.
     */
    public final void removeLoadingFooter() {
        try {
            // The checks stop at the first null row or missing id, so a null last row skips
            // straight to the second-to-last check.
            if ((sampleList.size() > 0) && (sampleList.get(sampleList.size() - 1) != null) && (sampleList.get(sampleList.size() - 1).getJsonId() != null) && (sampleList.get(sampleList.size() - 1).getJsonId() == -11)) {
                sampleRecyclerView.post(new Runnable() {
                    public void run() {
                        // The size is checked again inside the task because the list may have
                        // shrunk between posting and running.
                        if ((sampleList.size() - 1) != -1) {
                            sampleList.remove(sampleList.size() - 1);
                            sampleAdapter.notifyItemRemoved(sampleList.size());
                        }
                    }
                });
            } else if ((sampleList.size() > 1) && (sampleList.get(sampleList.size() - 2) != null) && (sampleList.get(sampleList.size() - 2).getJsonId() != null) && (sampleList.get(sampleList.size() - 2).getJsonId() == -11)) {
                sampleRecyclerView.post(new Runnable() {
                    public void run() {

                        // With n rows at run time, the row at n-2 is removed and the change is
                        // reported at the new last index, n-2.
                        sampleList.remove(sampleList.size() - 2);
                        sampleAdapter.notifyItemRemoved(sampleList.size() - 1);

                    }
                });
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the samples and requests page 1 with the spinner shown. Nothing is requested while
     * categoryList is empty.
     */
    public final void reloadSamples(boolean updateCategories) {
        if (this.sampleList != null) {
            this.sampleList.clear();
        }
        if (this.sampleAdapter != null) {
            this.sampleAdapter.notifyDataSetChanged();
        }
        if (categoryList != null && categoryList.size() > 0) {
            // With updateCategories true, both lists scroll to the top and the selection returns
            // to catalog 0. Otherwise the current catalog is reloaded.
            if (updateCategories && selectedCatalogId != -1) {
                if (sampleRecyclerView != null && categoryRecyclerView != null) {

                    sampleRecyclerView.smoothScrollToPosition(0);
                    categoryRecyclerView.smoothScrollToPosition(0);
                }
                // Reset to 0 before the request, so the load and later chip taps compare against
                // catalog 0.
                selectedCatalogId = 0;
                loadSamples(1, true, selectedCatalogId);
            } else {
                loadSamples(1, true, selectedCatalogId);
            }
        }
    }
}

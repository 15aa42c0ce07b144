/*
 * Shows a two-column grid of catalog categories, first from a JSON list cached in preferences and
 * then from a POST to the catalog endpoint. onCreateView binds the views. onViewCreated wires the
 * listeners, attaches an adapter over the shared categories list, fills it from the cache and
 * starts loadCategories for page 1. loadCategories fetches a guest session token first when none
 * is stored, and its error handler may re-enter it with a new token or start a fresh login. A
 * reply rebuilds the cache only when the cache is empty, then appends cached entries not yet
 * shown; showContent and showError switch between the grid and the error view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.BusinessCardMainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryListFragment extends BaseFragment2 implements ItemClickListener4
{

    public Activity activity;

    public RecyclerView recyclerView;
    public RelativeLayout emptyView, errorView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Created in onViewCreated around the categories list itself, so adding to categories and then
     * calling a notify method keeps the grid in step.
     */
    public CategoryAdapter2 adapter = null;

    public AccountDatabaseUtils database;

    /**
     * The list the adapter shows. onDestroy clears it and sets it to null, which is why later code
     * checks it for null.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * Cycles through 1 to 10 while cached entries are built in loadCategories.
     */
    public int gradientIndex = 1;
    public Gson gson;
    public CardView createCard;
    public LinearLayout searchLayout;
    /**
     * Parsed from a string resource in onCreate and sent as the sub-category of every catalog
     * request.
     */
    public int subCategoryId = 0;
    /**
     * Passed unchanged along the reload paths; the request body sets its item count separately.
     */
    public int pageSize = 6;

    public CategoryListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copies the inherited baseActivity so that later callbacks can test it with
        // AppUtils.isContextAlive.
        activity = baseActivity;
        // Parses the sub-category resource during attach; a non-numeric string would throw
        // NumberFormatException here.
        Integer.valueOf(getString(R.string.sticker_sub_cat_id));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is gone this returns early and leaves gson null, so
        // loadCachedCategories returns an empty list and subCategoryId stays 0.
        if (!AppUtils.isContextAlive(activity)) {
            return;
        }

        activity.getContentResolver();

        database = new AccountDatabaseUtils(activity);
        gson = new Gson();
        subCategoryId = Integer.valueOf(activity.getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);

        recyclerView = view.findViewById(R.id.listAllCategory);
        emptyView = view.findViewById(R.id.emptyView);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // The pull gesture starts disabled, so reloads come from onViewCreated and the error-view
        // click; stopRefreshing still resets the indicator after each reply.
        swipeRefresh.setEnabled(false);
        createCard = view.findViewById(R.id.createYourOwn);
        searchLayout = view.findViewById(R.id.search);
        errorView = view.findViewById(R.id.errorView);
        TextView errText = view.findViewById(R.id.labelError);
        progressBar = view.findViewById(R.id.errorProgressBar);

        errText.setText(getString(R.string.err_error_list));

        // Two columns, scrolling vertically.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(baseActivity, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        return view;
    }


    @Override
    public void onDestroy() {
        // Releases listeners and references. Because categories becomes null here, any callback
        // that runs later has to null-check it.
        super.onDestroy();
        if (emptyView != null) {
            emptyView.setOnClickListener(null);
            emptyView = null;
        }
        if (createCard != null) {
            createCard.setOnClickListener(null);
            createCard = null;
        }

        if (database != null) {
            database = null;
        }
        if (categories != null) {
            categories.clear();
            categories = null;
        }

    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter so the RecyclerView stops holding it; both are rebuilt in
        // onCreateView and onViewCreated when the view returns.
        super.onDestroyView();

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }


    @Override
    public void onItemChecked(int position, Boolean isChecked) {
        String message = "isChecked : " + isChecked;
        if (emptyView != null && recyclerView != null) {
            if (isChecked) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(int viewId) {

    }

    @Override
    public void onItemClick(int id, String type) {

    }

    @Override
    public void onItemClick(View view, int pos) {

    }

    /**
     * An entry whose catalog id is -1 opens BaseFragmentActivity with the same extra value as the
     * create card; any other id opens BusinessCardMainActivity with that id. A non-Category
     * argument throws ClassCastException, which the outer catch prints.
     */
    @Override
    public void onItemClick(int pos, Object category) {
        try {
            Category category1 = (Category) category;
            Category cat = category1;
            if (cat.getCatalogId() == -1) {
                Intent intent = new Intent(activity, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 19);
                startActivity(intent);
            } else {
                int catId = cat.getCatalogId();
                try {
                    if (AppUtils.isContextAlive(activity)) {
                        Intent intent = new Intent(activity, BusinessCardMainActivity.class);
                        intent.putExtra("catalog_id", catId);
                        startActivity(intent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart), ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.colorEnd));
        // A refresh always restarts from page 1.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadCategories(1, true, pageSize);
                    }
                }
        );
        // Tapping the error view shows its progress bar and retries page 1; showContent or
        // showError hides the bar again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                progressBar.setVisibility(View.VISIBLE);
                loadCategories(1, true, pageSize);
            }
        });

        createCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 19);
                startActivity(intent);
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 22);
                startActivity(intent);
            }
        });

        // The adapter holds a reference to categories itself, so the addAll calls below become
        // visible through the notify calls.
        if (AppUtils.isContextAlive(baseActivity) && recyclerView != null) {

            adapter = new CategoryAdapter2(getLifecycleActivity(), new ImageLoader(baseActivity.getApplicationContext()), categories);
            adapter.listener = this;
            recyclerView.setAdapter(adapter);
        }

        // Cleared before the cache is read, because the fragment instance can outlive its view and
        // keep its old items; without this a recreated view would show duplicates.
        if (categories != null) {
            categories.clear();
        }

        // Shows cached categories at once, before any network reply; with an empty cache the error
        // layout stays up until the reply arrives.
        final ArrayList<Category> cachedCategories = new ArrayList<>(loadCachedCategories());
        cachedCategories.toString();
        if (cachedCategories.size() > 0 && categories != null && adapter != null) {
            categories.addAll(cachedCategories);
            // The start index is the new size minus the added count: with an empty list and 8
            // cached entries this notifies positions 0 to 7.
            adapter.notifyItemRangeInserted(categories.size() - cachedCategories.size(), cachedCategories.size());
            // Refresh the adapter's displayed list from its full list
            adapter.cachedItems.clear();
            adapter.cachedItems.addAll(adapter.items);
            showContent();
            if (emptyView != null && recyclerView != null) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            showError();
        }
        // Page 1 is requested from the server whether or not the cache filled the grid.
        loadCategories(1, true, pageSize);
    }


    /**
     * Posts an empty JSON body to the guest login endpoint. A reply with a non-empty token is
     * stored through Helpers.setSessionToken and loadCategories re-runs with the same arguments.
     * Any other reply stops the refresh and shows the error state, so a reply without a token ends
     * there instead of starting another round.
     */
    public final void fetchSessionToken(int page, Boolean refresh, int pageSize) {
        String json = "{}";

        GsonRequest<SessionResponse2> GuestLoginRequest = null;
        GuestLoginRequest = new GsonRequest<>(Request.Method.POST, ApiConfig.guestLoginSecondaryMethod, json, SessionResponse2.class, null,
                new Response.Listener<SessionResponse2>()
                {
                    @Override
                    public void onResponse(SessionResponse2 response)
                    {
                        if(response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                            String sessionToken = response.getResponse().getSessionToken();
                            if (sessionToken != null && sessionToken.length() > 0) {
                                Helpers.setSessionToken(response, PrefsManager.getInstance());
                                loadCategories(page, refresh,  pageSize);
                            }
                            else {
                                stopRefreshing(CategoryListFragment.this);
                                showError();
                            }
                        }
                        else{
                            stopRefreshing(CategoryListFragment.this);
                            showError();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.getMessage();
                        // Returns silently when the fragment has left its activity, since
                        // getString and the Snackbar need it attached.
                        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                            return;
                        }

                        ErrorUtils.getErrorMessage(error, activity);
                        Snackbar.make(recyclerView, getString(R.string.err_no_internet_categories), Snackbar.LENGTH_LONG).show();
                        stopRefreshing(CategoryListFragment.this);
                        showError();
                    }
                });

        // The request is enqueued only while attached, without caching; if the fragment is
        // detached it is built but never sent, and neither listener runs.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            GuestLoginRequest.setShouldCache(false);
            GuestLoginRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueue.getInstance(activity).getRequestQueue().add(GuestLoginRequest);
        }
    }

    /**
     * Expects swipeRefresh to be non-null, that is, the fragment's view must still exist.
     */
    public static void stopRefreshing(CategoryListFragment categoryListFragment) {
        categoryListFragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Parses the stored all-category JSON into a new list on each call. Returns an empty list when
     * gson is unset, the stored string is null or empty, or the parse yields null or nothing. Each
     * caller gets its own list, so changing it never alters the stored value.
     */
    public final ArrayList<Category> loadCachedCategories() {
        ArrayList<Category> cachedCategories = new ArrayList<>();
        if (gson == null) {
            return cachedCategories;
        }

        String data = PrefsManager.getInstance().getAllCategorySync();
        if (data == null || data.isEmpty()) {
            return cachedCategories;
        }
        // The TypeToken keeps the List<Category> element type, so Gson builds Category objects
        // rather than generic maps.
        Type type = new TypeToken<List<Category>>() {
        }.getType();

        java.util.List<Category> cachedAllCategory = gson.fromJson(data, type);
        if (cachedAllCategory != null && cachedAllCategory.size() > 0) {
            cachedCategories.addAll(cachedAllCategory);
        }
        return cachedCategories;
    }

    /**
     * Needs a stored session token; without one it hands off to fetchSessionToken, which calls
     * back here once a token arrives.
     */
    public void loadCategories(final Integer page, final Boolean refresh,  int pageSize){
        String sessionToken = PrefsManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            fetchSessionToken(page, refresh, pageSize);
            return;
        }

        // Checked after the token test, so a detached fragment without a token still goes through
        // fetchSessionToken, which then enqueues nothing.
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            showError();
            return;
        }

        // The body carries the given page, catalog id 0, ten items and the sub-category from
        // onCreate, serialized with a local Gson.
        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setPage(page);
        catalogRequest.setCatalogId(0);
        catalogRequest.setItemCount(10);
        catalogRequest.setSubCategoryId(subCategoryId);
        Gson gson = new Gson();
        String catalogData = gson.toJson(catalogRequest, CatalogRequest.class);

        Map<String, String> headersMap = new HashMap<>();
        // The stored token goes out as a Bearer Authorization header.
        headersMap.put("Authorization", "Bearer " + sessionToken);

        GsonRequest<FontResponse> request = new GsonRequest<>(Request.Method.POST,
                ApiConfig.templateWithCatalogsMethod,
                catalogData,
                FontResponse.class,
                headersMap,
                new Response.Listener<FontResponse>() {
                    @Override
                    public void onResponse(FontResponse response) {
                        // The refresh indicator and the content layout are reset before the reply
                        // is checked at all.
                        stopRefreshing(CategoryListFragment.this);
                        showContent();

                        if (AppUtils.isContextAlive(activity) && isAdded()
                                && response != null && response.getData() != null && response.getData().getIsNextPage() != null) {
                            ArrayList<Category> category = loadCachedCategories();
                            ArrayList<Category> cachedAllCategory = loadCachedCategories();
                            // The cache is rebuilt from the reply only when it is empty, so once a
                            // list is stored, later replies leave it as it is.
                            if (cachedAllCategory.size() == 0) {
                                cachedAllCategory.size();
                                if (response.getData().getCategoryList() != null && response.getData().getCategoryList().size() > 0) {

                                    response.getData().getCategoryList().size();
                                    List<Category> categoryList = new ArrayList<>();
                                    // The gradient cycle restarts with each rebuild.
                                    gradientIndex = 1;
                                    // Each reply entry is copied field by field into a new
                                    // Category, with isFree forced to 1 and is_offline to 0.
                                    for (Category catalog : response.getData().getCategoryList()) {

                                        Category category1 = new Category();
                                        category1.setId(catalog.getId());
                                        category1.setCatalogId(catalog.getCatalogId());
                                        category1.setName(catalog.getName());
                                        category1.setWebpImg(catalog.getWebpImg());
                                        category1.setThumbnailImg(catalog.getThumbnailImg());
                                        category1.setCompressedImg(catalog.getCompressedImg());
                                        category1.setOriginalImg(catalog.getOriginalImg());
                                        category1.setIsFree(1);
                                        category1.setIsFeatured(catalog.getIsFeatured());
                                        category1.setUpdatedAt(catalog.getUpdatedAt());
                                        category1.setIs_offline(0);

                                        // Wraps after 10, so gradient ids run 1 to 10 and repeat:
                                        // entries 1 to 12 get 1, 2, …, 10, 1, 2.
                                        if (gradientIndex == 11) {
                                            gradientIndex = 1;
                                        }
                                        category1.setGradient_id(gradientIndex);
                                        category1.setUpdatedAt(catalog.getUpdatedAt());
                                        gradientIndex++;

                                        categoryList.add(category1);
                                    }

                                    // Stored under all_category_sync with a synchronous commit,
                                    // and skipped when it matches the current getAllCategorySync
                                    // value ignoring case.
                                    String jsonString = gson.toJson(categoryList);
                                    if (!jsonString.equalsIgnoreCase(PrefsManager.getInstance().getAllCategorySync())) {
                                        PrefsManager prefsManager = PrefsManager.getInstance();
                                        prefsManager.editor.putString("all_category_sync", jsonString);
                                        prefsManager.editor.commit();
                                    }
                                }
                                // The shown list is replaced with what is now cached, so the grid
                                // reflects the stored form, gradient ids included.
                                categories.clear();
                                categories.addAll(loadCachedCategories());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                for (Category cat : categories) {
                                    cat.toString();
                                }
                            }
                        }

                        try {

                            // Appends cached entries whose catalog id is not already shown. Right
                            // after a rebuild this finds none and showError runs, which still
                            // keeps the grid when two or more items are shown.
                            final ArrayList<Category> list = new ArrayList<>(filterNewCategories(loadCachedCategories()));
                            if (list.size() > 0 && categories != null && adapter != null) {
                                categories.addAll(list);
                                adapter.notifyItemRangeInserted(categories.size() - list.size(), list.size());
                                showContent();
                                if (emptyView != null && recyclerView != null) {
                                    emptyView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Ignored once the fragment has left its activity.
                        if (!AppUtils.isContextAlive(activity) || !isAdded())
                            return;

                        // ApiError carries a status code: 401 stores the token found in the error
                        // cause and retries, and 400 requests a new guest token.
                        if (error instanceof ApiError) {
                            boolean shouldShowError = true;
                            ApiError apierror = (ApiError) error;
                            StringBuilder text = Helpers.newBuilder("Status Code: ");
                            int statusCode = Helpers.appendCode(apierror, text);

                            switch (statusCode) {
                                // A 401 without a replacement token in its cause stops here, with
                                // no retry and no error view.
                                case 401: {
                                    shouldShowError = false;
                                    String sessionToken = apierror.getErrCause();
                                    if (sessionToken != null && !sessionToken.isEmpty()) {
                                        PrefsManager prefsManager = PrefsManager.getInstance();
                                        prefsManager.editor.putString("session_token", sessionToken);
                                        prefsManager.editor.commit();
                                        loadCategories(page,refresh,pageSize);
                                    }
                                    break;
                                }
                                // 400 starts a new guest login, but shouldShowError stays true, so
                                // the Snackbar and the error layout also appear while that login
                                // runs.
                                case 400:
                                    fetchSessionToken(page,refresh,pageSize);
                                    break;

                            }

                            if (shouldShowError) {
                                apierror.getMessage();
                                Snackbar.make(recyclerView, error.getMessage(), Snackbar.LENGTH_LONG).show();
                                stopRefreshing(CategoryListFragment.this);
                                showError();
                            }
                        } else {
                            // Any other Volley error shows the no-internet message.
                            ErrorUtils.getErrorMessage(error, activity);
                            Snackbar.make(recyclerView, getString(R.string.err_no_internet_categories), Snackbar.LENGTH_LONG).show();
                            stopRefreshing(CategoryListFragment.this);
                            showError();
                        }
                    }
                });

        // Adds api_name and request_json to the request's params map, then marks the cached entry
        // for its key soft-expired (the false argument). With caching on, Volley can then deliver
        // the cached reply and afterwards the network reply, so onResponse may run twice for one
        // request, and filterNewCategories keeps the second run from adding duplicates.
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            request.params.put("api_name", ApiConfig.templateWithCatalogsMethod);
            request.params.put("request_json", catalogData);
            request.setShouldCache(true);
            VolleyQueue.getInstance(activity).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);

            request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleyQueue.getInstance(activity).getRequestQueue().add(request);
        }
    }


    /**
     * Keeps the given entries whose catalog id matches nothing in this.categories. The comparison
     * is against a snapshot, so repeats inside the given list are all kept. Example: with ids 3
     * and 5 shown and input 3, 7, 7, it returns both entries with id 7.
     */
    public final ArrayList<Category> filterNewCategories(ArrayList<Category> categories) {
        final ArrayList<Category> result = new ArrayList<>();
        final ArrayList<Category> current = new ArrayList<>();

        // The parameter shadows the field, hence this.categories; when the field is null, every
        // given entry counts as new.
        if (this.categories != null) {
            this.categories.size();
            current.addAll(this.categories);
        }

        for (Category catalog : categories) {

            boolean idIsNew = true;
            int catalogId = catalog.getCatalogId();

            for (Category prevItem : current) {
                if (prevItem != null && prevItem.getCatalogId() == catalogId) {
                    idIsNew = false;
                }
            }

            Helpers.newBuilder("Catalog_id: ").append(catalog.getCatalogId()).toString();

            if (idIsNew) {
                result.add(catalog);
            }
        }
        return result;
    }

    /**
     * Shows the swipe container and hides the error view and its progress bar; does nothing when
     * the fragment is detached or any of those views is null.
     */
    public final void showContent() {

        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }

        final View swipeRefresh = this.swipeRefresh;
        final View errorView = this.errorView;
        final View progressBar = this.progressBar;
        if (swipeRefresh == null || errorView == null || progressBar == null) {
            return;
        }

        swipeRefresh.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * With two or more categories present, the grid is kept: a failed refresh while 6 cached items
     * are visible leaves them on screen. Otherwise only the error view remains visible, and the
     * empty view and the swipe container are hidden too.
     */
    public final void showError() {
        if (categories != null
                && categories.size() >= 2) {

            showContent();

        } else {

            final View errorView = this.errorView;
            final View progressBar = this.progressBar;
            final View emptyView = this.emptyView;
            final View swipeRefresh = this.swipeRefresh;

            if (errorView == null || progressBar == null || emptyView == null || swipeRefresh == null) {
                return;
            }

            errorView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

        }

    }

}

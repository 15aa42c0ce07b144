/*
 * Shows one catalog's templates in a vertical RecyclerView. The list is filled either from the
 * offline JSON in the fragment's arguments or page by page from the server. loadTemplatePage posts
 * a catalog request with the stored session token. When none is stored, requestSessionToken first
 * fetches a guest token and then calls back into loadTemplatePage. Each answer adds only cards
 * whose json id is not yet listed. The adapter's nextPage and shouldLoadMore fields carry the
 * paging state back into onLoadMore. A tap stores the template in selectedTemplate, which
 * gotoEditScreen later reads, and either goes toward the editor or opens the purchase dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * One page of the category detail screen: the templates of one catalog, ten a page from
 * getTemplateWithCatalogs (or the catalog's own offline JSON), opened in the editor on a tap. The
 * host activity receives the ad callbacks and, after a rewarded video, stores the unlocked
 * template through templateDao before calling gotoEditScreen.
 */
public class ItemListAdapter extends BaseFragment4 implements LoadMoreListener2, LoadMoreListener3 {

    /**
     * Set from the inherited activity in onAttach. Every request, adapter, dialog and intent here
     * uses it, and each async callback checks it with isContextAlive before touching views.
     */
    public Activity activity2;
    /**
     * The "{}" default has no image_list, so parseOfflineTemplates returns nothing and the page is
     * loaded from the server instead.
     */
    public String offlineJson = "{}";
    /**
     * The page reloadTemplates starts from; later pages come from the adapter's nextPage through
     * onLoadMore or the refresh row.
     */
    public int page = 1;
    public int catalogId = 0;
    /**
     * Passed unchanged to the editor as its "orientation" extra.
     */
    public int orientation = 0;
    /**
     * Read from a string resource in onAttach with Integer.valueOf, so that resource must hold a
     * whole number or onAttach throws.
     */
    public int subCategoryId = 0;

    public RecyclerView listTemplates;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorView;
    public ProgressBar errorProgressBar;
    public ImageView btnBottomTop;

    /**
     * The same list instance is handed to SampleAdapter, so every add or remove here must be
     * followed by the matching notify call on templateAdapter.
     */
    public ArrayList<DesignData> designList = new ArrayList<>();
    /**
     * Ids of the templates unlocked by a rewarded video (the stored samples).
     */
    public ArrayList<Integer> templateList = new ArrayList<>();
    /**
     * Null once the view is destroyed; response callbacks test it to drop late answers.
     */
    public SampleAdapter templateAdapter;
    public DownloadStore templateDao;
    public AccountDatabaseUtils databaseUtils;
    /**
     * Set on every tap, even before the alive check, so a later gotoEditScreen call from the host
     * opens the last tapped template.
     */
    public DesignData selectedTemplate;
    /**
     * Json ids kept as strings; they are matched against String.valueOf of a template's json id.
     */
    public String[] freeIds;
    /**
     * Kept so a second showPurchaseDialog call is skipped while one is showing, and so
     * onDestroyView can dismiss it.
     */
    public AlertDialog dialog;

    /**
     * The bundle keys set here are the ones onCreate reads back, with "{}", 1, 0 and 0 as the
     * defaults when a key is missing.
     */
    public static ItemListAdapter newInstance(String json, int page, int catalogId, int orientation) {
        ItemListAdapter fragment = new ItemListAdapter();
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        bundle.putInt("page", page);
        bundle.putInt("catalog_id", catalogId);
        bundle.putInt("orientation", orientation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity2 = activity;
        // The sticker sub-category id is sent as the sub-category of every catalog request.
        this.subCategoryId = Integer.valueOf(getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            offlineJson = bundle.getString("json", "{}");
            page = bundle.getInt("page", 1);
            catalogId = bundle.getInt("catalog_id", 0);
            orientation = bundle.getInt("orientation", 0);
        }
        // Both helpers are built from activity2, so they need onAttach to have run first, which
        // the fragment lifecycle ensures before onCreate.
        templateDao = new DownloadStore(activity2);
        databaseUtils = new AccountDatabaseUtils(activity2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the search-result layout, so the list, refresh, error and scroll-to-top views
        // keep their search ids.
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        listTemplates = view.findViewById(R.id.listAllImgBySearch);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        errorView = view.findViewById(R.id.errorView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        btnBottomTop = view.findViewById(R.id.btnBottomTop);
        TextView labelError = view.findViewById(R.id.labelError);
        labelError.setText(getString(R.string.err_error_list));
        View banner = view.findViewById(R.id.bannerAdView);
        // The host screen shows the banner; this page has none of its own.
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unlocked ids are reloaded from templateDao each time the view is created, so unlocks
        // stored while this page was away count toward onTemplateClick.
        templateList.clear();
        templateList.addAll(templateDao.getSampleIds());
        freeIds = PrefsManager.getInstance().getStickerFreeIds();

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity2, R.color.colorStart),
                ContextCompat.getColor(activity2, R.color.colorAccent),
                ContextCompat.getColor(activity2, R.color.colorEnd));
        // Pull-to-refresh empties the list and starts again from the first page.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadTemplates();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar stays visible until showListOrError hides it when the request
                // ends.
                errorProgressBar.setVisibility(View.VISIBLE);
                reloadTemplates();
            }
        });
        btnBottomTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listTemplates.scrollToPosition(0);
            }
        });

        // Cleared before the adapter is built, so a recreated view starts empty instead of
        // repeating rows from the previous view.
        designList.clear();
        listTemplates.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        templateAdapter = new SampleAdapter(activity2, listTemplates, new ImageLoader(activity2.getApplicationContext()), designList, freeIds);
        listTemplates.setAdapter(templateAdapter);
        // Only the overload that carries the item is used; it passes DesignData rows to
        // onTemplateClick.
        templateAdapter.itemClickListener = new ItemClickListener4() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onItemClick(int position, Object item) {
                if (item instanceof DesignData) {
                    onTemplateClick((DesignData) item);
                }
            }

            @Override
            public void onItemClick(int position, String name) {
            }

            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemChecked(int position, Boolean isChecked) {
            }
        };
        // This fragment receives the refresh-row taps and scroll state through LoadMoreListener3,
        // and the load-more calls through LoadMoreListener2.
        templateAdapter.secondaryClickListener = this;
        templateAdapter.loadMoreListener = this;

        // An offline catalog brings its templates in its own JSON; the others are paged from the
        // server.
        ArrayList<DesignData> offline = parseOfflineTemplates(offlineJson);
        if (offline.size() > 0) {
            designList.addAll(offline);
            templateAdapter.notifyDataSetChanged();
            showListOrError();
        } else {
            reloadTemplates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The free ids are read again here and pushed into the adapter, then the list is redrawn
        // so the lock state follows the current preference.
        freeIds = PrefsManager.getInstance().getStickerFreeIds();
        if (templateAdapter != null) {
            templateAdapter.freeIds = freeIds;
            templateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached and the views are nulled. Callbacks test these fields for null,
        // so answers arriving after the view is gone change nothing on screen.
        if (listTemplates != null) {
            listTemplates.setAdapter(null);
            listTemplates = null;
        }
        templateAdapter = null;
        swipeRefresh = null;
        errorView = null;
        errorProgressBar = null;
        btnBottomTop = null;
        // An open purchase dialog is dismissed along with the view, and the field is cleared so a
        // new view starts without one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * The offline JSON holds the templates under "image_list"; anything else gives none.
     */
    public final ArrayList<DesignData> parseOfflineTemplates(String json) {
        // Entries that are null or have no json id are skipped. A malformed JSON is caught, and
        // whatever was collected before the failure is returned.
        ArrayList<DesignData> list = new ArrayList<>();
        try {
            OfflineTemplates templates = new Gson().fromJson(json, OfflineTemplates.class);
            if (templates != null && templates.imageList != null) {
                for (DesignData designData : templates.imageList) {
                    if (designData != null && designData.getJsonId() != null) {
                        list.add(designData);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return list;
    }

    /**
     * Gson target for the offline JSON; only its "image_list" array is read.
     */
    public static class OfflineTemplates {
        @com.google.gson.annotations.SerializedName("image_list")
        public ArrayList<DesignData> imageList;
    }

    public final void reloadTemplates() {
        // The size is read before clearing so the removal notice covers every old row; for
        // example, 25 rows give the removed range from 0 with a count of 25.
        int size = designList.size();
        designList.clear();
        if (templateAdapter != null) {
            templateAdapter.notifyItemRangeRemoved(0, size);
        }
        // A reload always shows the loader and asks for the starting page.
        loadTemplatePage(page, true);
    }

    @Override
    public void onLoadMore(final int nextPage, final Boolean hasMore) {
        // A null list means the view is destroyed, so no further page is requested.
        if (listTemplates == null) {
            return;
        }
        if (hasMore) {
            loadTemplatePage(nextPage, false);
        }
    }

    @Override
    public void onScrolledPastTop(boolean pastTop) {
        if (btnBottomTop != null) {
            // Shows the scroll-to-top button only while the list is scrolled away from its first
            // rows.
            btnBottomTop.setVisibility(pastTop ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh(int page) {
        // The refresh row is the last one; it goes before the page is asked again.
        if (designList.size() > 0 && designList.get(designList.size() - 1) != null
                && designList.get(designList.size() - 1).getJsonId() != null
                && designList.get(designList.size() - 1).getJsonId() == -11) {
            designList.remove(designList.size() - 1);
            if (templateAdapter != null) {
                templateAdapter.notifyItemRemoved(designList.size());
            }
        }
        // The same page is asked again without forcing the loader, so a non-empty list keeps
        // showing while it loads.
        loadTemplatePage(page, false);
    }

    /**
     * Requests one page of this catalog's templates with the stored session token; without one,
     * a guest session is fetched first. A 401 stores the new token from its cause and asks again.
     */
    public final void loadTemplatePage(final int pageNo, final boolean showLoader) {
        // Nothing is requested once the screen is gone or the fragment is detached.
        if (!AppUtils.isContextAlive(activity2) || !isAdded()) {
            return;
        }
        // The spinner is shown for an explicit reload or an empty list, so a later page loads
        // without covering the rows already shown.
        if ((showLoader || designList.size() == 0) && swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        String sessionToken = PrefsManager.getInstance().getSessionToken();
        // With no stored token, the guest session is fetched first, and its success calls this
        // method again with the same arguments.
        if (sessionToken == null || sessionToken.length() == 0) {
            requestSessionToken(pageNo, showLoader);
            return;
        }
        CatalogRequest request = new CatalogRequest();
        request.setSubCategoryId(subCategoryId);
        request.setCatalogId(catalogId);
        request.setPage(pageNo);
        request.setItemCount(ApiConfig.pageSize);
        String json = new Gson().toJson(request, CatalogRequest.class);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + sessionToken);
        // Load-more is turned off while the request is in flight, so scrolling cannot ask for the
        // same page twice. Only a success with a further page turns it back on.
        if (templateAdapter != null) {
            templateAdapter.shouldLoadMore = Boolean.FALSE;
        }
        GsonRequest<FontResponse> pageRequest = new GsonRequest<>(Request.Method.POST, ApiConfig.templateWithCatalogsMethod, json, FontResponse.class, headers, new Response.Listener<FontResponse>() {
            @Override
            public void onResponse(FontResponse response) {
                // A null adapter means the view was destroyed while the request ran.
                if (!AppUtils.isContextAlive(activity2) || !isAdded() || templateAdapter == null) {
                    return;
                }
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (response != null && response.getData() != null && response.getData().getSampleCards() != null) {
                    ArrayList<DesignData> added = new ArrayList<>();
                    // Each card is compared with every listed row, and a card whose json id is
                    // already shown is skipped. For example, if page 2 returns id 57 already added
                    // from page 1, only its other cards are inserted.
                    for (DesignData card : response.getData().getSampleCards()) {
                        boolean listed = false;
                        for (DesignData shown : designList) {
                            if (shown != null && shown.getJsonId() != null && shown.getJsonId().equals(card.getJsonId())) {
                                listed = true;
                            }
                        }
                        if (!listed) {
                            added.add(card);
                        }
                    }
                    // The start index is taken before addAll, so the inserted range covers exactly
                    // the new rows.
                    int start = designList.size();
                    designList.addAll(added);
                    templateAdapter.notifyItemRangeInserted(start, added.size());
                    templateAdapter.loaded = Boolean.FALSE;
                    // A null isNextPage counts as no further page. For example, a successful page
                    // 3 that reports more sets nextPage to 4 for the next onLoadMore.
                    if (Boolean.TRUE.equals(response.getData().getIsNextPage())) {
                        templateAdapter.nextPage = pageNo + 1;
                        templateAdapter.shouldLoadMore = Boolean.TRUE;
                    } else {
                        templateAdapter.shouldLoadMore = Boolean.FALSE;
                    }
                }
                showListOrError();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!AppUtils.isContextAlive(activity2) || !isAdded()) {
                    return;
                }
                if (error instanceof ApiError) {
                    ApiError apiError = (ApiError) error;
                    int code = Helpers.appendCode(apiError, Helpers.newBuilder("Status Code:"));
                    // A 400 answer drops to a fresh guest session, which then retries the same
                    // page.
                    if (code == 400) {
                        requestSessionToken(pageNo, showLoader);
                        return;
                    }
                    String token = apiError.getErrCause();
                    // For a 401 whose cause carries a token, the token is saved under
                    // "session_token" with a synchronous commit before the same page is asked
                    // again with it.
                    if (code == 401 && token != null && !token.isEmpty()) {
                        PrefsManager.getInstance().editor.putString("session_token", token);
                        PrefsManager.getInstance().editor.commit();
                        loadTemplatePage(pageNo, showLoader);
                        return;
                    }
                } else {
                    // Errors that are not ApiError go to ErrorUtils for their message.
                    ErrorUtils.getErrorMessage(error, activity2);
                }
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                // A later page that fails leaves the refresh row, whose tap asks for it again.
                if (designList.size() > 0 && listTemplates != null) {
                    // Posting runs the row insertion on the list's message queue, after this
                    // callback has returned.
                    listTemplates.post(new AddLoadingItemRunnable(ItemListAdapter.this));
                }
                showListOrError();
            }
        });
        // Each page is fetched fresh, with the configured timeout, one retry and a backoff
        // multiplier of 1.
        pageRequest.setShouldCache(false);
        pageRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1f));
        VolleyQueue.getInstance(activity2).getRequestQueue().add(pageRequest);
    }

    public final void requestSessionToken(final int pageNo, final boolean showLoader) {
        // The guest login posts an empty JSON object without headers.
        GsonRequest<SessionResponse2> request = new GsonRequest<>(Request.Method.POST, ApiConfig.guestLoginSecondaryMethod, "{}", SessionResponse2.class, null, new Response.Listener<SessionResponse2>() {
            @Override
            public void onResponse(SessionResponse2 response) {
                if (!AppUtils.isContextAlive(activity2) || !isAdded()) {
                    return;
                }
                // Only a non-empty token counts as success; it is stored through
                // Helpers.setSessionToken before the page is asked again.
                if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null
                        && response.getResponse().getSessionToken().length() > 0) {
                    Helpers.setSessionToken(response, PrefsManager.getInstance());
                    loadTemplatePage(pageNo, showLoader);
                } else {
                    // Without a token, the spinner stops and the error view shows if nothing is
                    // listed.
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                    showListOrError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppUtils.isContextAlive(activity2) && isAdded()) {
                    ErrorUtils.getErrorMessage(error, activity2);
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                    showListOrError();
                }
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1f));
        VolleyQueue.getInstance(activity2).getRequestQueue().add(request);
    }

    /**
     * The error view replaces the list only while nothing is listed.
     */
    public final void showListOrError() {
        // Null views mean the view is destroyed, so there is nothing to update.
        if (errorView == null || errorProgressBar == null) {
            return;
        }
        errorProgressBar.setVisibility(View.GONE);
        // For example, a failed first page with 0 rows shows the error view, while a failed page 3
        // with 20 rows keeps the list visible.
        errorView.setVisibility(designList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Free templates, ad-free users, templates listed as free and templates unlocked by a video go
     * through the interstitial (the host opens the editor when it closes or is not loaded); other
     * pro templates ask for a purchase or a rewarded video first.
     */
    public final void onTemplateClick(DesignData designData) {
        selectedTemplate = designData;
        if (!AppUtils.isContextAlive(activity2) || !isAdded()) {
            return;
        }
        // Matches the template's id in string form against freeIds; for example, json id 42
        // matches the entry "42".
        boolean listedFree = freeIds != null && designData.getJsonId() != null && Arrays.asList(freeIds).contains(String.valueOf(designData.getJsonId()));
        // A null isFree counts as a pro template; any non-zero value counts as free.
        if ((designData.getIsFree() != null && designData.getIsFree() != 0) || PrefsManager.getInstance().isPurchasedAdFree()
                || listedFree || templateList.contains(designData.getJsonId())) {
            // Users who bought ad-free skip the interstitial and open the editor at once.
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                gotoEditScreen();
            } else if (activity2 instanceof AdManager3.AdListener) {
                AdManager2.getInstance().showInterstitial(activity2, (AdManager3.AdListener) activity2, AdManager3.AdPlacement.CARD_CLICK, true);
            } else {
                gotoEditScreen();
            }
        } else {
            showPurchaseDialog();
        }
    }

    public final void showPurchaseDialog() {
        // Only one purchase dialog is shown at a time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View dialogView = LayoutInflater.from(activity2).inflate(R.layout.dialog_purchase, null);
        View btnWatchVideo = dialogView.findViewById(R.id.btnWatchVideo);
        View btnPurchase = dialogView.findViewById(R.id.btnPurchase);
        View btnClose = dialogView.findViewById(R.id.btnClose);
        dialog = new AlertDialog.Builder(activity2).setView(dialogView).create();
        // Touches outside do not close it, so only its buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity2, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                startActivity(intent);
            }
        });
        btnWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is the rewarded listener: its onRewardedAdClosed stores the unlock.
                if (activity2 instanceof RewardedAdManager.RewardedAdListener) {
                    RewardedAdManager.RewardedAdListener listener = (RewardedAdManager.RewardedAdListener) activity2;
                    // A loaded rewarded ad is shown at once; otherwise only a load is requested,
                    // and this tap shows no video.
                    if (AdManager2.getInstance().isRewardedAdLoaded()) {
                        AdManager2.getInstance().showRewardedAd(listener, activity2);
                    } else {
                        AdManager2.getInstance().requestRewardedAd(listener);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the editor for selectedTemplate, as the search results do: offline templates pass
     * their whole JSON, online ones their json id.
     */
    public void gotoEditScreen() {
        // Nothing opens without a selected template or once the screen is gone.
        if (selectedTemplate == null || !AppUtils.isContextAlive(activity2) || !isAdded()) {
            return;
        }
        // Templates with no isFree value or no sample image are not opened.
        if (selectedTemplate.getIsFree() == null || selectedTemplate.getSampleImg() == null || selectedTemplate.getSampleImg().isEmpty()) {
            return;
        }
        boolean listedFree = freeIds != null && selectedTemplate.getJsonId() != null && Arrays.asList(freeIds).contains(String.valueOf(selectedTemplate.getJsonId()));
        // Only an isOffline value of 1 counts as offline.
        boolean offline = selectedTemplate.getIsOffline() != null && selectedTemplate.getIsOffline() == 1;
        Intent intent = new Intent(activity2, EditActivity.class);
        intent.putExtra("orientation", orientation);
        // An offline template sends its whole JSON with json_id 0; an online one sends an empty
        // JSON string and its own json id.
        intent.putExtra("json_obj", offline ? new Gson().toJson(selectedTemplate, DesignData.class) : "");
        intent.putExtra("is_offline", offline ? 1 : 0);
        intent.putExtra("json_id", offline ? 0 : selectedTemplate.getJsonId());
        intent.putExtra("sample_img", selectedTemplate.getSampleImg());
        intent.putExtra("sample_width", selectedTemplate.getWidth());
        intent.putExtra("sample_height", selectedTemplate.getHeight());
        intent.putExtra("is_free", selectedTemplate.getIsFree());
        // Tells the editor whether the template's id is in the free-id list.
        intent.putExtra("sample_free", listedFree ? 1 : 0);
        startActivity(intent);
    }
}

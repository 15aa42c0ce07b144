/*
 * Shows a scrolling list of tags loaded page by page from a server with Volley, plus a search box
 * that suggests words from a bundled JSON asset and opens search results in a new activity.
 * onViewCreated wires the views, loads the word list, builds the adapter and calls reloadTags,
 * which fetches page 1 through loadTagPage. Each later page comes from the adapter's load-more
 * callback, which reaches onLoadMoreTag. When no session token is stored, or the server rejects
 * the one it has, a token is fetched or stored before the page is requested again. tagList is
 * shared with TagListAdapter, so every change to it is followed by the matching notify call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.google.gson.stream.JsonReader;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for the search icon, the suggestion listener for the autocomplete
 * adapter and the load-more listener for the tag adapter.
 */
public class TagSearchFragment extends BaseFragment2 implements View.OnClickListener, SuggestionClickListener, TagAdapterListener {

    /**
     * Sub-category sent in every tag request; parsed from a string resource in onAttach.
     */
    private int sticker_sub_cat_id = 0;
    AutoCompleteTextView searchIP;
    RecyclerView listTag;
    TagListAdapter tagAdapter;
    /**
     * Both progress-bar fields are looked up by the same view id in onCreateView, so they hold the
     * same view.
     */
    private ProgressBar errorProgressBar;
    private ProgressBar tagErrorProgressBar;
    private Activity activity;
    private RelativeLayout taEerrorView;
    private SwipeRefreshLayout swipeTagRafresh;
    private ArrayList<String> popularTagsList = new ArrayList<>();
    private ArrayList<String> wordList = new ArrayList<>();
    private RecyclerView recylerPopularTags;
    private int subCategoryId = 0;
    private ImageView txtclose;
    private ImageView ic_search;
    private CardView laySearch;

    /**
     * Backing list shared with TagListAdapter; a null entry is a loading row at the end, and
     * entries with id -11 are removed by removeLoadMoreSentinel.
     */
    ArrayList<TagModel> tagList = new ArrayList<>();
    private FrameLayout frameLayout;

    private Gson gson;
    private RecyclerView recylerCategory;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from BaseFragment2; it is copied here so the null checks in the
        // callbacks have a field to test after onDetach.
        activity = baseActivity;
        // Integer.valueOf throws NumberFormatException if the resource text is not a whole number,
        // so attaching would fail.
        this.sticker_sub_cat_id = Integer.valueOf(getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_search:
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    // On a text that starts with a space, the box is only trimmed and nothing is
                    // searched; the user must press search again to open results.
                    if (!searchIP.getText().toString().isEmpty() && searchIP.getText().toString().length() > 0) {
                        txtclose.setVisibility(View.GONE);
                        KeyboardUtils.hideKeyboard(activity);
                        if (searchIP.getText().toString().startsWith(" ")) {
                            txtclose.setVisibility(View.GONE);
                            searchIP.setText(searchIP.getText().toString().trim());
                        } else {
                            txtclose.setVisibility(View.VISIBLE);
                            dismissSuggestions();
                            // Passes the text untrimmed; only a leading space is handled above.
                            openSearchResults(searchIP.getText().toString());
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        frameLayout = view.findViewById(R.id.bannerAdView);
        laySearch = view.findViewById(R.id.laySearch);
        ic_search = view.findViewById(R.id.ic_search);
        txtclose = view.findViewById(R.id.txtclose);
        taEerrorView = view.findViewById(R.id.tagerrorView);
        listTag = view.findViewById(R.id.listTag);
        swipeTagRafresh = view.findViewById(R.id.swipeTagRafresh);
        // Pull-to-refresh is turned off, so refreshes come only from reloadTags calls and the
        // spinner is used just as a loading indicator.
        swipeTagRafresh.setEnabled(false);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        tagErrorProgressBar = view.findViewById(R.id.errorProgressBar);
        searchIP = view.findViewById(R.id.searchIP);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDetach also clears these fields; gson is rebuilt lazily in onViewCreated.
        if (activity != null) activity = null;
        if (gson != null) gson = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases views and the adapter's click listener so the list and adapter do not keep the
        // destroyed view alive.
        if (listTag != null) {
            listTag.setAdapter(null);
            listTag = null;
        }
        if (tagAdapter != null) {
            tagAdapter.itemClickListener = null;
            tagAdapter = null;
        }
        if (swipeTagRafresh != null) swipeTagRafresh = null;

        if (taEerrorView != null) {
            taEerrorView.removeAllViews();
            taEerrorView = null;
        }

        if (errorProgressBar != null) errorProgressBar = null;
        if (tagErrorProgressBar != null) tagErrorProgressBar = null;
        if (searchIP != null) searchIP = null;

        // Emptied so a recreated view starts from page 1 with no stale rows.
        if (tagList != null) tagList.clear();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null) activity = null;
        if (gson != null) gson = null;
    }

    /**
     * Runs the adapter's load-more request: a null loading row is queued at the end, then either
     * the next page is fetched or, when there is none, the row is queued for removal.
     */
    public void onLoadMoreTag(final int nextPageNumber, Boolean hasMoreData) {
        // Posted to the list so the change runs on the UI thread after the current layout pass;
        // both posts share one queue, so the insert runs before any removal.
        listTag.post(new Runnable() {
            @Override
            public void run() {
                try {
                    tagList.add(null);
                    tagAdapter.notifyItemInserted(tagList.size() - 1);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
        if (hasMoreData) {
            // Only loadTagPage's stopLoadingIndicators, called when the page answers, takes this
            // loading row away again.
            loadTagPage(nextPageNumber, false);
        } else {
            listTag.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Removes whatever is last at the time the post runs, which is the null
                        // row added just before.
                        tagList.remove(tagList.size() - 1);
                        tagAdapter.notifyItemRemoved(tagList.size());
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Hides the banner once ad-free has been bought; an error from the preference read is
            // printed and ignored.
            if ((PrefsManager.getInstance().isPurchasedAdFree())) {
                if (frameLayout != null)
                    frameLayout.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void onSuggestionClick(String name) {

        // The search uses the box's current text, trimmed, and not the passed name; name only
        // decides whether anything happens.
        if (name == null || name.isEmpty()) return;

        openSearchResults(searchIP.getText().toString().trim());
        dismissSuggestions();
        KeyboardUtils.hideKeyboard(activity);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null && view.getViewTreeObserver() != null) {
            // Watches every layout pass to tell if the soft keyboard is open and hides the banner
            // while it is, so the banner does not sit above the keyboard.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new android.graphics.Rect();
                    view.getWindowVisibleDisplayFrame(r);
                    int screenHeight = view.getRootView().getHeight();
                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keypadHeight = screenHeight - r.bottom;

                    // Example: with a root height of 2000 and r.bottom at 1200, keypadHeight is
                    // 800, above 2000 × 0.15 = 300, so the banner hides; with r.bottom at 1900 it
                    // is 100 and the banner returns unless ad-free was bought.
                    if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                        if (frameLayout != null) {
                            frameLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                            if (frameLayout != null) {
                                frameLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });

        }

        swipeTagRafresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.colorEnd));
        swipeTagRafresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadTags();
            }
        });
        //Retry
        taEerrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the spinner inside the error view while the retry runs; showTagListView or
                // showErrorView hides it when the answer comes back.
                if (tagErrorProgressBar != null) tagErrorProgressBar.setVisibility(View.VISIBLE);
                reloadTags();
            }
        });

        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().showBanner(frameLayout, activity, true, AdManager2.AdPosition.TOP, null);
            }
        }

        //Tag Search Implementations
        searchIP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Other editor actions return false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                        if (!searchIP.getText().toString().isEmpty() && searchIP.getText().toString().length() > 0) {
                            txtclose.setVisibility(View.GONE);
                            KeyboardUtils.hideKeyboard(activity);
                            if (searchIP.getText().toString().startsWith(" ")) {
                                txtclose.setVisibility(View.GONE);
                                searchIP.setText(searchIP.getText().toString().trim());
                            } else {
                                txtclose.setVisibility(View.VISIBLE);
                                dismissSuggestions();
                                openSearchResults(searchIP.getText().toString());
                            }
                        }
                    }

                    // Marks the search action as consumed even when the text is empty or the
                    // context is gone.
                    handled = true;

                }

                return handled;
            }

        });

        searchIP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i is the start of the change; afterTextChanged runs next and sets the final
                // state, so the clear button ends up visible whenever the box holds text.
                if (i > 0 && searchIP.getText().length() > 0) {
                    txtclose.setVisibility(View.GONE);
                } else {
                    txtclose.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && searchIP.getText().length() > 0) {
                    txtclose.setVisibility(View.VISIBLE);
                } else {
                    txtclose.setVisibility(View.GONE);
                }
            }
        });

        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchIP.getText().length() > 0) {
                    searchIP.getText().clear();
                    txtclose.setVisibility(View.GONE);
                }
            }
        });
        ic_search.setOnClickListener(this);
        // The field is replaced below with the parsed list or a new empty one, so a word list from
        // an earlier view is dropped.
        wordList.clear();
        ArrayList<String> wordsList;
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            String json = ErrorUtils.readAssetFile(activity, "en_words.json");
            if (json != null && !json.isEmpty()) {
                JsonReader reader = new JsonReader(new StringReader(json));
                // Lenient parsing accepts JSON that a strict reader would reject; any failure to
                // read or parse falls back to an empty list.
                reader.setLenient(true);
                if (this.gson == null) {
                    gson = new Gson();
                }
                WordsResponse templatesResponse = gson.fromJson(reader, WordsResponse.class);
                if (templatesResponse != null && templatesResponse.getEnWords() != null) {
                    wordsList = templatesResponse.getEnWords();
                } else {
                    wordsList = new ArrayList<>();
                }
            } else {
                wordsList = new ArrayList<>();
            }
        } else {
            wordsList = new ArrayList<>();
        }
        wordList = wordsList;

        // The adapter must exist before reloadTags, because loadTagPage writes to tagAdapter
        // fields before it sends the request.
        if (AppUtils.isContextAlive(activity)) {
            tagList.clear();
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            listTag.setLayoutManager(layoutManager);
            tagAdapter = new TagListAdapter(activity, listTag, tagList);
            listTag.setAdapter(tagAdapter);
            tagAdapter.itemClickListener = new TagClickListener2(TagSearchFragment.this);
            // The scroll callback and loadMoreListener together route the adapter's load-more
            // requests into onLoadMoreTag.
            tagAdapter.scrollListener = new TagLoadMoreCallback(TagSearchFragment.this);
            tagAdapter.loadMoreListener = TagSearchFragment.this;

        }
        reloadTags();


        if (searchIP != null) {
            // Suggestions are attached only when the asset gave at least one word; threshold 1
            // lists them after the first typed character.
            if (wordList != null && wordList.size() > 0) {
                if (AppUtils.isContextAlive(activity)) {
                    SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(activity,
                            searchIP, R.layout.card_search_suggestion, R.id.suggestion_word, wordList);
                    adapter.suggestionListener = TagSearchFragment.this;
                    searchIP.setThreshold(1);
                    searchIP.setAdapter(adapter);
                }
            }
        }

    }


    private void openSearchResults(String tag) {
        // Opens BaseFragmentActivity with the tag and the numbers that activity reads from its
        // extras to choose the search page.
        Intent mReturnIntent = new Intent(baseActivity, BaseFragmentActivity.class);
        Bundle bundleData = new Bundle();
        bundleData.putInt("search_page", 1);
        bundleData.putString("search_page_tag", tag);
        mReturnIntent.putExtra("bundle", bundleData);
        mReturnIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 20);
        startActivity(mReturnIntent);

    }


    private void dismissSuggestions() {
        if (searchIP != null) searchIP.dismissDropDown();
    }

    // Stops the loading indicators and, for the first page, shows the error view when nothing is listed
    private void onNoTagsLoaded(int page, boolean resetLoadMore) {
        stopLoadingIndicators();
        removeLoadMoreSentinel();
        if (page == 1) {
            if (tagList == null || tagList.size() == 0) {
                ArrayList<TagModel> tagModelList = new ArrayList<>();
                int eS = tagModelList.size();
                if (eS > 0) {
                    tagList.addAll(tagModelList);
                    tagAdapter.notifyItemInserted(tagAdapter.getItemCount());
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(recylerPopularTags.getContext(), R.anim.grid_layout_animation_from_bottom);
                    recylerPopularTags.setLayoutAnimation(animation);
                    recylerPopularTags.scheduleLayoutAnimation();
                } else {
                    showErrorView();
                }
            }
        }
        // resetLoadMore clears the adapter's loading flag and posts a scroll back to the top of
        // the list.
        if (resetLoadMore) {
            tagAdapter.loading = false;
            listTag.post(new ScrollToTopRunnable(TagSearchFragment.this));
        }
    }

    /**
     * Fetches a guest session token and, on success with nextPageNumber 0, stores it and requests
     * the page again; every call shown passes 0, and subCategoryId carries the page number.
     */
    private void requestSessionToken(final int nextPageNumber, final int subCategoryId, final Boolean alreadyLoading) {
        Request<?> jsonRequest = new GsonRequest<>(Request.Method.POST,
                ApiConfig.guestLoginSecondaryMethod, "",
                SessionResponse2.class, null,
                new Response.Listener<SessionResponse2>() {

                    @Override
                    public void onResponse(final SessionResponse2 header) {
                        if (AppUtils.isContextAlive(activity) && isAdded()) {
                            if (header != null && header.getResponse() != null && header.getResponse().getSessionToken() != null) {
                                final String sessionToken = header.getResponse().getSessionToken();
                                // An empty or missing token ends in the error view instead of a
                                // retry, so a token request never loops by itself.
                                if (sessionToken != null && sessionToken.length() > 0) {
                                    Helpers.setSessionToken(header, PrefsManager.getInstance());
                                    if (nextPageNumber == 0) {
                                        loadTagPage(subCategoryId, alreadyLoading);
                                    }
                                } else if (nextPageNumber == 0) {
                                    if (swipeTagRafresh != null) swipeTagRafresh.setRefreshing(false);
                                    showErrorView();
                                }
                            } else if (nextPageNumber == 0) {
                                if (swipeTagRafresh != null) swipeTagRafresh.setRefreshing(false);
                                showErrorView();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.getMessage();
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    ErrorUtils.getErrorMessage(volleyError, activity);
                    if (nextPageNumber == 0) {
                        if (errorProgressBar != null) errorProgressBar.setVisibility(View.GONE);
                        // The page number is passed as the page argument, with resetLoadMore set.
                        onNoTagsLoaded(subCategoryId, true);
                        if (errorProgressBar != null) {

                            // The message is anchored on the progress bar, which is still in the
                            // layout even after being hidden above.
                            Snackbar.make(errorProgressBar, getString(R.string.err_no_internet_tag), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // Token answers are not cached, so each call reaches the server; one retry uses the
            // same timeout since the multiplier is 1.
            jsonRequest.setShouldCache(false);
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1f));
            VolleyQueue.getInstance(activity).getRequestQueue().add(jsonRequest);
        }
    }

    /**
     * Requests one page of tags; subCatId holds the page number, which becomes the request's page
     * while the sub-category comes from sticker_sub_cat_id, and refresh decides whether the
     * spinner shows.
     */
    private void loadTagPage(final Integer subCatId, final Boolean refresh) {
        String logMessage = "getAllLiveSearchTagTemplate: page " + subCatId;

        removeLoadMoreSentinel();

        try {
            // The spinner shows on a forced refresh, or on page 1 while the list is still empty.
            if (refresh || (subCatId == 1 && tagList.size() == 0)) {
                if (swipeTagRafresh != null) swipeTagRafresh.setRefreshing(true);
            }

            PrefsManager pref = PrefsManager.getInstance();
            String sessionToken = pref.getSessionToken();
            // Without a stored token the page waits: the token request calls this method again
            // with the same page once a token is saved.
            if (sessionToken == null || sessionToken.length() == 0) {
                requestSessionToken(0, subCatId, refresh);
                return;
            }

            CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.setSubCategoryId(sticker_sub_cat_id);
            catalogRequest.setPage(subCatId);
            // Each page asks for 10 tags.
            catalogRequest.setItemCount(10);

            // Load-more stays off while the request is in flight, so scrolling cannot start a
            // second request for the same page; the answer turns it back on when more pages exist.
            tagAdapter.loadMoreEnabled = Boolean.FALSE;
            final String request_json = new Gson().toJson(catalogRequest, CatalogRequest.class);
            final Map<String, String> headersMap = new HashMap<String, String>();
            headersMap.put("Authorization", "Bearer " + sessionToken);
            final String apiName = ApiConfig.searchTagBySubCategoryMethod;
            GsonRequest<Template> tagRequest = new GsonRequest<>(Request.Method.POST,
                    apiName, request_json, Template.class, headersMap, new Response.Listener<Template>() {
                @Override
                public void onResponse(Template tagTemplatesResponse) {
                    Helpers.newBuilder("get AllLiveSearchTagTemplate : ").append(tagTemplatesResponse.getData()).toString();
                    // Indicators and the loading row are cleared before the context check, so they
                    // stop even if the fragment has gone.
                    stopLoadingIndicators();
                    removeLoadMoreSentinel();
                    showTagListView();

                    if (AppUtils.isContextAlive(activity) && isAdded() && tagAdapter != null) {
                        // A response without data, without the next-page flag or with code 0
                        // leaves the list unchanged after the indicators have stopped.
                        if (tagTemplatesResponse.getData() == null || tagTemplatesResponse.getData().getIsNextPage() == null || tagTemplatesResponse.getCode() == 0) {
                            return;
                        } else {
                            if (tagTemplatesResponse.getData().getTagList() == null || tagTemplatesResponse.getData().getTagList().size() <= 0) {

                                onNoTagsLoaded(subCatId, tagTemplatesResponse.getData().getIsNextPage());

                            } else {

                                tagAdapter.loading = false;
                                int eS = tagTemplatesResponse.getData().getTagList().size();
                                ArrayList<TagModel> cataList = tagTemplatesResponse.getData().getTagList();
                                // Keeps only the tags that are not listed yet
                                ArrayList<TagModel> filteredList = new ArrayList<>();
                                // Example: with listed ids {1, 2, 3} and a response of {3, 4},
                                // only tag 4 is kept; on an empty list the whole response is kept
                                // unchecked.
                                if (tagList.size() == 0) {
                                    filteredList.clear();
                                    filteredList.addAll(cataList);
                                } else if (cataList != null && cataList.size() != 0) {
                                    for (TagModel dto : cataList) {
                                        int newId = dto.getId();
                                        Boolean added = false;
                                        for (TagModel cDto : tagList) {
                                            // Null rows and rows without an id are skipped, so the
                                            // loading row never counts as a match.
                                            if (cDto != null && cDto.getId() != null && cDto.getId() == newId) {
                                                added = true;
                                            }
                                        }
                                        if (!added) filteredList.add(dto);
                                    }
                                }
                                ArrayList<TagModel> tempList = new ArrayList<TagModel>(filteredList);

                                Helpers.newBuilder("onResponse: page :- ").append(subCatId).toString();

                                if (subCatId == 1) {
                                    if (tempList.size() > 0) {
                                        tagList.addAll(tempList);
                                        // Example: 10 listed rows and 4 new ones make the size 14,
                                        // so rows 10 to 13 are reported as inserted.
                                        tagAdapter.notifyItemRangeInserted(tagList.size() - tempList.size(), tempList.size());

                                    } else {
                                        // A first page whose tags were all filtered out is handled
                                        // like an empty page.
                                        onNoTagsLoaded(subCatId, tagTemplatesResponse.getData().getIsNextPage());
                                    }


                                } else {
                                    tagList.addAll(tempList);
                                    tagAdapter.notifyItemRangeInserted(tagList.size() - tempList.size(), tempList.size());
                                }
                            }
                            if (tagAdapter != null) {
                                Helpers.newBuilder("onResponse: has more data :- ").append(tagTemplatesResponse.getData().getIsNextPage()).toString();
                                int itemCount = tagAdapter.getItemCount();
                                int listSize = tagList.size();
                                // The adapter stores the next page number only when the server
                                // says more pages exist, and that is the number passed back
                                // through onLoadMoreTag.
                                if (tagTemplatesResponse.getData().getIsNextPage()) {
                                    tagAdapter.loadMoreTag = Helpers.addIntegers(subCatId, 1);
                                    tagAdapter.loadMoreEnabled = Boolean.TRUE;
                                } else {
                                    tagAdapter.loadMoreEnabled = Boolean.FALSE;
                                }
                            }
                        }
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (AppUtils.isContextAlive(activity) && isAdded() && tagAdapter != null) {
                        if (volleyError instanceof ApiError) {
                            boolean displayError = false;
                            ApiError response = (ApiError) volleyError;
                            int code = Helpers.appendCode(response, Helpers.newBuilder("Status Code:"));
                            switch (code) {
                                case 400:
                                    // A 400 answer fetches a new token and also shows the error
                                    // and the empty state for this page.
                                    requestSessionToken(0, subCatId, refresh);
                                    displayError = true;
                                    break;
                                case 401:
                                    //Auto Request SessionId
                                    String token = response.getErrCause();
                                    if (token != null && !token.isEmpty()) {
                                        PrefsManager pref = PrefsManager.getInstance();
                                        pref.editor.putString("session_token", token);
                                        pref.editor.commit();
                                        loadTagPage(subCatId, refresh);
                                    }
                                    break;
                                default:
                                    displayError = true;
                                    break;
                            }
                            if (displayError) {
                                response.getMessage();
                                if (taEerrorView != null) {
                                    Snackbar.make(taEerrorView, volleyError.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                                // Resets load-more and scrolls to top, and shows the error view if
                                // page 1 left the list empty.
                                onNoTagsLoaded(subCatId, true);
                            }
                        } else {
                            ErrorUtils.getErrorMessage(volleyError, activity);
                            if (taEerrorView != null) {
                                Snackbar.make(taEerrorView, getString(R.string.err_no_internet_tag), Snackbar.LENGTH_LONG).show();
                            }
                            onNoTagsLoaded(subCatId, true);
                        }
                    }
                }
            });
            if (AppUtils.isContextAlive(activity)) {
                // The API name and request body are also kept in the request's params map
                // alongside the JSON body.
                tagRequest.params.put("api_name", apiName);
                tagRequest.params.put("request_json", request_json);

                tagRequest.setShouldCache(true);
                // Cached answers count as fresh for 86400000 ms, which is 24 hours, before Volley
                // asks the server again.
                tagRequest.setSoftTtl(86400000L);

                tagRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1f));
                VolleyQueue.getInstance(activity).getRequestQueue().add(tagRequest);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Removes one row with id -11 when it is the last row, or otherwise when it is second to last,
     * notifying the adapter at the position it held.
     */
    private void removeLoadMoreSentinel() {
        try {
            if (tagList.size() > 0 && tagList.get(tagList.size() - 1) != null && tagList.get(tagList.size() - 1).getId() != null && tagList.get(tagList.size() - 1).getId() == -11) {
                tagList.remove(tagList.size() - 1);
                tagAdapter.notifyItemRemoved(tagList.size());
                return;
            }
            if (tagList.size() > 1 && tagList.get(tagList.size() - 2) != null && tagList.get(tagList.size() - 2).getId() != null && tagList.get(tagList.size() - 2).getId() == -11) {
                tagList.remove(tagList.size() - 2);
                // After the removal the old second-to-last position is the new size minus one; for
                // a list of 5 with the row at index 3, the size drops to 4 and position 3 is
                // reported.
                tagAdapter.notifyItemRemoved(tagList.size() - 1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void stopLoadingIndicators() {
        if (swipeTagRafresh != null) swipeTagRafresh.setRefreshing(false);
        // Also removes a trailing loading row, which onLoadMoreTag adds as null, so the footer
        // disappears when a page answer or error arrives.
        if (tagList.size() > 0 && Helpers.getFromEnd(tagList, -1) == null) {

            try {
                tagList.remove(tagList.size() - 1);
                tagAdapter.notifyItemRemoved(tagList.size());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    private void showTagListView() {
        // Nothing changes unless both views still exist, so calls after onDestroyView do nothing.
        if (taEerrorView != null && tagErrorProgressBar != null) {
            taEerrorView.setVisibility(View.GONE);
            tagErrorProgressBar.setVisibility(View.GONE);
            swipeTagRafresh.setVisibility(View.VISIBLE);
        }
    }

    private void reloadTags() {
        // Precedence makes this tagList != null && (size > 0 & tagAdapter != null), so the size is
        // read only after the null check.
        if (tagList != null && tagList.size() > 0 & tagAdapter != null) {
            int size = tagList.size();
            tagList.clear();
            // Resets the adapter's next page to 1 before page 1 is fetched again with the spinner
            // forced on.
            tagAdapter.loadMoreTag = 1;
            tagAdapter.notifyItemRangeRemoved(0, size);
        }
        loadTagPage(1, true);
    }

    private void showErrorView() {
        // With rows already listed, an error keeps the list visible instead of replacing it with
        // the error view.
        if (tagList != null && tagList.size() != 0) {
            showTagListView();
        } else {
            if (taEerrorView != null && tagErrorProgressBar != null) {
                taEerrorView.setVisibility(View.VISIBLE);
                tagErrorProgressBar.setVisibility(View.GONE);
                // The swipe layout holds the list, so hiding it leaves only the tappable error
                // view, whose click starts reloadTags.
                swipeTagRafresh.setVisibility(View.GONE);
            }
        }
    }
}

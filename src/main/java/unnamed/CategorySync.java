/*
 * Runs a chained sync of catalog data against a REST API with Volley. fetchSuggestions removes
 * local card rows for catalog ids the server returns and then moves to syncCategories.
 * syncCategories stores the first page of categories and the full response in preferences,
 * preloads sample images, and then moves to fetchSchedules, which merges new schedule entries into
 * preferences. syncCategory dispatches between steps by number, and the static isSyncing flag
 * stops overlapping category requests. Each step reads a bearer token from PrefsManager: a missing
 * token or a 400 reply goes through retrySync for a guest login that resumes the same step, and a
 * 401 reply with a cause string stores that string as the new token and repeats the step.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Priority;
import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.socialmediavideoadsmaker.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategorySync {

    public Context context;
    /**
     * Local catalog access; its contentResolver is also used directly to delete card rows in
     * fetchSuggestions.
     */
    public CatalogStore catalogStore;
    /**
     * Used only to check whether a card row with a given sync_catalog_id exists before it is
     * deleted.
     */
    public AccountDatabaseUtils cardStore;
    /**
     * Static, so all instances share it. It is set just before the category request is queued and
     * cleared on that request's response or error. While it is set, syncCategory(4) does not start
     * another category request.
     */
    public static boolean isSyncing = false;
    /**
     * Rebuilt from the saved all_category_sync JSON on each successful category response and
     * cleared first, so it never accumulates across syncs.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * Declared as ImageLoader2, but sample loading casts it to ImageLoader, so it must hold that
     * concrete type.
     */
    public ImageLoader2 imageLoader;
    /**
     * Built lazily with special floating-point values allowed, then reused for every later
     * serialisation in syncCategories.
     */
    public Gson gson;
    /**
     * Sent as the sub-category in every request body; filled from a string resource in the
     * constructor.
     */
    public int subCategoryId = 0;
    /**
     * Next gradient id to hand out, cycling from 1 through 10; reset to 1 on each category
     * response.
     */
    public int gradientIndex = 1;

    /**
     * Constructs a new CategorySync instance.
     *
     * @param context the application context
     */
    public CategorySync(@NonNull final Context context) {
        this.context = context;
        final ContentResolver cr = context.getContentResolver();
        this.catalogStore = new CatalogStore(context);
        this.cardStore = new AccountDatabaseUtils(context);
        // Created here so the field starts non-null; syncCategories recreates it if it is later
        // null.
        this.imageLoader = new ImageLoader(context);
        // Integer.valueOf throws NumberFormatException if the resource is not a decimal integer,
        // so construction fails for a non-numeric value.
        this.subCategoryId = Integer.valueOf(context.getString(R.string.sticker_sub_cat_id));
    }

    /**
     * Logs in as a guest with an empty JSON body and stores the new session token. Only status 3
     * (fetchSuggestions), status 4 (syncCategories) and status 5 (fetchSchedules) resume a step;
     * any other status just stores the token. A null or empty token in the response changes nothing.
     */
    public final void retrySync(final int status) {
        try {
            final String url = ApiConfig.guestLoginSecondaryMethod;
            GsonRequest<SessionResponse2> request = new GsonRequest<>(
                    Request.Method.POST,
                    url,
                    "{}",
                    SessionResponse2.class,
                    null,
                    new Response.Listener<SessionResponse2>() {
                        @Override
                        public void onResponse(SessionResponse2 response) {
                            String sessionToken = response.getResponse().getSessionToken();
                            if (sessionToken != null && sessionToken.length() > 0) {
                                Helpers.setSessionToken(response, PrefsManager.getInstance());
                                switch (status) {
                                    case 3:
                                        fetchSuggestions();
                                        break;
                                    case 4:
                                        syncCategories();
                                        break;
                                    case 5:
                                        fetchSchedules();
                                        break;
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            final String msg = error.getMessage();
                            if (context == null) {
                                return;
                            }
                            // Login errors are only reported through ErrorUtils; the pending step
                            // is not resumed.
                            ErrorUtils.getErrorMessage(error, context);
                        }
                    }
            );

            // Without a context the request is built but never queued, so no login happens.
            if (context != null) {
                // Caching is off so that each login reaches the server instead of returning a
                // stored reply.
                request.setShouldCache(false);
                // Timeout comes from ApiConfig.connectTimeout, with Volley's default retry count
                // and backoff multiplier; every request in this class uses the same policy.
                request.setRetryPolicy(new DefaultRetryPolicy(
                        ApiConfig.connectTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleyQueue.getInstance(context).getRequestQueue().add(request);
            }
        }catch (final Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * First step. It posts the local catalog id list with the sub-category id, deletes local card
     * rows whose sync_catalog_id appears in the returned list, then asks syncCategory(4) for the
     * category step. Without a session token it logs in first via retrySync(3), which calls back
     * into this method.
     */
    public final void fetchSuggestions() {
        try {
            String sessionToken = PrefsManager.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                retrySync(3);
                return;
            }

            SuggestionRequest suggestionRequest = new SuggestionRequest();
            suggestionRequest.setCatalogIdList(catalogStore.getCatalogIds());
            suggestionRequest.setSubCategoryId(subCategoryId);
            final String request = new Gson().toJson(suggestionRequest, SuggestionRequest.class);

            Map<String, String> headers = new HashMap<String, String>();
            // The stored token is sent as a bearer credential; every step builds the same header.
            headers.put("Authorization", "Bearer " + sessionToken);
            final String url = ApiConfig.deletedCatalogIdsMethod;
            GsonRequest<DataResponse> apiRequest = new GsonRequest<>(
                    Request.Method.POST,
                    url,
                    request,
                    DataResponse.class,
                    headers,
                    new Response.Listener<DataResponse>() {
                        @Override
                        public void onResponse(DataResponse response) {
                            Helpers.newBuilder("SuggestionResponse:").append(response.getData()).toString();
                            // A null context ends handling before any delete or any next step.
                            if (context == null)
                                return;

                            if (response.getData() != null) {
                                if (response.getData() != null) {

                                    // An empty or missing id list skips deletion but still falls
                                    // through to the category step.
                                    if (response.getData().getCatalogIdList() != null && response.getData().getCatalogIdList().size() > 0) {
                                        for (Integer catalogId : response.getData().getCatalogIdList()) {
                                            if (cardStore != null && catalogStore != null) {
                                                // Each returned id is checked first and deleted only
                                                // when a row exists. For ids [12, 40] with only 12
                                                // stored, one delete runs with selection
                                                // sync_catalog_id = 12, and 40 is skipped.
                                                if (cardStore.exists(BusinessCardContentProvider.CONTENT_URI, null, "sync_catalog_id", (long) catalogId.intValue())) {
                                                    catalogStore.contentResolver.delete(BusinessCardContentProvider.CONTENT_URI,
                                                            "sync_catalog_id = " + catalogId.intValue(), null);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Continues with categories. syncCategory skips this while a category
                            // request is already running.
                            syncCategory(4);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (context == null) {
                                return;
                            }
                            if (error instanceof ApiError) {
                                ApiError apiError = (ApiError) error;
                                // Helpers.appendCode yields the status code that selects the
                                // branch below.
                                final int code = Helpers.appendCode(apiError, Helpers.newBuilder("Status Code: "));
                                switch (code) {
                                    case 400:
                                        // A 400 reply starts a fresh guest login that resumes this
                                        // step.
                                        retrySync(3);
                                        break;
                                    case 401:
                                        // On 401 the error cause carries the replacement token,
                                        // which is committed under session_token before this step
                                        // reruns; with no cause the chain stops here.
                                        final String newSession = apiError.getErrCause();
                                        if (newSession != null && !newSession.isEmpty()) {
                                            PrefsManager prefsManager = PrefsManager.getInstance();
                                            prefsManager.editor.putString("session_token", newSession);
                                            prefsManager.editor.commit();
                                            fetchSuggestions();
                                        }
                                        break;
                                    default:
                                        // Other API statuses skip the deletion and go on to
                                        // categories.
                                        syncCategory(4);
                                }
                            } else {
                                ErrorUtils.getErrorMessage(error, context);
                                syncCategory(3);
                            }
                        }
                    }
            );
            apiRequest.setShouldCache(false);
            apiRequest.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConfig.connectTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueue.getInstance(context).getRequestQueue().add(apiRequest);
        }catch (final Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Second step. It requests catalog id 0, page 1 with 10 items, and saves a gradient-tagged
     * copy of each returned category under all_category_sync. It then reloads categories from that
     * preference, preloads sample images, saves the whole response under
     * category_with_sample_sync, and calls syncCategory(5) for schedules.
     */
    public final void syncCategories() {
        try {
            String sessionToken = PrefsManager.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                retrySync(4);
                return;
            }

            CatalogRequest request = new CatalogRequest();
            request.setSubCategoryId(subCategoryId);
            // Only the first page is requested; no later pages are fetched here.
            request.setCatalogId(0);
            request.setPage(1);
            request.setItemCount(10);

            final String body = new Gson().toJson(request, CatalogRequest.class);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + sessionToken);
            final String url = ApiConfig.templateWithCatalogsMethod;
            // Set before queueing, so a syncCategory(4) that arrives meanwhile does not start a
            // second request.
            isSyncing = true;
            GsonRequest<FontResponse> apiRequest = new GsonRequest<>(
                    Request.Method.POST,
                    url,
                    body,
                    FontResponse.class,
                    headers,
                    new Response.Listener<FontResponse>() {
                        @Override
                        public void onResponse(FontResponse response) {
                            if (context == null)
                                return;

                            if (response != null && response.getData() != null) {
                                // When the list is empty, the stored category JSON is kept as is,
                                // and categories below is reloaded from the previous sync.
                                if (response.getData().getCategoryList().size() > 0) {

                                    List<Category> catalogList = new ArrayList<>();
                                    // Resetting here makes gradient numbering restart at 1 for
                                    // every response, so the same order always gets the same ids.
                                    gradientIndex = 1;
                                    for (Category category : response.getData().getCategoryList()) {
                                        // Copies are built field by field, so only the fields set
                                        // here reach the saved JSON.
                                        Category newCatalog = new Category();
                                        newCatalog.setId(category.getId());
                                        newCatalog.setCatalogId(category.getCatalogId());
                                        newCatalog.setName(category.getName());
                                        newCatalog.setWebpImg(category.getWebpImg());
                                        newCatalog.setThumbnailImg(category.getThumbnailImg());
                                        newCatalog.setCompressedImg(category.getCompressedImg());
                                        newCatalog.setOriginalImg(category.getOriginalImg());
                                        // isFree is forced to 1 and is_offline to 0 for every
                                        // category, whatever the server sent.
                                        newCatalog.setIsFree(1);
                                        newCatalog.setIsFeatured(category.getIsFeatured());
                                        newCatalog.setUpdatedAt(category.getUpdatedAt());
                                        newCatalog.setIs_offline(0);
                                        // Keeps ids in the range 1 to 10. With 12 categories, the
                                        // first ten get 1 to 10 and leave the index at 11; the
                                        // 11th resets it and gets 1, and the 12th gets 2.
                                        if (gradientIndex == 11) {
                                            gradientIndex = 1;
                                        }
                                        newCatalog.setGradient_id(gradientIndex);
                                        newCatalog.setUpdatedAt(category.getUpdatedAt());
                                        gradientIndex++;
                                        catalogList.add(newCatalog);
                                    }

                                    // Gson throws on NaN or infinite values by default; this
                                    // builder writes them instead, so serialising cannot fail on
                                    // such fields.
                                    if (gson == null) {
                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.serializeSpecialFloatingPointValues();
                                        gson = gsonBuilder.create();
                                    }
                                    final String json = gson.toJson(catalogList);
                                    // Writes only when the JSON changed, to avoid needless commits.
                                    if (!json.equals(PrefsManager.getInstance().getAllCategorySync())) {
                                        PrefsManager prefsManager = PrefsManager.getInstance();
                                        prefsManager.editor.putString("all_category_sync", json);
                                        prefsManager.editor.commit();
                                    }
                                }


                                // categories is filled from the saved preference rather than
                                // straight from the response, so it matches what was last stored.
                                categories.clear();
                                ArrayList<Category> savedCategories = new ArrayList<>();
                                final String savedJson = PrefsManager.getInstance().getAllCategorySync();
                                if (savedJson != null && !savedJson.isEmpty()) {
                                    // CategoryListToken supplies the generic list type Gson needs
                                    // to read the saved JSON back as a list of Category.
                                    Type type = new CategoryListToken(CategorySync.this).getType();
                                    if (gson == null) {
                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.serializeSpecialFloatingPointValues();
                                        gson = gsonBuilder.create();
                                    }
                                    List<Category> savedList = gson.fromJson(savedJson, type);
                                    // A stored value that parses to null or to an empty list
                                    // leaves categories empty.
                                    if (savedList != null && savedList.size() > 0) {
                                        savedCategories.addAll(savedList);
                                    }
                                }
                                categories.addAll(savedCategories);

                                // Preload sample images of the first featured categories
                                for (int i = 0; i < Math.min(response.getData().getCategoryList().size(), 2); i++) {
                                    // A category qualifies only when its isFeatured is 1 and the
                                    // response has sample cards. Each non-empty sample image is
                                    // then loaded at IMMEDIATE priority, and this loop runs once
                                    // per qualifying category among the first two.
                                    if (response.getData().getCategoryList().get(i).getIsFeatured() == 1 && response.getData().getSampleCards() != null) {
                                        if (response.getData().getSampleCards().size() > 0) {
                                            if (i < 2) {
                                                for (DesignData designData : response.getData().getSampleCards()) {
                                                    if (designData.getSampleImg() != null && !designData.getSampleImg().isEmpty()) {
                                                        if (imageLoader == null) {
                                                            // Recreated on demand so that loading never runs on
                                                            // a null loader.
                                                            imageLoader = new ImageLoader(context);
                                                        }
                                                        ((ImageLoader) imageLoader).load(designData.getSampleImg(),
                                                                new ImmediateSampleListener(CategorySync.this),
                                                                new ImmediateSampleCallback(CategorySync.this),
                                                                false,
                                                                Priority.IMMEDIATE);
                                                    }
                                                }
                                            } else {
                                                for (DesignData designData : response.getData().getSampleCards()) {
                                                    if (designData.getSampleImg() != null && !designData.getSampleImg().isEmpty()) {
                                                        if (imageLoader == null) {
                                                            imageLoader = new ImageLoader(context);
                                                        }
                                                        ((ImageLoader) imageLoader).load(designData.getSampleImg(),
                                                                new LowSampleListener(CategorySync.this),
                                                                new LowSampleCallback(CategorySync.this),
                                                                false,
                                                                Priority.LOW);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (gson == null) {
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.serializeSpecialFloatingPointValues();
                                    gson = gsonBuilder.create();
                                }
                                // The complete response, sample cards included, is stored apart
                                // from the trimmed category list; the write is skipped when the
                                // JSON matches what is saved, and an empty default makes the first
                                // save always happen.
                                final String json = gson.toJson(response);
                                if (!json.equals(PrefsManager.getInstance().preferences.getString("category_with_sample_sync", ""))) {
                                    PrefsManager prefsManager = PrefsManager.getInstance();
                                    prefsManager.editor.putString("category_with_sample_sync", json);
                                    prefsManager.editor.commit();
                                }
                            }
                            // Schedules are started before isSyncing is cleared; syncCategory(5)
                            // does not check the flag, so this order does not block that step.
                            syncCategory(5);
                            isSyncing = false;
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Cleared before anything else, so the retries below and the restart
                            // through syncCategory(1), which later reaches syncCategory(4), are
                            // not blocked by the flag.
                            isSyncing = false;

                            if (context == null)
                                return;
                            if (error instanceof ApiError) {
                                ApiError apiError = (ApiError) error;
                                final int code = Helpers.appendCode(apiError, Helpers.newBuilder("Status Code: "));
                                // Statuses other than 400 and 401 end the chain with no retry and
                                // no message.
                                switch (code) {
                                    case 400:
                                        retrySync(4);
                                        break;
                                    case 401:
                                        final String newSession = apiError.getErrCause();
                                        if (newSession != null && !newSession.isEmpty()) {
                                            PrefsManager prefsManager = PrefsManager.getInstance();
                                            prefsManager.editor.putString("session_token", newSession);
                                            prefsManager.editor.commit();
                                            // Reruns this method directly, so the guard in
                                            // syncCategory is not consulted.
                                            syncCategories();
                                        }
                                        break;
                                }
                            } else {
                                ErrorUtils.getErrorMessage(error, context);
                                // Non-API failures, such as network errors, show a message and
                                // restart the whole chain from fetchSuggestions.
                                syncCategory(1);
                            }
                        }
                    }
            );
            apiRequest.setShouldCache(false);
            apiRequest.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConfig.connectTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueue.getInstance(context).getRequestQueue().add(apiRequest);
        }catch (final Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Last step. When the stored suggestion sync time passes AppUtils.isRecentDate, it posts that
     * time with the sub-category id and merges any returned schedules into the saved suggestion
     * JSON. It then advances the sync time to the server's last sync date.
     */
    public final void fetchSchedules() {
        try {
            // The recency check runs before the token check, so when it fails no guest login is
            // attempted either.
            if (!AppUtils.isRecentDate(PrefsManager.getInstance().getSuggestionLastSyncTime())) {
                return;
            }

            String sessionToken = PrefsManager.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                retrySync(5);
                return;
            }

            CatalogRequest request = new CatalogRequest();
            request.setSubCategoryId(subCategoryId);
            request.setLastSyncTime(PrefsManager.getInstance().getSuggestionLastSyncTime());
            final String body = new Gson().toJson(request, CatalogRequest.class);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + sessionToken);
            final String url = ApiConfig.postScheduleMethod;
            GsonRequest<ScheduleResponse> apiRequest = new GsonRequest<>(
                    Request.Method.POST,
                    url,
                    body,
                    ScheduleResponse.class,
                    headers,
                    new Response.Listener<ScheduleResponse>() {
                        @Override
                        public void onResponse(ScheduleResponse response) {
                            if (context == null)
                                return;

                            if (response != null) {
                                // A missing or empty schedule list leaves both the saved
                                // suggestions and the sync time unchanged.
                                if (response.getSuggestions() != null && response.getSuggestions().getScheduleList() != null && response.getSuggestions().getScheduleList().size() > 0) {
                                    // First result: the suggestions object is saved exactly as it
                                    // came back.
                                    if (PrefsManager.getInstance().getSuggestionLast().isEmpty()) {
                                        PrefsManager.getInstance().setSuggestionLast(new Gson().toJson(response.getSuggestions()));
                                        PrefsManager.getInstance().setSuggestionLastSyncTime(response.getSuggestions().getLastSyncDate());

                                    } else {
                                        final String last = PrefsManager.getInstance().getSuggestionLast();
                                        // Later results: the saved JSON is parsed, new entries are
                                        // appended with no de-duplication, and the whole list is
                                        // saved again. For 3 saved entries and 2 new ones, the
                                        // store then holds 5.
                                        ScheduleList scheduleList = new Gson().fromJson(last, ScheduleList.class);

                                        // If the saved JSON does not parse to a list, nothing is
                                        // written and the sync time does not advance.
                                        if (scheduleList != null && scheduleList.getScheduleList() != null) {
                                            scheduleList.getScheduleList().addAll(response.getSuggestions().getScheduleList());
                                            PrefsManager.getInstance().setSuggestionLast(new Gson().toJson(scheduleList));
                                            PrefsManager.getInstance().setSuggestionLastSyncTime(response.getSuggestions().getLastSyncDate());
                                        }
                                    }
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (context == null)
                                return;
                            if (error instanceof ApiError) {
                                ApiError apiError = (ApiError) error;
                                final int code = Helpers.appendCode(apiError, Helpers.newBuilder("Status Code: "));
                                switch (code) {
                                    case 400:
                                        retrySync(5);
                                        break;
                                    case 401:
                                        final String newSession = apiError.getErrCause();
                                        if (newSession != null && !newSession.isEmpty()) {
                                            PrefsManager prefsManager = PrefsManager.getInstance();
                                            prefsManager.editor.putString("session_token", newSession);
                                            prefsManager.editor.commit();
                                            // Reruns this step with the new token; the recency
                                            // check applies again.
                                            fetchSchedules();
                                        }
                                        break;
                                    // Any other API status ends the schedule step.
                                    default:
                                        break;
                                }
                            } else {
                                // Network-level errors are only reported; unlike the other steps,
                                // no follow-up step is started.
                                ErrorUtils.getErrorMessage(error, context);
                            }
                        }
                    }
            );
            apiRequest.setShouldCache(false);
            apiRequest.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConfig.connectTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueue.getInstance(context).getRequestQueue().add(apiRequest);
        }catch (final Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Routes a step number to its method; any other number, such as 3, does nothing.
     */
    public void syncCategory(final int which) {
        // 1: deleted catalogs, 4: categories, 5: schedules
        switch (which) {
            case 1:
                fetchSuggestions();
                break;
            case 4:
                // The category step is skipped entirely, not queued, while a category request is
                // in flight.
                if (!isSyncing) {
                    syncCategories();
                }
                break;
            case 5:
                fetchSchedules();
                break;
        }
    }
}

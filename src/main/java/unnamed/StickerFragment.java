/*
 * Fetches the sticker sub-category's catalogs and shows each as a tab, then fills a three-column
 * grid with the selected catalog's image URLs. Every server call goes through post, which sends
 * the stored session token. When no token is stored, or the server answers 400, post gets a guest
 * session first; after a 401 it stores the new token and sends again. The catalogs flag sends a
 * reply either to showCatalogs, which rebuilds catalogIds and the tabs, or to showStickers, which
 * fills stickerUrls for the inner adapter. Tab selection is what starts each image load, and a
 * tapped image is decoded and saved before the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sticker picker of the editor (StickerActivityPortrait/Landscape, request 1712): one tab for each
 * catalog of the sticker sub-category, a grid of that catalog's images, and a tap saves the image
 * as a PNG and hands its path back as "img_path" with the "orientation" from the arguments.
 */
public class StickerFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Used for the Glide loads, the Volley queue, the toast and the result, and checked with
     * isContextAlive before each of these.
     */
    public Activity activity;
    public ImageView cancelButton;
    public TabLayout tabLayout;
    public RecyclerView stickerList;
    public TextView progressIndicator;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public StickerGridAdapter adapter;
    /**
     * Stays 1 when the arguments lack the key, and goes back unchanged in the result intent.
     */
    public int orientation = 1;
    /**
     * Filled in onAttach, so it is set before loadCatalogs runs from onViewCreated.
     */
    public int subCategoryId = 0;
    /**
     * Stays -1 until a tab is selected; the error view's retry uses -1 to tell that no image load
     * has been attempted yet.
     */
    public int selectedCatalogId = -1;
    /**
     * Set in pickSticker and cleared in both Glide callbacks, so only one sticker decode runs at a
     * time.
     */
    public boolean saving = false;
    /**
     * Kept parallel to the tabs: the tab at position i stands for catalogIds.get(i), and
     * showCatalogs rebuilds both together.
     */
    public ArrayList<Integer> catalogIds = new ArrayList<>();
    /**
     * Backing list of the grid adapter, which reads it directly, so each change must be followed
     * by notifyDataSetChanged.
     */
    public ArrayList<String> stickerUrls = new ArrayList<>();
    /**
     * JSON body of the latest loadStickers call; a reply for images is shown only when its own
     * body still equals this value.
     */
    private String currentStickerBody;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every later request, Glide load and finish goes through this reference.
        activity = baseActivity;
        // The sub-category id comes from a string resource that must hold a plain integer.
        subCategoryId = Integer.parseInt(getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives 1, the same value as the field's default.
            orientation = args.getInt("orientation", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        stickerList = (RecyclerView) view.findViewById(R.id.listAllSticker);
        progressIndicator = (TextView) view.findViewById(R.id.txtProgressIndicator);
        errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        // The adapter is created before any data arrives and shows zero cells until showStickers
        // fills stickerUrls.
        adapter = new StickerGridAdapter();
        stickerList.setLayoutManager(new GridLayoutManager(activity, 3));
        stickerList.setAdapter(adapter);
        // Only a change of selection starts a load; tapping the tab that is already selected does
        // nothing, so a failed load is retried through the error view.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Ignores any tab position that has no matching entry in catalogIds, so get never
                // goes out of range.
                if (position >= 0 && position < catalogIds.size()) {
                    selectedCatalogId = catalogIds.get(position);
                    loadStickers(selectedCatalogId);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Starts the chain: the catalog reply selects the first tab, and the tab listener then
        // loads that tab's images.
        loadCatalogs();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // The activity is finished only while its context is still alive.
                if (AppUtils.isContextAlive(activity)) {
                    activity.finish();
                }
                break;
            case R.id.errorView:
                // Retries whatever failed: the catalog list, or the open catalog's images.
                if (catalogIds.isEmpty()) {
                    loadCatalogs();
                } else if (selectedCatalogId != -1) {
                    loadStickers(selectedCatalogId);
                }
                break;
        }
    }

    public final void loadCatalogs() {
        CatalogRequest request = new CatalogRequest();
        request.setSubCategoryId(subCategoryId);
        // With catalogs set to true, the reply goes to showCatalogs and never meets the
        // currentStickerBody check.
        post(ApiConfig.catalogBySubCategoryAltMethod, new Gson().toJson(request, CatalogRequest.class), true);
    }

    public final void loadStickers(int catalogId) {
        CatalogRequest request = new CatalogRequest();
        request.setCatalogId(catalogId);
        String body = new Gson().toJson(request, CatalogRequest.class);
        // The body is recorded before the request is sent. If catalog 5 is selected and then
        // catalog 7, this holds 7's body, and the late reply for 5 is dropped.
        currentStickerBody = body;
        post(ApiConfig.imagesByCatalogSecondMethod, body, false);
    }

    /**
     * Sends one request with the session token. A 401 carries the new token in its cause and the
     * request is sent again with it; a 400 fetches a guest session first.
     */
    public final void post(final String url, final String body, final boolean catalogs) {
        // If the fragment is detached, it returns before showing progress, so the spinner is not
        // left on.
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        String token = PrefsManager.getInstance().getSessionToken();
        // A null or empty token first fetches a guest session; requestSession then calls post
        // again with the same arguments.
        if (token == null || token.length() == 0) {
            requestSession(url, body, catalogs);
            return;
        }
        // The progress indicator is shown only once a request is actually about to be queued.
        showProgress(true);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        GsonRequest<JsonObject> request = new GsonRequest<>(Request.Method.POST, url, body, JsonObject.class, headers,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        showProgress(false);
                        if (AppUtils.isContextAlive(activity) && isAdded()) {
                            // A missing, null or non-object "data" becomes an empty object. The
                            // list shown is then empty and the empty view appears, with no
                            // exception.
                            JsonObject data = response != null && response.has("data") && response.get("data").isJsonObject()
                                    ? response.getAsJsonObject("data") : new JsonObject();
                            if (catalogs) {
                                showCatalogs(data.has("category_list") ? data.getAsJsonArray("category_list") : new JsonArray());
                            } else if (body.equals(currentStickerBody)) {
                                showStickers(data.has("image_list") ? data.getAsJsonArray("image_list") : new JsonArray());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }
                if (error instanceof ApiError) {
                    ApiError apiError = (ApiError) error;
                    int statusCode = apiError.getCode();
                    // For a 401 with a non-empty cause, the cause is taken as the new token. It is
                    // written with commit, which writes synchronously, before post runs again and
                    // reads the token. A 401 without a cause falls through to showError.
                    if (statusCode == 401 && apiError.getErrCause() != null && !apiError.getErrCause().isEmpty()) {
                        PrefsManager prefsManager = PrefsManager.getInstance();
                        prefsManager.editor.putString("session_token", apiError.getErrCause());
                        prefsManager.editor.commit();
                        post(url, body, catalogs);
                        return;
                    } else if (statusCode == 400) {
                        requestSession(url, body, catalogs);
                        return;
                    }
                } else {
                    // Errors that are not ApiError are passed to ErrorUtils together with the
                    // activity before the error view is shown.
                    ErrorUtils.getErrorMessage(error, activity);
                }
                // Reached for any ApiError status other than the two handled above, and for every
                // other error.
                showError();
            }
        });
        request.params.put("api_name", url);
        request.params.put("request_json", body);
        request.setShouldCache(false);
        // Volley's DefaultRetryPolicy with one retry and a backoff multiplier of 1.0 means one
        // resend, with the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1.0F));
        VolleyQueue.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
    }

    public final void requestSession(final String url, final String body, final boolean catalogs) {
        // The guest login sends an empty JSON object and no headers. Its success path calls post,
        // so the original request goes out again with the new token.
        GsonRequest<SessionResponse2> request = new GsonRequest<>(Request.Method.POST, ApiConfig.guestLoginSecondaryMethod, "{}", SessionResponse2.class, null,
                new Response.Listener<SessionResponse2>() {
                    @Override
                    public void onResponse(SessionResponse2 response) {
                        // When the response is null, or its token is empty, nothing further
                        // happens and no view changes.
                        if (AppUtils.isContextAlive(activity) && isAdded() && response.getResponse() != null) {
                            String token = response.getResponse().getSessionToken();
                            if (token != null && token.length() > 0) {
                                Helpers.setSessionToken(response, PrefsManager.getInstance());
                                post(url, body, catalogs);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed guest login ends in the error view, and tapping that view runs the
                // retry logic in onClick.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    ErrorUtils.getErrorMessage(error, activity);
                    showError();
                }
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1.0F));
        VolleyQueue.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
    }

    public final void showCatalogs(JsonArray list) {
        // The ids and the tabs are cleared together so that tab positions and catalogIds indexes
        // stay aligned.
        catalogIds.clear();
        tabLayout.removeAllTabs();
        for (JsonElement element : list) {
            JsonObject catalog = element.getAsJsonObject();
            catalogIds.add(catalog.get("catalog_id").getAsInt());
            // Tabs are added unselected, so no load starts during the loop. A catalog without
            // "name" gets an empty label, and every element must be an object with "catalog_id".
            tabLayout.addTab(tabLayout.newTab().setText(catalog.has("name") ? catalog.get("name").getAsString() : ""), false);
        }
        if (catalogIds.isEmpty()) {
            // With no catalogs the tab row stays empty and only the empty view shows.
            showEmpty();
        } else {
            // Selecting the first tab loads its images through the tab listener.
            tabLayout.getTabAt(0).select();
        }
    }

    public final void showStickers(JsonArray list) {
        stickerUrls.clear();
        for (JsonElement element : list) {
            JsonObject image = element.getAsJsonObject();
            // An entry without "original_img", or with an empty one, is skipped. For example, four
            // entries with one empty URL give three cells.
            String url = image.has("original_img") ? image.get("original_img").getAsString() : "";
            if (url.length() > 0) {
                stickerUrls.add(url);
            }
        }
        // The adapter is notified before the views change, so an empty result also clears the old
        // cells.
        adapter.notifyDataSetChanged();
        if (stickerUrls.isEmpty()) {
            showEmpty();
        } else {
            // Only a non-empty result hides the error and empty views and shows the grid again.
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            stickerList.setVisibility(View.VISIBLE);
        }
    }

    public final void showProgress(boolean show) {
        // Network callbacks can arrive before onCreateView has set the view, so a null indicator
        // is skipped.
        if (progressIndicator != null) {
            progressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void showError() {
        // showError and showEmpty each hide the other; neither one hides the grid.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the tapped sticker as a PNG in the pattern folder and returns its path; one tap at a
     * time.
     */
    public final void pickSticker(String url) {
        // A second tap while a sticker is still decoding is ignored.
        if (saving || !AppUtils.isContextAlive(activity)) {
            return;
        }
        saving = true;
        showProgress(true);
        // Glide.with(activity) ties the load to the activity's lifecycle.
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The flag is cleared first, so the user can tap again even when saving fails.
                saving = false;
                showProgress(false);
                if (!AppUtils.isContextAlive(activity)) {
                    return;
                }
                // The file name comes from the current time in milliseconds. If the save gives a
                // null or empty path, no result is set and the activity stays open.
                String path = FileUtils3.saveBitmap(activity, resource, BusinessCardApplication.patternFolder,
                        "sticker_" + System.currentTimeMillis(), Bitmap.CompressFormat.PNG);
                if (path != null && path.length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("img_path", FileUtils3.ensureFileScheme(path));
                    intent.putExtra("orientation", orientation);
                    // The result is set before finish, so it reaches the caller.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                saving = false;
                showProgress(false);
                if (AppUtils.isContextAlive(activity)) {
                    Toast.makeText(activity, R.string.err_error_list, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (stickerList != null) {
            // Detaching the adapter from the grid lets the RecyclerView drop its views when the
            // fragment's view is destroyed.
            stickerList.setAdapter(null);
        }
    }

    public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.StickerHolder> {

        public class StickerHolder extends RecyclerView.ViewHolder {
            public ImageView stickerThumb;
            public ProgressBar progressBar;
            public ImageView proLabel;

            public StickerHolder(View itemView) {
                super(itemView);
                stickerThumb = (ImageView) itemView.findViewById(R.id.stickerThumb);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                proLabel = (ImageView) itemView.findViewById(R.id.proLabel);
            }
        }

        @Override
        public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pattern_card_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerHolder holder, int position) {
            // The URL is captured at bind time, and the click hands over this value.
            final String url = stickerUrls.get(position);
            // This grid never shows the row's progress bar or pro label.
            holder.progressBar.setVisibility(View.GONE);
            holder.proLabel.setVisibility(View.GONE);
            Glide.with(holder.stickerThumb).load(url).into(holder.stickerThumb);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickSticker(url);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickerUrls.size();
        }
    }
}

/*
 * Fetches the catalogs of one sub-category from the server and shows them as a two-column card
 * grid. loadCatalogs posts a JSON body with a bearer token through the shared Volley queue.
 * onCatalogs refills the catalogs list, which the adapter holds by reference. onCatalogError
 * either asks again with a renewed token or shows the error view and a snackbar. The views are
 * found in onCreateView and used from onViewCreated on, so loadCatalogs and both callbacks depend
 * on that order.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.talrono.audiopicker.ui.activity.ObBaseAudioActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Music tab of the audio picker: the catalogs of the music sub-category as cards. A card opens
 * the audio list of that catalog (ObBaseAudioActivity screen 1); the file picked there comes back
 * to the picker activity with result 44444.
 */
public class MusicFragment extends BaseFragment implements CatalogItemClickListener {
    public RecyclerView recyclerView;
    public View emptyView;
    public View errorView;
    public DownloadMoreMusicAdapter adapter;
    /**
     * The adapter is built on this very list, so it must stay the same object: it is refilled in
     * place and then announced with notifyDataSetChanged.
     */
    public final ArrayList<MyMusicDownloadCatalog> catalogs = new ArrayList<>();

    /**
     * The sub-category whose catalogs this tab lists.
     */
    public int getSubCategoryId() {
        return AdLauncher.getInstance().musicCategoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obaudiopicker_layout_download_music, container, false);
        recyclerView = view.findViewById(R.id.recyclerListCategory);
        emptyView = view.findViewById(R.id.layoutEmptyViewCategory);
        errorView = view.findViewById(R.id.layoutErrorView);
        // The tab sits under the picker's own banner.
        view.findViewById(R.id.bannerAdView).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both start hidden; loadCatalogs or its callbacks decide which one shows.
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // A layout manager already set on the view is kept; the two-column grid is added only when
        // there is none.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        }
        adapter = new DownloadMoreMusicAdapter(activity, catalogs, new ArrayList<GradientColor>());
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        // Tapping the error view runs the whole load again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCatalogs();
            }
        });
        loadCatalogs();
    }

    /**
     * Asks the catalog method configured on AdLauncher for every catalog of the sub-category.
     * Without network or a session token only the error view shows.
     */
    public void loadCatalogs() {
        String url = AdLauncher.getInstance().catalogMethodBySubCatIdWithSyncTime;
        String token = AdLauncher.getInstance().sessionToken;
        // A null or empty catalog URL counts like a missing token: no request is sent.
        if (!DownloadManager.isNetworkAvailable() || url == null || url.isEmpty() || token == null || token.isEmpty()) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setSubCategoryId(getSubCategoryId());
        // The last sync time is always sent as "0", whatever was fetched before.
        catalogRequest.setLastSyncTime("0");
        String json = new Gson().toJson(catalogRequest);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        // The listeners cast their argument back to the response and error types before handing it
        // on.
        GsonRequest<CatalogResponse> request = new GsonRequest<>(Request.Method.POST, url, json, CatalogResponse.class, headers,
                (response) -> onCatalogs((CatalogResponse) response), (error) -> onCatalogError((VolleyError) error));
        // Caching is off, so every load reaches the server.
        request.setShouldCache(false);
        // One retry with a backoff multiplier of 1.0: Volley adds the current timeout times the
        // multiplier, so a 10 s first try is retried with 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.readTimeout, 1, 1.0f));
        VolleyQueue.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
    }

    public void onCatalogs(CatalogResponse response) {
        // The answer can arrive after the user has left; without this check the views of a
        // detached fragment would be touched.
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        errorView.setVisibility(View.GONE);
        // The list is replaced, not appended to; a response without a catalog list leaves it
        // empty, which shows the empty view below.
        catalogs.clear();
        if (response.getResponse() != null && response.getResponse().getCatelogList() != null) {
            catalogs.addAll(response.getResponse().getCatelogList());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(catalogs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A 401 with a new token stores it and asks again; other errors show the error view.
     */
    public void onCatalogError(VolleyError error) {
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // A 401 whose cause is a non-empty string takes that string as the new session token and
        // calls loadCatalogs again; each such answer starts another request.
        if (error instanceof ApiError && ((ApiError) error).getCode() == 401
                && ((ApiError) error).getErrCause() != null && !((ApiError) error).getErrCause().isEmpty()) {
            AdLauncher.getInstance().sessionToken = ((ApiError) error).getErrCause();
            loadCatalogs();
            return;
        }
        // Catalogs already shown stay on screen; the error view only replaces an empty grid, while
        // the snackbar reports every failure.
        if (catalogs.isEmpty()) {
            errorView.setVisibility(View.VISIBLE);
        }
        Snackbar.make(recyclerView, ErrorUtils.getErrorMessage(error, activity), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(int position, int catalogId, String catalogName) {
        if (AppUtils.isContextAlive(activity)) {
            // The catalog id and name travel in a nested bundle under the "bundle" extra.
            Bundle bundle = new Bundle();
            bundle.putInt("CATEGORY_ID_PASS", catalogId);
            bundle.putString("CATEGORY_NAME_PASS", catalogName);
            Intent intent = new Intent(activity, ObBaseAudioActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
            intent.putExtra("bundle", bundle);
            // Started from the activity, whose onActivityResult passes 44444 on to the caller.
            activity.startActivityForResult(intent, 44444);
        }
    }
}

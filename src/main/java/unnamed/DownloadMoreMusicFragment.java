/*
 * Shows a list of downloadable music catalogs fetched from a server, colored with gradients read
 * from a bundled JSON asset. Tapping a catalog opens the audio list screen, sometimes after an
 * interstitial ad. onCreateView finds the views; onViewCreated then loads ads, parses the
 * gradients, wires the adapter and starts loadCategories. Each successful response appends only
 * catalogs with new ids to catalogIdList and refreshes the list. A tap stores categoryId and
 * categoryName, then either shows the ad, whose close or not-loaded callbacks continue, or goes
 * straight to the audio activity, whose 44444 result is passed up to the hosting activity.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.audiopicker.ui.activity.ObBaseAudioActivity;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadMoreMusicFragment extends BaseFragment implements CatalogItemClickListener, AdManager3.AdListener {

    private RecyclerView recyclerListCatagory;
    private DownloadMoreMusicAdapter obDownloadMoreMusicAdapter;
    private View layoutEmptyView, layoutErrorView;
    private Snackbar snackbar;
    private int categoryId;
    private String categoryName;
    /**
     * Grows across loads and is never cleared here, so repeated loadCategories calls only add
     * catalogs whose id is not yet present.
     */
    private ArrayList<MyMusicDownloadCatalog> catalogIdList = new ArrayList<>();
    /**
     * Filled in onViewCreated with gradients of type 0 only, then handed to the adapter together
     * with catalogIdList.
     */
    private ArrayList<GradientColor> gradientColorList = new ArrayList<>();
    private FrameLayout frameLayout;


    public DownloadMoreMusicFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.obaudiopicker_action_download_more_music);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.obaudiopicker_layout_download_music, container, false);

        layoutEmptyView = view.findViewById(R.id.layoutEmptyViewCategory);
        layoutErrorView = view.findViewById(R.id.layoutErrorView);

        recyclerListCatagory = (RecyclerView) view.findViewById(R.id.recyclerListCategory);

        frameLayout = (FrameLayout) view.findViewById(R.id.bannerAdView);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The ad manager is a shared instance; destroying it here ends the banner that
        // onViewCreated loaded into this view's frame.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(int item, int catalogId, String catalogName) {
        // Kept in fields because the next screen may be opened later from an ad callback
        // (onAdClosed or notLoadedYetGoAhead), after showAd has returned.
        categoryId = catalogId;
        categoryName = catalogName;
        showAd();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().resume();
            }
            // A purchase made while the fragment was paused hides the banner on return; any
            // failure in these ad calls is only logged.
            if (AdLauncher.getInstance().isPurchased) {
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Users who have not purchased get a top banner; the interstitial is preloaded only when
        // shouldShowAd also reports interstitials enabled, so showAd can later display it.
        if (!AdLauncher.getInstance().isPurchased) {
            frameLayout.setVisibility(View.VISIBLE);
            AdManager2.getInstance().loadBannerAd(frameLayout, baseActivity, true, AdManager2.AdPosition.TOP, null);

            if (shouldShowAd()) {
                // Preload the interstitial ad
                if (AdManager2.getInstance() != null) {
                    AdManager2.getInstance().loadInterstitialAd(AdManager3.AdPlacement.INSIDE_EDITOR);
                }
            }
        }
        try {
            if (AppUtils.isContextAlive(baseActivity)) {
                if (isAdded()) {
                    if (gradientColorList != null) {
                        ArrayList<Integer> colorList;
                        GradientColor gradientColor;
                        JSONObject jsonObject1;
                        int gradientType;
                        // Expects an object with a gradient_colors array whose entries hold an int
                        // gradientType and a colors array; each color string goes through
                        // FileUtils3.formatColor before Color.parseColor. Any parse error jumps to
                        // the catch below, keeping whatever gradients were added before it.
                        JSONObject jsonObject = new JSONObject(ErrorUtils.readAssetFile(baseActivity, "gradient_colors.json"));
                        JSONArray jSONArray1 = jsonObject.getJSONArray("gradient_colors");
                        // Cleared before refilling so that a recreated view does not stack a
                        // second copy of the gradients.
                        gradientColorList.clear();

                        if (jSONArray1 != null && jSONArray1.length() > 0) {
                            for (int t = 0; t < jSONArray1.length(); t++) {
                                jsonObject1 = jSONArray1.getJSONObject(t);
                                if (jsonObject1 != null) {
                                    gradientType = jsonObject1.getInt("gradientType");
                                    JSONArray jSONArray2 = jsonObject1.getJSONArray("colors");
                                    if (jSONArray2 != null && jSONArray2.length() > 0) {
                                        colorList = new ArrayList<>();
                                        for (int d = 0; d < jSONArray2.length(); d++) {
                                            String getColor = FileUtils3.formatColor(jSONArray2.get(d).toString());
                                            colorList.add(Color.parseColor(getColor));
                                        }
                                        if (colorList.size() > 0) {
                                            gradientColor = new GradientColor();
                                            gradientColor.setGradientType(gradientType);
                                            int[] colors = new int[colorList.size()];
                                            for (int i = 0; i < colors.length; i++) {
                                                colors[i] = colorList.get(i);
                                            }
                                            gradientColor.setColors(colors);
                                            // Only type 0 entries are kept; for example, entries
                                            // of types 0, 1, 0 yield two gradients.
                                            if (gradientColor.getGradientType() == 0) {
                                                gradientColorList.add(gradientColor);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // Built after parsing so the adapter starts with the gradients; catalogIdList stays empty
        // until loadCategories gets an answer.
        obDownloadMoreMusicAdapter = new DownloadMoreMusicAdapter(baseActivity, catalogIdList, gradientColorList);
        obDownloadMoreMusicAdapter.listener = this;
        recyclerListCatagory.setAdapter(obDownloadMoreMusicAdapter);

        loadCategories();       // Load categories from server
        // Tapping the error view sends the whole request again.
        layoutErrorView.setOnClickListener(new View.OnClickListener() { // Retry loading categories
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
    }

    /**
     * Returns the catalogs of the response that are not yet in catalogIdList.
     */
    private ArrayList<MyMusicDownloadCatalog> filterNewCatalogs(ArrayList<MyMusicDownloadCatalog> categoryResponse) {
        ArrayList<MyMusicDownloadCatalog> uniqueList = new ArrayList<>();

        // With an empty store the whole response is taken as is. Otherwise a catalog is kept only
        // if no stored entry has an equal id. Example: stored ids 3 and 5 with response ids 5, 7,
        // 7 give 7 and 7, because the response is not checked against itself.
        if (catalogIdList.size() == 0) {
            uniqueList.clear();
            uniqueList.addAll(categoryResponse);
        } else {
            if (categoryResponse != null) {
                if (categoryResponse.size() != 0) {
                    for (MyMusicDownloadCatalog newCategory : categoryResponse) {
                        Integer newCatalogId = newCategory.getCatalogId();
                        String data = "[filterNewCatalogs] category: " + newCategory;
                        boolean isUnique = false;
                        for (MyMusicDownloadCatalog existCategory : catalogIdList) {
                            // getCatalogId returns a boxed value; it is compared with equals, so
                            // ids compare by value. Stored entries with a null id never match.
                            if (existCategory != null && existCategory.getCatalogId() != null && existCategory.getCatalogId().equals(newCatalogId)) {
                                // isUnique turns true when the id already exists; only catalogs
                                // that leave it false are added.
                                isUnique = true;
                            }
                        }
                        if (!isUnique) {
                            uniqueList.add(newCategory);
                        }
                    }
                }
            }
        }
        return uniqueList;
    }

    private void updateCatalogView() {
        // An empty store shows the empty view instead of the list; otherwise the adapter is told
        // its data changed after the new catalogs were appended.
        if (catalogIdList.size() == 0) {
            String data = "updateCatalog view empty:" + catalogIdList.size();
            recyclerListCatagory.setVisibility(View.GONE);
            layoutEmptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerListCatagory.setVisibility(View.VISIBLE);
            layoutEmptyView.setVisibility(View.GONE);
            obDownloadMoreMusicAdapter.notifyDataSetChanged();
        }
    }

    public final void loadCategories() {
        if (DownloadManager.isNetworkAvailable()) {
            // The request URL, the subcategory id and the bearer token all come from the shared
            // AdLauncher instance.
            String requestUrl = AdLauncher.getInstance().catalogMethodBySubCatIdWithSyncTime;
            int subcatId = AdLauncher.getInstance().musicCategoryId;
            Gson gson = new Gson();
            CatalogRequest headerParamsJObj = new CatalogRequest();
            headerParamsJObj.setSubCategoryId(subcatId);
            // The sync time is always sent as 0, so each call sends the same request body;
            // catalogs that are already stored are then dropped by filterNewCatalogs.
            headerParamsJObj.setLastSyncTime("0");
            final String requestJson = gson.toJson(headerParamsJObj);
            String API_KEY = AdLauncher.getInstance().sessionToken;
            // A null or empty token, body or URL cannot form a request, so the else branch below
            // closes the hosting activity instead.
            if (API_KEY != null && requestJson != null && requestUrl != null &&
                    API_KEY.length() != 0 && requestJson.length() != 0 && requestUrl.length() != 0) {
                showProgressBarWithoutHide();
                Map<String, String> headerParams = new HashMap<>();
                headerParams.put("Authorization", "Bearer " + API_KEY);

                GsonRequest<CatalogResponse> request = new GsonRequest<>(Request.Method.POST,
                        requestUrl,
                        requestJson,
                        CatalogResponse.class, headerParams,
                        new Response.Listener<CatalogResponse>() {
                            @Override
                            public void onResponse(CatalogResponse response) {
                                String data = "getAllCategory ResponseOb : " + response.getResponse();
                                // The callback may arrive after the fragment has been detached; in
                                // that case no view is touched.
                                if (baseActivity != null && isAdded()) {
                                    hideProgressBar();
                                    layoutErrorView.setVisibility(View.GONE);
                                    if (response.getResponse() != null &&
                                            response.getResponse().getCatelogList() != null) {
                                        // Only catalogs with new ids are appended, so a repeat
                                        // delivery of the same list changes nothing.
                                        ArrayList uniqueList = new ArrayList<>(filterNewCatalogs(response.getResponse().getCatelogList()));

                                        String data1 = "[onResponse] uniquelist:" + uniqueList;
                                        catalogIdList.addAll(uniqueList);
                                        updateCatalogView();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String data = error.getMessage();
                        if (baseActivity != null && isAdded()) {
                            boolean showMsg = true;
                            // ApiError carries a status code and a cause string; any other Volley
                            // error is turned into a message by ErrorUtils.
                            if (error instanceof ApiError) {
                                String errCaused = ((ApiError) error).getErrCause();
                                int errCode = ((ApiError) error).getCode();
                                data = "Status Code: " + errCode;
                                switch (errCode) {
                                    case 400:
                                        // A 400 closes the picker and hands result code 66666 to
                                        // the calling activity.
                                        baseActivity.setResult(66666);
                                        baseActivity.finish();
                                        break;

                                    case 401:
                                        showMsg = false;// skip error message display for 401
                                        // On a 401 the cause string is taken as a fresh session
                                        // token and the request is sent again; the return skips
                                        // the error-view logic. An empty cause breaks out with no
                                        // snackbar and reaches the error-view check below.
                                        if (errCaused != null && !errCaused.isEmpty()) {
                                            // if error string not empty then reload category request
                                            AdLauncher.getInstance().sessionToken = errCaused;
                                            hideProgressBar();
                                            loadCategories();
                                            return;
                                        }
                                        break;
                                }

                                if (showMsg && error.getMessage() != null && !error.getMessage().isEmpty()) {
                                    showSnackbar(error.getMessage());
                                }
                            } else {
                                String errorMsg = ErrorUtils.getErrorMessage(error, baseActivity);
                                if (errorMsg != null && errorMsg.isEmpty() == false) {
                                    showSnackbar(errorMsg);
                                }
                            }

                            // The error view appears only when nothing has been loaded yet, so a
                            // failed retry keeps an existing list on screen.
                            hideProgressBar();
                            if (catalogIdList == null || catalogIdList.size() == 0) {
                                layoutErrorView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    // Records the URL and the request body in the request's params map under fixed
                    // keys.
                    request.params.put("AUDIO_PICKER", requestUrl);
                    request.params.put("REQUEST_JSON", requestJson);

                    request.setShouldCache(true);
                    // Marking any cached entry soft-expired (false) lets Volley deliver the stored
                    // copy and still refetch from the network, so onResponse can run twice;
                    // filterNewCatalogs keeps the second pass from adding duplicates.
                    VolleyQueue.getInstance(baseActivity).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
                    // Sets a 60 s first timeout, one retry and a backoff multiplier of 1. Volley
                    // adds timeout × multiplier before the retry, so the retry waits up to 120 s.
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
                    VolleyQueue.getInstance(baseActivity).getRequestQueue().add(request);
                }
            } else {
                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    baseActivity.finish();
                }
            }
        } else if (recyclerListCatagory != null) {
            if (layoutErrorView != null) {
                layoutErrorView.setVisibility(View.VISIBLE);
                // show No internet text
                if (AppUtils.isContextAlive(baseActivity)) {
                    showSnackbar(getString(R.string.obaudiopicker_err_no_internet));
                }
            }
        }
    }

    public final void showSnackbar(String str) {
        try {
            // Needs non-empty text and a created list view to anchor on; the snackbar is recolored
            // from app colors, and any failure is only logged.
            if (str != null && !str.isEmpty() && recyclerListCatagory != null && AppUtils.isContextAlive(baseActivity)) {
                snackbar = Snackbar.make(recyclerListCatagory, str, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.obaudiopicker_snackbar_bg_color));
                TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(ContextCompat.getColor(baseActivity, R.color.obaudiopicker_snackbar_text_color));
                snackbar.show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final boolean shouldShowAd() {
        // True only for users who have not purchased while interstitials are enabled.
        return !AdLauncher.getInstance().isPurchased && AdLauncher.getInstance().isInterstitialAdEnabled;
    }

    public void showAd() {
        if (shouldShowAd()) {
            if (AppUtils.isContextAlive(baseActivity)) {
                // This fragment is passed as the AdListener, so navigation continues from
                // onAdClosed or notLoadedYetGoAhead. If the activity is no longer alive, nothing
                // happens.
                AdManager2.getInstance().showInterstitialAd(baseActivity, this, AdManager3.AdPlacement.INSIDE_EDITOR, true);
            }
        } else {
            gotoAudioListScreen();
        }
    }

    @Override
    public void onAdClosed() {
        gotoAudioListScreen();
    }


    // AdManager3.AdListener implementation
    @Override
    public void showProgressDialog() {
        showDefaultProgressBarWithoutHide(getString(R.string.obaudiopicker_loading_ad));
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    @Override
    public void notLoadedYetGoAhead() {
        gotoAudioListScreen();
    }

    /**
     * No navigation is started from this callback.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
    }

    public void gotoAudioListScreen() {
        if (baseActivity != null) {
            Bundle bundle = new Bundle();
            // Passes the stored catalog id and name; before any tap these are still 0 and null.
            bundle.putInt("CATEGORY_ID_PASS", categoryId);
            bundle.putString("CATEGORY_NAME_PASS", categoryName);
            Intent intent = new Intent(baseActivity, ObBaseAudioActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
            intent.putExtra("bundle", bundle);
            // Started from the activity with request code 44444, which onActivityResult checks
            // for.
            baseActivity.startActivityForResult(intent, 44444);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (baseActivity != null) {
            // Acts only when a 44444 request returns a 44444 result with data; that data becomes
            // the hosting activity's result, and the activity then finishes.
            if (resultCode == 44444 && requestCode == 44444) {
                if (data != null) {
                    String dataSend = "Returned intent " + data;
                    baseActivity.setResult(44444, data);
                    baseActivity.finish();
                }
            }
        }
    }

}

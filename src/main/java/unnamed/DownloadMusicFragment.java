/*
 * Shows a list of music catalogs fetched from the server and opens the chosen one's audio list,
 * with ads around it. onCreateView binds the views, and onViewCreated parses gradient colors from
 * a bundled JSON asset, wires the adapter to catalogIdList and starts loadCategories.
 * loadCategories POSTs the sub-category id with the session token through Volley and appends only
 * catalogs not already listed. A tap stores the category in categoryId and categoryName, then
 * either navigates at once for ad-free users or shows an interstitial whose callbacks navigate.
 * The opened screen's result comes back through onActivityResult and is passed on as the host
 * activity's result.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.audiopicker.ui.view.AutoFitRecyclerView;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadMusicFragment extends BaseFragment4 implements CatalogItemClickListener, AdManager3.AdListener {
    private AutoFitRecyclerView recyclerListCatagory;
    /**
     * Catalogs shown so far. Each load only appends to this list, so entries from earlier
     * responses stay and the dedupe in onResponse checks against them.
     */
    private ArrayList<MyMusicDownloadCatalog> catalogIdList = new ArrayList<>();
    private View layoutEmptyView, layoutErrorView;
    private ProgressDialog progress;
    private DownloadMoreMusicAdapter downloadMoreMusicAdapter;
    private FrameLayout frameLayout;
    /**
     * Set by onItemClick and read by gotoAudioListScreen, which may run later from an ad callback,
     * so these two fields carry the tap across the interstitial.
     */
    private int categoryId;
    private String categoryName;
    /**
     * Filled in onViewCreated with gradientType 0 entries only.
     */
    private ArrayList<GradientColor> gradientColorList = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.obaudiopicker_action_download_more_music);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds views here; adapter, data and ads are set up in onViewCreated once the view
        // exists.
        View view = inflater.inflate(R.layout.layout_download_music, container, false);
        layoutEmptyView = view.findViewById(R.id.layoutEmptyViewCategory);
        layoutErrorView = view.findViewById(R.id.layoutErrorView);
        recyclerListCatagory = (AutoFitRecyclerView) view.findViewById(R.id.recyclerListCategory);
        frameLayout = view.findViewById(R.id.bannerAdView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager only if its instance exists; onPause and onResume below use the
        // same null check.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroy();
        }
    }

    public void onItemClick(int position, int idCategory, String name_category) {
        categoryId = idCategory;
        categoryName = name_category;
        showItemClickAd();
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
            // Hides the banner slot when an ad-free purchase is recorded, including one made while
            // the fragment was paused; any exception here is printed and ignored.
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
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
        try {
            // Parsing runs only while the activity is valid and the fragment is attached. Any
            // exception, such as bad JSON, a missing key or an unparseable color, ends the whole
            // parse in the catch below and keeps the gradients added before it.
            if (FileUtils3.isValidActivity(baseActivity) && this.isAdded() && this.gradientColorList != null) {
                JSONObject jSONObject = new JSONObject(ErrorUtils.readAssetFile(baseActivity, "gradient_colors.json"));
                JSONArray jSONArray = jSONObject.getJSONArray("gradient_colors");
                // Clearing first keeps a recreated view from doubling the list.
                this.gradientColorList.clear();
                if (jSONArray != null && jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        if (jSONObject2 != null) {
                            int gradientType = jSONObject2.getInt("gradientType");
                            JSONArray jSONArray2 = jSONObject2.getJSONArray("colors");
                            if (jSONArray2 != null && jSONArray2.length() > 0) {
                                ArrayList arrayList = new ArrayList();
                                for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                                    // Each color string is normalized by FileUtils3.formatColor
                                    // before Color.parseColor turns it into an ARGB int.
                                    arrayList.add(Color.parseColor(FileUtils3.formatColor(jSONArray2.get(i2).toString())));
                                }
                                if (arrayList.size() > 0) {
                                    GradientColor gradientColor = new GradientColor();
                                    gradientColor.setGradientType(gradientType);
                                    int[] iArr = new int[arrayList.size()];
                                    for (int i3 = 0; i3 < arrayList.size(); i3++) {
                                        iArr[i3] = ((Integer) arrayList.get(i3)).intValue();
                                    }
                                    gradientColor.setColors(iArr);
                                    // Only gradientType 0 is kept. For example, entries {type 0,
                                    // two colors} and {type 1, three colors} yield one
                                    // GradientColor holding two ints.
                                    if (gradientColor.getGradientType() == 0) {
                                        this.gradientColorList.add(gradientColor);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The adapter is built even when parsing failed, so it can receive an empty gradient list.
        downloadMoreMusicAdapter = new DownloadMoreMusicAdapter(baseActivity, catalogIdList, gradientColorList);
        // Routes catalog taps to onItemClick.
        downloadMoreMusicAdapter.listener = this;
        recyclerListCatagory.setAdapter(downloadMoreMusicAdapter);

        loadCategories();
        // Tapping the error view repeats the same request; catalogs already loaded stay in
        // catalogIdList.
        layoutErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
        // Ads are requested only for users without the ad-free purchase: a top banner in
        // bannerAdView, and a card-click interstitial that showItemClickAd shows later.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().loadBannerAd(frameLayout, baseActivity, true, AdManager2.AdPosition.TOP, null);
            }
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().loadInterstitialAd(AdManager3.AdPlacement.CARD_CLICK);
            }
        }
    }

    //Load categories using api
    public final void loadCategories() {
        // The sub-category id comes from a string resource. A non-numeric value throws
        // NumberFormatException here, before any request is built, and onViewCreated does not
        // catch it.
        final int subCategoryId = Integer.parseInt(getString(R.string.audio_sub_cat_id));

        final String url = ApiConfig.catalogBySubCategoryMethod;
        SubCategory subCategory = new SubCategory();
        subCategory.setSubCategoryId(subCategoryId);
        Gson gson = new Gson();
        final String request_data = gson.toJson(subCategory, SubCategory.class);
        String strAccessToken = PrefsManager.getInstance().getSessionToken();

        // If the token, the body or the url is null or empty, no request is sent. Instead the host
        // activity is finished, but only if it is still valid and this fragment is attached.
        if (strAccessToken != null && request_data != null && url != null) {
            if (strAccessToken.length() != 0 && request_data.length() != 0 && url.length() != 0) {
                // The progress bar stays up until onResponse or onErrorResponse hides it.
                showProgressBarWithoutHide();
                // map for Header Param
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + strAccessToken);
                GsonRequest<CatalogResponse> catalogResponseGsonRequest = new GsonRequest<CatalogResponse>(Request.Method.POST, url, request_data, CatalogResponse.class, params,
                        new Response.Listener<CatalogResponse>() {
                            @Override
                            public void onResponse(CatalogResponse catalogResponse) {
                                new StringBuilder().append("getAllCategory Response : ").append(catalogResponse.getResponse()).toString();
                                // Callbacks can arrive after the fragment is detached; returning
                                // here keeps them from touching its views.
                                if (baseActivity == null || !isAdded()) return;


                                hideProgressBar();
                                layoutErrorView.setVisibility(View.GONE);
                                // If the response or its list is null, the progress bar and error
                                // view are hidden, but neither the list nor the empty view
                                // changes.
                                if (catalogResponse.getResponse() != null && catalogResponse.getResponse().getCatelogList() != null) {
                                    final ArrayList<MyMusicDownloadCatalog> deviceSongArrayListNotDuplicate = catalogResponse.getResponse().getCatelogList();
                                    final ArrayList<MyMusicDownloadCatalog> resultList = new ArrayList<>();
                                    // skip items that are already in catalogIdList
                                    if (catalogIdList.size() == 0) {
                                        resultList.clear();
                                        resultList.addAll(deviceSongArrayListNotDuplicate);
                                    } else if (deviceSongArrayListNotDuplicate != null && deviceSongArrayListNotDuplicate.size() != 0)
                                        for (MyMusicDownloadCatalog item : deviceSongArrayListNotDuplicate) {
                                            final int songId = item.getCatalogId();
                                            item.toString();
                                            boolean uniqueSong = true;
                                            for (MyMusicDownloadCatalog selectedAttachment : catalogIdList)
                                                if (selectedAttachment != null && selectedAttachment.getCatalogId() != null && selectedAttachment.getCatalogId() == songId)
                                                    uniqueSong = false;
                                            if (uniqueSong)
                                                resultList.add(item);


                                        }

                                    final ArrayList<MyMusicDownloadCatalog> uniqueQuery = new ArrayList<>(resultList);
                                    new StringBuilder("[onResponse] uniquelist:").append(uniqueQuery).toString();

                                    catalogIdList.addAll(uniqueQuery);

                                    // The empty view appears only if nothing is listed even after
                                    // appending; otherwise the adapter is told the whole data set
                                    // changed.
                                    if (catalogIdList.size() == 0) {
                                        catalogIdList.size();

                                        recyclerListCatagory.setVisibility(View.GONE);
                                        layoutEmptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        recyclerListCatagory.setVisibility(View.VISIBLE);
                                        layoutEmptyView.setVisibility(View.GONE);
                                        downloadMoreMusicAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        if (baseActivity == null || !isAdded()) return;
                        // An ApiError is handled by its status code. Other Volley errors only get
                        // a message from ErrorUtils, shown in a Snackbar.
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;
                            boolean showRetry = true;
                            int errCode = Helpers.appendCode(apiError, Helpers.newBuilder("Status Code: "));
                            // A 400 ends the screen: the host gets result code 66666 and finishes.
                            if (errCode == 400) {
                                baseActivity.setResult(66666);
                                baseActivity.finish();
                            } else if (errCode == 401) {
                                String errBody = apiError.getErrCause();
                                if (errBody != null && !errBody.isEmpty()) {
                                    PrefsManager.getInstance().setSessionToken(errBody);

                                    loadCategories();
                                }
                                showRetry = false;
                            }
                            // Any other status code shows the error's message.
                            if (showRetry) {
                                Snackbar.make(recyclerListCatagory, error.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            final String message = ErrorUtils.getErrorMessage(error, baseActivity);
                            Snackbar.make(recyclerListCatagory, message, Snackbar.LENGTH_LONG).show();
                        }
                        hideProgressBar();
                        // The error view, which retries on tap, appears only when nothing has been
                        // loaded, so a failed reload leaves an existing list on screen.
                        if (catalogIdList == null || catalogIdList.size() == 0) {
                            layoutErrorView.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Puts the url and the request body under these keys in the request's params map.
                catalogResponseGsonRequest.params.put("AUDIO_PICKER", url);
                catalogResponseGsonRequest.params.put("REQUEST_JSON", request_data);
                // Caching stays on, but the entry for this request's cache key is soft-expired
                // (fullExpire false). Volley may then deliver the stored response first and the
                // network one after it, so onResponse can run twice for one call; the id dedupe
                // keeps items from doubling.
                catalogResponseGsonRequest.setShouldCache(true);
                VolleyQueue.getInstance(baseActivity.getApplicationContext()).getRequestQueue().getCache().invalidate(catalogResponseGsonRequest.getCacheKey(), false);

                // The timeout is ApiConfig.readTimeout, with Volley's default retry count (1) and
                // backoff multiplier (1).
                catalogResponseGsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.readTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // The request goes on the queue obtained with the application context, not the
                // activity.
                VolleyQueue.getInstance(baseActivity.getApplicationContext()).getRequestQueue().add(catalogResponseGsonRequest);
            } else {
                if (FileUtils3.isValidActivity(baseActivity) && this.isAdded())
                    baseActivity.finish();
            }
        } else {
            if (FileUtils3.isValidActivity(baseActivity) && this.isAdded())
                baseActivity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (baseActivity == null) {
            return;
        }
        // A result is forwarded only when both the request code and the result code are 44444 and
        // the Intent is non-null. Then the host gets the same code and Intent and finishes;
        // anything else is ignored.
        if (resultCode == 44444 && requestCode == 44444) {
            if (data != null) {
                data.toString();

                baseActivity.setResult(44444, data);
                baseActivity.finish();
            }
        }
    }

    @Override
    public void showProgressDialog() {
        // Ad-manager callback: while an interstitial loads, shows the progress bar with the
        // loading_ad text until hideProgressDialog runs.
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    public void gotoAudioListScreen() {
        // Does nothing when no host activity is set.
        if (baseActivity != null) {

            Bundle bundle = new Bundle();
            // The category travels in a bundle under CATEGORY_ID_PASS and CATEGORY_NAME_PASS, with
            // extra EXTRA_FRAGMENT_SIGNUP set to 15. Request code 44444 must match the check in
            // onActivityResult.
            bundle.putInt("CATEGORY_ID_PASS", categoryId);
            bundle.putString("CATEGORY_NAME_PASS", categoryName);

            Intent intentSignUp = new Intent(baseActivity, BaseFragmentActivity.class);
            intentSignUp.putExtra("EXTRA_FRAGMENT_SIGNUP", 15);
            intentSignUp.putExtra("bundle", bundle);
            startActivityForResult(intentSignUp, 44444);
        }
    }

    public void showItemClickAd() {
        // Ad-free users navigate at once. Otherwise, if the activity is alive, the interstitial is
        // shown with this fragment as listener, and navigation waits for onAdClosed or
        // notLoadedYetGoAhead. If the activity is not alive, the tap does nothing.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            gotoAudioListScreen();
            return;
        } else if (AppUtils.isContextAlive(baseActivity)) {
            AdManager2.getInstance().showInterstitialAd(baseActivity, this, AdManager3.AdPlacement.CARD_CLICK, true);
            return;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError i) {
    }

    @Override
    public void onAdClosed() {
        // Navigation resumes after the interstitial closes, using the category stored by
        // onItemClick.
        gotoAudioListScreen();
    }

    @Override
    public void notLoadedYetGoAhead() {
        // Same navigation when no interstitial is ready.
        gotoAudioListScreen();
    }
}

/*
 * Shows a vertical, paged list of design templates for one suggestion id and routes a tapped
 * template to the editor, an interstitial ad, or a purchase or reward dialog. onViewCreated builds
 * a SampleAdapter over sampleJsonList and calls reloadFirstPage, which calls loadTemplates. When
 * no session token is stored, fetchSessionToken gets one and then calls loadTemplates again with
 * the same page. Each response is deduplicated by filterNewTemplates and appended to the list the
 * adapter also holds. The adapter's load-more callback, onLoadMore, fetches later pages. The
 * reward path runs from showPurchaseDialog through onRewarded and onRewardedAdClosed to
 * freeProSample and gotoEditScreen.
 */
package com.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ScrollToTopRunnable;
import unnamed.CatalogRequest;
import unnamed.SuggestionRequestListener;
import unnamed.PrefsManager;
import unnamed.ImageLoadErrorListener;
import unnamed.AccountDatabaseUtils;
import unnamed.ImageListResponse;
import unnamed.ItemClickListener;
import unnamed.SuggestionScrollListener;
import unnamed.TemplateListResponse;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import androidx.core.content.ContextCompat;
import unnamed.AppUtils;
import com.bumptech.glide.request.RequestListener;
import unnamed.RewardedAdManager;
import unnamed.ApiConfig;
import unnamed.ImageLoader;
import unnamed.SessionResponse2;
import unnamed.DownloadManager;
import unnamed.ImageLoader2;
import com.bumptech.glide.Priority;
import unnamed.DownloadStore;
import unnamed.ErrorUtils;
import unnamed.AdManager2;
import unnamed.SampleAdapter;
import unnamed.LoadMoreListener2;
import androidx.appcompat.app.AlertDialog;
import unnamed.BaseFragment4;
import unnamed.ApiError;
import com.bumptech.glide.request.target.Target;
import unnamed.DesignData;
import unnamed.GsonRequest;
import unnamed.VolleyQueue;
import unnamed.AdManager3;
import unnamed.Helpers;

public class DailySuggestionResultFragment extends BaseFragment4 implements LoadMoreListener2, View.OnClickListener, AdManager3.AdListener, RewardedAdManager.RewardedAdListener {


    /**
     * The same list instance is handed to SampleAdapter in onViewCreated, so every add or remove
     * here must be followed by a notify call on the matching positions. Null entries serve as a
     * trailing footer row: onLoadMore appends one and finishLoading strips it.
     */
    public ArrayList<DesignData> sampleJsonList = new ArrayList<>();
    /**
     * Ids returned by purchaseDAO.getFreeSampleIds(); filled in onViewCreated and rebuilt by
     * freeProSample after a reward.
     */
    public ArrayList<Integer> freeSampleList = new ArrayList<>();
    /**
     * Template that gotoEditScreen() and freeProSample() act on; both do nothing while it is null.
     */
    public DesignData selectedJsonListObj;
    public RecyclerView listBgImg;
    /**
     * Handle to the endlessly repeating pulse on btnQA, kept so onDestroyView can stop it.
     */
    private YoYo.YoYoString pulseAnimation;
    public SampleAdapter bgImageAdapterNEW;
    public ImageView btnBottomTop;
    public Activity activity;
    /**
     * Shared by the WebViewClient callbacks; onPageStarted replaces it for each page load.
     */
    public ProgressDialog Pdialog;
    private ProgressDialog progress;

    private FrameLayout frameLayout;
    private String title;
    private String sugg_title;
    /**
     * Sent to EditActivity as the "orientation" extra.
     */
    private int ori_type = 0;
    private String jsonData;
    /**
     * Reset to false by reloadFirstPage and set to true by handleLoadResult when it appends rows.
     */
    private boolean isOfflineAppend = false;
    private int catalog_id;
    private int is_featured;
    /**
     * Parsed from a string resource in onAttach and sent as the sub-category id of every template
     * request; a non-numeric resource makes Integer.valueOf throw NumberFormatException.
     */
    private int sticker_sub_cat_id = 0;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout errorView;
    private ProgressBar errorProgressBar;
    /**
     * Declared as ImageLoader2 but cast to ImageLoader at each use; created in onCreate and
     * re-created lazily in filterNewTemplates.
     */
    private ImageLoader2 imageLoader;
    private DownloadStore purchaseDAO;
    private AccountDatabaseUtils databaseUtils;
    private ImageView btnBack, btnQA;
    private TextView suggestion_tittle;
    /**
     * HTML text taken from each successful page response and shown by the btnQA dialog; null until
     * the first response arrives.
     */
    private String suggestionDescription;
    /**
     * Ad-free state as last seen; onResume compares it with the stored preference to detect a
     * purchase made elsewhere.
     */
    private boolean isPurchase = false;
    /**
     * Read from the "suggestion_id" argument and sent as postSuggestionId; loadTemplates reads it
     * at call time, so a change through gotoSuggestionCard applies from the next request on.
     */
    private int sugg_id = 0;

    /**
     * Ends a load that produced no new rows. It clears the refresh spinner and any footer or
     * placeholder row. On page 1 with an empty list it shows the tap-to-retry error view, and
     * otherwise hides it. The success flag receives getIsNextPage() from the response handler and
     * true from every error path. When the flag is true, it clears adapter.loaded and posts a
     * scroll to the top.
     */
    private void handleLoadResult(int atPage, boolean success) {

        finishLoading();
        removeLoadingItem();
        if (atPage == 1) {
            if (sampleJsonList == null || sampleJsonList.size() == 0) {

                ArrayList<DesignData> offlineImages = new ArrayList<>();

                ImageListResponse imgListObj = null;
                Gson gson = new Gson();
                // Gson returns null for null input, so a null jsonData leaves imgListObj null; the
                // checks below cover that case.
                imgListObj = gson.fromJson(jsonData, ImageListResponse.class);
                int totalOfflineSize = 0;
                if (imgListObj != null) {
                    if (imgListObj.getImageList() != null) {
                        totalOfflineSize = imgListObj.getImageList().size();
                    }
                }
                if (offlineImages.size() > 0) {
                    sampleJsonList.addAll(offlineImages);
                    bgImageAdapterNEW.notifyItemRangeInserted(sampleJsonList.size() - offlineImages.size(), offlineImages.size());
                    isOfflineAppend = true;
                } else {
                    // The error view appears only if the list is still empty at this point;
                    // otherwise both the error view and its progress bar are hidden.
                    if (sampleJsonList == null || sampleJsonList.size() == 0) {
                        if (errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.VISIBLE);
                            errorProgressBar.setVisibility(View.GONE);
                        }
                    } else {
                        if (errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        if (success) {
            bgImageAdapterNEW.loaded = false;
            // listBgImg is set to null in onDestroyView and onDetach, so a late network callback
            // skips the scroll.
            if (listBgImg != null)
                listBgImg.post(new ScrollToTopRunnable(this));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Shows the message only while the fragment's user-visible hint is true. listBgImg must still
     * be set, because Snackbar.make needs a view to anchor to.
     */
    private void showSnackbar(String message) {
        if (getUserVisibleHint()) {
            Snackbar.make(listBgImg, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the error view and its spinner together, and only if both views were bound in
     * onCreateView.
     */
    private void hideErrorView() {
        if (!(errorView == null || errorProgressBar == null)) {
            errorView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the received templates whose json id is not already in sampleJsonList, and starts a
     * preview-image download for each one kept. When the list is empty, every received template is
     * returned unchanged and no download starts. Ids inside one batch are not compared with each
     * other. Example: existing ids {5, 7} and received {7, 9} return [9] and start one download.
     */
    private ArrayList filterNewTemplates(ArrayList<DesignData> receivedTemplates) {
        ArrayList<DesignData> uniqueTemplates = new ArrayList<>();
        if (sampleJsonList.size() == 0) {
            uniqueTemplates.clear();
            uniqueTemplates.addAll(receivedTemplates);
        } else if (receivedTemplates != null && receivedTemplates.size() != 0) {
            for (DesignData template : receivedTemplates) {
                int templateID = template.getJsonId();
                boolean isUnique = true;
                for (DesignData existingTemplate : sampleJsonList) {
                    // The match is only found after the whole existing list is scanned, so the
                    // cost per batch is received times existing comparisons.
                    if (existingTemplate != null && existingTemplate.getJsonId() != null && existingTemplate.getJsonId() == templateID) {
                        isUnique = false;
                    }
                }
                if (isUnique) {
                    uniqueTemplates.add(template);
                    // The template is already in the result here, so the continue statements below
                    // skip only its preview download and not the template itself.
                    String previewImg_x3 = template.getSampleImg();

                    // Re-creates the loader only while the context is alive and the fragment is
                    // added.
                    if (this.imageLoader == null) {
                        if (AppUtils.isContextAlive(activity)) {
                            if (!isAdded()) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                        this.imageLoader = new ImageLoader(activity);
                    }
                    ((ImageLoader) this.imageLoader).downloadImage(previewImg_x3,
                            new SuggestionRequestListener(this),
                            new ImageLoadErrorListener(this),
                            false,
                            Priority.NORMAL);
                }
            }
        }
        return uniqueTemplates;
    }

    /**
     * Ad-listener hook that shows the loading_ad text; it stays up until hideProgressDialog is
     * called.
     */
    @Override
    public void showProgressDialog() {
        this.showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public void hideProgressDialog() {
        this.hideProgressBar();
    }

    /**
     * Stops the swipe spinner, then drops the last element when Helpers.getFromEnd(sampleJsonList,
     * -1) yields null. Removal comes before the notify call, so the notified index equals the new
     * size. Example: with 11 rows, index 10 is removed and notifyItemRemoved(10) fires. Adapter
     * errors are printed, not rethrown.
     */
    public final void finishLoading() {
        swipeRefresh.setRefreshing(false);
        if (sampleJsonList.size() > 0 && Helpers.getFromEnd(sampleJsonList, -1) == null) {
            try {
                sampleJsonList.remove(sampleJsonList.size() - 1);
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
            } catch (Throwable obj) {
                obj.printStackTrace();
            }
        }
    }

    // Removes a placeholder item (json id -11) from the end of the list.
    public final void removeLoadingItem() {
        try {
            if (sampleJsonList.size() > 0 && sampleJsonList.get(sampleJsonList.size() - 1) != null && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() != null && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() == -11) {
                sampleJsonList.remove(sampleJsonList.size() - 1);
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());


            } else if (sampleJsonList.size() > 1 && sampleJsonList.get(sampleJsonList.size() - 2) != null && sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() != null && sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() == -11) {
                sampleJsonList.remove(sampleJsonList.size() - 2);
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size() - 1);


            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Shared by onViewCreated, the swipe listener, and the error-view tap. It empties the list and
     * tells the adapter before loading, so stale rows never mix with page 1 of the new result.
     */
    public final void reloadFirstPage() {
        sampleJsonList.clear();
        isOfflineAppend = false;
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.notifyDataSetChanged();
        }
        loadTemplates(1, false);
    }

    /**
     * Unlocks the selected template after a reward. It updates the free-sample row when one with
     * this sample_id exists and inserts one otherwise. It then stores today as the reward time,
     * reloads the free id list, redraws, and opens the editor. If any of the four objects it needs
     * is null, nothing happens, including navigation.
     */
    public void freeProSample() {
        if (purchaseDAO != null && databaseUtils != null && selectedJsonListObj != null && selectedJsonListObj.getJsonId() != null) {
            if (databaseUtils.exists(BusinessCardContentProvider.CONTENT_URI_FREE_SAMPLE, null, "sample_id", (long) selectedJsonListObj.getJsonId().intValue())) {

                purchaseDAO.updateFreeSample(selectedJsonListObj.getJsonId());
            } else {

                purchaseDAO.addFreeSample(selectedJsonListObj);
            }
            PrefsManager.getInstance().setRewardTime(AppUtils.getTodayDate());
            freeSampleList.clear();
            freeSampleList.addAll(purchaseDAO.getFreeSampleIds());

            if (bgImageAdapterNEW != null) {
                bgImageAdapterNEW.notifyDataSetChanged();
            }
            gotoEditScreen();
        }
    }

    /**
     * Picks the offline or online way of opening the selected template. isFreeThroughReward
     * becomes 1 when the template id, as text, is in freeIds; for example, freeIds {"12", "40"}
     * with jsonId 40 gives 1. Both branches need a non-null isFree and a non-empty sample image;
     * otherwise no screen opens.
     */
    public void gotoEditScreen() {
        if (selectedJsonListObj != null) {
            int jsonId = selectedJsonListObj.getJsonId();
            int isFreeThroughReward = 0;
            if (freeIds != null && freeIds.length > 0) {
                List<String> freeIdsList = new ArrayList<>();
                Collections.addAll(freeIdsList, freeIds);
                if (freeIdsList.size() > 0) {
                    if (freeIdsList.contains(String.valueOf(jsonId))) {
                        isFreeThroughReward = 1;
                    }
                }
            }
            // Offline templates travel as serialized JSON with json id 0. Online ones, in the next
            // branch, pass their id and an empty JSON string.
            if (selectedJsonListObj.getIsOffline() == 1 && selectedJsonListObj.getIsFree() != null && selectedJsonListObj.getSampleImg() != null && !selectedJsonListObj.getSampleImg().isEmpty()) {
                Gson gson = new Gson();
                String jsonObj = gson.toJson(selectedJsonListObj, DesignData.class);
                gotoEditScreen(1, 0, jsonObj, selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight(), selectedJsonListObj.getIsFree(), isFreeThroughReward);
            } else if (selectedJsonListObj.getJsonId() != null && selectedJsonListObj.getIsFree() != null && selectedJsonListObj.getSampleImg() != null && !selectedJsonListObj.getSampleImg().isEmpty()) {
                gotoEditScreen(0, selectedJsonListObj.getJsonId(), "", selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight(), selectedJsonListObj.getIsFree(), isFreeThroughReward);
            }
        }
    }

    /**
     * Packs the template into EditActivity extras and starts it, but only while the activity is
     * alive and the fragment is added. Any exception while building or starting the intent is
     * printed and swallowed.
     */
    public void gotoEditScreen(int isOffline, int jsonId, String jsonObj, String samplePrev_2x, float samplePrevWidth, float samplePrevHeight, int isFree, int sampleFree) {
        try {
            if (AppUtils.isContextAlive(activity)) {
                if (isAdded()) {
                    Intent in = new Intent(activity, EditActivity.class);
                    in.putExtra("orientation", ori_type);
                    in.putExtra("json_obj", jsonObj);
                    in.putExtra("is_offline", isOffline);
                    in.putExtra("json_id", jsonId);
                    in.putExtra("sample_img", samplePrev_2x);
                    in.putExtra("sample_width", samplePrevWidth);
                    in.putExtra("sample_height", samplePrevHeight);
                    in.putExtra("is_free", isFree);
                    in.putExtra("sample_free", sampleFree);
                    startActivity(in);
                }
            }
        } catch (Throwable obj) {
            obj.printStackTrace();
        }
    }

    /**
     * Opens BaseFragmentActivity and passes 4 as the EXTRA_FRAGMENT_SIGNUP extra for that activity
     * to interpret.
     */
    public void gotoPurchaseScreen() {
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
        startActivity(intent);
    }

    /**
     * Only stores the id; the list is not reloaded here.
     */
    public void gotoSuggestionCard(int sugg_id) {
        this.sugg_id = sugg_id;

    }

    /**
     * Requires showDialog to have run first, since the dialog field is null before then.
     */
    public void onBackPress() {
        dialog.dismiss();

    }

    /**
     * Full-screen translucent dialog created anew by each showDialog call; onBackPress and the
     * listeners below dismiss it.
     */
    private Dialog dialog;

    /**
     * Renders msg as HTML in a WebView with JavaScript on. The dialog is non-cancelable, so only a
     * tap on its container or the back key, handled below, closes it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void showDialog(Activity activity, String msg) {

        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_questanswer_suggestion_information);
        LinearLayout suggestion_dialog = (LinearLayout) dialog.findViewById(R.id.suggestion_dailog);

        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        // The inner WebViewClient keeps followed links inside this WebView and shows a progress
        // dialog while each page loads.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
        suggestion_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // Returns true for every key, so the dialog consumes all key events; only the back key
            // also dismisses it.
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    DailySuggestionResultFragment.this.dialog.dismiss();
                }
                return true;
            }
        });

        dialog.show();
    }

    /**
     * Copies baseActivity into activity, which the rest of the fragment uses as its context.
     * Because onAttach runs before onCreate, activity is set by the time onCreate uses it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = baseActivity;


        sticker_sub_cat_id = Integer.valueOf(getString(R.string.sticker_sub_cat_id));

    }


    /**
     * Gets a guest session token with a POST carrying "{}", stores it through
     * Helpers.setSessionToken, and then calls loadTemplates for the same page. A response without
     * a non-empty token ends the chain with no further call. A failure shows the no-internet
     * snackbar and runs handleLoadResult(page, true), which can reveal the error view.
     */
    public final void fetchSessionToken(int atPage, Boolean isPullToRefresh) {
        final int pageNo = atPage;
        String sessionTokenMethod = ApiConfig.guestLoginSecondaryMethod;
        String LOGIN_JSON = "{}";

        GsonRequest<SessionResponse2> sessionTokenRequest = new GsonRequest<SessionResponse2>(
                Request.Method.POST,
                sessionTokenMethod,
                LOGIN_JSON,
                SessionResponse2.class,
                null, new Response.Listener<SessionResponse2>() {
            @Override
            public void onResponse(SessionResponse2 sessionTokenObj) {

                if (sessionTokenObj != null) {
                    if (sessionTokenObj.getResponse() != null) {
                        if (sessionTokenObj.getResponse().getSessionToken() != null) {
                            String sessionToken = sessionTokenObj.getResponse().getSessionToken();
                            if (sessionToken != null && sessionToken.length() > 0) {
                                Helpers.setSessionToken(sessionTokenObj, PrefsManager.getInstance());

                                loadTemplates(pageNo, isPullToRefresh);
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                if (AppUtils.isContextAlive(activity)) {
                    if (!isAdded()) {
                        return;
                    }
                } else {
                    return;
                }
                ErrorUtils.getErrorMessage(error, activity);
                handleLoadResult(pageNo, true);
                showSnackbar(getString(R.string.err_no_internet_templates));

            }
        });

        // The request is built first but enqueued only while the fragment is still attached;
        // otherwise it is dropped.
        if (AppUtils.isContextAlive(activity)) {
            if (!isAdded()) {
                return;
            }
        } else {
            return;
        }
        // Caching is off for the token call, and the retry policy allows one retry within
        // ApiConfig.connectTimeout.
        sessionTokenRequest.setShouldCache(false);
        sessionTokenRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyQueue.getInstance(activity).getRequestQueue().add(sessionTokenRequest);
    }

    /**
     * Requests one page of templates. It clears any placeholder row, shows a blocking progress
     * dialog, and makes sure a session token exists. It then POSTs a CatalogRequest with a Bearer
     * header. The response handler merges new rows into sampleJsonList and sets the adapter's
     * paging flags; the error handler renews the token or reports the failure.
     */
    public final void loadTemplates(final Integer atPage, Boolean isPullToRefresh) {


        removeLoadingItem();

        // A local dialog that hides the field of the same name; each call owns its own instance,
        // which the callbacks close.
        final ProgressDialog dialog = new ProgressDialog(activity, R.style.RoundedProgressDialog);
        if (!activity.isFinishing()) {
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        String sessionToken = PrefsManager.getInstance().getSessionToken();
        // With no stored token, this dialog is closed and fetchSessionToken takes over. On success
        // it re-enters this method, which creates a fresh dialog.
        if (sessionToken == null || sessionToken.length() == 0) {
            if (dialog.isShowing())
                dialog.dismiss();
            fetchSessionToken(atPage, isPullToRefresh);
            return;
        }
        CatalogRequest templatesReq = new CatalogRequest();
        // Pages are 10 items long, and a last sync time of "0" is sent with every request.
        templatesReq.setPage(atPage);
        templatesReq.setItemCount(10);
        templatesReq.setSubCategoryId(this.sticker_sub_cat_id);
        templatesReq.setMainSubCategoryId(0);
        templatesReq.setPostSuggestionId(this.sugg_id);
        templatesReq.setLastSyncTime("0");

        Gson gson = new Gson();
        final String LOGIN_JSON = gson.toJson(templatesReq, CatalogRequest.class);

        // Shows the swipe spinner only for a pull-to-refresh or for a first load into an empty
        // list, not for later pages.
        if (isPullToRefresh || (atPage == 1 && sampleJsonList.size() == 0)) {
            swipeRefresh.setRefreshing(true);
        }

        // Blocks the adapter from asking for another page while this request is in flight; the
        // response handler turns it back on only when the server reports another page.
        bgImageAdapterNEW.shouldLoadMore = false;
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + sessionToken);
        final String mockPostTemplateMethod = ApiConfig.templateByPostScheduleMethod;
        GsonRequest<TemplateListResponse> postTemplatesRequest = new GsonRequest<>(
                Request.Method.POST,
                mockPostTemplateMethod,
                LOGIN_JSON,
                TemplateListResponse.class,
                headers,
                new Response.Listener<TemplateListResponse>() {
                    @Override
                    public void onResponse(TemplateListResponse templatesObj) {


                        // Cleanup runs before the alive check, so the spinner, footer and dialog
                        // are cleared even if the fragment has since detached.
                        finishLoading();
                        removeLoadingItem();
                        hideErrorView();
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        if (AppUtils.isContextAlive(activity)) {
                            if (!isAdded()) {
                                return;
                            }
                        } else {
                            return;
                        }

                        if (templatesObj != null) {
                            // A response with no data or no isNextPage value is ignored apart from
                            // the cleanup above.
                            if (templatesObj.getData() != null && templatesObj.getData().getIsNextPage() != null) {
                                if (templatesObj.getData().getTemplateList() != null && templatesObj.getData().getTemplateList().size() > 0) {

                                    String title = templatesObj.getData().toString();
                                    // The description behind btnQA is refreshed from every page
                                    // response.
                                    suggestionDescription = templatesObj.getData().getPostList().getSuggestionDescription();

                                    String s = suggestionDescription;
                                    bgImageAdapterNEW.loaded = false;

                                    int absoluteSerializedCount = templatesObj.getData().getTemplateList().size();
                                    ArrayList<DesignData> updatedSet = new ArrayList<>(filterNewTemplates(templatesObj
                                            .getData().getTemplateList()));

                                    // Page 1 redraws the whole list; if every row was filtered
                                    // out, handleLoadResult decides whether to show the error
                                    // view. Later pages insert a range at the old end. Example:
                                    // with 10 rows and 8 new ones, notifyItemRangeInserted(10, 8)
                                    // fires.
                                    if (atPage == 1) {
                                        if (updatedSet.size() > 0) {
                                            int size = updatedSet.size();
                                            sampleJsonList.addAll(updatedSet);
                                            bgImageAdapterNEW.notifyDataSetChanged();
                                        } else {
                                            handleLoadResult(atPage, templatesObj.getData().getIsNextPage());
                                        }
                                    } else {

                                        int insertStart = sampleJsonList.size();
                                        sampleJsonList.addAll(updatedSet);
                                        bgImageAdapterNEW.notifyItemRangeInserted(insertStart, updatedSet.size());
                                    }


                                } else {
                                    handleLoadResult(atPage, templatesObj.getData().getIsNextPage());
                                }

                                // nextPage and shouldLoadMore drive the adapter's next onLoadMore
                                // call; when isNextPage is false, paging stops for good until
                                // reloadFirstPage.
                                if (templatesObj.getData().getIsNextPage()) {
                                    bgImageAdapterNEW.nextPage = Helpers.addIntegers(atPage, 1);
                                    bgImageAdapterNEW.shouldLoadMore = true;
                                } else {
                                    bgImageAdapterNEW.shouldLoadMore = false;
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppUtils.isContextAlive(activity)) {
                    if (!isAdded()) {
                        return;
                    }
                } else {
                    return;
                }
                // For an ApiError the status code comes from Helpers.appendCode. A 401 stores the
                // error cause as the new "session_token" and retries the same page. A 400 fetches
                // a fresh guest token. Other codes show the server message and finish the load.
                if (error instanceof ApiError) {
                    boolean isSafe = true;
                    int statusCode = Helpers.appendCode((ApiError) error, new StringBuilder().append("Status Code: "));
                    if (statusCode == 401) {
                        String SessionToken = ((ApiError) error).getErrCause();
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // When a 401 carries no replacement token, the dialog is closed and
                        // nothing else runs, so no snackbar or error view appears.
                        if (SessionToken != null && !SessionToken.isEmpty()) {

                            PrefsManager prefsManager = PrefsManager.getInstance();
                            prefsManager.editor.putString("session_token", SessionToken);
                            prefsManager.editor.commit();

                            loadTemplates(atPage, isPullToRefresh);
                        }
                        isSafe = false;
                    } else if (statusCode == 400) {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        fetchSessionToken(atPage, isPullToRefresh);
                        isSafe = false;
                    }
                    if (isSafe) {
                        ((ApiError) error).getMessage();
                        showSnackbar(error.getMessage());
                        handleLoadResult(atPage, true);
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }
                } else {
                    // Network and parsing failures show the generic no-internet message;
                    // exceptions raised while reporting are printed.
                    try {
                        ErrorUtils.getErrorMessage(error, activity);
                        showSnackbar(getString(R.string.err_no_internet_templates));
                        handleLoadResult(atPage, true);
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    } catch (Throwable obj) {
                        obj.printStackTrace();
                    }


                }
            }
        });

        // Like the token request, this one is enqueued only while attached; otherwise its dialog
        // is closed and the request is dropped.
        if (AppUtils.isContextAlive(activity)) {
            if (!isAdded()) {
                if (dialog.isShowing())
                    dialog.dismiss();
                return;
            }
        } else {
            if (dialog.isShowing())
                dialog.dismiss();
            return;
        }

        // The api name and JSON body are also placed in the request params alongside the body.
        postTemplatesRequest.params.put("api_name", mockPostTemplateMethod);
        postTemplatesRequest.params.put("request_json", LOGIN_JSON);
        // Caching stays on, but the entry for this key is invalidated with fullExpire false.
        // Volley then treats the entry as needing a refresh, so a cached copy can be delivered
        // before the network result. filterNewTemplates keeps that second delivery from
        // duplicating rows.
        postTemplatesRequest.setShouldCache(true);
        Cache mCache = VolleyQueue.getInstance(activity).getRequestQueue().getCache();
        mCache.invalidate(postTemplatesRequest.getCacheKey(), false);
        postTemplatesRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyQueue.getInstance(activity).getRequestQueue().add(postTemplatesRequest);

    }

    private boolean isShowErrorWiew = false;
    /**
     * Sticker free ids read from preferences in onViewCreated and onResume; the adapter receives
     * the same array, and gotoEditScreen checks it for reward-free templates.
     */
    private String[] freeIds;
    /**
     * Purchase dialog from showPurchaseDialog; showPurchaseDialog refuses to open a second one
     * while it is showing, and the reward path dismisses it.
     */
    private AlertDialog Dialog;

    /**
     * Runs after onAttach, so activity is set. getInt returns 0 when "suggestion_id" is absent,
     * and title stays null without arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPurchase = PrefsManager.getInstance().isPurchasedAdFree();
        purchaseDAO = new DownloadStore(activity);
        imageLoader = new ImageLoader(activity);
        databaseUtils = new AccountDatabaseUtils(activity);
        loadrewardedVideo = activity.getString(R.string.rewarded_video_ad1);
        if (getArguments() != null) {

            sugg_id = getArguments().getInt("suggestion_id");
            title = getArguments().getString("title");
        }
    }

    /**
     * Binds the views only. The swipe gesture is disabled, although setRefreshing still works from
     * code, and the error label text is set once here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion_img_list_,
                container, false);


        listBgImg = (RecyclerView) view.findViewById(R.id.listAllImgByCat);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);

        swipeRefresh.setEnabled(false);
        btnBottomTop = (ImageView) view.findViewById(R.id.btnBottomTop);
        suggestion_tittle = (TextView) view.findViewById(R.id.suggestion_tittle);
        btnBack = (ImageView) view.findViewById(R.id.btnBack);
        btnQA = (ImageView) view.findViewById(R.id.btnQA);
        this.frameLayout = (FrameLayout) view.findViewById(R.id.bannerAdView);
        errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        TextView labelError = (TextView) view.findViewById(R.id.labelError);
        errorProgressBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);
        labelError.setText(getString(R.string.err_error_list));

        return view;
    }

    /**
     * Resumes the banner and hides it once ad-free is bought. If the ad-free state changed since
     * last seen, the new state is stored and the list redrawn. Otherwise a non-empty freeIds array
     * is pushed to the adapter before redrawing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AdManager2.getInstance() != null) {

            AdManager2.getInstance().resumeBannerAd();
        }
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
        boolean isAdFree = PrefsManager.getInstance().isPurchasedAdFree();
        freeIds = PrefsManager.getInstance().getStickerFreeIds();
        if (!(PrefsManager.getInstance().isPurchasedAdFree() == isPurchase)) {
            isPurchase = PrefsManager.getInstance().isPurchasedAdFree();
            if (bgImageAdapterNEW != null) {
                bgImageAdapterNEW.notifyDataSetChanged();
            }
        } else {
            if (freeIds != null && freeIds.length > 0 && bgImageAdapterNEW != null) {
                bgImageAdapterNEW.freeIds = freeIds;
                bgImageAdapterNEW.notifyDataSetChanged();

            }
        }
    }

    /**
     * Pauses the banner while the fragment is not in the foreground; onResume resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null) {

            AdManager2.getInstance().pauseBannerAd();
        }
    }

    /**
     * Destroys the banner, then releases the other ads, before the base class tears down.
     */
    @Override
    public void onDestroy() {

        AdManager2.getInstance().destroyBannerAd();

        if (AdManager2.getInstance() != null) {

            AdManager2.getInstance().releaseAds();
        }
        super.onDestroy();
    }

    /**
     * Stops the infinite pulse before the view goes away, then detaches the adapter and nulls
     * listBgImg so later callbacks that check it skip view work.
     */
    @Override
    public void onDestroyView() {
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        super.onDestroyView();
        if (bgImageAdapterNEW != null) {
            if (listBgImg != null) {
                listBgImg.setAdapter(null);
                listBgImg = null;
            }
        }
    }

    /**
     * Repeats the adapter detach; when onDestroyView already ran, listBgImg is null and this does
     * nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (bgImageAdapterNEW != null) {
            if (listBgImg != null) {
                listBgImg.setAdapter(null);
                listBgImg = null;
            }
        }
    }

    /**
     * Order matters: ads, free ids, swipe colors, listeners, pulse, then adapter creation, and
     * reloadFirstPage last. loadTemplates writes bgImageAdapterNEW.shouldLoadMore, so the adapter
     * must exist before the first load.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        super.onViewCreated(rootView, savedInstanceState);
        hideToolbar();
        suggestion_tittle.setText(title);
        suggestion_tittle.setSelected(true);
        // Banner, interstitial and rewarded ads are prepared only for users who have not bought
        // ad-free; otherwise the banner container is hidden.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().loadBannerAd(frameLayout, activity, true, AdManager2.AdPosition.TOP, null);
            }

            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().loadInterstitialAd(AdManager3.AdPlacement.CARD_CLICK);
            }
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().initRewardedAd(this);
            }
        } else {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }

        if (purchaseDAO != null) {
            freeSampleList.clear();
            freeSampleList.addAll(purchaseDAO.getFreeSampleIds());
        }
        freeIds = PrefsManager.getInstance().getStickerFreeIds();


        if (AppUtils.isContextAlive(activity) && isAdded()) {
            swipeRefresh.setColorSchemeColors(
                    ContextCompat.getColor(activity, R.color.colorStart),
                    ContextCompat.getColor(activity, R.color.colorAccent),
                    ContextCompat.getColor(activity, R.color.colorEnd)
            );
        }


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                reloadFirstPage();
            }
        });


        btnBottomTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listBgImg.scrollToPosition(0);
            }
        });


        // Tapping the error view shows its spinner and reloads page 1.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorProgressBar.setVisibility(View.VISIBLE);
                reloadFirstPage();

            }
        });
        // A failure to start the animation is printed and leaves the button static.
        try {
            // repeat(YoYo.INFINITE) keeps the pulse running for as long as the button is shown.
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(btnQA);
        } catch (Throwable obj) {
            obj.printStackTrace();
        }

        btnBack.setOnClickListener(this);
        btnQA.setOnClickListener(this);

        // The adapter is created only while the activity is alive and the fragment is added. The
        // list is cleared first because the adapter keeps this very instance. This fragment is
        // registered for load-more so the adapter can call onLoadMore.
        if (AppUtils.isContextAlive(activity)) {
            if (isAdded()) {

                sampleJsonList.clear();
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                listBgImg.setLayoutManager(layoutManager);
                bgImageAdapterNEW = new SampleAdapter(activity, listBgImg, new ImageLoader(activity.getApplicationContext()),
                        sampleJsonList, freeIds);
                listBgImg.setAdapter(bgImageAdapterNEW);

                bgImageAdapterNEW.itemClickListener = new ItemClickListener(this);
                bgImageAdapterNEW.secondaryClickListener = new SuggestionScrollListener(this);
                bgImageAdapterNEW.loadMoreListener = DailySuggestionResultFragment.this;

            }
        }
        reloadFirstPage();
    }

    /**
     * Back finishes the host activity; the Q&A button opens the description dialog, whose content
     * is null until the first page arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: {
                activity.finish();
            }
            break;
            case R.id.btnQA: {
                showDialog(activity, suggestionDescription);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Posts a null footer row, then either requests currentPage or posts that footer's removal.
     * Both runnables go through the view's message queue in order, so in the else branch the
     * footer is added and then taken off. Posting keeps these adapter changes out of any scroll or
     * layout pass that is in progress. In the fetch branch the footer stays until finishLoading
     * removes it.
     */
    @Override
    @SuppressLint("LongLogTag")
    public void onLoadMore(final int currentPage, Boolean isIndeterminate) {
        this.listBgImg.post(new Runnable() {
            public void run() {
                try {
                    DailySuggestionResultFragment.this.sampleJsonList.add((DesignData) null);
                    DailySuggestionResultFragment.this.bgImageAdapterNEW.notifyItemInserted(DailySuggestionResultFragment.this.sampleJsonList.size() - 1);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
        });


        if (isIndeterminate) {
            loadTemplates(currentPage, false);
        } else {
            this.listBgImg.post(new Runnable() {
                public void run() {
                    try {
                        DailySuggestionResultFragment.this.sampleJsonList.remove(DailySuggestionResultFragment.this.sampleJsonList.size() - 1);
                        DailySuggestionResultFragment.this.bgImageAdapterNEW.notifyItemRemoved(DailySuggestionResultFragment.this.sampleJsonList.size());
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {


    }

    /**
     * When the interstitial is not ready, the editor opens at once.
     */
    @Override
    public void notLoadedYetGoAhead() {

        gotoEditScreen();
    }

    /**
     * Hides the retry spinner and shows the failure cause as a long toast when one is given.
     */
    @Override
    public void onAdFailedToShow(AdError adError, String cause) {

        if (adError != null) {
            adError.toString();
        }
        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity)) {
            if (cause != null && cause.length() > 0) {
                Toast.makeText(activity, cause, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Keeps link navigation inside the dialog's WebView and covers each page load with a progress
     * dialog, which is dismissed when the page finishes.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true after loadUrl tells the WebView the client has handled the URL
            // itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Any dialog still open from a previous page is closed first, so dialogs never stack
            // when one page load starts before the last one finishes.
            if (Pdialog != null && Pdialog.isShowing())
                Pdialog.dismiss();
            Pdialog = new ProgressDialog(activity, R.style.RoundedProgressDialog);
            Pdialog.setTitle("LOADING");
            Pdialog.setMessage("Your page is loading...");
            Pdialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Pdialog.dismiss();

        }


    }


    /**
     * isRewarded is set by onRewarded and consumed by onRewardedAdClosed, so the unlock happens
     * only after the ad closes and only once per reward.
     */
    private boolean isRewarded = false, isRetryReward = false;
    private boolean isRewardedInterstitialShow = false;
    private String loadrewardedVideo = "";
    /**
     * Spinner inside the purchase dialog; null until showPurchaseDialog binds it, hence the null
     * checks in each callback.
     */
    private ProgressBar progressRewardRetry;

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError loadAdError) {

    }

    /**
     * Only raises the flag; unlocking waits for onRewardedAdClosed.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewardItem.getType();
        rewardItem.getAmount();

        isRewarded = true;
    }

    /**
     * Closing the ad without earning the reward leaves the purchase dialog open and changes
     * nothing.
     */
    @Override
    public void onRewardedAdClosed() {
        if (isRewarded) {
            isRewarded = false;
            freeProSample();
            if (progressRewardRetry != null) {
                progressRewardRetry.setVisibility(View.GONE);
            }
            if (Dialog != null) {
                Dialog.dismiss();
            }
        }

    }

    /**
     * Opens the editor once the interstitial closes.
     */
    @Override
    public void onAdClosed() {

        gotoEditScreen();
    }

    /**
     * Ad-free users go straight to the editor. Others see the card-click interstitial, and the
     * editor opens later from onAdClosed or notLoadedYetGoAhead. Nothing happens when the activity
     * is no longer alive.
     */
    public void showItemClickAd() {
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            gotoEditScreen();
        } else {
            if (AppUtils.isContextAlive(activity)) {
                AdManager2.getInstance().showInterstitialAd(activity, this, AdManager3.AdPlacement.CARD_CLICK, true);
            }
        }
    }

    /**
     * Shows the retry spinner in the purchase dialog while a rewarded ad is being fetched again.
     */
    @Override
    public void showRetryRewardedAdProgress() {
        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens at most one purchase dialog at a time. It colors "*Note:" (6 characters) red and "1
     * PRO" (5 characters) in the accent color. If either marker is missing from the terms
     * resource, indexOf returns -1, setSpan throws, and the outer catch abandons the dialog before
     * it is shown. The dialog is shown before the thumbnail loads.
     */
    public void showPurchaseDialog(String thumbUrl) {
        try {
            if (Dialog != null && Dialog.isShowing()) {
                return;
            }
            if (AppUtils.isContextAlive(activity)) {
                if (isAdded()) {
                    LayoutInflater factory = LayoutInflater.from(activity);
                    final View view = factory.inflate(R.layout.dialog_purchase, null);
                    RelativeLayout btnWatchVideo = (RelativeLayout) view.findViewById(R.id.btnWatchVideo);
                    LinearLayout btnPurchase = (LinearLayout) view.findViewById(R.id.btnPurchase);
                    ImageView btnClose = (ImageView) view.findViewById(R.id.btnClose);
                    final ProgressBar bannerProgressBar = (ProgressBar) view.findViewById(R.id.bannerProgressBar);
                    progressRewardRetry = (ProgressBar) view.findViewById(R.id.progressRewardRetry);
                    final ImageView imgWallpaper = (ImageView) view.findViewById(R.id.imgWallpaper);
                    TextView txtTerms = (TextView) view.findViewById(R.id.txtTerms);
                    String Terms = getString(R.string.terms_n_cond_for_sample);
                    SpannableString ss1 = new SpannableString(Terms);
                    ss1.setSpan(new ForegroundColorSpan(Color.RED), Terms.indexOf("*Note:"), Terms.indexOf("*Note:") + 6, 0);
                    ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorAccent)), Terms.indexOf("1 PRO"), Terms.indexOf("1 PRO") + 5, 0);
                    txtTerms.setText(ss1);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(view);
                    Dialog = builder.create();
                    Dialog.show();
                    if (Dialog.getWindow() != null) {
                        // The window background is made transparent after show(), once the dialog
                        // has its window.
                        Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    Dialog.setCanceledOnTouchOutside(false);
                    // The thumbnail loads at IMMEDIATE priority. Both callbacks return false, so
                    // Glide still applies its own handling after the spinner is hidden, and a
                    // failed load falls back to the loader drawable.
                    if (thumbUrl != null && !thumbUrl.isEmpty()) {
                        try {
                            bannerProgressBar.setVisibility(View.VISIBLE);
                            ((ImageLoader) this.imageLoader).loadImage(imgWallpaper, thumbUrl, new RequestListener() {
                                @Override
                                public boolean onLoadFailed(GlideException glideException, Object o, Target target, boolean b) {
                                    bannerProgressBar.setVisibility(View.GONE);
                                    imgWallpaper.setImageResource(R.drawable.app_img_loader);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                                    Drawable resource = (Drawable) o;
                                    bannerProgressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }, Priority.IMMEDIATE);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }

                    }
                    // Closing cancels any pending rewarded ad so a late load does not pop up after
                    // the dialog is gone.
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdManager2.getInstance().cancelPendingRewardedAd();
                            if (Dialog != null) {
                                Dialog.dismiss();
                            }
                        }
                    });
                    // Buying also cancels the pending rewarded ad before the purchase screen
                    // opens.
                    btnPurchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdManager2.getInstance().cancelPendingRewardedAd();
                            if (Dialog != null) {
                                Dialog.dismiss();
                            }
                            gotoPurchaseScreen();
                        }
                    });
                    // With a network connection, a loaded rewarded ad is shown; otherwise one is
                    // requested, with this fragment as the listener that receives the result.
                    // Without a connection, a snackbar is anchored to the dialog's close button.
                    btnWatchVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DownloadManager.isNetworkAvailable() && AppUtils.isContextAlive(activity)) {

                                try {
                                    if (AdManager2.getInstance().isRewardedAdLoaded()) {
                                        AdManager2.getInstance().showRewardedAd(DailySuggestionResultFragment.this, activity);
                                    } else {
                                        AdManager2.getInstance().loadRewardedAd(DailySuggestionResultFragment.this);
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }

                            } else if (btnClose != null && AppUtils.isContextAlive(activity)) {
                                Snackbar.make(btnClose, "No internet connection.", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Called when a retried rewarded ad is ready: hides the spinner and shows the ad if the
     * activity is still alive.
     */
    @Override
    public void showRetryRewardedAd() {
        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity)) {
            AdManager2.getInstance().showRewardedAd(this, activity);
        }
    }

    /**
     * Hides the retry spinner and reports the load error as a short toast when a message is given.
     */
    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String loadErrorMsg) {
        if (progressRewardRetry != null) {
            progressRewardRetry.setVisibility(View.GONE);
        }
        if (AppUtils.isContextAlive(activity)) {
            if (loadErrorMsg != null && loadErrorMsg.length() > 0) {
                Toast.makeText(activity, loadErrorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }


}

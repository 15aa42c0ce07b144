/*
 * Shows a searchable, paged grid of stock videos with a row of tags, fed by POST search requests
 * sent through a Volley queue. A search runs performSearch, then applySearchText, refreshView and
 * loadPage. loadPage first gets a guest session token through requestGuestLogin when none is
 * stored, and its response handler appends hits to stockList and tells the adapter which rows
 * changed. For users who have not purchased, new searches that load while rewardCountPending is
 * set add one to a daily count kept by RewardManager, and reaching AppConfig's dailyLimit brings
 * up an upgrade dialog instead. Shared state lives in the AppConfig singleton (saved search,
 * token, limit, purchase flag) and in static flags on StockVideoAdapter.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.stockvideo.ui.activity.ObStockVidPreviewLandscapeActivity;
import com.talrono.stockvideo.ui.activity.ObStockVidPreviewPortraitActivity;
import com.talrono.stockvideo.ui.view.AutofitRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Acts as its own swipe, click, keyboard-action, load-more and ad listener, so each of those
 * callbacks arrives as a method of this class.
 */
public class StockVideoListFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        TextView.OnEditorActionListener, LoadMoreListener2, AdManager3.AdListener
{
    /**
     * Static and set to null by releaseResources, so clearing it from one instance affects every
     * instance of this class.
     */
    public static String logTag = StockVideoListFragment.class.getName();

    /**
     * Set in onAttach and cleared in releaseResources; most UI work checks it with
     * PermissionUtils.isActivityValid before using it.
     */
    public Activity hostActivity;

    public FrameLayout bannerAdView;

    /**
     * Copied from AppConfig in onViewCreated; openPreviewActivity uses it to pick the portrait or
     * landscape preview activity.
     */
    public int orientation;

    /**
     * Cleared by unlockClickRunnable; nothing in this class sets it to true.
     */
    public boolean clickLocked;
    public Handler handler;
    public Runnable unlockClickRunnable;
    public TextView infoButton;
    public AutofitRecyclerView stockImageList;
    public RecyclerView stockTagList;
    public EditText searchEditText;
    public TextView goButton;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The video handed to the preview screen; openPreviewActivity reads it, and this class never
     * assigns it.
     */
    public StockVideo stockItem;
    public StockVideoAdapter stockAdapter;
    public StockTagAdapter tagAdapter;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public ImageView backButton;

    public RecyclerView listRecyclerView;
    public TextView errorLabel;
    public TextView noteLabel;
    public ImageView bottomTopButton;
    /**
     * Rows of the video grid, handed to StockVideoAdapter in onViewCreated. A null entry is the
     * load-more placeholder, and a row whose user id is -11 is taken out by removeLoadingItem.
     * After each change the adapter is told which positions were affected.
     */
    public ArrayList<StockVideo> stockList = new ArrayList<>();
    public ProgressBar errorProgressBar;
    public ArrayList<String> tagList = new ArrayList<>();
    /**
     * Text of the last submitted search. For users who have not purchased, performSearch stops at
     * once when this or previousQuery is null.
     */
    public String searchQuery = "";
    public ProgressDialog progressDialog;
    /**
     * The saved search as it stood before the current performSearch call; a reload happens only
     * when the new text differs from it.
     */
    public String previousQuery = "";

    /**
     * Set once the server reports no further page; refreshView resets it for each new search.
     */
    public boolean hasFinishedLoading = false;
    /**
     * Copy of AppConfig.savedSearch taken when the view is built; onViewCreated uses it to restore
     * searchQuery.
     */
    public String savedQuery = "";

    /**
     * Read once from AppConfig when the class loads. Both preview activities are started with it,
     * but onActivityResult checks only the result code and the data.
     */
    public static final int previewRequestCode = AppConfig.getInstance().requestCode;

    /**
     * Anchors a long Snackbar to the video grid. It does nothing once the grid field is null after
     * onDestroyView, or when the activity is no longer valid.
     */
    public static void showSnackbar(StockVideoListFragment fragment, String msg)
    {
        if (fragment.stockImageList != null && PermissionUtils.isActivityValid(
                fragment.hostActivity))
        {
            Snackbar.make(fragment.stockImageList, msg, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Ends a load that brought no rows to append. It clears the spinner and any placeholder row,
     * picks the error view or the list on an empty first page, and when more pages remain clears
     * the adapter's static progress flag and posts a RefreshRunnable to the grid.
     */
    public static void handleLoadResult(StockVideoListFragment fragment, int page,
                                        boolean hasMorePages)
    {
        fragment.stopLoadingIndicators();
        fragment.removeLoadingItem();

        // Here stockList is empty or null, and finalList below starts empty, so this block ends in
        // showErrorView, which brings up the error view.
        if (page == 1 && (fragment.stockList == null || fragment.stockList.size() == 0))
        {
            ArrayList<StockVideo> finalList = new ArrayList<>();

            if (finalList.size() > 0)
            {
                fragment.stockList.addAll(finalList);

                if (fragment.stockAdapter != null)
                {
                    fragment.stockAdapter.notifyItemInserted(
                            fragment.stockAdapter.getItemCount());
                }

                fragment.hasFinishedLoading = true;
            }
            else
            {
                fragment.showErrorView();
            }
        }

        // Both error paths in loadPage pass true here; the success path passes the server's
        // isNextPage flag.
        if (hasMorePages)
        {
            if (fragment.stockAdapter != null)
            {
                StockVideoAdapter.showingProgress = false;
            }

            if (fragment.stockImageList != null && PermissionUtils.isActivityValid(
                    fragment.hostActivity))
            {
                // Posting runs the RefreshRunnable from the grid's message queue, after the
                // current layout pass.
                fragment.stockImageList.post(new RefreshRunnable(fragment));
            }
        }
    }


    /**
     * Picks between the empty view and the list. An empty or null stockList shows the empty view
     * and hides the error view; anything else hides both through showList. The views are null
     * after onDestroyView, so nothing changes then.
     */
    public static void showEmptyOrList(StockVideoListFragment fragment)
    {
        if (fragment.stockList == null || fragment.stockList.size() == 0)
        {
            if (fragment.emptyView != null && fragment.errorView != null)
            {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
            }
        }
        else
        {
            fragment.showList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The handler and runnable are created before any view exists; releaseResources removes
        // the runnable if it is still pending and drops both.
        handler = new Handler();
        unlockClickRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                clickLocked = false;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Views are looked up once here and kept in fields; onDestroyView sets them back to null.
        View rootView = inflater.inflate(LayoutRes.fragment_ob_stock_vid_list,
                container, false);

        bannerAdView = rootView.findViewById(IdRes.bannerAdView);
        infoButton = rootView.findViewById(IdRes.btnInfo);
        stockImageList = rootView.findViewById(IdRes.stockImageList);
        stockTagList = rootView.findViewById(IdRes.stockStickTagList);
        searchEditText = rootView.findViewById(IdRes.edtSearchImage);
        goButton = rootView.findViewById(IdRes.btnGo);
        swipeRefresh = rootView.findViewById(IdRes.swipeRefresh);
        bottomTopButton = rootView.findViewById(IdRes.btnBottomTop);
        errorView = rootView.findViewById(IdRes.errorView);
        emptyView = rootView.findViewById(IdRes.emptyView);
        backButton = rootView.findViewById(IdRes.btnBack);
        TextView errorLabel = rootView.findViewById(IdRes.labelError);
        errorProgressBar = rootView.findViewById(IdRes.errorProgressBar);
        // The error label text is a format string filled with the app name.
        errorLabel.setText(String.format(getString(
                StringRes.obstockvideo_err_error_list),
                getString(StringRes.app_name)));

        // Pull-to-refresh is turned off; swipeRefresh is still used as the loading spinner through
        // setRefreshing.
        swipeRefresh.setEnabled(false);

        // Ads are set up only for non-premium users
        if (!AppConfig.getInstance().isPurchased)
        {
            // The banner needs a valid host activity; without one the banner view is hidden
            // instead.
            if (AppConfig.getInstance().isPurchased == false && PermissionUtils.isActivityValid(hostActivity))
            {
                bannerAdView.setVisibility(View.VISIBLE);
                AdManager2.getInstance().loadBannerAd(bannerAdView, hostActivity, true, AdManager2.AdPosition.TOP, null);
            }
            else
            {
                if (bannerAdView != null)
                {
                    bannerAdView.setVisibility(View.GONE);
                }
            }

            // The interstitial is preloaded here whether or not the banner could load.
            if (AdManager2.getInstance() != null)
            {
                AdManager2.getInstance()
                        .loadInterstitialAd(AdManager3.AdPlacement.INSIDE_EDITOR);
            }
        }

        try
        {
            // A saved search from an earlier session refills the box with the cursor at the end;
            // any failure is printed and the view is still returned.
            if (AppConfig.getInstance().savedSearch != null)
            {
                savedQuery = AppConfig.getInstance().savedSearch;
                searchEditText.setText(savedQuery);
                searchEditText.setSelection(searchEditText.getText().length());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Answers whether one more counted search is allowed today, and starts a new day when needed.
     * When the stored date is not today and is earlier than getTodayDate, it stores the new date,
     * resets the count to 0 and returns true. Otherwise it returns false when the stored date is
     * later than today's, or when the count has reached dailyLimit. Example: with a limit of 5 on
     * the same day, a count of 5 gives false and a count of 4 gives true. It writes preferences,
     * so a call has side effects.
     */
    public final boolean isRewardAvailableToday()
    {

        RewardManager.getInstance().getRewardCount();

        Long lastRewardDate = RewardManager.getInstance().preferences.getLong(
                "obstockvideo_reward_time", 0L);
        Long todayRewardDate = PermissionUtils.getTodayDate();

        String shortDescription = "isTodayRewardAvailable: lastRewardDate_ : " +
                lastRewardDate;

        String tag = "isTodayRewardAvailable: todayRewardDate_ : " +
                todayRewardDate;

        DateUtils.isToday(lastRewardDate);

        boolean isToday = DateUtils.isToday(lastRewardDate);

        // A new day stores today's date and resets the reward count
        if (!isToday && lastRewardDate < todayRewardDate)
        {
            RewardManager rewardManager = RewardManager.getInstance();
            Long newRewardDate = PermissionUtils.getTodayDate();
            String changedTag = "RewardDate changed to: " + newRewardDate;
            rewardManager.editor.putLong("obstockvideo_reward_time", newRewardDate);
            // commit writes synchronously, so the new date is stored before the count is reset.
            rewardManager.editor.commit();
            RewardManager.getInstance().setRewardCount(0);
        }
        else if (lastRewardDate > todayRewardDate
                || AppConfig.getInstance().dailyLimit <= RewardManager.getInstance().getRewardCount())
        {
            return false;
        }
        return true;
    }

    /**
     * Set when a load should count against the daily limit. The first successful response, or a
     * 201 error, adds one to RewardManager's count and clears the flag, so a search counts once
     * even when later pages load.
     */
    public boolean rewardCountPending = true;

    /**
     * Puts the query into the box, saves the box text to AppConfig and reloads from page 1 through
     * refreshView. Callers pass the already saved search, so the save keeps AppConfig and the box
     * in step.
     */
    public void applySearchText(String query)
    {
        if (searchEditText != null)
        {
            searchEditText.setText(query);
            searchEditText.setSelection(searchEditText.getText().length());
            searchEditText.getText().toString();
        }

        AppConfig.getInstance()
                .saveSearch(searchEditText.getText().toString());
        refreshView();

        if (stockAdapter != null)
        {
            stockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a fresh search: it empties the list, resets hasFinishedLoading and loads page 1,
     * first deciding whether this load counts against the daily limit. For a purchased user or an
     * empty saved search the load is free. Otherwise the tag argument and the reward checks choose
     * one of three paths. When the limit is reached, the upgrade dialog shows, the saved search is
     * cleared and page 1 still loads.
     */
    public final void refreshView()
    {
        if (stockList != null)
        {
            stockList.clear();
        }
        hasFinishedLoading = false;
        if (stockAdapter != null)
        {
            stockAdapter.notifyDataSetChanged();
        }

        // The 'stockTag' argument, when the fragment was created with one, is what lets the first
        // branch below run.
        String selectedTag = null;
        Bundle args = getArguments();
        if (args != null)
        {
            selectedTag = args.getString("stockTag");
        }

        String tag = "refreshView: getRewardDate : " + RewardManager.getInstance()
                .preferences.getLong("obstockvideo_reward_time", 0L);
        tag = "refreshView: ObStockVidAppUtils.getDate() : " +
                PermissionUtils.getTodayDate();

        int dailyLimit = AppConfig.getInstance().dailyLimit;
        RewardManager.getInstance().getRewardCount();

        if (!AppConfig.getInstance().savedSearch.isEmpty() && !AppConfig.getInstance().isPurchased)
        {
            // Both limit checks must pass here: isRewardAvailableToday needs the count below the
            // limit, while this line also allows a count equal to it. Example: a limit of 3 and a
            // count of 2 passes both.
            if (isRewardAvailableToday()
                    && dailyLimit >= RewardManager.getInstance().getRewardCount()
                    && selectedTag != null && !selectedTag.isEmpty())
            {
                rewardCountPending = true;
                loadPage(1, true);
            }
            else if (!searchEditText.getText().equals("")
                    && dailyLimit <= RewardManager.getInstance().getRewardCount()
                    || !isRewardAvailableToday())
            {
                showUpgradeDialog();
                // loadPage reads savedSearch, not the box, so after this line the request goes out
                // with an empty query.
                AppConfig.getInstance().savedSearch = "";
                loadPage(1, true);
            }
            else
            {
                rewardCountPending = true;
                loadPage(1, true);
            }
        }
        else
        {
            String s = AppConfig.getInstance().savedSearch;
            rewardCountPending = false;
            loadPage(1, true);
        }
    }

    /**
     * Shows a non-cancelable dialog from a custom layout, with dailyLimit filled into both texts.
     * Closing clears the saved search. Upgrading also clears it and passes control to the
     * AppConfig token listener, but only when a listener is set; with none, the button does
     * nothing.
     */
    @SuppressLint("SetTextI18n")
    public final void showUpgradeDialog()
    {
        if (PermissionUtils.isActivityValid(hostActivity))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    hostActivity);
            builder.setCancelable(false);

            LayoutInflater inflater = hostActivity.getLayoutInflater();
            View customView = inflater.inflate(
                    LayoutRes.ob_stock_video_layout_upgrade_dialog, null);

            builder.setView(customView);

            final ImageView btnCloseDialog = customView.findViewById(
                    IdRes.btnCloseDialog);
            final TextView txtWarn = customView.findViewById(IdRes.txtWarn);
            final TextView txtNote = customView.findViewById(IdRes.txtNote);

            final CardView btnUpgradeNow = customView.findViewById(
                    IdRes.btnUpgradeNow);

            // builder.show() creates and shows the dialog in one step; the window background is
            // then made transparent so the custom layout's own shape is what appears.
            final AlertDialog dialog = builder.show();

            if (dialog != null && dialog.getWindow() != null)
            {
                dialog.getWindow()
                        .setBackgroundDrawableResource(android.R.color.transparent);
            }

            txtWarn.setText(String.format(
                    getString(StringRes.obstockvideo_unlimited_warn_txt),
                    AppConfig.getInstance().dailyLimit));

            txtNote.setText(String.format(
                    getString(StringRes.obstockvideo_unlimited_note_txt),
                    AppConfig.getInstance().dailyLimit));

            btnCloseDialog.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (dialog != null)
                    {
                        dialog.dismiss();
                    }
                    AppConfig.getInstance().savedSearch = "";
                }
            });

            btnUpgradeNow.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TokenListener tokenListener = AppConfig.getInstance().tokenListener;

                    if (tokenListener != null) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        AppConfig.getInstance().savedSearch = "";
                        tokenListener.onUpgradeClick();
                    }
                }
            });
        }
    }


    /**
     * Runs a search from the box text. It records the previous saved search, saves the new text,
     * and reloads only when the two differ after trimming and lowercasing, so ' Cats ' after
     * 'cats' does nothing. For a non-empty query from a user who has not purchased, the reload
     * also needs isRewardAvailableToday and a count below dailyLimit; otherwise the upgrade dialog
     * shows. Purchased users and empty queries skip the limit check.
     */
    public void performSearch()
    {
        if (!AppConfig.getInstance().isPurchased && (previousQuery == null
                || searchQuery == null))
        {
            return;
        }

        hideKeyboard();
        previousQuery = AppConfig.getInstance().savedSearch;
        // An empty box gives an empty query, which takes the else branch below and skips the limit
        // check.
        searchQuery = !searchEditText.getText().toString()
                .equals("") ? searchEditText.getText()
                .toString() : "";

        // The query is saved before the limit check, so it stays saved when the upgrade dialog
        // shows instead of a reload, until a dialog button clears it.
        AppConfig.getInstance().saveSearch(searchQuery);
        try
        {
            if (!searchQuery.isEmpty() && !AppConfig.getInstance().isPurchased)
            {
                if (!previousQuery.trim().toLowerCase().equals(
                        searchQuery.trim().toLowerCase()))
                {
                    if (isRewardAvailableToday() && AppConfig.getInstance().dailyLimit >
                            RewardManager.getInstance().getRewardCount())
                    {
                        applySearchText(AppConfig.getInstance().savedSearch);
                    }
                    else
                    {
                        showUpgradeDialog();
                    }
                }
            }
            else
            {
                if (!previousQuery.trim().toLowerCase().equals(
                        searchQuery.trim().toLowerCase()))
                {
                    applySearchText(AppConfig.getInstance().savedSearch);
                }
            }
        }
        catch (Throwable t)
        {
            // Any Throwable in the comparison or the reload is printed and swallowed, so that
            // search simply does not happen.
            t.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for whichever view in the activity has focus. It does nothing when
     * no view has focus, and errors are printed and swallowed.
     */
    public final void hideKeyboard()
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null && PermissionUtils.isActivityValid(hostActivity) && hostActivity.getCurrentFocus() != null)
            {
                imm.hideSoftInputFromWindow(hostActivity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Starts the preview screen for stockItem. It picks the portrait activity when orientation
     * equals Configuration.ORIENTATION_PORTRAIT and the landscape one for any other value. Both
     * get the same bundle under the 'bundle' extra, and the result comes back through
     * onActivityResult.
     */
    public final void openPreviewActivity()
    {
        if (PermissionUtils.isActivityValid(hostActivity))
        {
            Bundle bundle = new Bundle();

            bundle.putSerializable("stockObj", stockItem);
            bundle.putInt("orientation", orientation);
            bundle.putInt("is_from_five_img", 0);

            if (orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                Intent intent = new Intent(hostActivity,
                        ObStockVidPreviewPortraitActivity.class);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, previewRequestCode);
            }
            else
            {
                Intent intent = new Intent(hostActivity,
                        ObStockVidPreviewLandscapeActivity.class);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, previewRequestCode);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Either an Enter key event or the Done action starts a search. Returning false leaves the
        // event unconsumed, so the default handling of the action still runs.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)
        {
            performSearch();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // orientation is read only here, so openPreviewActivity depends on this having run.
        orientation = AppConfig.getInstance().orientation;

        String[] arrTagList = getResources().getStringArray(
                ArrayRes.obstockvideo_stock_tag_list);
        // Tag labels come from a string array resource and are appended to tagList.
        tagList.addAll(Arrays.asList(arrTagList));

        if (AppConfig.getInstance().savedSearch != null)
        {
            savedQuery = AppConfig.getInstance().savedSearch;
        }

        // This also keeps searchQuery non-null for the guard at the top of performSearch, as long
        // as savedSearch is non-null.
        searchQuery = AppConfig.getInstance().savedSearch;

        if (savedQuery != null && !savedQuery.equals(""))
        {
            searchQuery = savedQuery;
            AppConfig.getInstance().saveSearch(searchQuery);
        }

        // Adapters are built only for a valid activity, and the listener assignments after this
        // block use them.
        if (PermissionUtils.isActivityValid(hostActivity))
        {
            stockTagList.setLayoutManager(
                    new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL,
                            false));

            tagAdapter = new StockTagAdapter(hostActivity, tagList, 0);

            stockTagList.setAdapter(tagAdapter);

            // The adapter is given the stockList reference; later changes to the list are
            // announced with notify calls.
            stockAdapter = new StockVideoAdapter(hostActivity, new ImageLoader(hostActivity),
                    stockImageList, stockList);

            stockImageList.setAdapter(stockAdapter);
        }

        // Each listener object holds this fragment; onDestroyView clears all of them again.
        tagAdapter.tagClickListener = new StockTagClickListener(this);
        stockAdapter.clickListener = new StockClickListener(this);
        stockAdapter.longClickListener = new StockLongClickListener(this);

        stockAdapter.callback = StockVideoListFragment.this;

        // The first load runs here, before the click and editor listeners below are attached.
        refreshView();

        searchEditText.setOnEditorActionListener(this);

        swipeRefresh.setOnRefreshListener(this);

        bottomTopButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        goButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The context must be an Activity; any other Context throws ClassCastException here.
        hostActivity = (Activity) context;
    }

    /**
     * Swipe refresh is disabled in onCreateView, so this only stops the spinner if a refresh is
     * ever triggered.
     */
    @Override
    public void onRefresh()
    {
        if (swipeRefresh != null)
        {
            swipeRefresh.setRefreshing(false);
        }
    }


    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id.
        int id = v.getId();

        if (id == IdRes.btnGo)
        {
            performSearch();
        }
        else if (id == IdRes.errorView)
        {
            // Tapping the error view shows its progress bar and retries through refreshView, which
            // may count against the limit as a new search does.
            if (errorProgressBar != null)
            {
                errorProgressBar.setVisibility(View.VISIBLE);
            }
            refreshView();
        }
        else if (id == IdRes.btnBottomTop)
        {
            if (stockImageList != null)
            {
                stockImageList.scrollToPosition(0);
            }
        }
        else if (id == IdRes.btnBack)
        {
            hideKeyboard();
            if (PermissionUtils.isActivityValid(hostActivity))
            {
                // Back finishes the whole host activity without setting a result.
                hostActivity.finish();
            }
        }
        else if (id == IdRes.btnInfo)
        {
            // The info dialog's message is a format string filled with dailyLimit; the OK and
            // CANCEL labels and InfoDialogListener decide what the buttons do.
            String dialogText = String.format(
                    getString(StringRes.obstockvideo_learn_more_info_dailog),
                    AppConfig.getInstance().dailyLimit);

            ConfirmDialogFragment dialog = new ConfirmDialogFragment();

            Bundle bundle = Helpers.newBundleTwo("TITLE", "Usage rights", "MSG",
                    dialogText);

            bundle.putString("OK", "LEARN MORE");
            bundle.putString("CANCEL", "CLOSE");
            bundle.putString("NEUTRAL", "");

            dialog.setArguments(bundle);
            dialog.listener = new InfoDialogListener(this);

            if (PermissionUtils.isActivityValid(hostActivity))
            {
                // The dialog is built with createDialog and shown directly, not through a fragment
                // transaction.
                Dialog infoDialog = dialog.createDialog(
                        hostActivity);
                if (infoDialog != null)
                {
                    infoDialog.show();
                }
            }
        }
    }

    /**
     * Called by the ad side while an ad loads. The dialog is built once: the first call creates
     * and shows it, and later calls update the message and show it again if it was dismissed. Only
     * releaseResources sets progressDialog back to null.
     */
    @Override
    public void showProgressDialog()
    {
        int text = StringRes.loading_ad;

        try
        {
            if (PermissionUtils.isActivityValid(hostActivity))
            {
                if (progressDialog == null)
                {
                    progressDialog = new ProgressDialog(hostActivity,
                            StyleRes.obStockVidAppCompatAlertDialogStyle);
                    progressDialog.setMessage(getString(text));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
                else if (progressDialog.isShowing())
                {
                    progressDialog.setMessage(getString(text));
                }
                else if (!progressDialog.isShowing())
                {
                    progressDialog.setMessage(getString(text));
                    progressDialog.show();
                }
            }
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
    }

    @Override
    public void hideProgressDialog()
    {
        // Dismisses the loading dialog but keeps the instance, so showProgressDialog can show it
        // again.
        hideDefaultProgressBar();
    }

    @Override
    public void notLoadedYetGoAhead()
    {
        // When no ad is ready the preview opens directly, the same end that onAdClosed reaches.
        openPreviewActivity();
    }


    @Override
    public void onPause()
    {
        super.onPause();
        if (AdManager2.getInstance() != null)
        {
            // Only ads are paused; a data request in flight keeps running, and its response
            // handlers check the activity before most UI work.
            AdManager2.getInstance().pauseAds();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (AdManager2.getInstance() != null)
        {
            AdManager2.getInstance().resumeAds();
        }

        // A purchase made while away from this screen hides the banner on return.
        if (AppConfig.getInstance().isPurchased)
        {
            if (bannerAdView != null)
            {
                bannerAdView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAdClosed()
    {
        openPreviewActivity();
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error)
    {
        // A failed interstitial is simply not shown; the next tap goes on through notLoadedYetGoAhead.
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // onDetach and onDestroy both call releaseResources; the second call finds most fields
        // already null and skips those steps.
        releaseResources();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onDestroyView()
    {
        // Detaches adapters and listeners and nulls every view field, so the old views and this
        // fragment no longer reference each other. Network callbacks that finish later find null
        // views and skip most UI steps. The adapters are dropped too, so onViewCreated builds new
        // ones for a new view.
        super.onDestroyView();

        if (stockImageList != null)
        {
            stockImageList.setAdapter(null);
            stockImageList.removeAllViews();
            stockImageList = null;
        }
        if (stockTagList != null)
        {
            stockTagList.setAdapter(null);
            stockTagList.removeAllViews();
            stockTagList = null;
        }

        if (searchEditText != null)
        {
            searchEditText.setOnEditorActionListener(null);
            searchEditText = null;
        }

        if (infoButton != null)
        {
            infoButton.setOnClickListener(null);
            infoButton = null;
        }

        if (goButton != null)
        {
            goButton.setOnClickListener(null);
            goButton = null;
        }

        if (backButton != null)
        {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (swipeRefresh != null)
        {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh.removeAllViews();
            swipeRefresh = null;
        }

        if (errorView != null)
        {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }

        if (emptyView != null)
        {
            emptyView.removeAllViews();
            emptyView = null;
        }

        if (errorProgressBar != null)
        {
            errorProgressBar = null;
        }

        if (listRecyclerView != null)
        {
            listRecyclerView.setAdapter(null);
            listRecyclerView.removeAllViews();
            listRecyclerView = null;
        }

        if (errorLabel != null)
        {
            errorLabel.setOnClickListener(null);
            errorLabel = null;
        }

        if (noteLabel != null)
        {
            noteLabel.setOnClickListener(null);
            noteLabel = null;
        }

        if (bottomTopButton != null)
        {
            bottomTopButton.setOnClickListener(null);
            bottomTopButton = null;
        }

        if (stockAdapter != null)
        {
            stockAdapter.callback = null;
            stockAdapter.clickListener = null;
            stockAdapter.longClickListener = null;
            stockAdapter = null;
        }

        if (tagAdapter != null)
        {
            tagAdapter.tagClickListener = null;
            tagAdapter = null;
        }
    }

    /**
     * Tears down state that lives as long as the fragment: ads, the loading dialog, the pending
     * unlock runnable, the host reference and both lists. The lists are cleared rather than
     * nulled, so later code that reads them sees them empty.
     */
    public final void releaseResources()
    {
        if (AdManager2.getInstance() != null)
        {
            AdManager2.getInstance().destroyAds();
        }

        hideDefaultProgressBar();

        if (handler != null && unlockClickRunnable != null)
        {
            handler.removeCallbacks(unlockClickRunnable);
            handler = null;
            unlockClickRunnable = null;
        }

        if (logTag != null)
        {
            logTag = null;
        }

        if (hostActivity != null)
        {
            hostActivity = null;
        }

        if (stockList != null)
        {
            stockList.clear();
        }

        if (tagList != null)
        {
            tagList.clear();
        }

        if (progressDialog != null)
        {
            progressDialog = null;
        }
    }


    /**
     * Gets a guest session token, then retries loadPage with the same page and flag. It posts an
     * empty JSON object to AppConfig.guestLoginUrl when that is set and non-empty, or to the
     * built-in path otherwise, without caching. On success a non-null token goes into
     * AppConfig.authToken. On failure the error view and a no-internet snackbar show and no retry
     * happens.
     */
    public final void requestGuestLogin(final int page, final boolean showProgress)
    {
        try
        {
            if (PermissionUtils.isActivityValid(hostActivity))
            {
                String apiPath =
                        "https://api.backend.example/api/public/api/doLoginForGuest";
                if (AppConfig.getInstance().guestLoginUrl != null && !AppConfig.getInstance().guestLoginUrl.isEmpty())
                {
                    apiPath = AppConfig.getInstance().guestLoginUrl;
                }

                GsonRequest<SessionResponse2> loginReq =
                        new GsonRequest<>
                                (Request.Method.POST,
                                        apiPath, "{}",
                                        SessionResponse2.class, null,
                                        new Response.Listener<SessionResponse2>()
                                        {
                                            @Override
                                            public void onResponse(
                                                    SessionResponse2 response)
                                            {

                                                String sessionId = response.getResponse()
                                                        .getSessionToken();


                                                TokenListener tokenListener = AppConfig.getInstance().tokenListener;

                                                if (sessionId != null)
                                                {
                                                    // Only a non-null token replaces the stored one.
                                                    AppConfig.getInstance().authToken = sessionId;
                                                }

                                                loadPage(page, showProgress);
                                            }
                                        }, new Response.ErrorListener()
                                {
                                    @Override
                                    public void onErrorResponse(VolleyError ex)
                                    {
                                        if (PermissionUtils.isActivityValid(
                                                hostActivity))
                                        {
                                            showErrorView();
                                            hideDefaultProgressBar();
                                            ex.getMessage();
                                            try
                                            {
                                                showSnackbar(StockVideoListFragment.this,
                                                        String.format(
                                                                getString(
                                                                        StringRes.obstockvideo_err_no_internet),
                                                                getString(
                                                                        StringRes.application)));
                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                // Login responses are never taken from Volley's cache, so each call reaches the
                // server.
                loginReq.setShouldCache(false);
                loginReq.setRetryPolicy(new DefaultRetryPolicy(
                        RetryConfig.maxRetries.intValue(),
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ));

                VolleyQueue.getInstance(
                        hostActivity.getApplicationContext()).getRequestQueue()
                        .add(loginReq);
            }
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
    }

    /**
     * Requests one page of results for AppConfig.savedSearch and merges them into stockList. With
     * no token it defers to requestGuestLogin, which calls back here. The POST body is the Gson
     * JSON of a SearchRequest holding the page and the query, sent with an Authorization entry
     * holding the bearer token to searchApiUrl or the built-in path. Results are appended in
     * arrival order, so page 2 must follow page 1; refreshView clears the list before page 1.
     */
    public void loadPage(Integer page, boolean showProgress)
    {
        try
        {

            // A leftover marker row from an earlier load is removed before the new request.
            removeLoadingItem();

            String token = AppConfig.getInstance().authToken;

            // A null or empty token means there is no session yet.
            if (token == null || token.length() == 0)
            {
                requestGuestLogin(page, showProgress);
                return;
            }

            if (showProgress)
            {
                if (swipeRefresh != null)
                {
                    swipeRefresh.setRefreshing(true);
                }
            }

            SearchRequest searchRequest = new SearchRequest();
            searchRequest.setPage(page);
            searchRequest.setSearchQuery(AppConfig.getInstance().savedSearch);

            Gson gson = new Gson();
            String mRequestBody = gson.toJson(searchRequest, SearchRequest.class);

            // With showProgress the spinner shows. Without it, only a first page into an empty
            // list shows it, so load-more pages do not cover the grid.
            if (showProgress)
            {
                if (swipeRefresh != null)
                {
                    swipeRefresh.setRefreshing(true);
                }
            }
            else if (page == 1)
            {
                if (stockList.size() == 0)
                {
                    if (swipeRefresh != null)
                    {
                        swipeRefresh.setRefreshing(true);
                    }
                }
            }

            if (stockAdapter != null)
            {
                // hasNextPage is static on the adapter class and stays false while the request is
                // in flight; the response sets it again from the server's isNextPage flag.
                StockVideoAdapter.hasNextPage = false;
            }

            HashMap params = new HashMap();
            params.put("Authorization", "Bearer " + token);

            String requestPath = "https://api.backend.example/api/public/api/getVideosFromPixabay";

            //request path
            if (AppConfig.getInstance().searchApiUrl != null && !AppConfig.getInstance().searchApiUrl.isEmpty())
            {
                requestPath = AppConfig.getInstance().searchApiUrl;
            }

            // Checked before the request is built and again before it is queued, since
            // hostActivity supplies the queue's context.
            if (!PermissionUtils.isActivityValid(hostActivity))
            {
                return;
            }

            GsonRequest<VideoSearchResponse> request =
                    new GsonRequest<VideoSearchResponse>
                            (Request.Method.POST,
                                    requestPath,
                                    mRequestBody,
                                    VideoSearchResponse.class, params,
                                    new Response.Listener<VideoSearchResponse>()
                                    {
                                        @Override
                                        public void onResponse(
                                                VideoSearchResponse response)
                                        {

                                            response.toString();
                                            // The spinner and placeholder row go first, then the
                                            // list view is shown, before any rows are added.
                                            stopLoadingIndicators();
                                            removeLoadingItem();
                                            showList();
                                            if (swipeRefresh != null)
                                            {
                                                swipeRefresh.setRefreshing(
                                                        false);
                                            }
                                            try
                                            {
                                                // A counted search is charged once, on its first
                                                // successful response; later pages find the flag
                                                // already cleared.
                                                if (rewardCountPending)
                                                {
                                                    RewardManager.getInstance()
                                                            .setRewardCount(
                                                                    RewardManager.getInstance()
                                                                            .getRewardCount() +
                                                                            1);
                                                    RewardManager.getInstance()
                                                            .getRewardCount();
                                                    rewardCountPending = false;
                                                }
                                            }
                                            catch (Throwable e2)
                                            {
                                                e2.printStackTrace();
                                            }
                                            // Rows are merged only while the fragment is still
                                            // added; the visibility choice at the end runs either
                                            // way.
                                            if (PermissionUtils.isActivityValid(
                                                    hostActivity) && isAdded())
                                            {
                                                if (response.getData() != null && response.getData().getResult() != null)
                                                {
                                                    if (response.getData().getResult().getHits() != null && response.getData().getResult().getHits().size() > 0)
                                                    {

                                                        if (stockAdapter != null)
                                                        {
                                                            // The adapter's static showingProgress flag is
                                                            // cleared once real hits arrive.
                                                            StockVideoAdapter.showingProgress = false;
                                                        }

                                                        response.getData()
                                                                .getResult()
                                                                .getHits()
                                                                .size();

                                                        // Hits are copied into a new list before they are
                                                        // appended.
                                                        ArrayList<StockVideo> wallpapers = new ArrayList<>(
                                                                response.getData()
                                                                        .getResult()
                                                                        .getHits());

                                                        if (page == 1)
                                                        {
                                                            if (wallpapers.size() > 0)
                                                            {
                                                                wallpapers.size();

                                                                stockList.addAll(wallpapers);

                                                                if (stockAdapter != null)
                                                                {
                                                                    // The inserted range starts where the old list
                                                                    // ended. Example: 20 existing rows plus 20 hits
                                                                    // gives start 20 and count 20; a first page into an
                                                                    // empty list gives start 0.
                                                                    stockAdapter
                                                                            .notifyItemRangeInserted(
                                                                                    stockList.size() - wallpapers.size(),
                                                                                    wallpapers.size());
                                                                }
                                                            }
                                                            else
                                                            {
                                                                handleLoadResult(
                                                                        StockVideoListFragment.this,
                                                                        page,
                                                                        response.getData()
                                                                                .getIsNextPage());
                                                            }
                                                        }
                                                        else
                                                        {
                                                            stockList.addAll(
                                                                    wallpapers);
                                                            if (stockAdapter != null)
                                                            {
                                                                stockAdapter
                                                                        .notifyItemRangeInserted(
                                                                                stockList.size() - wallpapers.size(),
                                                                                wallpapers.size());
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        // No hits: handleLoadResult gets the server's
                                                        // isNextPage flag and decides between the error view
                                                        // and the list.
                                                        handleLoadResult(
                                                                StockVideoListFragment.this,
                                                                page,
                                                                response.getData()
                                                                        .getIsNextPage());
                                                    }

                                                    if (null != stockAdapter)
                                                    {
                                                        if (response.getData()
                                                                .getIsNextPage())
                                                        {
                                                            // More pages: the adapter is told the next page
                                                            // number, built from page and 1, and that another
                                                            // page may be requested.
                                                            stockAdapter.nextPage =
                                                                    Helpers.addIntegers(
                                                                            page,
                                                                            1);
                                                            StockVideoAdapter.hasNextPage =
                                                                    true;
                                                        }
                                                        else
                                                        {
                                                            // Last page: hasNextPage stays false, the spinner
                                                            // and placeholder are cleared again, and
                                                            // hasFinishedLoading is set.
                                                            StockVideoAdapter.hasNextPage = false;

                                                            stopLoadingIndicators();
                                                            removeLoadingItem();
                                                            if (!hasFinishedLoading)
                                                            {
                                                                ArrayList<StockVideo> finalList = new ArrayList<>();

                                                                if (finalList.size() > 0)
                                                                {
                                                                    stockList.addAll(
                                                                            finalList);
                                                                    if (stockAdapter != null)
                                                                    {
                                                                        stockAdapter
                                                                                .notifyItemInserted(
                                                                                        stockAdapter
                                                                                                .getItemCount());
                                                                    }
                                                                    hasFinishedLoading =
                                                                            true;

                                                                }
                                                            }

                                                            hasFinishedLoading =
                                                                    true;
                                                        }
                                                    }
                                                }
                                            }
                                            // With rows, showErrorView falls through to showList
                                            // and showEmptyOrList keeps the list; with none, the
                                            // empty view shows.
                                            if (stockList.size() > 0)
                                            {
                                                showErrorView();
                                                showEmptyOrList(StockVideoListFragment.this);
                                            }
                                            else
                                            {
                                                if (stockList.size()==0)
                                                {
                                                    showEmptyOrList(StockVideoListFragment.this);
                                                }
                                            }
                                        }
                                    }, new Response.ErrorListener()
                            {
                                @Override
                                public void onErrorResponse(VolleyError ex)
                                {
                                    // A response that arrives after the fragment has been removed
                                    // is ignored.
                                    if (!PermissionUtils.isActivityValid(
                                            getActivity()) || !isAdded())
                                    {
                                        return;
                                    }
                                    hideDefaultProgressBar();

                                    if (ex instanceof ApiError)
                                    {
                                        ApiError e = (ApiError) ex;
                                        boolean shouldShowErrorDialog = true;

                                        // The switch value comes from Helpers.appendCode on the
                                        // error and a 'Status Code: ' builder; the cases compare
                                        // it with HTTP status numbers.
                                        switch (Helpers.appendCode(e,
                                                Helpers.newBuilder(
                                                        "Status Code: ")))
                                        {
                                            // A 201 still counts the search against the daily
                                            // limit; the snackbar and handleLoadResult below then
                                            // run as they do for other statuses.
                                            case 201:
                                            {
                                                try
                                                {
                                                    if (rewardCountPending)
                                                    {
                                                        RewardManager.getInstance()
                                                                .setRewardCount(
                                                                        RewardManager.getInstance()
                                                                                .getRewardCount() +
                                                                                1);
                                                        RewardManager.getInstance()
                                                                .getRewardCount();
                                                        rewardCountPending = false;
                                                    }
                                                }
                                                catch (Throwable e2)
                                                {
                                                    e2.printStackTrace();
                                                }
                                            }
                                            break;
                                            case 400:
                                            {
                                                // A 400 first asks for a new guest token, whose
                                                // response loads the page again.
                                                requestGuestLogin(page,
                                                        showProgress);
                                            }
                                            // 400 also goes on to the 401 handling
                                            case 401:
                                            {
                                                // The snackbar is suppressed here. A non-empty error
                                                // cause is passed to the token listener and the page
                                                // is requested again with the current token; an
                                                // empty cause ends the load with no further UI
                                                // change.
                                                shouldShowErrorDialog = false;
                                                String errorMessage = e.getErrCause();

                                                if (errorMessage != null && !errorMessage.isEmpty())
                                                {
                                                    TokenListener tokenListener = AppConfig.getInstance().tokenListener;
                                                    if (tokenListener != null)
                                                    {
                                                        tokenListener.onTokenError(errorMessage);
                                                    }
                                                    loadPage(page, showProgress);
                                                }
                                            }
                                            break;
                                        }

                                        // Statuses other than 400 and 401 end here: the server's
                                        // message is shown, the spinner stops, handleLoadResult is
                                        // told more pages remain, and the empty view or the list
                                        // is chosen.
                                        if (shouldShowErrorDialog)
                                        {
                                            e.getMessage();

                                            try
                                            {
                                                showSnackbar(StockVideoListFragment.this,
                                                        ex.getMessage());
                                            }
                                            catch (Exception e1)
                                            {
                                                e1.printStackTrace();
                                            }

                                            if (swipeRefresh != null)
                                            {
                                                swipeRefresh.setRefreshing(
                                                        false);
                                            }

                                            handleLoadResult(StockVideoListFragment.this,
                                                    page, true);

                                            showEmptyOrList(StockVideoListFragment.this);
                                        }
                                    }
                                    else
                                    {
                                        // Errors that are not ApiError are treated as lost
                                        // connectivity: a no-internet snackbar, a stopped spinner,
                                        // and the error view when the list is empty.
                                        try
                                        {
                                            showSnackbar(StockVideoListFragment.this,
                                                    String.format(
                                                    getString(
                                                            StringRes.obstockvideo_err_no_internet),
                                                    getString(
                                                            StringRes.application)));

                                            swipeRefresh.setRefreshing(false);

                                            handleLoadResult(StockVideoListFragment.this,
                                                    page, true);

                                            showErrorView();
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

            if (!PermissionUtils.isActivityValid(hostActivity))
            {
                return;
            }
            request.params.put("api_name", requestPath);
            request.params.put("request_json", mRequestBody);
            // Search responses may be served from Volley's cache, while the guest login opts out.
            request.setShouldCache(true);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    RetryConfig.maxRetries.intValue(),
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));

            VolleyQueue.getInstance(
                    hostActivity.getApplicationContext()).getRequestQueue()
                    .add(request);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes one row whose getUserId() is -11, checking the last row and then the one before it,
     * and tells the adapter. A marker in the last row of 21 leaves 20 rows and notifies position
     * 20; a marker at index 19 notifies 19. At most one row goes per call, and any failure is
     * printed and swallowed.
     */
    public final void removeLoadingItem()
    {
        try
        {
            if (stockList != null)
            {
                if (stockList.size() > 0 && stockList.get(
                        stockList.size() - 1) != null && stockList.get(
                        stockList.size() - 1).getUserId() != null && stockList.get(
                        stockList.size() - 1).getUserId() == -11)
                {
                    stockList.remove(stockList.size() - 1);
                    stockAdapter.notifyItemRemoved(stockList.size());
                    return;
                }
                if (stockList.size() > 1 && stockList.get(
                        stockList.size() - 2) != null && stockList.get(
                        stockList.size() - 2).getUserId() != null && stockList.get(
                        stockList.size() - 2).getUserId() == -11)
                {
                    stockList.remove(stockList.size() - 2);
                    stockAdapter.notifyItemRemoved(stockList.size() - 1);
                }
            }
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
    }

    /**
     * Stops the spinner and removes the last row only when Helpers.getFromEnd(stockList, -1)
     * is null. The placeholders added by onLoadMore are null rows.
     */
    public final void stopLoadingIndicators()
    {
        if (swipeRefresh != null)
        {
            swipeRefresh.setRefreshing(false);
        }

        if (stockList != null && stockList.size() > 0 && Helpers.getFromEnd(
                stockList, -1) == null)
        {
            try
            {
                // After the last row is removed, the new size equals its old index, which is the
                // position passed to notifyItemRemoved.
                stockList.remove(stockList.size() - 1);
                stockAdapter.notifyItemRemoved(stockList.size());
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
        }
    }


    /**
     * Appends a null placeholder row to show a loading cell. When showProgress is true it then
     * fetches the page through loadPage with its own progress flag off; when false it takes the
     * placeholder off again in a second post. Both changes are posted to the grid, so they run
     * after the current scroll or layout pass, in the order they were posted.
     */
    public void onLoadMore(final int page, final Boolean showProgress)
    {
        if (stockImageList != null)
        {
            stockImageList.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // The null row stays until stopLoadingIndicators removes it when the
                        // response arrives.
                        stockList.add(null);

                        if (stockAdapter != null)
                        {
                            stockAdapter.notifyItemInserted(
                                    stockList.size() - 1);
                        }
                    }
                    catch (Throwable th)
                    {
                        th.printStackTrace();
                    }
                }
            });
        }

        if (showProgress)
        {
            loadPage(page, false);
        }
        else
        {
            if (stockImageList != null)
            {
                stockImageList.post(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            if (stockList != null && stockAdapter != null)
                            {
                                // This removes whatever row is last, which is the placeholder
                                // because this runnable was posted after the one that added it.
                                stockList.remove(stockList.size() - 1);

                                stockAdapter.notifyItemRemoved(
                                        stockList.size());
                            }
                        }
                        catch (Throwable th)
                        {
                            th.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles results from the preview screen, whatever the request code. RESULT_OK passes
     * img_path and bg_color (default -1) on as the host activity's result and finishes it. Result
     * code 199 puts the returned tag into the search box and runs performSearch, which reloads
     * only when the tag differs from the saved search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                int color = data.getIntExtra("bg_color", -1);
                String imgPath = data.getStringExtra("img_path");

                if (PermissionUtils.isActivityValid(hostActivity))
                {
                    Intent intent = new Intent();
                    intent.putExtra("img_path", imgPath);
                    intent.putExtra("bg_color", color);
                    hostActivity.setResult(Activity.RESULT_OK, intent);
                    hostActivity.finish();
                }
            }
            else if (199 == resultCode)
            {
                String refreshTag = data.getStringExtra("stockTag");

                searchEditText.setText(refreshTag);
                searchEditText.setSelection(searchEditText.getText().length());

                performSearch();
            }
        }
    }

    public final void showErrorView()
    {
        // The error view shows only when stockList is empty or null; when there are rows the list
        // is shown instead, so an error never hides loaded results.
        if (stockList != null && stockList.size() != 0)
        {
            showList();
        }
        else
        {
            if (errorView != null && errorProgressBar != null && emptyView != null)
            {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public final void showList()
    {
        // Hides the error view, the empty view and the error progress bar, leaving the grid
        // visible; nothing changes after onDestroyView, when these are null.
        if (errorView != null && emptyView != null && errorProgressBar != null)
        {
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }

    public void hideDefaultProgressBar()
    {

        // Only the progress dialog is dismissed here; stopLoadingIndicators handles the swipe
        // spinner.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }
}

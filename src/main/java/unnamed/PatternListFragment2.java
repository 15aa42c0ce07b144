/*
 * Shows one catalog's background patterns in a grid and turns a tapped pattern into a saved PNG
 * that is handed back to the calling activity. The catalog id, orientation and free flag come from
 * the fragment arguments in onCreate. onViewCreated builds the StickerAdapter over imageList and
 * calls loadPatterns, which posts the catalog request with the stored session token; without a
 * token it calls refreshSession, which calls loadPatterns again once a token arrives. A tap goes
 * through onItemClick, which loads the image as a bitmap and saves it. It then returns the pattern
 * with returnSelectedPattern, shows an ad or a reward dialog on the parent PatternListFragment, or
 * opens the purchase screen. Views are nulled in onDestroyView and helpers in releaseResources, so
 * the network and image callbacks check for a live activity, isAdded or null views before using
 * them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import com.ui.mergevideo.activity.BackgroundPatternActivityLandscape;
import com.ui.mergevideo.activity.BackgroundPatternActivityPortrait;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Item taps arrive through ItemClickListener4; onViewCreated gives the adapter this fragment as
 * its previewListener.
 */
public class PatternListFragment2 extends BaseFragment implements ItemClickListener4 {

    public ControlsListener presenter;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    /**
     * File-scheme path of the last saved pattern PNG. The bitmap target sets it, and
     * returnSelectedPattern reads it and does nothing while it is empty or blank.
     */
    public String patternImagePath = "";
    /**
     * String form of the tapped adapter position, not the image id; this is the value
     * isPurchasedPattern checks before the free branch of a tap is taken.
     */
    public String patternId = "";
    public RelativeLayout errorView;
    /**
     * Catalog whose images loadPatterns requests; onResume also looks it up in freeCatalogIds. It
     * is read from the catalog_id argument and is 0 when the bundle lacks that key.
     */
    public int catalogId;
    public StickerAdapter adapter;
    public TextView progressIndicator;
    public Activity activity;
    // Helpers
    public DownloadStore apiHelper;
    public AccountDatabaseUtils prefHelper;
    public ImageLoader glideHelper;
    // Data
    public ArrayList<PatternImage> imageList = new ArrayList<>();
    /**
     * Created in onCreate on the main thread; it posts hideRunnable 500 ms after a tap so that
     * requestPending is cleared again.
     */
    public Handler handler;
    public Runnable hideRunnable;
    /**
     * Tap guard: true from a pattern tap until hideRunnable runs 500 ms later, and taps in between
     * are dropped. For example, a double tap 200 ms apart loads only one bitmap.
     */
    public boolean requestPending;

    /**
     * Compared with Configuration.ORIENTATION_PORTRAIT, which is 1, in returnSelectedPattern. The
     * default 1 is replaced by the orientation argument, which reads 0 when the bundle lacks the
     * key, and 0 picks the landscape activity.
     */
    public int orientation = 1;
    /**
     * True when the whole catalog is usable without purchase. It starts from the is_free argument,
     * can only change from false to true in onResume, and is copied to adapter.isPro.
     */
    public boolean isFree = false;
    public ProgressBar progressBar;
    /**
     * Catalog ids that are free for everyone. In onViewCreated this is set to the parent
     * PatternListFragment's own list object when that list is non-empty, and to a new empty list
     * otherwise.
     */
    public ArrayList<Integer> freeCatalogIds;

    /**
     * Does nothing unless all three state views still exist, because onDestroyView nulls them and
     * network callbacks can arrive later. With no images it shows the empty view, hides the error
     * view and leaves the progress bar as it was. With images it hides all three views.
     */
    public static void showEmptyState(PatternListFragment2 fragment) {
        if (fragment.emptyView != null && fragment.errorView != null && fragment.progressBar != null) {
            if (fragment.imageList == null || fragment.imageList.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same null guard as showEmptyState. With no images it shows the error view and hides
     * the progress bar and the empty view, so a tap on the error view can start a retry. With
     * images it hides all three, so an error after a successful load keeps the grid visible.
     */
    public static void showErrorState(PatternListFragment2 fragment) {
        if (fragment.errorView != null && fragment.progressBar != null && fragment.emptyView != null) {
            if (fragment.imageList == null || fragment.imageList.size() == 0) {
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.errorView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens BaseFragmentActivity with EXTRA_FRAGMENT_SIGNUP set to 4. Nothing opens when
     * AppUtils.isContextAlive rejects the stored activity, for example after releaseResources has
     * nulled it.
     */
    public void gotoPurchaseScreen() {
        if (AppUtils.isContextAlive(activity)) {
            Intent inProActivity = new Intent(activity, BaseFragmentActivity.class);
            inProActivity.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(inProActivity);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the activity held by BaseFragment. onCreate runs after onAttach, so the helpers
        // built there receive this reference.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiHelper =  new DownloadStore(activity);
        prefHelper = new AccountDatabaseUtils(activity);
        glideHelper = new ImageLoader(activity);

        // The arguments are optional; without a bundle, catalogId stays 0, orientation stays 1 and
        // isFree stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            catalogId = bundle.getInt("catalog_id");
            orientation = bundle.getInt("orientation");
            isFree = bundle.getBoolean("is_free");
        }

        handler = new Handler();
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                requestPending = false;
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the framework attaches
        // the returned view itself.
        View view = inflater.inflate(R.layout.pattern_list_new, container, false);

        recyclerView = view.findViewById(R.id.listAllBg);
        progressIndicator = view.findViewById(R.id.txtProgressIndicator);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        progressBar = view.findViewById(R.id.errorProgressBar);

        // The error label text is a format string from err_error_list with the app name
        // substituted in.
        TextView label = view.findViewById(R.id.labelError);
        String msgErr = getString(R.string.err_error_list);
        String appName = getString(com.karumi.dexter.R.string.app_name);
        label.setText(String.format(msgErr, appName));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources also runs from onDetach. Its null checks mean the second call only
        // clears imageList again.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // Detaching the adapter and clearing its listeners removes the adapter's references
            // back to this fragment once the view is gone, while the fragment object itself may
            // stay alive.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            adapter.previewListener = null;
            adapter.clickListener = null;
            adapter = null;
        }

        if (emptyView != null) {
            emptyView.removeAllViews();
            emptyView = null;
        }

        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        if (progressIndicator != null) {
            progressIndicator = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    /**
     * The other ItemClickListener4 callbacks do nothing here; only the overload that takes a
     * position and a URL acts on taps.
     */
    @Override public void onItemClick(int adapterPosition) {}

    @Override public void onItemClick(int adapterPosition, Object item) {}

    @Override
    public void onItemChecked(int position, Boolean isChecked) {}

    @Override
    public void onItemClick(final int position, String imageUrl) {

        // Drops a tap that comes within 500 ms of an earlier accepted one. The flag is set before
        // the load starts, so rapid repeats never queue several saves.
        if (requestPending) return;

        requestPending = true;
        if (handler != null && hideRunnable != null) {
            handler.postDelayed(hideRunnable, 500);
        }

        // Download and save pattern bitmap.
        final PatternListFragment2 coreThis = PatternListFragment2.this;
        ImageLoader loader = glideHelper;

        // Both callbacks return false, so Glide still passes the result or the failure on to
        // bitmapTarget as usual. Nothing in this fragment reacts to a failed load.
        RequestListener requestListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };

        // Runs on the loaded bitmap: it saves the bitmap to a file, then decides what the tap
        // leads to.
        SimpleTarget bitmapTarget = new SimpleTarget() {
            @Override
            public void onResourceReady(Object result, Transition transition) {
                Bitmap resource = (Bitmap) result;
                // A timestamp to the second, in ddMMyyyy_HHmmss form, makes the file name pattern_
                // followed by the timestamp, saved as PNG under
                // BusinessCardApplication.patternFolder.
                String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
                String saveFrom = BusinessCardApplication.patternFolder;
                String path = FileUtils3.saveBitmap(coreThis.activity, resource,
                        saveFrom, Helpers.concatTwo("pattern_", timeStamp),
                        Bitmap.CompressFormat.PNG);

                // The value returned by ensureFileScheme is what returnSelectedPattern later sends
                // back as pattern_image_path.
                patternImagePath = FileUtils3.ensureFileScheme(path);
                patternId = String.valueOf(position);

                // Free branch: the catalog is free, or the position string appears in the stored
                // free ids. For example, with stored ids {"3","8"}, a tap at position 8 of a paid
                // catalog takes this branch.
                if (isFree || isPurchasedPattern(patternId)) {
                    if (AppUtils.isContextAlive(getLifecycleActivity()) && isAdded()) {
                        PatternListFragment parentFragment = null;
                        // The parent is found by its class-name tag in the activity's fragment
                        // manager. If it is missing, nothing further happens after the save.
                        Fragment fragment = getLifecycleActivity().getSupportFragmentManager()
                                .findFragmentByTag(PatternListFragment.class.getName());
                        if (fragment != null && fragment instanceof PatternListFragment) {
                            parentFragment = (PatternListFragment) fragment;
                        }

                        if (parentFragment != null) {
                            // Ad-free buyers get the pattern back at once. Others see an
                            // INSIDE_EDITOR ad shown through the parent, and returnSelectedPattern
                            // is not called from here in that case.
                            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                                returnSelectedPattern();
                            } else {
                                if (AppUtils.isContextAlive(parentFragment.activity)) {
                                    AdManager2 manager = AdManager2.getInstance();
                                    AdManager3.AdPlacement plc = AdManager3.AdPlacement.INSIDE_EDITOR;
                                    manager.showAd(parentFragment.activity, parentFragment, plc, false);
                                }
                            }
                        }
                    }
                } else {
                    // Paid branch: a reward dialog appears only when the remote config key
                    // is_reward_ads_enable reads exactly "1". With no config or with any other
                    // value, the purchase screen opens instead.
                    FirebaseRemoteConfig remoteConfig = RemoteConfigHolder.getInstance().remoteConfig;;
                    boolean adsEnable = false;
                    if (remoteConfig != null) {
                        String isRewardAdEnable = remoteConfig.getString("is_reward_ads_enable");
                        adsEnable = isRewardAdEnable.equals("1");
                    }
                    if (adsEnable) {
                        // Here the parent comes from getParentFragment with a direct cast, unlike
                        // the tag lookup in the free branch.
                        PatternListFragment parentFragment = (PatternListFragment) getParentFragment();

                        if (parentFragment != null) {
                            try {
                                // The dialog is built only when no earlier retryDialog is showing,
                                // so repeated taps do not stack dialogs. The dialog and its retry
                                // progress bar are stored on the parent, where the three button
                                // listeners reach them.
                                if (AppUtils.isContextAlive(parentFragment.activity)
                                        && parentFragment.isAdded()
                                        && (parentFragment.retryDialog == null || !parentFragment.retryDialog.isShowing())) {
                                    LayoutInflater factory = LayoutInflater.from(parentFragment.activity);
                                    @SuppressLint("InflateParams")
                                    View retryDialogView = factory.inflate(R.layout.dialog_purchase_pattern, null);

                                    RelativeLayout btnWatchVideo = retryDialogView.findViewById(R.id.btnWatchVideo);
                                    LinearLayout btnPurchase = retryDialogView.findViewById(R.id.btnPurchase);
                                    ImageView btnClose = retryDialogView.findViewById(R.id.btnClose);
                                    parentFragment.retryProgressBar = retryDialogView.findViewById(R.id.progressRewardRetry);
                                    TextView textViewTitle = retryDialogView.findViewById(R.id.textViewTitle);
                                    TextView txtTerms = retryDialogView.findViewById(R.id.txtTerms);
                                    TextView txtTitle = retryDialogView.findViewById(R.id.txtTitle);

                                    String titleWatchVideo = "To Get This Pattern";
                                    txtTitle.setText(titleWatchVideo);

                                    String terms = parentFragment.getString(R.string.terms_n_cond_pattern);
                                    String textViewTitleText = parentFragment.getString(R.string.unlimited_patterns);
                                    textViewTitle.setText(textViewTitleText);


                                    // highlight parts of the terms text
                                    SpannableString str = new SpannableString(terms);
                                    if (str.length() > 0) {
                                        try {
                                            // Spans cover "*Note:" (6 characters) in red and "1
                                            // pattern" (9 characters) in the accent color. If
                                            // either phrase is missing, indexOf returns -1 and
                                            // setSpan throws, so the catch sets the unstyled text
                                            // instead.
                                            int noteStartIndx = terms.indexOf("*Note:");
                                            int highlighStartIndx = terms.indexOf("1 pattern");
                                            str.setSpan(new ForegroundColorSpan(Color.RED), noteStartIndx, noteStartIndx + 6, 0);
                                            str.setSpan(
                                                    new ForegroundColorSpan(
                                                            ContextCompat.getColor(parentFragment.activity, R.color.colorAccent)),
                                                    highlighStartIndx, highlighStartIndx + 9,
                                                    0);

                                            // setText
                                            txtTerms.setText(str);
                                        } catch (Exception e) {
                                            txtTerms.setText(terms);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        txtTerms.setText(terms);
                                    }

                                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(parentFragment.activity);
                                    alertDialogBuilder.setView(retryDialogView);
                                    // show is skipped when the activity is no longer alive, but
                                    // the transparent background and the cancel setting below are
                                    // still applied to the created dialog.
                                    parentFragment.retryDialog = alertDialogBuilder.create();

                                    if (AppUtils.isContextAlive(parentFragment.activity)) {
                                        parentFragment.retryDialog.show();
                                    }

                                    if (parentFragment.retryDialog.getWindow() != null) {
                                        parentFragment.retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    }

                                    // Touches outside the dialog no longer cancel it, so the user
                                    // has to use one of the three buttons wired below.
                                    parentFragment.retryDialog.setCanceledOnTouchOutside(false);

                                    btnClose.setOnClickListener(new PatternDialogCloseListener(parentFragment));
                                    btnPurchase.setOnClickListener(new PatternDialogPurchaseListener(parentFragment));
                                    btnWatchVideo.setOnClickListener(new PatternDialogWatchVideoListener(parentFragment));
                                }
                            } catch (Throwable ex) {
                                // Any failure while building or showing the dialog is printed and
                                // swallowed, so the tap ends with no visible result.
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        gotoPurchaseScreen();
                    }
                }
            }
        };

        // Resolve the source into a loadable path or a content uri.
        Uri uri;
        if (imageUrl != null) {
            if (!imageUrl.startsWith("file://") && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                if (imageUrl.startsWith("content://")) {
                    uri = Uri.parse(imageUrl);
                    imageUrl = null;
                } else {
                    imageUrl = Helpers.concatTwo("file:///android_asset/", imageUrl);
                    uri = null;
                }
            } else {
                uri = null;
            }
        } else {
            imageUrl = null;
            uri = null;
        }

        // Loading is skipped when the loader reports its context as gone, so the tap then has no
        // effect beyond setting the 500 ms guard.
        if (loader.isContextAlive()) {
            if (imageUrl != null) {
                loader.glide().asBitmap().load(imageUrl)
                        .placeholder(R.drawable.app_img_loader).listener(requestListener)
                        .into(bitmapTarget);
            } else if (uri != null) {
                loader.glide().asBitmap().load(uri)
                        .placeholder(R.drawable.app_img_loader).listener(requestListener)
                        .into(bitmapTarget);
            }
        }

    }

    @Override
    public void onItemClick(View view, int position) {}

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the free state on each resume, since an ad-free purchase or the shared
        // free-catalog list may have changed while the fragment was away. A true isFree stays
        // true. Otherwise, for example, catalogId 12 with freeCatalogIds [12] becomes free.
        boolean isPatretnFree = false;
        if (isFree || PrefsManager.getInstance().isPurchasedAdFree()) {
            isPatretnFree = true;
        } else {
            if (freeCatalogIds != null && freeCatalogIds.size() > 0 && freeCatalogIds.contains(catalogId)) {
                isPatretnFree = true;
            }
        }

        // Only a change is written back. It goes into the arguments bundle, so a re-created
        // fragment starts with the new value, and into the adapter, whose items are then all
        // redrawn.
        if (isPatretnFree != isFree) {
            isFree = isPatretnFree;

            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putBoolean("is_free", this.isFree);
            }

            if (adapter != null) {
                adapter.isPro = this.isFree;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After this block freeCatalogIds is never null, so onResume can check it without a parent
        // being present.
        if (AppUtils.isContextAlive(getLifecycleActivity()) && isAdded()) {
            Fragment fragment = getLifecycleActivity().getSupportFragmentManager()
                    .findFragmentByTag(PatternListFragment.class.getName());
            PatternListFragment parentFragment = null;
            if (fragment != null && fragment instanceof PatternListFragment) {
                parentFragment = (PatternListFragment) fragment;
            }

            if (parentFragment != null && parentFragment.freeCatalogIds != null && parentFragment.freeCatalogIds.size() > 0) {
                freeCatalogIds = parentFragment.freeCatalogIds;
            } else {
                freeCatalogIds = new ArrayList<>();
            }
        } else {
            freeCatalogIds = new ArrayList<>();
        }

        // Tapping the error view shows the progress bar and requests the list again. The state
        // helpers hide the bar when that attempt finishes with images or fails again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                loadPatterns();
            }
        });

        // The adapter gets its own ImageLoader on the application context, along with imageList,
        // which loadPatterns later appends to before calling notifyItemRangeInserted.
        adapter = new StickerAdapter(activity, new ImageLoader(activity.getApplicationContext()), imageList);
        adapter.isPro = isFree;
        adapter.previewListener = this;
        recyclerView.setAdapter(adapter);

        loadPatterns();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Compares strings, not numbers, against the stored free ids, and null or empty stored ids
     * give false. Example: with ids {"3","8"}, pId "8" gives true and pId "08" gives false.
     */
    public final boolean isPurchasedPattern(final String pId) {
        String[] ids = PrefsManager.getInstance().getStickerFreeIds();
        if (ids != null && ids.length > 0) {
            ArrayList<String> idsList = new ArrayList<>();
            Collections.addAll(idsList, ids);
            if (idsList != null && idsList.size() > 0) {
                return idsList.contains(pId);
            }
        }
        return false;
    }

    /**
     * Removing hideRunnable before nulling the handler stops a pending reset from running later.
     * imageList is cleared but never set to null, so code that reads its size stays valid.
     */
    public final void releaseResources() {

        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            handler = null;
            hideRunnable = null;
        }

        if (prefHelper != null) {
            prefHelper = null;
        }

        if (apiHelper != null) {
            apiHelper = null;
        }

        if (presenter != null) {
            presenter = null;
        }

        if (imageList != null) {
            imageList.clear();
        }

        if (activity != null) {
            activity = null;
        }
    }

    /**
     * Gets a guest session by posting an empty JSON object with no headers. A non-empty token is
     * stored through Helpers.setSessionToken and loadPatterns runs again. An empty token ends the
     * chain without another request, and a network error shows the error view.
     */
    public final void refreshSession() {

        String requrl = ApiConfig.guestLoginSecondaryMethod;

        Request<?> request = new GsonRequest<SessionResponse2>(
                Request.Method.POST, requrl, "{}", SessionResponse2.class, null,
                new Response.Listener<SessionResponse2>() {
                    @Override
                    public void onResponse(SessionResponse2 response) {

                        if (AppUtils.isContextAlive(activity) && isAdded()) {
                            String sesstionKey = response.getResponse().getSessionToken();

                            if (sesstionKey != null && sesstionKey.length() > 0) {
                                Helpers.setSessionToken(response, PrefsManager.getInstance());
                                // Make list request again.
                                loadPatterns();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        String message = error.getMessage();

                        if (AppUtils.isContextAlive(activity) && isAdded()) {
                            ErrorUtils.getErrorMessage(error, activity);
                            showErrorState(PatternListFragment2.this);
                        }
                    }
                }
        );

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            // The session request is never cached, and it gets one retry with the same timeout
            // because the backoff multiplier is 1.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConfig.connectTimeout, 1, 1f));

            // Add the request to the queue
            VolleyQueue.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
        }

    }

    /**
     * Posts the catalog id as JSON with a Bearer token. With no stored token it only calls
     * refreshSession, which calls back here once a token exists.
     */
    public final void loadPatterns() {

        String requrl = ApiConfig.imagesByCatalogSecondMethod;

        String sesstionKey = PrefsManager.getInstance().getSessionToken();
        if (sesstionKey != null && sesstionKey.length() != 0) {

            CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.setCatalogId(catalogId);
            Gson gson = new Gson();
            String postBodyJson = gson.toJson(catalogRequest, CatalogRequest.class);

            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.VISIBLE);
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sesstionKey);

            GsonRequest<PatternImageResponse> request = new GsonRequest<>(
                    Request.Method.POST, requrl, postBodyJson, PatternImageResponse.class, headers,
                    new Response.Listener<PatternImageResponse>() {
                        @Override public void onResponse(final PatternImageResponse response) {
                            // response
                            int respCount = 0;
                            if (response.getResponse() != null
                                    && response.getResponse().getImageList() != null) {
                                respCount = response.getResponse().getImageList().size();
                            }

                            if (progressIndicator != null) {
                                progressIndicator.setVisibility(View.GONE);
                            }

                            // The results are dropped once the fragment is detached or the
                            // activity is gone, though the progress text above is still hidden if
                            // it exists.
                            if (AppUtils.isContextAlive(activity) && isAdded()) {

                                if (response != null && response.getResponse() != null
                                        && response.getResponse().getImageList() != null
                                        && response.getResponse().getImageList().size() > 0) {
                                    ArrayList<PatternImage> apiImages = response.getResponse().getImageList();
                                    if (apiImages != null) {

                                        // A copy of the list as it was before this response, used
                                        // only for the duplicate check below.
                                        ArrayList<PatternImage> tempImages = new ArrayList<>();
                                        tempImages.addAll(imageList);

                                        final int currentPatLen = imageList.size();
                                        int itemCount = 0;

                                        // Each image gets isFree set to 1 or 0 from
                                        // isPurchasedPattern on its image id, and the local isFree
                                        // hides the field, which stays unchanged. Ids already in
                                        // the copy are skipped, but duplicates within one response
                                        // are not, since only the copy is searched. Example: list
                                        // ids [5,7] and response [7,9] append only 9, so itemCount
                                        // is 1 and the insert starts at index 2.
                                        for (PatternImage o : apiImages) {
                                            boolean isFree = false;
                                            isFree = isPurchasedPattern(String.valueOf(o.getImgId()));
                                            o.setIsFree((isFree == true) ? 1 : 0);

                                            int newId = o.getImgId();
                                            boolean found = false;
                                            for (PatternImage bItem : tempImages) {
                                                if (bItem != null) {
                                                    int existId = bItem.getImgId();
                                                    if (existId == newId) {
                                                        found = true;
                                                    }
                                                }
                                            }

                                            if (found == false) {
                                                imageList.add(o);
                                                itemCount += 1;
                                            }
                                        }

                                        if (itemCount > 0) {
                                            if (adapter != null) {
                                                // The insert notification starts at the old size, so
                                                // only the new cells are added, and then the
                                                // bottom-up layout animation is replayed on the
                                                // grid.
                                                adapter.notifyItemRangeInserted(currentPatLen, itemCount);

                                                // RecyclerView with layoutAnimation
                                                final Context ctx = recyclerView.getContext();
                                                LayoutAnimationController ac =
                                                        AnimationUtils.loadLayoutAnimation(ctx,
                                                                R.anim.grid_layout_animation_from_bottom);
                                                recyclerView.setLayoutAnimation(ac);
                                                recyclerView.scheduleLayoutAnimation();
                                            }
                                        }
                                    }
                                }

                                // show Error view OR empty view.
                                if (imageList.size() > 0) {
                                    // With images, both helpers run and each hides all three state
                                    // views. With no images, only the empty view is shown.
                                    showErrorState(PatternListFragment2.this);
                                    showEmptyState(PatternListFragment2.this);
                                } else {
                                    if (imageList.size() == 0) {
                                        showEmptyState(PatternListFragment2.this);
                                    }
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override public void onErrorResponse(VolleyError error) {
                    // error
                    String message = error.getMessage();

                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                        if (progressIndicator != null) {
                            progressIndicator.setVisibility(View.GONE);
                        }

                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;
                            String disMsg = "Status Code: ";
                            // The int returned by Helpers.appendCode is the status code the switch
                            // below branches on.
                            int statusCode = Helpers.appendCode(apiError, Helpers.newBuilder(disMsg));

                            boolean dispContent = false;

                            // For 401 with an error cause, the cause is stored as the new session
                            // token and the list is requested again, with no error view. For 401
                            // without a cause, and for 400, a new session
                            // is fetched and the error view is shown. Any other code only shows
                            // the error view.
                            switch (statusCode) {
                                case 401:
                                    String sessionKey = apiError.getErrCause();
                                    if (sessionKey != null && !sessionKey.isEmpty()) {
                                        PrefsManager prefs = PrefsManager.getInstance();
                                        // commit writes synchronously, so the new token is stored
                                        // before loadPatterns runs again.
                                        prefs.editor.putString("session_token", sessionKey);
                                        prefs.editor.commit();
                                        // Make image request again.
                                        loadPatterns();
                                    } else {
                                        // Request session key.
                                        refreshSession();
                                        dispContent = true;
                                    }
                                    break;

                                case 400:
                                    // Request session key.
                                    refreshSession();
                                    dispContent = true;
                                    break;

                                default:
                                    dispContent = true;
                                    break;
                            }

                            if (dispContent) {
                                String apiMsg = apiError.getMessage();
                                // showErrorState shows the error view only while the list is
                                // empty, so an error after earlier results keeps the grid visible.
                                showErrorState(PatternListFragment2.this);
                            }
                        } else {
                            ErrorUtils.getErrorMessage(error, activity);
                            showErrorState(PatternListFragment2.this);
                        }
                    }
                }
            }
            );

            if (AppUtils.isContextAlive(activity) && isAdded()) {
                request.params.put("api_name", requrl);
                request.params.put("request_json", postBodyJson);
                // Caching is on, but the cached entry is first marked for refresh without full
                // expiry. Volley may then deliver a cached copy and then the network result, and
                // the id check in onResponse keeps the second delivery from adding duplicates.
                request.setShouldCache(true);
                VolleyQueue.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
                request.setRetryPolicy(new DefaultRetryPolicy(
                        ApiConfig.connectTimeout, 1, 1f));

                // Add the request to the queue
                VolleyQueue.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
            }

        } else {
            // Request session key.
            refreshSession();
        }

    }

    /**
     * Hands the saved path and the orientation back as the activity result and finishes the
     * activity; nothing happens until a pattern has been saved. The Intent names the portrait or
     * the landscape pattern activity as its component, chosen by orientation equal to 1. The
     * result code 0xFFFFFFFF is the int -1, which is the value of Activity.RESULT_OK.
     */
    public void returnSelectedPattern() {
        if (AppUtils.isContextAlive(activity)) {
            if (patternImagePath != null && !patternImagePath.trim().isEmpty()) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Intent intent = new Intent(activity, BackgroundPatternActivityPortrait.class);
                    intent.putExtra("pattern_image_path", patternImagePath);
                    intent.putExtra("orientation", orientation);
                    activity.setResult(0xFFFFFFFF, intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, BackgroundPatternActivityLandscape.class);
                    intent.putExtra("pattern_image_path", patternImagePath);
                    intent.putExtra("orientation", orientation);
                    activity.setResult(0xFFFFFFFF, intent);
                    activity.finish();
                }
            }
        }
    }

}

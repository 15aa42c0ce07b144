/*
 * Shows one music category as a paged list fetched from the server, marks tracks already saved in
 * SongDatabase, and downloads a chosen track behind a progress dialog. onCreate reads the category
 * id and name, and onViewCreated wires MusicListAdapter to responseArrayList and calls
 * refreshList, which requests page 1 through loadMusicPage. Each Volley POST ends in
 * handleResponse or handleError, which clear the loading footer and placeholder rows before
 * appending items or showing the error view. Every change to the shared list is followed by the
 * matching adapter notify call.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class CategoryMusicFragment extends BaseFragment4 implements LoadMoreListener2 {
    public static final int NO_SELECTION = 0;
    SongDatabase audioDAO;
    AudioPickerPreviewDialog bottomDialogPlayDownloadFragment;
    private ImageView btnBottomTop;
    private int categoryId;
    MusicListAdapter categoryMusicListAdapter;
    String categoryName;
    AlertDialog dialog;
    /**
     * Id from DownloadTask2.start for the latest download; its status blocks a new download while
     * RUNNING or QUEUED, and cancelDownload uses it to find the task in TaskManager.
     */
    private int downloadId;
    private ProgressBar exportProgressBar;
    private TextView exportProgressText;
    private FrameLayout frameLayoutAd;
    private CardView layNativeView;
    private View layoutEmptyView;
    private View layoutErrorView;
    /**
     * Single MusicTrack2 reused by buildMusic, which overwrites its fields for each item; created
     * in onCreate when the activity is alive, otherwise on the first buildMusic call.
     */
    MusicTrack2 music;
    RecyclerView recyclerCategoryView;
    /**
     * Rows shown by MusicListAdapter, which holds this same list; a null entry at the end is the
     * loading footer, and an item with image id -11 is a placeholder that removeLoadingItems
     * strips.
     */
    final ArrayList<MusicList2> responseArrayList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Fills the fragment's shared music object from a list item and returns it, so each call
     * changes the object that earlier callers got. The data path is the secondary directory, a
     * separator and buildFileName, the same place downloadSelectedFile saves to; for title "Soft
     * Rain", category "Lo Fi" and a URL ending in "/beat.mp3" the name is
     * "Soft_Rain_Lo_Fi_beat.mp3".
     */
    public static MusicTrack2 buildMusic(CategoryMusicFragment fragment, MusicList2 item) {
        MusicTrack2 music = fragment.music;
        if (music == null) {
            fragment.music = new MusicTrack2();
        }
        {
            fragment.music.setTitle(item.getTitle());
            fragment.music.setAlbum_name(item.getTag());
            String path = MediaSession.getSecondaryDirPath(fragment.baseActivity).concat(File.separator)
                    .concat(fragment.buildFileName(item.getAudioFile(), item.getTitle(), fragment.categoryName));
            fragment.music.setData(path);
            fragment.music.setDuration(item.getDuration());
            fragment.music.setUrl(item.getAudioFile());
        }
        return fragment.music;
    }

    public static void logDownloadEvent(CategoryMusicFragment fragment, String first, String second, String third) {
    }

    /**
     * Starts downloading an item into the secondary directory under buildFileName and stores the
     * new id in downloadId. It shows a non-cancelable dialog whose progress
     * MusicDownloadProgressListener drives through updateProgress.
     */
    public static void downloadSelectedFile(CategoryMusicFragment fragment, MusicList2 item, int position) {
        String audioFile = item.getAudioFile();
        String fileName = fragment.buildFileName(audioFile, item.getTitle(), fragment.categoryName);
        String directory = MediaSession.getSecondaryDirPath(fragment.baseActivity);
        Double size = item.getSize();
        String fileSizeLog = "[downloadSelectedFile]  file size:" + size;
        String sizeLog = "[downloadSelectedFile] size: " + size;
        // Free space is compared with the item's size; when it is smaller and the fragment is
        // attached, a long toast is shown and nothing downloads.
        if (FileUtils3.getFreeSpace() < size && AppUtils.isContextAlive(fragment.baseActivity) && fragment.isAdded()) {
            Toast.makeText(fragment.baseActivity, "Not Enough Space", 1).show();
        } else {
            Helpers.newBuilder("[downloadSelectedFile] getStatus:").append(DownloadManager.getStatus(fragment.downloadId)).toString();
            // Taps while the previous download is RUNNING or QUEUED fall through and do nothing,
            // so a new download starts only when the last one is in neither state.
            if (DownloadManager.getStatus(fragment.downloadId) != DownloadStatus.RUNNING
                    && DownloadManager.getStatus(fragment.downloadId) != DownloadStatus.QUEUED) {
                if (AppUtils.isContextAlive(fragment.baseActivity) && fragment.isAdded()) {
                    try {
                        // The bar starts indeterminate, and updateProgress switches it to a
                        // determinate percentage once progress is above zero.
                        View view = fragment.getLayoutInflater().inflate(R.layout.obaudiopicker_dialog_download, null);
                        fragment.layNativeView = (CardView) view.findViewById(R.id.card_view_main_container);
                        fragment.exportProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                        fragment.exportProgressText = (TextView) view.findViewById(R.id.txtProgress);
                        fragment.exportProgressBar.setIndeterminate(true);
                        AlertDialog.Builder builder;
                        // API 21 and later get the Material light alert theme; older devices use
                        // the activity's default dialog theme.
                        if (Build.VERSION.SDK_INT >= 21) {
                            builder = new AlertDialog.Builder(fragment.baseActivity,
                                    android.R.style.Theme_Material_Light_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(fragment.baseActivity);
                        }
                        // The native ad slot inside the dialog is filled only for users without
                        // the ad-free purchase; otherwise the card is hidden.
                        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                            fragment.layNativeView.setVisibility(View.VISIBLE);
                            AdManager2.getInstance().loadNativeAd(fragment.baseActivity, (FrameLayout) view.findViewById(R.id.adView_F),
                                    fragment.layNativeView, 2, false, false);
                        } else {
                            CardView cardView = fragment.layNativeView;
                            if (cardView != null) {
                                cardView.setVisibility(View.GONE);
                            }
                        }
                        // Back press and outside taps cannot close the dialog; it closes through
                        // the Cancel button, which AlertDialog dismisses on click, or through
                        // dismissDialog.
                        builder.setCancelable(false);
                        builder.setView(view);
                        if (AppUtils.isContextAlive(fragment.baseActivity) && fragment.isAdded()) {
                            builder.setNegativeButton(fragment.getString(R.string.label_cancel),
                                    (dialogInterface, which) -> fragment.cancelDownload(dialogInterface, which));
                        }
                        // Kept in dialog so that dismissDialog, the task's cancel listener and
                        // onDestroy can close it later.
                        fragment.dialog = builder.show();
                    } catch (Throwable th) {
                        // A failure while building the dialog is only printed; the download below
                        // still starts, without a visible dialog.
                        th.printStackTrace();
                    }
                }
                DownloadRequest downloadSpec = new DownloadRequest(audioFile, directory, fileName);
                DownloadTask2 downloadJob = new DownloadTask2(downloadSpec);
                downloadJob.onStartOrResumeListener = NoOpCallback.INSTANCE;
                downloadJob.onPauseListener = DownloadPauseListener.INSTANCE;
                // Cancelling the task closes the progress dialog through dismissDialog.
                downloadJob.onCancelListener = () -> fragment.dismissDialog();
                downloadJob.onProgressListener = new MusicDownloadProgressListener(fragment);
                // The id returned by start is what later status checks and cancelDownload rely on;
                // DownloadListener2 is given the directory, file name and item.
                fragment.downloadId = downloadJob.start(new DownloadListener2(fragment, directory, fileName, item));
            }
        }
    }

    /**
     * Negative-button handler of the download dialog: looks up the task registered under
     * downloadId in TaskManager.tasks and cancels it, while AlertDialog dismisses the dialog
     * itself after the click.
     */
    public void cancelDownload(DialogInterface dialogInterface, int i) {
        TaskManager taskManager = TaskManager.getInstance();
        taskManager.cancelTask(taskManager.tasks.get(this.downloadId));
    }

    /**
     * Empties the list, tells the adapter, then requests page 1 with refresh set so the spinner
     * shows; clearing first lets handleResponse treat the reply as a first page and mark
     * downloaded tracks.
     */
    public final void refreshList() {
        this.responseArrayList.clear();
        MusicListAdapter musicListAdapter = this.categoryMusicListAdapter;
        if (musicListAdapter != null) {
            musicListAdapter.notifyDataSetChanged();
        }
        loadMusicPage(1, true);
    }

    /**
     * Snackbar anchored to btnBottomTop, so nothing shows before onCreateView has bound it;
     * duration 0 is Snackbar.LENGTH_LONG. Any exception from make or show is only printed.
     */
    public final void showSnackbar(String str) {
        Throwable th;
        try {
            ImageView imageView = this.btnBottomTop;
            if (imageView != null) {
                Snackbar.make(imageView, str, 0).show();
                return;
            }
            return;
        } catch (Throwable th2) {
            th = th2;
            th.printStackTrace();
        }
    }

    /**
     * Takes a download percentage: 0 keeps the bar indeterminate, and any other value shows a
     * determinate bar with the percent label. Does nothing until downloadSelectedFile has built
     * the dialog views.
     */
    public final void updateProgress(int i) {
        ProgressBar progressBar = this.exportProgressBar;
        if (progressBar != null && this.exportProgressText != null) {
            progressBar.setProgress(i);
            this.exportProgressBar.setIndeterminate(i == 0);
            Helpers.setTextIntString(i, "%", this.exportProgressText);
        }
    }

    /**
     * The SongDatabase and the music object are created only while the activity is alive, and
     * handleResponse reads audioDAO. categoryName from CATEGORY_NAME_PASS feeds buildFileName,
     * which needs it non-null.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AppUtils.isContextAlive(this.baseActivity)) {
            this.music = new MusicTrack2();
            this.audioDAO = new SongDatabase(this.baseActivity);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.categoryId = arguments.getInt("CATEGORY_ID_PASS");
            this.categoryName = arguments.getString("CATEGORY_NAME_PASS");
            setToolbarTitle(this.categoryName);
        }
    }

    /**
     * Binds the view fields used by onViewCreated, the load methods and showSnackbar; the bottom
     * banner ad is requested only when ad-free is not purchased.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_download_musiclist_category, viewGroup, false);
        this.layoutEmptyView = inflate.findViewById(R.id.layoutEmptyViewCategory);
        this.layoutErrorView = inflate.findViewById(R.id.layoutErrorView);
        this.swipeRefresh = (SwipeRefreshLayout) inflate.findViewById(R.id.swipeRefresh);
        this.btnBottomTop = (ImageView) inflate.findViewById(R.id.btnBottomTop);
        this.recyclerCategoryView = (RecyclerView) inflate.findViewById(R.id.recyclerCategoryMusicList);
        this.frameLayoutAd = (FrameLayout) inflate.findViewById(R.id.bannerAdView);
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            AdManager2.getInstance().loadBannerAd(this.frameLayoutAd, this.baseActivity, true, AdManager2.AdPosition.BOTTOM, null);
        }
        return inflate;
    }

    /**
     * Cancels every download known to DownloadManager, not just this fragment's, then closes the
     * progress dialog if one was shown.
     */
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.cancelAll();
        if (this.dialog != null) {
            dismissDialog();
        }
    }

    /**
     * The adapter calls this with the page to load and whether more pages exist. A null footer row
     * is appended via post. With more pages, the request starts now; otherwise a second post
     * removes the last row. Posted runnables run in order, so that row is the footer: [A, B]
     * becomes [A, B, null], then [A, B] again.
     */
    @Override // unnamed.LoadMoreListener2
    public void onLoadMore(int i, Boolean bool) {
        this.recyclerCategoryView.post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                try {
                    CategoryMusicFragment.this.responseArrayList.add(null);
                    CategoryMusicFragment.this.categoryMusicListAdapter.notifyItemInserted(CategoryMusicFragment.this.responseArrayList.size() - 1);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
        if (bool.booleanValue()) {
            loadMusicPage(Integer.valueOf(i), false);
        } else {
            this.recyclerCategoryView.post(new Runnable() {

                @Override // java.lang.Runnable
                public void run() {
                    try {
                        CategoryMusicFragment.this.responseArrayList.remove(CategoryMusicFragment.this.responseArrayList.size() - 1);
                        CategoryMusicFragment.this.categoryMusicListAdapter.notifyItemRemoved(CategoryMusicFragment.this.responseArrayList.size());
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Rechecks the ad-free purchase on each resume, hiding the banner and any native ad card shown
     * before it.
     */
    public void onResume() {
        super.onResume();
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            FrameLayout frameLayout = this.frameLayoutAd;
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
            CardView cardView = this.layNativeView;
            if (cardView != null) {
                cardView.setVisibility(View.GONE);
            }
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (AppUtils.isContextAlive(this.baseActivity)) {
            this.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this.baseActivity, R.color.colorStart), ContextCompat.getColor(this.baseActivity, R.color.colorAccent), ContextCompat.getColor(this.baseActivity, R.color.colorEnd));
        }
        PrefsManager.getInstance();
        // Pull-to-refresh is off for the user; the widget still serves as the loading spinner
        // through setRefreshing.
        this.swipeRefresh.setEnabled(false);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public final void onRefresh() {
                CategoryMusicFragment.this.refreshList();
            }
        });
        // Error view starts hidden; tapping it reloads the list (ForwardingClickListener).
        this.layoutErrorView.setOnClickListener(new ForwardingClickListener(this));
        this.layoutErrorView.setVisibility(View.GONE);
        // Cleared before the adapter is created so a recreated view starts from an empty list that
        // refreshList reloads from page 1.
        this.responseArrayList.clear();
        LinearLayoutManager categoryMusicListManager = new LinearLayoutManager(this.baseActivity, LinearLayoutManager.VERTICAL, false);
        this.recyclerCategoryView.setLayoutManager(categoryMusicListManager);
        this.categoryMusicListAdapter = new MusicListAdapter(this.baseActivity, this.recyclerCategoryView, this.responseArrayList, this.categoryName);
        this.recyclerCategoryView.setAdapter(this.categoryMusicListAdapter);
        // Adapter callbacks route taps and load-more requests back to this fragment.
        this.categoryMusicListAdapter.clickListener = new AudioDownloadListener(this);
        this.categoryMusicListAdapter.scrollListener = new ItemLongClickListener(this);
        this.categoryMusicListAdapter.loadMoreListener = this;
        refreshList();
    }

    /**
     * Hands a downloaded track back to the screen that opened the music library: result 44444
     * with TRIM_FILE_PATH, TRIM_FILE_DURATION (seconds) and TRIM_FILE_TITLE, as the audio picker
     * returns a trimmed file.
     */
    public static void showAudioTrimmer(CategoryMusicFragment fragment, String path, String title, String duration) {
        Activity activity = fragment.baseActivity;
        // Acts only while the activity is alive and the fragment attached; otherwise no result is
        // set and the activity stays open.
        if (AppUtils.isContextAlive(activity) && fragment.isAdded()) {
            android.content.Intent intent = new android.content.Intent();
            intent.putExtra("TRIM_FILE_PATH", path);
            // FileUtils3 turns the duration string into milliseconds, then integer division by
            // 1000 drops the fraction, so 205900 ms becomes 205 seconds.
            intent.putExtra("TRIM_FILE_DURATION", (int) (FileUtils3.toMillis(duration) / 1000));
            intent.putExtra("TRIM_FILE_TITLE", title);
            activity.setResult(44444, intent);
            activity.finish();
        }
    }

    /**
     * Does nothing when no dialog was shown; the download cancel listener and onDestroy both call
     * it.
     */
    public final void dismissDialog() {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Joins the title, the category and the URL's last segment, with spaces in title and category
     * turned into underscores. A URL without '/' gives lastIndexOf -1, so the whole URL is used.
     * The same format sets the download path and the downloaded check in handleResponse, so
     * changing it stops saved tracks from matching.
     */
    public final String buildFileName(String url, String title, String category) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        String safeTitle = title.replace(" ", "_");
        return safeTitle +"_"+ category.replace(" ", "_") + "_" + fileName;
    }

    /**
     * Requests one page of 10 items for categoryId. With no connection, it removes the footer and
     * shows the error view on an empty list instead. With no session token, it shows a long toast
     * and sends nothing. The spinner turns on for refresh, or for page 1 on an empty list even
     * when refresh is false.
     */
    public final void loadMusicPage(Integer page, Boolean bool) {
        if (DownloadManager.isConnected()) {
            removeLoadingItems();
            String audioByCatalogMethod = ApiConfig.audioByCatalogMethod;
            String sessionToken = PrefsManager.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) this.baseActivity;
                if (AppUtils.isContextAlive(baseFragmentActivity) && isAdded()) {
                    Toast.makeText(baseFragmentActivity, "Session Expired", 1).show();
                    return;
                }
                return;
            }
            MusicRequest musicRequest = new MusicRequest();
            musicRequest.setPage(page);
            musicRequest.setCatalogId(this.categoryId);
            musicRequest.setItemCount(10);
            String json = new Gson().toJson(musicRequest, MusicRequest.class);
            if (bool.booleanValue() || (page.intValue() == 1 && this.responseArrayList.size() == 0)) {
                this.swipeRefresh.setRefreshing(true);
            }
            // Cleared while the request runs; handleResponse sets it true again only when the
            // server reports a next page.
            this.categoryMusicListAdapter.forceRefresh = false;
            HashMap hashMap = new HashMap();
            hashMap.put("Authorization", "Bearer " + sessionToken);
            // Volley method 1 is POST, and the bearer token goes in the Authorization header. The
            // page and refresh flag are captured so handleError can repeat the same request after
            // a 401.
            GsonRequest gsonRequest = new GsonRequest<>(1, audioByCatalogMethod, json, MusicResponse2.class, hashMap, (response) -> handleResponse(page,(MusicResponse2) response), (error)-> handleError(page,bool,error));
            gsonRequest.params.put("AUDIO_PICKER", audioByCatalogMethod);
            gsonRequest.params.put("REQUEST_JSON", json);
            gsonRequest.setShouldCache(true);
            RequestQueue requestQueue = VolleyQueue.getInstance(this.baseActivity.getApplicationContext()).getRequestQueue();
            String cacheKey = gsonRequest.getCacheKey();
            Cache cache = requestQueue.getCache();
            // invalidate with fullExpire false marks any cached entry as needing refresh, so
            // Volley may deliver a cached copy first and still go to the network.
            cache.invalidate(cacheKey, false);
            // Timeout comes from ApiConfig.connectTimeout, with one retry; Volley adds timeout
            // times the 1.0 multiplier for the retry, so 20000 ms becomes 40000 ms.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.connectTimeout.intValue(), 1, 1.0f));
            VolleyQueue.getInstance(this.baseActivity).getRequestQueue().add(gsonRequest);
        } else if (this.recyclerCategoryView != null && this.layoutErrorView != null) {
            ArrayList<MusicList2> arrayList = this.responseArrayList;
            if (arrayList == null || arrayList.size() == 0) {
                this.layoutErrorView.setVisibility(View.VISIBLE);
            }
            // The footer that onLoadMore posts is removed after it, as a response would remove it.
            this.recyclerCategoryView.post(this::removeLoadingFooter);
            // The snackbar depends on FileUtils3's own network check, so it may not show even when
            // DownloadManager.isConnected returned false.
            if (!FileUtils3.isNetworkAvailable(this.baseActivity)) {
                String string = getString(R.string.obaudiopicker_err_no_internet);
                getString(R.string.error);
                showSnackbar(string);
            }
        }
    }

    /**
     * Removes one placeholder row with image id -11, checking the last row and then the one before
     * it, which covers a placeholder followed by the null footer. For [A, B, X, null] with X at
     * -11, X at index 2 is removed and the adapter is told index 2 (new size 3 minus 1). Null rows
     * fail the checks and stay.
     */
    public final void removeLoadingItems() {
        try {
            if (this.responseArrayList.size() > 0 && this.responseArrayList.get(this.responseArrayList.size() - 1) != null && this.responseArrayList.get(this.responseArrayList.size() - 1).getImgId() != null && this.responseArrayList.get(this.responseArrayList.size() - 1).getImgId().intValue() == -11) {
                this.responseArrayList.remove(this.responseArrayList.size() - 1);
                this.categoryMusicListAdapter.notifyItemRemoved(this.responseArrayList.size());
            } else if (this.responseArrayList.size() > 1 && this.responseArrayList.get(this.responseArrayList.size() - 2) != null && this.responseArrayList.get(this.responseArrayList.size() - 2).getImgId() != null && this.responseArrayList.get(this.responseArrayList.size() - 2).getImgId().intValue() == -11) {
                this.responseArrayList.remove(this.responseArrayList.size() - 2);
                this.categoryMusicListAdapter.notifyItemRemoved(this.responseArrayList.size() - 1);
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Stops the spinner on every call, then removes the last row when Helpers.getFromEnd reports
     * it as the null footer, notifying its old index.
     */
    public final void removeLoadingFooter() {
        this.swipeRefresh.setRefreshing(false);
        if (this.responseArrayList.size() > 0 && Helpers.getFromEnd(this.responseArrayList, -1) == null) {
            try {
                this.responseArrayList.remove(this.responseArrayList.size() - 1);
                this.categoryMusicListAdapter.notifyItemRemoved(this.responseArrayList.size());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Footer and placeholders go first so new rows append after real data; nothing more happens
     * unless the fragment is attached and the reply carries isNextPage.
     */
    public void handleResponse(Integer num, MusicResponse2 musicResponse) {
        removeLoadingFooter();
        removeLoadingItems();
        this.layoutErrorView.setVisibility(View.GONE);
        if (this.baseActivity != null && isAdded() && musicResponse != null && musicResponse.getResponse() != null && musicResponse.getResponse().getIsNextPage() != null) {
            if (musicResponse.getResponse().getMusicArrayList().size() > 0) {
                this.categoryMusicListAdapter.isLoading = false;
                ArrayList musicArrayList = musicResponse.getResponse().getMusicArrayList();
                ArrayList arrayList = new ArrayList();
                ArrayList<MusicTrack2> loadSongs = this.audioDAO.loadSongs();
                loadSongs.toString();
                // An empty list means a first page: every item is kept. An item is marked
                // downloaded when its buildFileName equals that of a stored song's URL and title,
                // both with the current category, so the match rests on title and URL file name.
                if (this.responseArrayList.size() == 0) {
                    arrayList.clear();
                    Iterator it = musicArrayList.iterator();
                    while (it.hasNext()) {
                        MusicList2 musicList = (MusicList2) it.next();
                        if (musicList != null) {
                            for (MusicTrack2 musicTrack : loadSongs) {
                                if (!(musicTrack == null || musicList.getAudioFile() == null || musicList.getTitle() == null || !buildFileName(musicList.getAudioFile(), musicList.getTitle(), this.categoryName).equals(buildFileName(musicTrack.getUrl(), musicTrack.getTitle(), this.categoryName)))) {
                                    musicList.setDownloaded(true);
                                }
                            }
                        }
                    }
                    arrayList.addAll(musicArrayList);
                } else if (!(musicArrayList == null || musicArrayList.size() == 0)) {
                    // For later pages, or any reply arriving when rows already exist, items whose
                    // image id is already listed are dropped before the same downloaded check.
                    Iterator it2 = musicArrayList.iterator();
                    while (it2.hasNext()) {
                        MusicList2 musicList2 = (MusicList2) it2.next();
                        int imgId = musicList2.getImgId();
                        musicList2.toString();
                        boolean z = false;

                        // Skip items whose image id is already in the list
                        Iterator<MusicList2> musicList3 = this.responseArrayList.iterator();
                        while (true) {
                            if (!musicList3.hasNext()) {
                                break;
                            }
                            MusicList2 musicList31 = musicList3.next();
                            if (musicList31 != null && musicList31.getImgId() != null && musicList31.getImgId().intValue() == imgId) {
                                z = true;
                                break;
                            }
                        }

                        if (!z) {
                            Iterator it3 = Collections.singletonList(musicList2).iterator();
                            while (it3.hasNext()) {
                                MusicList2 musicList4 = (MusicList2) it3.next();
                                if (musicList4 != null) {
                                    for (MusicTrack2 musicTrack2 : loadSongs) {
                                        if (!(musicTrack2 == null || musicList4.getAudioFile() == null || musicList4.getTitle() == null || !buildFileName(musicList4.getAudioFile(), musicList4.getTitle(), this.categoryName).equals(buildFileName(musicTrack2.getUrl(), musicTrack2.getTitle(), this.categoryName)))) {
                                            musicList4.setDownloaded(true);
                                        }
                                    }
                                }
                            }
                            arrayList.add(musicList2);
                        }
                    }
                }
                ArrayList arrayList2 = new ArrayList(arrayList);
                arrayList2.toString();
                // Page 1 appends only a non-empty batch; other pages append and notify even an
                // empty batch, which inserts nothing.
                if (num.intValue() == 1) {
                    if (arrayList2.size() > 0) {
                        arrayList2.size();
                        int startPos = this.responseArrayList.size();
                        this.responseArrayList.addAll(arrayList2);
                        MusicListAdapter musicListAdapter = this.categoryMusicListAdapter;
                        musicListAdapter.notifyItemRangeInserted(startPos, arrayList2.size());
                    }
                } else {
                    int startPos = this.responseArrayList.size();
                    this.responseArrayList.addAll(arrayList2);
                    MusicListAdapter musicListAdapter2 = this.categoryMusicListAdapter;
                    musicListAdapter2.notifyItemRangeInserted(startPos, arrayList2.size());
                }
            }
            // With a next page, the adapter gets page num + 1 (after page 3 it holds 4) and
            // forceRefresh true; otherwise forceRefresh stays false.
            if (musicResponse.getResponse().getIsNextPage()) {
                MusicListAdapter musicListAdapter4 = this.categoryMusicListAdapter;
                Integer valueOf = Integer.valueOf(num.intValue() + 1);
                musicListAdapter4.page = valueOf;
                this.categoryMusicListAdapter.forceRefresh = true;
            } else {
                this.categoryMusicListAdapter.forceRefresh = false;
            }
            ArrayList<MusicList2> arrayList3 = this.responseArrayList;
            // The empty view appears when the list is still empty after this reply.
            if (arrayList3 == null || arrayList3.size() == 0) {
                this.layoutEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a failed page request while the fragment is attached: an ApiError carries an HTTP
     * status, and other errors get their message from ErrorUtils.
     */
    public void handleError(Integer page, Boolean refresh, VolleyError error) {
        Activity activity = this.baseActivity;
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            String str = "";
            if (error instanceof ApiError) {
                ApiError apiError = (ApiError) error;
                boolean showError = true;
                StringBuilder newBuilder = Helpers.newBuilder("Status Code: ");
                int statusCode = Helpers.appendCode(apiError, newBuilder);
                // 400 finishes the host activity with result 66666 and still shows the snackbar.
                // 401 repeats the same page request when the error has a cause and shows nothing.
                // Other codes, and a 401 without a cause, show the message.
                if (statusCode != 400) {
                    if (statusCode == 401) {
                        String str3 = apiError.getErrCause();
                        if (str3 != null && !str3.isEmpty()) {
                            // The 401 cause is stored as the new session token, and the same page
                            // is requested again; loadMusicPage reads the token from PrefsManager,
                            // so the retry sends it.
                            PrefsManager.getInstance().setSessionToken(str3);
                            loadMusicPage(page, refresh);
                            showError = false;
                        }
                    }
                } else {

                    activity.setResult(66666);
                    activity.finish();
                }
                if (showError) {

                    // Only the footer is removed here; placeholders are stripped by the next
                    // loadMusicPage or handleResponse.
                    removeLoadingFooter();
                    str = apiError.getMessage();
                    if (AppUtils.isContextAlive(this.baseActivity) && isAdded()) {
                        str = error.getMessage();
                        String string = getString(R.string.error);
                        showSnackbar(str);
                    }
                }
            } else {
                removeLoadingItems();
                removeLoadingFooter();
                str = ErrorUtils.getErrorMessage(error, activity);
                if (AppUtils.isContextAlive(this.baseActivity) && isAdded()) {
                    String string2 = getString(R.string.error);
                    showSnackbar(str);
                }
            }
            this.responseArrayList.size();
            ArrayList<MusicList2> arrayList = this.responseArrayList;
            // Runs on every error path, including while a 401 retry is in flight: a loaded list
            // stays visible, and only an empty one gets the error view, which handleResponse hides
            // again.
            if (arrayList == null || arrayList.size() == 0) {
                this.layoutErrorView.setVisibility(View.VISIBLE);
            }
        }
    }
}

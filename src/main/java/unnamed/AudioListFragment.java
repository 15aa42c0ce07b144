/*
 * Tracks are requested by POST to AdLauncher's catalog method with its session token and appended
 * to one list that the MusicListAdapter shares. Paging state lives on the adapter (page,
 * forceRefresh, isLoading), set by onPage and read when the adapter calls onLoadMore. A null entry
 * at the end of the list stands for the loading footer: onLoadMore adds it, and removeFooter drops
 * it before each reply or error is handled. A 401 whose cause string is not empty installs that
 * string as the session token and asks for the same page again. At most one download is tracked,
 * through downloadId, and onDestroy cancels it if it is still running.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.talrono.audiopicker.ui.activity.ObBaseAudioActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Audio picker screen 1: the tracks of one catalog (arguments CATEGORY_ID_PASS and
 * CATEGORY_NAME_PASS), ten a page. A track not yet saved is downloaded into AdLauncher's download
 * folder; a saved one goes to the trimmer (screen 2) when AdLauncher's trimmer is on, else it is
 * handed to the host (PlaybackCallback.returnTrimmedFile); either way it returns with result
 * 44444. A row tap opens the preview sheet.
 */
public class AudioListFragment extends BaseFragment implements AccountActionListener, LoadMoreListener2 {
    /**
     * Read with getInt, so it is 0 when the argument is missing.
     */
    public int catalogId;
    public String catalogName;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;
    public View errorView;
    public MusicListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by a
     * notify call; it may end with one null footer entry.
     */
    public final ArrayList<MusicList2> tracks = new ArrayList<>();
    public AudioPickerPreviewDialog previewDialog;
    public ProgressDialog downloadDialog;
    /**
     * 0 until the first download starts; after that it holds the id returned by task.start and is
     * checked through DownloadManager.getStatus.
     */
    public int downloadId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            catalogId = getArguments().getInt("CATEGORY_ID_PASS");
            catalogName = getArguments().getString("CATEGORY_NAME_PASS");
            setToolbarTitle(catalogName != null ? catalogName : "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_download_musiclist_category, container, false);
        recyclerView = view.findViewById(R.id.recyclerCategoryMusicList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        emptyView = view.findViewById(R.id.layoutEmptyViewCategory);
        errorView = view.findViewById(R.id.layoutErrorView);
        view.findViewById(R.id.bannerAdView).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // Pull-to-refresh is off; the refresh indicator serves only as the spinner while page 1
        // loads.
        swipeRefresh.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new MusicListAdapter(activity, recyclerView, tracks, catalogName);
        adapter.clickListener = this;
        adapter.loadMoreListener = this;
        recyclerView.setAdapter(adapter);
        // The error view is shown only while the list is empty, so reloading from page 1 cannot
        // duplicate rows.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                loadPage(1);
            }
        });
        loadPage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A status other than UNKNOWN means the task is still known to the manager, so its task is
        // looked up by id and cancelled.
        if (downloadId != 0 && DownloadManager.getStatus(downloadId) != DownloadStatus.UNKNOWN) {
            TaskManager.getInstance().cancelTask(TaskManager.getInstance().tasks.get(downloadId));
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * The saved copy of a track: the download folder and the last part of its URL.
     */
    public File localFile(MusicList2 item) {
        // The name is everything after the last '/': "a/b/track.mp3" gives "track.mp3"; with no
        // '/', lastIndexOf gives -1 and the whole URL is used.
        String url = item.getAudioFile();
        return new File(AdLauncher.getInstance().downloadFolder, url.substring(url.lastIndexOf('/') + 1));
    }

    public void loadPage(int page) {
        String url = AdLauncher.getInstance().audioByCatalogMethod;
        String token = AdLauncher.getInstance().sessionToken;
        // With no network, URL or token, nothing is sent; the footer is dropped, and the error
        // view appears only if there are no rows to keep.
        if (!DownloadManager.isNetworkAvailable() || url == null || url.isEmpty() || token == null || token.isEmpty()) {
            removeFooter();
            if (tracks.isEmpty()) {
                errorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        MusicRequest musicRequest = new MusicRequest();
        musicRequest.setCatalogId(catalogId);
        musicRequest.setPage(page);
        musicRequest.setItemCount(10);
        String json = new Gson().toJson(musicRequest, MusicRequest.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        // Only page 1 shows the spinner; later pages show the footer row instead.
        swipeRefresh.setRefreshing(page == 1);
        // Cleared while the request is in flight; onPage sets it again from the reply's next-page
        // flag.
        adapter.forceRefresh = false;
        GsonRequest<MusicResponse2> request = new GsonRequest<>(Request.Method.POST, url, json, MusicResponse2.class, headers,
                (response) -> onPage(page, (MusicResponse2) response), (error) -> onPageError(page, (VolleyError) error));
        request.setShouldCache(false);
        request.setTag(this);
        // The request times out after ApiConfig.readTimeout, is retried once, and uses a backoff
        // multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.readTimeout, 1, 1.0f));
        VolleyQueue.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
    }

    /**
     * Appends one page; a track whose file is already in the download folder is flagged saved.
     */
    public void onPage(int page, MusicResponse2 response) {
        // A reply can arrive after the fragment is detached; it is then dropped so no view or
        // Snackbar is touched.
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        removeFooter();
        // A reply with no list appends nothing and leaves the paging fields as they were, but the
        // empty view is still updated.
        if (response.getResponse() != null && response.getResponse().getMusicArrayList() != null) {
            for (MusicList2 item : response.getResponse().getMusicArrayList()) {
                if (item.getAudioFile() != null && localFile(item).exists()) {
                    item.setDownloaded(true);
                }
                tracks.add(item);
            }
            adapter.notifyDataSetChanged();
            // Boolean.TRUE.equals treats a missing isNextPage as false.
            boolean next = Boolean.TRUE.equals(response.getResponse().getIsNextPage());
            // After the reply for page 1, the adapter holds page 2 for its next onLoadMore.
            adapter.page = page + 1;
            adapter.forceRefresh = next;
            adapter.isLoading = false;
        }
        emptyView.setVisibility(tracks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onPageError(int page, VolleyError error) {
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        removeFooter();
        // The cause string carries the new token, so the same page is requested again with it; no
        // count limits how often this repeats.
        if (error instanceof ApiError && ((ApiError) error).getCode() == 401
                && ((ApiError) error).getErrCause() != null && !((ApiError) error).getErrCause().isEmpty()) {
            AdLauncher.getInstance().sessionToken = ((ApiError) error).getErrCause();
            loadPage(page);
            return;
        }
        // When rows are already shown they stay, and only the Snackbar reports the error.
        if (tracks.isEmpty()) {
            errorView.setVisibility(View.VISIBLE);
        }
        Snackbar.make(recyclerView, ErrorUtils.getErrorMessage(error, activity), Snackbar.LENGTH_LONG).show();
    }

    public void removeFooter() {
        // The footer is removed only when the last entry is null. Example: with 11 entries and the
        // footer at index 10, removal leaves 10, so notifyItemRemoved(10) names the old footer
        // position.
        if (!tracks.isEmpty() && tracks.get(tracks.size() - 1) == null) {
            tracks.remove(tracks.size() - 1);
            adapter.notifyItemRemoved(tracks.size());
        }
    }

    /**
     * hasMore false: no page is left, so nothing is asked for.
     */
    @Override
    public void onLoadMore(int page, Boolean hasMore) {
        // A footer entry goes in before the request, and loadPage's success or error path removes
        // it.
        if (hasMore) {
            tracks.add(null);
            adapter.notifyItemInserted(tracks.size() - 1);
            loadPage(page);
        }
    }

    /**
     * Download button (or the preview's download): a saved track is picked, another one is
     * downloaded first.
     */
    @Override
    public void onItemClick(int position, Object object) {
        MusicList2 item = (MusicList2) object;
        if (item == null || item.getAudioFile() == null) {
            return;
        }
        // The preview's download button also lands here, so the sheet is closed first.
        if (previewDialog != null) {
            previewDialog.dismissAllowingStateLoss();
        }
        File file = localFile(item);
        // The saved flag and the file both have to be present; a flagged track whose file was
        // removed is downloaded again.
        if (item.isDownloaded() && file.exists() && AdLauncher.getInstance().trimmerEnabled) {
            // The trimmer (screen 2) cuts the saved copy; its 44444 comes back here.
            Bundle bundle = new Bundle();
            bundle.putString("FILE_URI", file.getAbsolutePath());
            bundle.putString("FILE_TITLE", item.getTitle());
            bundle.putString("FILE_TIME", item.getDuration());
            Intent intent = new Intent(activity, ObBaseAudioActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, 44444);
        } else if (item.isDownloaded() && file.exists()) {
            if (activity instanceof PlaybackCallback) {
                // FileUtils3.toMillis turns the duration text into milliseconds, and integer
                // division cuts that to whole seconds: 95500 ms gives 95.
                int seconds = (int) (FileUtils3.toMillis(item.getDuration()) / 1000);
                ((PlaybackCallback) activity).returnTrimmedFile(file.getAbsolutePath(), seconds, item.getTitle());
            }
        } else {
            download(item, file);
        }
    }

    /**
     * The trimmed file goes on to the picker with the same result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 44444 from the trimmer request with data is passed on; a cancel or any
        // other result leaves the screen open.
        if (requestCode == 44444 && resultCode == 44444 && data != null && AppUtils.isContextAlive(activity)) {
            activity.setResult(44444, data);
            activity.finish();
        }
    }

    public void download(final MusicList2 item, final File file) {
        // A tap while an earlier download is still known to the manager is ignored, so only one
        // dialog and task exist at a time.
        if (downloadId != 0 && DownloadManager.getStatus(downloadId) != DownloadStatus.UNKNOWN) {
            return;
        }
        downloadDialog = new ProgressDialog(activity);
        downloadDialog.setMessage(item.getTitle());
        downloadDialog.setIndeterminate(true);
        // Not cancelable, so the dialog stays up until one of the callbacks dismisses it.
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        // The file is written to the same folder and name that localFile computes, so later exists
        // checks find it.
        DownloadTask2 task = new DownloadTask2(new DownloadRequest(item.getAudioFile(), file.getParent(), file.getName()));
        downloadId = task.start(new ActionCallback() {
            // onDismiss is handled as the finished download: the track is flagged saved and the
            // rows redrawn, so the next tap picks it.
            @Override
            public void onDismiss() {
                downloadDialog.dismiss();
                item.setDownloaded(true);
                adapter.notifyDataSetChanged();
            }

            // onSelected is handled as a failed download: the dialog closes, and the message
            // appears only while the fragment is still attached.
            @Override
            public void onSelected(HttpResult result) {
                downloadDialog.dismiss();
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    Toast.makeText(activity, getString(R.string.obaudiopicker_err_no_internet), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }

    @Override
    public void onItemRename(int position, String videoDuration, String view, boolean refresh, String s) {
    }

    /**
     * Row tap: the preview sheet, playing the saved copy when there is one.
     */
    @Override
    public void onItemExport(int position, String url, String title, boolean downloaded, String duration, CreditNote2 creditNote, MusicList2 item) {
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // The saved copy is played only when the flag is set and the file exists; otherwise the
        // preview streams from the URL.
        File file = localFile(item);
        previewDialog = new AudioPickerPreviewDialog();
        Bundle args = new Bundle();
        args.putString("FILE_URI", downloaded && file.exists() ? file.getAbsolutePath() : url);
        args.putString("FILE_TITLE", title);
        args.putBoolean("FILE_IS_DOWNLOAD", downloaded);
        args.putString("FILE_TIME", duration);
        args.putSerializable("JSON_MUSIC_LIST", item);
        args.putSerializable("JSON_MUSIC_CREDIT_INFO_LIST", creditNote);
        previewDialog.setArguments(args);
        // Setting this fragment as the listener makes the preview's download call onItemClick
        // above.
        previewDialog.musicItemListener = this;
        previewDialog.show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), previewDialog.getTag());
    }
}

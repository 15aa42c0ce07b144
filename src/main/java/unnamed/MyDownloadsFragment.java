/*
 * Lists the audio files of one download folder, newest first, and hands the tapped one to the host
 * activity. onResume rebuilds the files list, which the adapter shares, and reads each file's
 * length with MediaMetadataRetriever. onCatalogItemClick turns the shown length back into whole
 * seconds for the host.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * My downloads tab of the audio picker: the files saved in AdLauncher's download folder, newest
 * first. A tap hands the file to the host (PlaybackCallback.returnTrimmedFile), which returns it
 * with result 44444.
 */
public class MyDownloadsFragment extends BaseFragment implements CatalogItemListener {
    public RecyclerView recyclerView;
    public View emptyView;
    public MusicListAdapter4 adapter;
    public final ArrayList<MusicTrack2> files = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mymusic_fragment, container, false);
        recyclerView = view.findViewById(R.id.RecyclerMyMusic);
        emptyView = view.findViewById(R.id.layoutEmptyView);
        // The shared music layout is trimmed to the list and its empty view; its other panels stay
        // hidden.
        view.findViewById(R.id.PickMusicOtherApp).setVisibility(View.GONE);
        view.findViewById(R.id.layoutNone).setVisibility(View.GONE);
        view.findViewById(R.id.layoutPermission).setVisibility(View.GONE);
        view.findViewById(R.id.layoutRemoveOriginalSound).setVisibility(View.GONE);
        view.findViewById(R.id.txtBottomPanel).setVisibility(View.GONE);
        view.findViewById(R.id.txtMusicDownload).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MusicListAdapter4(activity, files);
        adapter.callback = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reloads on every resume, so a file downloaded in another tab shows here.
     */
    @Override
    public void onResume() {
        super.onResume();
        files.clear();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the empty view shows.
        File[] saved = new File(AdLauncher.getInstance().downloadFolder).listFiles();
        if (saved != null) {
            // Sorted before filtering, so directories take part in the order but are skipped
            // below.
            Arrays.sort(saved, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : saved) {
                // Empty files are left out, as are subfolders.
                if (file.isFile() && file.length() > 0) {
                    MusicTrack2 track = new MusicTrack2();
                    track.setData(file.getAbsolutePath());
                    track.setTitle(file.getName());
                    // Each file is opened once per resume to read its length; an unreadable one is
                    // given length 0.
                    track.setDuration(FileUtils3.formatDuration(durationOf(file)));
                    files.add(track);
                }
            }
        }
        // The views are only touched once onViewCreated has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Length of an audio file in milliseconds; 0 when it can't be read.
     */
    public static long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The key yields milliseconds as text, e.g. "185000" for a 3 min 5 s track; a file
            // without it gives 0.
            return value != null ? Long.parseLong(value) : 0;
        } catch (Throwable e) {
            // Any failure, from an unreadable file to a non-numeric value, counts as length 0.
            return 0;
        } finally {
            // Release runs on every path, and its own failure is swallowed so it can't replace the
            // return value.
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onCatalogItemClick(View view, String path, String title, String duration) {
        // The host receives whole seconds: the duration string is parsed to milliseconds and
        // divided, so 95500 ms becomes 95. Nothing happens when the host doesn't implement
        // PlaybackCallback.
        if (activity instanceof PlaybackCallback) {
            ((PlaybackCallback) activity).returnTrimmedFile(path, (int) (FileUtils3.toMillis(duration) / 1000), title);
        }
    }
}

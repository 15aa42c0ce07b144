/*
 * The list is rebuilt in onResume, so it is fresh each time the tab comes back. The record folder
 * is listed and sorted by modification time, and each matching file becomes a MusicTrack2 holding
 * its path, name, formatted duration and date. SongListAdapter shows this same list object and
 * sends taps to onItemSelected, which turns the shown duration back into seconds for the host.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Recording tab of the audio picker: the recordings made with the app's recorder (its
 * record_audio takes in the folder it writes them to), newest first. A tap hands the recording to the host
 * (PlaybackCallback.returnTrimmedFile), which returns it with result 44444.
 */
public class RecordingFragment extends BaseFragment implements MusicPickerView {
    public RecyclerView recyclerView;
    public View emptyView;
    public SongListAdapter adapter;
    /**
     * The adapter is given this same list, which is cleared and refilled in place. The adapter
     * sees the new rows only after notifyDataSetChanged.
     */
    public final ArrayList<MusicTrack2> recordings = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the music list layout and hides its panels that a recordings list does not
        // use: picking from another app, none, permission, remove sound, bottom text and download.
        View view = inflater.inflate(R.layout.mymusic_fragment, container, false);
        recyclerView = view.findViewById(R.id.RecyclerMyMusic);
        emptyView = view.findViewById(R.id.layoutEmptyView);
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
        // The adapter is built here because `activity` and the inflated views must already exist.
        // Setting the listener to this routes taps to onItemSelected.
        adapter = new SongListAdapter(recordings, activity);
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The folder AudioRecorderFragment records into.
     */
    public File recordFolder() {
        return new File(MediaSession.getVideoDir(activity));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops rows from doubling on each resume.
        recordings.clear();
        File[] files = recordFolder().listFiles();
        // listFiles returns null for a missing or unreadable folder. The list then stays empty and
        // the empty view shows.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Comparing b before a sorts newest first.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());
            for (File file : files) {
                // Folders, empty files and any file whose name does not start with record_audio
                // are left out.
                if (file.isFile() && file.length() > 0 && file.getName().startsWith("record_audio")) {
                    MusicTrack2 recording = new MusicTrack2();
                    recording.setData(file.getAbsolutePath());
                    recording.setTitle(file.getName());
                    // The length is measured by MyDownloadsFragment.durationOf and stored as
                    // display text.
                    recording.setDuration(FileUtils3.formatDuration(MyDownloadsFragment.durationOf(file)));
                    recording.setCreateTime(format.format(new Date(file.lastModified())));
                    recordings.add(recording);
                }
            }
        }
        // The list and the empty view swap visibility, so exactly one of them shows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(recordings.isEmpty() ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(recordings.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemSelected(View view, String path, String title, String time) {
        // Only a host that implements PlaybackCallback receives the pick. The duration text is
        // parsed back to ms, then integer division gives whole seconds, so 65400 ms gives 65.
        if (activity instanceof PlaybackCallback) {
            ((PlaybackCallback) activity).returnTrimmedFile(path, (int) (FileUtils3.toMillis(time) / 1000), title);
        }
    }
}

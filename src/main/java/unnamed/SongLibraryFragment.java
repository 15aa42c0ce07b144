/*
 * Shows the songs that SongDatabase returns in a vertical RecyclerView, reloading them on every
 * resume, and routes a chosen song by audioOpt. Row taps and songs picked on the library screen
 * both end in handleSelection. A swipe takes the row out of songList at once and hands the song
 * and its old position to the confirm dialog's listener. songList is the same list object the
 * adapter draws from, so it is changed in place and the adapter notified after each change.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * "My downloads" page of AudioPickerMainActivity: the songs saved by the music library
 * (SongDatabase), newest last. A tap picks the song like MergeFragment does; a swipe asks whether
 * to delete the song (DeleteConfirmListener3); "download more music" opens the music library
 * (screen 18), whose pick comes back here with result 44444.
 */
public class SongLibraryFragment extends BaseFragment2 implements CatalogItemListener, View.OnClickListener {
    /**
     * Set only when the host context implements Callback; while it stays null, handleSelection
     * does nothing for options other than 2, 3 and 4.
     */
    public Callback callback;
    public RecyclerView recyclerView;
    public View emptyView;
    public TextView downloadMoreView;
    /**
     * Stays 0 when the fragment has no arguments, which sends every pick to the callback branch of
     * handleSelection.
     */
    public int audioOpt;
    /**
     * The adapter is built on this very list, so onResume clears and refills it rather than
     * assigning a new one; a new list would leave the adapter showing the old one.
     */
    public ArrayList<MusicTrack2> songList = new ArrayList<>();
    public MusicListAdapter3 musicAdapter;
    public SongDatabase songDatabase;
    /**
     * Cleared on a tap and set again 500 ms later, so a double tap does not pick the song twice.
     */
    public boolean clickEnabled = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            audioOpt = getArguments().getInt("audio_opt");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mymusic_fragment, container, false);
        recyclerView = view.findViewById(R.id.RecyclerMyMusic);
        emptyView = view.findViewById(R.id.layoutEmptyView);
        downloadMoreView = view.findViewById(R.id.txtMusicDownload);
        // This page lists saved songs only: picking from other apps and the no-music options
        // belong to the my-music page.
        view.findViewById(R.id.PickMusicOtherApp).setVisibility(View.GONE);
        view.findViewById(R.id.layoutNone).setVisibility(View.GONE);
        view.findViewById(R.id.layoutPermission).setVisibility(View.GONE);
        view.findViewById(R.id.layoutRemoveOriginalSound).setVisibility(View.GONE);
        view.findViewById(R.id.txtBottomPanel).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // songDatabase is assigned only here, which is why onResume checks it for null before
        // loading.
        songDatabase = new SongDatabase(activity);
        musicAdapter = new MusicListAdapter3(songList, activity);
        musicAdapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(musicAdapter);
        // Drag flags 0 and onMove returning false disable reordering; a swipe either way starts a
        // delete.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // getAdapterPosition can be -1 while the list is being laid out; confirmDelete
                // drops such positions.
                confirmDelete(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView);
        downloadMoreView.setText(R.string.obaudiopicker_action_download_more_music);
        downloadMoreView.setOnClickListener(this);
    }

    /**
     * Reloads the list, so a song saved in the music library shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped when the activity is gone or the view has not been set up yet.
        if (AppUtils.isContextAlive(activity) && songDatabase != null) {
            songList.clear();
            songList.addAll(songDatabase.loadSongs());
            musicAdapter.notifyDataSetChanged();
            musicAdapter.refreshItems();
            // Exactly one of the list and the empty view is visible after a reload.
            if (songList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                showEmptyView();
            }
        }
    }

    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The swiped song leaves the list at once; the dialog's "No" puts it back.
     */
    public void confirmDelete(int position) {
        // Rejects -1 and any index past the end, for example 5 in a list of 5, before anything is
        // removed.
        if (position < 0 || position >= songList.size() || !AppUtils.isContextAlive(activity)) {
            return;
        }
        // Removed before the dialog is shown; the listener gets both the song and its old index,
        // so a song can be put back in the same place.
        MusicTrack2 song = songList.remove(position);
        musicAdapter.notifyItemRemoved(position);
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("Delete Audio?",
                "Are you sure you want to delete this?", "Yes", "No", "");
        dialogFragment.listener = new DeleteConfirmListener3(this, song, position);
        android.app.Dialog dialog = dialogFragment.createDialog(activity);
        if (dialog != null) {
            // The dialog closes only through its buttons, so its listener always gets the final
            // say on the removed song.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtMusicDownload && AppUtils.isContextAlive(activity)) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            // Screen 18 with an empty bundle; the request code 44444 is checked again in
            // onActivityResult.
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 18);
            intent.putExtra("bundle", new Bundle());
            startActivityForResult(intent, 44444);
        }
    }

    /**
     * A song picked in the music library: TRIM_FILE_DURATION is in seconds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must be 44444; a result without a path is ignored.
        if (requestCode == 44444 && resultCode == 44444 && data != null && data.hasExtra("TRIM_FILE_PATH")) {
            String path = data.getStringExtra("TRIM_FILE_PATH");
            String title = data.getStringExtra("TRIM_FILE_TITLE");
            // The seconds are widened to long before multiplying, so 95 becomes 95000 ms without
            // int overflow; a missing extra gives 0.
            String duration = FileUtils3.formatDuration((long) data.getIntExtra("TRIM_FILE_DURATION", 0) * 1000);
            handleSelection(path, title, duration);
        }
    }

    @Override
    public void onCatalogItemClick(View v, String path, String title, String duration) {
        if (AppUtils.isContextAlive(activity) && isAdded() && clickEnabled) {
            // Cleared before handleSelection runs, so a second tap during the pick is already
            // refused.
            clickEnabled = false;
            handleSelection(path, title, duration);
            // Taps within 500 ms of a pick are ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickEnabled = true;
                }
            }, 500);
        }
    }

    /**
     * Option 3 opens the converter (screen 12), option 4 the splitter (screen 11), option 2 returns
     * the song to the merge screen; the others hand the song to the activity.
     */
    public final void handleSelection(String filePath, String title, String duration) {
        Activity host = activity;
        // Exactly one branch runs; options 4 and 3 start a new screen and leave this one open.
        if (audioOpt == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("SONG_TITLE", title);
            bundle.putString("SONG_URL", filePath);
            bundle.putString("SONG_TIME", duration);
            Intent intent = new Intent(host, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } else if (audioOpt == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("audio_opt", audioOpt);
            bundle.putString("FILE_TITLE", title);
            bundle.putString("FILE_URI", filePath);
            bundle.putString("FILE_TIME", duration);
            Intent intent = new Intent(host, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 12);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } else if (audioOpt == 2) {
            // The merge screen takes the song back as the my-music page hands a picked file.
            Intent intent = new Intent();
            intent.putExtra("MERGE_SONG_TITLE", title);
            intent.putExtra("MERGE_SONG_TIME", duration);
            intent.putExtra("MERGE_SONG_URI", filePath);
            // The picker activity returns RESULT_OK with the song and closes itself.
            host.setResult(Activity.RESULT_OK, intent);
            host.finish();
        } else if (callback != null) {
            callback.onResult(filePath, title, duration);
        }
    }
}

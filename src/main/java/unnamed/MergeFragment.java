/*
 * Shows the device's MP3 tracks in a list and routes the chosen audio to a caller according to the
 * mode given in the fragment arguments, audioOpt. Taps on list items arrive through
 * onCatalogItemClick, and files picked in another app arrive through onFilesPicked. Both feed
 * handleSelection, except in mode 2: a tapped item is handed to MediaLoader, and a picked file is
 * returned to the host activity as a merge result. Storage permission is checked with the same
 * API-level rule in onViewCreated, onResume and onClick. Each of these either fills the shared
 * songs list behind the adapter or shows the permission panel.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static java.util.Collections.singletonList;

public class MergeFragment extends BaseFragment2 implements
        CatalogItemListener,
        View.OnClickListener,
        FileSelectionListener, Player.EventListener {

    /**
     * Equals the value Bundle.getInt returns for a missing "audio_opt" key, so a fragment created
     * without arguments runs in mode 0, which none of the branches in handleSelection or the mode
     * 2 checks match.
     */
    public static final int DEFAULT_AUDIO_OPT = 0;
    public Callback callback;
    public View pickMusicView;
    public View noneView;
    public View removeOriginalView;
    public TextView infoText;
    public View emptyView;
    public View permissionView;
    public RecyclerView recyclerView;
    public Context context;
    /**
     * Selects the routing: 1 returns the track through callback, 2 merges (catalog items go
     * through MediaLoader, picked files finish the activity with a result), 3 and 4 open
     * BaseFragmentActivity with fragment codes 12 and 11.
     */
    public int audioOpt;
    public int addAudioOpt;
    /**
     * The adapter is built over this same list in onViewCreated, so refilling it and calling
     * notifyDataSetChanged is how the list refreshes; it is cleared and refilled rather than
     * replaced so the adapter keeps seeing it.
     */
    public ArrayList<MusicTrack2> songs = new ArrayList<>();
    @Nullable
    public MusicListAdapter4 adapter;
    public MusicFilePicker filePicker;
    public String query = "";
    /**
     * Debounce flag for list taps: false while a tap is being handled and for roughly half a
     * second afterwards.
     */
    public boolean clickEnabled = true;
    @Nullable
    public SimpleExoPlayer player;
    public PlayerView playerView;
    /** The copy of the catalog file chosen in mode 2, offered in the preview / merge dialog. */
    public String selectedPath = "";
    public boolean isDialogShowing = false;

    /**
     * Starts the mode 2 load, or in every other mode hands the item straight to handleSelection. A
     * tap while clickEnabled is false does nothing, but it still schedules a re-enable.
     */
    @Override
    public void onCatalogItemClick(View v, String url, String title, String duration) {
        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (clickEnabled) {
                clickEnabled = false;
                // In mode 2, the URL is first handed to MediaLoader as a one-element
                // array. MergeDownloadCallback receives the title, the duration and an output list
                // that starts empty.
                if (audioOpt == 2) {
                    showDefaultProgressBarWithoutHide();
                    String[] files = new String[1];
                    files[0] = url;
                    ArrayList<String> outputFiles = new ArrayList<>();
                    MediaLoader.scanFiles(activity, files, null, new MergeDownloadCallback(
                            this, activity, outputFiles, url, title, duration));
                } else {
                    handleSelection(url, title, duration);
                }
            }

            // Every tap that reaches this point posts a re-enable 500 ms later. For example, a tap
            // at 0 ms blocks taps until 500 ms, and an ignored second tap at 200 ms only queues
            // one more re-enable at 700 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickEnabled = true;
                }
            }, 500);
        }
    }

    /**
     * Acts only on RESULT_OK with non-null data. Request 9777 carries a picked file, and 123
     * re-runs the permission request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == Activity.RESULT_OK && result != null) {
            if (requestCode == 9777) {
                // The picker may be gone when the result comes back, so a new one is built, given
                // this fragment as listener and started before it parses the result; onFilesPicked
                // is then reached through that listener.
                if (filePicker == null) {
                    filePicker = new MusicFilePicker(this);
                    filePicker.listener = this;
                    filePicker.start();
                }
                filePicker.handleResult(result);
                String msg = "DATA FILE-->" + result;
            }
            if (requestCode == 123) {
                requestStoragePermission();
            }
        }
    }

    /**
     * Stores the base class's activity field, not the context passed in; getAudioFiles reads its
     * ContentResolver from this field. The callback is set only when the host implements Callback,
     * so mode 1 selections are dropped otherwise.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = activity;
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (!AppUtils.isContextAlive(activity)) return;
        if (id == R.id.PickMusicOtherApp) {
            boolean granted;
            // Below API 29 both read and write storage access are required; from 29 on only read
            // is checked. onResume and onViewCreated apply the same rule, and
            // requestStoragePermission asks for the same set.
            if (Build.VERSION.SDK_INT < 29) {
                granted = FileUtils3.hasStoragePermissions(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                granted = FileUtils3.hasStoragePermissions(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (granted) {
                permissionView.setVisibility(View.GONE);
                filePicker = new MusicFilePicker(this);
                filePicker.listener = this;
                filePicker.start();
            } else {
                requestStoragePermission();
            }

        } else if (id == R.id.layoutNone) {
            if (activity != null) {
                Intent intent = new Intent();
                // Finishes the host with result code 33333 and an empty intent, so the caller can
                // tell this choice apart from RESULT_OK and from 55555.
                activity.setResult(33333, intent);
                activity.finish();
            }

        } else if (id == R.id.layoutRemoveOriginalSound) {
            if (activity != null) {
                Intent intent = new Intent();
                activity.setResult(55555, intent);
                activity.finish();
            }

        } else if (id == R.id.layoutPermission) {
            requestStoragePermission();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both modes stay 0; with arguments, each missing key also reads as 0.
        Bundle extras = getArguments();
        if (extras != null) {
            audioOpt = extras.getInt("audio_opt");
            addAudioOpt = extras.getInt("add_audio_opt");
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mymusic_fragment,
                container, false);
        recyclerView = view.findViewById(R.id.RecyclerMyMusic);
        TextView downRecyclerView = view.findViewById(R.id.txtMusicDownload);
        pickMusicView = view.findViewById(R.id.PickMusicOtherApp);
        emptyView = view.findViewById(R.id.layoutEmptyView);
        permissionView = view.findViewById(R.id.layoutPermission);
        noneView = view.findViewById(R.id.layoutNone);
        removeOriginalView = view.findViewById(R.id.layoutRemoveOriginalSound);
        infoText = view.findViewById(R.id.txtBottomPanel);

        PrefsManager.getInstance();
        // The remove-original-sound panel starts hidden, so its branch in onClick runs only if the
        // view is shown somewhere else.
        removeOriginalView.setVisibility(View.GONE);

        // The bottom text is a format string filled with the number 20.
        infoText.setText(String.format(getString(R.string.obaudiopicker_info_audio_picker), 20));

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears play-when-ready as well as pausing, so the player does not resume on its own when
        // it is next prepared.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.pause();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Shows a message only when the device is offline; playback errors that occur while
        // connected are ignored.
        if (!DownloadManager.isConnected()) {
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                Snackbar.make(recyclerView, getString(R.string.no_internet_error),  Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rescans MediaStore on every resume, so files added or deleted while the fragment was in
        // the background are reflected when it returns.
        if (AppUtils.isContextAlive(activity)) {
            boolean granted;
            if (Build.VERSION.SDK_INT < 29) {
                granted = FileUtils3.hasStoragePermissions(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                granted = FileUtils3.hasStoragePermissions(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (granted) {
                ArrayList<MusicTrack2> audioFiles = new ArrayList<>(getAudioFiles());
                // An empty scan and a missing adapter both lead to the empty panel. getAudioFiles
                // has already shown that panel when its cursor was empty.
                if ((audioFiles.size() > 0) && adapter != null) {
                    showListView();
                    songs.clear();
                    songs.addAll(audioFiles);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Refills the adapter's items list from its musicList after songs has been
                    // refreshed.
                    adapter.items.size();
                    adapter.items.clear();
                    adapter.items.addAll(adapter.musicList);
                    adapter.musicList.toString();
                } else {
                    showEmptyView();
                }
            } else {
                // Shows a denial message and the permission panel, which opens the request when
                // tapped.
                Snackbar.make(infoText, "Permission Denied.", Snackbar.LENGTH_LONG).show();
                permissionView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both panels start hidden so that nothing shows until the permission check below decides
        // which panel appears.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        pickMusicView.setOnClickListener(this);
        noneView.setOnClickListener(this);
        removeOriginalView.setOnClickListener(this);
        permissionView.setOnClickListener(this);

        songs.size();
        songs.size();
        // The adapter is attached before the alive check, so the RecyclerView has an adapter even
        // when that check returns early.
        adapter = new MusicListAdapter4(activity, songs);
        adapter.callback = this;
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        if (!AppUtils.isContextAlive(activity)) return;

        boolean granted;
        if (Build.VERSION.SDK_INT < 29) {
            granted = FileUtils3.hasStoragePermissions(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            granted = FileUtils3.hasStoragePermissions(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (granted) {
            // The list panel is shown before the scan. If nothing is found, showEmptyView replaces
            // it right away.
            showListView();
            songs.clear();
            ArrayList<MusicTrack2> audioFiles = new ArrayList<>(getAudioFiles());
            if ((audioFiles.size() > 0) && adapter != null) {
                songs.addAll(audioFiles);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                adapter.items.size();
                adapter.items.clear();
                adapter.items.addAll(adapter.musicList);
                adapter.musicList.toString();
            } else {
                showEmptyView();
            }

        } else {
            permissionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Queries external MediaStore audio for MPEG entries longer than zero, sorted by title key in
     * ascending order. It returns a new list each call and never returns null.
     */
    public ArrayList<MusicTrack2> getAudioFiles() {

        ArrayList<MusicTrack2> audioTrackList = new ArrayList<>();
        MusicTrack2 model;

        // Uses the context field set in onAttach, so this must not run before the fragment is
        // attached.
        ContentResolver contentResolver = context.getContentResolver();
        Uri mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Audio.Media.DURATION + ">0 AND "
                + MediaStore.Audio.Media.MIME_TYPE + "='audio/mpeg'";
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        String sortOrder = MediaStore.Audio.Media.TITLE_KEY + " ASC";

        String msg = "GetAllMediaMp3Files()  " + mediaStoreUri;
        Cursor cursor = contentResolver.query(mediaStoreUri, projection, selection, null, sortOrder);
        try {
            // A null or empty cursor shows the empty panel and returns an empty list; the finally
            // block closes the cursor on every path.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int filePathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);


                // Rows with a null or empty path, or whose file is no longer on disk, are skipped,
                // so the list can be shorter than the cursor count.
                do {
                    String filePath = cursor.getString(filePathColumn);
                    if (filePath == null) {
                        continue;
                    }
                    // Skip entries whose file no longer exists on disk
                    if (filePath.isEmpty() || !new File(filePath).exists()) {
                        continue;
                    }
                    model = new MusicTrack2();

                    model.setTitle(cursor.getString(titleColumn));
                    // The artist column is stored through setAlbum_name. The duration is read as a
                    // long and formatted by FileUtils3 before it is stored.
                    model.setAlbum_name(cursor.getString(artistColumn));
                    model.setData(cursor.getString(filePathColumn));
                    model.setDuration(FileUtils3.formatDuration(cursor.getLong(durationColumn)));

                    audioTrackList.add(model);

                } while (cursor.moveToNext());
                audioTrackList.toString();

                cursor.close();

                return audioTrackList;

            } else {
                showEmptyView();
                return audioTrackList;
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * Builds the permission list with the same API-level rule as the checks: read only from API
     * 29, read plus write below it. Dexter reports to a listener that runs on the calling thread.
     */
    public final void requestStoragePermission() {
        if (!AppUtils.isContextAlive(activity)) return;
        List<String> permissions = singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT < 29) {
            permissions = new ArrayList<>(permissions);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Dexter.withContext(activity)
                .withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                           PermissionToken token) {
                // Continues straight to the system prompt without showing a rationale first.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                report.areAllPermissionsGranted();
                // When the system will no longer ask for a permission, a confirmation dialog
                // offers a settings shortcut through SettingsRedirectListener. Permissions granted
                // or denied without the permanent flag need no action here, because onResume
                // rechecks them.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    if (AppUtils.isContextAlive(activity) && isAdded()) {
                        ConfirmDialogFragment confirm =
                                ConfirmDialogFragment.newInstance("Need Permissions",
                                        "This app needs permission to use this feature. You can grant them in app settings.",
                                        "GOTO SETTINGS", "Cancel");
                        confirm.listener = new SettingsRedirectListener(MergeFragment.this);
                        Dialog dialog = confirm.createDialog(activity);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
            }
        }).onSameThread().check();

    }

    /**
     * Shows the list and hides the other two panels, then rebuilds the options menu so it matches
     * the panel now shown.
     */
    public final void showListView() {

        recyclerView.setVisibility(View.VISIBLE);
        permissionView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        activity.invalidateOptionsMenu();
    }

    /**
     * Mirror of showListView: only the empty panel stays visible, and the menu is rebuilt.
     */
    public final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        permissionView.setVisibility(View.GONE);
        activity.invalidateOptionsMenu();
    }

    /**
     * Mode 1 returns the track to the host callback. Modes 4 and 3 open BaseFragmentActivity with
     * fragment codes 11 and 12 and keys prefixed SONG_ and FILE_ respectively, and mode 3 also
     * passes audio_opt. Any other mode, including 0 and 2, does nothing here.
     */
    public final void handleSelection(String filePath, String title, String duration) {

        if (audioOpt == 1) {
            if (callback != null) {
                callback.onResult(filePath, title, duration);
            }

        } else if (audioOpt == 4) {
            Bundle mBundle = new Bundle();
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            mBundle.putString("SONG_TITLE", title);
            mBundle.putString("SONG_URL", filePath);
            mBundle.putString("SONG_TIME", duration);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
            intent.putExtra("bundle", mBundle);
            startActivity(intent);

        } else if (audioOpt == 3) {
            Bundle mBundle = new Bundle();
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            mBundle.putInt("audio_opt", audioOpt);
            mBundle.putString("FILE_TITLE", title);
            mBundle.putString("FILE_URI", filePath);
            mBundle.putString("FILE_TIME", duration);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 12);
            intent.putExtra("bundle", mBundle);
            startActivity(intent);
        }
    }

    @Override
    public void onFilesPicked(List<SelectedFileInfo> files) {
        try {
            // Only the first file is used; an empty pick returns without feedback.
            if (files.size() == 0) {
                return;
            }

            SelectedFileInfo singleFile = files.get(0);
            String name = singleFile.title;
            String duration = FileUtils3.formatDuration(singleFile.duration);
            // The size check may throw. Like any other failure in this method, that is caught
            // below and only printed, so the user sees no message.
            FileUtils3.validateFile(singleFile.size);
            String filePath = singleFile.uri;
            String extension = singleFile.extension;
            // When the picker gives no extension, it is taken from the URI string. The check
            // ignores case, so "MP3" and "mp3" both pass, and any of the six listed types
            // continues.
            if (extension == null) {
                extension = FileUtils3.getExtension(filePath);
            }
            if (!extension.equalsIgnoreCase("mp3") && !extension.equalsIgnoreCase("ogg")
                    && !extension.equalsIgnoreCase("aac") && !extension.equalsIgnoreCase("wav")
                    && !extension.equalsIgnoreCase("amr") && !extension.equalsIgnoreCase("mpeg")
            ) {
                Snackbar.make(recyclerView, getString(R.string.obaudiopicker_err_select_file), Snackbar.LENGTH_LONG).show();
                return;
            }

            // In mode 2 a picked file skips MediaLoader: the activity finishes with RESULT_OK and
            // the title, formatted duration and URI under MERGE_ keys.
            if (audioOpt == 2) {
                Intent intent = new Intent();
                intent.putExtra("MERGE_SONG_TITLE", name);
                intent.putExtra("MERGE_SONG_TIME", duration);
                intent.putExtra("MERGE_SONG_URI", filePath);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                handleSelection(filePath, name, duration);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

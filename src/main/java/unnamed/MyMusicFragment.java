/*
 * Lists the device's MP3 audio from MediaStore in a searchable list and sends a chosen track, or
 * one picked through another app, to an editor or trimmer dialog. The view shows one of three
 * panels: the list, the empty view or the permission prompt. refreshMusicList and onResume choose
 * among them from storage permission and from whether loadMusicFiles returns rows, and
 * requestStoragePermission makes the choice again after the system prompt. Tapping a row scans the
 * file through MediaLoader with a DownloadCallback, whose runnables call showEditorDialog on the
 * UI thread. The other-app button ends in showInterstitialAd, which starts a MusicFilePicker;
 * results that arrive under request code 9777 are passed to its handleResult.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the picker, click, file-selection, empty-state and ad listener interfaces itself, so
 * the adapter, MusicFilePicker and AdManager2 are each handed this instance as their listener.
 */
public class MyMusicFragment extends BaseFragment
        implements MusicPickerView,
        View.OnClickListener,
        FileSelectionListener,
        EmptyStateListener,
        AdManager3.AdListener {

    /**
     * Set in onAttach. loadMusicFiles reads it to reach the ContentResolver; while it is null,
     * loadMusicFiles shows the empty view and returns an empty list.
     */
    public Context context;

    /**
     * Current MusicFilePicker. Each showInterstitialAd call replaces it, and onActivityResult
     * creates one on demand if a result arrives before any picker exists.
     */
    public MusicFilePicker adLoader;

    /**
     * Built in onViewCreated over musicList, with this fragment as itemListener. The search
     * watcher, onResume and refreshMusicList all skip filtering and refreshing while it is null.
     */
    public MusicListAdapter5 adapter;
    public RecyclerView recyclerView;
    public View pickOtherAppButton;
    public View emptyView;
    public View permissionView;
    public View noneButton;
    public View removeOriginalSoundButton;

    public RelativeLayout searchLayout;
    public EditText searchField;
    public TextView bottomText;

    public ImageView musicIcon;
    public ImageView clearButton;

    public ProgressDialog progressDialog;
    public Snackbar snackbar;

    /**
     * The adapter is constructed with this list instance, so refreshMusicList and onResume clear
     * and refill it in place rather than reassigning it.
     */
    public ArrayList<MusicTrack> musicList = new ArrayList<>();
    /**
     * Path of the most recently picked file. It is deleted from disk when its extension is
     * rejected in onFilesPicked, and again in onDestroy.
     */
    public String lastFilePath;

    //for Debouncing
    public boolean canHandleClick = true;
    /**
     * Set by DownloadCallback.onFileScanned and read by the editor runnables at the moment they
     * run. It stays null until a scan reports a Uri.
     */
    public Uri pendingUri = null;


    @Override
    @SuppressLint("StringFormatMatches")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View inflate = layoutInflater.inflate(AudioPickerLayouts.obaudiopicker_layout_mymusic_fragment, viewGroup, false);
        recyclerView = inflate.findViewById(AudioPickerIds.RecyclerMyMusic);
        TextView downloadMusic = inflate.findViewById(AudioPickerIds.txtMusicDownload);
        pickOtherAppButton = inflate.findViewById(AudioPickerIds.PickMusicOtherApp);
        emptyView = inflate.findViewById(AudioPickerIds.layoutEmptyView);
        permissionView = inflate.findViewById(AudioPickerIds.layoutPermission);
        noneButton = inflate.findViewById(AudioPickerIds.layoutNone);
        removeOriginalSoundButton = inflate.findViewById(AudioPickerIds.layoutRemoveOriginalSound);
        bottomText = inflate.findViewById(AudioPickerIds.txtBottomPanel);
        musicIcon = inflate.findViewById(AudioPickerIds.imgViewMusic);
        searchField = inflate.findViewById(AudioPickerIds.searchTemplate);
        searchLayout = inflate.findViewById(AudioPickerIds.laySearch);
        clearButton = inflate.findViewById(AudioPickerIds.btn_clear);

        // The interstitial is preloaded only for non-premium users with other-app picking enabled.
        // onClick uses the same condition to decide whether to show it.
        if (isOtherAppPickAllowed()) {

            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().loadInterstitialAd(AdManager3.AdPlacement.INSIDE_EDITOR);
            }
        }

        AdLauncher.getInstance().getClass();
        // Hidden from the start. onClick still handles this button and finishes the activity with
        // its result code if the button becomes visible.
        removeOriginalSoundButton.setVisibility(View.GONE);

        // getString needs an attached fragment, so the info text is set only while the activity is
        // alive and the fragment is added.
        if (AppUtils.isContextAlive(getActivity()) && isAdded()) {
            bottomText.setText(String.format(getString(AudioPickerStrings.obaudiopicker_info_audio_picker), 20));
        }

        if (musicIcon != null) {
            musicIcon.setImageResource(AudioPickerDrawables.obaudiopicker_ic_import_music);
        }

        // Setting empty text fires the TextWatcher below, which resets the filter and hides this
        // button.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchField != null) {
                    searchField.setText("");
                }
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only editor action id 3 is consumed. An empty field returns false so the default
                // editor handling runs; non-blank text hides the keyboard; whitespace-only text is
                // consumed without hiding it.
                if (i == 3) {
                    if (textView.getText().toString().isEmpty()) {
                        return false;
                    }
                    if (!textView.getText().toString().trim().isEmpty() && AppUtils.isContextAlive(activity)) {
                        FileUtils3.hideKeyboard(activity);

                    }
                    return true;
                }

                return false;
            }

        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean permission;
                if (Build.VERSION.SDK_INT < 29) {
                    permission = FileUtils3.hasStoragePermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                } else {
                    permission = FileUtils3.hasStoragePermissions(activity, "android.permission.READ_EXTERNAL_STORAGE");
                }
                String query = searchField.getText().toString();
                if (query != null && !query.isEmpty()) {
                    if (adapter != null && permission) {
                        adapter.filter(query);
                    }
                } else if (adapter != null && permission) {
                    adapter.filter("");
                    if (musicList != null && musicList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The clear button is visible only while the field holds text. For example, typing
                // "a" shows it, and deleting that character hides it again.
                charSequence.length();
                if (charSequence.length() > 0) {
                    if (clearButton != null) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else if (clearButton != null) {
                    clearButton.setVisibility(View.GONE);
                }
            }

        });

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            if (AppUtils.isContextAlive(activity)) {
                // Below API 21 the vector search icon is inflated through VectorDrawableCompat;
                // newer versions load it with ResourcesCompat. Either way it becomes the field's
                // left drawable, with no top, right or bottom drawable.
                searchField.setCompoundDrawablesWithIntrinsicBounds(Build.VERSION.SDK_INT < 21
                        ? VectorDrawableCompat.create(activity.getResources(), AudioPickerDrawables.obaudiopicker_ic_search, activity.getTheme())
                        : ResourcesCompat.getDrawable(activity.getResources(), AudioPickerDrawables.obaudiopicker_ic_search, activity.getTheme()), null, null, null);
            }
        }

        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        super.onViewCreated(view, bundle);
        // Both panels start hidden. refreshMusicList at the end of this method decides whether the
        // list, the empty view or the permission prompt becomes visible.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        pickOtherAppButton.setOnClickListener(this);
        noneButton.setOnClickListener(this);
        removeOriginalSoundButton.setOnClickListener(this);
        permissionView.setOnClickListener(this);

        try {
            if (recyclerView != null) {
                if (musicList != null) {
                    // The adapter must exist before refreshMusicList runs, because
                    // refreshMusicList fills musicList only when adapter is non-null.
                    adapter = new MusicListAdapter5(activity, musicList);
                    adapter.itemListener = this;
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(adapter);
                } else {
                    musicList = new ArrayList<>();
                    adapter = new MusicListAdapter5(activity, musicList);
                    adapter.itemListener = this;
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager2);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Throwable th) {

            // A failure here is only printed. If it happens before the adapter is assigned,
            // adapter stays null and refreshMusicList then shows the empty state even when files
            // exist.
            th.printStackTrace();
        }

        refreshMusicList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ad manager resumes here and pauses in onPause, so the two calls follow the
        // fragment's visible lifecycle.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resume();
        }

        boolean permission;
        if (Build.VERSION.SDK_INT < 29) {
            permission = FileUtils3.hasStoragePermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        } else {
            permission = FileUtils3.hasStoragePermissions(activity, "android.permission.READ_EXTERNAL_STORAGE");
        }

        if (permission) {
            // With a query in the field, the stored rows are kept and only the filter is applied
            // again. With an empty field, the list is reloaded from MediaStore.
            if (searchField != null && searchField.getText().length() != 0) {

                if (searchField != null) {
                    String query = searchField.getText().toString();
                    if (query != null && !query.isEmpty()) {
                        if (adapter != null) {
                            adapter.filter(query);
                        }
                    } else if (adapter != null) {
                        adapter.filter("");
                        if (musicList != null && musicList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Unlike refreshMusicList, this path leaves the old rows in musicList when the
                // reload finds nothing; it only switches to the empty view.
                ArrayList<MusicTrack> loadMusicFiles = new ArrayList<>(loadMusicFiles());
                if (loadMusicFiles.size() > 0 && adapter != null) {
                    showRecyclerView();
                    musicList.clear();
                    musicList.addAll(loadMusicFiles);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapter.originalList.size();
                        // After the notify, the adapter's originalList is cleared and refilled
                        // from its displayList, so the two lists hold the same rows.
                        adapter.originalList.clear();
                        adapter.originalList.addAll(adapter.displayList);
                        adapter.displayList.toString();
                    }
                } else {
                    showEmptyState();
                }
            }
        } else {
            // Without permission, the permission prompt replaces the list, the search bar and the
            // empty view.
            showPermissionState();
        }
    }

    @Override
    public void onItemSelected(View view, String url, String title, String time) {

        // Debounce: the first tap clears the flag and starts a scan. Taps made while the flag is
        // false start nothing, though each still schedules a reset.
        if (canHandleClick) {

            canHandleClick = false;
            try {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    // The DownloadCallback holds url, title and time. It later stores the scanned
                    // Uri in pendingUri and posts the editor-opening runnable to the UI thread.
                    MediaLoader.scanFiles(activity, new String[]{url}, null, new DownloadCallback(this, url, title, time));
                }

            } catch (Exception th) {
                th.printStackTrace();
            }

        }
        // Every call, accepted or not, posts a reset after 500 ms. With taps at 0 ms and 200 ms,
        // the second tap is dropped and the flag is true again at 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canHandleClick = true;
            }
        }, 500L);
    }

    @Override
    public void onError(String msg) {
    }

    /**
     * Queries MediaStore audio for rows with positive duration and mime type audio/mpeg, ordered
     * by title_key. It keeps only rows whose _data path has one of six accepted extensions and
     * exists on disk. Each call returns a new list. A null context, a null Uri or an empty cursor
     * shows the empty view and returns an empty list.
     */
    public ArrayList<MusicTrack> loadMusicFiles() {
        ArrayList<MusicTrack> musicTasks = new ArrayList<>();

        Context context = this.context;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            // From API 29 on, the primary external volume is queried by name; older versions use
            // the single external content Uri.
            Uri mAudioUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external_primary")
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            if (mAudioUri != null) {
                String message = "GetAllMediaMp3Files()  " + mAudioUri;
                Cursor cursor = contentResolver.query(mAudioUri, new String[]{"title", "artist", "duration", "_data"}, "duration>0 AND mime_type='audio/mpeg'", null, "title_key ASC");
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    try {
                        int columnIndex = cursor.getColumnIndex("title");
                        int columnIndex2 = cursor.getColumnIndex("artist");
                        int columnIndex3 = cursor.getColumnIndex("duration");
                        int columnIndex4 = cursor.getColumnIndex("_data");
                        do {
                            String string = cursor.getString(columnIndex4);

                            String extension = FileUtils3.getFileExtension(string);

                            // Example: a row whose _data is "/music/song.MP3" and exists passes,
                            // because the extension match ignores case. A path ending in ".m4a",
                            // an empty path or a file no longer on disk is skipped.
                            if (extension != null && !extension.isEmpty() && (extension.equalsIgnoreCase("mp3") ||
                                    extension.equalsIgnoreCase("ogg") ||
                                    extension.equalsIgnoreCase("aac") ||
                                    extension.equalsIgnoreCase("wav") ||
                                    extension.equalsIgnoreCase("amr") ||
                                    extension.equalsIgnoreCase("mpeg")) &&
                                    string != null && string.length() > 0 && new File(string).exists()) {
                                MusicTrack musicTask = new MusicTrack();
                                musicTask.setTitle(cursor.getString(columnIndex));
                                // The artist column is stored as the album name. The duration,
                                // which MediaStore gives in milliseconds, is turned into display
                                // text by FileUtils3.formatDuration.
                                musicTask.setAlbum_name(cursor.getString(columnIndex2));
                                musicTask.setData(cursor.getString(columnIndex4));
                                musicTask.setDuration(FileUtils3.formatDuration(cursor.getLong(columnIndex3)));
                                musicTasks.add(musicTask);
                            }
                        } while (cursor.moveToNext());

                        musicTasks.toString();
                        cursor.close();
                    } finally {
                        cursor.close();
                    }
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    showEmptyState();
                }
                return musicTasks;
            }
        }
        // Reached only when there is no context or no audio Uri.
        showEmptyState();
        return musicTasks;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 9777 carries a picker result. When the result code is -1 and data is
        // present, a picker is created and started if none exists, and the intent is then passed
        // to its handleResult.
        if (i == 9777) {
            if (i2 == -1 && intent != null) {
                if (adLoader == null) {
                    MusicFilePicker picker = new MusicFilePicker(this);
                    adLoader = picker;
                    picker.listener = this;
                    picker.start();
                }
                adLoader.handleResult(intent);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("DATA FILE-->");
                stringBuilder.append(intent);
                stringBuilder.toString();
            }

        } else if (i == 1102) {
            // 1102 is the same code handed to PermissionDialogListener in
            // requestStoragePermission. On its return, the permission request runs again.
            requestStoragePermission();
        }
    }

    @Override
    public void onAdClosed() {
        // A closed interstitial and an ad that has not loaded yet (notLoadedYetGoAhead) both lead
        // to the same picker launch.
        showInterstitialAd();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    /**
     * Requests READ_EXTERNAL_STORAGE, plus WRITE_EXTERNAL_STORAGE below API 29, through Dexter on
     * the calling thread. Nothing happens while the activity is gone or the fragment is detached.
     */
    public final void requestStoragePermission() {

        if (AppUtils.isContextAlive(activity) && isAdded()) {
            List<String> singletonList = Helpers.singletonList("android.permission.READ_EXTERNAL_STORAGE");
            if (Build.VERSION.SDK_INT < 29) {
                singletonList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            Dexter.withContext(activity).withPermissions(singletonList).withListener(new MultiplePermissionsListener() {

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // No rationale is shown; the token continues straight to the system prompt.
                    permissionToken.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                    // When every permission is granted, the fragment switches to the list and
                    // reloads it. Any refusal shows the permission prompt instead.
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        showRecyclerView();
                        refreshMusicList();
                    } else {
                        showPermissionState();
                    }

                    // A permanent denial also opens a settings dialog whose listener carries
                    // request code 1102, which onActivityResult answers by requesting permission
                    // again.
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied() &&
                            AppUtils.isContextAlive(activity) && isAdded()) {
                        MessageDialogFragment newInstance = MessageDialogFragment.newInstance(getString(AudioPickerStrings.obaudiopicker_need_permission),
                                getString(AudioPickerStrings.obaudiopicker_permission_msg),
                                getString(AudioPickerStrings.obaudiopicker_go_to_setting),
                                getString(AudioPickerStrings.obaudiopicker_cancel));
                        newInstance.listener = new PermissionDialogListener(MyMusicFragment.this, 1102);
                        Dialog createDialog = newInstance.createDialog(activity);
                        if (createDialog != null) {
                            createDialog.show();
                        }

                    }
                }
            }).withErrorListener(new PermissionRequestErrorListener() {

                @Override
                public void onError(DexterError dexterError) {
                }

            }).onSameThread().check();
        }
    }

    /**
     * The dialog is created once and reused. The first call builds a non-cancelable, indeterminate
     * spinner themed by AdLauncher's useRoundedDialog. Later calls only reset the message and show
     * the dialog when it is not already showing.
     */
    @Override
    public void showProgressDialog() {
        String text = getString(AudioPickerStrings.obaudiopicker_loading_ad);
        if (activity != null) {
            if (activity != null && AppUtils.isContextAlive(activity) && isAdded()) {
                ProgressDialog progressDialog = this.progressDialog;
                if (progressDialog == null) {
                    if (AdLauncher.getInstance().useRoundedDialog) {
                        this.progressDialog = new ProgressDialog(activity, AudioPickerStyles.ObAudiopicker_RoundedProgressDialog);
                    } else {
                        this.progressDialog = new ProgressDialog(activity, AudioPickerStyles.ObAudiopicker_AppCompatAlertDialogStyle);
                    }
                    this.progressDialog.setMessage(text);
                    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    this.progressDialog.setIndeterminate(true);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                } else if (!progressDialog.isShowing()) {
                    this.progressDialog.setMessage(text);
                    this.progressDialog.show();
                }
            }
        }

    }

    /**
     * Dismisses the dialog but keeps the reference, so showProgressDialog can show the same
     * instance again.
     */
    @Override
    public void hideProgressDialog() {

        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only a j of exactly 1 shows the empty view; any other value hides it. The permission prompt
     * is always hidden and the search bar shown. The view and the two strings are not used.
     */
    @Override
    public void updateEmptyState(View view, long j, String str, String str2) {
        if (j == 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        permissionView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * List state: the list and the search bar are visible; the permission prompt and the empty
     * view are hidden. If any of the four views is null, for example after onDestroy clears them,
     * nothing changes.
     */
    public final void showRecyclerView() {
        ViewGroup viewGroup = this.recyclerView;
        if (viewGroup != null) {
            View view = this.permissionView;
            if (view != null) {
                RelativeLayout relativeLayout = this.searchLayout;
                if (relativeLayout != null) {
                    View view2 = this.emptyView;
                    if (view2 != null) {
                        viewGroup.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * True only for non-premium users with otherAppPickEnabled. It decides both the interstitial
     * preload in onCreateView and whether onClick shows an interstitial before picking.
     */
    public final boolean isOtherAppPickAllowed() {
        return !AdLauncher.getInstance().premiumUser
                && AdLauncher.getInstance().otherAppPickEnabled;
    }

    @Override
    public void notLoadedYetGoAhead() {
        showInterstitialAd();
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
    }

    /**
     * With the trimmer off, shows DownloadEditorDialog flagged as a download with trimming
     * disabled; with the trimmer on, shows DownloadTrimmerDialog. Path, title and time always go
     * into the arguments, and the Uri only when non-null. Nothing is shown if the activity is
     * dead, finishing or lacks a fragment manager, or if the fragment is detached. Exceptions are
     * swallowed.
     */
    public final void showDownloadEditorDialog(String str, String str2, String str3, Uri uri) {

        FragmentActivity lifecycleActivity = getActivity();
        if (!AdLauncher.getInstance().trimmerEnabled) {
            DownloadEditorDialog Dialog = new DownloadEditorDialog();
            try {
                if (!AppUtils.isContextAlive(lifecycleActivity) || lifecycleActivity.getSupportFragmentManager() == null || !isAdded() || lifecycleActivity.isFinishing()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("FILE_URI", str);
                if (uri != null) {
                    bundle.putString("FILE_MULTIPICKER_URI", uri.toString());
                }
                bundle.putString("FILE_TITLE", str2);
                bundle.putString("FILE_TIME", str3);
                bundle.putBoolean("FILE_IS_DOWNLOAD", true);
                bundle.putBoolean("TRIMMER_ENABLE", false);
                Dialog.setArguments(bundle);
                Dialog.show(lifecycleActivity.getSupportFragmentManager(), Dialog.getTag());
            } catch (Exception e) {
                return;
            }
        } else {
            DownloadTrimmerDialog Dialog2 = new DownloadTrimmerDialog();
            try {
                if (!AppUtils.isContextAlive(lifecycleActivity) || lifecycleActivity.getSupportFragmentManager() == null || !isAdded() || lifecycleActivity.isFinishing()) {
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("FILE_URI", str);
                if (uri != null) {
                    bundle2.putString("FILE_MULTIPICKER_URI", uri.toString());
                }
                bundle2.putString("FILE_TITLE", str2);
                bundle2.putString("FILE_TIME", str3);
                Dialog2.setArguments(bundle2);
                Dialog2.show(lifecycleActivity.getSupportFragmentManager(), Dialog2.getTag());
            } catch (Exception e2) {
                return;
            }
        }
    }

    /**
     * Uses the same guards and arguments as showDownloadEditorDialog, and its trimmer-off branch
     * is identical. With the trimmer on, it shows CopyFragment instead of DownloadTrimmerDialog.
     */
    public final void showEditorDialog(String str, String str2, String str3, Uri uri) {

        FragmentActivity lifecycleActivity = getActivity();
        if (!AdLauncher.getInstance().trimmerEnabled) {
            DownloadEditorDialog downloadEditorDialogFragmentOld = new DownloadEditorDialog();
            try {
                if (!AppUtils.isContextAlive(lifecycleActivity) || lifecycleActivity.getSupportFragmentManager() == null || !isAdded() || lifecycleActivity.isFinishing()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("FILE_URI", str);
                if (uri != null) {
                    bundle.putString("FILE_MULTIPICKER_URI", uri.toString());
                }
                bundle.putString("FILE_TITLE", str2);
                bundle.putString("FILE_TIME", str3);
                bundle.putBoolean("FILE_IS_DOWNLOAD", true);
                bundle.putBoolean("TRIMMER_ENABLE", false);
                downloadEditorDialogFragmentOld.setArguments(bundle);
                downloadEditorDialogFragmentOld.show(lifecycleActivity.getSupportFragmentManager(), downloadEditorDialogFragmentOld.getTag());
            } catch (Exception e) {
                return;
            }
        } else {
            CopyFragment copyFragment = new CopyFragment();
            try {
                if (!AppUtils.isContextAlive(lifecycleActivity) || lifecycleActivity.getSupportFragmentManager() == null || !isAdded() || lifecycleActivity.isFinishing()) {
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("FILE_URI", str);
                if (uri != null) {
                    bundle2.putString("FILE_MULTIPICKER_URI", uri.toString());
                }
                bundle2.putString("FILE_TITLE", str2);
                bundle2.putString("FILE_TIME", str3);
                copyFragment.setArguments(bundle2);
                copyFragment.show(lifecycleActivity.getSupportFragmentManager(), copyFragment.getTag());
            } catch (Exception e2) {
                return;
            }
        }
    }

    /**
     * With permission, shows the list, clears musicList and reloads it from MediaStore; without
     * permission, shows the permission prompt.
     */
    public final void refreshMusicList() {
        musicList.size();
        boolean permission;

        if (Build.VERSION.SDK_INT < 29) {
            permission = FileUtils3.hasStoragePermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        } else {
            permission = FileUtils3.hasStoragePermissions(activity, "android.permission.READ_EXTERNAL_STORAGE");
        }

        if (permission) {
            showRecyclerView();
            musicList.clear();
            ArrayList<MusicTrack> loadMusicFiles = new ArrayList<>(loadMusicFiles());
            // Example: three matching files and an adapter fill musicList with three rows. The
            // same three files with a null adapter leave musicList empty and show the empty view.
            if (loadMusicFiles.size() > 0 && adapter != null) {
                musicList.addAll(loadMusicFiles);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.originalList.size();
                    adapter.originalList.clear();
                    adapter.originalList.addAll(adapter.displayList);
                    adapter.displayList.toString();
                }
            } else {
                showEmptyState();
            }
        } else {
            showPermissionState();
        }
    }

    /**
     * Only the first picked file is handled, and an empty list does nothing. The extension comes
     * from the file info, falling back to the path. A missing or empty extension ends the work
     * once lastFilePath is recorded.
     */
    @Override
    public void onFilesPicked(List<SelectedFileInfo> list) {

        try {
            if (list.size() != 0) {
                SelectedFileInfo selectedFileInfo = list.get(0);
                String title = selectedFileInfo.title;
                String filePath = selectedFileInfo.path;
                String localUri = selectedFileInfo.uri;
                // Duration is formatted with the same FileUtils3.formatDuration used for
                // MediaStore rows, so both sources pass the editor the same kind of time text.
                String timeInMillis = FileUtils3.formatDuration(selectedFileInfo.duration);
                String extension = selectedFileInfo.extension;

                if (extension == null) {
                    extension = FileUtils3.getFileExtension(filePath);
                }
                // Recorded before routing, so the rejection branch below and onDestroy can both
                // delete the file.
                lastFilePath = filePath;
                if (extension != null && !extension.isEmpty()) {
                    // With the trimmer on, amr, aac and wav go to showDownloadEditorDialog and mp3,
                    // ogg and mpeg to showEditorDialog; any other extension deletes the file and shows
                    // an error. With it off, every extension goes to showEditorDialog.
                    if (AdLauncher.getInstance().trimmerEnabled) {
                        if (extension.equalsIgnoreCase("mp3") ||
                                extension.equalsIgnoreCase("ogg") ||
                                extension.equalsIgnoreCase("aac") ||
                                extension.equalsIgnoreCase("wav") ||
                                extension.equalsIgnoreCase("amr") ||
                                extension.equalsIgnoreCase("mpeg")) {
                            if (extension.equalsIgnoreCase("amr") || extension.equalsIgnoreCase("aac") || extension.equalsIgnoreCase("wav")) {
                                showDownloadEditorDialog(filePath, title, timeInMillis, Uri.parse(localUri));
                            } else {
                                showEditorDialog(filePath, title, timeInMillis, Uri.parse(localUri));
                            }
                        } else {
                            FileUtils3.deleteFile(lastFilePath);
                            if (AppUtils.isContextAlive(activity) && isAdded()) {
                                showSnackbar(getString(AudioPickerStrings.obaudiopicker_err_select_file));
                            }
                        }
                    } else {
                        showEditorDialog(filePath, title, timeInMillis, Uri.parse(localUri));
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure while routing is printed and the selection is dropped.
            th.printStackTrace();
        }
    }

    /**
     * Starts a new MusicFilePicker with this fragment as listener and replaces adLoader. onClick,
     * onAdClosed and notLoadedYetGoAhead all end here.
     */
    public void showInterstitialAd() {
        MusicFilePicker picker = new MusicFilePicker(this);
        adLoader = picker;
        picker.listener = this;
        picker.start();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Other-app pick: without storage permission, only the permission request runs. With
        // permission, the permission prompt is hidden and the picker starts directly, or through
        // AdManager2's interstitial when isOtherAppPickAllowed is true, whose callbacks then start
        // it.
        if (id == AudioPickerIds.PickMusicOtherApp) {


            if (AppUtils.isContextAlive(activity) && isAdded()) {
                FileUtils3.hideKeyboard(activity);
            }

            boolean permission;
            if (Build.VERSION.SDK_INT < 29) {
                permission = FileUtils3.hasStoragePermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            } else {
                permission = FileUtils3.hasStoragePermissions(activity, "android.permission.READ_EXTERNAL_STORAGE");
            }

            if (!permission) {
                requestStoragePermission();
                return;
            }

            permissionView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            if (!isOtherAppPickAllowed()) {
                showInterstitialAd();
            } else {
                if (AppUtils.isContextAlive(activity)) {
                    AdManager2.getInstance().showInterstitialAd(activity, this,
                            AdManager3.AdPlacement.INSIDE_EDITOR,
                            true);
                }
            }
        } else {

            // These two buttons finish the activity with result codes 33333 and 55555 and an empty
            // Intent. The permission panel asks for permission again.
            if (id == AudioPickerIds.layoutNone) {
                if (activity != null) {
                    activity.setResult(33333, new Intent());
                    activity.finish();
                }
            } else if (id == AudioPickerIds.layoutRemoveOriginalSound) {
                if (activity != null) {
                    activity.setResult(55555, new Intent());
                    activity.finish();
                }
            } else if (id == AudioPickerIds.layoutPermission) {
                requestStoragePermission();
            }
        }
    }

    /**
     * Empty state: the empty view and the search bar are visible; the list and the permission
     * prompt are hidden. Nothing changes if any of these views is null.
     */
    public final void showEmptyState() {

        if (recyclerView != null) {
            View view = this.permissionView;
            RelativeLayout relativeLayout = this.searchLayout;
            View view2 = this.emptyView;
            if (view2 != null && view != null && relativeLayout != null) {
                view2.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Permission state: only the permission prompt stays visible; the search bar, the empty view
     * and the list are hidden. Nothing changes if a view is null.
     */
    public final void showPermissionState() {

        ViewGroup viewGroup = this.recyclerView;
        if (viewGroup != null) {
            View view = this.permissionView;
            RelativeLayout relativeLayout = this.searchLayout;
            View view2 = this.emptyView;
            if (view != null && relativeLayout != null && view2 != null) {
                view.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                viewGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the last picked file from disk, then drops the view references; the clear button
        // also loses its click listener.
        FileUtils3.deleteFile(this.lastFilePath);
        if (this.bottomText != null) {
            this.bottomText = null;
        }
        if (this.recyclerView != null) {
            this.recyclerView = null;
        }
        if (this.emptyView != null) {
            this.emptyView = null;
        }
        if (this.permissionView != null) {
            this.permissionView = null;
        }
        if (this.musicIcon != null) {
            this.musicIcon = null;
        }

        ImageView imageView = this.clearButton;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            clearButton = null;
        }
        if (this.searchField != null) {
            this.searchField = null;
        }
        if (this.searchLayout != null) {
            this.searchLayout = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The ad manager is destroyed with the view, while its pause and resume follow onPause and
        // onResume.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pause();
        }
    }

    /**
     * Shows a long snackbar anchored on the recycler view, with themed background and text
     * colours, and keeps it in the snackbar field. Null or empty text, a missing recycler view or
     * a dead activity shows nothing, and any failure is printed.
     */
    public final void showSnackbar(String str) {

        try {
            if (str != null && !str.isEmpty() && recyclerView != null && AppUtils.isContextAlive(activity)) {
                Snackbar make = Snackbar.make(recyclerView, str, Snackbar.LENGTH_LONG);
                this.snackbar = make;
                View view = make.getView();
                view.setBackgroundColor(ContextCompat.getColor(activity, AudioPickerColors.obaudiopicker_snackbar_bg_color));
                ((TextView) view.findViewById(AudioPickerIds.snackbar_text)).setTextColor(ContextCompat.getColor(activity, AudioPickerColors.obaudiopicker_snackbar_text_color));
                this.snackbar.show();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}

/*
 * Shows the converted audio files of one media type in a list, and sends a chosen file to a
 * preview screen or a full-screen player. onCreate turns the "video_type" argument into mediaType.
 * onViewCreated builds the adapter and fills the shared items list from AudioRecordRepository, and
 * reloadItems repeats that query on every pause and resume so the list or the empty view matches
 * the stored records. The ad listener callbacks read filePath, trimTitle and trimDuration and open
 * the matching screen once an ad has closed or was not loaded. A trimmed file returned from the
 * preview screen is handed back as the host activity's result, and the host then finishes.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import com.ui.audiovideoeditor.activity.FullScreenMusicActivity;
import com.ui.audiovideoeditor.activity.PreviewScreenMusicActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConvertedAudioFragment extends BaseFragment2 implements AdManager3.AdListener {


    /**
     * Created on the first showProgressDialog call and kept for reuse; hideProgressDialog only
     * dismisses it.
     */
    public ProgressDialog progressDialog;

    /**
     * The one list instance handed to the adapter when it is built; the reload paths clear and
     * refill it in place rather than replacing it.
     */
    public ArrayList<ConvertedAudio> items = new ArrayList<>();
    public AudioListAdapter adapter;

    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public int videoType;

    public AudioRecordRepository audioRepository;



    public Activity activity;
    /**
     * Type filter for every repository query; stays 1 when the fragment has no arguments.
     */
    public int mediaType = 1;
    /**
     * When true, the ad callbacks open the preview screen, whose result can reach the editor; when
     * false, they open the full-screen player.
     */
    public boolean fromConvertedAudio = false;
    /**
     * A value of 1 returns the trimmed file tagged with EditorActivity; any other value uses
     * LandScapEditorActivity.
     */
    public int orientation = 0;
    /**
     * Read by notLoadedYetGoAhead and onAdClosed; a null filePath makes both of them do nothing.
     */
    public String filePath= "", trimTitle = "", trimDuration = "";

    public ConvertedAudioFragment() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreate builds the repository from this field, and the fragment lifecycle calls
        // onAttach before onCreate, so the field is set in time.
        this.activity = baseActivity;
    }





    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioRepository = new AudioRecordRepository(activity);
        AccountDatabaseUtils databaseUtils= new AccountDatabaseUtils(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {

            // A missing key gives videoType 1 and so mediaType 2, not the field default of 1.
            videoType = bundle.getInt("video_type", 1);
            int isOutputFolder = bundle.getInt("is_from_output_folder");
            fromConvertedAudio = bundle.getBoolean("selected_from_converted_audio_screen", false);
            orientation = bundle.getInt("orientation", 0);
            // Map the video type argument to the media type queried from the repository
            if (videoType == 0) {
                // Each known video type maps to the next integer, e.g. videoType 3 gives mediaType
                // 4; values outside 0 to 5 leave mediaType at 1.
                mediaType = 1;
            } else if (videoType == 1) {
                mediaType = 2;
            } else if (videoType == 2) {
                mediaType = 3;
            } else if (videoType == 3) {
                mediaType = 4;
            } else if (videoType == 4) {
                mediaType = 5;
            } else if (videoType == 5) {
                mediaType = 6;
            }



        }

    }

    @Override
    public View onCreateView(LayoutInflater inflaterv, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflaterv.inflate(R.layout.fragment_converted_audio_tool, container, false);

         emptyView = rootView.findViewById(R.id.emptyView_audio);
        recyclerView = rootView.findViewById(R.id.recylerConvertedAudio);
        return rootView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The card-click ad is requested only when the ad-free purchase is absent and the shared
        // AdManager2 instance exists.
        if(!PrefsManager.getInstance().isPurchasedAdFree()){
            if(AdManager2.getInstance() != null)
                AdManager2.getInstance().showAd(AdManager3.AdPlacement.CARD_CLICK);        }


        // The adapter is built only while the host is alive and the fragment is added; otherwise
        // adapter stays null and the data branch below falls through to the empty view.
        if(AppUtils.isContextAlive(activity) && isAdded()) {
            adapter = new AudioListAdapter(activity, items,videoType);

            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(adapter);
            adapter.listener = new StoragePermissionListener(this);
        }

        // Cleared before the query so a recreated view does not keep rows from an earlier one.
        items.clear();
        if (audioRepository != null) {

            // Wraps the query result in a new ArrayList before its size is checked and its rows
            // are added to items.
            ArrayList<ConvertedAudio> getList = new ArrayList<>(audioRepository.queryAudioByType(mediaType));


            if (getList.size() > 0 && adapter != null) {


                items.addAll(getList);

                if (adapter != null) {

                    adapter.notifyDataSetChanged();
                    // displayedAudios is rebuilt from the adapter's full audioList, dropping
                    // whatever subset it held before.
                    adapter.displayedAudios.clear(); // clear the currently displayed audios
                    adapter.displayedAudios.addAll(adapter.audioList); // show the adapter's full audio list
                }
            } else {

                // Reached both when the query is empty and when the adapter is null, so stored
                // data without an adapter still shows the empty view.
                showEmptyView();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(AdManager2.getInstance() != null)
            AdManager2.getInstance().destroy();


        // With the adapter detached and nulled, later reloadItems calls always fall through to the
        // empty view.
        if(adapter != null && items != null){
            recyclerView.setAdapter(null);
            adapter = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(AdManager2.getInstance() != null)
            AdManager2.getInstance().pause();
        // reloadItems runs on both pause and resume, so each of these transitions queries the
        // repository again.
        reloadItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(AdManager2.getInstance() != null)
            AdManager2.getInstance().resume();
        reloadItems();
    }


    /**
     * Re-queries the repository for mediaType and, unlike onViewCreated, also makes the list
     * visible again, so a screen showing the empty view switches back once records exist. It needs
     * a created view because it uses emptyView and recyclerView directly. With a null adapter,
     * e.g. after onDetach, any result shows the empty view.
     */
    public void reloadItems() {

        if (audioRepository != null) {

            ArrayList<ConvertedAudio> getList = new ArrayList<>(audioRepository.queryAudioByType(mediaType));

            if (getList.size() > 0 && adapter != null) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Cleared only when new data exists; an empty result leaves the old rows in items
                // while the list is hidden.
                items.clear();

                items.addAll(getList);
                Arrays.toString(getList.toArray());

                if (adapter != null) {

                    adapter.notifyDataSetChanged();
                    adapter.displayedAudios.clear(); // clear the currently displayed audios
                    adapter.displayedAudios.addAll(adapter.audioList); // show the adapter's full audio list
                }
            } else {

                showEmptyView();
            }

        }

    }



    /**
     * Swaps the list for the empty view; it must run after onCreateView, since both views are
     * looked up there.
     */
    public final void showEmptyView() {

        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

    }


    @Override
    public void onDetach() {
        super.onDetach();
        if(adapter != null && recyclerView != null){
            recyclerView.setAdapter(null);
            adapter = null;
        }
    }


    @Override
    public void showProgressDialog() {
        String messageText = getString(R.string.loading_ad);

        // Three cases: the first call builds a spinner dialog that the user cannot cancel, a
        // dialog already on screen only gets its message refreshed, and a dismissed dialog gets
        // the message and is shown again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity, R.style.RoundedProgressDialog);
            progressDialog.setMessage(messageText);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        } else if (progressDialog.isShowing()) {
            // Update message if dialog is already showing
            progressDialog.setMessage(messageText);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(messageText);
                progressDialog.show();
            }

        }

    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            // Dismisses the dialog but keeps the instance, so the next showProgressDialog call
            // reuses it through its third branch.
            progressDialog.dismiss();

        }
    }

    @Override
    public void notLoadedYetGoAhead() {

        // Same routing as onAdClosed, so the user reaches the chosen screen whether or not an ad
        // was shown.
        if(filePath != null){
            if (fromConvertedAudio) {

                openPreviewScreen(filePath,trimTitle,trimDuration);


            } else{
                openFullScreenMusic(filePath);
            }

        }

    }

    @Override
    public void onAdClosed() {

        if(filePath != null){
            if (fromConvertedAudio) {

                openPreviewScreen(filePath,trimTitle,trimDuration);


            } else{
                openFullScreenMusic(filePath);
            }

        }

    }


    /**
     * Opens FullScreenMusicActivity with the same extras for mp3, wav, aac, m4a, flac, ogg and
     * amr; any other extension opens nothing. checkExtension runs first. Any Throwable, whether
     * from checkExtension, from a null extension in the switch or from startActivity, is only
     * printed. The switch compares strings exactly, so "MP3" matches only if getFileExtension
     * returns it lowercased.
     */
    public final void openFullScreenMusic(String path) {
        if (path != null) {
            try {
                String ext = FileUtils3.getFileExtension(path);
                FileUtils3.checkExtension(ext);

                switch (ext) {
                    case "mp3":

                        Intent intent = new Intent(baseActivity, FullScreenMusicActivity.class);
                        intent.putExtra("video_to_mp3_screen", true);
                        intent.putExtra("img_path", path);
                        startActivity(intent);

                        break;
                    case "wav":

                        Intent intent1 = new Intent(baseActivity, FullScreenMusicActivity.class);
                        intent1.putExtra("video_to_mp3_screen", true);
                        intent1.putExtra("img_path", path);
                        startActivity(intent1);

                        break;
                    case "aac":

                        Intent intentm3 = new Intent(baseActivity, FullScreenMusicActivity.class);
                        intentm3.putExtra("video_to_mp3_screen", true);
                        intentm3.putExtra("img_path", path);
                        startActivity(intentm3);

                        break;
                    case "m4a":
                    case "flac":
                    case "ogg":

                        Intent intentm4 = new Intent(baseActivity, FullScreenMusicActivity.class);
                        intentm4.putExtra("video_to_mp3_screen", true);
                        intentm4.putExtra("img_path", path);
                        startActivity(intentm4);

                        break;
                    case "amr":

                        Intent intentamr = new Intent(baseActivity, FullScreenMusicActivity.class);
                        intentamr.putExtra("video_to_mp3_screen", true);
                        intentamr.putExtra("img_path", path);
                        startActivity(intentamr);

                        break;


                }


            } catch (Throwable th) {

                th.printStackTrace();
            }
        }
    }





    /**
     * Opens PreviewScreenMusicActivity for the listed audio extensions plus mp4; unlike
     * openFullScreenMusic, it leaves out flac and calls no checkExtension. Title and duration are
     * passed on unchanged, so the preview can return them with the trimmed file.
     */
    public final void openPreviewScreen(String path, String title, String duration) {
        if (path != null) {
            try {
                String ext = FileUtils3.getFileExtension(path);
                switch (ext) {
                    case "mp3":
                    case "wav":
                    case "aac":
                    case "m4a":
                    case "ogg":
                    case "amr":
                    case "mp4":

                        Intent intent = new Intent(baseActivity, PreviewScreenMusicActivity.class);
                        intent.putExtra("video_to_mp3_screen", true);
                        intent.putExtra("selected_from_converted_audio_screen", fromConvertedAudio);

                        intent.putExtra("img_path", path);
                        intent.putExtra("TRIM_FILE_DURATION", duration);
                        intent.putExtra("TRIM_FILE_TITLE", title);

                        // onActivityResult matches request code 1617 to read the trimmed file
                        // back.
                        startActivityForResult(intent,1617);

                        break;


                }


            } catch (Throwable th) {

                th.printStackTrace();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }


    /**
     * Asks through Dexter for read access always and for write access only below API 29, and only
     * while the host is alive and the fragment is added.
     */
    public final void requestStoragePermission() {

        if(AppUtils.isContextAlive(baseActivity) && isAdded()){
            List<String> permissions = Helpers.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);

            if(Build.VERSION.SDK_INT < 29){
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            Dexter.withContext(baseActivity)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        // Only a permanent denial gets a response, a confirm dialog whose listener
                        // is bound to this fragment; a full grant does nothing here.
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // check if all permissions are granted
                            if (report.areAllPermissionsGranted()) {

                            }

                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                // Checked again inside the callback, since the fragment's state
                                // can change between the request and the report.
                                if(AppUtils.isContextAlive(baseActivity) && isAdded()){
                                    ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("Need Permissions", "This app needs permission to use this feature. You can grant them in app settings.","GOTO SETTINGS", "Cancel");
                                    confirmDialogFragment.listener = new SettingsDialogListener(ConvertedAudioFragment.this);
                                    Dialog dm = confirmDialogFragment.createDialog(activity);
                                    if(dm != null)
                                        dm.show();
                                }

                            }



                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Goes on with the request without first showing a custom rationale.
                            token.continuePermissionRequest();
                        }
                    })
                    .withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1617 handles the preview screen's result; code 123 runs the permission request
        // again whatever resultCode is.
        switch (requestCode) {
            case 1617:
                if (resultCode == Activity.RESULT_OK) {
                    if(data != null){

                        String trimmedPath = "";
                        int durationInt = 0;
                        String title = "";

                        // Example: if TRIM_FILE_DURATION is missing or "abc", parseInt throws
                        // NumberFormatException, trimmedPath keeps the value just read,
                        // durationInt stays 0, and title keeps its initial value because it is
                        // read after the parse.
                        try {
                            trimmedPath = data.getStringExtra("TRIM_FILE_PATH");
                            String duration = data.getStringExtra("TRIM_FILE_DURATION");
                            durationInt = Integer.parseInt(duration);
                            title = data.getStringExtra("TRIM_FILE_TITLE");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // Both branches return the same three extras with result code 44444 and
                        // then finish the host; only the component class differs, and the intent
                        // is delivered as a result, not started here.
                        if(orientation == 1){
                            Intent editorIntent = new Intent(baseActivity, EditorActivity.class);
                            editorIntent.putExtra("TRIM_FILE_PATH", trimmedPath);
                            editorIntent.putExtra("TRIM_FILE_DURATION", durationInt);
                            editorIntent.putExtra("TRIM_FILE_TITLE", title);
                            baseActivity.setResult(44444, editorIntent);
                            baseActivity.finish();
                        } else{
                            Intent editorIntent = new Intent(baseActivity, LandScapEditorActivity.class);
                            editorIntent.putExtra("TRIM_FILE_PATH", trimmedPath);
                            editorIntent.putExtra("TRIM_FILE_DURATION", durationInt);
                            editorIntent.putExtra("TRIM_FILE_TITLE", title);
                            baseActivity.setResult(44444, editorIntent);
                            baseActivity.finish();
                        }

                    }

                }
                break;
            case 123:
                requestStoragePermission();
                break;
        }


    }


}

/*
 * Records microphone audio into a uniquely named file, then offers to save it into the app's list
 * of converted audio and opens that list. Taps reach checkPermissionAndRecord, which asks for
 * microphone and storage permissions through Dexter. Once they are granted it starts the
 * MediaRecorder, stops it, or moves on to the next screen. Stopping leads to showSaveDialog, whose
 * save button copies the file to public media and inserts a ConvertedAudio record. The recorder,
 * the isRecordStart flag and the chronometer are shared state that these steps set and reset in
 * turn, and both back paths go through confirmStopAndExit.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.audiovideoeditor.activity.ConvertedAudioActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the record toggle, as the recorder's info listener, and as
 * the listener for ad events that lead on to the next screen.
 */
public class AudioRecorderFragment extends BaseFragment4 implements View.OnClickListener, MediaRecorder.OnInfoListener, AdManager3.AdListener {
    public static final int REQUEST_AUDIO_PERMISSION_CODE = 1;
    private Chronometer chronometer;
    private int audioType;
    private ImageView adjustmentEndStart;
    private ImageView btnMoreApp;
    private ImageView btnBack;
    private LinearLayout lay_recordering, lay_recorder;
    private long time1;
    private String time;
    private File mFile;
    private String mArtist;
    private String mTitle;
    private long RecordTime;
    private boolean isRecording;
    private ProgressBar progressBar;
    private String RecFile;
    private Activity baseActivity;
    private MediaRecorder mRecorder;
    private ImageView imgBack, btnpause, btnpause1, btnplayAnim, btnstop, btnstop1;
    private String outputfilePath = null;

    private RecyclerView recyclerView;
    private FrameLayout frameLayout;
    private View layMainContent;
    private Button btnrecorder;
    public TextView textTitle;
    private View layoutRecording;
    private TextView txtRecording;

    private SheetFragment DefaultBSDFragment;

    private final int MY_PERMISSIONS_RECORD_AUDIO = 1;
    private boolean permissionToRecordAccepted = false;
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};
    private Integer totalDurationInSec = 0;
    /**
     * Set when starting or stopping fails; stopRecording then skips stop(), which throws on a
     * recorder that never started. Nothing here clears it, and the error dialog that follows ends
     * the activity.
     */
    private boolean isFromError = false;

    public Context mBase;
    private ImageView btnCancel;
    private AccountDatabaseUtils databaseUtils;
    private AudioRecordRepository convertAudioDAO;
    /**
     * A single instance, made in onAttach, that each save refills before inserting it.
     */
    private ConvertedAudio convertedAudio;
    private int record = 0;
    private int IS_CLICK = 0;
    private int insert_id = -1;
    public String recAudioname;
    private YoYo.YoYoString pulseAnimation;
    /**
     * Stops and frees any live recorder and clears the field, so later calls and
     * confirmStopAndExit see no recording. MediaRecorder.stop() throws a RuntimeException when no
     * valid audio was captured, for example right after start, so that is caught and the recorder
     * is still released.
     */
    public void dismissAllowingStateLoss() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = activity;
        convertedAudio = new ConvertedAudio();
        databaseUtils = new AccountDatabaseUtils(baseActivity);
        convertAudioDAO = new AudioRecordRepository(baseActivity);
        // These helpers are built here rather than in onCreate because onCreate already uses
        // storage, and onAttach runs before it.
        storage = new FileStorage(baseActivity);
    }

    private FileStorage storage;

    public void onBackPress() {
        confirmStopAndExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each time the fragment is created, the temporary audio folder under the app's private
        // files directory is deleted if it exists.
        String audioPath = baseActivity.getFilesDir().getAbsolutePath() + File.separator + BusinessCardApplication.tempAudioFolder;
        if (storage.exists(audioPath)) {
            storage.delete(audioPath);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.audio_recording, container, false);
        chronometer = root.findViewById(R.id.chronometerTimer1);
        // Zeroes the timer display before any recording starts.
        chronometer.setBase(SystemClock.elapsedRealtime());
        btnpause1 = root.findViewById(R.id.btnpause1);
        btnpause = root.findViewById(R.id.btnpause);
        btnrecorder = root.findViewById(R.id.btnrecorder);
        lay_recordering = root.findViewById(R.id.lay_recordering);
        lay_recorder = root.findViewById(R.id.lay_recorder);
        recyclerView = root.findViewById(R.id.recyler_audio_recorder);

        btnBack = root.findViewById(R.id.btnBack);
        btnMoreApp = root.findViewById(R.id.btnMoreApp);

        frameLayout = root.findViewById(R.id.bannerAdView);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the recorder if the fragment is destroyed mid-recording, then tears down the ad
        // manager.
        dismissAllowingStateLoss();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pulse repeats forever, so it has to be stopped together with the view.
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
    }

    /**
     * Debounce flag for the record toggle. It is cleared when a recording starts and set back by
     * delayed posts in onClick, so a second tap right away does not reach the permission check.
     */
    public boolean isClick = true;
    public String outputPath = "";

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnpause1) {

            if (isClick) {
                checkPermissionAndRecord(0);
            }

            // Both posts set isClick back to true, one after 300 ms and one after 1 s; whichever
            // runs first re-enables the toggle.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClick = true;
                }
            }, 300);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClick = true;
            }
        }, 1000);
    }

    public void recordaudio() {
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.action_audio_recorder);

        btnpause1.setOnClickListener(this);
        hideToolbar();
        try {
            // The pulse loops on the more-apps button until onDestroyView stops it; a failure to
            // start it is only logged.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(btnMoreApp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        btnMoreApp.setOnClickListener(this);
        // A view keeps one click listener, so this replaces the fragment set just above. Taps on
        // this button open the more-apps screen and never reach onClick(View).
        btnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showMoreApps(baseActivity);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmStopAndExit();
            }
        });
        // The lower record button passes 1. When idle this moves on to the list; mid-recording it
        // stops and saves before moving on.
        btnrecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionAndRecord(1);
            }
        });

        // Banner and placement are set up only for users who have not bought ad-free; otherwise
        // the banner container is hidden.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().loadBannerAd(frameLayout, baseActivity, true, AdManager2.AdPosition.BOTH, null);
            }

            if (!PrefsManager.getInstance().isPurchasedAdFree() && AdManager2.getInstance() != null) {
                AdManager2.getInstance().setPlacement(AdManager3.AdPlacement.INSIDE_EDITOR);
            }
        } else {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The int parameter shadows the isClick field, hence the qualified write below. With 0 (the
     * toggle) a grant starts a recording, or stops a running one and shows the save dialog in mode
     * 1. With 1 it stops in mode 2, or calls onNext when idle. Nothing is recorded unless every
     * permission is granted.
     */
    private void checkPermissionAndRecord(int isClick) {
        if (AppUtils.isContextAlive(baseActivity)) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.RECORD_AUDIO);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            // Write access is requested only below Android 10 (API 29); from that version on it is
            // left out.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            Dexter.withContext(baseActivity)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                if (isClick == 0) {
                                    if (!isRecordStart) {
                                        AudioRecorderFragment.this.isClick = false;
                                        btnpause1.setImageResource(R.drawable.ic_recorder_stop);

                                        // Set before startRecording runs, so it reads true even if
                                        // the start then fails.
                                        isRecordStart = true;
                                        startRecording();
                                    } else {
                                        stopRecording(1);
                                    }
                                } else {
                                    if (!isRecordStart) {
                                        onNext();
                                    } else {
                                        stopRecording(2);
                                    }
                                }
                            }
                            // Checked apart from the granted branch, so a partial grant with one
                            // permanent denial still lands here and offers the settings dialog.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                if (AppUtils.isContextAlive(baseActivity) && AudioRecorderFragment.this.isAdded()) {
                                    ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                                            "Need Permissions !",
                                            "This app needs permission to use this feature. You can grant them in app settings.",
                                            "GOTO SETTINGS", "Cancel", "");
                                    dialog.listener = new RationaleDialogListener(AudioRecorderFragment.this);
                                    if (AppUtils.isContextAlive(baseActivity) && AudioRecorderFragment.this.isAdded()) {
                                        Dialog alertDialog = dialog.createDialog(baseActivity);
                                        if (alertDialog != null) {
                                            alertDialog.show();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Lets the system prompt continue without a custom rationale being
                            // shown first.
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

    // Opens this app's system settings page so the user can grant the denied permissions
    void openAppSettings() {
        if (AppUtils.isContextAlive(baseActivity)) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", baseActivity.getPackageName(), null));
            startActivityForResult(intent, 456);
        }
    }

    public boolean isRecordStart = false;

    /**
     * Any old recorder is released first, so only one holds the microphone. MediaRecorder needs
     * its calls in this order: source, output format, then output file and encoder, then prepare
     * before start. Any failure, including the rethrown IOException, lands in the outer catch,
     * which flags isFromError and shows the dialog that finishes the activity.
     */
    private void startRecording() {
        try {
            if (mRecorder != null) {
                mRecorder.release();
            }

            mRecorder = new MediaRecorder();
            mRecorder.setOnInfoListener(this);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            Environment.getExternalStorageDirectory();
            File folder = new File(MediaSession.getSecondaryDirPath(baseActivity) + File.separator + "Record");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // A fresh unique name is made for each recording; the same field also feeds the path
            // shown in the save dialog.
            fileName = FileUtils3.generateUniqueFileName("record_audio");
            outputfilePath = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + ".amr";

            mRecorder.setOutputFile(outputfilePath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            // The timer starts only after start() succeeds, so its base marks the real start of
            // capture.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        } catch (Throwable e) {
            e.printStackTrace();
            isFromError = true;
            showRecordingErrorDialog();
        }
    }

    private String fileName = "";

    /**
     * i is passed on to showSaveDialog: 1 from the toggle, 2 from the lower record button or
     * onNext. mRecorder is cleared on every path, so confirmStopAndExit and
     * dismissAllowingStateLoss treat the recording as over.
     */
    private void stopRecording(int i) {
        try {
            try {
                // After a failed start, stop() is skipped. If stop() throws here, the recorder is
                // still released in the catch.
                if (mRecorder != null && !isFromError) {
                    mRecorder.stop();
                    mRecorder.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mRecorder != null) {
                    mRecorder.release();
                }
            }
            mRecorder = null;
            chronometer.stop();
            long elapsedMillis = chronometer.getBase() - SystemClock.elapsedRealtime();
            // Recorded length in milliseconds. With a base of 10,000 and a stop at 25,000 on the
            // elapsed-realtime clock, time1 is 15,000, later formatted as the saved duration.
            time1 = SystemClock.elapsedRealtime() - chronometer.getBase();
            showSaveDialog(i, outputfilePath);

        } catch (Throwable e) {
            e.printStackTrace();
            isFromError = true;
            showRecordingErrorDialog();
        }
    }

    /**
     * While a recorder is live, leaving asks for confirmation, and Stop frees the recorder and
     * finishes the host activity without the save dialog. With no recorder, which includes the
     * time the save dialog is up, the activity finishes at once.
     */
    private void confirmStopAndExit() {
        if (mRecorder != null) {
            AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(baseActivity);
            alertDialogbuilder
                    .setTitle("Stop Recording")
                    .setMessage("Do you want to stop this Recording?")
                    .setCancelable(false)
                    .setPositiveButton("Stop", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dismissAllowingStateLoss();
                            baseActivity.finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogbuilder.create();
            alertDialog.show();
        } else {
            baseActivity.finish();
        }
    }

    /**
     * Back and outside taps cannot dismiss it, and its only button finishes the host activity, so
     * a recording error always ends the screen.
     */
    private void showRecordingErrorDialog() {
        new AlertDialog.Builder(baseActivity)
                .setTitle(R.string.obaudiopicker_err_warning_rec_title)
                .setCancelable(false)
                .setMessage(R.string.obaudiopicker_err_warning_rec_msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        baseActivity.finish();
                    }
                }).show();
    }
    private ProgressDialog mProgressDialog;
    private TextView errorMsg;
    private ProgressDialog progress;

    /**
     * Shows where the recording will be listed and waits for save or cancel. Either choice resets
     * the toggle icon, the isRecordStart flag and the timer to their idle state.
     */
    private void showSaveDialog(int i, String outputfilePath) {
        final Dialog dialog = new Dialog(baseActivity, com.karumi.dexter.R.style.Theme_AppCompat_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.recording_save_dialog);
        dialog.setCanceledOnTouchOutside(false);

        // Find the Views by their ID
        LinearLayout merge = (LinearLayout) dialog.findViewById(R.id.merge_ok);
        LinearLayout cancel_dialog = (LinearLayout) dialog.findViewById(R.id.merge_cancel);
        TextView filepath = (TextView) dialog.findViewById(R.id.merge_filepath);
        String rootDir = storage.getRootPath();
        String separator = File.separator;
        // The displayed path joins the storage root, the music directory, the app's tools folder
        // and the unique name generated for this recording.
        filepath.setText(rootDir + separator + Environment.DIRECTORY_MUSIC + separator
                + BusinessCardApplication.socialMediaToolsFolder + separator + fileName + ".amr");
        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only resets the screen to idle; it inserts no record and opens no other
                // screen.
                isRecordStart = false;
                dialog.dismiss();
                dismissAllowingStateLoss();
                btnpause1.setImageResource(R.drawable.ic_record);
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.stop();

            }
        });
        merge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRecordStart = false;

                // The outer field is used because the parameter of the same name shadows it; both
                // hold the path handed in by stopRecording.
                FileUtils3.copyToPublicMedia(baseActivity, AudioRecorderFragment.this.outputfilePath);

                if (convertedAudio != null) {
                    convertedAudio.setAudioPath(outputfilePath);
                    convertedAudio.setAudioType(6);
                    // Duration comes from time1 set in stopRecording, so it reflects the
                    // chronometer rather than the file.
                    String duration = FileUtils3.formatDuration(time1);
                    convertedAudio.setAudioDuration(duration);
                    String fileName = FileUtils3.getFileNameFromPath(outputfilePath);
                    convertedAudio.setAudioTitle(fileName);
                    File file = FileUtils3.pathToFile(outputfilePath);
                    // Size is filled only when the file exists; otherwise the reused record keeps
                    // the size it already had.
                    if (file.exists()) {
                        long fileSizeInbytes = file.length();
                        String size = FileUtils3.formatFileSizeWithUnit(fileSizeInbytes);
                        if (convertedAudio != null) {
                            convertedAudio.setAudioSize(size);
                        }
                    }
                    // The record is inserted only when both database helpers from onAttach exist.
                    if (databaseUtils != null && convertAudioDAO != null) {
                        convertAudioDAO.insertAudio(convertedAudio);
                    }
                }
                dismissAllowingStateLoss();
                btnpause1.setImageResource(R.drawable.ic_record);
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.stop();
                dialog.dismiss();
                // Mode 1 opens the list directly. Mode 2 calls onNext, which by now sees
                // isRecordStart as false and also opens the list.
                if (i != 2) {
                    openConvertedAudio();
                } else {
                    onNext();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().onResume();
        }
        // Checked on every resume, so an ad-free purchase made elsewhere hides the banner and the
        // more-apps button when the screen returns.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
            if (btnMoreApp != null) {
                btnMoreApp.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showProgressDialog() {
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    /**
     * Closing an ad, or an ad that has not loaded yet, continues through onNext.
     */
    @Override
    public void onAdClosed() {
        onNext();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {

    }

    @Override
    public void notLoadedYetGoAhead() {
        onNext();
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    /**
     * When idle this goes straight to the converted audio screen. Mid-recording it first stops and
     * shows the save dialog in mode 2, whose save button then comes back here.
     */
    public void onNext() {
        if (!isRecordStart) {
            openConvertedAudio();
        } else {
            stopRecording(2);
        }
    }
    private void openConvertedAudio() {
        try {
            // Launches the list screen only while the activity is alive, with a flag marking that
            // the user came from recording; any exception from the launch is ignored.
            if (AppUtils.isContextAlive(getLifecycleActivity())) {
                Intent openConvertTool = new Intent(getLifecycleActivity(), ConvertedAudioActivity.class);
                openConvertTool.putExtra("selected_from_recording_screen", true);
                startActivity(openConvertTool);
            }
        } catch (Exception e) {
        }

    }
}
